package si.norvarex;

import java.util.Date;

/**
 * Projekt v seznamu skupnih projektov: pot do datoteke plana ter začetek in konec.
 */
public class SkupniProjekt {
	public String path;
	public Date start;
	public Date end;

	/**
	 * Start and end stay null when only the path is known.
	 */
	public SkupniProjekt(String path) {
		this(path, null, null);
	}

	public SkupniProjekt(String path, Date start, Date end) {
		this.path = path;
		this.start = start;
		this.end = end;
	}
}
