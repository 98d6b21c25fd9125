/*
 * Records usage events for catalogue elements in a local STAT table and later copies them to a
 * server table. zabelezi tags each element with an action code and queues it, then, when the
 * static zaklenjenaBaza flag is clear, inserts the whole queue into STAT with Status 0.
 * posljiPodatke runs on its own thread: it reads every Status 0 row, inserts it into the server
 * table with installation details added, and deletes the local row. The flag is shared by both
 * paths so that a flush and a send do not touch STAT at the same time; ustvariTabelo must have
 * created STAT before either runs.
 */
package si.norvarex.server;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.entity.Element;
import si.norvarex.tools.JenLog;

public class StatistikaUporabe {
	
	/**
	 * The STAT_ codes double as indexes into STAT_TEXT, so STAT_UPO=3 is stored as Akcija
	 * "Uporaba"; zabelezi rejects any code outside 0..4.
	 */
	public static final int STAT_NOV=0;
	public static final int STAT_SPRDOC=1;
	public static final int STAT_SPRBAZA=2;
	public static final int STAT_UPO=3;
	public static final int STAT_UPOM=4;
	/**
	 * Key under which zabelezi stores the action code inside the caller's own element, as a string
	 * such as "3".
	 */
	private static final String akcijaID="__AKCIJA__"; 
	
	public static String [] STAT_TEXT={"Nov","SprDoc","SprBaza","Uporaba","Most"};
	
	
	public static final String localImeTabele="STAT";
	/**
	 * The server table name carries the value of getLetnica(), so each such value writes to its
	 * own table.
	 */
	public static final String globalImeTabele="STATISTIKA"+NorvarexGlobal.verzija.getLetnica();
	//                                  0     1          2     3     4     5      6         7           8     9        10    11      12
	private static final String insertSQL="INSERT INTO "+globalImeTabele+ " (Datum, CDStevilka, Tip, B,   Akcija, Sifra, Podrocje, Kategorija, Opis, Podopis, Delo, Material, Cas ) VALUES  (?,     ?,          ?,   ?,   ?,      ?,     ?,        ?,          ?,    ?,       ?,    ?,        ?);";
	
	/**
	 * Elements waiting to be written to STAT; they stay here while the flag is set and go out on
	 * the next call that finds it clear.
	 */
	private static ArrayList<Element> elementi = new ArrayList<Element>();
	
	private static boolean zaklenjenaBaza=false;
	
	public static boolean uporabaIzMosta=false;
	
	/**
	 * Polls up to 10 times, 10 ms apart (about 100 ms in all), while the flag is set. It returns
	 * true when the flag is seen clear with attempts left; if the flag never clears, i ends at -1
	 * and it returns false. Interrupts during sleep are ignored.
	 */
	private static boolean pocakajNaOdklepBaze(){
		int i=10;
		while(zaklenjenaBaza && i-->0){
			try{
			Thread.sleep(10);}
			catch(Exception e){
				
			}
		}
		return i>0;
	}
	
	/**
	 * Table names are compared exactly with "STAT", so a database that reports the name in another
	 * case will get the create script run again. Any failure, including in the script, is only
	 * logged.
	 */
	public static void ustvariTabelo(){
		
		Statement s=Baze.jcGetStatement(Baze.uBazeName);
		boolean obstaja=false;
		try {
			DatabaseMetaData md = s.getConnection().getMetaData();
			ResultSet rs = md.getTables(null, null, "%", null);
			while (rs.next()) {
			  if(localImeTabele.equals(rs.getString(3))) obstaja=true;
			}
			
			if(obstaja) return;
			
			String cSql=DBOrodja.getFileContFromResource("SQL/dbc-stat-local-create.sql");
			
			s.execute(cSql);
			
		} catch (Exception e) {
			JenLog.logErr("Tezave pri ustvarjanju tabele '"+localImeTabele+"': "+e.toString());
		}
	}
	
