/*
 * Loads rows from a database query into a read-mostly Swing table and keeps derived columns,
 * column widths, sorting, filtering and cell rendering in step with that data. Callers first
 * configure it through setTableParameters and, optionally, setSortAndFilter, setVisHeader,
 * setColumnsWidth and a presort comparator. Then they call showData, which rebuilds the model,
 * column model, resize listener and sorter on every call. The mHeader list of SQL column names is
 * shared state. It drives result set reads, calculated field lookup and getColumnIndex, while
 * cWidths drives both column sizing and which column counts as the first visible one when borders
 * are drawn.
 */
package si.norvarex.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.border.MatteBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.FieldCalculator;
import si.norvarex.tools.JenConst;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.RowSelectedListener;
import si.norvarex.tools.TableCellVerticalLinesProvider;

/**
 * Column indexes in the view always match model indexes because showData installs a column model
 * that ignores moves, and renderer, width and content-check code relies on that.
 */
public class JCDBTable extends JTable implements Serializable {
	int focusID;
	private String mDatabase;   // ime baze z tabelo
	private Vector<String> mHeader; // vsebina stolpcev po SQL
	private Vector<String> visHeader=null;   // vsebina stolpcev v prikazu
	private String mSql;		// SELECT *
	private String[] mCalcFields; // polja, ki jih je potrebno izracunati
	private String[] mAdaptiveFields; // polja, ki jih je potrebno prilagajati in izracunati
	public FieldCalculator mFCalc;  // klic kalkulacijskih metod naredimo iz te tabele preko fieldcalculator objekta
	private int[] cWidths;
	ListSelectionListener lsl;
	RowSelectedListener rsl;  // zazenemo drugo metodo. ob izbiri vrstice
	boolean sorterOn;
	Class[] mColumnClass;
	RowSorterListener mRowSorterListener;
	JTextField mTableFilter;
	/**
	 * Kept so the next showData can detach it before attaching a new one; otherwise every reload
	 * would add another filter listener bound to an old sorter.
	 */
	DocumentListener mFilterListener; // the filter field's listener of the last showData
	ComponentAdapter mResizeListener; // the resize listener of the last showData
	
	boolean showHeader=true;
	
	Comparator urejanjePredPrvimPrikazom=null;
	
	public boolean prikazemToolTip=true;

	/**
	 * Ce zelim mozno na roko dolociti katere vertikalne crte v posamezni celici izrisati.
	 */
	public TableCellVerticalLinesProvider tableCellVerticalLinesProvider=null;	
	
	/**
	 * Set polj tabele, ki jih po moznosti ne pustim prazne ali pa me na to vsaj opozarjam.
	 */
	public Set<Integer> controlContentFields=new TreeSet<>();  
	
	private JPopupMenu myPopup;
	
	public boolean spreminjamSirine=false;  // da ne bi se sprozala sprememba sirine kot odgovor na spremembo - ko te zelim jaz spremeniti

