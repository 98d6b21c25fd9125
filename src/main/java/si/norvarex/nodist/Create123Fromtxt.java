/*
 * Swing window that imports '@'-separated text files into database tables. The user picks a
 * database directory, which checkForDB offers to create when missing, and a text file. Each of the
 * three import buttons opens a statement through Baze.jcGetStatement, using the database path
 * plus, when the checkbox is ticked, the option text from passTF. It then runs table-creation
 * scripts loaded through DBOrodja.getFileCont and reads the file line by line, inserting one row
 * per accepted line. Progress is appended to msgArea through addMsg, and the last chosen paths are
 * kept in user Preferences.
 */
package si.norvarex.nodist;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Scanner;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import si.norvarex.db.Baze;
import si.norvarex.db.DBOrodja;
import si.norvarex.tools.CDouble;
import si.norvarex.tools.JenLog;
import si.norvarex.tools.Orodja;
import si.norvarex.tools.ThreeNumbersNS;

public class Create123Fromtxt extends javax.swing.JFrame
   {
   /**
    * fileDialog1 picks only directories and is used for the database; fileDialog2 accepts files or
    * directories and is used for the text file.
    */
   private JFileChooser fileDialog1, fileDialog2;
   /**
    * Holds the keys LastDir1 and LastDir2, so each chooser reopens at the path chosen last time.
    */
   private Preferences userPrefs;

   /**
    * Turns a number written with dot thousands separators and a comma decimal into the form
    * BigDecimal parses. It removes every dot, then turns each comma into a dot, so "1.234,50"
    * becomes "1234,50" and then "1234.50". A string with two commas ends up with two dots.
    */
   private static String vejiceVPike(String stevilo)
      {
      // The regex [.] matches a literal dot only; a bare "." would match every character.
      StringBuffer b = new StringBuffer(stevilo.replaceAll("[.]", ""));
      for (int i = 0; i < b.length(); i++) if (b.charAt(i) == ',') b.setCharAt(i, '.');
      return b.toString();
      }

   /**
    * Prepares sql on the connection behind s and binds the values to placeholders 1..n in the
    * order given. The number of values must equal the number of '?' in sql. The prepared statement
    * is closed in the finally block even when binding or execution throws.
    */
   private static void izvediInsert(Statement s, String sql, Object... vrednosti) throws SQLException
      {
      PreparedStatement ps = s.getConnection().prepareStatement(sql);
      try
         {
         for (int i = 0; i < vrednosti.length; i++) ps.setObject(i + 1, vrednosti[i]);
         ps.executeUpdate();
         }
      finally
         {
         ps.close();
         }
      }

   // odstranimo vse od znaka # dalje
   String odstraniHash(String niz)
      {
      // A string without '#' is returned unchanged; "Opis#x" becomes "Opis".
      int pos = niz.indexOf("#");
      if (pos != -1)
         niz = niz.substring(0, pos);
      return niz;
      }

   /**
    * Fills the tables Cen<num>n1, Cen<num>n2 and Cen<num>n3. Each line goes to one of them, chosen
    * by which of its three dotted number parts are nonzero.
    */
   void new123FromTxt(String num, String txtName) throws Exception
      {
      addMsg("Connecting to DB...");
      // The connection string is the database path, with the passTF text appended verbatim only
      // when passCB is ticked.
      Statement s = Baze.jcGetStatement(imeBazeTF.getText() + (passCB.isSelected() ? passTF.getText() : ""));

      // Collects the messages of failing scripts. Each script is still attempted after an earlier
      // one fails, so all errors are reported together.
      String msg = "";
      addMsg("Creating tables...");
      try
         {
         // The script is loaded with num passed along; the inserts below expect the tables it
         // creates to be named Cen<num>n1..n3.
         String cSql = DBOrodja.getFileCont("/SQL/dbc-n1.sql", String.valueOf(num));
         s.execute(cSql);
         }
      catch (Exception e)
         {
         msg += e.getMessage();
         }
      try
         {
         String cSql = DBOrodja.getFileCont("/SQL/dbc-n2.sql", String.valueOf(num));
         s.execute(cSql);
         }
      catch (Exception e)
         {
         msg += e.getMessage();
         }
      try
         {
         String cSql = DBOrodja.getFileCont("/SQL/dbc-n3.sql", String.valueOf(num));
         s.execute(cSql);
         }
      catch (Exception e)
         {
         msg += e.getMessage();
         }

      // Any script error stops the method here, before a single line of the file is read.
      if (!msg.equals("")) throw new Exception(msg);

      addMsg("Adding data...");
      int noI = 0;
      // The file is read as UTF-8. Field 0 holds the dotted number, field 1 the text, and for
      // levels 1 and 2 an optional field 2 holds the link.
      Scanner sc = new Scanner(new File(txtName), "UTF-8");
      String vrstica;
      while (sc.hasNextLine())
         {
         try
            {
            vrstica = sc.nextLine();
            noI++;
            // Prints progress to the console every 100 lines.
            if (noI % 100 == 0) System.out.println(noI);

            // Every single quote in the line becomes a double quote before the line is split.
            vrstica = vrstica.replaceAll("[']", "\"");  // single quote zamenjamo z dvojnim

            // tnns supplies the numeric parts n1..n3, which pick the table, and their string forms
            // sn1..sn3, which are inserted.
            ThreeNumbersNS tnns = Orodja.getNumbers(vrstica, "\\.", "@");
            tnns.removeAllEndingZeros();
            String[] polja = vrstica.split("@");
            // If n2 and n3 are both zero, the row goes to n1. If n2 is nonzero and n3 zero, it
            // goes to n2. If n3 is nonzero, it goes to n3 whatever n2 is, so all three cases are
            // covered.
            if (tnns.n2 == 0 && tnns.n3 == 0)
               {
               // The link is taken only when there are exactly three fields; otherwise it is
               // empty.
               String elink = (polja.length == 3) ? polja[2] : "";
               // The two zeros fill the unused number columns, and the literals '' and 0 fill
               // columns this import leaves unset.
               izvediInsert(s, "INSERT INTO Cen" + num + "n1 values (?,0,0,?, '', ?, 0)", tnns.sn1, odstraniHash(polja[1]), elink);
               }
            else
            if (tnns.n2 != 0 && tnns.n3 == 0)
               {
               String elink = (polja.length == 3) ? polja[2] : "";
               // Same as level 1, except that sn2 is bound in the second column.
               izvediInsert(s, "INSERT INTO Cen" + num + "n2 values (?,?,0,?, '', ?, 0)", tnns.sn1, tnns.sn2, odstraniHash(polja[1]), elink);
               }
            else
            if (tnns.n3 != 0)
               {
               // A first field ending in "99" replaces the whole line with fixed values: "000" for
               // field 2 and "0" for the rest. Since that array has seven entries, elink below
               // becomes "0".
               if (polja[0].endsWith("99"))
                  {
                  polja = new String[]
                     {
                        polja[0], polja[1], "000", "0", "0", "0", "0"
                     };
                  }
               else
                  {
                  if (polja.length < 3) System.out.println("Napaka - " + noI);
                  // Fields 3 and 4 are normalised so that new BigDecimal can parse them at the
                  // insert.
                  polja[3] = vejiceVPike(polja[3]);
                  polja[4] = vejiceVPike(polja[4]);
                  // Field 5 is parsed by CDouble, rendered again with CDouble.toString(ure, 2),
                  // then passed through vejiceVPike, so dots in that output are dropped and commas
                  // become the decimal point. An empty field becomes "0".
                  if (polja[5] != null && !polja[5].equals(""))
                     {
                     double ure = CDouble.parseDouble(polja[5]);
                     polja[5] = vejiceVPike(CDouble.toString(ure, 2));
                     }
                  else polja[5] = "0";
                  }

               // TXT datoteke imajo lahko glitche v elementih, povezavo elementov
               // celo nekompatibilnost znotraj elementov
               String elink = (polja.length > 6) ? polja[6] : "";
               // Nine placeholders, followed by the literal '' and 0 for the last two columns.
               String sql = "INSERT INTO Cen" + num + "n3 values (?,?,?,?,?,?,?,?, '', ?, 0)";
               // A text rendering of the same values, used only in the log line and the error
               // message.
               String vrednosti = Arrays.asList(tnns.sn1, tnns.sn2, tnns.sn3, odstraniHash(polja[1]), polja[2], polja[3], polja[4], polja[5], elink).toString();

               // Every level-3 insert is logged through JenLog before it runs.
               JenLog.logMsg(sql + " " + vrednosti);
               try
                  {
                  // Fields 3 to 5 are bound as BigDecimal. A string new BigDecimal cannot parse
                  // throws, and the error is rethrown with the SQL and values attached.
                  izvediInsert(s, sql, tnns.sn1, tnns.sn2, tnns.sn3, odstraniHash(polja[1]), polja[2],
                     new BigDecimal(polja[3]), new BigDecimal(polja[4]), new BigDecimal(polja[5]), elink);
                  }
               catch (Exception e)
                  {
                  throw new Exception(sql + " " + vrednosti + e.toString());
                  }
               }
            }
         catch (Exception e)
            {
            // Any failure on a line ends the whole import with that line's number. Rows inserted
            // from earlier lines are not removed by this method.
            throw new Exception("Napaka v vrstici " + noI + "   - " + e.toString());
            }
         }

      s.close();
      if (!msg.equals("")) throw new Exception(msg);
      }

   /**
    * Creates Normativ<number> and inserts lines of the form n1@AABB@n3@IDM. For example
    * "12@0305@7@42" gives n1=12, n11=3, n2=5, n3=7 and IDM=42, so the values are ('12.3',5,7,42).
    */
   void newNormativFromTxt(String txtName) throws Exception
      {
      addMsg("Connecting to DB...");
      Statement s = Baze.jcGetStatement(imeBazeTF.getText() + (passCB.isSelected() ? passTF.getText() : ""));

      String msg = "";
      addMsg("Creating 'Normativ' table...");
      try
         {
         // The table suffix is read from stevilkaTF here, not passed in as a parameter.
         String cSql = DBOrodja.getFileCont("/SQL/dbc-normativ.sql", stevilkaTF.getText());
         s.execute(cSql);
         }
      catch (Exception e)
         {
         msg += e.getMessage();
         }

      if (!msg.equals("")) throw new Exception(msg);

      addMsg("Adding data...");
      int noI = 0;
      // No charset is given, so this Scanner uses the platform default, unlike the other two
      // imports, which read UTF-8.
      Scanner sc = new Scanner(new File(txtName));
      String vrstica;
      while (sc.hasNextLine())
         {
         vrstica = sc.nextLine();
         String[] polja = vrstica.split("@");
         // Lines with fewer than four fields, or with a second field shorter than four characters,
         // are reported in msgArea and skipped. Other fields that are not integers throw
         // NumberFormatException, which ends the import.
         if (polja.length < 4 || polja[1].length() < 4)
            {
            addMsg("Narobe formatirana vrstica: " + vrstica);
            continue;
            }
         int n1 = Integer.parseInt(polja[0]);
         // Integer.parseInt drops leading zeros, so "03" becomes 3 and the key is written as
         // "12.3", not "12.03".
         int n11 = Integer.parseInt(polja[1].substring(0, 2));
         int n2 = Integer.parseInt(polja[1].substring(2, 4));
         int n3 = Integer.parseInt(polja[2]);
         int IDM = Integer.parseInt(polja[3]);

         // noI counts accepted lines; the check runs before the increment, so progress prints at
         // 0, 100, 200 and so on.
         if (noI++ % 100 == 0) System.out.println(noI - 1);
         String sql = String.format("INSERT INTO Normativ%s VALUES ('%d.%d',%d,%d,%d)", stevilkaTF.getText(), n1, n11, n2, n3, IDM);
         s.executeUpdate(sql);
         }

      s.close();
      if (!msg.equals("")) throw new Exception(msg);
      }

   /**
    * Creates Material<number> and its index from two scripts; the index script receives the number
    * twice. It then inserts id, two text fields, the price and the number.
    */
   void newMaterialFromTxt(String txtName) throws Exception
      {
      addMsg("Connecting to DB...");
      Statement s = Baze.jcGetStatement(imeBazeTF.getText() + (passCB.isSelected() ? passTF.getText() : ""));

      String msg = "";
      addMsg("Creating 'Material' table...");
      try
         {
         String cSql = DBOrodja.getFileCont("/SQL/dbc-material.sql", stevilkaTF.getText());
         s.execute(cSql);
         cSql = DBOrodja.getFileCont("/SQL/dbc-material-index.sql", stevilkaTF.getText(), stevilkaTF.getText());
         s.execute(cSql);
         }
      catch (Exception e)
         {
         msg += e.getMessage();
         }
      if (!msg.equals("")) throw new Exception(msg);

      addMsg("Adding data...");
      int noI = 0;
      Scanner sc = new Scanner(new File(txtName), "UTF-8");
      String vrstica;
      // The price is field 5, so lines with fewer than six fields are skipped without a message.
      int poljeCENA = 5;
      while (sc.hasNextLine())
         {
         vrstica = sc.nextLine();
         String[] polja = vrstica.split("@");
         if (polja.length < poljeCENA + 1)
            {
            continue;
            }
         // The id is parsed before the empty-field check, so an empty or non-numeric first field
         // throws and ends the import.
         int IDM = Integer.parseInt(polja[0]);

         if (noI++ % 100 == 0) System.out.println(noI - 1);
         // Rows with an empty field 1, field 2 or price are skipped.
         if (!polja[0].equals("") && !polja[1].equals("") && !polja[2].equals("") && !polja[poljeCENA].equals(""))
            {
            // Same conversion as vejiceVPike: "1.234,56" becomes "1234.56".
            polja[poljeCENA] = polja[poljeCENA].replace(".", "");
            polja[poljeCENA] = polja[poljeCENA].replace(",", ".");
            // The number field is inserted into the table name and, when it is a number, as the
            // fifth column's value; otherwise that column stays empty.
            String sql = String.format("INSERT INTO Material%s values (?,?, ?, ?, ?)", stevilkaTF.getText());
            // With the default number "P" the table is MaterialP and the fifth value is null; with
            // "5" the table is Material5 and the fifth value is "5".
            izvediInsert(s, sql, IDM, polja[1], polja[2], new BigDecimal(polja[poljeCENA]), stevilkaTF.getText().matches("\\d+") ? stevilkaTF.getText() : null);
            }
         }

      s.close();
      if (!msg.equals("")) throw new Exception(msg);
      }

   // če neobstoječa baza, ponudimo ustvarjanje
   boolean checkForDB(String dirName)
      {
      // An existing path is accepted without checking what it contains. A missing path asks the
      // user, and false is returned when they decline, so the caller leaves the database field
      // unchanged.
      File f = new File(dirName);
      if (!f.exists())
         {
         // YES_OPTION and OK_OPTION share the same value, so answering Yes creates the database.
         if (JOptionPane.showConfirmDialog(this, "Baza še ne obstaja. Jo ustvarim?") == JOptionPane.OK_OPTION)
            {
            // ";create=true" is appended to the path before the optional passTF text; the returned
            // connection is not kept here.
            Baze.jcGetConnection(dirName + ";create=true" + (passCB.isSelected() ? passTF.getText() : ""));
            return true;
            }
         return false;
         }

      return true;
      }

   public Create123Fromtxt()
      {
      // Components must exist before the choosers and preferences are set up, because the handlers
      // read them.
      initComponents();
      fileDialog1 = new JFileChooser();
      fileDialog1.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      fileDialog2 = new JFileChooser();
      fileDialog2.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      userPrefs = Preferences.userNodeForPackage(Create123Fromtxt.class);
      }

   // <editor-fold defaultstate="collapsed" desc="Generated Code">    
   private void initComponents()
      {

      imeTxtTF = new javax.swing.JTextField();
      jLabel1 = new javax.swing.JLabel();
      jLabel2 = new javax.swing.JLabel();
      stevilkaTF = new javax.swing.JTextField();
      jButton2 = new javax.swing.JButton();
      jLabel3 = new javax.swing.JLabel();
      jLabel4 = new javax.swing.JLabel();
      jButton1 = new javax.swing.JButton();
      imeBazeTF = new javax.swing.JTextField();
      jButton3 = new javax.swing.JButton();
      jScrollPane1 = new javax.swing.JScrollPane();
      msgArea = new javax.swing.JTextArea();
      jLabel9 = new javax.swing.JLabel();
      passCB = new javax.swing.JCheckBox();
      passTF = new javax.swing.JTextField();
      jButton4 = new javax.swing.JButton();
      jButton5 = new javax.swing.JButton();

      // Closing this window ends the whole JVM.
      setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

      imeTxtTF.setText("D:\\DeloDoma\\Uporabnik\\baze\\baze09\\txt");

      jLabel1.setText("TXT datoteka:");

      jLabel2.setText("Številka baze");

      // The default number "P" gives the table names CenPn1..3, NormativP and MaterialP.
      stevilkaTF.setText("P");

      jButton2.setText("Uvozi TXT v N123");
      jButton2.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            jButton2ActionPerformed(evt);
         }
      });

      jLabel3.setText("Status");

      jLabel4.setText("Baza");

      jButton1.setText("Prebrskaj...");
      jButton1.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            jButton1ActionPerformed(evt);
         }
      });

      // The database path can be set only through the chooser, and only after checkForDB accepts
      // it.
      imeBazeTF.setEditable(false);

      jButton3.setText("Prebrskaj...");
      jButton3.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            jButton3ActionPerformed(evt);
         }
      });

      msgArea.setColumns(20);
      msgArea.setRows(5);
      jScrollPane1.setViewportView(msgArea);

      jLabel9.setText("(za novo bazo vpiši neobstoječ direktorij)");

      passCB.setText("dodaj");

      // This text is appended directly to the path, so it has to begin with ';' to act as an extra
      // option.
      passTF.setText(";dataEncryption=true;bootPassword=BOOT_PASSWORD_PLACEHOLDER");

      jButton4.setText("Uvozi TXT v Normativ");
      jButton4.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            jButton4ActionPerformed(evt);
         }
      });

      jButton5.setText("Uvozi TXT v Material");
      jButton5.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            jButton5ActionPerformed(evt);
         }
      });

      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addGroup(layout.createSequentialGroup()
                  .addComponent(jLabel2)
                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                  .addComponent(stevilkaTF, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(jButton2)
                  .addGap(18, 18, 18)
                  .addComponent(jButton4)
                  .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                  .addComponent(jButton5)
                  .addGap(213, 213, 213))
               .addGroup(layout.createSequentialGroup()
                  .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                     .addComponent(jScrollPane1)
                     .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                           .addGroup(layout.createSequentialGroup()
                              .addComponent(jLabel4)
                              .addGap(49, 49, 49)
                              .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                 .addComponent(imeBazeTF, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 340, javax.swing.GroupLayout.PREFERRED_SIZE)
                                 .addComponent(jLabel9)
                                 .addGroup(layout.createSequentialGroup()
                                    .addComponent(passCB)
                                    .addGap(14, 14, 14)
                                    .addComponent(passTF, javax.swing.GroupLayout.PREFERRED_SIZE, 274, javax.swing.GroupLayout.PREFERRED_SIZE)))
                              .addGap(18, 18, 18)
                              .addComponent(jButton1))
                           .addGroup(layout.createSequentialGroup()
                              .addComponent(jLabel1)
                              .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                              .addComponent(imeTxtTF, javax.swing.GroupLayout.PREFERRED_SIZE, 339, javax.swing.GroupLayout.PREFERRED_SIZE)
                              .addGap(18, 18, 18)
                              .addComponent(jButton3))
                           .addComponent(jLabel3))
                        .addGap(0, 0, Short.MAX_VALUE)))
                  .addContainerGap())))
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
               .addComponent(jLabel4)
               .addComponent(imeBazeTF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addComponent(jButton1))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel9)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
               .addComponent(passCB)
               .addComponent(passTF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGap(18, 18, 18)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
               .addComponent(jLabel1)
               .addComponent(imeTxtTF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addComponent(jButton3))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
               .addComponent(jLabel2)
               .addComponent(stevilkaTF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                  .addComponent(jButton2)
                  .addComponent(jButton4)
                  .addComponent(jButton5)))
            .addGap(18, 18, 18)
            .addComponent(jLabel3)
            .addGap(18, 18, 18)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 253, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(20, Short.MAX_VALUE))
      );

      // Sizes the window to the layout's preferred sizes.
      pack();
      }// </editor-fold>//GEN-END:initComponents

   /**
    * The import runs on the event dispatch thread, so the window does not repaint until it
    * returns. Errors go only to the stack trace on stderr, and msgArea keeps the progress lines.
    */
   private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton2ActionPerformed
      {//GEN-HEADEREND:event_jButton2ActionPerformed
      try
         {
         new123FromTxt(stevilkaTF.getText(), imeTxtTF.getText());
         // On success, the progress lines are replaced by a single OK.
         msgArea.setText("OK!");
         }
      catch (Exception e)
         {
         e.printStackTrace();
         }
      }//GEN-LAST:event_jButton2ActionPerformed

   private void jButton3ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton3ActionPerformed
      {//GEN-HEADEREND:event_jButton3ActionPerformed
      // On the first run the key is missing and the empty default is used.
      fileDialog2.setCurrentDirectory(new File(userPrefs.get("LastDir2", "")));
      if (fileDialog2.showDialog(this, "Izberi TXT datoteko") == JFileChooser.APPROVE_OPTION)
         {
         String txtName = fileDialog2.getSelectedFile().getPath();
         // The full path of the selected file is stored. When it is reused, setCurrentDirectory
         // opens that file's parent directory.
         userPrefs.put("LastDir2", txtName);
         imeTxtTF.setText(txtName);
         }
      }//GEN-LAST:event_jButton3ActionPerformed

   private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
      {//GEN-HEADEREND:event_jButton1ActionPerformed
      fileDialog1.setCurrentDirectory(new File(userPrefs.get("LastDir1", "")));
      if (fileDialog1.showDialog(this, "Odpri bazo") == JFileChooser.APPROVE_OPTION)
         {
         String dbName = fileDialog1.getSelectedFile().getPath();
         userPrefs.put("LastDir1", dbName);
         // The path is shown only when the database exists or was just created.
         if (checkForDB(dbName)) imeBazeTF.setText(dbName);
         }
      }//GEN-LAST:event_jButton1ActionPerformed

   private void jButton4ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton4ActionPerformed
      {//GEN-HEADEREND:event_jButton4ActionPerformed
      try
         {
         newNormativFromTxt(imeTxtTF.getText());
         // The OK message names the table using the number field as it reads at that moment.
         msgArea.setText(String.format("Normativ%s -- OK!", stevilkaTF.getText()));
         }
      catch (Exception e)
         {
         e.printStackTrace();
         }
      }//GEN-LAST:event_jButton4ActionPerformed

   private void jButton5ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton5ActionPerformed
      {//GEN-HEADEREND:event_jButton5ActionPerformed
      try
         {
         newMaterialFromTxt(imeTxtTF.getText());
         msgArea.setText(String.format("Material%s -- OK!", stevilkaTF.getText()));
         }
      catch (Exception e)
         {
         e.printStackTrace();
         }
      }//GEN-LAST:event_jButton5ActionPerformed

   /**
    * @param args the command line arguments
    */
   public static void main(String args[])
      {
      // The window is created and shown on the event dispatch thread.
      java.awt.EventQueue.invokeLater(new Runnable()
      {
         public void run()
            {
            new Create123Fromtxt().setVisible(true);
            }
      });
      }
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JTextField imeBazeTF;
   /**
    * Path of the text file that all three imports read.
    */
   private javax.swing.JTextField imeTxtTF;
   private javax.swing.JButton jButton1;
   private javax.swing.JButton jButton2;
   private javax.swing.JButton jButton3;
   private javax.swing.JButton jButton4;
   private javax.swing.JButton jButton5;
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel3;
   private javax.swing.JLabel jLabel4;
   private javax.swing.JLabel jLabel9;
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JTextArea msgArea;
   /**
    * When ticked, the passTF text is added to every connection string.
    */
   private javax.swing.JCheckBox passCB;
   private javax.swing.JTextField passTF;
   /**
    * Suffix used in every table name and passed to the SQL scripts.
    */
   private javax.swing.JTextField stevilkaTF;
   // End of variables declaration//GEN-END:variables

   private void addMsg(String msg)
      {
      // Appends a newline before each message, so the text area starts with an empty line.
      msgArea.setText(msgArea.getText() + "\n" + msg);
      msgArea.revalidate();
      }
   }
