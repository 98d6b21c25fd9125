/*
 * Builds a form panel of labelled text fields on a GridBagLayout. Column 0 holds four stacked
 * lines, then a strip of three buttons, then an account field. Column 1 holds a short-name field,
 * two person fields that each have a signature button and checkbox, and a bank field. Every button
 * opens its own SekvojaInvoker through setVisible(). The constructor builds everything once, and
 * the panel has no data logic: other code reads and fills the public fields directly.
 */
package si.norvarex.obracun.view;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import si.norvarex.tools.JBundle;

public class NastavitvePodatkiIzvajalcaPanelOld extends JPanel {

  public JLabel titleLabel;

  public JLabel podjetjeLabel;
  public JLabel kratkiNazivLabel;
  public JLabel vodjaLabel;
  public JLabel sestavljalecLabel;
  public JLabel poslovniRacunLabel;
  public JLabel poslovnaBankaLabel;

  /**
   * The four fields sit in rows 2 to 5 of column 0, one under another below podjetjeLabel. The
   * panel never combines their text, so callers read and fill each one separately.
   */
  public JTextField podjetjeTF1;
  public JTextField podjetjeTF2;
  public JTextField podjetjeTF3;
  public JTextField podjetjeTF4;
  public JTextField kratkiIzvajalecTF;
  public JTextField odgovorniTF;
  public JTextField sestavljalecTF;
  public JTextField racunTF;
  public JTextField bankaTF;

  /**
   * Both checkboxes have empty text. Their meaning comes only from where they sit: column 3,
   * beside the signature button in row 4 (vodja) and in row 6 (sestavljalec).
   */
  public JCheckBox prikaziPodpisVodja;
  public JCheckBox prikaziPodpisSest;

  /**
   * These invoker fields are public and not final. Each button listener reads its field when
   * clicked, not when the button is built, so assigning another instance later changes what that
   * button opens.
   */
  public SekvojaInvoker dodajanjeSlikeDialog;
  public SekvojaInvoker dodajanjeSlikePasicaOLDialog;
  public SekvojaInvoker dodajanjeSlikeLogoOLDialog;
  public SekvojaInvoker dodajanjePodpisVodja;
  public SekvojaInvoker dodajanjePodpisSest;

  /**
   * Only this button is kept as a field; the other buttons are locals. This lets
   * disableLogoOLButton reach it after construction.
   */
  private JButton logoOLButton;

  public NastavitvePodatkiIzvajalcaPanelOld() {
    initComponents();
  }

