/*
 * Header bar for one sheet, showing its date, its sheet number and a checkbox that records whether
 * the entry has been used, plus open and close buttons. The used flag lives in DnevnikLogger under
 * the key (postavkaID, datum, stLista): the constructor reads it, and each user toggle writes it
 * and repaints the bar grey or white. Both buttons run the same switchView callback supplied by
 * the caller. upInnerChange stops the checkbox listener from writing back to the logger when the
 * bar only updates its own display.
 */
package si.norvarex.obracun.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import si.norvarex.obracun.DnevnikLogger;

/**
 * To je "zglavje" namizika v katerem se nahajata datum, številčka
 * strani in checkbox, da lahko včasih zapišemo, da je bil list
 * že uporabljen
 */
class NaslovnaVrstica extends JPanel {
    /**
     * Empty panel with weightx 1 that absorbs the spare width, which pushes the sheet number, the
     * checkbox and the buttons to the right edge.
     */
    JPanel lepilo;
    JButton openButton, closeButton;
    private String datum;
    private int stLista;
    String postavkaID;
    JCheckBox uporabljenoCB;
    
    /**
     * True only while setNaslovnaLook changes the checkbox; setSelected fires the item listener,
     * and without this guard every display refresh would write to the logger again.
     */
    boolean upInnerChange = false;

    NaslovnaVrstica(String datum, int stLista, String postavkaID, Runnable switchView) {
        this.datum = datum;
        this.stLista = stLista;
        this.postavkaID = postavkaID;
        
        setLayout(new GridBagLayout());
        setBackground(Color.white);
        setBorder( BorderFactory.createSoftBevelBorder(BevelBorder.LOWERED));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 5, 3, 5);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;

        // datum

        add( new JLabel("Datum: "+datum), gbc);

        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        lepilo = new JPanel();
        lepilo.setBackground(Color.white);
        add( lepilo, gbc );

        // --- list št:

        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;
        gbc.gridx = 2;
        gbc.anchor = GridBagConstraints.EAST;

        add( new JLabel("list št: "+Integer.toString(stLista), SwingConstants.RIGHT), gbc );

        // uporabljeno checkbox

        uporabljenoCB = new JCheckBox("");
        // An item listener fires on every change of the selection, including changes made through
        // setSelected, which is why upInnerChange is needed.
        uporabljenoCB.addItemListener( e -> uporabljenoCBChanged() );
        gbc.gridx = 3;
        add( uporabljenoCB, gbc );

        // open button
        
        openButton = new JButton("");
        openButton.setPreferredSize(new Dimension(16, 16));
        openButton.setIcon(new ImageIcon(getClass().getResource("/slike/move_down.png")));
        openButton.addMouseListener( new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                switchView.run();
            }
        });

        gbc.gridx = 4;
        gbc.anchor = GridBagConstraints.EAST;
        add(openButton, gbc);
        // Only closeButton starts out visible; the open button starts hidden.
        openButton.setVisible(false);

        closeButton = new JButton("");
        closeButton.setPreferredSize(new Dimension(16, 16));
        closeButton.setIcon(new ImageIcon(getClass().getResource("/slike/move_up.png")));
        closeButton.addMouseListener( new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                switchView.run();
            }
        });

        gbc.gridx = 5;
        gbc.anchor = GridBagConstraints.EAST;
        add(closeButton, gbc);

        // Initial state comes from the logger; because setNaslovnaLook raises upInnerChange,
        // reading the state does not trigger a write.
        setNaslovnaLook( DnevnikLogger.getLogger().jeVpisUporabljen(postavkaID, datum, stLista) );
    }

    /**
     * Only repaints the bar and the checkbox to match uporabljen (light grey when used, white when
     * not) and never writes to the logger.
     */
    public void setNaslovnaLook(boolean uporabljen) {
        Color barva = uporabljen ? Color.lightGray : Color.white;

        setBackground(barva);
        lepilo.setBackground(barva);
        uporabljenoCB.setBackground(barva);

        upInnerChange = true;
        uporabljenoCB.setSelected(uporabljen);
        upInnerChange = false;
    }

    public void setUporabljen() {
        setUporabljen(true);
    }

    /**
     * Stores the flag in the logger first and then updates the display, so the bar shows what was
     * written.
     */
    public void setUporabljen(boolean uporabljen) {
        // Označimo vpis kot uporabljen oz. neuporabljen
        DnevnikLogger.getLogger().oznaciVpisKotUporabljen(uporabljen, postavkaID, datum, stLista);

        setNaslovnaLook(uporabljen);
    }

    /**
     * Runs for user toggles only; changes coming from setNaslovnaLook are dropped here.
     */
    void uporabljenoCBChanged() {
        if( upInnerChange ) return;
        setUporabljen( uporabljenoCB.isSelected() );
    }
}
