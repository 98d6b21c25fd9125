/*
 * Serves as a preview accessory for a JFileChooser. It listens to the chooser's property changes
 * and, for each newly selected file, reads the file as a predracun document and shows its name,
 * price, customer, description and element tree. It reports whether the selection can be accepted
 * by sending an ActionEvent with the command "Enable" or "Disable" to the listener set through
 * setOnPropertyChangedListener.
 */
package si.norvarex.tools;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;

import si.norvarex.entity.Dokument;
import si.norvarex.exportimport.PredracunExportImport;
import si.norvarex.view.PredracunImportPreviewPanel;

public class PredracunImportPreview extends PredracunImportPreviewPanel implements PropertyChangeListener {
    File file = null;
    int acceptableFormat;
    ActionListener onPropertyChanged;
    
    public PredracunImportPreview(JFileChooser fc, int aFormat) {
        setPreferredSize(new Dimension(400, 50));
        fc.addPropertyChangeListener(this);
        acceptableFormat = aFormat;
    }
    public void setOnPropertyChangedListener(ActionListener akcija) {onPropertyChanged = akcija;}
    public void showPredracunLastnosti() {
        showHideComponents(false);
        // No file, as after a directory change, leaves the details hidden and sends "Disable".
        if(file == null) {
            if(onPropertyChanged != null) onPropertyChanged.actionPerformed(new ActionEvent(this, 0, "Disable"));
            return;}
        int format = PredracunExportImport.detectPredracunFormat(file);
        Dokument doc = PredracunExportImport.preberiPredracun(file);
        // The file is rejected when Orodja.formatUstreza finds that its detected format does not
        // match the format given to the constructor, or when it cannot be read into a document.
        if(!Orodja.formatUstreza(format, acceptableFormat) || doc == null) {
            if(onPropertyChanged != null) onPropertyChanged.actionPerformed(new ActionEvent(this, 0, "Disable"));
            return;
        }
        // Formats with two decimals in the default locale, so a price of 1234.5 shows as 1234.50
        // or 1234,50 before the EUR label.
        String cena = String.format("%.2f", doc.getPredracunPrice());
        napolniDialog(doc.getIme() + " ["+cena+" EUR]", doc.getNarocnik(), doc.getOpis(), Orodja.getElementiPredracunaJTree(doc, doc.getIme()).getModel());
        showHideComponents(true);
        if(onPropertyChanged != null) onPropertyChanged.actionPerformed(new ActionEvent(this, 0, "Enable"));
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        boolean update = false;
        String prop = e.getPropertyName();
        //If the directory changed, don't show any document.
        if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop)) {
            file = null;
            update = true;

        //If a file became selected, find out which one.
        } else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
            file = (File) e.getNewValue();
            update = true;
        }

        //Update the preview accordingly.
        if (update) {
            showPredracunLastnosti();
            repaint();
        }
    }
}
