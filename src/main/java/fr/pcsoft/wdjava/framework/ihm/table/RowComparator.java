package fr.pcsoft.wdjava.framework.ihm.table;

import java.util.Comparator;

/**
 * Compare deux lignes sur une colonne ; les lignes vides (ligne d'insertion) restent en fin de table.
 * Deux valeurs numériques se comparent comme des nombres et précèdent les valeurs textuelles,
 * qui se comparent entre elles comme du texte sans tenir compte de la casse.
 */
public class RowComparator implements Comparator {

	private RowTableModel modele;
	private int colonne;
	private boolean croissant;

	public RowComparator(RowTableModel pModele, int pColonne, boolean pCroissant) {
		modele = pModele;
		colonne = pColonne;
		croissant = pCroissant;
	}

	public int compare(Object o1, Object o2) {
		MemoryRow l1 = (MemoryRow) o1;
		MemoryRow l2 = (MemoryRow) o2;
		// Empty rows go last in both directions, since this result is never negated by croissant.
		// Empty against filled gives 1 - 0 = 1; two empty rows are equal.
		if (l1.estVide() || l2.estVide()) {
			return (l1.estVide() ? 1 : 0) - (l2.estVide() ? 1 : 0);
		}
		String v1 = l1.getValue(colonne);
		String v2 = l2.getValue(colonne);
		// A null value counts as "", which is not a number, so it sorts among the text values.
		if (v1 == null) {
			v1 = "";
		}
		if (v2 == null) {
			v2 = "";
		}
		int resultat;
		Double n1 = nombre(v1);
		Double n2 = nombre(v2);
		if (n1 != null && n2 != null) {
			resultat = Double.compare(n1.doubleValue(), n2.doubleValue());
		} else if (n1 != null || n2 != null) {
			// A number sorts before text when ascending; descending puts text first.
			resultat = n1 != null ? -1 : 1;
		} else {
			resultat = v1.compareToIgnoreCase(v2);
		}
		return croissant ? resultat : -resultat;
	}

	private static Double nombre(String v) {
		try {
			// The value is trimmed, so " 12 " counts as 12. Double syntax such as "1e3" also
			// counts as a number.
			return Double.valueOf(v.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
