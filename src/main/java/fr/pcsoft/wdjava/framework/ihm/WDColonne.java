package fr.pcsoft.wdjava.framework.ihm;

/**
 * Colonne de table dont le type de cellule est connu (texte, combo, image…).
 */
public abstract class WDColonne extends TableColumnBase {

	public WDColonne() {
		super();
	}
}
