/*
 * STAND-IN for the SimMetrics 1.x string metric of the same name (that library is not served on Maven Central).
 * Written from what the advisor (svetovalec) calls: getSimilarity(a, b) gives 0..1, 1 for the same text.
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

/** One less the length difference over the sum of the lengths. */
public class ChapmanMeanLength extends AbstractStringMetric {

	@Override
	public float getSimilarity(String a, String b) {
		int n = a.length() + b.length();
		return n == 0 ? 1f : 1f - (float) Math.abs(a.length() - b.length()) / n;
	}
}
