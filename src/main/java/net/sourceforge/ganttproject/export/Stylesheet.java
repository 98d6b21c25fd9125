package net.sourceforge.ganttproject.export;

import java.net.URL;

/**
 * A stylesheet of the given {@link StylesheetType}.
 */
public interface Stylesheet {
  /**
   * Category returned by getStylesheetType(); the constant names are lowercase as written.
   */
  enum StylesheetType {
    all, general, filter
  }
  
  URL getUrl();

  StylesheetType getStylesheetType();

  String getLocalizedName();

}
