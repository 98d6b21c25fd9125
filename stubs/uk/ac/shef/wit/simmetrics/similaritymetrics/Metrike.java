/*
 * STAND-IN for the SimMetrics 1.x string metric of the same name (that library is not served on Maven Central).
 * Written from what the advisor (svetovalec) calls: getSimilarity(a, b) gives 0..1, 1 for the same text.
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The computations the metric classes share. */
final class Metrike {

	private Metrike() {
	}

	static String[] besede(String s) {
		s = s == null ? "" : s.trim();
		return s.isEmpty() ? new String[0] : s.split("\\s+");
	}

	static Map<String, Integer> stetje(String[] deli) {
		Map<String, Integer> m = new HashMap<>();
		for (String d : deli) {
			m.merge(d, 1, Integer::sum);
		}
		return m;
	}

	static int skupnih(String a, String b) {
		Set<String> s = new HashSet<>(java.util.Arrays.asList(besede(a)));
		s.retainAll(new HashSet<>(java.util.Arrays.asList(besede(b))));
		return s.size();
	}

	static int razlicnih(String s) {
		return new HashSet<>(java.util.Arrays.asList(besede(s))).size();
	}

	/** L1 (p = 1) or L2 (p = 2) distance of the token counts, against the largest it can be. */
	static float razdalja(String[] a, String[] b, int p) {
		Map<String, Integer> ma = stetje(a), mb = stetje(b);
		Set<String> vsi = new HashSet<>(ma.keySet());
		vsi.addAll(mb.keySet());
		double d = 0, max = 0;
		for (String k : vsi) {
			int x = ma.getOrDefault(k, 0), y = mb.getOrDefault(k, 0);
			d += Math.pow(Math.abs(x - y), p);
			max += Math.pow(x, p) + Math.pow(y, p);
		}
		return max == 0 ? 1f : (float) (1 - Math.pow(d, 1.0 / p) / Math.pow(max, 1.0 / p));
	}

	static String[] qgrami(String s, int q) {
		String p = "##" + (s == null ? "" : s) + "##";
		String[] g = new String[Math.max(0, p.length() - q + 1)];
		for (int i = 0; i < g.length; i++) {
			g[i] = p.substring(i, i + q);
		}
		return g;
	}

	static int levenshtein(String a, String b) {
		int[] prej = new int[b.length() + 1], zdaj = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++) {
			prej[j] = j;
		}
		for (int i = 1; i <= a.length(); i++) {
			zdaj[0] = i;
			for (int j = 1; j <= b.length(); j++) {
				int c = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
				zdaj[j] = Math.min(Math.min(zdaj[j - 1] + 1, prej[j] + 1), prej[j - 1] + c);
			}
			int[] t = prej;
			prej = zdaj;
			zdaj = t;
		}
		return prej[b.length()];
	}

	/** Global alignment cost: mismatch 1, gap 2; 1 - cost / the largest cost. */
	static float needlemanWunch(String a, String b) {
		int n = a.length(), m = b.length();
		if (n == 0 && m == 0) {
			return 1f;
		}
		double[][] d = new double[n + 1][m + 1];
		for (int i = 0; i <= n; i++) {
			d[i][0] = 2 * i;
		}
		for (int j = 0; j <= m; j++) {
			d[0][j] = 2 * j;
		}
		for (int i = 1; i <= n; i++) {
			for (int j = 1; j <= m; j++) {
				double c = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
				d[i][j] = Math.min(d[i - 1][j - 1] + c, Math.min(d[i - 1][j] + 2, d[i][j - 1] + 2));
			}
		}
		return (float) (1 - d[n][m] / (2.0 * Math.max(n, m)));
	}

	/**
	 * Local alignment: match 1, mismatch -2, a gap opens at -open and goes on at -extend, no longer
	 * than window characters; the best score over the shorter length.
	 */
	static float smithWaterman(String a, String b, double open, double extend, int window) {
		int n = a.length(), m = b.length();
		if (n == 0 || m == 0) {
			return n == m ? 1f : 0f;
		}
		double[][] h = new double[n + 1][m + 1];
		double best = 0;
		for (int i = 1; i <= n; i++) {
			for (int j = 1; j <= m; j++) {
				double v = Math.max(0, h[i - 1][j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 1 : -2));
				for (int k = 1; k <= Math.min(window, i); k++) {
					v = Math.max(v, h[i - k][j] - open - (k - 1) * extend);
				}
				for (int k = 1; k <= Math.min(window, j); k++) {
					v = Math.max(v, h[i][j - k] - open - (k - 1) * extend);
				}
				h[i][j] = v;
				best = Math.max(best, v);
			}
		}
		return (float) (best / Math.min(n, m));
	}

	static float jaro(String a, String b) {
		if (a.isEmpty() || b.isEmpty()) {
			return a.equals(b) ? 1f : 0f;
		}
		int okno = Math.max(0, Math.max(a.length(), b.length()) / 2 - 1);
		boolean[] ua = new boolean[a.length()], ub = new boolean[b.length()];
		int ujem = 0;
		for (int i = 0; i < a.length(); i++) {
			for (int j = Math.max(0, i - okno); j < Math.min(b.length(), i + okno + 1); j++) {
				if (!ub[j] && a.charAt(i) == b.charAt(j)) {
					ua[i] = ub[j] = true;
					ujem++;
					break;
				}
			}
		}
		if (ujem == 0) {
			return 0f;
		}
		int prem = 0;
		for (int i = 0, j = 0; i < a.length(); i++) {
			if (ua[i]) {
				while (!ub[j]) {
					j++;
				}
				if (a.charAt(i) != b.charAt(j++)) {
					prem++;
				}
			}
		}
		return (float) ((ujem / (double) a.length() + ujem / (double) b.length() + (ujem - prem / 2.0) / ujem) / 3);
	}

	static float jaroWinkler(String a, String b) {
		float j = jaro(a, b);
		int p = 0;
		while (p < Math.min(4, Math.min(a.length(), b.length())) && a.charAt(p) == b.charAt(p)) {
			p++;
		}
		return j + p * 0.1f * (1 - j);
	}

	static String soundex(String s) {
		String kode = "01230120022455012623010202";
		StringBuilder sb = new StringBuilder();
		char zadnja = 0;
		for (char c : s.toUpperCase().toCharArray()) {
			if (c < 'A' || c > 'Z') {
				continue;
			}
			char k = kode.charAt(c - 'A');
			if (sb.length() == 0) {
				sb.append(c);
			} else if (k != '0' && k != zadnja) {
				sb.append(k);
			}
			zadnja = k;
		}
		while (sb.length() > 0 && sb.length() < 4) {
			sb.append('0');
		}
		return sb.length() > 4 ? sb.substring(0, 4) : sb.toString();
	}

	/** Average over the tokens of a of their best match in b by the inner metric. */
	static float mongeElkan(String a, String b, AbstractStringMetric notranja) {
		String[] ta = besede(a), tb = besede(b);
		if (ta.length == 0 || tb.length == 0) {
			return ta.length == tb.length ? 1f : 0f;
		}
		float vsota = 0;
		for (String x : ta) {
			float max = 0;
			for (String y : tb) {
				max = Math.max(max, notranja.getSimilarity(x, y));
			}
			vsota += max;
		}
		return vsota / ta.length;
	}
}
