/*
 * Builds the start screen of the desktop program as a Swing panel. A left column holds three
 * module buttons, followed by help, settings and close. A header shows a time-of-day greeting, and
 * a scrollable right column lists guide entries in two stacks. The constructor must build the
 * component tree first, then bind the button actions, then place an IntroPanelCenter in the middle
 * and give it a back-reference to this panel. Callers later use setButtonsMode to enable module
 * buttons and adjustToRegistration to show or hide them. They use addGuide to fill the guide
 * stacks. A module button opens the document selected in the center, hides the main window and
 * opens that module.
 */
package si.norvarex.obracun.intro.view;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JPanel;

import si.norvarex.obracun.OG;
import si.norvarex.obracun.ObracunOrodja;
import si.norvarex.obracun.ObracunPomoc;
import si.norvarex.obracun.PlanerRegistracija;

public class IntroPanel extends JPanel {

    /**
     * Count how many guide entries each stack holds. addGuide uses each count to grow that stack's
     * preferred height by 100 pixels per entry.
     */
    int numberOfAPanel, numberOfNPanel;

    public IntroPanel() {
        // Must come first, because every button and panel field is only assigned inside
        // initComponents. Calling setProperties before it would dereference null fields.
        initComponents();
        numberOfAPanel = 0;
        numberOfNPanel = 0;

        // The three module buttons map to odpriProgram indexes 0, 1 and 2. All three start
        // disabled and stay that way until setButtonsMode enables them.
        knjigaGumb.setProperties("KNJIGA", true, () -> odpriProgram(0));
        knjigaGumb.setEnabled(false);
        dnevnikGumb.setProperties("DNEVNIK", true, () -> odpriProgram(1));
        dnevnikGumb.setEnabled(false);
        planGumb.setProperties("PLAN", true, () -> odpriProgram(2));
        planGumb.setEnabled(false);

        pomocGumb.setProperties("Pomoč", false, () -> ObracunPomoc.showHelp());
        // Settings and close check OG.program for null first, so a click before the main program
        // object exists does nothing instead of throwing.
        nastavitveGumb.setProperties("Nastavitve", false, () -> {
            if(OG.program != null) OG.program.odpriNastavitve(0);;
        });
        zapriGumb.setProperties("Zapri", false, () -> {
            if(OG.program != null) OG.program.pogojnoZapriProgram();
        });

        // Created here rather than in initComponents, so the field is still null while the layout
        // is built. Added at CENTER of jPanel4, where jScrollPane1 already sits at LINE_END, so
        // the guide list appears to the right of it.
        introPanelCenter1 = new IntroPanelCenter();
        jPanel4.add(introPanelCenter1, BorderLayout.CENTER);
        introPanelCenter1.setIntroPanel(this);
    }

    /**
     * The aktualno flag picks the stack: true adds the entry under the "Aktualno" heading, false
     * adds it under "Nasveti". The stack's preferred height is set to 100 times its new count, so
     * the enclosing scroll pane sees the column grow. For example, the third current entry makes
     * aktualnoP 300 by 300. The width stays fixed at 300 to match the scroll pane.
     */
    public void addGuide(boolean aktualno, String gNapis, String napis, String url, boolean isVideo) {
        GuideButtonPanel gbp = new GuideButtonPanel();
        gbp.setParameters(aktualno, gNapis, napis, url, isVideo);
        if(aktualno) {
            numberOfAPanel++;
            aktualnoP.setPreferredSize(new Dimension(300, 100 * numberOfAPanel));
            aktualnoP.add(gbp);
        } else {
            numberOfNPanel++;
            novostiP.setPreferredSize(new Dimension(300, 100 * numberOfNPanel));
            novostiP.add(gbp);
        }
    }

    /**
     * Each module button is visible only when a registration object exists and its option check
     * passes for that button's code. Visibility is separate from the enabled state set by
     * setButtonsMode, so a button can be visible but disabled. The registration lookup runs up to
     * twice per button.
     */
    public void adjustToRegistration() {
        knjigaGumb.setVisible(PlanerRegistracija.getRegistracija() != null && PlanerRegistracija.getRegistracija().isObracunOpcijaQ(128));
        dnevnikGumb.setVisible(PlanerRegistracija.getRegistracija() != null && PlanerRegistracija.getRegistracija().isObracunOpcijaQ(130));
        planGumb.setVisible(PlanerRegistracija.getRegistracija() != null && PlanerRegistracija.getRegistracija().isObracunOpcijaQ(131));

        // Passes the same registration refresh to the center panel, so both parts of the screen
        // update together.
        introPanelCenter1.adjustToRegistration();


        // Refreshing the greeting here means it picks up a name that became available after
        // registration.
        setPozdravniLabel();
    }

