/*
 * Shows a Swing dialog that logs the client's traffic in color and lets a user send a hand-written
 * request. GradkomSocket writes to it through the static getConsole() with addRequest,
 * addResponse, addDetail and addErrorMsg, which all end in appendToPane on the shared static pane.
 * getConsole(parent) replaces the single dialog, carries its text over and repoints pane, so
 * logging keeps going into whichever dialog is current. The send button passes the Request and
 * Data fields to getResponse on the connected socket, whose own logging shows the result.
 */
package si.draletor.console;

import java.awt.Color;
import java.awt.Dialog;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.json.JSONObject;

import si.draletor.GradkomSocket;
import si.draletor.GradkomTools;

public class DraleTorConsole extends javax.swing.JDialog {

   /**
    * The pane every append writes to; it is repointed to the current dialog's text pane each time
    * a dialog is created.
    */
   private static JTextPane pane = new JTextPane();
   //-- staticna instanca
   private static DraleTorConsole console;

   /**
    * Ustvari novo instanco konzole z danim starsem in prenese dosedanjo vsebino izpisa.
    *
    * @return
    */
   public static DraleTorConsole getConsole(Dialog parent) {
      // Disposes any existing dialog, copies its text into the new one and repoints pane, so
      // earlier log lines survive a change of parent.
      if (console != null) {
         console.dispose();
      }
      console = new DraleTorConsole(parent);
      console.consolePane.setText(pane.getText());
      pane = console.consolePane;
      return console;
   }

   /**
    * Vrne referenco na instanco konzole
    *
    * @return
    */
   public static DraleTorConsole getConsole() {
      // Creates a parentless dialog on first use, so logging works before any window asks for the
      // console.
      if (console == null) {
         return getConsole(null);
      }
      return console;
   }

   /**
    * Creates new form consoleDialog
    */
   private DraleTorConsole(Dialog parent) {
      // Modeless, so the parent window stays usable while the console is open.
      super(parent, false);
      setTitle("DraleTor console");
      initComponents();
      // Called after the pack in initComponents so the fixed 600 by 400 bounds win over the packed
      // size.
      this.setBounds(100, 100, 600, 400);
   }

   /**
    * Moves the caret to the end first so text is never inserted where the user clicked. With no
    * selection, setCharacterAttributes sets the input attributes, and replaceSelection then
    * inserts msg at the caret with that color and font.
    */
   private void appendToPane(String msg, Color c) {
      StyleContext sc = StyleContext.getDefaultStyleContext();
      AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, c);
      aset = sc.addAttribute(aset, StyleConstants.FontFamily, "Lucida Console");
      aset = sc.addAttribute(aset, StyleConstants.Alignment, StyleConstants.ALIGN_JUSTIFIED);

