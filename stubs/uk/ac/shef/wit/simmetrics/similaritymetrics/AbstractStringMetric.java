/*
 * STAND-IN for the SimMetrics 1.x string metric of the same name (that library is not served on Maven Central).
 * Written from what the advisor (svetovalec) calls: getSimilarity(a, b) gives 0..1, 1 for the same text.
 */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

public abstract class AbstractStringMetric {

	/** Similarity of the two texts, from 0 (nothing alike) to 1 (the same). */
	public abstract float getSimilarity(String a, String b);
}
