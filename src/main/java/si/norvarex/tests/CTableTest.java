/*
 * Shows a 500 by 500 frame holding a CTablePlus whose model has twelve three-column rows built as
 * Vectors, with first cells "+", "-", ">", "<", "=" or "sadf". The model is set before
 * setRendererAndFIrstColumnWidth is called.
 */
package si.norvarex.tests;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.table.DefaultTableModel;

import si.norvarex.tools.CTablePlus;

public class CTableTest {
    public static void main(String arg[]) {
        System.out.println("bla");

        JFrame okno = new JFrame();
        okno.setSize(500, 500);

        Vector data = new Vector();
        data.add("+");
        data.add("abc");
        data.add("abc");
        Vector d = new Vector();
        d.add(data);

        data = new Vector();
        data.add("-");
        data.add("def");
        data.add("def");
        d.add(data);

        data = new Vector();
        data.add(">");
        data.add("xyz");
        data.add("xyz");
        d.add(data);

        // The same ">" Vector object is added three more times, so that row appears four times and
        // the four rows share one Vector instance.
        d.add(data);
        d.add(data);
        d.add(data);

        data = new Vector();
        data.add("<");
        data.add("def");
        data.add("def");
        d.add(data);

        data = new Vector();
        data.add("=");
        data.add("def");
        data.add("def");
        d.add(data);

        data = new Vector();
        data.add("sadf");
        data.add("def");
        data.add("def");

        d.add(data);

        data = new Vector();
        data.add("<");
        data.add("def");
        data.add("def");
        d.add(data);

        data = new Vector();
        data.add("=");
        data.add("def");
        data.add("def");
        d.add(data);

        data = new Vector();
        data.add("sadf");
        data.add("def");
        data.add("def");

        d.add(data);

        CTablePlus mTab = new CTablePlus();
        // The last row Vector also serves as the column-name vector, so the header reads sadf,
        // def, def.
        mTab.setModel(new DefaultTableModel(d, data));
        mTab.setRendererAndFIrstColumnWidth();

        okno.getContentPane().add(mTab);
        okno.setVisible(true);
    }
}
