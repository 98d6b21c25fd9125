/*
 * Searches descriptions for a text and shows the hits as a three-branch Swing tree: rows of the
 * N1, N2 and N3 tables of one or every base, elements of known files, and elements of the document
 * open in the form. doSearch builds the tree, then isciPoBazi queries each level of a base and
 * hangs every row under its ancestors, which dodajOcete looks up with getOpis and dodaj creates
 * once per id through a shared map. oznaciZadetek wraps matched text in a highlighting font tag,
 * and prestejZadetke counts labels carrying that tag to fill each heading's "(%d)". Text is
 * lowercased first, and % acts as a wildcard both in SQL LIKE and in the regexes.
 */
package si.norvarex.tools;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import si.norvarex.appMain.NorvarexGlobal;
import si.norvarex.appMain.RunningConf;
import si.norvarex.db.Baze;
import si.norvarex.entity.Dokument;
import si.norvarex.entity.Element;
import si.norvarex.server.DnevnikIskanja;
import si.norvarex.view.SearchTabPanel;

/**
 * Enostaven iskalnik po Ceningih
 *
 */
public class Iskalnik {
    /**
     * Each %% pair becomes a literal %, so the text is wrapped as LIKE '%text%' and matched
     * anywhere in the lowercased Opis. Example: beton gives like '%beton%'. A % typed by the user
     * stays a LIKE wildcard.
     */
    static String iskalniSQL = "select * from %s where lower(Opis) like '%%%s%%'" ;
    /**
     * Appended once per synonym, each adding an OR alternative to the same WHERE clause.
     */
    static String iskalniSQLdodatek = " or lower(Opis) like '%%%s%%'" ;
    
    /**
     * Description of a top-level record: N1 equals the given code and both lower levels are 0.
     */
    static String iskanjeOpisa1 = "select Opis from %s where N1='%s' and N2=0 and N3=0";
    /**
     * dodajOcete uses this with the level-1 table and N2 0 for the second ancestor, and with the
     * level-2 table and a real N2 for the third.
     */
    static String iskanjeOpisa2 = "select * from %s where N1='%s' and N2=%s and N3=0";
    
    /**
     * prestejZadetke finds hits by looking for this exact string, so the tag written by
     * oznaciZadetek and the one searched for must stay identical.
     */
    private static final String HTML_SEARCH_BEGIN = "<font style=\"BACKGROUND-COLOR: yellow\" color=FF00FF>";
    private static final String HTML_SEARCH_END = "</font>";
    
    /**
     * isce opis v bazi dbn, sql z %s
     * @param dbn
     * @param sqlNiz
     * @param args
     * @return 
     */
    static String getOpis(String dbn, String sqlNiz, Object ... args){
        // A fresh statement per call; the caller's open result set is left untouched.
        Statement stat1 = Baze.jcGetStatement(dbn);
        // args fill the %s slots in order, so their count and order must match the template.
        String sql = String.format(sqlNiz, args);
        String opisN1; ResultSet rst1;
        
        try {
            rst1 = stat1.executeQuery(sql);
            // Only the first row is read; no row gives "", and a failing query also gives "" after
            // logging.
            if (rst1.next()) {
                opisN1 = rst1.getString("Opis");
            } else {
                opisN1 = "";
            }
            rst1.close();
            stat1.close();
        } catch (SQLException e) {
            JenLog.logErr("getOpis: %s", e.getMessage());
            opisN1 = "";
        }
        return opisN1;
    }
    
    /**
     * poisce st. zadetkov v node in podnode in v nadpis (n.p. "st. elementov (%d)") vstavi st. zadetkov
     * @param node DefaultMutableTreeNode
     * @return stevilo zadetkov
     */
    static int prestejZadetke(DefaultMutableTreeNode node) {
        // Counts hits in the whole subtree: each child adds 1 when its label holds the highlight
        // tag, plus whatever its own subtree counts. Example: a base node holding an untagged
        // ancestor with two tagged children counts 0+2, so "X (%d)" becomes "X (2)".
        int steviloPod = 0;
        try {
            for (int i = 0; i < node.getChildCount(); i++) {
                boolean isZadetek = false;
                try {
                    String o = node.getChildAt(i).toString();
                    if(o.contains(HTML_SEARCH_BEGIN)){
                        isZadetek = true;
                    }
                } catch (Exception ignore) {}
                // Recursion also rewrites each descendant's user object to its label string. A
                // child that is not a DefaultMutableTreeNode makes the cast throw, and the outer
                // catch then stops counting its remaining siblings.
                steviloPod += (isZadetek ? 1 : 0) + prestejZadetke((DefaultMutableTreeNode) node.getChildAt(i));
            }
        } catch (Exception ignore) {
        }

        // Any "%d" in the node label, as in a heading like "Norvarex (%d)",
        // becomes the count. Labels with no %d are left as they are. A second call on the same
        // node finds no %d left and changes nothing.
        node.setUserObject(node.toString().replace("%d", String.valueOf(steviloPod)));
        
        return steviloPod;
    }

