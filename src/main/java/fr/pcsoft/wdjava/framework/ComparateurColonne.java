package fr.pcsoft.wdjava.framework;

import java.util.Comparator;

/**
 * Tri des lignes d'un tableau a deux dimensions sur une colonne.<br>
 */
class ComparateurColonne implements Comparator {

	/** Numero de la colonne (a partir de 1) */
	private int colonne;
	private boolean ascendant;

	ComparateurColonne(int p_colonne, boolean p_bAscendant) {
		colonne = p_colonne;
		ascendant = p_bAscendant;
	}

	public int compare(Object p_o1, Object p_o2) {
		int resultat = ComparateurValeurs.comparer(((WDObjet) p_o1).get(colonne), ((WDObjet) p_o2).get(colonne));
		return ascendant ? resultat : -resultat;
	}
}
