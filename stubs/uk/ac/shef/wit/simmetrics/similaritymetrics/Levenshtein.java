/*
 * STAND-IN for the SimMetrics 1.x string metric of the same name (that library is not served on Maven Central).
 * Written from what the advisor (svetovalec) calls: getSimilarity(a, b) gives 0..1, 1 for the same text.
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

/** One less the edit distance over the longer length. */
public class Levenshtein extends AbstractStringMetric {

	@Override
	public float getSimilarity(String a, String b) {
		int max = Math.max(a.length(), b.length());
		return max == 0 ? 1f : 1f - (float) Metrike.levenshtein(a, b) / max;
	}
}