    /**
     * Obda prvi najdeni podniz z oznakami za poudarek
     * @param niz niz v katerem se deli najde rezultat
     * @param sinonimi kaj se išče, ločeno z ;
     * @return
     */
    private static String oznaciZadetek(String niz, String sinonimi) {
        // The search uses a lowercased copy while substrings are cut from the original, so the
        // returned text keeps its case.
        String maliNiz = niz.toLowerCase();
        sinonimi = sinonimi.toLowerCase();
        String novNiz = niz;
        String[] sinonimiList = sinonimi.split(";");

        for (String iskaniPodniz : sinonimiList) {
            // A trailing % adds nothing to a highlight, so it is dropped before the check for an
            // inner wildcard.
            if (iskaniPodniz.endsWith("%")) {
                iskaniPodniz = iskaniPodniz.substring(0, iskaniPodniz.length() - 1);
            }

            try {
                int zacetek = 0;
                int doKje = 0;
                if (!iskaniPodniz.contains("%")) {
                    //iskanje podniza
                    zacetek = maliNiz.indexOf(iskaniPodniz);
                    // A synonym not found gives zacetek -1 and is rejected below; an empty one
                    // gives a zero-length span and is rejected too.
                    doKje = zacetek + iskaniPodniz.length();
                } else { //% v niz za iskanje pomeni vsi vmes sledeči znaki
                    //zacetek prvega % in konec zadnjega %
                    int pos1 = iskaniPodniz.indexOf("%");
                    int pos2 = iskaniPodniz.lastIndexOf("%");

                    // Only the text before the first % and after the last % is used; anything
                    // between two wildcards is ignored. Example: ab%x%cd gives prefix ab and
                    // suffix cd.
                    String iskaniNizPrefix = iskaniPodniz.substring(0, pos1);
                    String iskaniNizSufix = iskaniPodniz.substring(pos2 + 1);

                    zacetek = maliNiz.indexOf(iskaniNizPrefix);
                    // The end is one past the first character of the suffix, searched from the
                    // prefix start in the original-case text.
                    doKje = niz.indexOf(iskaniNizSufix, zacetek) + 1;
                }
                // The first synonym giving a non-empty in-range span wins and later ones are not
                // tried; one that throws is skipped by the empty catch.
                if (zacetek >= 0 && doKje <= niz.length() && doKje - zacetek > 0) {
                    novNiz = niz.substring(0, zacetek) + HTML_SEARCH_BEGIN + niz.substring(zacetek, doKje) + HTML_SEARCH_END + niz.substring(doKje, niz.length());
                    return novNiz;
                }
            } catch (Exception ignore) {
            }
        }

        // No synonym matched, so the text comes back unchanged.
        return novNiz;
    }

    /**
     * doda 1 el v drevo in oznaci zadetek
     * @param N1N2N3
     * @param ime
     * @param nodesMap
     * @param root
     * @param iskaniNiz za oznaci
     * @return 
     */
    static DefaultMutableTreeNode dodaj(String N1N2N3, String ime,
            HashMap<String, DefaultMutableTreeNode> nodesMap,
            DefaultMutableTreeNode root,
            String iskaniNiz) {
        // Highlighting runs before the duplicate check, but a duplicate keeps the label made on
        // its first insert.
        ime = oznaciZadetek(ime, iskaniNiz);

        if (nodesMap.get(N1N2N3) != null) { //resevamo dodajanje istega iskanega niza
            // The caller then attaches children to the existing node, so ancestors shared by
            // several rows appear once per base.
            return nodesMap.get(N1N2N3);
        }

        // The html wrapper lets the tree render the highlight tag; the id is shown in bold before
        // the description.
        DefaultMutableTreeNode nov = new DefaultMutableTreeNode("<html><b> " + N1N2N3 + " </b> " + ime + "</html>");
        root.add(nov);        
        nodesMap.put(N1N2N3, nov);
        return nov;
    }

