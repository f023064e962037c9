package fr.pcsoft.wdjava.framework.ihm;

/**
 * Colonne de table de texte sur une ligne.
 */
public class WDColonneTexteSimple extends WDColonneTexte {

	public WDColonneTexteSimple() {
		super();
	}
}
