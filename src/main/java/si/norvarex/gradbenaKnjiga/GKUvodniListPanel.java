/*
 * Builds a fixed-layout Swing form and moves its text between the fields and a String-to-String
 * map. The constructor first creates and places every component, then gathers the fifteen
 * PoljaPanel instances into ppList in a fixed order. setValues and getValues then walk the same
 * keys in both directions: the named key constants for the single fields, and fID(i,p) for the
 * five members of the panel at index i. The two static helpers turn such a map into JSON text and
 * back, so a full round trip is getValues, getJSONOpis, getValuesMapFromJSON, then setValues.
 */
package si.norvarex.gradbenaKnjiga;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.json.JSONObject;

public class GKUvodniListPanel extends javax.swing.JPanel {


    /**
     * These public key constants are the map keys that setValues reads and getValues writes, so
     * they also end up as the names in the JSON text. Changing a value here would leave previously
     * saved JSON unmatched.
     */
    public static String OBJEKT_ID="UL_objekt";
    public static String INVESTITOR_ID="UL_investitor";
    public static String IZVAJALEC_ID="UL_izvajalec";
    public static String VODJADEL_ID="UL_vodjadel";
    public static String NADZORNI_ID="UL_nadzorni";

    /**
     * P0_ID to P4_ID pair one-to-one with obTF0 to obTF4, which sit in the lower strip of jPanel9.
     */
    public static String P0_ID="UL_P0";
    public static String P1_ID="UL_P1";
    public static String P2_ID="UL_P2";
    public static String P3_ID="UL_P3";
    public static String P4_ID="UL_P4";

    /**
     * Builds the key for member p of the panel at ppList index v, with a literal plus sign between
     * them. For example, fID(0,1) gives "UL_field_0+1" and fID(14,5) gives "UL_field_14+5". The
     * setValues and getValues loops only pass p from 1 to 5.
     */
    String fID(int v,int p){return "UL_field_"+v+"+"+p;};

    /**
     * Holds the panels in the order that gives each one its index in fID. poljaPanelN sits at
     * index N-1, so reordering the adds in the constructor would shift saved values onto different
     * panels.
     */
    private ArrayList<PoljaPanel>ppList;
    /**
     * initComponents has to run first, because the poljaPanel fields are still null until it
     * creates them. Filling ppList earlier would store nulls and make both loops throw.
     */
    public GKUvodniListPanel() {
        initComponents();

        ppList=new ArrayList<PoljaPanel>();
        ppList.add(poljaPanel1);
        ppList.add(poljaPanel2);
        ppList.add(poljaPanel3);
        ppList.add(poljaPanel4);
        ppList.add(poljaPanel5);
        ppList.add(poljaPanel6);
        ppList.add(poljaPanel7);
        ppList.add(poljaPanel8);
        ppList.add(poljaPanel9);
        ppList.add(poljaPanel10);
        ppList.add(poljaPanel11);
        ppList.add(poljaPanel12);
        ppList.add(poljaPanel13);
        ppList.add(poljaPanel14);
        ppList.add(poljaPanel15);

    }

    /**
     * Copies map values into the fields through the same keys that getValues writes. A key that is
     * missing from the map gives null from HashMap.get, and JTextComponent.setText treats null as
     * empty, so that field is cleared rather than left unchanged. Passing a null map throws on the
     * first get.
     */
    public void setValues(HashMap<String,String>vals)
    {
        objektTF.setText(vals.get(OBJEKT_ID));
        investitorTF.setText(vals.get(INVESTITOR_ID));
        izvajalecTF.setText(vals.get(IZVAJALEC_ID));
        vodjaDelTF.setText(vals.get(VODJADEL_ID));
        nadzornikTF.setText(vals.get(NADZORNI_ID));

        obTF0.setText(vals.get(P0_ID));
        obTF1.setText(vals.get(P1_ID));
        obTF2.setText(vals.get(P2_ID));
        obTF3.setText(vals.get(P3_ID));
        obTF4.setText(vals.get(P4_ID));

        // Covers all fifteen panels. For index 2 (poljaPanel3), for example, it reads
        // "UL_field_2+1" through "UL_field_2+5".
        for(int i=0;i<ppList.size();i++)
        {
            ppList.get(i).v1.setText(vals.get(fID(i,1)));
            ppList.get(i).v2.setText(vals.get(fID(i,2)));
            ppList.get(i).v3.setText(vals.get(fID(i,3)));
            ppList.get(i).v4.setText(vals.get(fID(i,4)));
            ppList.get(i).v5.setText(vals.get(fID(i,5)));
        }
    }