    /**
     * doda vse oceteke od tega gor ---> napolni tudi mapo id v nodes
     * @param mojID
     * @param baseRoot
     * @param currentBazaName
     * @param dbn 
     * @param sinonimi
     * @return zadnji el v drevesu torej base
     */
    static DefaultMutableTreeNode dodajOcete(String mojID,
            DefaultMutableTreeNode baseRoot,
            String currentBazaName,
            String dbn,
            String sinonimi,
            HashMap<String, DefaultMutableTreeNode> nodesMap) {
        // Each dot-separated part is one level; an id with no dot has no ancestors and goes
        // straight under baseRoot.
        String[] idDeli = mojID.split("[.]");
        if (idDeli.length == 1) {
            return baseRoot;
        }
        String trID = idDeli[0];
        String trIDN1 = idDeli[0] + "." + idDeli[1];
        String opisOceta;
        // Example id S.001.5.7: i=1 reads S from table 1 with iskanjeOpisa1, i=2 reads S.001 from
        // table 1 with N2 0, i=3 reads S.001.5 from table 2 with N1 S.001 and N2 5. Each ancestor
        // is added under the previous one, so the node returned is the direct parent S.001.5.
        for (int i = 1; i < idDeli.length; i++) { //prvo zaradi n1 rek da je 0 //n.p. S.001 ...
            //default je N2
            opisOceta = getOpis(dbn, i == 1 ? iskanjeOpisa1 : iskanjeOpisa2,
                    currentBazaName + (i < 3 ? 1 : 2),
                    i < 3 ? trID : trIDN1,
                    i < 3 ? 0 : idDeli[i - 1]);
            // getOpis runs even when trID is already in nodesMap, so every row costs one query per
            // ancestor; dodaj then returns the existing node.
            baseRoot = dodaj(trID, opisOceta, nodesMap, baseRoot, sinonimi);
            trID = trID + "." + idDeli[i];
        }

        return baseRoot; //back node
    }


    /**
     * glavni search
     */
    public static int doSearch(SearchTabPanel s123Res, String niz, boolean allBaze) {
        // The box shows the text as typed; everything below matches on the lowercased form.
        s123Res.iskaniNizTF.setText(niz);
        
        // LIKE compares against lower(Opis) and the regexes against lowercased descriptions, so
        // the search text must be lowercase from here on.
        niz = niz.toLowerCase();

        // Build the tree model
        DefaultMutableTreeNode mainRoot = new DefaultMutableTreeNode("Zadetki");
        // Heading labels keep %d until prestejZadetke replaces it with the subtree's hit count.
        DefaultMutableTreeNode baseRoot = new DefaultMutableTreeNode("Norvarex (%d)");
        DefaultMutableTreeNode filesRoot = new DefaultMutableTreeNode("V datotekah (%d)");
        DefaultMutableTreeNode dokumentRoot = new DefaultMutableTreeNode("V trenutnem dokumentu (%d)");
        
        mainRoot.add(baseRoot);
        mainRoot.add(filesRoot);
        mainRoot.add(dokumentRoot);

        JTree mTree = new JTree(mainRoot);
        // Only the model is taken over; this JTree only wraps the root.
        s123Res.resTree.setModel(mTree.getModel());

        //za vsako bazo
        int[] baze;
        // All bases are numbered 0 to count-1; otherwise only the current base is searched.
        if (allBaze) {
            baze = new int[NorvarexGlobal.mainApp.getNumberOfBazas()];
            for (int i = 0; i < baze.length; i++) {
                baze[i] = i;
            }
        } else { //zgolj trenutna
            baze = new int[1];
            baze[0] = NorvarexGlobal.mainApp.getCurrentBaza();
        }

        int steviloZadetkov = 0;
        
        for (int currentBaza : baze) {
            String baza = NorvarexGlobal.mainApp.registracija.getOpisBaze(currentBaza);
            // The first letter of the base description picks the synonym set; a null or empty
            // description gives an empty letter.
            String bazaCrka = (baza != null && !baza.isEmpty() ? baza.substring(0, 1) : "");
            String sinonimi = SinonimiIskanja.getSinonime(bazaCrka, niz);
            DefaultMutableTreeNode curBazaRoot = new DefaultMutableTreeNode(baza + " (%d)");
            baseRoot.add(curBazaRoot);
               
            int csz = isciPoBazi(currentBaza, curBazaRoot, sinonimi, niz);
            steviloZadetkov += csz;
            
            // isciPoBazi already replaced this heading's %d unless an SQL error stopped it; this
            // call covers that case and otherwise changes nothing.
            prestejZadetke(curBazaRoot);
            
            if(RunningConf.belezenjeIskanja){
                DnevnikIskanja.zapisiIskaniNiz(baza, niz, csz);
            }
        }

        // The overall heading is counted from highlight tags, not from the row counts summed
        // above.
        prestejZadetke(baseRoot);
        
        isciPoDatotekah(filesRoot, niz);
        prestejZadetke(filesRoot);
        
        isciPoDokumentu(dokumentRoot, niz);
        prestejZadetke(dokumentRoot);
        
        // Returns database rows only; file and document hits appear in the tree but are not added.
        return steviloZadetkov;
    }
    
