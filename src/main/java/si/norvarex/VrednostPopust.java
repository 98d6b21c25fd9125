/*
 * Plain holder of six double values, set once by the constructor and read directly through
 * package-private fields.
 */
package si.norvarex;

class VrednostPopust {
	double vrednost;
	double popust;
	double zadrzano;
	double crpano;
	double enkratenPopust;
	double vsotaMeseci;

	public VrednostPopust(
			double vrednost,
			double popust,
			double zadrzano,
			double crpano,
			double enkratenPopust,
			double vsotaMeseci
	) {
		this.vrednost = vrednost;
		this.popust = popust;
		this.zadrzano = zadrzano;
		this.crpano = crpano;
		this.enkratenPopust = enkratenPopust;
		this.vsotaMeseci = vsotaMeseci;
	}
}
