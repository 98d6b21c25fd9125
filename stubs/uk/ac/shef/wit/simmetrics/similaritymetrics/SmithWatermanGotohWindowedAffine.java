/*
 * STAND-IN for the SimMetrics 1.x string metric of the same name (that library is not served on Maven Central).
 * Written from what the advisor (svetovalec) calls: getSimilarity(a, b) gives 0..1, 1 for the same text.
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

/** Local alignment with an affine gap cost, gaps no longer than 100 characters. */
public class SmithWatermanGotohWindowedAffine extends AbstractStringMetric {

	@Override
	public float getSimilarity(String a, String b) {
		return Metrike.smithWaterman(a, b, 2, 0.5, 100);
	}
}