    /**
     * iskalnik zgolj po trenutni bazi za zgolj en niz
     * @param bazaNumber
     * @param baseRoot
     * @param sinonimi
     * @param niz
     * @return
     */
    private static int isciPoBazi(int bazaNumber, DefaultMutableTreeNode baseRoot, String sinonimi, String niz) { //bazaNumber - 0, 1, 2...
        // Maps each row or ancestor id to its node so no id is added twice in this base; the empty
        // key maps to the base node itself.
        HashMap<String, DefaultMutableTreeNode> nodesMap = new HashMap<>();
        nodesMap.put("", baseRoot);//dodaj base
        
        String currentBazaName = "CEN" +
                NorvarexGlobal.mainApp.registracija.getImeBaze(bazaNumber) + "N";
        // Base P is read from a different database than the others.
        String dbn = NorvarexGlobal.mainApp.registracija.getImeBaze(bazaNumber).equals("P") ?
                Baze.uBazeName : Baze.cBazeName;
        String sqlDodatek = "";
        
        String[] sinonimiList = sinonimi.split(";");
        for (String sinonim : sinonimiList) {
            if (sinonim != null && !sinonim.isEmpty()) {
                //lower više ni potrebno
                sqlDodatek += String.format(iskalniSQLdodatek, sinonim.replace("'", "''"));
            }
        }
        
        // podvojeni narekovaji, da iskani niz ne prekine SQL niza
        String nizSql = niz.replace("'", "''");
        // The typed text goes first, so highlighting prefers it over any synonym.
        sinonimi = niz + ";" + sinonimi;
        int steviloZadetkov = 0; // st zadetkov v tej bazi
        Statement stat = null;
        ResultSet rst = null;
        try {
            //N1
            stat = Baze.jcGetStatement(dbn);
            // The table name ends in the level, so suffix 1, 2 or 3 selects N1, N2 or N3 rows.
            String tmpSql = String.format(iskalniSQL, currentBazaName + "1", nizSql) + sqlDodatek;
            rst = stat.executeQuery(tmpSql);
            
            while (rst.next()) {
                // Every returned row counts, even if its label ends up without a highlight.
                steviloZadetkov++;
                String n1n1 = rst.getString("N1");                
                DefaultMutableTreeNode oce = dodajOcete(n1n1, baseRoot, currentBazaName, dbn, sinonimi, nodesMap);
                dodaj(n1n1, rst.getString("Opis"), nodesMap, oce, sinonimi);
            }
            
            rst.close();
            stat.close();

            //N2
            stat = Baze.jcGetStatement(dbn);
            tmpSql = String.format(iskalniSQL, currentBazaName + "2", nizSql) + sqlDodatek;
            rst = stat.executeQuery(tmpSql);
            while (rst.next()) {
                steviloZadetkov++;
                // A row's id joins its level codes with dots, which dodajOcete splits apart again.
                String n1n2 = rst.getString("N1") + "." + rst.getString("N2");
                DefaultMutableTreeNode oce = dodajOcete(n1n2, baseRoot, currentBazaName, dbn, sinonimi, nodesMap);
                dodaj(n1n2, rst.getString("Opis"), nodesMap, oce, sinonimi);
            }
            rst.close();
            stat.close();
            
            //N3
            stat = Baze.jcGetStatement(dbn);
            tmpSql = String.format(iskalniSQL, currentBazaName + "3", nizSql) + sqlDodatek;
            rst = stat.executeQuery(tmpSql);
            
            while (rst.next()) {
                steviloZadetkov++;
                String n1n2n3 = rst.getString("N1") + "." + rst.getString("N2") + "." + rst.getString("N3");
                DefaultMutableTreeNode oce = dodajOcete(n1n2n3, baseRoot, currentBazaName, dbn, sinonimi, nodesMap);
                dodaj(n1n2n3, rst.getString("Opis"), nodesMap, oce, sinonimi);
            }
            
            // Fills this base heading's %d once all three levels are in.
            prestejZadetke(baseRoot);
        } catch (SQLException e) {
            // A failing query ends the search in this base; rows already added stay and their
            // count is returned.
            JenLog.logErr("Napaka pri iskanju: %s", e.getMessage());
        } finally {
            // Closes whatever is still open: the N3 result and statement after success, or the
            // failing ones after an error.
            try {
                if (rst != null) rst.close();
            } catch (SQLException ignore) {}
            try {
                if (stat != null) stat.close();
            } catch (SQLException ignore) {}
        }
        
        return steviloZadetkov;
    }
    
