/*
 * Supplies the subgroup names that lie below a selected group path.
 */
package si.norvarex.tools;

import java.util.Vector;

public interface SkupineProvider {
	Vector<String> getPodskupineV(ArrayListPlus selectedSkupina);
}
