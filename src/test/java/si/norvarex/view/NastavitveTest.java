/*
 * Runs NastavitveDialog against a settings file in a fresh temporary directory. Each test fills
 * the dialog from that file with napolniDialog, changes panel controls or presses a button on the
 * Swing event thread, and calls shraniSpremembe. It then reads the file back with a new
 * UserPrefsPropsReaderWritter and checks the stored keys. The first test also opens a second
 * dialog from the stored values to check that they are shown again. Setup records whether the
 * preferences folder and norvarex.log existed, so that cleanup removes only what the test created.
 */
package si.norvarex.view;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import si.norvarex.entity.VrstaDelData;
import si.norvarex.tools.UserPrefsPropsReaderWritter;

/** Settings changed in NastavitveDialog are stored in the user settings file and read back. */
public class NastavitveTest {

    /**
     * tmp is a new temporary directory for each test, and datoteka is the settings file inside it.
     * Every reader and writer is given this path, so the settings under test go to the temporary
     * file.
     */
    File tmp, datoteka;
    /**
     * Recorded before each test, so that pocisti deletes the preferences folder and the log only
     * when they did not exist before the test.
     */
    boolean configObstajal, logObstajal;

    @BeforeEach
    void pripravi() throws Exception {
        configObstajal = new File(UserPrefsPropsReaderWritter.prefsFolder).exists();
        logObstajal = new File("norvarex.log").exists();
        tmp = Files.createTempDirectory("nastavitve").toFile();
        datoteka = new File(tmp, "cuserdata.ccg");
    }

    @AfterEach
    void pocisti() {
        // The file is deleted before its directory because File.delete does not remove a directory
        // that still has contents.
        datoteka.delete();
        tmp.delete();
        // This delete only takes effect if the folder is empty; otherwise it is silently left in
        // place.
        if (!configObstajal) new File(UserPrefsPropsReaderWritter.prefsFolder).delete();
        if (!logObstajal) new File("norvarex.log").delete();
    }

