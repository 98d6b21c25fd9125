/*
 * STAND-IN for the SimMetrics 1.x string metric of the same name (that library is not served on Maven Central).
 * Written from what the advisor (svetovalec) calls: getSimilarity(a, b) gives 0..1, 1 for the same text.
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

/** Jaro-Winkler similarity of the Soundex codes of the two texts. */
public class Soundex extends AbstractStringMetric {

	@Override
	public float getSimilarity(String a, String b) {
		return Metrike.jaroWinkler(Metrike.soundex(a), Metrike.soundex(b));
	}
}