  private void initComponents() {
    setBorder(BorderFactory.createLineBorder(Color.lightGray));
    titleLabel = new JLabel();
    podjetjeLabel = new JLabel();
    kratkiNazivLabel = new JLabel();
    sestavljalecLabel = new JLabel();
    vodjaLabel = new JLabel();
    poslovniRacunLabel = new JLabel();
    poslovnaBankaLabel = new JLabel();
    podjetjeTF1 = new JTextField();
    podjetjeTF2 = new JTextField();
    podjetjeTF3 = new JTextField();
    podjetjeTF4 = new JTextField();
    kratkiIzvajalecTF = new JTextField();
    odgovorniTF = new JTextField();
    sestavljalecTF = new JTextField();
    racunTF = new JTextField();
    bankaTF = new JTextField();
    prikaziPodpisVodja = new JCheckBox("");
    prikaziPodpisSest = new JCheckBox("");
    // Each invoker gets a title looked up through JBundle and a number passed through unchanged.
    // It is assigned here so that the field is set before any click. The listener dereferences the
    // field, so a null field at click time would throw NullPointerException.
    dodajanjeSlikeDialog = new SekvojaInvoker(JBundle.getBMsg(
        "PLANER_LOGOTIP_IZVAJALCA_DIALOG_TITLE"), 19);

    JButton logotipButton = new JButton(JBundle.getBMsg(
        "norvarex.logotip.buttonlabel"));
    logotipButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        dodajanjeSlikeDialog.setVisible();
      }
    });

    dodajanjeSlikePasicaOLDialog = new SekvojaInvoker(JBundle.getBMsg(
        "PLANER_HEADEROL_IZVAJALCA_DIALOG_TITLE"), 18);
    JButton headerOLButton = new JButton(JBundle.getBMsg(
      "norvarex.headerol.buttonlabel"));
    headerOLButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        dodajanjeSlikePasicaOLDialog.setVisible();
      }
    });

    dodajanjeSlikeLogoOLDialog = new SekvojaInvoker(JBundle.getBMsg(
      "PLANER_LOGOOL_IZVAJALCA_DIALOG_TITLE"),
        180);
    logoOLButton = new JButton(JBundle.getBMsg(
      "norvarex.logool.buttonlabel"));
    logoOLButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        dodajanjeSlikeLogoOLDialog.setVisible();
      }
    });
    dodajanjePodpisVodja = new SekvojaInvoker(JBundle.getBMsg(
        "Obracun_Nastavitve_Podpis_Odg"), 19);
    // Both signature buttons use the same label key, Obracun_Nastavitve_Podpis_Button. Only their
    // row and the title of their invoker tell them apart.
    JButton odgPodpisButton = new JButton(JBundle.getBMsg(
        "Obracun_Nastavitve_Podpis_Button"));
    odgPodpisButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        dodajanjePodpisVodja.setVisible();
      }
    });
    dodajanjePodpisSest = new SekvojaInvoker(JBundle.getBMsg(
        "Obracun_Nastavitve_Podpis_Sest"), 19);
    JButton sestPodpisButton = new JButton(JBundle.getBMsg(
        "Obracun_Nastavitve_Podpis_Button"));
    sestPodpisButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        dodajanjePodpisSest.setVisible();
      }
    });

    // Grid row 0 is never filled. GridBagLayout gives empty rows no height, so the form visually
    // starts at row 1.
    setLayout(new GridBagLayout());
    podjetjeLabel.setText(JBundle.getBMsg("norvarex.gradbena.PodjetjeNaslovIzvajalec"));

    // Each component below gets a fresh constraints object. No fill, weight or gridwidth from one
    // block can carry over to the next.
    GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
    add(podjetjeLabel, gridBagConstraints);

    kratkiNazivLabel.setText(JBundle.getBMsg("norvarex.gradbena.SamoNaziv"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    add(kratkiNazivLabel, gridBagConstraints);

    sestavljalecLabel.setText(JBundle.getBMsg("norvarex.gradbena.sestavljalecOpis"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    add(sestavljalecLabel, gridBagConstraints);

    vodjaLabel.setText(JBundle.getBMsg("norvarex.gradbena.odgovorniOpis"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    add(vodjaLabel, gridBagConstraints);

    poslovniRacunLabel.setText(JBundle.getBMsg("norvarex.gradbena.poslovniOpis"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);
    add(poslovniRacunLabel, gridBagConstraints);

    poslovnaBankaLabel.setText(JBundle.getBMsg("norvarex.gradbena.poslovnaBanka"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 7;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    add(poslovnaBankaLabel, gridBagConstraints);

    // The text fields use weightx 0.5, but the button strip in column 0 uses 1.0. GridBagLayout
    // takes a column's largest weight, so column 0 weighs 1.0 and column 1 weighs 0.5. Extra width
    // is therefore split about 2:1, and columns 2 and 3 stay at preferred size.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);
    add(podjetjeTF1, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);
    add(podjetjeTF2, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);
    add(podjetjeTF3, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);
    add(podjetjeTF4, gridBagConstraints);

    // With gridwidth 3 the short-name field spans columns 1 to 3. Its right edge then lines up
    // with the checkboxes in rows 4 and 6; bankaTF in row 8 does the same.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    add(kratkiIzvajalecTF, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    add(odgovorniTF, gridBagConstraints);

    // The signature button and its checkbox are separated by only 1 pixel on each side, so they
    // read as one pair at the end of the row.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.insets = new Insets(5, 5, 0, 1);
    add(odgPodpisButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.insets = new Insets(5, 1, 0, 5);
    add(prikaziPodpisVodja, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    add(sestavljalecTF, gridBagConstraints);

    // Only the row 8 components have a 5 pixel bottom inset, because row 8 is the last row. This
    // keeps the fields off the panel's line border.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.insets = new Insets(5, 5, 5, 0);
    add(racunTF, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 8;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.gridwidth = 3;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(bankaTF, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.insets = new Insets(5, 5, 0, 1);
    add(sestPodpisButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.insets = new Insets(5, 1, 0, 5);
    add(prikaziPodpisSest, gridBagConstraints);

    // Inside the strip, buttons use default constraints and are laid out left to right in one row.
    // The two empty panels between them each have weightx 1.0 and split spare width equally. The
    // first button is pushed left, the last right, and the middle one sits between. Reusing one
    // constraints object for both fillers works because GridBagLayout copies constraints when a
    // component is added.
    JPanel dvaGumba = new JPanel(new GridBagLayout());
    dvaGumba.add(logotipButton);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0f;
    dvaGumba.add(new JPanel(), gridBagConstraints);
    dvaGumba.add(headerOLButton);
    dvaGumba.add(new JPanel(), gridBagConstraints);
    dvaGumba.add(logoOLButton);
    // The strip takes row 6 of column 0, level with sestavljalecTF and its signature pair in
    // column 1.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0f;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);
    add(dvaGumba, gridBagConstraints);

  }

  /**
   * Callable at any time after construction, since the constructor has already created the button.
   * Nothing in this class enables the button again.
   */
  public void disableLogoOLButton() {
    logoOLButton.setEnabled(false);
  }

}
