package si.norvarex.gradbenaKnjiga;

/**
 * Izbira za izvoz več/manj del: vedno vsi meseci knjige, zato brez izbire meseca.
 */
public class IzvozVecManjPanel extends IzvozPanel {

	/**
	 * getMesec stays -1 unless setMeseci still fills the hidden combo.
	 */
	public IzvozVecManjPanel() {
		mesecL.setVisible(false);
		meseciCB.setVisible(false);
	}
}