      int len = pane.getDocument().getLength();
      pane.setCaretPosition(len);
      pane.setCharacterAttributes(aset, false);
      pane.replaceSelection(msg);
   }

   /**
    * A green arrow marks outgoing text and the request follows in black on one line.
    */
   public void addRequest(String request) {
      appendToPane("------>", Color.green);
      appendToPane(request + "\n", Color.black);
   }

   /**
    * Same layout as addRequest with the arrow reversed for incoming replies.
    */
   public void addResponse(String response) {
      appendToPane("<------", Color.green);
      appendToPane(response + "\n", Color.black);
   }

   /**
    * Red prefix and red text, followed by a blank line to separate errors.
    */
   public void addErrorMsg(String errorMsg) {
      appendToPane("errror:", Color.red);
      appendToPane(errorMsg + "\n\n", Color.red);
   }

   public void addDetail(String detail) {
      appendToPane(detail + "\n\n", Color.blue);
   }

   /**
    * Only shows or hides; a hidden console keeps collecting messages.
    */
   public void flip() {
      this.setVisible(!this.isVisible());
   }

   /**
    * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated
    * by the Form Editor.
    */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        consolePane = new javax.swing.JTextPane();
        jPanel3 = new javax.swing.JPanel();
        rTf = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        dTF = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();

        jButton2.setText("Počisti");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2);

        jButton1.setText("Zapri");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        jPanel2.setLayout(new java.awt.BorderLayout());

        consolePane.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jScrollPane2.setViewportView(consolePane);

        jPanel2.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.3;
        // The request and data fields share extra width in a 3 to 7 ratio.
        jPanel3.add(rTf, gridBagConstraints);

        jLabel1.setText("Request");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel3.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        jPanel3.add(dTF, gridBagConstraints);

        jLabel2.setText("Data");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel3.add(jLabel2, gridBagConstraints);

        jButton3.setText("Pošlji");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel3.add(jButton3, gridBagConstraints);

        jPanel2.add(jPanel3, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

   private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
      // Empties the log, since pane refers to this text pane for the current console.
      consolePane.setText("");
   }//GEN-LAST:event_jButton2ActionPerformed

   private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
      // Only hides the dialog; logging continues and flip can show it again.
      setVisible(false);
   }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
       // Null when connecting or logging in failed; the cause has already been logged by the
       // socket.
       GradkomSocket socket = GradkomSocket.getConnectedSocket();
       if (socket != null) {
          try {
            // The Data field must hold JSON object text such as {"id":5}; empty or invalid text
            // throws, nothing is sent and nothing is reported. The return value is ignored because
            // getResponse already logs the reply.
            socket.getResponse(rTf.getText(),new JSONObject(dTF.getText()));
          } catch (Exception e) {
             
          }
       }
    }//GEN-LAST:event_jButton3ActionPerformed

   /**
    * @param args the command line arguments
    */
   public static void main(String args[]) {
      if (args.length > 2) { // "ip:port" uporabnik geslo
         GradkomSocket.setCredentials(GradkomTools.getDnevnikIP(args[0]), GradkomTools.getDnevnikPort(args[0]), args[1], args[2]);
      }
      /* Set the Nimbus look and feel */
      //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
      /* If Nimbus is not available, stay with the default look and feel.
       */
      try {
         // Keeps the default look and feel when Nimbus is not installed; any failure is only
         // logged.
         for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
            if ("Nimbus".equals(info.getName())) {
               javax.swing.UIManager.setLookAndFeel(info.getClassName());
               break;
            }
         }
      } catch (ClassNotFoundException ex) {
         java.util.logging.Logger.getLogger(DraleTorConsole.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
      } catch (InstantiationException ex) {
         java.util.logging.Logger.getLogger(DraleTorConsole.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
      } catch (IllegalAccessException ex) {
         java.util.logging.Logger.getLogger(DraleTorConsole.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
      } catch (javax.swing.UnsupportedLookAndFeelException ex) {
         java.util.logging.Logger.getLogger(DraleTorConsole.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
      }
      //</editor-fold>

      /* Create and display the dialog */
      java.awt.EventQueue.invokeLater(new Runnable() {
         @Override
         public void run() {
            // Runs on the event thread, with a new hidden dialog as parent.
            DraleTorConsole dialog = getConsole(new javax.swing.JDialog());
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
               @Override
               public void windowClosing(java.awt.event.WindowEvent e) {
                  // Closing the window frame ends the process, unlike the close button, which only
                  // hides the dialog.
                  System.exit(0);
               }
            });
            dialog.setVisible(true);
         }
      });
   }

   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JTextPane consolePane;
   private javax.swing.JTextField dTF;
   private javax.swing.JButton jButton1;
   private javax.swing.JButton jButton2;
   private javax.swing.JButton jButton3;
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JPanel jPanel1;
   private javax.swing.JPanel jPanel2;
   private javax.swing.JPanel jPanel3;
   private javax.swing.JScrollPane jScrollPane2;
   private javax.swing.JTextField rTf;
   // End of variables declaration//GEN-END:variables
}
