/*
 * STAND-IN for the SimMetrics 1.x string metric of the same name (that library is not served on Maven Central).
 * Written from what the advisor (svetovalec) calls: getSimilarity(a, b) gives 0..1, 1 for the same text.
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

/** Shared distinct words over the distinct words of the larger text. */
public class MatchingCoefficient extends AbstractStringMetric {

	@Override
	public float getSimilarity(String a, String b) {
		int n = Math.max(Metrike.razlicnih(a), Metrike.razlicnih(b));
		return n == 0 ? 1f : (float) Metrike.skupnih(a, b) / n;
	}
}
