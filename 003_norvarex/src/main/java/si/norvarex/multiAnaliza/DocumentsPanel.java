package si.norvarex.multiAnaliza;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import si.norvarex.tools.JBundle;

/**
 * The documents of a multi-document analysis side by side: for each its title (compare, remove) above
 * its fields, and a button that adds one more document. The idealised base is shown only while the
 * analysis shows it.
 */
public class DocumentsPanel extends JPanel {

    public MultiAnalizaPanel mojParent;
    JPanel vrsta = new JPanel(new GridBagLayout());

    public DocumentsPanel(MultiAnalizaPanel parent) {
        super(new java.awt.BorderLayout());
        mojParent = parent;
        vrsta.setBackground(Color.white);
        mojParent.jsp = new JScrollPane(vrsta);
        add(mojParent.jsp);
        postaviDokumente(new ArrayList<MultiAnalizaDocRef>());
    }

    /** Lays out one column per document, in the order of the list, then the add button. */
    public void postaviDokumente(ArrayList<MultiAnalizaDocRef> dokumenti) {
        vrsta.removeAll();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        for (int i = 0; i < dokumenti.size(); i++) {
            MultiAnalizaDocRef ref = dokumenti.get(i);
            ref.tPanel = new DocTitlePanel(dokumenti, this, i);
            if (i <= 1) {
                ref.tPanel.hideDelButton();
            }
            if (i == 1 && !mojParent.prikazujemIDO) {
                continue;
            }
            gbc.gridx = i;
            gbc.gridy = 0;
            vrsta.add(ref.tPanel, gbc);
            gbc.gridy = 1;
            vrsta.add(ref.pPanel, gbc);
        }
        JButton dodaj = new JButton(new ImageIcon(getClass().getResource("/slike/ana-plus.png")));
        dodaj.setToolTipText(JBundle.getBMsg(dokumenti.isEmpty() ? "LABEL_ANALIZA_REFERENCNIDOKUMENT" : "LABEL_ANALIZA_PRIMERJALNIDOKUMENT"));
        dodaj.addActionListener(e -> mojParent.dodajDokument());
        gbc.gridx = dokumenti.size();
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.NONE;
        vrsta.add(dodaj, gbc);
        gbc.gridx++;
        gbc.weightx = 1;
        vrsta.add(new JPanel(), gbc);
        vrsta.revalidate();
        vrsta.repaint();
    }

    public void analizirajOne2All(boolean ponoviAnalizo) {
        mojParent.analizirajOne2All(ponoviAnalizo);
        mojParent.prikaziUjemajociPanel(true);
    }

    public void analizirajOne2One(int i) {
        mojParent.analizirajOne2One(i);
    }

    /** Removes compared document i, rebuilds the idealised base and the comparison. */
    public void odstraniElement(ArrayList<MultiAnalizaDocRef> dokumenti, int i) {
        if (i <= 1 || i >= dokumenti.size()) {
            return;
        }
        dokumenti.remove(i);
        mojParent.refreshIDO();
        postaviDokumente(dokumenti);
        mojParent.setTrenutnaOsnova(mojParent.trenutnaOsnova);
        mojParent.analizirajOne2All(true);
    }
}
