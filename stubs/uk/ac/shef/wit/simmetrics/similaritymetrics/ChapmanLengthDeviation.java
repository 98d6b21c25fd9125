/*
 * STAND-IN for the SimMetrics 1.x string metric of the same name (that library is not served on Maven Central).
 * Written from what the advisor (svetovalec) calls: getSimilarity(a, b) gives 0..1, 1 for the same text.
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

/** The shorter length over the longer. */
public class ChapmanLengthDeviation extends AbstractStringMetric {

	@Override
	public float getSimilarity(String a, String b) {
		int max = Math.max(a.length(), b.length());
		return max == 0 ? 1f : (float) Math.min(a.length(), b.length()) / max;
	}
}