    /**
     * Returns a new map with one entry per field: 5 named fields, 5 obTF fields and 15 panels
     * times 5 members, for 85 keys in all. Each call builds a fresh map, so changing the result
     * does not touch the form.
     */
    public HashMap<String,String>getValues()
    {
        HashMap<String,String>vals=new HashMap<String, String>();

        vals.put(OBJEKT_ID,objektTF.getText());
        vals.put(INVESTITOR_ID,investitorTF.getText());
        vals.put(IZVAJALEC_ID,izvajalecTF.getText());
        vals.put(VODJADEL_ID,vodjaDelTF.getText());
        vals.put(NADZORNI_ID,nadzornikTF.getText());

        vals.put(P0_ID,obTF0.getText());
        vals.put(P1_ID,obTF1.getText());
        vals.put(P2_ID,obTF2.getText());
        vals.put(P3_ID,obTF3.getText());
        vals.put(P4_ID,obTF4.getText());


        // Mirrors the setValues loop key for key, which is what lets a map from here be fed
        // straight back into setValues.
        for(int i=0;i<ppList.size();i++)
        {
            vals.put(fID(i,1),ppList.get(i).v1.getText());
            vals.put(fID(i,2),ppList.get(i).v2.getText());
            vals.put(fID(i,3),ppList.get(i).v3.getText());
            vals.put(fID(i,4),ppList.get(i).v4.getText());
            vals.put(fID(i,5),ppList.get(i).v5.getText());

        }



        return vals;

    }



    /**
     * Serializes every entry of the map as a JSON string member and returns the text. Any
     * exception stops the loop silently, so the result may hold only the entries added before the
     * failure.
     */
    public static String getJSONOpis(HashMap<String,String>vals)
    {
        JSONObject jObj=new JSONObject();

        try {
            // The casts to String are always satisfied because the map is typed
            // HashMap<String,String>. Iteration order follows HashMap, so the member order in the
            // output is not fixed.
            for (Object key : vals.keySet()) jObj.put((String) key, vals.get((String) key));
        }catch (Exception e){}
        return jObj.toString();
    }

    /**
     * Parses the JSON text back into a map, with one entry per top-level name. Any exception
     * during parsing or reading is swallowed, and the map built up to that point is returned. That
     * can mean an empty map for unparseable text, or a partial one if reading fails midway.
     */
    public static HashMap<String,String>getValuesMapFromJSON(String jsonOpis)
    {
        HashMap<String,String>vals=new HashMap<String,String>();

        try
        {
            // Nothing is added to vals before this parse succeeds, so bad input always yields an
            // empty map rather than a partial one.
            JSONObject jObj=new JSONObject(jsonOpis);
            String[]keys=JSONObject.getNames(jObj);
            // getString is called for each name. A name whose value cannot be read as a string
            // ends the loop through the catch block, which drops that key and every key after it
            // in the order of keys.
            for(String key:keys)vals.put(key,jObj.getString(key));

        }catch(Exception e){}

        return vals;
    }


