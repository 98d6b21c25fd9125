/*
 * STAND-IN for the SimMetrics 1.x string metric of the same name (that library is not served on Maven Central).
 * Written from what the advisor (svetovalec) calls: getSimilarity(a, b) gives 0..1, 1 for the same text.
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

/** Distinct words in both over the root of the distinct word counts (cosine on the word sets). */
public class CosineSimilarity extends AbstractStringMetric {

	@Override
	public float getSimilarity(String a, String b) {
		int n1 = Metrike.razlicnih(a), n2 = Metrike.razlicnih(b);
		return n1 == 0 || n2 == 0 ? 0f : (float) (Metrike.skupnih(a, b) / (Math.sqrt(n1) * Math.sqrt(n2)));
	}
}
