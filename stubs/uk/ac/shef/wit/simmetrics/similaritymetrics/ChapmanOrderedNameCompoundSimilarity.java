/*
 * STAND-IN for the SimMetrics 1.x string metric of the same name (that library is not served on Maven Central).
 * Written from what the advisor (svetovalec) calls: getSimilarity(a, b) gives 0..1, 1 for the same text.
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

/** Words compared from the last one back, in order, each by Smith-Waterman; averaged over the longer word count. */
public class ChapmanOrderedNameCompoundSimilarity extends AbstractStringMetric {

	@Override
	public float getSimilarity(String a, String b) {
		String[] ta = Metrike.besede(a), tb = Metrike.besede(b);
		int n = Math.max(ta.length, tb.length);
		if (n == 0) {
			return 1f;
		}
		float vsota = 0;
		for (int k = 1; k <= Math.min(ta.length, tb.length); k++) {
			vsota += Metrike.smithWaterman(ta[ta.length - k], tb[tb.length - k], 0.5, 0.5, Integer.MAX_VALUE);
		}
		return vsota / n;
	}
}
