/*
 * Orders PaireListeNavigable entries by comparing their ids with ComparateurValeurs.comparer,
 * negating the result when croissant is false; equal ids compare as 0 either way.
 */
package fr.pcsoft.wdjava.framework;

import java.util.Comparator;

/**
 * Tri des paires d'une {@link WDListeNavigable} sur leur identifiant.<br>
 */
class ComparateurPaireListeNavigable implements Comparator {

	private boolean croissant;

	ComparateurPaireListeNavigable(WDListeNavigable p_liste, boolean p_croissant) {
		croissant = p_croissant;
	}

	public int compare(Object p_o1, Object p_o2) {
		int resultat = ComparateurValeurs.comparer(((PaireListeNavigable) p_o1).getId(), ((PaireListeNavigable) p_o2).getId());
		return croissant ? resultat : -resultat;
	}
}