    /**
     * The text is the time-based greeting, a comma and space, then the name from the options. If
     * OG.obracunOptions is null, the name is empty and the label ends with ", ".
     */
    public void setPozdravniLabel() {
        String ime = OG.obracunOptions != null ? OG.obracunOptions.getGkIme() : "";
        pozdravnaL.setText(ObracunOrodja.getPozdravGledeNaUro() + ", " + ime);
    }

    /**
     * Each flag directly enables or disables one module button. The constructor leaves all three
     * disabled, so nothing is clickable until this is called.
     */
    public void setButtonsMode(boolean hasKnjiga, boolean hasDnevnik, boolean hasPlan) {
        knjigaGumb.setEnabled(hasKnjiga);
        dnevnikGumb.setEnabled(hasDnevnik);
        planGumb.setEnabled(hasPlan);
    }

    /**
     * Delegates to the center panel, which holds the current selection.
     */
    public void openSelectedDocument() {
        introPanelCenter1.openSelectedDocument();
    }

    /**
     * Shows the wait cursor, then makes the center panel open its selected document before the
     * module opens. The main window is hidden before the switch, and any index other than 0, 1 or
     * 2 still hides it without opening anything. OG.program is used without a null check, so it
     * must already be set. Index 1 calls OG.obracun instead of OG.program.
     */
    public void odpriProgram(int kaj) {       
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        introPanelCenter1.openSelectedDocument();
        
        OG.program.setVisible(false);
        switch(kaj) {
            case 0:
                OG.program.odpriKnjigo();
                break;
            case 1:
                OG.obracun.odpriDnevnik();
                break;
            case 2:
                OG.program.odpriPlan(true);
                break;
        }
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Builds the layout with BorderLayout regions. The left column is LINE_START, the header
     * PAGE_START, an empty right panel LINE_END, the footer PAGE_END, and jPanel4 CENTER for the
     * center panel and guide list.
     */
    private void initComponents() {
        leftP = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        knjigaGumb = new si.norvarex.obracun.intro.view.BeliGumb();
        dnevnikGumb = new si.norvarex.obracun.intro.view.BeliGumb();
        planGumb = new si.norvarex.obracun.intro.view.BeliGumb();
        jPanel3 = new javax.swing.JPanel();
        pomocGumb = new si.norvarex.obracun.intro.view.BeliGumb();
        jPanel5 = new javax.swing.JPanel();
        nastavitveGumb = new si.norvarex.obracun.intro.view.BeliGumb();
        jPanel7 = new javax.swing.JPanel();
        zapriGumb = new si.norvarex.obracun.intro.view.BeliGumb();
        headerP = new javax.swing.JPanel();
        headerPL = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        headerPC = new javax.swing.JPanel();
        crtaPanel = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        pozdravnaL = new javax.swing.JLabel();
        headerPR = new javax.swing.JPanel();
        crtaPanel1 = new javax.swing.JPanel();
        rightP = new javax.swing.JPanel();
        footerP = new javax.swing.JPanel();
        footerPL = new javax.swing.JPanel();
        footerPC = new javax.swing.JPanel();
        footerPR = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel2 = new javax.swing.JPanel();
        napisSCrto1 = new si.norvarex.obracun.intro.view.NapisSCrto();
        aktualnoP = new javax.swing.JPanel();
        napisSCrto2 = new si.norvarex.obracun.intro.view.NapisSCrto();
        novostiP = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        leftP.setBackground(new java.awt.Color(72, 110, 255));
        leftP.setMinimumSize(new java.awt.Dimension(100, 0));
        leftP.setLayout(new java.awt.GridBagLayout());

        // getResource returns null when the image is missing from the classpath, and the ImageIcon
        // constructor then fails. The icon file must be packaged with the classes.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/introw/ZacetekB.png"))); // NOI18N
        jLabel1.setText("jLabel1");
        jLabel1.setPreferredSize(new java.awt.Dimension(100, 100));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // Left column rows in GridBag order: icon at row 0, module buttons at rows 1 to 3, filler
        // at row 4, help at 5, separator at 6, settings at 7, separator at 8, close at 9.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        leftP.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        leftP.add(knjigaGumb, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        leftP.add(dnevnikGumb, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        leftP.add(planGumb, gridBagConstraints);

        jPanel3.setBackground(new java.awt.Color(72, 110, 255));

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // With weighty 1.0 the filler takes all spare vertical space, pushing help, settings and
        // close to the bottom of the column.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 1.0;
        leftP.add(jPanel3, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        leftP.add(pomocGumb, gridBagConstraints);

        // An 80 by 3 white bar used as a visual separator between the lower buttons. jPanel7
        // repeats it below settings.
        jPanel5.setBackground(new java.awt.Color(255, 255, 255));
        jPanel5.setPreferredSize(new java.awt.Dimension(80, 3));

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 80, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 3, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        leftP.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        leftP.add(nastavitveGumb, gridBagConstraints);

        jPanel7.setBackground(new java.awt.Color(255, 255, 255));
        jPanel7.setPreferredSize(new java.awt.Dimension(80, 3));

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 80, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 3, Short.MAX_VALUE)
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        leftP.add(jPanel7, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        leftP.add(zapriGumb, gridBagConstraints);

        add(leftP, java.awt.BorderLayout.LINE_START);

        // The header is 70 pixels tall. Its blue left part is 100 wide to line up with the left
        // column, and its right part is 300 wide to line up with the guide column below.
        headerP.setPreferredSize(new java.awt.Dimension(400, 70));
        headerP.setLayout(new java.awt.BorderLayout());

        headerPL.setBackground(new java.awt.Color(72, 110, 255));
        headerPL.setMaximumSize(new java.awt.Dimension(100, 70));
        headerPL.setMinimumSize(new java.awt.Dimension(100, 70));
        headerPL.setLayout(new java.awt.BorderLayout());

        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/introw/CeninObracun.png"))); // NOI18N
        jLabel3.setText("jLabel3");
        jLabel3.setPreferredSize(new java.awt.Dimension(100, 70));
        headerPL.add(jLabel3, java.awt.BorderLayout.PAGE_START);

        headerP.add(headerPL, java.awt.BorderLayout.LINE_START);

        headerPC.setBackground(new java.awt.Color(255, 255, 255));
        headerPC.setLayout(new java.awt.BorderLayout());

        // A 1-pixel blue line across the top of the header center. crtaPanel1 draws the same line
        // over the header's right part.
        crtaPanel.setBackground(new java.awt.Color(72, 110, 255));
        crtaPanel.setMaximumSize(new java.awt.Dimension(32767, 1));
        crtaPanel.setMinimumSize(new java.awt.Dimension(100, 1));
        crtaPanel.setPreferredSize(new java.awt.Dimension(949, 1));

        javax.swing.GroupLayout crtaPanelLayout = new javax.swing.GroupLayout(crtaPanel);
        crtaPanel.setLayout(crtaPanelLayout);
        crtaPanelLayout.setHorizontalGroup(
            crtaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 433, Short.MAX_VALUE)
        );
        crtaPanelLayout.setVerticalGroup(
            crtaPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1, Short.MAX_VALUE)
        );

        headerPC.add(crtaPanel, java.awt.BorderLayout.PAGE_START);

        jPanel6.setBackground(new java.awt.Color(255, 255, 255));
        jPanel6.setLayout(new java.awt.GridBagLayout());

        // Shows "-" until setPozdravniLabel runs. The label fills the width and sits at the
        // bottom-left corner with 7 pixel insets on the left and bottom.
        pozdravnaL.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        pozdravnaL.setText("-");
        pozdravnaL.setToolTipText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LAST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 7, 7, 0);
        jPanel6.add(pozdravnaL, gridBagConstraints);

