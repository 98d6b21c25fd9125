/*
 * Extends the quote table with a planner hierarchy. Each row carries a level (N), a group id (SK,
 * "0" for ordinary rows), a parent group id (P), and the ZacetniDatum, Kdo and Povezava columns,
 * all copied between table and document alongside the base fields. Toolbar actions first snapshot
 * the form into trenutniDokument and the selection into izbraneV and izbraniPuls. They then edit
 * level and parent cells directly in the table model, and finally rebuild the tree dialog from a
 * fresh document. Rows are handled by index, so table row i and document element i must stay
 * aligned.
 */
package si.norvarex.appPlaner;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.entity.Skupina;
import si.norvarex.tools.FieldCalculator;
import si.norvarex.tools.Orodja;
import si.norvarex.view.PredracunPanel;

public class PlanerPredracunPanel extends PredracunPanel {

    /**
     * The base table's calculator, kept so the wrapper built in initPlanerPanel can delegate to
     * it.
     */
    FieldCalculator oldFC;
    DrevoElementovDialog ded;
    Dokument trenutniDokument = null;
    /**
     * Sorted selected row indices from the last snapshot; null until the first toolbar action
     * runs.
     */
    int[] izbraneV = null;
    /**
     * The selection plus the rows right after it that sit deeper than the first selected row, i.e.
     * the block that moves together with it.
     */
    int[] izbraniPuls = null;

    public PlanerPredracunPanel() {
        initPlanerPanel();
        ded = new DrevoElementovDialog(null, false);
        // Gives the tree panel a back reference to this panel.
        ded.drevoElementovPanel1.parent = this;
        etzetpCB1.setVisible(false);
    }

    @Override
    protected void setParameters() {
        calcFields = PlanerConst.calcFields;
        visHeaders1 = PlanerConst.visHeaders1;
        headers1 = PlanerConst.headers1;
        columnClasses = PlanerConst.columnClasses;
        shortColumnsW = PlanerConst.shortColumnsW;
        midColumnsW = PlanerConst.midColumnsW;
        longColumnsW = PlanerConst.longColumnsW;
    }

    void initPlanerPanel() {
        // Captured before the calculator is replaced below, so the wrapper delegates to the base
        // calculator and not to itself.
        oldFC = fdeliTable.mFCalc;
        opisColumnID = 7;
        FieldCalculator newFC = new FieldCalculator() {

            @Override
            public String calculateField(String fieldName, Vector<Object> row) {
                // Any exception from delegation or the group check drops to the fallback below,
                // which returns the OrigID column for ABC and a question mark for every other
                // field.
                try {
                    String vrednost = (String) oldFC.calculateField(fieldName, row);
                    if (fieldName.equals("ZdruzenOpis")) {
                        // Group rows (SK not "0") show their description framed by asterisks
                        // instead of the combined description.
                        if (!row.get(PredracunPanel.getCol("SK")).equals("0")) {
                            vrednost = "**************  " + (String) row.get(PredracunPanel.getCol(Element.getOpisID(3))) + "  **************";
                        }
                    }
                    return vrednost;
                } catch (Exception e) {
                }
                if (fieldName.equals("ABC")) {
                    return (String) row.elementAt(PredracunPanel.getCol("OrigID"));
                } else {
                    return "?";
                }
            }
        };
        fdeliTable.mFCalc = newFC;
        // Keeps the selection contiguous, which oznaciElemente and the block moves assume when
        // they treat first..last as the whole selection.
        fdeliTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // With sorting and filtering off, view rows equal model rows, so getValueAt on the table
        // and setValueAt on the model address the same element.
        fdeliTable.setSortAndFilter(false, null, null, null);
    }

