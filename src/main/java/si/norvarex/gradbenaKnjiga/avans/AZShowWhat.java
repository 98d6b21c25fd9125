package si.norvarex.gradbenaKnjiga.avans;

/**
 * dialog, ki lahko ekro prikaze dialog bodisi z datumi ali meseci;
 * 
 * pri avansih se prikazuje datum, pri crpanju meseci
 */
public enum AZShowWhat {
	/** pokaže dialog z vnosi datumov **/
	SHOW_DATUM,
	/** pokaže dialog z vnosi mesecev */
	SHOW_MESEC
}
