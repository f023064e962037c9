package fr.pcsoft.wdjava.framework;

import java.util.Comparator;

/**
 * Tri des paires d'une {@link WDListeNavigable} sur leur identifiant.<br>
 */
class ComparateurPaireListeNavigable implements Comparator {

	private WDListeNavigable liste;
	private boolean croissant;

	ComparateurPaireListeNavigable(WDListeNavigable p_liste, boolean p_croissant) {
		liste = p_liste;
		croissant = p_croissant;
	}

	public int compare(Object p_o1, Object p_o2) {
		WDObjet id1 = ((PaireListeNavigable) p_o1).getId();
		WDObjet id2 = ((PaireListeNavigable) p_o2).getId();
		int resultat = id1.opInf(id2) ? -1 : (id1.opEgal(id2) ? 0 : 1);
		return croissant ? resultat : -resultat;
	}
}
