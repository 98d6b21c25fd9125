package net.sourceforge.ganttproject.document;

/**
 * Document implementation that can retrieve its URL for display to users when necessary
 */
public abstract class AbstractURLDocument extends AbstractDocument {

  /* 
   * @see net.sourceforge.ganttproject.document.AbstractDocument#getPath()
   */
  public String getURLPath() {
    // Returns the same value as getPath() unless a subclass overrides it.
    return getPath();
  }
}
