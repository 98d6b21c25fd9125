/*
 * Builds a Swing panel that wraps a single JToolBar of seven buttons and forwards each button
 * click to a StandardTBUser set through setParent. It can hide the button captions and show them
 * as tooltips instead, switch to 16-pixel icons, and change text or icon by button index.
 * setButtonStates drives visibility and enabled state through a bit-coded int per button.
 * swapButtonsSaveCancel exchanges the content and listeners of the shrani and preklici buttons.
 * The *ButtonT fields are shared state across skrijNapise, prikaziNapise and prikaziTooltip.
 */
package si.norvarex.view;

import javax.swing.JPanel;

import si.norvarex.tools.JBundle;
import si.norvarex.tools.StandardTBUser;

/**
 * Standard toolbar, used throughout the program.
 * Contains: new, edit, save, cancel, delete, print preview buttons plus
 * a button to add an element to the current pre-invoice.
 * @see si.norvarex.tools.StandardTBUser
 */
@SuppressWarnings("ClassWithoutLogger")
public class StandardToolBar extends JPanel {

    /**
     * Receiver of all click events; it stays null until setParent is called, and until then every
     * button click is ignored by the handlers at the end of the class.
     */
    StandardTBUser myParent;
    
    /**
     * Caption cache, one field per button: skrijNapise fills these before it blanks the buttons,
     * and prikaziNapise and prikaziTooltip read them back, so they hold "" until skrijNapise has
     * run at least once.
     */
    String novButtonT = "";
    String urediButtonT = "";
    String shraniButtonT = "";
    String prekliciButtonT = "";
    String pobrisiButtonT = "";
    String predogledButtonT = "";
    String vpredracunButtonT = "";

    /** Ali je trenutno stanje z ali brez napisi. */
    public boolean napisiSkriti = false;

    /**
     * Creates new form StandardToolBar
     */
    public StandardToolBar() {
        // Delegates with an empty description, so the toolbar name becomes just the suffix
        // appended in the other constructor.
        this("");
    }

    /**
     * Creates new form StandardToolBar
     *
     * @param opis Toolbar description
     */
    public StandardToolBar(String opis) {
        initComponents();
        // Runs after initComponents because jToolBar1 does not exist before it, and the name set
        // inside initComponents is overwritten here.
        jToolBar1.setName(opis+" - osnovno");
    }

    /**
     * Sets the parent form.
     *
     * @param myParent the StandardTBUser
     */
    public void setParent(StandardTBUser myParent) {
        this.myParent = myParent;
    }

    /* ------------------------------------------------------------------- */

    /* Set button state if state given (if lowest bit is on) */
    private void setOneButtonState(javax.swing.JButton button, int state) {
        // Bit 1 says whether to change visibility and bit 2 gives the new value; bit 4 says
        // whether to change enabled state and bit 8 gives its value. For example, 15 shows and
        // enables the button, 5 hides and disables it, 12 only enables it, and 0 leaves it as it
        // is.
        if (((state & 1) == 1)) button.setVisible((state & 2) == 2);
        if (((state & 4) == 4)) button.setEnabled((state & 8) == 8);
        // Runs whatever the state bits were, so any button that is disabled now loses its tooltip,
        // including one disabled by an earlier call.
        if (!button.isEnabled()) button.setToolTipText("");
    }

    /* ------------------------------------------------------------------- */

    /**
     * Skrije napise na gumbih in prikaže kot tooltip-e.
     */
    public void skrijNapise() {
        // A caption is cached only when it is non-empty, so a second call, made while the captions
        // are already blank, does not overwrite the cache with "".
        if (!novButton.getText().isEmpty()) novButtonT = novButton.getText();
        novButton.setText("");
        if (!urediButton.getText().isEmpty()) urediButtonT = urediButton.getText();
        urediButton.setText("");
        if (!shraniButton.getText().isEmpty()) shraniButtonT = shraniButton.getText();
        shraniButton.setText("");
        if (!prekliciButton.getText().isEmpty()) prekliciButtonT = prekliciButton.getText();
        prekliciButton.setText("");
        if (!pobrisiButton.getText().isEmpty()) pobrisiButtonT = pobrisiButton.getText();
        pobrisiButton.setText("");
        if (!predogledButton.getText().isEmpty()) predogledButtonT = predogledButton.getText();
        predogledButton.setText("");
        if (!vpredracunButton.getText().isEmpty()) vpredracunButtonT = vpredracunButton.getText();
        vpredracunButton.setText("");
        // The flag is set before the tooltips are refreshed because setButtonStates later reuses
        // it to decide whether tooltips are shown.
        napisiSkriti = true;
        prikaziTooltip(napisiSkriti);
    }

