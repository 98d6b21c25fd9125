/*
 * A JPA entity for the NAROCNIKI table, with an integer key and eight text columns. Each setter
 * stores the new value and then fires a property change carrying the old and new values, so
 * listeners added through the add/remove pair see every edit. toString supplies the name for
 * display.
 */
package si.norvarex.entityclasses;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Naročnik (tabela NAROCNIKI v uporabniški bazi jenUDB), enota JPA "JeningPU". Spremembe lastnosti
 * se javijo poslušalcem, da se vezave (beansbinding) na seznamu in v poljih osvežijo.
 */
@Entity
@Table(name = "NAROCNIKI")
public class Narocniki implements Serializable {

    /**
     * Fixed serialization version, so serialized forms stay compatible while this value is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    @Transient
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The key has no generated value, so it must be set with setId before the entity is persisted.
     */
    @Id
    @Column(name = "ID", nullable = false)
    private Integer id;
    @Column(name = "NAZIV")
    private String naziv;
    @Column(name = "ULICA")
    private String ulica;
    @Column(name = "POSTA")
    private String posta;
    @Column(name = "KONTAKT")
    private String kontakt;
    @Column(name = "EMAIL")
    private String email;
    @Column(name = "TELEFON")
    private String telefon;
    @Column(name = "FAX")
    private String fax;
    @Column(name = "OPOMBE")
    private String opombe;

    public Narocniki() {
    }

    public Integer getId() { return id; }
    /**
     * The old value is captured before assignment. PropertyChangeSupport sends no event when old
     * and new are equal and non-null, so repeating the same value notifies listeners only once.
     */
    public void setId(Integer id) { Integer o = this.id; this.id = id; changeSupport.firePropertyChange("id", o, id); }
    public String getNaziv() { return naziv; }
    public void setNaziv(String v) { String o = naziv; naziv = v; changeSupport.firePropertyChange("naziv", o, v); }
    public String getUlica() { return ulica; }
    public void setUlica(String v) { String o = ulica; ulica = v; changeSupport.firePropertyChange("ulica", o, v); }
    public String getPosta() { return posta; }
    public void setPosta(String v) { String o = posta; posta = v; changeSupport.firePropertyChange("posta", o, v); }
    public String getKontakt() { return kontakt; }
    public void setKontakt(String v) { String o = kontakt; kontakt = v; changeSupport.firePropertyChange("kontakt", o, v); }
    public String getEmail() { return email; }
    public void setEmail(String v) { String o = email; email = v; changeSupport.firePropertyChange("email", o, v); }
    public String getTelefon() { return telefon; }
    public void setTelefon(String v) { String o = telefon; telefon = v; changeSupport.firePropertyChange("telefon", o, v); }
    public String getFax() { return fax; }
    public void setFax(String v) { String o = fax; fax = v; changeSupport.firePropertyChange("fax", o, v); }
    public String getOpombe() { return opombe; }
    public void setOpombe(String v) { String o = opombe; opombe = v; changeSupport.firePropertyChange("opombe", o, v); }

    public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    @Override
    public String toString() {
        // Returns the name as stored, which is null until NAZIV is set.
        return naziv;
    }
}
