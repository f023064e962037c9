/*
 * Orders objects by comparing, in list order, the WLangage values read from reflected fields. The
 * first field that differs decides, and its result is negated when its ascendants entry is false.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDException;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * Tri des elements d'un tableau de classes sur un ou plusieurs membres.<br>
 */
class ComparateurChamps implements Comparator {

	private Field[] champs;
	private boolean[] ascendants;

	ComparateurChamps(Field[] p_champs, boolean[] p_ascendants) {
		champs = p_champs;
		ascendants = p_ascendants;
	}

	public int compare(Object p_o1, Object p_o2) {
		for (int i = 0; i < champs.length; i++) {
			// A null field entry is skipped. Example: for fields [a, b] where a is equal and b
			// gives -1, with ascendants[1] false, the result is 1.
			if (champs[i] == null) {
				continue;
			}
			try {
				int resultat = ComparateurValeurs.comparer((WDObjet) champs[i].get(p_o1), (WDObjet) champs[i].get(p_o2));
				if (resultat != 0) {
					return ascendants[i] ? resultat : -resultat;
				}
			} catch (IllegalAccessException e) {
				throw new WDException(e.getMessage());
			}
		}
		return 0;
	}
}
