package si.norvarex.tools;

import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.db.Baze;
import si.norvarex.reg.PodatkiORegistraciji;

public class IzvozBazeVTXT {
    /**
     * vrne tabelo kot arraylist
     * @param s
     * @param N baza in nivo
     * @param polja
     * @param tipIzvoza 0-vsi, 1 ali 2 - zapisi z lastna enako tipu, 3 - vsi z lastna <> 0
     * @return
     */
    private static ArrayList<String> getTabela(Statement s, String N, String polja[], int tipIzvoza) {
        ArrayList<String> vsebina = new ArrayList<>();
        try {
            ResultSet rs;
            // N is the base plus level, for example "PN1", which gives table CenPN1.
            String query="select * from Cen"+ N;
            if(tipIzvoza==1 || tipIzvoza==2){
                query+=" where lastna="+tipIzvoza;
            } else if(tipIzvoza==3){
                // Type 0, or any other value, exports every row unfiltered.
                query+=" where lastna <> 0"; //osebno - vsi z lastna <> 0
            }
            rs = s.executeQuery(query);
            
            while (rs.next()) {
                StringBuffer vrstica = new StringBuffer();

                for (String stolpec : polja) {
                    if (vrstica.length() > 0) {
                        // The separator is written only between fields, never at the start of a
                        // line.
                        vrstica.append(NorvarexGlobal.eximLocilo);
                    }
                    // Separator characters inside a value are replaced, so a row splits back into
                    // the same columns. A null column throws and fails the export.
                    vrstica.append(rs.getString(stolpec).replace(NorvarexGlobal.eximLocilo, NorvarexGlobal.eximNadomestilo));
                }
                
                vsebina.add(vrstica.toString());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        
        return vsebina;
    }

    public static void izvozi(String filename, ArrayList<String> N, ArrayList<Integer> tipIzvoza, boolean obvesti) {
        PrintCoder pw = null;

        try {
            pw = new PrintCoder(new File(filename));
        } catch (Exception e) {
            JenDlg.Obvestilo(JBundle.getBMsg("TXTIZVOZ_NAPAKA_PRI_PISANJU_DATOTEKE", e.toString()));
            return;
        }
        
        // On a parse or registration error, letter collection stops early, so the header may list
        // fewer letters.
        ArrayList<Character> nC = new ArrayList<>();
        try {
            for(String bb : N){

                if(bb.equals("P")){
                    nC.add('P');
                }
                else{
                    nC.add(PodatkiORegistraciji.getCrkaBaze(Integer.parseInt(bb)));
                }
            }        
        } catch (Exception e) { //baza P in ni dostopa do registracije
            
        }  
        
        try {
            //za vsako bazo in za vse N
            pw.println("#" + Orodja.trenutniDatum() + " " 
                    + nC
                );
            for(int i=0;i<N.size();i++){
                // Like the search, base "P" reads from the user database.
                Statement s = Baze.jcGetStatement(N.get(i).equals("P") ? Baze.uBazeName : Baze.cBazeName);
                for (int j = 1; j <= 3; j++) {
                    String nLevel = "N" + String.valueOf(j);
                    // Section header format is !@base@level@type. Each data line that follows is
                    // prefixed with base@.
                    pw.println("!@"+N.get(i)+"@" + nLevel + "@" + tipIzvoza.get(i));

                    //zapiši tabelo
                    for (String vrstica : getTabela(s, N.get(i) + nLevel, NorvarexGlobal.eximPoljaN[j - 1], tipIzvoza.get(i))) {
                        pw.println(N.get(i)+"@"+vrstica);
                    }
                }
            }
                
            // The writer is closed only on success; an exception leaves it open.
            pw.close();
            
            if(obvesti){
                JenDlg.Obvestilo(String.format(JBundle.getBMsg("IZVOZ__TXT_USPEL"), filename));
            }
        } catch (Exception e) {
            JenLog.logErr(e.toString()); 
            if(obvesti){
                JenDlg.Obvestilo(String.format(JBundle.getBMsg("IZVOZ__TXT_NIUSPEL"), filename) + e.toString());
            }     
        }
    }
}
