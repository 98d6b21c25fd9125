/* Stand-in of the planner host (LorveVik), not its real code: only what the si.norvarex planner classes call. */
package net.sourceforge.lorvevik.document;

public interface Document {
    String getFilePath();
    String getPath();
}