    /**
     * Prikaze napise na gumbih.
     */
    public void prikaziNapise() {
        // Captions are restored only from the cache fields, not from the bundle, so text set
        // through setButtonText while hidden is lost unless it was cached.
        novButton.setText(novButtonT);
        urediButton.setText(urediButtonT);
        shraniButton.setText(shraniButtonT);
        prekliciButton.setText(prekliciButtonT);
        pobrisiButton.setText(pobrisiButtonT);
        predogledButton.setText(predogledButtonT);
        vpredracunButton.setText(vpredracunButtonT);
        // Tooltips set while hidden are not cleared here; they stay until prikaziTooltip(false) or
        // setButtonStates runs with the flag false.
        napisiSkriti = false;
    }

    /**
     * Prikaze tooltip-e ali ne.
     * @param prikazi
     */
    public void prikaziTooltip(boolean prikazi) {
        // With true, each tooltip becomes the cached caption; with false, every tooltip becomes
        // "", which also removes the fixed tooltips assigned in initComponents.
        novButton.setToolTipText(prikazi ? novButtonT : "");
        urediButton.setToolTipText(prikazi ? urediButtonT : "");
        shraniButton.setToolTipText(prikazi ? shraniButtonT : "");
        prekliciButton.setToolTipText(prikazi ? prekliciButtonT : "");
        pobrisiButton.setToolTipText(prikazi ? pobrisiButtonT : "");
        predogledButton.setToolTipText(prikazi ? predogledButtonT : "");
        vpredracunButton.setToolTipText(prikazi ? vpredracunButtonT : "");
    }

    /**
     * Nastavi ikone na majhne, po potrebi.
     */
    public void maleIkone() {
        // Replaces the 24-pixel images loaded in initComponents with the 16-pixel variants of the
        // same resources; the captions are left as they are.
        novButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif")));
        urediButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif")));
        shraniButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save16.gif")));
        prekliciButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Undo16.gif")));
        pobrisiButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif")));
        predogledButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/PrintPreview16.gif")));
        vpredracunButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/navigation/Forward16.gif")));
    }

    /**
     * Sets small icons and skrije napise.
     */
    public void setSmall() {
        // Hides the captions first, so that at the small size each button shows only its icon and
        // its caption appears as a tooltip.
        skrijNapise();
        maleIkone();
    }

    /**
     * Sets the orientation of the toolbar.
     *
     * @param orientation the orientatipon - n.p. HORIZONTAL or VERTICAL
     */
    public void setOrientation(int orientation) {
        jToolBar1.setOrientation(orientation);
    }

    /**
     * Sets the flotable property of the toolbar - makes it dockable if true.
     *
     * @param flotable the flotable
     */
    public void setFlotable(boolean flotable) {
        jToolBar1.setFloatable(flotable);
    }
    
    /* ------------------------------------------------------------------- */

    /**
     * Sets th button text.
     *
     * @param button - number of button
     * @param text - button text
     */
    public void setButtonText(int button, String text) {
        // Index order 0 to 6 is nov, uredi, shrani, preklici, pobrisi, predogled, vpredracun. This
        // order differs from the left-to-right order in the toolbar, and any other index is
        // silently ignored. Because the switch goes through the fields, index 2 and 3 follow the
        // field swap done by swapButtonsSaveCancel.
        switch (button) {
            case 0:
                novButton.setText(text);
            break;
            case 1:
                urediButton.setText(text);
            break;
            case 2:
                shraniButton.setText(text);
            break;
            case 3:
                prekliciButton.setText(text);
            break;
            case 4:
                pobrisiButton.setText(text);
            break;
            case 5:
                predogledButton.setText(text);
            break;
            case 6:
                vpredracunButton.setText(text);
            break;
        } /* switch */
    }

    /**
     * Sets th button icon.
     *
     * @param button - number of button
     * @param ikona - the button icon
     */
    public void setButtonIcon(int button, javax.swing.ImageIcon ikona) {
        // Same index mapping as setButtonText; an index outside 0 to 6 does nothing.
        switch (button) {
            case 0:
                novButton.setIcon(ikona);
            break;
            case 1:
                urediButton.setIcon(ikona);
            break;
            case 2:
                shraniButton.setIcon(ikona);
            break;
            case 3:
                prekliciButton.setIcon(ikona);
            break;
            case 4:
                pobrisiButton.setIcon(ikona);
            break;
            case 5:
                predogledButton.setIcon(ikona);
            break;
            case 6:
                vpredracunButton.setIcon(ikona);
            break;
        } /* switch */
    }

