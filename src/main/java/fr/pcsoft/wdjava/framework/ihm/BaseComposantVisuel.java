package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDEntier;

/**
 * Champ d'affichage sans saisie (libelle) : son composant occupe tout le panneau du champ.
 */
public abstract class BaseComposantVisuel extends WDChamp {

	public WDEntier getCadrageVertical() {
		return new WDEntier(cadrageVertical);
	}
}
