/*
 * STAND-IN for the SimMetrics 1.x string metric of the same name (that library is not served on Maven Central).
 * Written from what the advisor (svetovalec) calls: getSimilarity(a, b) gives 0..1, 1 for the same text.
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

/** Local alignment with a linear gap cost of 0.5. */
public class SmithWaterman extends AbstractStringMetric {

	@Override
	public float getSimilarity(String a, String b) {
		return Metrike.smithWaterman(a, b, 0.5, 0.5, Integer.MAX_VALUE);
	}
}
