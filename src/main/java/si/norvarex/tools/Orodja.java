/*
 * Static helpers for a Swing desktop application, with no instance state. They walk AWT component
 * trees for focus, enabled state, colour and hit testing, and they parse, shorten and compare
 * strings and file names. They also sort row vectors and elements, build a JTree preview of a
 * document's elements grouped by category path with summed values, and read or write encoded JSON
 * maps through object streams. Further helpers recompute the values of share ("Delez") items and
 * make rotating file backups. Shared state is limited to UIManager settings and fields of
 * NorvarexGlobal; the methods can be called in any order.
 */
package si.norvarex.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Scanner;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.entity.PreviewTreeNode;
import si.norvarex.exportimport.PredracunExportImport;
import si.norvarex.server.VerDat;

public class Orodja {

	/**
	 * Tells the ellipsis helpers whether to look at the start or the end of a string.
	 */
	public static enum KJE { ZACETEK, KONEC }

	public static ThreeNumbersNS getNumbers(String line, String d1, String d2) {
		String numsAllS =line.split(d2)[0];
		String [] numsAllT = numsAllS.split(d1);
		ThreeNumbersNS tnns = new ThreeNumbersNS();
		tnns.sn1 = numsAllT[0];
		for(int i=1; i<numsAllT.length-2; i++) {
			tnns.sn1 += "."+numsAllT[i];
		}
		tnns.sn2 = numsAllT[numsAllT.length-2];
		tnns.sn3 = numsAllT[numsAllT.length-1];
		tnns.n2 = Integer.parseInt(tnns.sn2);
		tnns.n3 = Integer.parseInt(tnns.sn3);
		return tnns;
	}

	public static void setTabMode(JTabbedPane tp, int tab, boolean mode)
	{
		// A null pane is ignored; mode true paints the tab title red, false paints it black.
		if(tp == null) return;
		Color color = mode ? Color.RED : Color.BLACK;
		tp.setForegroundAt(tab,color);
	}
	
	/**
	 * Depth-first search that returns true as soon as c or any nested container owns the focus.
	 */
	public static boolean isFocusIn(Container c) {
		if( c.isFocusOwner() ) return true;
		int cc = c.getComponentCount();
		for(int i=0; i<cc; i++) {
			if(c.getComponent(i) instanceof Container && isFocusIn((Container)c.getComponent(i)))
				return true;
		}
		return false;
	}

	/**
	 * Walks up the parent chain, so it is true for any ancestor of c, not only its direct parent,
	 * and false when c itself is oce.
	 */
	public static boolean jePraOce(Component c, Component oce) {
		Component parent = c.getParent();
		if(parent == null) return false;
		return parent == oce || jePraOce(parent, oce);
	}

	/**
	 * Despite the name, this toggles the enabled state of the container and of every descendant,
	 * recursing through nested containers.
	 */
	public static void setFocusable(Container c, boolean focusable) {
		c.setEnabled(focusable);
		int cc = c.getComponentCount();
		for(int i=0; i<cc; i++) {
			if(c.getComponent(i) instanceof Container) {
				setFocusable((Container)c.getComponent(i), focusable);
			}
			else {
				c.getComponent(i).setEnabled(focusable);
			}
		}
	}

	/**
	 * Inclusive bounds test in screen coordinates. getLocationOnScreen throws when the component
	 * is not showing, and that case is logged and answered with false.
	 */
	public static boolean contains(Container who, Point p) {
		try {
			Point W = who.getLocationOnScreen();
			return W.x <= p.x && W.y <= p.y && who.getWidth() + W.x >= p.x && who.getHeight() + W.y >= p.y;
		}
		catch(Exception ex) {
			JenLog.logMsg("Ni vidna - contains!"+ex.getMessage());
			return false;
		}
	}

	/**
	 * Converts the event's screen point into where-relative coordinates and finds the component
	 * there. If that is a different container, it repeats inside it until the hit no longer
	 * changes. If any location lookup fails, it logs and returns where itself.
	 */
	public static Component getComponentAt(MouseEvent e, Container where){
		try {
			Point E = e.getLocationOnScreen();
			Point W = where.getLocationOnScreen();
			Point R = new Point();
			R.x = E.x - W.x;
			R.y = E.y - W.y;
			Component rezultat = where.findComponentAt(R);
			if(rezultat instanceof Container && rezultat != where) {
				return getComponentAt(e, (Container)rezultat);
			}
			return rezultat;
		}
		catch(Exception ex) {
			JenLog.logMsg("Ni vidna - getCA!"+where+"("+where.getName());
			JenLog.logMsg(ex.toString());
			return where;
		}
	}


	static boolean isMouseListenerFor(MouseListener l, Component komponenta) {
		for(MouseListener m : komponenta.getMouseListeners()) {
			// Uses equals, so a listener that overrides equals can match a different instance.
			if(l.equals(m)) return true;
		}
		return false;
	}

