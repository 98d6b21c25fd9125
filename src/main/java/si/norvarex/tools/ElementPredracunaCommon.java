/*
 * Contract for an editable document-element row. It covers getters and setters for base, category,
 * group, description, variant, quantity and discount, and handlers for key presses, mouse, focus
 * and checkbox clicks. It also has a change notification (sprememba) and access to a Dokument.
 */
package si.norvarex.tools;

import java.awt.AWTEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import si.norvarex.entity.Dokument;

public interface ElementPredracunaCommon {
        
        public abstract String getBaza();
        public abstract void setBaza(String baza);             
        
        public abstract String getKategorija();        
        public abstract void setKategorija(String kategorija);
        
        public abstract ArrayListPlus getSkupino();
        public abstract void setSkupino(ArrayListPlus skupino);      
        
        public abstract void setOpis(String opis);
        
        public abstract String getOpis();
        
        public abstract void setVarianta(String varianta);
        
        public abstract String getVarianta();               
        
        /**
         * Quantity and variant text are passed in as strings. Quantity has a setter only.
         */
        public abstract void setKolicina(String kolicina);
        
        public abstract void setPopust(String popust);
        public abstract String getPopust();
        
        public abstract void tipkaPritisnjena(KeyEvent e);
        
        public abstract void bilSemMisnjen(AWTEvent e);
        
        public abstract void tipkaTipnena();

        public abstract void fokusOn(FocusEvent e);
        
        public abstract void fokusOff();     
        
        public abstract void klikNaCB();  
        
        public abstract Dokument getDocument();
        
        public abstract void sprememba();
        
        /**
         * The default does nothing; implementers that switch between description and variant must
         * override it.
         */
        public default void showOpisHideVarianta() {}
}