    /**
     * Naredi potrebno zamenjavo Shrani in Preklici gumbov.
     */
    public void swapButtonsSaveCancel() {
        // The icon, text, tooltip and listeners of shrani are captured first, because they are
        // overwritten with preklici's values before they are handed over.
        javax.swing.Icon ikona = shraniButton.getIcon();
        String text = shraniButton.getText();
        String ttext = shraniButton.getToolTipText();
        // This array is taken before removal, so it still holds shrani's listeners when they are
        // re-added to preklici below.
        java.awt.event.ActionListener listeners[] = shraniButton.getActionListeners();
        for (java.awt.event.ActionListener listener : listeners) {
            shraniButton.removeActionListener(listener);
        } /* for */
        shraniButton.setIcon(prekliciButton.getIcon());
        shraniButton.setText(prekliciButton.getText());
        shraniButton.setToolTipText(prekliciButton.getToolTipText());
        // getActionListeners returns an array, so removing listeners inside the loop does not
        // affect the iteration; each listener moves from preklici to shrani.
        for (java.awt.event.ActionListener listener : prekliciButton.getActionListeners()) {
            shraniButton.addActionListener(listener);
            prekliciButton.removeActionListener(listener);
        } /* for */
        prekliciButton.setText(text);
        prekliciButton.setIcon(ikona);
        prekliciButton.setToolTipText(ttext);
        for (java.awt.event.ActionListener listener : listeners) {
            prekliciButton.addActionListener(listener);
        } /* for */
        // After the contents are exchanged, the field references are swapped as well. Each field
        // therefore again names the button that does its own job, but the two jobs now sit in each
        // other's toolbar positions. Visibility and enabled state are not moved and stay with the
        // position. A second call restores the first layout.
        javax.swing.JButton tmp = shraniButton;
        shraniButton = prekliciButton;
        prekliciButton = tmp;
    } /* swapButtonsSaveCancel */

    /**
     * Uredi stanje gumbov: setOneButtonState
     *
     * @param nov novButton
     * @param uredi urediButton
     * @param shrani shraniButton
     * @param preklici prekliciButton
     * @param pobrisi pobrisiButton
     * @param predogled predogledButton
     * @param vpredracun vpredracunButton
     */
    public void setButtonStates(int nov, int uredi, int shrani,
            int preklici, int pobrisi, int predogled,
            int vpredracun) {
        // Tooltips are refreshed before the states are applied, so setOneButtonState then clears
        // the tooltip of every disabled button; in the reverse order, disabled buttons would get
        // their tooltips back.
        prikaziTooltip(napisiSkriti);
        setOneButtonState(novButton, nov);
        setOneButtonState(urediButton, uredi);
        setOneButtonState(shraniButton, shrani);
        setOneButtonState(prekliciButton, preklici);
        setOneButtonState(pobrisiButton, pobrisi);
        setOneButtonState(predogledButton, predogled);
        setOneButtonState(vpredracunButton, vpredracun);
    }

    /* ------------------------------------------------------------------- */

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Buttons are added in the order vpredracun, nov, uredi, preklici, shrani, pobrisi,
        // predogled, which is their left-to-right order when the toolbar is horizontal. Each
        // caption comes from JBundle, and the caption is shown below its icon.
        jToolBar1 = new javax.swing.JToolBar();
        vpredracunButton = new javax.swing.JButton();
        novButton = new javax.swing.JButton();
        urediButton = new javax.swing.JButton();
        prekliciButton = new javax.swing.JButton();
        shraniButton = new javax.swing.JButton();
        pobrisiButton = new javax.swing.JButton();
        predogledButton = new javax.swing.JButton();

        // The toolbar fills the CENTER of a BorderLayout, so it takes up all the space the panel
        // is given.
        setLayout(new java.awt.BorderLayout());

        jToolBar1.setRollover(true);
        jToolBar1.setName(""); // NOI18N

        vpredracunButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/navigation/Forward24.gif"))); // NOI18N
        vpredracunButton.setText(JBundle.getBMsg("LABEL_DODAJ_ELEMENT_V_PREDRACUN")); // NOI18N
        vpredracunButton.setToolTipText("Vstavi"); // NOI18N
        // Non-focusable buttons do not take keyboard focus away from the form when they are
        // clicked.
        vpredracunButton.setFocusable(false);
        vpredracunButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        vpredracunButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        vpredracunButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vPredracunButtonPressed(evt);
            }
        });
        jToolBar1.add(vpredracunButton);

        novButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New24.gif"))); // NOI18N
        novButton.setText(JBundle.getBMsg("TOOLBAR_STD_NOV")); // NOI18N
        novButton.setFocusable(false);
        novButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        novButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        novButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                novButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(novButton);

        urediButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit24.gif"))); // NOI18N
        urediButton.setText(JBundle.getBMsg("TOOLBAR_STD_UREDI")); // NOI18N
        urediButton.setFocusable(false);
        urediButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        urediButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        urediButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                urediButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(urediButton);

        prekliciButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Undo24.gif"))); // NOI18N
        prekliciButton.setText(JBundle.getBMsg("TOOLBAR_STD_PREKLICI")); // NOI18N
        prekliciButton.setToolTipText("Prekliči"); // NOI18N
        prekliciButton.setFocusable(false);
        prekliciButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        prekliciButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        prekliciButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prekliciButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(prekliciButton);

        shraniButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save24.gif"))); // NOI18N
        shraniButton.setText(JBundle.getBMsg("TOOLBAR_STD_SHRANI")); // NOI18N
        shraniButton.setToolTipText("Shrani"); // NOI18N
        shraniButton.setFocusable(false);
        shraniButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        shraniButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        shraniButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                shraniButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(shraniButton);

        pobrisiButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete24.gif"))); // NOI18N
        pobrisiButton.setText(JBundle.getBMsg("TOOLBAR_STD_POBRISI")); // NOI18N
        pobrisiButton.setFocusable(false);
        pobrisiButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        pobrisiButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        pobrisiButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pobrisiButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(pobrisiButton);

        predogledButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/PrintPreview24.gif"))); // NOI18N
        predogledButton.setText(JBundle.getBMsg("TOOLBAR_STD_PREDOGLED")); // NOI18N
        predogledButton.setFocusable(false);
        predogledButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        predogledButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        predogledButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                predogledButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(predogledButton);

        add(jToolBar1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void novButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_novButtonActionPerformed
        // Every handler follows this pattern: it checks for a parent and passes the original event
        // to the matching StandardTBUser method.
        if (this.myParent != null) {
            myParent.novPritisnjen(evt);
        }
    }// GEN-LAST:event_novButtonActionPerformed

    private void urediButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_urediButtonActionPerformed
        if (this.myParent != null) {
            myParent.urediPritisnjen(evt);
        }
    }// GEN-LAST:event_urediButtonActionPerformed

    private void shraniButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_shraniButtonActionPerformed
        if (this.myParent != null) {
            myParent.shraniPritisnjen(evt);
        }
    }// GEN-LAST:event_shraniButtonActionPerformed

    private void prekliciButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_prekliciButtonActionPerformed
        if (this.myParent != null) {
            myParent.prekliciPritisnjen(evt);
        }
    }// GEN-LAST:event_prekliciButtonActionPerformed

    private void pobrisiButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_pobrisiButtonActionPerformed
        if (this.myParent != null) {
            myParent.pobrisiPritisnjen(evt);
        }
    }// GEN-LAST:event_pobrisiButtonActionPerformed

    private void predogledButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_predogledButtonActionPerformed
        if (this.myParent != null) {
            myParent.predogledPritisnjen(evt);
        }
    }// GEN-LAST:event_predogledButtonActionPerformed

    private void vPredracunButtonPressed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_vPredracunButtonPressed
        if (this.myParent != null) {
            myParent.vPredracunPritisnjen(evt);
        }
    }// GEN-LAST:event_vPredracunButtonPressed

    /**
     * Public, so callers can reach the JToolBar directly beyond the orientation and floatable
     * setters.
     */
    public javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton novButton;
    private javax.swing.JButton pobrisiButton;
    private javax.swing.JButton predogledButton;
    /** Preklici button */
    public javax.swing.JButton prekliciButton;
    /** Shrani button */
    public javax.swing.JButton shraniButton;
    private javax.swing.JButton urediButton;
    /** Gumb za vstavljanje v predracun. */
    public javax.swing.JButton vpredracunButton;
    // End of variables declaration//GEN-END:variables
} // StandardToolBar
