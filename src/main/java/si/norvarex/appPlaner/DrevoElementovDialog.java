package si.norvarex.appPlaner;

import java.awt.Frame;

import javax.swing.JDialog;

import si.norvarex.entity.Dokument;

/**
 * The plan's items as a tree of groups, beside the planner's table.
 */
public class DrevoElementovDialog extends JDialog {

    public DrevoElementovPanel drevoElementovPanel1 = new DrevoElementovPanel();

    /**
     * The panel is the dialog's only content, and the dialog opens at a fixed 400 by 500 pixels.
     */
    public DrevoElementovDialog(Frame parent, boolean modal) {
        super(parent, "Drevo elementov", modal);
        getContentPane().add(drevoElementovPanel1);
        setSize(400, 500);
    }

    /**
     * Only forwards doc to drevoElementovPanel1. The field is public, so callers can also reach
     * the panel directly.
     */
    public void refreshTree(Dokument doc) {
        drevoElementovPanel1.refreshTree(doc);
    }
}
