/*
 * Keeps a list of shared projects identified by path, with an empty-path entry added at
 * construction and again by clear. The list is a static field, so constructing a new instance
 * resets what all instances share. Lookup, adding and removal all go through findIndexProjekta,
 * which compares paths exactly.
 */
package si.norvarex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;

public class SkupniProjekti {

	static ArrayList<SkupniProjekt> skupniProjekti;

	public SkupniProjekti() {
		skupniProjekti = new ArrayList<SkupniProjekt>(Arrays.asList(new SkupniProjekt("")));
	}

	public void clear() {
		skupniProjekti.clear();
		skupniProjekti.add(new SkupniProjekt(""));
	}

	public void addProjekt(String projekt, Date start, Date end) {
		skupniProjekti.add(new SkupniProjekt(projekt, start, end));
	}

	public ArrayList<SkupniProjekt> getProjekte() {
		return skupniProjekti;
	}

	public String[] getProjektiNames() {
		String[] seznamS = new String[skupniProjekti.size()];
		for (int i = 0; i < skupniProjekti.size(); i++) {
			// Names are the base names of the paths, so "/a/b/plan.gan" gives "plan" and the
			// empty-path entry gives "".
			seznamS[i] = FilenameUtils.getBaseName(skupniProjekti.get(i).path);
		}
		return seznamS;
	}

	public int findIndexProjekta(String path) {
		for (int i = 0; i < skupniProjekti.size(); i++) {
			if (skupniProjekti.get(i).path.equals(path)) {
				return i;
			}
		}
		// -1 means no entry has that path.
		return -1;
	}

	public int addRemoveProject(SkupniProjekt projekt, boolean add) {
		int projektIdx = findIndexProjekta(projekt.path);
		if (add) {
			// Adding an existing path leaves the list unchanged. Either way the last index is
			// returned, which is the new entry's index when one was added.
			if (projektIdx == -1) {
				skupniProjekti.add(projekt);
			}
			return (skupniProjekti.size() - 1);
		} else {
			if (projektIdx >= 0) {
				skupniProjekti.remove(projektIdx);
			}
			// Removal returns 0 whether or not the path was found.
			return 0;
		}
	}

	public void refreshProject(SkupniProjekt projekt) {
		int idx = findIndexProjekta(projekt.path);
		// Unknown paths are ignored rather than added.
		if (idx != -1) {
			skupniProjekti.set(idx, projekt);
		}
	}

}
