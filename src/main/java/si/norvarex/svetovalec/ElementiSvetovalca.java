package si.norvarex.svetovalec;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Razred, ki hrani elemente svetovalca.
 *
 */
public class ElementiSvetovalca {
	private ArrayList<ElementSvetovalca> elementi;

	public ElementiSvetovalca() {
		elementi = new ArrayList<ElementSvetovalca>();
	}

	/**
	 * Metoda, ki doda nov element v elemente.
	 *
	 * @param element
	 */
	public void dodaj(ElementSvetovalca element) {
		elementi.add(element);
	}

	/**
	 * This iterator reads the live list, so adding elements while iterating makes the next call to
	 * next() throw ConcurrentModificationException.
	 */
	public Iterator<ElementSvetovalca> getIterator() {
		return elementi.iterator();
	}

	public int size() {
		return elementi.size();
	}
}
