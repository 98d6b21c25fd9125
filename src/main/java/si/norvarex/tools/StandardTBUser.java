/*
 * Callback contract with seven methods, one per pressed action, each receiving the ActionEvent
 * that triggered it.
 */
package si.norvarex.tools;

import java.awt.event.ActionEvent;

public interface StandardTBUser {

    public void novPritisnjen(ActionEvent dogodek);

    public void urediPritisnjen(ActionEvent dogodek);

    public void shraniPritisnjen(ActionEvent dogodek);

    public void pobrisiPritisnjen(ActionEvent dogodek);

    public void predogledPritisnjen(ActionEvent dogodek);

    public void prekliciPritisnjen(ActionEvent dogodek);

    public void vPredracunPritisnjen(ActionEvent dogodek);
}