    @Override
    public Dokument getDokumentFromForm() {
        Dokument doc = super.getDokumentFromForm();
        // Table row i is written into element i, relying on the base document having one element
        // per row in table order.
        for (int i = 0; i < fdeliTable.getRowCount(); i++) {
            Element e = (Element) doc.getElement(i);
            e.put("ZacetniDatum", (String) fdeliTable.getValueAt(i, getCol("ZacetniDatum")));
            e.put("Kdo", (String) fdeliTable.getValueAt(i, getCol("Kdo")));
            e.put("Povezava", (String) fdeliTable.getValueAt(i, getCol("Povezava")));
            e.put("SK", (String) fdeliTable.getValueAt(i, getCol("SK")));
            e.put("N", (String) fdeliTable.getValueAt(i, getCol("N")));
            e.put("P", (String) fdeliTable.getValueAt(i, getCol("P")));
        }
        return doc;
    }

    @Override
    public void fillFormWithDokument(Dokument doc) {
        super.fillFormWithDokument(doc);
        int i = 0;
        TableModel tm = fdeliTable.getModel();
        // Assumes the base call created one row per element in iteration order; i tracks that row.
        for (Element e : doc.elementsIterator()) {
            tm.setValueAt(e.get("ZacetniDatum"), i, getCol("ZacetniDatum"));
            tm.setValueAt(e.get("Kdo"), i, getCol("Kdo"));
            tm.setValueAt(e.get("Povezava"), i, getCol("Povezava"));
            tm.setValueAt(e.get("SK"), i, getCol("SK"));
            tm.setValueAt(e.get("N"), i, getCol("N"));
            tm.setValueAt(e.get("P"), i, getCol("P"));
            i++;
        }
    }

    private void prepisiPodatkeIzTabele() {
        // Later level reads come from this snapshot while edits go to the table model, so the
        // snapshot keeps the pre-edit values.
        trenutniDokument = getDokumentFromForm();
        izbraneV = fdeliTable.getSelectedRows();
        // Sorted so index 0 is the topmost selected row and the last entry the bottom one.
        Arrays.sort(izbraneV);
        ArrayList l = new ArrayList();
        for (int i = 0; i < izbraneV.length; i++) {
            l.add(izbraneV[i]);
        }
        if (izbraneV.length != 0) {
            int nivoPrvega = (izbraneV.length == 0 ? 0 : Orodja.parseInt(trenutniDokument.getElement(izbraneV[0]).get("N")));
            // Walks past the bottom of the selection while rows are deeper than the first selected
            // row, stopping at the same or a lower level. Example: levels 0,1,2,2,1 with row 1
            // selected give izbraniPuls 1,2,3.
            for (int k = izbraneV[izbraneV.length - 1] + 1; k < trenutniDokument.numberOfElements() && Orodja.parseInt(trenutniDokument.getElement(k).get("N")) > nivoPrvega; k++) {
                l.add(new Integer(k));
            }
        }
        izbraniPuls = new int[l.size()];
        for (int i = 0; i < izbraniPuls.length; i++) {
            izbraniPuls[i] = (int) (Integer) l.get(i);
        }
    }

    private void oznaciElemente(int[] izbrani) {
        if (izbrani.length > 0) {
            // Selects the whole range from the first to the last index, so the array must be
            // sorted.
            fdeliTable.getSelectionModel().setSelectionInterval(izbrani[0], izbrani[izbrani.length - 1]);
        }
    }

    private boolean imamoPodatkeODokumentu() {
        return trenutniDokument != null && izbraneV != null;
    }

    private void dodajPolja(Dokument doc) {
        for (Element e : doc.elementsIterator()) {
            // Each row starts as an ordinary level-0 element with parent 0.
            e.put("SK", "0");
            e.put("N", "0");
            e.put("P", "0");
        }

    }

    @Override
    protected void urediDokument(Dokument doc) {
        // tip 0 marks a document without planner columns; setting it to 1 makes the defaulting run
        // only once.
        if (doc.tip == 0) {
            dodajPolja(doc);
            doc.tip = 1;
        }
        super.urediDokument(doc);
        ded.refreshTree(doc);
        ded.setVisible(true);
        switchPrikaziSkrijPodrobnosti(false);
    }

    @Override
    protected void setSpecialWidths(int[] sirine) {
    }

