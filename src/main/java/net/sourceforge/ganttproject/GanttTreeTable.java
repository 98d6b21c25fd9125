/*
 * Builds the task tree table's columns and switches which of them are visible. The constructor
 * registers for language events, keeps the model, runs initTreeTable and then
 * createDefaultColumns. createDefaultColumns makes one TableColumnExt per model index, tags most
 * of them with a string identifier, sets widths, renderers and starting visibility, and defers a
 * width calculation to the Swing event thread. dolgPrikazStolpcev and kratekPrikazStolpcev hide
 * the shown columns, then show a fixed subset and record which one in
 * trenutnoPrikazujemDolgPrikaz. preklopiKratekDolg flips between the two subsets and updates
 * panels held in GanCenGlobal, and prikaziDefaultStolpce reorders columns by identifier through
 * premakniStolpec.
 */
package net.sourceforge.ganttproject;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import net.sourceforge.ganttproject.gui.UIFacade;
import net.sourceforge.ganttproject.language.GanttLanguage;
import net.sourceforge.ganttproject.task.Task;

import org.jdesktop.swingx.table.TableColumnExt;

import si.norvarex.GanCenGlobal;
import si.norvarex.Skrivalnica;

public class GanttTreeTable extends GPTreeTableBase implements GanttLanguage.Listener,
        CustomPropertyListener {
    /**
     * The same model object handed to the base class, kept with its concrete type so tooltips and
     * column names can be read without casts.
     */
    private final GanttTreeTableModel ttModel;
    /**
     * All column fields stay null until createDefaultColumns runs in the constructor.
     */
    private TableColumnExt myColType;

    private TableColumnExt myColPriority;

    private TableColumnExt myColNotes;

    /**
     * Public; editNewTask reads its model index to find the view column to edit.
     */
    public TableColumnExt myColName;
    private TableColumnExt myColBegDate;
    private TableColumnExt myColEndDate;
    public TableColumnExt myColDuration;

    private TableColumnExt myColCompletion;

    private TableColumnExt myColCoordinator;
    private TableColumnExt myColPredecessors;

    private TableColumnExt myColID;
    private TableColumnExt myColAssignments;
    private TableColumnExt myColLineNumber;
    private TableColumnExt myColCenEM;
    private TableColumnExt myColOznakaVariante;
    public TableColumnExt myColCenCenaEM;
    private TableColumnExt myColCenKolicina;
    private TableColumnExt myColCenCena;
    private TableColumnExt myColCenEtaza;
    private TableColumnExt myColCenUre;
    private TableColumnExt myColCenEkipa;
    private TableColumnExt myColCenCas;
    private TableColumnExt myColCenBaza;
    private TableColumnExt myColCenKategorija;
    private TableColumnExt myColCenSestav;
    private TableColumnExt myColCenEtapa;
    private TableColumnExt myColKonPopust;
    private TableColumnExt myColImeDokumenta;
    
    /**
     * True while the set from dolgPrikazStolpcev is shown and false after kratekPrikazStolpcev;
     * preklopiKratekDolg reads it to choose the next set. Its starting value of true matches the
     * columns createDefaultColumns leaves visible, which are the same sixteen that
     * dolgPrikazStolpcev shows.
     */
    public boolean trenutnoPrikazujemDolgPrikaz;
    
    public GanttTreeTable( IGanttProject project, UIFacade uifacade,
			GanttTreeTableModel model,  CustomPropertyManager customPropertyManager) {
		super(project,uifacade,model,customPropertyManager);
				
        GanttLanguage.getInstance().addListener(this);

        this.ttModel = model;
		
        // initTreeTable comes first so the model already listens to the column model when
        // createDefaultColumns adds the columns.
        initTreeTable();        
		createDefaultColumns();
		
		trenutnoPrikazujemDolgPrikaz=true;
	}    

    @Override
	 public String getToolTipText(MouseEvent e) {
	        // Stays null, so no tooltip is shown, when the pointer is below the last row or the
	        // model has no text for the cell.
	        String tip = null;
	        TreePath selectionPath = getPathForLocation(e.getX(), e.getY());
	        if (selectionPath != null) {
	            Object selectedTaskNode = selectionPath.getLastPathComponent();
	            // columnAtPoint gives a view position; it is converted because columns can be
	            // moved or hidden, and the model methods take model indices.
	            int columnAtModel = convertColumnIndexToModel(columnAtPoint(e.getPoint()));
	            String toolTip = ttModel.getToolTipAt(selectedTaskNode, columnAtModel);
	            // Blank or whitespace-only text counts as no tooltip. Otherwise the result reads
	            // as the bold column name followed by " :" and the model's text.
	            if (toolTip != null && !toolTip.trim().equals("")) {
	                tip = "<html><b>" + 
	                	ttModel.getColumnName(columnAtModel) + " :</b> " + 
	                	toolTip + "</html>";
	            }
	        }
	        return tip;
	    }

	@Override
	protected void createDefaultColumns() {

		// Model index 0, the name column, gets the largest preferred width (550) and starts
		// visible.
		myColName = newTableColumnExt(0);
		myColName.setPreferredWidth(550);
		// The tpd identifiers are the keys premakniStolpec looks columns up by, so renaming one
		// also means changing prikaziDefaultStolpce.
		myColName.setIdentifier("tpd3");
		addColumn(myColName);
		myColName.setVisible(true);

		myColBegDate = newTableColumnExt(4);
		myColBegDate.setCellRenderer(newDateCellRenderer());
		myColBegDate.setIdentifier("tpd4");
		addColumn(myColBegDate);
		myColBegDate.setVisible(false);

		myColEndDate = newTableColumnExt(5);
		myColEndDate.setCellRenderer(newDateCellRenderer());
		myColEndDate.setIdentifier("tpd5");
		addColumn(myColEndDate);
		myColEndDate.setVisible(false);

		// The type column and the other columns created without setIdentifier cannot be reached by
		// premakniStolpec.
		myColType = newTableColumnExt(1);
		addColumn(myColType);
		myColType.setVisible(false);

		myColPriority = newTableColumnExt(2);
		addColumn(myColPriority);
		myColPriority.setVisible(false);

		myColNotes = newTableColumnExt(3);
		addColumn(myColNotes);
		myColNotes.setVisible(false);

		myColDuration = newTableColumnExt(6);
		myColDuration.setIdentifier("tpd6");
		addColumn(myColDuration);
		myColDuration.setVisible(true);
		// Added to Skrivalnica.skrite, as are the Sestav, Ure, Ekipa and Cas columns; no other
		// column is added there.
		Skrivalnica.skrite.add(myColDuration);

		myColCompletion = newTableColumnExt(7);
		addColumn(myColCompletion);
		myColCompletion.setVisible(false);

		myColCoordinator = newTableColumnExt(8);
		addColumn(myColCoordinator);
		myColCoordinator.setVisible(false);

		myColPredecessors = newTableColumnExt(9);
		addColumn(myColPredecessors);
		myColPredecessors.setVisible(false);

		myColID = newTableColumnExt(10);
		addColumn(myColID);
		myColID.setVisible(false);

		myColAssignments = newTableColumnExt(11);
		addColumn(myColAssignments);
		myColAssignments.setVisible(false);

		myColLineNumber = newTableColumnExt(12);
		addColumn(myColLineNumber);
		myColLineNumber.setVisible(false);
		
		// Each aligned column gets its own renderer instance, so the alignment set here affects
		// only the column it is given to.
		DefaultTableCellRenderer dtcrEM = new DefaultTableCellRenderer();
		dtcrEM.setHorizontalAlignment(SwingConstants.CENTER);
		
		myColCenEM = newTableColumnExt(13);
		myColCenEM.setPreferredWidth(40);
		myColCenEM.setCellRenderer(dtcrEM);
		myColCenEM.setIdentifier("tpd13");
		addColumn(myColCenEM);
		myColCenEM.setVisible(true);


		myColCenCenaEM = newTableColumnExt(14);
		myColCenCenaEM.setPreferredWidth(40);
		myColCenCenaEM.setIdentifier("tpd14");
		addColumn(myColCenCenaEM);
		myColCenCenaEM.setVisible(true);


		myColCenKolicina = newTableColumnExt(15);
		myColCenKolicina.setPreferredWidth(40);
		myColCenKolicina.setIdentifier("tpd15");
		addColumn(myColCenKolicina);		
		myColCenKolicina.setVisible(true);
				
		
		myColCenCena = newTableColumnExt(16);
		myColCenCena.setPreferredWidth(40);
		myColCenCena.setIdentifier("tpd16");
		addColumn(myColCenCena);
		myColCenCena.setVisible(true);
		
		myColCenSestav = newTableColumnExt(17);
		myColCenSestav.setPreferredWidth(40);
		// The identifier tpd23 does not follow model index 17, and the Etaza column below swaps
		// with it by taking tpd17; prikaziDefaultStolpce relies on these exact pairings.
		myColCenSestav.setIdentifier("tpd23");
		addColumn(myColCenSestav);
		myColCenSestav.setVisible(true);
		Skrivalnica.skrite.add(myColCenSestav);
				
		myColCenUre = newTableColumnExt(18);
		myColCenUre.setPreferredWidth(40);
		myColCenUre.setIdentifier("tpd18");
		addColumn(myColCenUre);
		myColCenUre.setVisible(true);
		Skrivalnica.skrite.add(myColCenUre);
				
		DefaultTableCellRenderer dtcrKol = new DefaultTableCellRenderer();
		dtcrKol.setHorizontalAlignment(SwingConstants.RIGHT);		
		
		myColCenEkipa = newTableColumnExt(19);
		myColCenEkipa.setPreferredWidth(40);
		myColCenEkipa.setCellRenderer(dtcrKol);
		myColCenEkipa.setIdentifier("tpd19");
		addColumn(myColCenEkipa);
		myColCenEkipa.setVisible(true);
		Skrivalnica.skrite.add(myColCenEkipa);
				
		myColCenCas = newTableColumnExt(20);
		myColCenCas.setPreferredWidth(40);
		myColCenCas.setIdentifier("tpd20");
		addColumn(myColCenCas);
		myColCenCas.setVisible(true);
		Skrivalnica.skrite.add(myColCenCas);
				
		myColCenBaza = newTableColumnExt(21);
		myColCenBaza.setPreferredWidth(40);
		myColCenBaza.setIdentifier("tpd21");
		addColumn(myColCenBaza);
		// The only Cen column created hidden; both display sets also hide it explicitly.
		myColCenBaza.setVisible(false);
		
		myColCenKategorija = newTableColumnExt(22);
		myColCenKategorija.setPreferredWidth(40);
		myColCenKategorija.setIdentifier("tpd22");
		addColumn(myColCenKategorija);
		myColCenKategorija.setVisible(true);
		
		DefaultTableCellRenderer dtcrEtz = new DefaultTableCellRenderer();
		dtcrEtz.setHorizontalAlignment(SwingConstants.RIGHT);
		
		myColCenEtaza = newTableColumnExt(23);
		myColCenEtaza.setPreferredWidth(40);
		myColCenEtaza.setCellRenderer(dtcrEtz);
		myColCenEtaza.setIdentifier("tpd17");
		addColumn(myColCenEtaza);
		myColCenEtaza.setVisible(true);
		
		myColCenEtapa = newTableColumnExt(24);
		myColCenEtapa.setPreferredWidth(40);
		myColCenEtapa.setIdentifier("tpd24");
		addColumn(myColCenEtapa);
		myColCenEtapa.setVisible(true);
		
		myColOznakaVariante = newTableColumnExt(25);
		myColOznakaVariante.setPreferredWidth(40);
		myColOznakaVariante.setIdentifier("tpd25");
		addColumn(myColOznakaVariante);
		myColOznakaVariante.setVisible(true);
					
		DefaultTableCellRenderer dtcrKonPop = new DefaultTableCellRenderer();
		dtcrKonPop.setHorizontalAlignment(SwingConstants.RIGHT);
		
		myColKonPopust = newTableColumnExt(26);
		myColKonPopust.setPreferredWidth(60);
		myColKonPopust.setCellRenderer(dtcrKonPop);
		myColKonPopust.setIdentifier("tpd26");
		addColumn(myColKonPopust);
		myColKonPopust.setVisible(true);

		// Model index 27 is skipped, so no view column is created for it.
		myColImeDokumenta = newTableColumnExt(28);
		myColImeDokumenta.setPreferredWidth(60);
		myColImeDokumenta.setIdentifier("tpd28");
		addColumn(myColImeDokumenta);
		myColImeDokumenta.setVisible(true);
	  
	    // moveColumn works on view positions, so which column reaches position 9 depends on the
	    // columns visible at this point.
	    moveColumn(1, 9);
	     
	    // Posted with invokeLater so calculateWidth runs after the current event, once the columns
	    // added above are in place; revalidate then redoes layout with the new widths.
	    Runnable t = new Runnable()
			{
				public void run() 
				{
					
					calculateWidth();
					GanttTreeTable.this.revalidate();
				}
			};
			
			SwingUtilities.invokeLater(t);

	}	
	
	 @Override
	 protected void initTreeTable() {
	    	super.initTreeTable();
	        // The model is cast and registered so it hears columns being added, removed or moved;
	        // a model that does not implement TableColumnModelListener would throw
	        // ClassCastException here.
	        getTable().getColumnModel().addColumnModelListener(
	                (TableColumnModelListener) getTreeTableModel());
	}
	 
	 @Override
	 protected void addNewCustomColumn(
	            CustomPropertyDefinition customPropertyDefinition) {
	        // The base class handles the view column first, then the model is given the property
	        // name so it gains a matching column; deleteCustomColumn below follows the same order.
	        super.addNewCustomColumn(customPropertyDefinition);
	        GanttTreeTableModel treeTableModel = ((GanttTreeTableModel) getTreeTableModel());
	        treeTableModel.addCustomColumn(customPropertyDefinition.getName());
	    }

	 @Override
	protected void deleteCustomColumn(CustomPropertyDefinition customPropertyDefinition) {
		super.deleteCustomColumn(customPropertyDefinition);
        GanttTreeTableModel treeTableModel = ((GanttTreeTableModel) getTreeTableModel());
        treeTableModel.deleteCustomColumn(customPropertyDefinition.getName());
		
	}
	 
	public void languageChanged(net.sourceforge.ganttproject.language.GanttLanguage.Event event) {
        getTable().getColumnModel();
	}
	
	
	 /**
	  * Text field editor that selects the whole value when editing starts and offers requestFocus
	  * to focus and select it later; stopping and cancelling are logged to standard error.
	  */
	 class NameCellEditor extends DefaultCellEditor {
			public NameCellEditor() {
				super(new JTextField());
				// editorComponent is the JTextField passed to super; keeping it in field lets
				// requestFocus reach it without a cast.
				field = (JTextField)editorComponent;
			}

			private JTextField field = null;
			@Override
			public boolean stopCellEditing() {
				System.err.println("Stop cell editing");
				return super.stopCellEditing();
			}

			@Override
			public void cancelCellEditing() {
				System.err.println("Cancel cell editing");
				super.cancelCellEditing();
			}

			@Override
				public Object getCellEditorValue() {
		      	return super.getCellEditorValue();
		      }

			@Override
				public Component getComponent() {
				return super.getComponent();
			}

			@Override
				public Component getTableCellEditorComponent(JTable table, Object value,
		      boolean isSelected, int row, int column) {
		    	JTextField result = (JTextField)super.getTableCellEditorComponent(table, value,
		    			isSelected, row, column);
		    	// Selecting all makes the first keystroke replace the old value instead of
		    	// appending to it.
		    	result.selectAll();
		    	result.addFocusListener(new FocusAdapter() {
		    		@Override
					public void focusGained(FocusEvent e) {
							super.focusGained(e);
						}

		    		@Override
					public void focusLost(FocusEvent e) {
							new Exception().printStackTrace();
							super.focusLost(e);
						}
				});
		    	return result;
		    }

			public void requestFocus() {
				// Deferred with invokeLater so focus is requested after events already queued,
				// such as showing the editor, have run.
				SwingUtilities.invokeLater(new Runnable() {	public void run() {
						field.requestFocus();
						field.selectAll();
					}});
			}
	 }
	 
	 /**
	  * Starts editing the name cell of the row selected in the tree, so a task must already be
	  * selected. The name column's model index is converted to its current view position because
	  * columns may have been moved or hidden.
	  */
	 public void editNewTask(Task t)
	 {
		 TreePath selectedPath = getTree().getSelectionPath();
		 int c = getTable().convertColumnIndexToView(myColName.getModelIndex());
		 int row    = getTree().getRowForPath(selectedPath);
		 getTreeTable().editCellAt(row, c);

		 getEditorComponent().requestFocus();
		 
	 }

	public TableColumnExt getMyColName() {
		return myColName;
	}
	
	public void dolgPrikazStolpcev()
	{
		
		// getColumns(false) lists only visible columns, so columns already hidden are untouched.
		// Custom property columns that were visible end up hidden because nothing below shows them
		// again.
		List<TableColumn> columns = getTable().getColumns(false);
		for (TableColumn col : columns)
		{
			((TableColumnExt) col).setVisible(false);
		}
		
		
		// Sixteen columns are shown; the name column keeps a 300-pixel minimum width so it cannot
		// be squeezed by the others.
		myColName.setVisible(true);
		myColName.setMinWidth(300);
		myColCenEM.setVisible(true);
		myColCenCenaEM.setVisible(true);
		myColCenKolicina.setVisible(true);
		myColCenCena.setVisible(true);
		myColCenEtaza.setVisible(true);
		myColCenUre.setVisible(true);
		myColCenEkipa.setVisible(true);
		myColCenCas.setVisible(true);		
		myColDuration.setVisible(true);
		myColCenBaza.setVisible(false);
		myColCenKategorija.setVisible(true);
		myColCenSestav.setVisible(true);
		myColCenEtapa.setVisible(true);
		myColOznakaVariante.setVisible(true);
		myColKonPopust.setVisible(true);
		myColImeDokumenta.setVisible(true);
		trenutnoPrikazujemDolgPrikaz=true;
	}


	public void kratekPrikazStolpcev()
	{
		
		List<TableColumn> columns = getTable().getColumns(false);
		for (TableColumn col : columns)
		{
			((TableColumnExt) col).setVisible(false);
		}
		
		
		// Seven columns are shown: name, EM, CenaEM, Kolicina, Kategorija, Cena and
		// OznakaVariante.
		myColName.setVisible(true);
		myColName.setMinWidth(300);
		myColCenEM.setVisible(true);
		myColCenCenaEM.setVisible(true);
		myColCenKolicina.setVisible(true);

		myColCenBaza.setVisible(false);
		myColCenKategorija.setVisible(true);
		
		myColCenCena.setVisible(true);
		myColOznakaVariante.setVisible(true);
		trenutnoPrikazujemDolgPrikaz=false;
	}
	
	/**
	 * Looks the column up by identifier, then scans the model columns for the one whose name
	 * equals that column's header text and moves position i to kam. Returns quietly on an unknown
	 * identifier or any exception, such as getColumn throwing IllegalArgumentException when no
	 * column has that identifier.
	 */
	private void premakniStolpec(String idStolpca,int kam)
	{
		try 
		{
			TableColumn col = getColumn(idStolpca);
			if (col == null) {return;};				
			
			String imeStolpca = (String) col.getHeaderValue();
					
			for (int i=0;i<getModel().getColumnCount();i++)
			{
				if (getColumnName(i).equals(imeStolpca))
				{
					moveColumn(i,kam);
					return;
				}							
			}
		} 
		catch (Exception e) 
		{
			return;
		}		
	}

	/**
	 * The wide set is shown first so the columns are present in the view while they are placed.
	 * Seventeen moves then put identifiers at positions 0 to 16 in turn, and the narrow set is
	 * applied last. Each move shifts the columns between its source and target by one, so the
	 * order of the calls matters.
	 */
	public void prikaziDefaultStolpce()
	{
		dolgPrikazStolpcev();
		premakniStolpec("tpd25",0);
		premakniStolpec("tpd21",1);
		premakniStolpec("tpd22",2);
		premakniStolpec("tpd3",3);
		premakniStolpec("tpd13",4);
		premakniStolpec("tpd15",5);
		premakniStolpec("tpd14",6);
		premakniStolpec("tpd16",7);		
		premakniStolpec("tpd26",8);
		premakniStolpec("tpd28",9);		
		premakniStolpec("tpd23",10);
		premakniStolpec("tpd18",11);
		premakniStolpec("tpd19",12);
		premakniStolpec("tpd20",13);
		premakniStolpec("tpd6",14);
		premakniStolpec("tpd17",15);
		premakniStolpec("tpd24",16);
		kratekPrikazStolpcev();

	}
	
	
	/**
	 * Switches to the other set and calls setKratekDolgPrikaz on GanCenGlobal.taskPanel with false
	 * for the narrow set and true for the wide set. dvaGumba is hidden with the narrow set and
	 * shown with the wide one, but only when taskPanel is non-null as well.
	 */
	public void preklopiKratekDolg()
	{
		if (trenutnoPrikazujemDolgPrikaz)
		{
			kratekPrikazStolpcev();
			if (GanCenGlobal.taskPanel!=null) 
				{
					GanCenGlobal.taskPanel.setKratekDolgPrikaz(false);
					if (GanCenGlobal.dvaGumba!=null)
					{
						GanCenGlobal.dvaGumba.setVisible(false);
					}
				}
				
		}
		else
		{   
			dolgPrikazStolpcev();
			if (GanCenGlobal.taskPanel!=null) 
			{
				GanCenGlobal.taskPanel.setKratekDolgPrikaz(true);
				if (GanCenGlobal.dvaGumba!=null)
				{
					GanCenGlobal.dvaGumba.setVisible(true);
				}
				
			}
				
		}
		
	}
	
}
