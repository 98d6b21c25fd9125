package si.norvarex.gradbenaKnjiga;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.tools.JBundle;
import si.norvarex.tools.Orodja;
import si.norvarex.view.OKCancelDialog;

/**
 * OK, Cancel dialog s tekstovnim poljem, namenjen urejanju opombe
 */
public class UrejanjeOpombeDialog extends OKCancelDialog {
    
    /**
     * Holds the note text; Enter confirms the dialog and Alt+Enter inserts a line break.
     */
    JTextArea opombaTA = new JTextArea(); //edit text field

    public UrejanjeOpombeDialog(Frame parent, Image io) {
        super(parent, true);
        
        opombaTA.setFont(GradbenaKnjigaGlobal.fontVsebinaNormal);
        opombaTA.setLineWrap(true);
        JScrollPane jsp = new JScrollPane(opombaTA);
        JPanel vsebina = new JPanel(new GridBagLayout()); // vse figljo vanj in potem ga dodaj v vsebinaPanel
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(10,10,10,10);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1;
        gbc.weightx = 1;
        vsebina.add(jsp, gbc);
        
        if (NorvarexGlobal.ikonaPrograma != null) {
		   setIconImage(NorvarexGlobal.ikonaPrograma);
		}
	   
	    opombaTA.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // OK processing
                    int mod = e.getModifiers();
                    // Only a bare Enter confirms; Enter combined with Shift, Ctrl or other
                    // modifiers falls through without either action.
                    if (mod == 0) {
                        // Consuming the event stops the text area from also inserting a newline
                        // for this Enter.
                        e.consume(); // porabi, da se ne appenda new line
                        okPritisnjen();
                    }
                    
                    // New line processing
                    if ((mod & KeyEvent.ALT_MASK) == KeyEvent.ALT_MASK) {
                        // The text area does not insert a newline for Alt+Enter itself, so it is
                        // inserted at the caret here.
                        opombaTA.insert("\n", opombaTA.getCaretPosition());
                    }
                }
            }
        });
        
        vsebinaPanel.add(vsebina);
        setTitle(JBundle.getBMsg("DIALOGTITLE_GK_UREJANJE_OPOMBE"));
        Orodja.setWindowCenterPosition(this, 300,170, false);
        if (io != null) {
            setIconImage(io);
        }
    }

    /**
     * Replaces any previous text; since the dialog is modal, setVisible blocks until it closes,
     * after which getOpomba returns the edited text.
     */
    public void showDialog(String opomba) {
        opombaTA.setText(opomba);
        setVisible(true);
    }

    public String getOpomba() {
        return opombaTA.getText();
    }
}
