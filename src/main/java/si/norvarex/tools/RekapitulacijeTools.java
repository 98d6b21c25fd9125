/*
 * Builds a summary table of element values grouped by their category path and stores it in the
 * Rekapit database table. zberiInZapisiPodatkeZaRekapitulacijo walks the elements and skips group
 * heads and elements of the introductory category. For each category level from index 1 it adds
 * the element's value under a group key made of the levels above it, then adds a row with an empty
 * description under the full path. dodajRekapitulacijoNaPravoMesto merges or places each row, and
 * odstraniPrazneEdince filters the list. The table is then dropped, recreated and filled in list
 * order.
 */
package si.norvarex.tools;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;

import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.entity.Element;
import si.norvarex.entity.Rekapitulacija;

public class RekapitulacijeTools {
    /**
     * Rows are matched by the (skupina, opis) pair, so a repeated pair only grows its vrednost. A
     * new row is inserted after the run of rows that already share its group, which keeps every
     * group's rows contiguous.
     */
    static void dodajRekapitulacijoNaPravoMesto(ArrayList<Rekapitulacija> rekapitulacije, String skupina, String opis, double vrednostElementa) {
        Rekapitulacija rek = null;
        for (Rekapitulacija oiv : rekapitulacije) {
            if (oiv.skupina.equals(skupina) && oiv.opis.equals(opis)) {
                rek = oiv;
                break;
            }
        }

        if (rek != null) {
            rek.vrednost += vrednostElementa;
        } else {
            rek = new Rekapitulacija(skupina, opis, vrednostElementa);
            // new entry goes after the last existing entry of the same group, or at the end
            int idx = 0;
            // Finds the first row of this group; if the group is absent, idx ends at size() and
            // the row is appended.
            for (; idx < rekapitulacije.size() && !rekapitulacije.get(idx).skupina.equals(skupina); idx++) {
                ;
            }
            if (idx < rekapitulacije.size()) {
                // Skips past the group's contiguous run so the new row lands directly after its
                // last member.
                for (; idx < rekapitulacije.size() && rekapitulacije.get(idx).skupina.equals(skupina); idx++) {
                }
            }

            rekapitulacije.add(idx, rek);
        }
    }

    /**
     * A row with an empty opis is kept only when some other row has the same skupina. A group
     * whose only row is its empty-description total is dropped; rows with a description are always
     * kept.
     */
    static ArrayList<Rekapitulacija> odstraniPrazneEdince(ArrayList<Rekapitulacija> rekapitulacije) {
        ArrayList<Rekapitulacija> novaTabela = new ArrayList<>();
        for (int i = 0; i < rekapitulacije.size(); i++) {
            Rekapitulacija rek = rekapitulacije.get(i);
            if (rek.opis.isEmpty()) {
                for (int j = 0; j < rekapitulacije.size(); j++) {
                    Rekapitulacija brat = rekapitulacije.get(j);
                    if (i != j) {

                        if (brat.skupina.equals(rek.skupina)) {
                            novaTabela.add(rek);
                            break;
                        }
                    }
                }
            } else {
                novaTabela.add(rek);
            }
        }
        return novaTabela;
    }

    public static void zberiInZapisiPodatkeZaRekapitulacijo(Iterable<Element> elementsIterator) {
        ArrayList<Rekapitulacija> rekapitulacije = new ArrayList<>();
        for (Element elt : elementsIterator) {
            if (elt.isOceSkupine() || Element.Kategorija_Uvodnih_Dolocil.equals(elt.getKategorijo(1))) {
                continue;
            }

            // Values are rounded to two decimals before summing, so totals add up the rounded
            // amounts.
            double vrednostElementa = CDouble.decimalke(elt.getVrednost(false), 2);

            ArrayListPlus kategorije = elt.getKategorijeList();
            String kljuc = "";
            for (int j = 1; j < kategorije.size(); j++) {
                String opis = kategorije.get(j).trim();
                dodajRekapitulacijoNaPravoMesto(rekapitulacije, kljuc, opis, vrednostElementa);

                kljuc = kljuc + (kljuc.isEmpty() ? "" : " | ") + opis;
            }

            dodajRekapitulacijoNaPravoMesto(rekapitulacije, kljuc, "", vrednostElementa);
        }

        rekapitulacije = odstraniPrazneEdince(rekapitulacije);

        try {
            Statement s = Baze.jcGetStatement(Baze.uBazeName);
            // The drop has its own try, so a missing table does not stop the recreate and inserts
            // that follow.
            try {
                s.execute("DROP TABLE Rekapit");
            } catch (Exception e) {
            }
            String cSql = DBOrodja.getFileContFromResource("SQL/dbc-rekapitulacije.sql");
            s.execute(cSql);

            // IDs start at 0 and follow list order, so the group-contiguous ordering is kept in
            // the ID sequence.
            int nextID = 0;
            for (Rekapitulacija oiv : rekapitulacije) {
                // The value is formatted with a '.' separator because it is placed straight into
                // the SQL text; group and description are bound as parameters.
                String vrednostS = CDouble.toString(oiv.vrednost, 2, '.');
                String sql = String.format("insert into Rekapit (ID, Skupina, Opis, Vrednost)"
                        + " VALUES (%d, ?,    ?, %s)", nextID++, vrednostS);
                PreparedStatement ps = s.getConnection().prepareStatement(sql);
                ps.setString(1, oiv.skupina);
                ps.setString(2, oiv.opis);
                ps.execute();
                ps.close();
            }
        } catch (Exception e) {
            // Any failure is only logged. Rows inserted before it stay in the table.
            JenLog.logErr("Napaka pri zapisu elementov rekapitulacije: " + e.toString());
        }
    }
}
