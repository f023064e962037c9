package fr.pcsoft.wdjava.framework;

import java.util.Comparator;

/**
 * Tri des lignes d'un tableau a deux dimensions sur plusieurs colonnes.<br>
 * Un numero de colonne negatif demande un tri descendant sur cette colonne.<br>
 */
class ComparateurColonnes implements Comparator {

	private int[] colonnes;

	ComparateurColonnes(int[] p_colonnes) {
		colonnes = p_colonnes;
	}

	public int compare(Object p_o1, Object p_o2) {
		WDObjet ligne1 = (WDObjet) p_o1;
		WDObjet ligne2 = (WDObjet) p_o2;
		for (int i = 0; i < colonnes.length; i++) {
			int colonne = Math.abs(colonnes[i]);
			int resultat = ComparateurValeurs.comparer(ligne1.get(colonne), ligne2.get(colonne));
			if (resultat != 0) {
				return colonnes[i] < 0 ? -resultat : resultat;
			}
		}
		return 0;
	}
}