    public void addElementToPredracun(boolean selectElement, Element elt) {
        super.addElementToPredracun(selectElement, elt, false, false);
        // The base call appends the element as the last model row, which is where the planner
        // columns are written.
        int polozaj = fdeliTable.getModel().getRowCount();
        fdeliTable.getModel().setValueAt(elt.get("N"), polozaj - 1, getCol("N"));
        fdeliTable.getModel().setValueAt(elt.get("SK"), polozaj - 1, getCol("SK"));
        fdeliTable.getModel().setValueAt(elt.get("P"), polozaj - 1, getCol("P"));
        fdeliTable.getModel().setValueAt((String) elt.get("Povezava"), polozaj - 1, getCol("Povezava"));
        fdeliTable.getModel().setValueAt((String) elt.get("Kdo"), polozaj - 1, getCol("Kdo"));
        fdeliTable.getModel().setValueAt((String) elt.get("ZacetniDatum"), polozaj - 1, getCol("ZacetniDatum"));
    }

    @Override
    protected JToolBar getProcBar() {
        JToolBar jtb = new JToolBar();
        jtb.setOrientation(JToolBar.VERTICAL);
        jtb.setFloatable(false);
        JButton gumb = new JButton("");
        gumb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // s pritisnjeno tipko Ctrl gredo izbrani elementi v novo skupino
                boolean b = ((e.getModifiers() & ActionEvent.CTRL_MASK) == ActionEvent.CTRL_MASK);
                dodajSkupino(b);
            }
        });
        gumb.setIcon(new ImageIcon(getClass().getResource("/slike/P-skupinaNov.png")));
        jtb.add(gumb);
        gumb = new JButton("");
        gumb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        gumb.setIcon(new ImageIcon(getClass().getResource("/slike/P-levo.png")));
        jtb.add(gumb);
        gumb = new JButton("");
        gumb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                premakniDesno();
            }
        });
        gumb.setIcon(new ImageIcon(getClass().getResource("/slike/P-desno.png")));
        jtb.add(gumb);
        gumb = new JButton("");
        gumb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        gumb.setIcon(new ImageIcon(getClass().getResource("/slike/P-skupinaOdprta.png")));
        jtb.add(gumb);
        gumb = new JButton("");
        gumb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        gumb.setIcon(new ImageIcon(getClass().getResource("/slike/P-skupinaZaprta.png")));
        jtb.add(gumb);
        gumb = new JButton("");
        gumb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        gumb.setIcon(new ImageIcon(getClass().getResource("/slike/P-skupinaVse2.png")));
        jtb.add(gumb);
        return jtb;
    }

    private boolean isPSPS() {
        // True only when a snapshot exists, something is selected, and no selected row is at a
        // lower level than the first one; e.g. selected levels 1,2,1 pass, 2,1 fail.
        if (!imamoPodatkeODokumentu() || izbraneV.length == 0) {
            return false;
        } else {
            int nivoPrvega = Orodja.parseInt(trenutniDokument.getElement(izbraneV[0]).get("N"));
            for (int i = 0; i < izbraneV.length; i++) {
                int nivoTr = Orodja.parseInt(trenutniDokument.getElement(izbraneV[i]).get("N"));
                if (nivoPrvega > nivoTr) {
                    return false;
                }
            }
            return true;
        }
    }

    private int getMaxID() {
        // Returns the highest SK in the snapshot, or 0 when no row is a group.
        int max = 0;
        for (Element e : trenutniDokument.elementsIterator()) {
            int tr = Orodja.parseInt(e.get("SK"));
            if (tr > max) {
                max = tr;
            }
        }
        return max;
    }

    private void oznaciSkupinoDoKonca() {

    }

    void dodajSkupino(boolean dodajElemente) {

        prepisiPodatkeIzTabele();

        // nova skupina dobi naslednji prosti ID
        int skID = getMaxID() + 1;
        // Example: groups with SK 1 and 3 give skID 4; gaps are not reused.
        String skIDS = Integer.toString(skID);
        // Skupina dobi nivo in starša prvega izbranega elementa
        String nivoPrvega = (izbraneV.length == 0 ? "0" : trenutniDokument.getElement(izbraneV[0]).get("N"));
        String parentSk = (izbraneV.length == 0 ? "0" : trenutniDokument.getElement(izbraneV[0]).get("P"));
        // Without a selection the group gets level "0" and parent "0".
        Skupina skupina = new Skupina("Skupina " + skIDS, skIDS, nivoPrvega, parentSk);
        // Indenting happens only for a valid selection with Ctrl; otherwise the group is still
        // added at the first selected row's level and parent, next to it.
        if (isPSPS()) {
            TableModel tm = fdeliTable.getModel();
            if (dodajElemente && izbraniPuls.length > 0) {
                // izbrani elementi gredo nivo nižje, neposredni dobijo novo skupino za starša
                for (int i = 0; i < izbraniPuls.length; i++) {
                    int trNivo = Orodja.parseInt((String) tm.getValueAt(izbraniPuls[i], getCol("N")));
                    tm.setValueAt(Integer.toString(trNivo + 1), izbraniPuls[i], getCol("N"));
                    // Rows at the first row's level become direct children of the new group;
                    // deeper rows keep their parent and only shift one level.
                    if (trNivo == Orodja.parseInt(nivoPrvega)) {
                        tm.setValueAt(Integer.toString(skID), izbraniPuls[i], getCol("P"));
                    }
                }
            }
        }
        addElementToPredracun(false, skupina);
        // The appended row's index equals the snapshot's element count, because the snapshot
        // predates the append.
        int steviloElementov = trenutniDokument.numberOfElements() + 1;
        // Premakni ga na mesto pred prvim izbranim.
        ((DefaultTableModel) fdeliTable.getModel()).moveRow(steviloElementov - 1, steviloElementov - 1, (izbraneV.length == 0 ? 0 : izbraneV[0]));
        // popravi indekse izbranih !
        for (int i = 0; i < izbraneV.length; i++) {
            // The group row inserted above the selection shifts each selected row down by one.
            izbraneV[i] = izbraneV[i] + 1;
        }
        oznaciElemente(izbraneV);
        // Rebuilt from a fresh read of the table, since trenutniDokument lacks the new group and
        // the edited levels.
        ded.refreshTree(getDokumentFromForm());
    }

    void premakniDesno() {
        prepisiPodatkeIzTabele();
        // Without a valid selection the action only beeps.
        if (!isPSPS()) {
            Toolkit.getDefaultToolkit().beep();
        } else {
            int nivoPrvega = Orodja.parseInt(trenutniDokument.getElement(izbraneV[0]).get("N"));
            int k;
            // Poišči najbližji predhodni element z nivojem, ki ni večji od nivoja prvega izbranega
            for (k = izbraneV[0] - 1; k >= 0 && Orodja.parseInt(trenutniDokument.getElement(k).get("N")) > nivoPrvega; k--);
            // Ta mora biti skupina
            if (k < 0 || trenutniDokument.getElement(k).get("SK").equals("0")) {
                Toolkit.getDefaultToolkit().beep();
            } else {
                String parentSK = trenutniDokument.getElement(k).get("SK");
                int parentNivo = Orodja.parseInt(trenutniDokument.getElement(k).get("N"));
                // The loop leaves k at a level no higher than the first row's, so this rejects a
                // lower-level group, which is already an ancestor; only a preceding group at the
                // same level is accepted, and this branch returns without refreshing the tree.
                if (nivoPrvega > parentNivo) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                } else {
                    TableModel tm = fdeliTable.getModel();
                    // Example: levels 0 (group SK 2), 0, 1 with row 1 selected make rows 1 and 2
                    // levels 1 and 2, and row 1 gets P "2".
                    for (int i = 0; i < izbraniPuls.length; i++) {
                        int trNivo = Orodja.parseInt(trenutniDokument.getElement(izbraniPuls[i]).get("N"));
                        tm.setValueAt(Integer.toString(trNivo + 1), izbraniPuls[i], getCol("N"));
                        if (trNivo == parentNivo) {
                            tm.setValueAt(parentSK, izbraniPuls[i], getCol("P"));
                        }
                    }
                }
            }
            ded.refreshTree(getDokumentFromForm());
        }
    }
}
