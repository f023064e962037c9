package fr.pcsoft.wdjava.framework;

import java.util.Comparator;

/**
 * Tri des valeurs d'un tableau a une dimension (TableauTrie).<br>
 */
class ComparateurValeurs implements Comparator {

	private boolean ascendant;

	ComparateurValeurs(boolean p_bAscendant) {
		ascendant = p_bAscendant;
	}

	public int compare(Object p_o1, Object p_o2) {
		int resultat = comparer((WDObjet) p_o1, (WDObjet) p_o2);
		return ascendant ? resultat : -resultat;
	}

	/**
	 * Compare deux valeurs WLangage avec les operateurs du langage.
	 * @return -1, 0 ou 1.
	 */
	static int comparer(WDObjet p_v1, WDObjet p_v2) {
		if (p_v1.opInf(p_v2)) {
			return -1;
		}
		return p_v1.opEgal(p_v2) ? 0 : 1;
	}
}
