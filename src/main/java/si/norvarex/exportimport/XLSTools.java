/*
 * Converts between spreadsheet files and semicolon-separated text. getExcelFileContentInCSVFormat
 * reads every sheet of an existing workbook into one text string. createXLSFromCSV builds an XLSX
 * workbook from text organised around the PredracunExportImportCSV markers. That workbook holds an
 * optional first page, a sheet per top-level description section (or per section of any depth when
 * razsirjeno is set), a quantity-times-price formula per item and total formulas that chain upward
 * into a recap sheet. createSimpleXLSFromCSV writes a flat one-sheet grid. Two private helpers
 * make sheet names unique and strip HTML to plain text, and main prints that same HTML regex chain
 * applied to a sample string.
 */
package si.norvarex.exportimport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.ComparisonOperator;
import org.apache.poi.ss.usermodel.ConditionalFormattingRule;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.PatternFormatting;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.SheetConditionalFormatting;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import si.norvarex.entity.Popust;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JenDlg;
import si.norvarex.tools.Orodja;

public class XLSTools {

    /**
     * Opens the input with WorkbookFactory, so both .xls and .xlsx content is read, and appends
     * each row as one line of semicolon-joined cell texts. Numbers, and formulas whose cached
     * result is numeric, go through CDouble.toString with 2 as the second argument. Cached string
     * results use the rich text, other formula results give an empty field, and the remaining cell
     * types use Cell.toString. Any exception is swallowed and whatever text was built so far is
     * returned, so an unreadable file yields "".
     */
    public static String getExcelFileContentInCSVFormat(final File file) {
        String separator = ";";

        String fileContent = "";
        try (FileInputStream is = new FileInputStream(file)) {
            Workbook wb = WorkbookFactory.create(is);
            for (int sh = 0; sh <= wb.getNumberOfSheets(); sh++) {
                Sheet sheet = wb.getSheetAt(sh);
                if (sheet != null) {
                    for (int r = 0; r <= sheet.getLastRowNum(); r++) {
                        Row row = sheet.getRow(r);
                        if (row == null) {
                            fileContent += "\n";
                        } else {
                            String lineContent = "";
                            for (int i = 0; i <= row.getLastCellNum(); i++) {
                                Cell cell = row.getCell(i);
                                if (cell == null) {
                                    // A missing cell adds a single space, preceded by the
                                    // separator unless it opens the line. The "; " pairs are
                                    // collapsed below, so cells "A", missing, "B" build "A; ;B"
                                    // and end up as "A;;B".
                                    lineContent += (lineContent.isEmpty() ? "" : separator) + " ";
                                } else {
                                    CellType ct = cell.getCellTypeEnum();
                                    String cellValue = "";
                                    switch (ct) {
                                        case NUMERIC:
                                            cellValue = CDouble.toString(cell.getNumericCellValue(), 2);
                                            break;
                                        case FORMULA:
                                            switch (cell.getCachedFormulaResultTypeEnum()) {
                                                case NUMERIC:
                                                    cellValue = CDouble.toString(cell.getNumericCellValue(), 2);
                                                    break;
                                                case STRING:
                                                    cellValue = cell.getRichStringCellValue().toString();
                                                    break;
                                                default:
                                                    break;
                                            }
                                            break;
                                        default:
                                            cellValue = cell.toString();
                                    }

                                    // Tekst lahko ima novo vrstico, kar pomeni ločilo
                                    if (cellValue.contains("\n")) {
                                        cellValue = "\"" + cellValue + "\"";
                                    }

                                    lineContent += (lineContent.isEmpty() ? "" : separator) + cellValue;
                                }
                            }
                            // The replacement runs over the whole line, so it also removes a space
                            // that follows a semicolon inside a cell's own text.
                            fileContent += (fileContent.isEmpty() ? "" : "\n") + lineContent.replaceAll("; ", ";");
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        return fileContent;
    }

    /**
     * Returns ime unchanged when no sheet has that name, otherwise tries suffixes " (2)", " (3)"
     * and so on, cutting ime so the result stays within 31 characters. Example: a taken
     * 31-character name becomes its first 27 characters plus " (2)"; from " (10)" on, only 26
     * characters are kept.
     */
    private static String edinstvenoImeLista(final Workbook wb, final String ime) {
        String novo = ime;
        for (int i = 2; wb.getSheet(novo) != null; i++) {
            String pripona = " (" + i + ")";
            novo = ime.substring(0, Math.min(ime.length(), 31 - pripona.length())) + pripona;
        }
        return novo;
    }

    /**
     * Decides by the lower-cased file name suffix alone; the file's content is not inspected.
     */
    public static boolean isXLSFile(final File file) {
        String fileNameX = file.getName().toLowerCase();

        return (fileNameX != null && (fileNameX.endsWith(".xls") || fileNameX.endsWith(".xlsx")));
    }

    /**
     * Turns closing div and p tags and br into line breaks, replaces any other tag (or run of tags
     * separated only by whitespace, across lines too) with one space, squeezes repeated spaces and
     * drops spaces at each line start. Example: "<div> a<br>b</div>" becomes "  a\nb\n", then "
     * a\nb\n", then "a\nb\n".
     */
    private static String htmlTOtxt(final String htmlText) {
        return htmlText
                .replaceAll("<(/(div|p)|br)>", "\n")
                .replaceAll("(?s)<[^>]*>(\\s*<[^>]*>)*", " ")
                .replaceAll(" +", " ")
                .replaceAll("(^|\n) *", "$1");
    }

    /**
     * Lines up to the first one starting with "-----" are header key/value pairs. After it, a
     * description line opens a nesting level, other lines become rows of the current sheet, and a
     * total line writes a sum formula and closes a level. Totals are then gathered into the recap
     * sheet. Write errors are shown via JenDlg.Obvestilo and not thrown.
     */
    public static void createXLSFromCSV(String filename, final String csvContent, boolean razsirjeno) {
        XSSFWorkbook workbook = new XSSFWorkbook();

        XSSFSheet pss = null;
        // The first-page sheet exists only when the marker appears, and it is created before
        // "Rekapitulacije" so it comes first in tab order.
        if (csvContent.contains("__prvaStran__;true")) {
            pss = workbook.createSheet("Prva stran");
        }

        XSSFSheet sheet = workbook.createSheet("Rekapitulacije");
        XSSFCellStyle wrapCS = workbook.createCellStyle();
        wrapCS.setWrapText(true);
        XSSFCellStyle yellowCS = workbook.createCellStyle();
        yellowCS.setFillForegroundColor(IndexedColors.LIGHT_YELLOW.getIndex());
        yellowCS.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        // rekap keeps the recap sheet while sheet is re-pointed to each new section sheet; until
        // the first description line, rows are written to the recap sheet itself.
        XSSFSheet rekap = sheet;
        RekapData skupnaRekap = new RekapData("SKUPNA REKAPITULACIJA", "");
        String[] vrstice = csvContent.split("\n");
        // trNivo is the current nesting level: 0 outside any section, 1 inside a top section, 2 or
        // more inside a subsection. skupajN1 and skupajN2 collect cell references to be summed by
        // the next level-1 and deeper total line respectively.
        int trNivo = 0;
        String opisN1 = "";
        String opisN2 = "";
        ArrayList<String> skupajN1 = new ArrayList<>();
        ArrayList<String> skupajN2 = new ArrayList<>();
        boolean preskocilZacetek = false;
        int rowNo = 0;

        HashMap<String, String> prvaStranVrstice = new HashMap<>();

        for (String vrstica : vrstice) {
            // Trimming also drops a trailing carriage return, so CRLF text splits the same way as
            // LF text.
            vrstica = vrstica.trim();

            // Header phase: each line up to and including the separator only records its first two
            // fields as key and value, and a repeated key replaces the earlier value.
            if (preskocilZacetek == false) {
                String vrDeli[] = vrstica.split(";");

                if (vrDeli.length > 1) {
                    prvaStranVrstice.put(vrDeli[0], vrDeli[1]);
                }

                // Preskoči začetne vrstice do ločilne črte
                if (vrstica.startsWith("-----")) {
                    preskocilZacetek = true;
                }
                continue;
            }

            // Blank lines are dropped only while rowNo is 0, before anything is written to the
            // current sheet; later blank lines go through the normal row handling.
            if (rowNo == 0 && vrstica.isEmpty()) {
                continue;
            }

            // Runs once, on the first line after the header phase, because prvaStranVrstice is set
            // to null at the end. The 9-by-4 grid of empty cells makes every getRow/getCell below
            // non-null, and width 10240 is in 1/256 of a character, i.e. 40 characters.
            if (pss != null && prvaStranVrstice != null) {
                // Kreiraj osnovno tabelo
                for (int i = 0; i <= 8; i++) {
                    Row r = pss.createRow(i);
                    for (int j = 0; j <= 3; j++) {
                        r.createCell(j);
                    }
                }

                pss.setColumnWidth(1, 10240);
                pss.setColumnWidth(3, 10240);

                CellStyle cellStyle = pss.getWorkbook().createCellStyle();
                cellStyle.setWrapText(true);

                int maxLines = 1;

                if (prvaStranVrstice.containsKey("levo_besedilo")) {
                    String levaO = htmlTOtxt(prvaStranVrstice.get("levo_besedilo")).trim();

                    // Line count is the number of characters removed by deleting newlines plus
                    // one: "a\nb\nc" has length 5 and 3 without newlines, giving 3. Row 1 gets the
                    // default height times the larger of the two counts.
                    int numberOfLLines = levaO.length() - levaO.replaceAll("\n", "").length() + 1;
                    if (numberOfLLines > maxLines) {
                        maxLines = numberOfLLines;
                    }

                    pss.getRow(1).getCell(1).setCellValue(levaO);
                    pss.getRow(1).getCell(1).setCellStyle(cellStyle);
                }

                if (prvaStranVrstice.containsKey("desno_besedilo")) {
                    String desnaO = htmlTOtxt(prvaStranVrstice.get("desno_besedilo")).trim();

                    int numberOfDLines = desnaO.length() - desnaO.replaceAll("\n", "").length() + 1;
                    if (numberOfDLines > maxLines) {
                        maxLines = numberOfDLines;
                    }

                    pss.getRow(1).getCell(3).setCellValue(desnaO);
                    pss.getRow(1).getCell(3).setCellStyle(cellStyle);
                }

                pss.getRow(1).setHeightInPoints(pss.getDefaultRowHeightInPoints() * maxLines);

                if (prvaStranVrstice.containsKey("Naslovnik")) {
                    pss.getRow(3).getCell(1).setCellValue(prvaStranVrstice.get("Naslovnik"));
                }
                if (prvaStranVrstice.containsKey("Naslov")) {
                    pss.getRow(4).getCell(1).setCellValue(prvaStranVrstice.get("Naslov"));
                }
                if (prvaStranVrstice.containsKey("Pošta")) {
                    pss.getRow(5).getCell(1).setCellValue(prvaStranVrstice.get("Pošta"));
                }

                if (prvaStranVrstice.containsKey("Ime")) {
                    pss.getRow(7).getCell(1).setCellValue(prvaStranVrstice.get("Ime"));
                }

                if (prvaStranVrstice.containsKey("Opis")) {
                    pss.getRow(8).getCell(1).setCellValue(prvaStranVrstice.get("Opis"));
                }

                prvaStranVrstice = null;
            }

            // This marker line resets the level to 0 and writes no row.
            if (vrstica.equalsIgnoreCase(";" + PredracunExportImportCSV.KONEC_UVODA)) {
                trNivo = 0;
            } else {
                // The description text, with quotes removed and made sheet-safe, is cut to 31
                // characters. It is made unique only when a sheet is actually created for it, and
                // then it falls through to be written as an ordinary row on that sheet.
                if (PredracunExportImportCSV.vrsticaJeOpis(vrstica)) {
                    trNivo++;

                    // Max dolžina imena sheeta je 31
                    String novOpis = WorkbookUtil.createSafeSheetName(vrstica.replaceAll("\"", "").trim());
                    if (novOpis.length() > 31) {
                        novOpis = novOpis.substring(0, 31);
                    }
                    if (trNivo == 1 || razsirjeno == true) {
                        novOpis = edinstvenoImeLista(workbook, novOpis);
                    }

                    if (trNivo == 1) {
                        opisN1 = novOpis;
                    } else {
                        opisN2 = novOpis;
                    }

                    if (trNivo == 1 || razsirjeno == true) {
                        sheet = workbook.createSheet(novOpis);
                        sheet.setColumnWidth(1, 10240);
                        rowNo = 0;
                    }
                }

                Row row = sheet.createRow(rowNo);
                String[] deli = vrstica.split(";");

                // Sums the references collected for this level: subsection totals at level 1, item
                // rows deeper. Example: items in 0-based rows 3 and 4 give "F4+F5". In extended
                // mode a level-1 total writes neither label nor formula, since its sum is passed
                // to the recap instead.
                if (PredracunExportImportCSV.vrsticaJeSkupaj(vrstica)) {
                    ArrayList<String> numbers = trNivo == 1 ? skupajN1 : skupajN2;

                    if (trNivo != 1 || razsirjeno == false) {
                        Cell cell = row.createCell(1);
                        cell.setCellValue(deli[1]);
                        cell.setCellStyle(wrapCS);
                    }

                    String fmla = "";

                    for (String p : numbers) {
                        fmla += (fmla.isEmpty() ? "" : "+") + p;
                    }

                    if (fmla.isEmpty() == false && (razsirjeno == false || trNivo != 1)) {
                        Cell cellF = row.createCell(5);
                        cellF.setCellFormula(fmla);
                    }

                    // A subsection total registers its own F cell for the enclosing top section: a
                    // plain reference when it shares the top sheet, or a sheet-qualified one such
                    // as 'Name'!F7 when razsirjeno gave it its own sheet.
                    numbers.clear();
                    if (trNivo >= 2) {
                        if (razsirjeno == false) {
                            skupajN1.add("F" + (rowNo + 1));
                        } else {
                            skupajN1.add("'" + opisN2 + "'" + "!" + "F" + (rowNo + 1));
                        }
                    }

                    // Closing a subsection returns to level 1 and passes its label, minus any
                    // SKUPAJ_OPIS prefix, to dodajOtroka. Closing a top section returns to level 0
                    // and passes to dodaj either the joined subsection references (extended mode)
                    // or a reference to this total cell.
                    if (trNivo > 1) {
                        trNivo = 1;
                        if (deli[1].startsWith(PredracunExportImportCSV.SKUPAJ_OPIS)) {
                            deli[1] = deli[1].substring(PredracunExportImportCSV.SKUPAJ_OPIS.length());
                        }
                        skupnaRekap.dodajOtroka(deli[1], "'" + sheet.getSheetName() + "'" + "!" + "F" + (rowNo + 1));
                    } else {
                        trNivo = 0;

                        if (razsirjeno == true) {
                            skupnaRekap.dodaj(opisN1, fmla);
                        } else {
                            skupnaRekap.dodaj(opisN1, "'" + opisN1 + "'" + "!" + "F" + (rowNo + 1));
                        }
                    }
                } else {
                    // Kreiraj pravila pri eksportu Excel tabele.
                    SheetConditionalFormatting sheetCF = sheet.getSheetConditionalFormatting();
                    ConditionalFormattingRule ruleEQ0 = sheetCF.createConditionalFormattingRule(ComparisonOperator.EQUAL, "0", null);
                    PatternFormatting fillEQ0 = ruleEQ0.createPatternFormatting();
                    fillEQ0.setFillBackgroundColor(IndexedColors.YELLOW.index);
                    fillEQ0.setFillPattern(PatternFormatting.SOLID_FOREGROUND);

                    ConditionalFormattingRule ruleNEQ0 = sheetCF.createConditionalFormattingRule(ComparisonOperator.NOT_EQUAL, "0", null);
                    PatternFormatting fillNEQ0 = ruleNEQ0.createPatternFormatting();
                    fillNEQ0.setFillBackgroundColor(IndexedColors.GREY_25_PERCENT.index);
                    fillNEQ0.setFillPattern(PatternFormatting.SOLID_FOREGROUND);

                    ConditionalFormattingRule cfRules[] = {ruleEQ0, ruleNEQ0};

                    ConditionalFormattingRule ruleEmpty = sheetCF.createConditionalFormattingRule(ComparisonOperator.EQUAL, "\"\"");
                    PatternFormatting fillEmpty = ruleEmpty.createPatternFormatting();
                    fillEmpty.setFillBackgroundColor(IndexedColors.YELLOW.index);
                    fillEmpty.setFillPattern(PatternFormatting.SOLID_FOREGROUND);

                    ConditionalFormattingRule ruleNEmpty = sheetCF.createConditionalFormattingRule(ComparisonOperator.NOT_EQUAL, "\"\"");
                    PatternFormatting fillNEmpty = ruleNEmpty.createPatternFormatting();
                    fillNEmpty.setFillBackgroundColor(IndexedColors.GREY_25_PERCENT.index);
                    fillNEmpty.setFillPattern(PatternFormatting.SOLID_FOREGROUND);

                    ConditionalFormattingRule emptyRules[] = {ruleEmpty, ruleNEmpty};

                    int cellNo = 0;
                    for (int c = 0; c < deli.length; c++) {
                        Cell cell = row.createCell(cellNo);
                        CellRangeAddress[] regions = {
                            new CellRangeAddress(rowNo, rowNo, cellNo, cellNo)
                        };
                        if (c == 1) {
                            cell.setCellStyle(wrapCS);
                        }

                        boolean applyCF = false;
                        if (deli[c].startsWith(PredracunExportImportCSV.yellowCell)) {
                            // replaceAll reads yellowCell as a regular expression and removes
                            // every match in the field.
                            deli[c] = deli[c].replaceAll(PredracunExportImportCSV.yellowCell, "");
                            applyCF = true;
                        }

                        // Columns D, E and H (indexes 3, 4, 7) are stored as numbers; F (5) is
                        // always a formula whatever its field holds; every other column is text
                        // with enclosing quotes stripped and "!!n!!" turned into line breaks.
                        switch (c) {
                            case 3:
                            case 4:
                            case 7:
                                double vrednost = CDouble.parseDouble(deli[c]);

                                cell.setCellValue(vrednost);

                                if (applyCF == true) {
                                    sheetCF.addConditionalFormatting(regions, cfRules);
                                }
                                break;
                            case 5:
                                // Column F is quantity times price. Row indexes are 0-based and
                                // formulas are 1-based, so rowNo 4 gives "D5 * E5". A discount in G
                                // (labour/material, with the material price in H) reduces the price.
                                Popust pop = new Popust(deli.length > 7 ? deli[6] : "0");
                                // With more than seven fields, E minus H is scaled by 100 minus
                                // the first discount and H by 100 minus the second, then divided
                                // by 100; with both discounts 0 this equals D times E.
                                cell.setCellFormula(deli.length > 7 ? String.format(Locale.ROOT, "D%1$d * ((E%1$d - H%1$d) * %2$s + H%1$d * %3$s) / 100", rowNo + 1, 100 - pop.getPopustD(), 100 - pop.getPopustM())
                                        : String.format("D%d * E%d", rowNo + 1, rowNo + 1));
                                break;
                            default:
                                String izpis = deli[c].trim();

                                if (izpis.startsWith("\"") && izpis.endsWith("\"")) {
                                    izpis = izpis.substring(1, izpis.length() - 1);
                                }
                                izpis = izpis.replaceAll("!!n!!", "\n");

                                cell.setCellValue(izpis);
                                if (applyCF == true) {
                                    sheetCF.addConditionalFormatting(regions, emptyRules);
                                }
                                break;
                        }
                        cellNo++;
                    }

                    // Rows with more than three fields count as items, and their F cell is queued
                    // for the next total line.
                    if (deli.length > 3) {
                        skupajN2.add("F" + (rowNo + 1));
                    }
                }

                // rowNo advances for every written row, description lines included.
                rowNo++;
            }
        }

        int rRowNo = 0;
        // Putting skupnaRekap at the head of its own elts makes the loop write the overall block
        // first, then one block per entry; the inner loop skips that self reference.
        skupnaRekap.elts.add(0, skupnaRekap);
        rekap.setAutobreaks(false);
        rekap.setColumnWidth(0, 10240);
        // Each block is a title row, then its elts two rows apart with their formula in column C,
        // then a SKUPAJ row summing those cells. Example: entries at rRowNo 2 and 4 give "C3+C5",
        // and the manual page break falls after the gap row below SKUPAJ.
        for (RekapData rekapitulacija : skupnaRekap.elts) {
            // Dodaj rekapitulacijo
            Row rRow = rekap.createRow(rRowNo);
            rRowNo += 2;

            String fmlaSkupaj = "";

            // Naslovna vrstica rekapitulacije
            rRow.createCell(0).setCellValue((rekapitulacija.opis.equals(skupnaRekap.opis) ? "" : "REKAPITULACIJA - ") + rekapitulacija.opis);

            for (RekapData rd : rekapitulacija.elts) {
                if (rd == skupnaRekap) {
                    continue;
                }

                rRow = rekap.createRow(rRowNo);
                rRow.createCell(0).setCellValue(rd.opis);

                if (rd.fmla.isEmpty() == false) {
                    Cell cellF = rRow.createCell(2);
                    cellF.setCellFormula(rd.fmla);
                }

                fmlaSkupaj += (fmlaSkupaj.isEmpty() ? "" : "+") + "C" + (rRowNo + 1);

                rRowNo += 2;
            }

            // Skupaj vrstica
            rRow = rekap.createRow(rRowNo);
            rRow.createCell(0).setCellValue("SKUPAJ");

            if (fmlaSkupaj.isEmpty() == false) {
                Cell cellF = rRow.createCell(2);
                cellF.setCellFormula(fmlaSkupaj);
            }

            rekap.setRowBreak(rRowNo + 1);
            rRowNo += 2;
        }

        // The separator text closes the recap sheet, leaving one empty row after the last block.
        rekap.createRow(rRowNo++).createCell(0).setCellValue(PredracunExportImportCSV.lociloVrsticnaCrta);

        // Preveri, da ima filename ustrezno končnico
        String ext = Orodja.getExtension(new File(filename)).toUpperCase();
        if (!ext.equals("XLS") && !ext.equals("XLSX")) {
            filename = Orodja.getNameWithoutExtension(filename) + ".xlsx";
        }

        // The workbook is closed only after a successful write.
        try (FileOutputStream fis = new FileOutputStream(filename)) {
            workbook.write(fis);
            workbook.close();
        } catch (Exception e) {
            JenDlg.Obvestilo(e.toString());
        }
    }

    /**
     * One row per line and one cell per semicolon field; String.split drops trailing empty fields,
     * so "a;b;;" gives two cells. Fields that parse as numbers once commas become points ("1,5")
     * are stored numerically, while quoted text loses its quotes and has "!!n!!" turned into line
     * breaks. It returns "" on success or the exception text, and createSheet runs outside the
     * try, so its exceptions reach the caller.
     */
    public static String createSimpleXLSFromCSV(String filename, String sheetName, final String csvContent) {
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sheet = workbook.createSheet(sheetName);
        XSSFCellStyle cs = workbook.createCellStyle();
        cs.setWrapText(true);

        String[] vrstice = csvContent.split("\n");
        int rowNo = 0;

        for (String vrstica : vrstice) {
            Row row = sheet.createRow(rowNo++);
            String[] deli = vrstica.split(";");
            int cellNo = 0;

            for (int c = 0; c < deli.length; c++) {
                Cell cell = row.createCell(cellNo);

                if (NumberUtils.isNumber(deli[c].replaceAll("[,]", "."))) {
                    cell.setCellValue(CDouble.parseDouble(deli[c]));
                } else {
                    String vrd = deli[c];
                    if (vrd.startsWith("\"") && vrd.endsWith("\"")) {
                        vrd = vrd.substring(1, vrd.length() - 1);
                        vrd = vrd.replaceAll("!!n!!", "\n");
                    }
                    cell.setCellValue(vrd);
                }
                cellNo++;
            }
        }

        try (FileOutputStream fis = new FileOutputStream(filename)) {
            workbook.write(fis);
            workbook.close();

            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * Prints what the same regex chain as htmlTOtxt makes of nested div, p and br markup with
     * padded text.
     */
    public static void main(String args[]) {
        String inpo = "<div font-family=\"Arial font-size:8px\">       To je hec<br>x</div><p>test</p>"
                + "     <div font-family=\"Arial font-size:8px\">       To je huc     </div>"
                + "     <div font-family=\"Arial font-size:8px\">       To je hic     </div>";
        String strippedText = inpo.replaceAll("<(/(div|p)|br)>", "\n").replaceAll("(?s)<[^>]*>(\\s*<[^>]*>)*", " ").replaceAll(" +", " ").replaceAll("(^|\n) *", "$1");
        System.out.println(strippedText);
    }
}