    /**
     * Searches each known file's elements and adds, for each file with hits, a node holding one
     * child per matching element.
     */
    private static void isciPoDatotekah(DefaultMutableTreeNode filesRoot, String iskaniNiz) {
        //zamenjaj % z .* regex
        String iskaniRegex = ".*" + Pattern.quote(iskaniNiz).replace("%", "\\E.*\\Q") + ".*";
        //brez upoštevanja velikih in malih črk

        DefaultMutableTreeNode fileNode = new DefaultMutableTreeNode();
        int zadetkiVDatotekah = 0;

        ArrayList<String> datoteke = ZnaneNorvarexDatoteke.getZnaneDatoteke();
        for(String fileName : datoteke){
            // A node is made for every file but is attached only when the file has hits.
            fileNode = new ToolTipTreeNode(Orodja.extractFileName(fileName), fileName);
            Dokument doc = Dokument.newDokument(fileName);
            // A file for which no document is returned is skipped.
            if(doc == null){
                continue;
            }
            
            int zadetkiVDatoteki = 0;
            int i = 0;
            for (Element e : doc.elementsIterator()) {
                // Most opens the file with its groups dissolved, so group headers are not counted.
                if (e.isOceSkupine()) continue;
                // i is a 1-based position counted over non-header elements only.
                i++;
                String opis = e.getElementOpis(4);

                // matches() must cover the whole text, so the leading and trailing .* turn it into
                // a contains test. Example: bet%on becomes .*\Qbet\E.*\Qon\E.*, matching any
                // description with bet followed somewhere later by on.
                if (opis.toLowerCase().matches(iskaniRegex)) { //dodaj
                    
                    zadetkiVDatotekah++;
                    zadetkiVDatoteki++;

                    String niz = oznaciZadetek(opis, iskaniNiz);
                    
                    // Carries the element's position and its running hit number within this file.
                    FileToOpenInMost node = new FileToOpenInMost(doc, i, zadetkiVDatoteki, niz);
                    fileNode.add(node);
                }
            }
            if(zadetkiVDatoteki > 0){ //zapisuj le datoteke, ki vsebujejo rezultate                                
                filesRoot.add(fileNode);
            }
        }        
    }
    
    /**
     * Searches the document shown in the form; nothing is added when the form or its document is
     * absent.
     */
    private static void isciPoDokumentu(DefaultMutableTreeNode dokumentRoot, String iskaniNiz) {
        //zamenjaj % z .* regex
        String iskaniRegex = ".*" + Pattern.quote(iskaniNiz).replace("%", "\\E.*\\Q") + ".*";
        //brez upoštevanja velikih in malih črk
        
        int zadetkiVDokumentu = 0;

        if(NorvarexGlobal.mainApp.predracunPanel == null){
            return;
        }
        
        Dokument doc = NorvarexGlobal.mainApp.predracunPanel.getDokumentFromForm();
        if(doc == null){
            return;
        }
        
        int i = 0;
        for (Element e : doc.elementsIterator()) {
            String opis = e.getElementOpis(4);

            if (opis.toLowerCase().matches(iskaniRegex)) { //dodaj
                
                zadetkiVDokumentu++;

                String niz = oznaciZadetek(opis, iskaniNiz);
                    
                // Here the index is 0-based and counts every element, unlike the file search.
                ElementToOpenInPredracun node = new ElementToOpenInPredracun(i, niz);
                dokumentRoot.add(node);                    
            }
            // Incremented after use, so the first element is 0.
            i++;
        }           
    }
}
