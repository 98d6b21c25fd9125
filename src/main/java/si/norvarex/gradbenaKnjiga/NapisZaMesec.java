/*
 * Labels one monthly statement inside a GKPostavkaPanel. If that statement is the panel's current
 * one, the label is blue and gets no mouse handling. Otherwise, hovering highlights the label and
 * clicking makes its statement current and redraws the panel. The current-statement check at
 * construction is repeated on click, because the panel's current statement may change after the
 * label is built.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

class NapisZaMesec extends JLabel {

    NapisZaMesec(String text, MesecniObracun mo, GKPostavkaPanel parent) {
        if (mo.equals(parent.trenutniMesecniObracun)) {
            this.setForeground(Color.blue);
        } else {
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (parent.trenutniMesecniObracun.equals(mo)) {
                        return;
                    }

                    // The current statement is updated before the two display calls run.
                    parent.trenutniMesecniObracun = mo;
                    parent.prikaziPostavko(null, true);
                    parent.prikaziListMeseca(mo.getMesec());
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    NapisZaMesec.this.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED, Color.gray, Color.black));
                    NapisZaMesec.this.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED, Color.gray, Color.black));
                    NapisZaMesec.this.setForeground(Color.white);
                    NapisZaMesec.this.setBackground(new Color(0, 102, 255));
                    // A JLabel paints its background only when opaque, so the blue fill needs
                    // this. mouseExited turns it back off.
                    NapisZaMesec.this.setOpaque(true);
                    NapisZaMesec.this.revalidate();
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    NapisZaMesec.this.setBorder(null);
                    NapisZaMesec.this.setForeground(Color.black);
                    NapisZaMesec.this.setBackground(Color.white);
                    NapisZaMesec.this.setOpaque(false);
                    NapisZaMesec.this.revalidate();
                }
            });
        }
    }
}