    @Test
    void spremembeSeShranijoInPreberejo() throws Exception {
        // shranjena nastavitev z dvema presetoma, drugi je privzeti
        VrstaDelData a = new VrstaDelData("Mesto_!_1_!_center");
        VrstaDelData b = new VrstaDelData("Podezelje_!_2_!_");
        // Only preset b gets the factor 1,15. The preview field and the stored string later show
        // which preset stayed the default and which one survived deletion.
        b.faktorji[1][0] = "1,15";
        UserPrefsPropsReaderWritter oto = new UserPrefsPropsReaderWritter(datoteka.getPath());
        // The leading "1" before the first "_#_" is the default preset's index, which selects b.
        // After a is deleted, the stored index is expected to be "0".
        oto.set("Vrednosti.VrsteDelPresets", "1_#_" + a + "_#_" + b);
        // These two keys are not touched by the test's control changes. The checks after saving
        // expect them to come through unchanged.
        oto.set("Predracun.Obogatena.LevoRB-Z", "1");
        oto.set("Predracun.Logotip.MaxSirina-S", "true");

        NastavitveDialog nd = new NastavitveDialog(false);
        // The dialog is filled from a new reader on the same file, so these checks hold only if
        // oto's set calls have already reached the file.
        nd.napolniDialog(new UserPrefsPropsReaderWritter(datoteka.getPath()), 0);
        NastavitvePanel np = nd.nastavitvePanel1;
        assertTrue(np.zaVseRB.isSelected());
        assertEquals(2, np.preseti.size());
        assertTrue(np.preseti.get(1).getRadio().isSelected());
        // The preview field shows the factor of the default preset, which is b.
        assertEquals("1,15", np.predogledPanel.zcdTF.getText());

        // uporabnik spremeni vsebino in vrednosti, pobrise prvi preset in pritisne OK
        np.podjetjeTF.setText("Gradnje d.o.o.");
        np.stevilcenjeCB.setSelectedIndex(1);
        np.etzetpCB.setSelected(true);
        np.posebejRB.setSelected(true);
        // invokeAndWait blocks until the selection listeners have run. deleteSelectedPreset
        // therefore removes a, and b moves to index 0.
        SwingUtilities.invokeAndWait(() -> np.preseti.get(0).getRadio().setSelected(true));
        np.deleteSelectedPreset();
        SwingUtilities.invokeAndWait(() -> nd.okButton.doClick());
        assertTrue(np.okPressed);
        // Saving is a separate call made after OK, and it writes through oto to the same file.
        nd.shraniSpremembe(oto);
        nd.dispose();

        // A new reader is created so that the checks see what is in the file rather than any state
        // held by oto.
        UserPrefsPropsReaderWritter prebrano = new UserPrefsPropsReaderWritter(datoteka.getPath());
        assertEquals("Gradnje d.o.o.", prebrano.getString("Predracun.imePodjetja", ""));
        assertEquals(1, prebrano.getInt("Predracun.StevilcenjeZapisov", 2));
        assertTrue(prebrano.getBoolean("Program.ETZETP", false));
        // Selecting posebejRB cleared zaVseRB, so the "for all" flag is stored as false.
        assertFalse(prebrano.getBoolean("Vrednosti.prilagodiZaVse", true));
        assertTrue(prebrano.getBoolean("Vrednosti.prilagodiPosebej", false));
        // After the deletion, the value splits into exactly two parts: the default index and b's
        // string.
        String[] preseti = prebrano.getString("Vrednosti.VrsteDelPresets", "").split("_#_");
        assertEquals(2, preseti.length);
        assertEquals("0", preseti[0]);
        VrstaDelData ostal = new VrstaDelData(preseti[1]);
        assertEquals("Podezelje", ostal.imePreseta);
        assertEquals("1,15", ostal.faktorji[1][0]);
        assertEquals(1, prebrano.getInt("Predracun.Obogatena.LevoRB-Z", 2));
        assertTrue(prebrano.getBoolean("Predracun.Logotip.MaxSirina-S", false));

        // ponovno odprt dialog pokaze shranjeno
        NastavitveDialog nd2 = new NastavitveDialog(false);
        nd2.napolniDialog(prebrano, 0);
        assertTrue(nd2.nastavitvePanel1.posebejRB.isSelected());
        assertEquals(1, nd2.nastavitvePanel1.stevilcenjeCB.getSelectedIndex());
        // b, now the only preset, is at index 0 and is shown as the default.
        assertTrue(nd2.nastavitvePanel1.preseti.get(0).getRadio().isSelected());
        nd2.dispose();
    }

    @Test
    void prekinitevNeShrani() throws Exception {
        NastavitveDialog nd = new NastavitveDialog(false);
        nd.napolniDialog(new UserPrefsPropsReaderWritter(datoteka.getPath()), 0);
        SwingUtilities.invokeAndWait(() -> nd.cancelButton.doClick());
        // With Cancel, okPressed stays false and buttonPressed is 1. Nothing is saved in this
        // test.
        assertFalse(nd.nastavitvePanel1.okPressed);
        assertEquals(1, nd.buttonPressed);
        nd.dispose();
    }

    @Test
    void neberljivFaktorSeShraniKot1() throws Exception {
        UserPrefsPropsReaderWritter oto = new UserPrefsPropsReaderWritter(datoteka.getPath());
        NastavitveDialog nd = new NastavitveDialog(false);
        nd.napolniDialog(oto, 0);
        // Each pair holds the text typed into faktorTF and the double expected under
        // Vrednosti.FaktorCas. "1,5" with a decimal comma gives 1.5, while "1,5x" cannot be read
        // and is stored as 1.0. Both rounds use the same dialog, and the second save overwrites
        // the first.
        for (String[] vnos : new String[][]{{"1,5", "1.5"}, {"1,5x", "1.0"}}) {
            nd.nastavitvePanel1.faktorTF.setText(vnos[0]);
            SwingUtilities.invokeAndWait(() -> nd.okButton.doClick());
            nd.shraniSpremembe(oto);
            // The default 0 makes a missing key fail instead of matching. The last argument names
            // the failing input in the assertion message.
            assertEquals(Double.parseDouble(vnos[1]), new UserPrefsPropsReaderWritter(datoteka.getPath()).getDouble("Vrednosti.FaktorCas", 0), vnos[0]);
        }
        nd.dispose();
    }
}