        headerPC.add(jPanel6, java.awt.BorderLayout.CENTER);

        headerP.add(headerPC, java.awt.BorderLayout.CENTER);

        headerPR.setBackground(new java.awt.Color(255, 255, 255));
        headerPR.setPreferredSize(new java.awt.Dimension(300, 70));
        headerPR.setLayout(new java.awt.BorderLayout());

        crtaPanel1.setBackground(new java.awt.Color(72, 110, 255));
        crtaPanel1.setMaximumSize(new java.awt.Dimension(32767, 1));
        crtaPanel1.setMinimumSize(new java.awt.Dimension(100, 1));
        crtaPanel1.setPreferredSize(new java.awt.Dimension(949, 1));

        javax.swing.GroupLayout crtaPanel1Layout = new javax.swing.GroupLayout(crtaPanel1);
        crtaPanel1.setLayout(crtaPanel1Layout);
        crtaPanel1Layout.setHorizontalGroup(
            crtaPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
        crtaPanel1Layout.setVerticalGroup(
            crtaPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1, Short.MAX_VALUE)
        );

        headerPR.add(crtaPanel1, java.awt.BorderLayout.PAGE_START);

        headerP.add(headerPR, java.awt.BorderLayout.LINE_END);

        add(headerP, java.awt.BorderLayout.PAGE_START);

        // rightP holds no children; it only reserves a minimum width of 300 at the right edge.
        rightP.setMinimumSize(new java.awt.Dimension(300, 0));
        rightP.setLayout(new java.awt.BorderLayout());
        add(rightP, java.awt.BorderLayout.LINE_END);

        // The footer is 30 pixels tall. Its blue left part is 100 wide, continuing the left
        // column's color to the bottom edge.
        footerP.setPreferredSize(new java.awt.Dimension(400, 30));
        footerP.setLayout(new java.awt.BorderLayout());

