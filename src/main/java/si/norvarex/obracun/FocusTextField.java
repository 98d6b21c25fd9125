package si.norvarex.obracun;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Text field of the item panel that selects its whole text when it gets the focus, so typing
 * replaces the old value (as fokusOn does for the estimate's fields).
 */
public class FocusTextField extends JTextField {

	/**
	 * Every instance installs this listener, so the whole text is selected on any focus gain,
	 * whether by mouse or keyboard.
	 */
	public FocusTextField() {
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Later, so a mouse click that gave the focus does not move the caret afterwards.
				SwingUtilities.invokeLater(() -> selectAll());
			}
		});
	}
}