    /**
     * Creates every component, sets its text and font, and places it with explicit pixel bounds.
     * Font style 1 is Font.BOLD and 0 is Font.PLAIN. The nesting is: jPanel7 holds jPanel8 (top
     * fields), jPanel9 (panel grid and counts) and jPanel10 (the two name boxes).
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        jLabel2 = new JLabel();
        jLabel23 = new JLabel();
        objektTF = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        izvajalecTF = new JTextField();
        jLabel24 = new JLabel();
        investitorTF = new JTextField();
        jLabel25 = new JLabel();
        jPanel9 = new JPanel();
        poljaPanel1 = new PoljaPanel();
        poljaPanel2 = new PoljaPanel();
        poljaPanel3 = new PoljaPanel();
        poljaPanel4 = new PoljaPanel();
        poljaPanel5 = new PoljaPanel();
        poljaPanel6 = new PoljaPanel();
        poljaPanel7 = new PoljaPanel();
        poljaPanel8 = new PoljaPanel();
        poljaPanel9 = new PoljaPanel();
        poljaPanel10 = new PoljaPanel();
        poljaPanel11 = new PoljaPanel();
        poljaPanel12 = new PoljaPanel();
        poljaPanel13 = new PoljaPanel();
        poljaPanel14 = new PoljaPanel();
        poljaPanel15 = new PoljaPanel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();
        jLabel29 = new JLabel();
        jLabel30 = new JLabel();
        obTF0 = new JTextField();
        obTF1 = new JTextField();
        obTF2 = new JTextField();
        obTF3 = new JTextField();
        obTF4 = new JTextField();
        jPanel10 = new JPanel();
        jPanel11 = new JPanel();
        jLabel19 = new JLabel();
        jLabel17 = new JLabel();
        vodjaDelTF = new JTextField();
        jLabel22 = new JLabel();
        jPanel12 = new JPanel();
        jLabel16 = new JLabel();
        jLabel18 = new JLabel();
        jLabel21 = new JLabel();
        nadzornikTF = new JTextField();

        // Because the layout is null, nothing is resized or rearranged. Every child keeps the
        // setBounds rectangle given below, and the preferred size of 455 by 735 must be large
        // enough to contain jPanel7, which ends at y 58+670=728.
        setBackground(new Color(255, 255, 255));
        setPreferredSize(new Dimension(455, 735));
        setLayout(null);

        jLabel1.setFont(new Font("Arial", 1, 14)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("KNJIGA OBRAČUNSKIH IZMER");
        add(jLabel1);
        jLabel1.setBounds(0, 10, 450, 17);

        jLabel9.setFont(new Font("Arial", 1, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel9.setText("PRILOGA 2");
        add(jLabel9);
        jLabel9.setBounds(380, 3, 70, 14);

        jLabel10.setFont(new Font("Arial", 1, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel10.setText("UVODNI DEL");
        add(jLabel10);
        jLabel10.setBounds(0, 35, 450, 14);

        jPanel7.setBackground(new Color(255, 255, 255));
        jPanel7.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel7.setLayout(null);

        jPanel8.setBackground(new Color(255, 255, 255));
        jPanel8.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel8.setLayout(null);

        jLabel2.setFont(new Font("Arial", 1, 11)); // NOI18N
        jLabel2.setText("Izvajalec:");
        jPanel8.add(jLabel2);
        jLabel2.setBounds(20, 49, 54, 14);

        jLabel23.setFont(new Font("Arial", 0, 10)); // NOI18N
        // Each dotted label is placed to overlap the lower part of a borderless text field.
        // jLabel23 starts at y 10, inside objektTF's span of y 3 to 17, and the same pattern
        // repeats for the investitor and izvajalec rows.
        jLabel23.setText("............................................................................................................................................................................................");
        jPanel8.add(jLabel23);
        jLabel23.setBounds(90, 10, 350, 13);

        objektTF.setBorder(null);
        jPanel8.add(objektTF);
        objektTF.setBounds(90, 3, 350, 14);

        jLabel3.setFont(new Font("Arial", 1, 11)); // NOI18N
        jLabel3.setText("Objekt:");
        jPanel8.add(jLabel3);
        jLabel3.setBounds(20, 5, 70, 14);

        jLabel4.setFont(new Font("Arial", 1, 11)); // NOI18N
        jLabel4.setText("Investitor:");
        jPanel8.add(jLabel4);
        jLabel4.setBounds(20, 27, 70, 14);

        izvajalecTF.setBorder(null);
        jPanel8.add(izvajalecTF);
        izvajalecTF.setBounds(90, 47, 350, 14);

        jLabel24.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel24.setText("............................................................................................................................................................................................");
        jPanel8.add(jLabel24);
        jLabel24.setBounds(90, 54, 350, 13);

        investitorTF.setBorder(null);
        jPanel8.add(investitorTF);
        investitorTF.setBounds(90, 25, 350, 14);

        jLabel25.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel25.setText("............................................................................................................................................................................................");
        jPanel8.add(jLabel25);
        jLabel25.setBounds(90, 32, 350, 13);

        // jPanel8 occupies y 1 to 71 inside jPanel7, and jPanel9 starts exactly at 71. Changing
        // this height means shifting jPanel9 and jPanel10 by the same amount.
        jPanel7.add(jPanel8);
        jPanel8.setBounds(1, 1, 451, 70);

        jPanel9.setBackground(new Color(255, 255, 255));
        jPanel9.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel9.setLayout(null);

        // The fifteen panels form five rows of three, at x 5, 155 and 305. poljaPanel1 to 3 make
        // the first row, so their keys use fID indices 0 to 2.
        poljaPanel1.setNaslov("Predračun št.");
        jPanel9.add(poljaPanel1);
        poljaPanel1.setBounds(5, 3, 141, 83);

        poljaPanel2.setNaslov("Datum");
        jPanel9.add(poljaPanel2);
        poljaPanel2.setBounds(155, 3, 141, 83);

        poljaPanel3.setNaslov("Vrednost");
        jPanel9.add(poljaPanel3);
        poljaPanel3.setBounds(305, 3, 141, 83);

        poljaPanel4.setNaslov("Pogodba - dodatek");
        jPanel9.add(poljaPanel4);
        poljaPanel4.setBounds(5, 90, 140, 83);

        poljaPanel5.setNaslov("Datum");
        jPanel9.add(poljaPanel5);
        poljaPanel5.setBounds(155, 90, 140, 83);

        poljaPanel6.setNaslov("Vrednost");
        jPanel9.add(poljaPanel6);
        poljaPanel6.setBounds(305, 90, 140, 83);

        // The last three rows are 100 pixels tall instead of 83, and each row starts 104 pixels
        // below the previous one (177, 281, 385). The last row therefore ends at y 485, just above
        // jLabel5 at 490.
        poljaPanel7.setNaslov("Predstavnik nadzornika");
        jPanel9.add(poljaPanel7);
        poljaPanel7.setBounds(5, 177, 140, 100);

        poljaPanel8.setNaslov("V \u010dasu od - do");
        jPanel9.add(poljaPanel8);
        poljaPanel8.setBounds(155, 177, 140, 100);

        poljaPanel9.setNaslov("Podpis");
        jPanel9.add(poljaPanel9);
        poljaPanel9.setBounds(305, 177, 140, 100);

        poljaPanel10.setNaslov("Vodja del");
        jPanel9.add(poljaPanel10);
        poljaPanel10.setBounds(5, 281, 140, 100);

        poljaPanel11.setNaslov("V \u010dasu od - do");
        jPanel9.add(poljaPanel11);
        poljaPanel11.setBounds(155, 281, 140, 100);

        poljaPanel12.setNaslov("Podpis");
        jPanel9.add(poljaPanel12);
        poljaPanel12.setBounds(305, 281, 140, 100);

        poljaPanel13.setNaslov("Sestavljalec");
        jPanel9.add(poljaPanel13);
        poljaPanel13.setBounds(5, 385, 140, 100);

        poljaPanel14.setNaslov("V \u010dasu od - do");
        jPanel9.add(poljaPanel14);
        poljaPanel14.setBounds(155, 385, 140, 100);

        poljaPanel15.setNaslov("Podpis");
        jPanel9.add(poljaPanel15);
        poljaPanel15.setBounds(305, 385, 140, 100);

        jLabel5.setFont(new Font("Arial", 1, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Obračunska knjiga vsebuje:");
        jPanel9.add(jLabel5);
        jLabel5.setBounds(0, 490, 450, 14);

        jLabel6.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel6.setText("Obračunskih listov");
        jPanel9.add(jLabel6);
        jLabel6.setBounds(50, 505, 85, 13);

        jLabel7.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel7.setText("Pri\u010detek vodenja obr. knjige");
        jPanel9.add(jLabel7);
        jLabel7.setBounds(5, 522, 170, 13);

        jLabel8.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel8.setText("Obračunskih prilog");
        jPanel9.add(jLabel8);
        jLabel8.setBounds(190, 505, 88, 13);

        jLabel11.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel11.setText("Obračunskih načrtov");
        jPanel9.add(jLabel11);
        jLabel11.setBounds(345, 505, 96, 13);

        jLabel12.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel12.setText("Konec vodenje obr. knjige");
        jPanel9.add(jLabel12);
        jLabel12.setBounds(230, 520, 124, 13);

        jLabel26.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel26.setText("...............................................");
        jPanel9.add(jLabel26);
        jLabel26.setBounds(10, 509, 35, 13);

        jLabel27.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel27.setText("...............................................");
        jPanel9.add(jLabel27);
        jLabel27.setBounds(155, 509, 35, 13);

        jLabel28.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel28.setText("...............................................");
        jPanel9.add(jLabel28);
        jLabel28.setBounds(310, 509, 35, 13);

        jLabel29.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel29.setText("...............................................");
        jPanel9.add(jLabel29);
        jLabel29.setBounds(150, 524, 70, 13);

        jLabel30.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel30.setText("...............................................");
        jPanel9.add(jLabel30);
        jLabel30.setBounds(375, 524, 70, 13);

        // These five small fields have no border and sit beside the count labels. obTF0 to obTF2
        // are at y 503 and obTF3 to obTF4 at y 518, each overlapping the dotted label placed just
        // below it.
        obTF0.setBorder(null);
        jPanel9.add(obTF0);
        obTF0.setBounds(10, 503, 30, 14);

        obTF1.setBorder(null);
        jPanel9.add(obTF1);
        obTF1.setBounds(155, 503, 30, 14);

        obTF2.setBorder(null);
        jPanel9.add(obTF2);
        obTF2.setBounds(310, 503, 30, 14);

        obTF3.setBorder(null);
        jPanel9.add(obTF3);
        obTF3.setBounds(150, 518, 65, 14);

        obTF4.setBorder(null);
        jPanel9.add(obTF4);
        obTF4.setBounds(375, 518, 65, 14);

        // jPanel9 spans y 71 to 609 inside jPanel7, which is where jPanel10 begins.
        jPanel7.add(jPanel9);
        jPanel9.setBounds(1, 71, 451, 538);

        jPanel10.setBackground(new Color(255, 255, 255));
        jPanel10.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel10.setLayout(null);

        jPanel11.setBackground(new Color(255, 255, 255));
        jPanel11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel11.setLayout(null);

        jLabel19.setFont(new Font("Arial", 1, 11)); // NOI18N
        jLabel19.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel19.setText("vodja del:");
        jPanel11.add(jLabel19);
        jLabel19.setBounds(5, 20, 220, 14);

        jLabel17.setFont(new Font("Arial", 1, 11)); // NOI18N
        jLabel17.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel17.setText("IZVAJALEC");
        jPanel11.add(jLabel17);
        jLabel17.setBounds(5, 10, 220, 14);

        // The two name fields are centered and share the same width and position within their
        // boxes (x 20, width 180), so names line up over the matching dotted label.
        vodjaDelTF.setHorizontalAlignment(SwingConstants.CENTER);
        vodjaDelTF.setBorder(null);
        jPanel11.add(vodjaDelTF);
        vodjaDelTF.setBounds(20, 33, 180, 14);

        jLabel22.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel22.setText("..............................................................................................");
        jPanel11.add(jLabel22);
        jLabel22.setBounds(20, 40, 180, 13);

        jPanel10.add(jPanel11);
        jPanel11.setBounds(0, 0, 226, 60);

        jPanel12.setBackground(new Color(255, 255, 255));
        jPanel12.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel12.setLayout(null);

        jLabel16.setFont(new Font("Arial", 1, 11)); // NOI18N
        jLabel16.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel16.setText("INVESTITOR - NAROČNIK");
        jPanel12.add(jLabel16);
        jLabel16.setBounds(5, 10, 210, 14);

        jLabel18.setFont(new Font("Arial", 1, 11)); // NOI18N
        jLabel18.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel18.setText("pooblaščenec - nadzornik:");
        jPanel12.add(jLabel18);
        jLabel18.setBounds(5, 20, 210, 14);

        jLabel21.setFont(new Font("Arial", 0, 10)); // NOI18N
        jLabel21.setText("..............................................................................................");
        jPanel12.add(jLabel21);
        jLabel21.setBounds(20, 40, 180, 13);

        nadzornikTF.setHorizontalAlignment(SwingConstants.CENTER);
        nadzornikTF.setBorder(null);
        jPanel12.add(nadzornikTF);
        nadzornikTF.setBounds(20, 33, 180, 14);

        jPanel10.add(jPanel12);
        // jPanel11 is 226 wide starting at x 0, so starting jPanel12 at 225 makes the two boxes
        // overlap by one pixel column along their shared edge.
        jPanel12.setBounds(225, 0, 226, 60);

        jPanel7.add(jPanel10);
        // jPanel10 spans y 609 to 669, which fits inside jPanel7's height of 670.
        jPanel10.setBounds(1, 609, 451, 60);

        add(jPanel7);
        jPanel7.setBounds(0, 58, 453, 670);
    }// </editor-fold>

    // Variables declaration - do not modify
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    /**
     * These ten text fields, together with the poljaPanel fields, are the only components whose
     * contents setValues and getValues touch. The labels and inner panels are never read after
     * initComponents.
     */
    private JTextField investitorTF;
    private JTextField izvajalecTF;
    private JTextField nadzornikTF;
    private JTextField obTF0;
    private JTextField obTF1;
    private JTextField obTF2;
    private JTextField obTF3;
    private JTextField obTF4;
    private JTextField objektTF;
    /**
     * The numeric suffix, not the order of these declarations, fixes each panel's ppList index.
     * poljaPanel10 is index 9, for example, even though it is declared second here.
     */
    private PoljaPanel poljaPanel1;
    private PoljaPanel poljaPanel10;
    private PoljaPanel poljaPanel11;
    private PoljaPanel poljaPanel12;
    private PoljaPanel poljaPanel13;
    private PoljaPanel poljaPanel14;
    private PoljaPanel poljaPanel15;
    private PoljaPanel poljaPanel2;
    private PoljaPanel poljaPanel3;
    private PoljaPanel poljaPanel4;
    private PoljaPanel poljaPanel5;
    private PoljaPanel poljaPanel6;
    private PoljaPanel poljaPanel7;
    private PoljaPanel poljaPanel8;
    private PoljaPanel poljaPanel9;
    private JTextField vodjaDelTF;
    // End of variables declaration
}