	/**
	 * Grid lines are off except horizontal ones; vertical separators are drawn as cell borders in
	 * prepareRenderer instead.
	 */
	public JCDBTable() {
		setShowGrid(false);
		setShowVerticalLines(false);
		setShowHorizontalLines(true);
		// The popup trigger fires on press on some platforms and on release on others, so both
		// events are checked.
		MouseAdapter ma = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					doPop(e);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					doPop(e);
				}
			}

			private void doPop(MouseEvent e) {
				if (myPopup != null) {
					myPopup.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		};
		addMouseListener(ma);
	}
	
	
	
	public boolean isShowHeader() {
		return showHeader;
	}



	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}



	public void setMyPopup(JPopupMenu myPopup) {
		this.myPopup = myPopup;
	}

	public void setAppConnProp(int focusID) {
		this.focusID = focusID;
	}

	/**
	 * The Swing listener is created once and reused; a later call only swaps the callback it
	 * forwards to. The row it passes to rowChanged is the lowest selected index in view order, not
	 * model order.
	 */
	public void addRowSelectionListener(RowSelectedListener tRsl) {
		this.rsl = tRsl;
		if (lsl == null) {
			lsl = new ListSelectionListener() {

				public void valueChanged(ListSelectionEvent e) {
					// Intermediate events during a drag or keyboard adjustment are skipped, so the
					// callback runs once per finished selection change.
					if (e.getValueIsAdjusting()) {
						return;
					}
					ListSelectionModel lsm = (ListSelectionModel) e.getSource();
					if (lsm.isSelectionEmpty()) {
						if (rsl != null)
							rsl.emptySelection();
					} else {
						int selectedRow = lsm.getMinSelectionIndex();
						if (rsl != null)
							rsl.rowChanged(selectedRow);
					}
				}
			};
		}
		getSelectionModel().addListSelectionListener(lsl);
	}

	public void removeRowSelectionListener(RowSelectedListener tRsl) {
		getSelectionModel().removeListSelectionListener(lsl);
	}

	public void setColumnsWidth(int[] widths) {
		cWidths = widths;
		adjustColumnsWidths();
	}

	/**
	 * Nastavi polja, ki se izracunavajo pri branju podatkov
	 * 
	 * @param calcFields
	 */
	public void setCalcFields(String[] calcFields) {
		mCalcFields = calcFields;
	}

	/**
	 * Maps a model column index to its SQL name through mHeader; an index past the model's column
	 * count, or any lookup failure, counts as not calculative.
	 */
	private boolean isFieldCalculative(int field) {
		try {
			if (this.getModel().getColumnCount() <= field)
				return false;
			return isFieldCalculative((String) mHeader.elementAt(field));
		} catch (Exception e) {
			JenLog.logErr("isFieldCalculative: %s", e.toString());
			return false;
		}
	}

	/**
	 * Linear search by exact, case-sensitive name; the loop ends early on a match, so i below the
	 * length means the field was found.
	 */
	public boolean isFieldCalculative(String field) {
		if (mCalcFields == null || mCalcFields.length == 0)
			return false;
		int i;
		for (i = 0; i < mCalcFields.length; i++) {
			if (mCalcFields[i].equals(field))
				break;
		}
		return i < mCalcFields.length;
	}

	public boolean isFieldAdaptive(String field) {
		if (mAdaptiveFields == null || mAdaptiveFields.length == 0)
			return false;
		int i;
		for (i = 0; i < mAdaptiveFields.length; i++) {
			if (mAdaptiveFields[i].equals(field))
				break;
		}
		return i < mAdaptiveFields.length;
	}

	/**
	 * Pregledam stolpce, ki se izracunavajo in jih posodobim
	 */
	public void recalculateFields(int row) {
		Vector<Object> v = new Vector<Object>();
		TableModel m = getModel();
		if (m.getRowCount() == 0)
			return;
		for (int i = 0; i < m.getColumnCount(); i++)
			v.add(m.getValueAt(row, i));
		for (int i = 0; i < mHeader.size(); i++) {
			try {
				if (isFieldCalculative((String) mHeader.elementAt(i)))
					m.setValueAt(mFCalc.calculateField((String) mHeader
							.elementAt(i), v), row, i);
			} catch (Exception e) {
				JenLog.logErr("CalcFields: " + e);
			}
		}
	}

	public int getColumnIndex(String columnName) {
		for (int i = 0; i < mHeader.size(); i++) {
			if (mHeader.elementAt(i).equals(columnName))
				return i;
		}
		return -1;
	}

	public void setColumnClasses(Class[] classes) {
		mColumnClass = classes;
	}

	/**
	 * Prilagajanje imen stolpcev tabeli v prikazu
	 * 
	 * @param visHeader
	 *            String[]
	 */
	public void setVisHeader(String[] visHeader) {
		this.visHeader = new Vector<String>();
		for (int i = 0; i < visHeader.length; i++)
			this.visHeader.add(visHeader[i]);
	}

	public void setTableParameters(String database, String[] header, String sql) {
		setTableParameters(database, header, sql, null, null, null);
	}

	public void setTableParameters(String database, String[] header, String sql,
			String[] calcFields, FieldCalculator fCalc) {
		setTableParameters(database, header, sql, calcFields, null, fCalc);
	}

	/**
	 * Passing a null header keeps the previous mHeader. The other fields are always overwritten,
	 * including with null.
	 */
	public void setTableParameters(String database, String[] header, String sql,
			String[] calcFields, String[] adaptiveFields, FieldCalculator fCalc) {
		mDatabase = database;
		if (header != null) {
			mHeader = new Vector<String>();
			for (int i = 0; i < header.length; i++)
				mHeader.addElement(header[i]);
		}
		mSql = sql;
		mCalcFields = calcFields;
		mFCalc = fCalc;
		mAdaptiveFields = adaptiveFields;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // only one
		// selection
		setSelectionBackground(JenConst.SELECTED_ITEM_NOFOCUS);
		// prepare focus listener
		this.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				setSelectionBackground(JenConst.SELECTED_ITEM_FOCUS);
				if (NorvarexGlobal.mainApp != null)
					NorvarexGlobal.mainApp.dobilSemFokus(focusID);
			}

			public void focusLost(FocusEvent e) {
				setSelectionBackground(JenConst.SELECTED_ITEM_NOFOCUS);
				if (NorvarexGlobal.mainApp != null)
					NorvarexGlobal.mainApp.izgubilSemFokus();
			}
		});
	}

	/**
	 * @param sorterOn
	 *            ce bom uporabljal sortiranje in filter
	 * @param columnClass
	 *            treba posredovati za komparator za urejanje pri double
	 * @param rowSorterListener
	 *            klic metode na nivoju glavne aplikacije ob sortiranju
	 * @param tableFilter
	 *            tekstovno polje za filter/masko za filtriranje po vrednostih v tabeli
	 */
	public void setSortAndFilter(boolean sorterOn, Class[] columnClass,
			RowSorterListener rowSorterListener, JTextField tableFilter) {
		this.sorterOn = sorterOn;
		this.mColumnClass = columnClass;
		this.mRowSorterListener = rowSorterListener;
		this.mTableFilter = tableFilter;
	}

	public void setUrejanjePredPrvimIzpisomComparator(Comparator kako) {
		urejanjePredPrvimPrikazom = kako;
	}
	
	/**
	 * Prebere podatke iz baze in jih prikaze v tabeli
	 * 
	 * @param selectFirstElement
	 *            ali naj se oznaci prva vrstica
	 * @param args
	 *            parametri za SQL poizvedbo
	 */
	public boolean showData(boolean selectFirstElement, Object... args) {
		if (mSql == null)
			return false;
		try {
			Vector<Vector> data = new Vector<Vector>();
			ResultSet rs;
			if (!mSql.equals("")) {
				Statement stm = Baze.jcGetStatement(this.mDatabase);
				// mSql is a format pattern, so any literal percent sign in SQL must be written as
				// !! and is restored after formatting; for example "LIKE '%s!!'" with argument ab
				// becomes LIKE 'ab%'.
				String query = String.format(mSql, args);
				// !! v poizvedbi nadomestim z %, ker je % rezerviran za String.format
				query=query.replaceAll("!!", "%");
				rs = stm.executeQuery(query);
				while (rs.next()) {
					Vector<Object> row = new Vector<Object>();
					// prvo tista, ki se naracunajo kasneje dodam prazne
					for (int i = 0; i < mHeader.size(); i++) {
						if (isFieldCalculative((String) mHeader.elementAt(i)))
							row.addElement("");
						else {
							String polje = rs.getString((String) mHeader
									.elementAt(i));
							if (polje == null)
								polje = "";
							// Values of Double columns are reformatted as text through CDouble;
							// all cells are stored as Strings, with SQL NULL turned into an empty
							// string.
							if (mColumnClass != null
									&& mColumnClass.length > i
									&& mColumnClass[i].equals(Double.class)) {
								polje = CDouble.formatDouble(polje);
							}
							row.addElement(polje);
						}
					}
					// Second pass runs in column order after all database values are in, so a
					// calculated field can use any read column and any calculated field to its
					// left; adaptive fields are read from the database first and then replaced by
					// the calculated value.
					for (int i = 0; i < mHeader.size(); i++) {
						if (isFieldCalculative((String) mHeader.elementAt(i))
								|| isFieldAdaptive((String) mHeader
										.elementAt(i))) {
							row.setElementAt(mFCalc.calculateField(
									(String) mHeader.elementAt(i), row), i);
						}
					}

					data.addElement(row);
				}
			}
			// Optional presort of the raw rows; this sets the initial model order, which later
			// sorter clicks change only in the view.
			if (urejanjePredPrvimPrikazom!=null) {
				Collections.sort(data, urejanjePredPrvimPrikazom);
			}
			// A fresh column model per load discards old columns; the no-op moveColumn stops
			// header drag reordering.
			TableColumnModel tcm = new DefaultTableColumnModel() {
				public void moveColumn(int columnIndex, int newIndex) {
				} // don't allow moving column positions
			};

			this.setColumnModel(tcm);
			if (visHeader == null) {
				this.visHeader = this.mHeader;
			}
			Vector<String> tVisHeader;
			// With the header hidden the titles are blanked, but one is still kept per column so
			// the model has the right column count.
			if (showHeader) 
				tVisHeader=visHeader;
			else {
				tVisHeader = new Vector<String>();
				for (String r : visHeader)  {
					tVisHeader.add("");					
				}
				
			}
			TableModel tM = new MyDefaultTableModel(data, tVisHeader, mColumnClass);
			// Any update, or one to a non-calculated column, recalculates the affected rows;
			// updates that report a calculated column are ignored, so if the model reports
			// recalculateFields' own writes that way they do not start another round.
			tM.addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent e) {
					if (e.getType() == TableModelEvent.UPDATE) {
						if (e.getColumn() == TableModelEvent.ALL_COLUMNS
								|| !isFieldCalculative(e.getColumn()))
							for (int i = e.getFirstRow(); i <= e.getLastRow(); i++)
								recalculateFields(i);
					}
				}
			});

			this.setModel(tM);
			if (selectFirstElement) {
				ListSelectionModel rowSM = this.getSelectionModel();
				rowSM.setSelectionInterval(0, 0);
			}

			// Auto resize is off because adjustColumnsWidths computes widths itself on every
			// component resize; the old resize listener is removed first so listeners do not pile
			// up across reloads.
			this.setAutoResizeMode(AUTO_RESIZE_OFF);
			this.removeComponentListener(mResizeListener);
			mResizeListener = new ComponentAdapter() {

				@Override
				public void componentResized(ComponentEvent e) {
					adjustColumnsWidths();
				}

			};
			this.addComponentListener(mResizeListener);
			// Cells are Strings, so Double columns are compared after CDouble parsing; if either
			// value cannot be parsed the pair compares as equal and keeps its relative place.
			Comparator myDoubleComparator = new Comparator() {
				// komparator za urejanje double
				public int compare(Object o1, Object o2) {
					try {
						Double d1 = CDouble.parseDouble((String)o1);
						Double d2 = CDouble.parseDouble((String)o2);
						return Double.compare(d1.doubleValue(), d2
								.doubleValue());
					} catch (Exception e) {
						return 0;
					}
				}
			};
			
			if (sorterOn) {
				final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(
						this.getModel()) {
					// Double columns use the numeric comparator; every other column sorts as
					// case-insensitive text.
					public Comparator<?> getComparator(final int column) {
						if (mColumnClass != null
								&& column < mColumnClass.length
								&& mColumnClass[column].equals(Double.class))
							return myDoubleComparator;
						return String.CASE_INSENSITIVE_ORDER;
					}
				};
				sorter.addRowSorterListener(mRowSorterListener);
				if (mTableFilter != null) {
					mTableFilter.getDocument().removeDocumentListener(mFilterListener);
					mFilterListener = new DocumentListener() {
								void filterChanged() {
									String mask = mTableFilter.getText();
									try {
										if (mask.length() == 0)
											sorter.setRowFilter(null);
										else {
											// Each mask character becomes a class of its lower-
											// and upper-case forms, for example ab gives
											// .*[aA][bB].*, which makes the match
											// case-insensitive; regexFilter keeps a row when any
											// column contains the text.
											StringBuilder sb = new StringBuilder();
											for (int i = 0; i < mask.length(); i++) {
												char c = mask.charAt(i);
												sb.append('[')
														.append(
																Character
																		.toLowerCase(c))
														.append(
																Character
																		.toUpperCase(c))
														.append(']');
											}
											sorter
													.setRowFilter(RowFilter
															.regexFilter(".*"
																	+ sb
																	+ ".*"));
										}
									} catch (PatternSyntaxException pse) {
										/* skip, neveljaven regex */
									}
								}

								public void insertUpdate(DocumentEvent e) {
									filterChanged();
								}

								public void removeUpdate(DocumentEvent e) {
									filterChanged();
								}

								public void changedUpdate(DocumentEvent e) {
									filterChanged();
								}
							};
					mTableFilter.getDocument().addDocumentListener(mFilterListener);
				}
				this.setRowSorter(sorter);
			}
			return true;

		} catch (Exception ex) {
			JenLog.logErr(JenLog.ERR_JCDBTABLE_CAN_SHOW, ex.getMessage());
			return false;
		}
	}

	/**
	 * Nastavi sirine stolpcev glede na cWidths in trenutni zoom:
	 * 0 skrije stolpec, pozitivna vrednost je fiksna sirina, negativna pa
	 * razteglijva sirina z najmanjso sirino -cWidths[i]
	 */
	public void adjustColumnsWidths() {
		spreminjamSirine=true;
		int stSpr=0;
		int neSprSize=0;
		int sprSize=0;
		double zoomFactor=1.0*NorvarexGlobal.trenutniZoom/100;
		if (cWidths!=null) {
			for (int i=0;i<cWidths.length;i++) {
				if (cWidths[i]<0) stSpr++;
				else neSprSize+=(int)(cWidths[i]*zoomFactor);
			}
			int sirina;
			// Inside a scroll pane the viewport width is used, since the table itself may already
			// be wider than what is visible.
			if (this.getParent() instanceof JViewport) {
				JViewport jv=(JViewport)this.getParent();
				sirina=jv.getWidth();
			}
			else
				sirina=this.getWidth();

			// The space left after fixed columns is split evenly among stretching columns; it can
			// be negative, in which case each one falls back to its minimum.
			if (stSpr>0) sprSize=(int)((sirina-neSprSize)/stSpr);
			TableColumnModel cm = this.getColumnModel();
			for (int i=0;i<cm.getColumnCount();i++) {
				if (cWidths.length > i) {  // stevilo stolpcev in cWidths se lahko razlikujeta
					// Min, max and width are all forced to zero so the user cannot drag a hidden
					// column open.
					if (cWidths[i]==0) {
						cm.getColumn(i).setMinWidth(0);
						cm.getColumn(i).setMaxWidth(0);
						cm.getColumn(i).setWidth(0);
					}
					else if (cWidths[i]>0)
					{
						cm.getColumn(i).setPreferredWidth((int)(cWidths[i]*zoomFactor));
						cm.getColumn(i).setMaxWidth(2000);
					}
					else {  //<0
						int trSirina=sprSize;
						if (sprSize < -cWidths[i]) {
							trSirina = -cWidths[i];
						}
						
						cm.getColumn(i).setPreferredWidth(trSirina);
						cm.getColumn(i).setMaxWidth(2000);
					}
				}
			}
		}
		spreminjamSirine=false;
	}

	/**
	 * Change one of the value in selected row
	 * 
	 * @param column
	 *            int
	 * @param newValue
	 *            Object
	 */
	public void changeValueOfSelectedRow(int column, Object newValue) {
		TableModel m = this.getModel();
		ListSelectionModel rowSM = getSelectionModel();
		int selectedRow = rowSM.getMinSelectionIndex();
		if (selectedRow != -1) {
			m.setValueAt(newValue, convertRowIndexToModel(selectedRow), column);
		}
	}

	/**
	 * Returns the value of specific field in selected row
	 * 
	 * @param column
	 *            int
	 * @return Object
	 */
	public Object getValueOfColumnInSelectedRow(int column) {
		TableModel m = this.getModel();
		ListSelectionModel rowSM = getSelectionModel();
		int selectedRow = rowSM.getMinSelectionIndex();
		// Returns null when no row is selected.
		if (selectedRow != -1) {
			return m.getValueAt(convertRowIndexToModel(selectedRow), column);
		}
		return null;
	}

	/**
	 * row is a view index; errors such as an out-of-range row are ignored, leaving selection and
	 * scroll position unchanged.
	 */
	public void setSelectedRowAndScrollToVisible(int row, int column) {
		try {
			getSelectionModel().setSelectionInterval(row, row);
			this.scrollRectToVisible(this.getCellRect(row, column, true));
		} catch (Exception kk) {
		}
	}

	/**
	 * Searches model rows by column SQL name and exact value, then converts the first match to
	 * view order before selecting it. Returns false if the column or value is not found.
	 */
	public boolean setSelected(String stolpec, String vrednost) {
		int st = getColumnIndex(stolpec);
		if (st == -1)
			return false;
		TableModel m = getModel();
		for (int i = 0; i < m.getRowCount(); i++)
			if (m.getValueAt(i, st).equals(vrednost)) {
				setSelectedRowAndScrollToVisible(convertRowIndexToView(i), st);
				return true;
			}
		return false;
	}

	/**
	 * Copies the data in model order, ignoring sorting and filtering, with nulls replaced by empty
	 * strings.
	 */
	public Vector<Vector> getPodatki() {
		TableModel model = this.getModel();
		Vector<Vector> podatki = new Vector<Vector>();
		for (int i = 0; i < model.getRowCount(); i++) {
			Vector<Object> vrstica = new Vector<Object>();
			for (int j = 0; j < model.getColumnCount(); j++) {
				Object vrd = model.getValueAt(i, j);
				vrstica.add(vrd != null ? vrd : "");
			}
			podatki.add(vrstica);
		}
		return podatki;
	}
	
	public Vector<String> getHeader() {
		return ((visHeader==null)?mHeader:visHeader);
	}
	
	/**
	 * Vrnem prvi stolpec, ki ni v celoti skrit. uporabim pri crtanju robov stolpcev
	 * @return
	 */
	private int getFirstVisibleColumn() {
		if (cWidths==null) return 0;
		for (int i=0;i<cWidths.length;i++) {
			if (cWidths[i]!=0) return i;
		}
		return 0;
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int rowIndex,
			int vColIndex) {
		Component c=null;
		try {
			// If the default preparation throws, a blank label is drawn in place of the cell.
			c = super.prepareRenderer(renderer, rowIndex, vColIndex);
		} catch (Exception e) {
		}
		if (c==null) return new JLabel("");
		
		if (c instanceof JComponent) {
			JComponent jc = (JComponent) c;
			if (prikazemToolTip) {
				// The tooltip shows the full text, which helps with narrow columns.
				if (getValueAt(rowIndex, vColIndex) instanceof String) {
					jc.setToolTipText((String) getValueAt(rowIndex, vColIndex));
				}
			}
			boolean leftLine=true;
			// The provider lists, per row, the view columns that should have a left line; a null
			// or empty list means every column gets one.
			if (tableCellVerticalLinesProvider!=null && ((tableCellVerticalLinesProvider.getCellsWithVerticalLines(rowIndex)!=null))) {
				ArrayList<Integer> cells=tableCellVerticalLinesProvider.getCellsWithVerticalLines(rowIndex);
				if (cells.size()>0) {
					leftLine = cells.contains(vColIndex);
				}
			}
			// No horizontal gap between cells and one pixel between rows, so the left matte border
			// acts as the vertical line and horizontal grid lines still show.
			setIntercellSpacing(new Dimension(0, 1));						
			MatteBorder border = BorderFactory.createMatteBorder(0,
					(leftLine && (vColIndex!=this.getFirstVisibleColumn())) ? 1 : 0, 0, 0, this.gridColor);
			jc.setBorder(border);
			// Cells without a left line also hide their text by painting it in the background
			// colour, which makes them look merged with the cell to their left.
			if (!leftLine) {
				// brez crte skrijem tudi vsebino celice (barva besedila = barva ozadja)
				if (!isCellSelected(rowIndex, vColIndex)) {
					jc.setBackground(getBackground());		
					jc.setForeground(getBackground());
				} else {
					jc.setBackground(getSelectionBackground());
					jc.setForeground(getSelectionBackground());
				}
			}
			else {
				if (!isCellSelected(rowIndex, vColIndex)) {
					jc.setBackground(getBackground());					
					jc.setForeground(getForeground());
				} else {
					jc.setBackground(getSelectionBackground());					
					jc.setForeground(getSelectionForeground());
				}
			}
			// prazna polja, ki morajo imeti vsebino, poudarim z barvo ozadja
			if (controlContentFields.contains(vColIndex)) {
				Object value = getValueAt(rowIndex, vColIndex);			
				if (value!=null && value instanceof String && ((String)value).isEmpty()) {
					if (!isCellSelected(rowIndex, vColIndex)) {
						jc.setBackground(new Color(242,242,175));
					} else {
						jc.setBackground(new Color(51,153,255)); //selected background			
					}
				}
			}
		}
		return c;
	}

	
	

}
