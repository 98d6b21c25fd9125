/* Stand-in of the planner host (LorveVik), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.lorvevik.gui.options.model;

public class BooleanOption {
    private boolean value;

    public void toggle() { value = !value; }
}