	public static String getLetnica() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		return new Integer(year).toString();
	}

	/**
	 * Formats with two decimals in the default locale; in a decimal-comma locale the comma three
	 * from the end is replaced, so 12.5 becomes "12.50" either way.
	 */
	@Deprecated
	public static String cenaS(double cena){
		Formatter f = new Formatter();
		StringBuffer c = new StringBuffer(f.format("%.2f",cena).toString());
		if ((c.length()>3) && (c.charAt(c.length()-3)==',')){
			c.setCharAt(c.length()-3, '.');
		}
		return c.toString();
	}


	/**
	 * Takes the URL of the "program.info" resource and drops everything up to the first "/" (on
	 * Windows also that "/", before the drive letter; elsewhere it starts the absolute path). For a
	 * jar URL it keeps the part before "!". It then returns the directory up to and including the
	 * last "/". Returns null if the resource is missing.
	 */
	public static String getApplicationPath() {
		URL res = Thread.currentThread().getContextClassLoader().getResource("program.info");
		if(res == null) {
			JenLog.logErr("Application path can not be determined (1)!");
			return null;
		}
		try {
			int i = res.toString().indexOf("/");
			// The substring keeps the first "/" on '/' systems and drops it elsewhere. Example:
			// "jar:file:/opt/app/lib.jar!/program.info" becomes "/opt/app/lib.jar!/program.info",
			// and the split then keeps "/opt/app/lib.jar".
			String s1 = res.toString().substring(File.separatorChar == '/' ? i : i+1);
			String [] splits = s1.split("!");
			String s2 = splits[0];

			int prevInd = 0;
			// Ends with prevInd just past the last "/", so "/opt/app/lib.jar" yields "/opt/app/".
			// With no "/" at all, prevInd stays 0 and the result is "".
			do {
				i = s2.indexOf("/", prevInd);
				if(i != -1)
					prevInd = i + 1;
			} while(i != -1);

			String s3 = s2.substring(0, prevInd);
			return s3;
		}
		catch(Exception e) {
			JenLog.logErr("Application path can not be determined (2)!");
		}
		return null;
	}

	public static void setWindowCenterPosition(Window okno, int w, int h) {
		setWindowCenterPosition(okno, w, h, true);
	}
	/**
	 * Clamps the size to the screen size minus 80 pixels and centres it. Example: a 1920x1080
	 * screen and a 2000x900 request give width 1840 at (40, 90). pack runs after positioning and
	 * may change the size without moving the window.
	 */
	public static void setWindowCenterPosition(Window okno, int w, int h, boolean pack) {
		Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();

		if(w > ss.getWidth()-80) w = (int)ss.getWidth()-80;
		if(h > ss.getHeight()-80) h = (int)ss.getHeight()-80;

		okno.setSize(w, h);
		okno.setLocation((ss.width/2)-(w/2), (ss.height/2)-(h/2));
		if(pack) okno.pack();
	}

	public static String getNizNaprejNazaj() {

		char[] niz = {'b','o','o','t','P','a','s','s','w','o','r','d'};
		int a = 1;
		int b = 9;
		StringBuffer c = new StringBuffer("a");
		for(int i=2; i<=4; i++) {
			a = 10*a + i;
			b = 10*b + (10-i);
			char d = (char)(96+i);
			c.append(d);
		}

		return ";"+ String.valueOf(niz)+"=" + String.valueOf(b)+c.toString()+String.valueOf(a);
	}

	/**
	 * An explicit lookAndFeel wins. Otherwise theme 1 selects the Windows look by class name,
	 * theme 2 selects Metal with the large-font theme at fontSize, and any other value leaves the
	 * look unchanged but still refreshes parent's tree. Failures, such as an unavailable class,
	 * are logged.
	 */
	public static void setTheme(Component parent, LookAndFeel lookAndFeel, int theme, int fontSize) {
		try {
			if(lookAndFeel != null)
				UIManager.setLookAndFeel(lookAndFeel);
			else {
				switch (theme) {
					case 1:
						UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
						break;

					case 2:
						MetalTheme aTheme = JenTheme.LARGE_FONT;
						((JenTheme.LargeFont)aTheme).setFontSize(fontSize);
						MetalLookAndFeel.setCurrentTheme(aTheme);
						UIManager.setLookAndFeel(new MetalLookAndFeel());
						break;
				}
			}
			SwingUtilities.updateComponentTreeUI(parent);
		}
		catch(Exception ex) {
			JenLog.logErr("Ne morem preklopiti LAF: "+ex.toString());
		}
	}


	/**
	 * UIManager defaults are read when a component's UI is installed, so only file choosers
	 * created or updated after this call show these texts.
	 */
	public static void setUITexts(Component parent) {
		UIManager.put("FileChooser.lookInLabelText", JBundle.getBMsg("LABEL_FILECHOOSER_LOOKIN"));
		UIManager.put("FileChooser.fileNameLabelText", JBundle.getBMsg("LABEL_FILECHOOSER_FILENAME"));
		UIManager.put("FileChooser.filesOfTypeLabelText", JBundle.getBMsg("LABEL_FILECHOOSER_FILETYPE"));
		UIManager.put("FileChooser.cancelButtonText", JBundle.getBMsg("BUTTON_CANCEL"));
		UIManager.put("FileChooser.openButtonToolTipText", "Odpri izbrani dokument");
		UIManager.put("FileChooser.cancelButtonToolTipText", "Prekliči");
	}

	/**
	 * Lower-cased text after the last dot. A leading dot or a trailing dot gives "", so "a.TXT"
	 * gives "txt" while ".bashrc" and "a." give "".
	 */
	public static String getExtension(File f) {
		String ext = "";
		String s = f.getName();
		int i = s.lastIndexOf('.');

		if (i > 0 &&  i < s.length() - 1) {
			ext = s.substring(i+1).toLowerCase();
		}
		return ext;
	}

	/**
	 * Cuts at the last dot anywhere in the string, or appends when there is none: "a.txt" with
	 * "pdf" gives "a.pdf", and "a" gives "a.pdf".
	 */
	public static String replaceExtension(String fileName, String newExtension) {
		int i = fileName.lastIndexOf('.');

		if(i != -1) {
			fileName = fileName.substring(0, i);
		}

		return fileName + "." + newExtension;
	}

	public static String getNameWithoutExtension(String fileName) {
		int i = fileName.lastIndexOf('.');

		if(i != -1) {
			fileName = fileName.substring(0, i);
		}

		return fileName;
	}
	/**
	 * Orders by first category, then second category, then first description, using plain
	 * String.compareTo, so case matters and null values throw.
	 */
	public static Comparator<Element> getElementiPredracunaComparator() {
		return new Comparator<Element>(){
			@Override
			public int compare(Element o1, Element o2) {
				if(o1.get(Element.getKategorijaID(1)).equals(o2.get(Element.getKategorijaID(1)))) {
					if(o1.get(Element.getKategorijaID(2)).equals(o2.get(Element.getKategorijaID(2))))
						return o1.get(Element.getOpisID(1)).compareTo(o2.get(Element.getOpisID(1)));
					else
						return o1.get(Element.getKategorijaID(2)).compareTo(o2.get(Element.getKategorijaID(2)));
				}
				return o1.get(Element.getKategorijaID(1)).compareTo(o2.get(Element.getKategorijaID(1)));
			}
		};
	}

	/**
	 * Builds a preview tree of the document's elements. Each element's category list, from index 1
	 * on, becomes a path of nodes keyed by the labels joined with " | ". Every category node's
	 * value is the sum of all element values beneath it, and each element becomes a leaf under its
	 * deepest category node. Group-parent elements are skipped, and the root shows ime plus the
	 * number of counted elements.
	 */
	public static JTree getElementiPredracunaJTree(Dokument doc, String ime) {
		doc.getVectorVector();
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		int steviloElementov = 0;

		HashMap<String, Double> cene = new HashMap<String, Double>();
		HashMap<String, DefaultMutableTreeNode> vozlisca = new HashMap<String, DefaultMutableTreeNode>();

		for(Element e : doc.elementsIterator()) {
			if(e.isOceSkupine()) continue;
			steviloElementov++;

			ArrayListPlus skupina = new ArrayListPlus(e.get("Kategorije"));
			String s = "";
			for(int i=1; i<skupina.size(); i++) {
				DefaultMutableTreeNode oce;
				// The parent is found by the key built so far; the empty key of the first level is
				// never stored, so first-level nodes hang from root.
				if(vozlisca.containsKey(s)) oce = vozlisca.get(s);
				else oce = root;
				s+= (s.isEmpty()?"":" | ")+skupina.get(i);
				// A node is built at each level, but it is stored and attached only the first time
				// its path key appears, so each path has exactly one node.
				DefaultMutableTreeNode sin = new DefaultMutableTreeNode();
				PreviewTreeNode ptn = new PreviewTreeNode(skupina.get(i), 0);
				sin.setUserObject(ptn);
				if(!vozlisca.containsKey(s)) {
					vozlisca.put(s, sin);
					oce.add(sin);
				}
				// Every level on the path adds the element's value. Example: value 10 with
				// categories [x, A, B] adds 10 to "A" and to "A | B", so a parent's total covers
				// all of its subgroups.
				double cena = cene.containsKey(s) ? cene.get(s) : 0;
				cene.put(s, cena+e.getVrednost(false));
			}
			// An element whose category list has one entry or fewer leaves s empty, finds no node
			// and gets no leaf, but it is still counted in steviloElementov.
			DefaultMutableTreeNode oce = vozlisca.get(s);
			if(oce != null) {
				String opisElementa = Element.sestaviOpisVarianta(e.getOpis(1), e.getOpis(3));
				DefaultMutableTreeNode sin = new DefaultMutableTreeNode();
				PreviewTreeNode ptn = new PreviewTreeNode(opisElementa, e.getVrednost(false));
				ptn.setElement(e);
				sin.setUserObject(ptn);
				oce.add(sin);
			}
		}
		// Category nodes were created with value 0; the accumulated totals are written into them
		// only after all elements have been seen.
		for(String kljuc : vozlisca.keySet()) {
			double vrednost = cene.containsKey(kljuc)?cene.get(kljuc):0;
			if(vozlisca.get(kljuc).getUserObject() instanceof PreviewTreeNode) {
				PreviewTreeNode ptn = (PreviewTreeNode)vozlisca.get(kljuc).getUserObject();
				ptn.setValue(vrednost);
			}
		}
		root.setUserObject(ime+" "+String.format(JBundle.getBMsg("LABEL_PREDRACUN_PREVIEW_STEVILOELEMENTOV"), steviloElementov));
		JTree drevo = new JTree(root);
		return drevo;
	}

	/**
	 * Sorts rows lexicographically on their first n string columns, stopping at the first column
	 * that differs. If either row has fewer than n entries, the pair compares as equal.
	 */
	public static void urediVectorVectorString(Vector podatki, int nV) {
		final int n = nV;
		Collections.sort(podatki, new Comparator(){
			public int compare(Object o1, Object o2) {
				Vector<String> p1 = (Vector<String>)o1;
				Vector<String> p2 = (Vector<String>)o2;
				int rezultat = 0;
				if(p1.size() >= n && p2.size() >= n) {
					for(int i=0; i<n && rezultat==0; i++)
						rezultat = ((String)p1.get(i)).compareTo((String)p2.get(i));
				}
				return rezultat;
			}
		});
	}

	/**
	 * Sorts rows by the integer in column 0; a row whose first entry is missing or unparsable
	 * sorts as 0.
	 */
	public static void urediVectorVectorInt(Vector podatki) {
		Collections.sort(podatki, new Comparator(){
			public int compare(Object o1, Object o2) {
				Integer i1 = 0;
				Integer i2 = 0;
				try {
					i1 = new Integer(((Vector<String>)o1).get(0));
				}
				catch(Exception e) {
				}
				try {
					i2 = new Integer(((Vector<String>)o2).get(0));
				}
				catch(Exception e) {
				}
				return i1.compareTo(i2);
			}
		});
	}

	/**
	 * Compares the string property prop of two elements; a null value throws.
	 */
	public static void urediVectorElementov(Vector<Element> podatki, String prop) {
		final String tProp = prop;
		Collections.sort(podatki, new Comparator(){
			@Override
			public int compare(Object o1, Object o2) {
				Element p1 = (Element)o1;
				Element p2 = (Element)o2;
				return ((String)p1.get(tProp)).compareTo((String)p2.get(tProp));
			}
		});
	}

	/**
	 * Values above 15 are mapped by baza % 4 onto the four letters, for example 18 % 4 = 2 gives
	 * 'Z'. Values of 15 and below give 'P'.
	 */
	public static char getBazaType(int baza) {
		if(baza > 15) {
			char[] tipBaze = {'S', 'E', 'Z', 'G'};
			return tipBaze[baza%4];
		}
		return 'P';
	}

	public static String brezEntrov(String niz) {
		return brezEntrov(niz, NorvarexGlobal.LOCILO_OPIS_VARIANTA);
	}
	public static String brezEntrov(String niz, String nadomestek) {
		// replaceAll treats nadomestek as a regex replacement, so "$" and "\" in it have special
		// meaning.
		return niz.replaceAll("\n", nadomestek);
	}

	public static Object[] getAllCNGFilesInDir(String dir)
	{
		ArrayList datoteke = new ArrayList();
		File root = new File(dir);
		// Only non-directory files that PredracunExportImport.isCNGFormat accepts are kept, and
		// only their bare names are returned. listFiles returns null when dir is not a readable
		// directory, and the loop then throws NullPointerException.
		File [] vsi = root.listFiles(new FileFilter(){
			public boolean accept(File pathname) {
				return !pathname.isDirectory() && PredracunExportImport.isCNGFormat(pathname);
			}
		});
		for(File f : vsi)
			datoteke.add(f.getName());
		return datoteke.toArray();
	}

	public static String extractFilePath(String fileName) {
		String pathSeparator = System.getProperty("file.separator");
		int lastOccur;

		// The empty-bodied loop advances lastOccur to the last separator; "/a/b/c.txt" with "/"
		// gives "/a/b", and a name without a separator gives "".
		for (lastOccur = -1; fileName.indexOf(pathSeparator,lastOccur+1) >= 0; lastOccur = fileName.indexOf(pathSeparator,lastOccur+1) ) {}

		if (lastOccur == -1) {
			return "";
		} else {
			return (fileName.substring(0, lastOccur));
		}
	}

	public static String extractFileName(String fileName) {
		if(fileName == null || fileName.isEmpty())
			return "";
		int pathLen = extractFilePath(fileName).length();
		if(pathLen == 0)
			return fileName;
		// Adding 1 skips the separator that extractFilePath left off, so "/a/b/c.txt" gives
		// "c.txt".
		return fileName.substring(pathLen+1);
	}

	public static Dokument getDokumentFromFileChooser(JFileChooser jfc)
	{
		// With no selection an empty name is passed to Dokument.newDokument.
		String fileName = jfc.getSelectedFile() == null ? "" : jfc.getSelectedFile().getAbsolutePath();
		return Dokument.newDokument(fileName);
	}

	/**
	 * pogoj 0 accepts every format. If bit 1 of pogoj is set, any format from 1 to 99 passes.
	 * Otherwise every bit of format must also be set in pogoj. Example: format 6 with pogoj 14
	 * gives 6 & 14 = 6 and passes, and format 0 always passes the last test.
	 */
	public static boolean formatUstreza(int format, int pogoj)
	{
		if(pogoj == 0) return true;
		if((pogoj & 1) == 1 && format > 0 && format < 100) return true;
		return (format & pogoj) == format;
	}

	public static int parseInt(String s) {
		// Any parse failure, including null, yields 0.
		try{return Integer.parseInt(s);}catch(Exception e){return 0;}
	}

	public static String getAtMostNChars(String s, int n) {
		// A string no longer than n comes back whole; otherwise its first n characters. A negative
		// n throws.
		if(s.length() < n)
			return s;
		return s.substring(0, n);
	}


	public static String trenutniDatum() {
		DateFormat dateFormat = new SimpleDateFormat("dd. MM. yyyy");
		Date date = new Date();
		return dateFormat.format(date);
	}


	/**
	 * Appends '\n' after every line, including the last. Any error is swallowed and returns what
	 * was read so far, possibly "". Scanner uses the platform default charset.
	 */
	public static String preberiDatoteko(String name) {
		String rezultat = "";
		try {
			File f = new File(name);
			Scanner sc = new Scanner(f);
			while (sc.hasNextLine()) {
				rezultat += sc.nextLine() + '\n';
			}
			sc.close();
		} catch (Exception e) {
		}
		return rezultat;
	}


	/**
	 * Writes the count of encoded ints first and then the ints themselves;
	 * preberiKodiranoIzDatoteke reads back in the same order with the same key.
	 */
	public static void zapisiKodiranoVDatoteko(ObjectOutputStream oos, String kljuc, String vsebina) throws Exception
	{
		int[] kodirano = Kodiranje.kodiraj(vsebina, kljuc);
		oos.writeInt(kodirano.length);
		for(int i : kodirano)
			oos.writeInt(i);
	}

	public static String preberiKodiranoIzDatoteke(ObjectInputStream ois, String kljuc, long fileSize) throws Exception
	{
		int dolzina = ois.readInt();
		// Each int takes four bytes in the stream, so a stored length above the file size cannot
		// be real and null is returned before any large allocation. A negative length still
		// reaches the array allocation and throws.
		if(dolzina > fileSize) return null;
		int [] kodirano = new int[dolzina];
		for(int i=0; i<dolzina;)
			kodirano[i++] = ois.readInt();
		return Kodiranje.dekodiraj(kodirano, kljuc);
	}

	public static HashMap<String, String> preberiKodiranoJSONHashMap(String imeDatoteke, String kljuc)
	{
		HashMap<String, String> rezultat = new HashMap<String, String>();
		try {
			File file = new File(imeDatoteke);
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
			long fileSize = file.length();
			String strFile = preberiKodiranoIzDatoteke(ois, kljuc, fileSize);
			// A null result from the decoder makes the JSONObject constructor throw; that error
			// and any other is logged and the map collected so far is returned.
			JSONObject jsonJezik = new JSONObject(strFile);
			ois.close();
			JSONArray jsonPodatki = jsonJezik.getJSONArray("Tabela");
			for(int i=0; i<jsonPodatki.length(); i++) {
				JSONObject vrstica = jsonPodatki.getJSONObject(i);
				// Each array entry is expected to hold a single key; only its first key is read.
				if(vrstica.keys().hasNext()) {
					String key = (String)vrstica.keys().next();
					rezultat.put(key, vrstica.optString(key));
				}
			}
			return rezultat;
		}
		catch(Exception e) {
			JenLog.logErr(e.toString());
		}
		return rezultat;
	}

	/**
	 * Writes each map entry as its own one-key object in the "Tabela" array, the layout
	 * preberiKodiranoJSONHashMap expects, then encodes the indented JSON text. Returns false after
	 * logging any failure.
	 */
	public static boolean shraniKodiranoJSONHashMap(HashMap<String, String> tabela, String imeDatoteke, String fKljuc) {
		try {
			JSONObject jsonJezik = new JSONObject();
			JSONArray jsonFraze = new JSONArray();
			for(String kljuc : tabela.keySet()) {
				JSONObject jsonFraza = new JSONObject();
				jsonFraza.putOpt(kljuc, tabela.get(kljuc));
				jsonFraze.put(jsonFraza);
			}

			jsonJezik.put("Tabela", jsonFraze);

			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(imeDatoteke)));
			String izpis = jsonJezik.toString(2);
			zapisiKodiranoVDatoteko(oos, fKljuc, izpis);
			oos.close();

			return true;
		}
		catch(Exception e) {
			JenLog.logErr(e.toString());
		}
		return false;
	}

	/**
	 * A numeric text is reduced to its remainder modulo 4, so "18" gives "2". Java keeps the sign,
	 * so "-1" stays "-1", and non-numeric text is returned unchanged.
	 */
	public static String normalizirajStevilkoBaze(String baza) {
		String rezultat;
		try {
			int stBaze = Integer.parseInt(baza);
			rezultat = Integer.toString(stBaze % 4);
		}
		catch(Exception e) {
			rezultat = baza;
		}
		return rezultat;
	}


	public static boolean equalsIgnoringSpaceAndCase(String s1, String s2) {
		// Removes only the space character; tabs and other whitespace still count.
		return s1.replaceAll(" ", "").equalsIgnoreCase(s2.replaceAll(" ", ""));
	}

	public static boolean containsIgnoringSpaceAndCase(ArrayList<String> list, String element) {
		for(String x : list)
			if(equalsIgnoringSpaceAndCase(x, element))
				return true;

		return false;
	}

	/**
	 * Returns the value of the first key that matches without spaces and case. HashMap order
	 * decides which one wins when several keys match, and null is returned when none does.
	 */
	public static ArrayList<String> getIgnoringSpaceAndCase(HashMap<String, ArrayList<String>> map, String element) {
		String spacelessElement = element.replaceAll(" ", "");
		for(String x : map.keySet())
			if(x.replaceAll(" ", "").equalsIgnoreCase(spacelessElement))
				return map.get(x);

		return null;
	}

	public static String normNiz(String niz) {
		// The replacement is a single pass, so runs of spaces are only halved: four spaces become
		// two, not one.
		return niz.toUpperCase().replaceAll("  ", " ").trim();
	}

	public static String normNizBrezUC(String niz) {
		return niz.replaceAll("  ", " ").trim();
	}

	/**
	 * Copies in 1 KB blocks; any exception returns false and may leave a partial destination file.
	 */
	public static boolean fileCopy(String src, String dest)
	{
		try {
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(dest);

			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0){
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		}
		catch(Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Recolours every descendant but not the container itself.
	 */
	public static void setBackgroundColorForContainer(Container container, Color color) {
		for(Component c : container.getComponents()) {
			c.setBackground(color);
			if(c instanceof Container) {
				setBackgroundColorForContainer((Container)c, color);
			}
		}
	}

	public static String skrajsajNiz(String niz, int steviloCrk) {
		// The result is exactly steviloCrk characters ending in "...", so "abcdefgh" with 6 gives
		// "abc..."; steviloCrk below 3 throws.
		if(niz.length() > steviloCrk)
			return niz.substring(0, steviloCrk-3)+"...";

		return niz;
	}

	/**
	 * Keeps the last dolzinaKonca characters and as much of the start as fits with the 7-character
	 * " [...] ". The start length is clamped at 0. Example from main: a 20-character text with 18
	 * and 12 gives 18 - 12 - 7 < 0, so the start is empty and the result is " [...] je to 15 din".
	 */
	public static String skrajsajNizSredina(String niz, int steviloCrk, int dolzinaKonca) {
		if(niz.length() > steviloCrk)
			return niz.substring(0, Math.max(steviloCrk - dolzinaKonca-7, 0)) + " [...] " + niz.substring(niz.length()-dolzinaKonca, niz.length());

		return niz;
	}

	/**
	 * Adds "<br>\n" after every sirina characters, trims, and drops one trailing "<br>". Example:
	 * "abcd" with 2 gives "<html>ab<br>\ncd</html>". The trim also removes leading and trailing
	 * spaces of the text itself.
	 */
	public static String prelomiNiz(String niz, int sirina) {
		StringBuffer rez = new StringBuffer();

		for(int i=0; i<niz.length(); i++) {
			rez.append(niz.charAt(i));
			if((i+1)%sirina == 0)
				rez.append("<br>\n");
		}
		niz = rez.toString().trim();
		if(niz.endsWith("<br>"))
			niz = niz.substring(0, niz.length()-4);

		return "<html>"+niz+"</html>";
	}


	/**
	 * Cuts out each found occurrence and searches again, so a cut can join new matches: "aabb"
	 * with "ab" counts 2.
	 */
	public static int postej(String niz, String podniz) {
		int pojavitve = 0;
		int kje;

		while((kje = niz.indexOf(podniz)) != -1) {
			pojavitve++;
			niz = niz.substring(0, kje)+niz.substring(kje+podniz.length());
		}

		return pojavitve;

	}

	/**
	 * Compares entries from index 1 on, ignoring case. It is true when every such entry of skupina
	 * matches the same position in podskupina, meaning podskupina's path starts with skupina's.
	 * Example: [x, A] and [y, a, B] give true.
	 */
	private static boolean jePodskupina(String skupina, String podskupina) {
		ArrayListPlus s = new ArrayListPlus(skupina);
		ArrayListPlus ps = new ArrayListPlus(podskupina);
		for(int i=1; i<s.size(); i++) {
			if(ps.size() <= i || !s.get(i).equalsIgnoreCase(ps.get(i)))
				return false;
		}
		return true;
	}

	/**
	 * For each row whose EM holds the share indicator, sums the values of non-share rows that are
	 * not excluded and that lie under its category path; an empty path takes all rows. It then
	 * applies the percentage and clamps. Share rows never feed other shares. Example: delez 10
	 * over a sum of 500 gives 50, and neVec 40 lowers it to 40.
	 */
	public static void popraviCenePostavkamDelez(ElementServer elementi) {
		if(elementi == null) return;
		for(int i=0; i<elementi.size(); i++) {
			String refEM = elementi.getString(i, "EM");
			if(refEM != null && refEM.contains(Element.Delez_Indikator)) {
				double vsota = 0;

				String refBaza = elementi.getString(i, "Kategorije");
				if(refBaza == null) refBaza = "";

				Delez delezObj = new Delez(elementi.getString(i, "IzracunKolicine"));
				double delez = delezObj.delez;
				double min = delezObj.neManj;
				double max = delezObj.neVec;

				for(int j=0; j<elementi.size(); j++) {
					String curEM = elementi.getString(j, "EM");
					if(curEM == null || curEM.contains(Element.Delez_Indikator)) continue;
					String elementID = elementi.getElement(j).get("ElementUniqueID");
					if(delezObj.excludedPostavke.contains(elementID)) continue;

					String curBaza = elementi.getString(j, "Kategorije");
					if(curBaza == null) curBaza = "";

					boolean pristejem = refBaza.isEmpty();
					if(!refBaza.isEmpty())
						pristejem |= jePodskupina(refBaza, curBaza);
					if(pristejem)
						vsota += elementi.getVrednost(j);
				}
				vsota *= (delez/100.0);

				// A zero bound means no limit. The maximum is applied before the minimum, so the
				// minimum wins when it exceeds the maximum.
				if(max != 0 && vsota > max) vsota = max;
				if(min != 0 && vsota < min) vsota = min;

				try{
					elementi.setVrednost(i, vsota);
				}
				catch(Exception e) {
				}
			}
		}
	}

	/**
	 * An empty share gives 0. Here the minimum is applied first, so the maximum wins if they
	 * conflict. Example: 5 percent of 1000 is 50, and neVec 30 gives 30. The value is rounded to
	 * two decimals by a string round trip.
	 */
	public static double getVrednostDelezaSkupine(String izrKol, double vsotaSkupine) {
		Delez delez = new Delez(izrKol);
		double vrednost = 0;
		if(!delez.isPrazen()) {
			double procent = 0;
			double max = 0;
			double min = 0;

			try {
				procent = delez.delez/100.0;
				min = delez.neManj;
				max = delez.neVec;
			}
			catch(Exception e) {
			}
			vrednost = procent*vsotaSkupine;
			if(min > 0 && vrednost < min) vrednost = min;
			if(max > 0 && vrednost > max) vrednost = max;
		}
		double zaokrozeno = CDouble.parseDouble(CDouble.toString(vrednost, 2));
		return zaokrozeno;
	}

	public static String getImeFirme(PropsReaderWritter props) {
		// A VerDat affiliation takes precedence over the configured company name; with neither, ""
		// is returned.
		if(VerDat.hasVerDatAffiliation())
			return VerDat.getVerDatAffiliation();
		else if(props != null)
			return props.getString("Predracun.imePodjetja", JBundle.getBMsg("MSG_PREDRACUN_REKLAMA"));
		return "";
	}

	/**
	 * Removes every bracket and splits on commas without trimming, so "[1, 2]" gives "1" and " 2".
	 * Null is caught and gives an empty list.
	 */
	public static ArrayList<String> getArrayFromStringList(String list) {
		ArrayList<String> rezultat = new ArrayList<String>();
		try {
			list = list.replaceAll("\\[", "");
			list = list.replaceAll("\\]", "");

			String [] deli = list.split(",");
			for(String del : deli)
				rezultat.add(del);
		}
		catch(Exception e) {
		}
		return rezultat;
	}

	/**
	 * Trims each entry and drops empty ones and those equal to "0".
	 */
	public static ArrayList<String> precistiArrayList(ArrayList<String> seznam) {
		ArrayList<String> rezultat = new ArrayList<String>();
		for(String element : seznam) {
			element = element.trim();
			if(element.isEmpty() || element.equals("0"))
				continue;
			rezultat.add(element);
		}
		return rezultat;
	}


	public static ArrayList<String> vejiceVPike(ArrayList<String> stevila) {
		ArrayList<String> rezultat = new ArrayList<String>();
		for(String string : stevila) {
			rezultat.add(CDouble.lociloVPiko(string, ','));
		}
		return rezultat;
	}

	/**
	 * Parsable amounts are reformatted to two decimals with a euro sign. Otherwise the sign is
	 * appended unless the trimmed text already ends with it; null gives "".
	 */
	public static String getCenoZEUR(String znesek) {
		if(znesek == null) return "";
		double dZnesek = 0;
		try {
			dZnesek = CDouble.parseDouble(znesek);
			return CDouble.toString(dZnesek, 2, true)+"\u20ac";
		}
		catch(Exception e) {
		}
		if(!znesek.trim().endsWith("\u20ac"))
			znesek += "\u20ac";
		return znesek;
	}

	public static String removeControlCharacters(String niz) {
		String rezultat = "";
		for(int i=0; i<niz.length(); i++) {
			int znak = (int)niz.charAt(i);
			// Keeps newline, carriage return, tab and every code above 31, including 127; other
			// codes below 32 are dropped.
			if(znak == '\n' || znak == '\r' || znak == '\t' || znak > 31)
				rezultat += (char)znak;
		}
		return rezultat;
	}

	public static String odstraniPikoNaKoncu(String niz) {
		if(niz == null) niz = "";
		niz = niz.trim();
		// Only the first "..." becomes the ellipsis character, so "a..." ends as "a…" and is not
		// stripped. Dots left after that are removed, as in "Konec.." giving "Konec".
		niz = niz.replaceFirst("[.][.][.]", "\u2026");
		while(niz.endsWith("."))
			niz = niz.substring(0, niz.length()-1);
		return niz;
	}

	/**
	 * Removes one leading or trailing "..." or "…" depending on kje; a null kje returns niz
	 * unchanged.
	 */
	public static String brezTrehPikic(String niz, KJE kje) {
		if(kje == KJE.KONEC) {
			if(niz.endsWith("..."))
				return niz.substring(0, niz.length()-3);
			else if(niz.endsWith("\u2026"))
				return niz.substring(0, niz.length()-1);
			return niz;
		}
		else if(kje == KJE.ZACETEK) {
			if(niz.startsWith("..."))
				return niz.substring(3);
			else if(niz.startsWith("\u2026"))
				return niz.substring(1);
			return niz;
		}
		return niz;
	}

	public static String brezTrehPikicKjerkoli(String niz) {
		return niz.replaceAll("\u2026", "").replaceAll("\\.\\.\\.", "");
	}

	public static boolean vsebujeTriPikice(String niz, KJE kje) {
		if(null != kje) switch (kje) {
			case KONEC:
				return niz.endsWith("...") || niz.endsWith("\u2026");
			case ZACETEK:
				return niz.startsWith("...") || niz.startsWith("\u2026");
		}
		return false;
	}

	/**
	 * Null gives "". "..." is preferred over "…" when both occur, and the text before the first
	 * marker is returned untrimmed, unlike oznakaTriPikeDrugiDel, which trims.
	 */
	public static String oznakaTriPikePrviDel(String oznaka) {
		if(oznaka == null) return "";

		String locilo = null;
		if(oznaka.contains("...")) locilo = "...";
		else if(oznaka.contains("\u2026")) locilo = "\u2026";
		if(locilo != null) {
			int pos = oznaka.indexOf(locilo);
			return oznaka.substring(0, pos);
		}
		return oznaka;
	}

	public static String zdruzenOpisPrviDel(String opis) {
		// Splits at the first separator; without one, both this and zdruzenOpisDrugiDel return the
		// whole opis.
		int i = opis.indexOf(NorvarexGlobal.LOCILO_OPIS_VARIANTA);
		if(i == -1) return opis;
		return opis.substring(0, i).trim();
	}

	public static String zdruzenOpisDrugiDel(String opis) {
		int i = opis.indexOf(NorvarexGlobal.LOCILO_OPIS_VARIANTA);
		if(i == -1) return opis;
		return opis.substring(i + NorvarexGlobal.LOCILO_OPIS_VARIANTA.length()).trim();
	}

	public static String oznakaTriPikeDrugiDel(String oznaka) {
		String locilo = null;
		if(oznaka.contains("...")) locilo = "...";
		else if(oznaka.contains("\u2026")) locilo = "\u2026";
		if(locilo != null) {
			int pos = oznaka.indexOf(locilo);
			return oznaka.substring(pos + locilo.length(),oznaka.length()).trim();
		}
		return oznaka;
	}

	public static int string2Int(String number) {
		try {
			return Integer.parseInt(number);
		}
		catch(Exception e) {
			return 0;
		}
	}

	public static String zamenjajPalcke(String niz) {
		if(niz == null) niz = "";
		// "[|]" matches a literal pipe; the replacement string is read with regex replacement
		// rules.
		return niz.replaceAll("[|]", NorvarexGlobal.nadomestekPalcke);
	}

	/**
	 * Drops a prefix up to a dot found in the first six characters, such as a numbering, before
	 * comparing without case. So "12. Zidovi" equals "zidovi", but so would "a.b" and "b".
	 */
	public static boolean equalsOpis(String opis1, String opis2) {
		int i1 = opis1.indexOf(".");
		if(i1 > -1 && i1 < 6)
			opis1 = opis1.substring(i1+1).trim();
		int i2 = opis2.indexOf(".");
		if(i2 > -1 && i2 < 6)
			opis2 = opis2.substring(i2+1).trim();
		return opis1.toUpperCase().equals(opis2.toUpperCase());
	}

	/**
	 * Lists of different sizes never match; entries are compared position by position with
	 * equalsOpis.
	 */
	public static boolean equalsKategorije(ArrayListPlus kat1, ArrayListPlus kat2) {
		if(kat1.size() != kat2.size()) return false;
		for(int i=0; i<kat1.size(); i++)
			if(!equalsOpis(kat1.get(i), kat2.get(i)))
				return false;
		return true;
	}

	/**
	 * Stores the loaded image in NorvarexGlobal.ikonaPrograma before setting it; any failure is
	 * logged and the window keeps its current icon.
	 */
	public static void naloziIkono(Frame okno, String ikona) {
		try {
			ImageIcon frameIcon = new ImageIcon(Thread.currentThread().getContextClassLoader().getResource(ikona));
			NorvarexGlobal.ikonaPrograma = frameIcon.getImage();
			if(NorvarexGlobal.ikonaPrograma != null)
				okno.setIconImage(NorvarexGlobal.ikonaPrograma);
		}
		catch(Exception e) {
			JenLog.logErr("Napaka pri nalaganju ikone (%s)", e.toString());
		}
	}

	public static void ustvariBackup(String backupFolder, String fileName, TreeSet<String> koncnice, int cnt) {
		ustvariBackup(backupFolder, fileName, koncnice, cnt, false);
	}

	/**
	 * Copies fileName, and every sibling file with the same base name and one of the extensions in
	 * koncnice, into backupFolder as "name.ext_NN". When ignoreTime is false, nothing is copied if
	 * the newest backup is under an hour old. It reuses the oldest slot once cnt backups exist.
	 */
	public static void ustvariBackup(String backupFolder, String fileName, TreeSet<String> koncnice, int cnt, boolean ignoreTime) {
		File path = new File(fileName).getParentFile();
		String nameExt = FilenameUtils.getExtension(fileName);
		String nameNoPath = FilenameUtils.getBaseName(fileName);
		String nameFull = nameNoPath+"."+nameExt;

		File backupPath = new File(backupFolder);

		if(!backupPath.exists())
			backupPath.mkdirs();

		int numberOfBackups = 0;
		File oldestFile = null;
		long timeOfLastBackupFile = 0;
		{
			String[] files = backupPath.list();
			for (int i = 0; i < files.length; i++) {
				File cFile = new File(backupPath, files[i]);

				// Backups are recognised only by the "base.ext" name prefix, so sibling copies of
				// other extensions are not counted here.
				if (files[i].startsWith(nameFull)) {
					numberOfBackups++;
					long cTm = cFile.lastModified();
					long oFFL = (oldestFile != null ? oldestFile.lastModified() : 0);
					if ((oldestFile == null) || (cFile.lastModified() < oldestFile.lastModified())) {
						oldestFile = cFile;
					}
					if (cFile.lastModified() > timeOfLastBackupFile)
						timeOfLastBackupFile = cFile.lastModified();
				}
			}
		}
		long odZadnjegaBackupa = System.currentTimeMillis() - timeOfLastBackupFile;
		// 3600000 ms is one hour.
		if(!ignoreTime && odZadnjegaBackupa < 3600000)
			return;

		// With fewer than cnt backups the next number is the current count. Example: two existing
		// backups give _02. At cnt or more, the oldest file's suffix is reused, so _00, _01 and
		// _02 with _01 oldest overwrite _01.
		int fileNumber = numberOfBackups;
		if(oldestFile != null && numberOfBackups>=cnt) {
			String oldestName = oldestFile.getPath();
			int pos = oldestName.lastIndexOf("_");
			// The suffix is taken only when exactly two characters follow the last underscore;
			// otherwise the count is kept.
			if(pos == (oldestName.length()-3)) {
				try {
					fileNumber = Integer.parseInt(oldestName.substring(pos+1));
				}
				catch(Exception e) {
				}
			}
		}

		// A null set is replaced; a set passed by the caller gets the main extension added to it.
		if(koncnice == null) koncnice = new TreeSet<String>();
		koncnice.add(nameExt);

		for(String koncnica : koncnice) {
			String inFilename = nameNoPath+'.'+koncnica;
			String outFilename = String.format("%s_%02d", inFilename, fileNumber);

			try {
				// preserveFileDate is false, so each copy is stamped with the copy time, which the
				// age and oldest-file checks above depend on. A missing sibling or a failed copy
				// is skipped silently.
				FileUtils.copyFile(new File(path, inFilename), new File(backupFolder, outFilename), false);
			}
			catch(Exception e) {
			}
		}
	}

	/**
	 * Restarts one character after each hit, so overlaps count: "aaa" with "aa" gives 2, whereas
	 * postej would give 1.
	 */
	public static int countMatches(String str, String subStr) {
		int last = 0;
		int count = 0;

		do {
			last = str.indexOf(subStr, last) + 1;
			if(last>0) count++;
		}
		while(last > 0);

		return count;
	}

	/**
	 * Newlines become spaces so a note can span lines. Each "(npr. ...)" up to the first closing
	 * parenthesis is appended to nprs, and a null list is ignored.
	 */
	public static void poisciNpr(String niz, ArrayList<String> nprs) {
		if(nprs == null) return;
		niz = niz.replaceAll("\n", " ");
		Pattern pattern = Pattern.compile("(\\(npr\\.[^)]*\\))");
		Matcher matcher = pattern.matcher(niz);
		while (matcher.find())
			nprs.add(matcher.group());
	}

	public static void main(String [] args) {
		// Prints " [...] je to 15 din", the case where the kept start is clamped to nothing.
		System.out.println(skrajsajNizSredina("tralala je to 15 din", 18, 12));
	}
}