	/**
	 * A null element adds nothing and only forces a flush, first waiting briefly for the send
	 * thread to release the flag. If the flag is still set, queued elements stay in the list and
	 * nothing is written now.
	 */
	public static void zabelezi(Element elt,int kaj){
		if(kaj<0 || kaj>4) return;
		
		if(elt!=null){
		elt.put(akcijaID,Integer.toString(kaj));
		
		elementi.add(elt);}
		
		if(elt==null) pocakajNaOdklepBaze();
		
		if(!zaklenjenaBaza) {
			zaklenjenaBaza=true;
			Statement s = Baze.jcGetStatement(Baze.uBazeName);
			for(Element e:elementi){
				String akcija=STAT_TEXT[Integer.parseInt(e.get(akcijaID))];
				String podrocje=e.get(Element.getKategorijaID(1));
				String kategorija=e.get(Element.getKategorijaID(2));
				String opis=e.get(Element.getOpisID(1));
				String podopis=e.get(Element.getOpisID(3));
				String delo=e.get("CenaD");
				String material=e.get("CenaM");
				String cas=e.get("Ure");
				// Joins the three number parts with dots, e.g. N1 "4", N2 "12", N3 "7" gives
				// "4.12.7".
				String sifra=e.get("N1")+"."
							+e.get("N2")+"."
							+e.get("N3");
				
				//                                                     0    1             2        3             4             5         6         7          8
				String sql="INSERT INTO STAT (Status, Akcija, Sifra, Podrocje, Kategorija, Opis, Podopis, Delo, Material, Cas)VALUES (0,      ?,      ?,     ?,        ?,          ?,    ?,       ?,    ?,        ?)";
				try(PreparedStatement ps=s.getConnection().prepareStatement(sql)){
				ps.setString(1,akcija);
				ps.setString(2,sifra);
				ps.setString(3,podrocje);
				ps.setString(4,kategorija);
				ps.setString(5,opis);
				ps.setString(6,podopis);
				ps.setString(7,delo);
				ps.setString(8,material);
				ps.setString(9,cas);
				ps.executeUpdate();
					}
				catch(Exception ex){
					JenLog.logErr("Tezave pri zapisu v tabelo 'STAT': "+ex.toString());
				}
			}
		elementi=new ArrayList<Element>();
		zaklenjenaBaza=false;
		}
	}
	
	/**
	 * Sleeps for sekunde seconds (e.g. 10 gives 10000 ms) on a new thread, then starts the send;
	 * an interrupted sleep still leads to a send.
	 */
	public static void posljiPodatkeOStatistikiZZamikom(final int sekunde){
		new Thread(){
			public void run(){
				try {
					Thread.sleep(1000*sekunde);
				} catch (Exception e) {}
				
				posljiPodatke();
			}
		}.start();
	}
	