        footerPL.setBackground(new java.awt.Color(72, 110, 255));

        javax.swing.GroupLayout footerPLLayout = new javax.swing.GroupLayout(footerPL);
        footerPL.setLayout(footerPLLayout);
        footerPLLayout.setHorizontalGroup(
            footerPLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        footerPLLayout.setVerticalGroup(
            footerPLLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );

        footerP.add(footerPL, java.awt.BorderLayout.LINE_START);

        javax.swing.GroupLayout footerPCLayout = new javax.swing.GroupLayout(footerPC);
        footerPC.setLayout(footerPCLayout);
        footerPCLayout.setHorizontalGroup(
            footerPCLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 633, Short.MAX_VALUE)
        );
        footerPCLayout.setVerticalGroup(
            footerPCLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );

        footerP.add(footerPC, java.awt.BorderLayout.CENTER);

        javax.swing.GroupLayout footerPRLayout = new javax.swing.GroupLayout(footerPR);
        footerPR.setLayout(footerPRLayout);
        footerPRLayout.setHorizontalGroup(
            footerPRLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        footerPRLayout.setVerticalGroup(
            footerPRLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );

        footerP.add(footerPR, java.awt.BorderLayout.LINE_END);

        add(footerP, java.awt.BorderLayout.PAGE_END);

        jPanel4.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBorder(null);
        // Horizontal scrolling is switched off and the pane is held at 300 wide, so guide entries
        // can only scroll vertically.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setHorizontalScrollBar(null);
        jScrollPane1.setMaximumSize(new java.awt.Dimension(300, 32767));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(300, 100));

        // The scrolled content is a four-row GridBag: the "Aktualno" heading, the current-entries
        // stack, the "Nasveti" heading, then the tips stack.
        jPanel2.setMaximumSize(new java.awt.Dimension(300, Integer.MAX_VALUE));
        jPanel2.setLayout(new java.awt.GridBagLayout());

        napisSCrto1.setNapis("Aktualno");
        napisSCrto1.setSirina(70);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        jPanel2.add(napisSCrto1, gridBagConstraints);

        aktualnoP.setMaximumSize(new java.awt.Dimension(300, 32767));
        aktualnoP.setMinimumSize(new java.awt.Dimension(300, 110));
        // Preferred height starts at 0 and is replaced by addGuide. The 110 minimum still reserves
        // room for one entry while the stack is empty.
        aktualnoP.setPreferredSize(new java.awt.Dimension(300, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(aktualnoP, gridBagConstraints);

        napisSCrto2.setNapis("Nasveti");
        napisSCrto2.setSirina(70);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        jPanel2.add(napisSCrto2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // Unlike the first stack, this one fills both directions with weighty 1.0, so it absorbs
        // whatever vertical space the other rows leave.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(novostiP, gridBagConstraints);

        jScrollPane1.setViewportView(jPanel2);

        // Placed at LINE_END so the constructor can put the center panel at CENTER of the same
        // container.
        jPanel4.add(jScrollPane1, BorderLayout.LINE_END);

        add(jPanel4, java.awt.BorderLayout.CENTER);
    }

    private si.norvarex.obracun.intro.view.BeliGumb dnevnikGumb;
    private javax.swing.JPanel footerP;
    private javax.swing.JPanel footerPC;
    private javax.swing.JPanel footerPL;
    private javax.swing.JPanel footerPR;
    private javax.swing.JPanel headerP;
    private javax.swing.JPanel headerPC;
    private javax.swing.JPanel headerPL;
    private javax.swing.JPanel headerPR;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private si.norvarex.obracun.intro.view.BeliGumb knjigaGumb;
    private javax.swing.JPanel leftP;
    private javax.swing.JPanel novostiP;
    private si.norvarex.obracun.intro.view.NapisSCrto napisSCrto1;
    private si.norvarex.obracun.intro.view.NapisSCrto napisSCrto2;
    private si.norvarex.obracun.intro.view.BeliGumb nastavitveGumb;
    private javax.swing.JPanel aktualnoP;
    private javax.swing.JPanel crtaPanel;
    private javax.swing.JPanel crtaPanel1;
    private si.norvarex.obracun.intro.view.BeliGumb planGumb;
    private si.norvarex.obracun.intro.view.BeliGumb pomocGumb;
    private javax.swing.JLabel pozdravnaL;
    private javax.swing.JPanel rightP;
    private si.norvarex.obracun.intro.view.BeliGumb zapriGumb;
    /**
     * Assigned in the constructor after initComponents, not inside it, so it is null until the
     * constructor reaches that step.
     */
    private si.norvarex.obracun.intro.view.IntroPanelCenter introPanelCenter1;
}
