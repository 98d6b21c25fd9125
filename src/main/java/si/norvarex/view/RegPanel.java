/*
 * Builds the registration form panel. It has a red ID label with a copy icon, a registration-code
 * field, name and company fields, two read-only HTML instruction panes, a blue contact box and two
 * logos, all placed on one GridBagLayout. The constructor first lets initComponents create and
 * place every component, then fills both panes from static strings that are read from a resource
 * bundle when the class loads. Getters and setters wrap the text fields; getRegLabel also strips a
 * fixed suffix. The three text fields are public, so a dialog can read and write them directly, as
 * RegDialog does with regTF, imeTF and podjetjeTF.
 */
package si.norvarex.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import si.norvarex.tools.ClipboardTools;
import si.norvarex.tools.JBundle;

public class RegPanel
    extends JPanel
{
    /**
     * Both strings are read once, at class initialization. A missing bundle or key makes getBundle
     * or getString throw MissingResourceException, which surfaces as an
     * ExceptionInInitializerError the first time the class is used. The fields are not final, so a
     * new value reaches only panels constructed afterwards, because the constructor copies them.
     */
    public static String NAVODILO_TEXT = ResourceBundle.getBundle("resources/HTMLcode").getString("REGISTRACIJA_NAVODILO");
    public static String NAVODILO_TEXT2 = ResourceBundle.getBundle("resources/HTMLcode").getString("REGISTRACIJA_NAVODILO2");

    /** Creates new form RegPanel */
    public RegPanel()
    {
        // Must run before the two setText calls. It creates navodilo1EP and navodilo2EP and sets
        // their content type to text/html. Without it the panes would be null, and the strings
        // would not render as markup.
        initComponents();
    	navodilo1EP.setText(NAVODILO_TEXT);
    	navodilo2EP.setText(NAVODILO_TEXT2);
    }

    public void setIDLabel(String label)
    {
        // The ID is shown in bold red. It is also the text the copy icon puts on the clipboard.
        idLabel.setText(label);
    }

    public void setRegLabel(String label)
    {
        regTF.setText(label);
    }

    public String getRegLabel()
    {
    	// Removes the suffix once, and only on an exact, case-sensitive match. For example,
    	// "ABC123-ALPHA" has length 12, so substring(0, 6) returns "ABC123". "ABC123-alpha" is
    	// returned unchanged.
    	String regL =  regTF.getText();
    	// odstrani 6-znakovno pripono
    	if(regL.endsWith("-ALPHA"))
    		regL = regL.substring(0, regL.length()-6);
        return regL;
    }
    
    public String getIme()
    {
        return imeTF.getText();
    }
    
    public String getPodjetje()
    {
        return podjetjeTF.getText();
    }
    
    public void setIme(String ime)
    {
        imeTF.setText(ime);
    }
    
    public void setPodjetje(String podjetje)
    {
        podjetjeTF.setText(podjetje);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {

    	// Columns 0 and 1 hold rows 0 to 11 of the form. Column 2 holds the contact panel and the
    	// partner logo beside them.
    	jLabel7 = new javax.swing.JLabel();
        logoLabel = new JLabel();
        jLabel2 = new JLabel();
        idLabel = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        regTF = new JTextField();
        imeTF = new JTextField();
        podjetjeTF = new JTextField();
        desniRegPodatkiPanel = new JPanel();
        jLabel12 = new JLabel();
        jLabel10 = new JLabel();
        jLabel5 = new JLabel();
        jLabel11 = new JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        navodilo1EP = new javax.swing.JEditorPane();
        jScrollPane2 = new javax.swing.JScrollPane();
        navodilo2EP = new javax.swing.JEditorPane();
        jLabel1 = new javax.swing.JLabel();

        jLabel7.setText("jLabel7");

        setLayout(new GridBagLayout());

        // The image must be on the classpath at this path, because getResource returns null for a
        // missing resource.
        logoLabel.setIcon(new ImageIcon(getClass().getResource("/logo/Logo-norvarex.png"))); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // With gridx and gridy left at RELATIVE, this first component lands in row 0 and spans
        // both columns.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(logoLabel, gridBagConstraints);

        jLabel2.setText(JBundle.getBMsg("LABEL_REGISTRACIJA_IDENTIFIKACIJSKA_STEVILKA")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 25, 0, 0);
        add(jLabel2, gridBagConstraints);

        // Style 1 is Font.BOLD.
        idLabel.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        idLabel.setForeground(new Color(255, 51, 51));
        // This placeholder stays visible until setIDLabel replaces it. Until then it is also what
        // a click on the copy icon copies.
        idLabel.setText("jLabel3");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 40, 0, 0);
        add(idLabel, gridBagConstraints);

        jLabel4.setText(JBundle.getBMsg("LABEL_REGISTRACIJA_REGISTRACIJSKA_STEVILKA")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(25, 25, 0, 0);
        add(jLabel4, gridBagConstraints);

        jLabel6.setText(JBundle.getBMsg("REGISTRACIJA_VASIPODATKI")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(25, 25, 0, 0);
        add(jLabel6, gridBagConstraints);

        // Unlike the other labels, this one and imeTF use the default gridwidth of 1, so they
        // occupy only column 0 in rows 7 and 8.
        jLabel8.setText(JBundle.getBMsg("REGISTRACIJA_IMEINPRIIMEK")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 35, 0, 0);
        add(jLabel8, gridBagConstraints);

        jLabel9.setText(JBundle.getBMsg("REGISTRACIJA_NAZIVPODJETJA")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 35, 0, 0);
        add(jLabel9, gridBagConstraints);

        // The registration-code field sits in row 4. With weightx 1.0 and horizontal fill, it
        // stretches with the panel's width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 25, 0, 0);
        add(regTF, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 35, 7, 0);
        add(imeTF, gridBagConstraints);

        // Enter in the company field fires this listener, which forwards to a handler with an
        // empty body.
        podjetjeTF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                podjetjeTFActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 35, 0, 0);
        add(podjetjeTF, gridBagConstraints);

        // The contact box uses its own GridBagLayout: the title in row 0, the phone in row 1 and
        // the mail in row 2.
        desniRegPodatkiPanel.setBackground(new Color(3, 106, 173));
        desniRegPodatkiPanel.setLayout(new GridBagLayout());

        jLabel12.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel12.setText(JBundle.getBMsg("REGISTRACIJA_REGISTRACIJAPROGRAMA")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        desniRegPodatkiPanel.add(jLabel12, gridBagConstraints);

        jLabel10.setText(JBundle.getBMsg("REGISTRACIJA_MAIL")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        desniRegPodatkiPanel.add(jLabel10, gridBagConstraints);

        jLabel5.setText(JBundle.getBMsg("REGISTRACIJA_TEL")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        desniRegPodatkiPanel.add(jLabel5, gridBagConstraints);

        // Column 2 with a gridheight of 3 puts the contact box beside rows 3 to 5 of the form.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 3;
        add(desniRegPodatkiPanel, gridBagConstraints);

        // The partner logo spans rows 8 to 11 of column 2. It is anchored to the bottom of that
        // area.
        jLabel11.setIcon(new ImageIcon(getClass().getResource("/logo/Logo-partner.png"))); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 25);
        add(jLabel11, gridBagConstraints);

        jScrollPane1.setBorder(null);

        // The pane is read-only and not focusable, so keyboard focus skips it. Its background
        // colour is set to blend it into the panel.
        navodilo1EP.setEditable(false);
        navodilo1EP.setBackground(new Color(236, 233, 216));
        navodilo1EP.setBorder(null);
        navodilo1EP.setContentType("text/html");
        navodilo1EP.setFocusable(false);
        jScrollPane1.setViewportView(navodilo1EP);

        // Both instruction panes get weighty 1.0, so any extra vertical space is split between
        // rows 5 and 11. Fill BOTH lets each pane take all of its share.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 25, 0, 0);
        add(jScrollPane1, gridBagConstraints);

        jScrollPane2.setBorder(null);

        navodilo2EP.setEditable(false);
        navodilo2EP.setBackground(new java.awt.Color(236, 233, 216));
        navodilo2EP.setBorder(null);
        navodilo2EP.setContentType("text/html");
        navodilo2EP.setFocusable(false);
        jScrollPane2.setViewportView(navodilo2EP);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 35, 0, 0);
        add(jScrollPane2, gridBagConstraints);

        // The copy icon sits in column 1 of row 2, right beside the ID label.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/slike/copy.png"))); // NOI18N
        jLabel1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        add(jLabel1, gridBagConstraints);
    }

    private void podjetjeTFActionPerformed(ActionEvent evt) {
    }

    /**
     * Copies whatever idLabel shows at click time. It then shows a short message next to idLabel.
     */
    private void jLabel1MouseClicked(MouseEvent evt) {
        ClipboardTools.copyToClipboard(idLabel.getText());
        ClipboardTools.showMessage("kopirano", idLabel);
    }


    /**
     * Only regTF, imeTF, podjetjeTF and logoLabel are public. Every other component is reached
     * only through the methods above.
     */
    private JPanel desniRegPodatkiPanel;
    private JLabel idLabel;
    public JTextField imeTF;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private javax.swing.JLabel jLabel7;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    public JLabel logoLabel;
    private javax.swing.JEditorPane navodilo1EP;
    private javax.swing.JEditorPane navodilo2EP;
    public JTextField podjetjeTF;
    public JTextField regTF;
}
