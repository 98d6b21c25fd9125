/*
 * Filters files by GanCenGlobal.defaultGanExt and shows that extension in the filter's description
 * text.
 */
package net.sourceforge.ganttproject.filter;

import si.norvarex.obracun.GanCenGlobal;

/**
 * File filter for project files.
 */
public class GanttXMLFileFilter extends ExtensionBasedFileFilter {
  public GanttXMLFileFilter() {
    super(GanCenGlobal.defaultGanExt, "NorvarexObračun dokument (." + GanCenGlobal.defaultGanExt + ")");
  }
}
