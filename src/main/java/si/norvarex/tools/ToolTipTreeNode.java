package si.norvarex.tools;

import javax.swing.tree.DefaultMutableTreeNode;

/** Vozlišče drevesa z lastnim opisom (tooltip), npr. polno ime datoteke ob kratkem imenu. */
public class ToolTipTreeNode extends DefaultMutableTreeNode {

    /**
     * Fixed at construction. The user object holds the visible text separately.
     */
    private final String toolTip;

    public ToolTipTreeNode(String text, String toolTip) {
        super(text);
        this.toolTip = toolTip;
    }

    public String getToolTipText() {
        return toolTip;
    }
}