	/**
	 * V ozadju prenese neposlane lokalne zapise statistike na streznik.
	 */
	public static void posljiPodatke(){
		new Thread() {
			public void run(){
				
				pocakajNaOdklepBaze();
				
				// Gives up when the flag stays set past the wait, so this send is skipped rather
				// than queued.
				if(zaklenjenaBaza) return;

				
				zaklenjenaBaza=true;
				
				
				try{
	
				// rs.deleteRow below needs an updatable result set from this statement.
				Statement sSrc = Baze.jcGetStatement(Baze.uBazeName,true);
				
				Connection con=ServerConnection.getConnectionToServer();
				
				
				if(con==null) {
					throw new Exception("Connection with 'getConnectionToServer()' method failed.");
				}
				
				PreparedStatement sDst = con.prepareStatement(insertSQL);
				
				String sql="SELECT * FROM STAT "                   
						 + "WHERE STATUS=0";
				//Vsi neposlani zapisi!!!
				ResultSet rs = sSrc.executeQuery(sql);
				
				while(rs.next()) {
					
					String akcija=rs.getString("Akcija");
					String podrocje=rs.getString("Podrocje");
					String kategorija=rs.getString("Kategorija");
					String opis=rs.getString("Opis");
					String podopis=rs.getString("Podopis");
					String delo=rs.getString("Delo");
					String material=rs.getString("Material");
					String cas=rs.getString("Cas");
					String sifra=rs.getString("Sifra");
					
					
					String CDStevilka="";
					String Tip="";
					String B="";
					
					// If any lookup fails, the fields not yet filled stay empty strings and the
					// row is still sent.
					try{
						CDStevilka=VerDat.getVerDatNumber();
						Tip=NorvarexGlobal.verzija.getKratkoIme();
						B=Integer.toString(NorvarexGlobal.mainApp.registracija.getPodatkiORegistraciji().getSteviloRegistriranih());
					}
					catch(Exception e) {}
					
					// The timestamp is the moment of sending in 24-hour form, not when the event
					// was recorded.
					String datum=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
					
					sDst.setString(1,datum);
					sDst.setString(2,CDStevilka);
					sDst.setString(3,Tip);
					sDst.setString(4,B);
					sDst.setString(5,akcija);
					sDst.setString(6,sifra);
					sDst.setString(7,podrocje);
					sDst.setString(8,kategorija);
					sDst.setString(9,opis);
					sDst.setString(10,podopis);
					sDst.setString(11,delo);
					sDst.setString(12,material);
					sDst.setString(13,cas);
					
					sDst.executeUpdate();
					// The local row is removed only after its server insert returns, so an
					// exception stops the loop and leaves that row and all later ones at Status 0
					// for the next send.
					rs.deleteRow();
					}
				
				sSrc.close();
				sDst.close();
				
		}
		catch(Exception e){
			JenLog.logErr("Tezave pri zapisu statistike: "+e.toString());
		}
		finally
		{
			// Clears the flag on success and on failure alike, so later flushes are not blocked.
			zaklenjenaBaza=false;
		}
			
			}
		}.start();
		
	}
	
	/**
	 * Deletes every row in STAT, including ones not yet sent.
	 */
	public static void pobrisiVsebinoTabele(){
		try{
		Statement s = Baze.jcGetStatement(Baze.uBazeName);
		
		String sql="DELETE FROM STAT";
		
		s.execute(sql);
		}
		catch(Exception e){
			JenLog.logErr("Tezave pri brisanju statistike: "+e.toString());
		}
	}
	
	
	public static void main(String[] args) {
		
		// hh is the 12-hour clock, unlike the HH used for sent records.
		String datum=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date());
		System.out.println(datum);
		if(1==1)System.exit(0);
		
		StatistikaUporabe.posljiPodatkeOStatistikiZZamikom(10);ustvariTabelo();
		Element e=new Element();
		e.put(Element.getKategorijaID(1),"GD");
		StatistikaUporabe.zabelezi(e, 0);
		e=new Element();
		e.put(Element.getKategorijaID(1),"ZD");
		StatistikaUporabe.zabelezi(e, 1);
		e=new Element();
		e.put(Element.getKategorijaID(1),"SE");
		StatistikaUporabe.zabelezi(e, 3);
		Scanner sc=new Scanner(System.in);
		sc.nextInt();
		e.put(Element.getKategorijaID(1),"Na koncu1");
		StatistikaUporabe.zabelezi(e, 3);
		e.put(Element.getKategorijaID(1),"Na koncu2");
		StatistikaUporabe.zabelezi(e, 3);
		e.put(Element.getKategorijaID(1),"Na koncu3");
		StatistikaUporabe.zabelezi(e, 3);
		e.put(Element.getKategorijaID(1),"Na koncu4");
		StatistikaUporabe.zabelezi(e, 3);
		// The null element queues nothing and only flushes what the earlier calls left in the
		// list.
		StatistikaUporabe.zabelezi(null,0);
	}

	
}
