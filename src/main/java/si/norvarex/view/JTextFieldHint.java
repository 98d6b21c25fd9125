package si.norvarex.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JTextField;

/**
 * Vnosno polje, ki v prazno polje brez fokusa sivo izpiše namig (npr. "najdi..."). Namig se samo
 * nariše, zato getText() vrne le vpisano besedilo. Videz (pisava, rob, stolpci) prevzame od podanega
 * polja; klik na ikono sproži akcijo, nastavljeno s setOnMouseAction.
 */
public class JTextFieldHint extends MyTextFieldWithIcon {

    String hint;
    ActionListener onMouseAction;

    /**
     * Only font, border, columns and text are copied from base. base itself is not added or
     * changed here.
     */
    public JTextFieldHint(JTextField base, String hint) {
        this.hint = hint;
        setFont(base.getFont());
        setBorder(base.getBorder());
        setColumns(base.getColumns());
        setText(base.getText());
        // The hint depends on hasFocus, so every focus change repaints to show or hide it.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                repaint();
            }

            @Override
            public void focusLost(FocusEvent e) {
                repaint();
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only clicks within getSirinaSlike() pixels of the right edge count, and only
                // with an image and an action set. For example, width 200 and 16 gives x from 184
                // to 199.
                if (onMouseAction != null && slika != null && e.getX() >= getWidth() - getSirinaSlike()) {
                    onMouseAction.actionPerformed(new ActionEvent(JTextFieldHint.this, ActionEvent.ACTION_PERFORMED, "mouse"));
                }
            }
        });
    }

    /** Polje z namigom, ki ob Enter (in kliku na ikono) sproži akcijo; akcija je lahko null. */
    public static JTextFieldHint getTextFieldHint(ActionListener akcija, String hint) {
        JTextFieldHint polje = new JTextFieldHint(new JTextField(), hint);
        if (akcija != null) {
            polje.addActionListener(akcija);
            polje.setOnMouseAction(akcija);
        }
        return polje;
    }

    public void setIcon(ImageIcon ikona) {
        // A null icon clears the image.
        setImage(ikona == null ? null : ikona.getImage());
    }

    public void setOnMouseAction(ActionListener onMouseAction) {
        this.onMouseAction = onMouseAction;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The hint is drawn after super.paintComponent, so it lies over the already painted empty
        // field.
        if (hint != null && getText().isEmpty() && !hasFocus()) {
            Insets ins = getInsets();
            g.setColor(Color.GRAY);
            g.setFont(getFont().deriveFont(java.awt.Font.ITALIC));
            // This centres the text vertically: height 24, font height 16 and ascent 12 give
            // baseline (24 - 16) / 2 + 12 = 16.
            int y = (getHeight() - g.getFontMetrics().getHeight()) / 2 + g.getFontMetrics().getAscent();
            g.drawString(hint, ins.left + 2, y);
        }
    }
}
