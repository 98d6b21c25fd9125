/*
 * STAND-IN for the SimMetrics 1.x string metric of the same name (that library is not served on Maven Central).
 * Written from what the advisor (svetovalec) calls: getSimilarity(a, b) gives 0..1, 1 for the same text.
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

/** Euclidean (L2) distance of the word counts, as a similarity. */
public class EuclideanDistance extends AbstractStringMetric {

	@Override
	public float getSimilarity(String a, String b) {
		return Metrike.razdalja(Metrike.besede(a), Metrike.besede(b), 2);
	}
}
