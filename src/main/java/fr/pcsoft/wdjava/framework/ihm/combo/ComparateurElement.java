package fr.pcsoft.wdjava.framework.ihm.combo;

import java.util.Comparator;

/**
 * Tri des elements d'un combo sur le texte affiche, sans tenir compte de la casse.<br>
 */
public class ComparateurElement implements Comparator {

	public int compare(Object o1, Object o2) {
		return o1.toString().compareToIgnoreCase(o2.toString());
	}
}
