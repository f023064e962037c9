package fr.pcsoft.wdjava.ext.ui;

/**
 * Interface Java publique d'une cellule de champ table.<br>
 */
public interface IWDTableCell {

	/**
	 * Hauteur de la cellule en pixels.
	 */
	int getHeight();

	void setValue(Object value);

	String getValue();
}
