/*
 * JTable that tints each row by the text in the first model column, bolds the selected row and
 * draws column 0 as a marker icon. The custom renderer is built in init. It is attached only when
 * setRendererAndFIrstColumnWidth is called after the columns exist, and that call also fixes
 * column 0 at 40 pixels.
 */
package si.norvarex.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class CTablePlus extends JTable {

	TableCellRenderer tcr;
	public boolean izbranaVrsticaBold = true;
	
	public CTablePlus(){
		init();
	}
	
	void init() {
		tcr = new MyTableCellRenderer() {
			@Override
			public JLabel getLabel(String vrednost) {
				// The first character picks the symbol and the third picks the variant, 'o' or
				// 'x'. "=Eo" shows the enakoZ icon, while '=' without 'o' or 'x' in third place
				// leaves the label empty; "+" and "-" need no variant.
				JLabel label = new JLabel("");
				char znakZaIkono = ' ';				
				if(vrednost!=null && vrednost.length()>0)
					znakZaIkono = vrednost.charAt(0);
				char znakZaKrogec = ' ';				
				if(vrednost!=null &&vrednost.length()>2) 
					znakZaKrogec = vrednost.charAt(2);
				//for nivelete
				if(znakZaIkono=='+')
					setIconOrText(label, plus, "+");
				if(znakZaIkono=='-') 
					setIconOrText(label, minus, "-");
				if(znakZaIkono=='=' && znakZaKrogec=='o')
					setIconOrText(label, enakoZ, "=");
				if(znakZaIkono=='>' && znakZaKrogec=='o') 
					setIconOrText(label, vecZ, ">");
				if(znakZaIkono=='<' && znakZaKrogec=='o')  
					setIconOrText(label, manjZ, "<");
				//for linije
				if(znakZaIkono=='=' && znakZaKrogec=='x')
					setIconOrText(label, enakoR, "=");
				if(znakZaIkono=='>' && znakZaKrogec=='x') 
					setIconOrText(label, vecR, ">");
				if(znakZaIkono=='<' && znakZaKrogec=='x')  
					setIconOrText(label, manjR, "<");
				return label;
			} 
		};
	}
		
	protected Color colorForRow(int row) {		
		try{
			// A non-String or null value ends in the catch and keeps the table background. An
			// exact "+" or 'E' as second character gives green, an exact "-" or 'R' gives red, and
			// an exact "=" gives yellow.
			Object vrd=getModel().getValueAt(row,0);
			char znakZaBarvo = ' ';
			if(vrd!=null && ((String)vrd).length()>1) 
				znakZaBarvo = ((String)vrd).charAt(1);
			//nivelete
			if(vrd.equals("+") || znakZaBarvo=='E'){
				return new Color(224,255,221);//zelen
			}
			else if(vrd.equals("-") || znakZaBarvo=='R'){
				return new Color(253,230,223); //rdec
			}
			else if(vrd.equals("=")){
				return new Color(248,253,187); //rumen
			}
			else
				return getBackground();
		}catch(Exception e){
			return getBackground();
		}
	}
	@Override
	public Component prepareRenderer(TableCellRenderer renderer,int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
	
		// background may change according to current row
	    c.setBackground(colorForRow(row));
	    // Resetting the foreground overrides any selection colour the renderer set, so only the
	    // tint and bold font mark rows.
	    c.setForeground(UIManager.getColor("Table.foreground"));
	    
	    // bold font if selected row
	    if(izbranaVrsticaBold && isRowSelected(row))
	    	c.setFont(c.getFont().deriveFont(Font.BOLD));
	    return c;
	}
	
	public void setRendererAndFIrstColumnWidth(){
		getColumn(getColumnName(0)).setCellRenderer(tcr);
		TableColumnModel cm = getColumnModel();
		cm.getColumn(0).setPreferredWidth(40);
		cm.getColumn(0).setMaxWidth(40);
	}
	
}
