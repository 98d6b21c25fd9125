/*
 * Four constants naming component kinds; they carry no fields or behaviour.
 */
package si.norvarex.gradbenaKnjiga;

public enum TipKomponente {

    NAVPICNA_LABELA, NAVPICNA_LABELA2, VPISNO_POLJE, VPISNO_PODROCJE
};
