package fr.pcsoft.wdjava.api.WDSTD;

/**
 * Couple nom = valeur dont la valeur peut être modifiée.
 */
interface KeyValueItem {
	String getName();

	String getValue();

	/**
	 * Change la valeur ; renvoie false si elle est refusée.
	 */
	boolean setValue(String value);
}
