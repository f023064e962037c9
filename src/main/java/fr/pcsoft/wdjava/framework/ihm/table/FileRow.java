package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;

/**
 * Ligne d'une table fichier : une ligne mémoire qui connaît l'enregistrement dont elle provient.
 */
public class FileRow extends MemoryRow {

	private int numeroEnregistrement;
	private WDObjet valeurEnregistrement;

	public FileRow(RowTableModel pModele, int nbColonnes, int pNumeroEnregistrement) {
		super(pModele, nbColonnes);
		numeroEnregistrement = pNumeroEnregistrement;
		valeurEnregistrement = new WDChaine();
	}

	public FileRow(RowTableModel pModele, String[] pValeurs, int pNumeroEnregistrement, WDObjet pValeurId) {
		super(pModele, pValeurs);
		numeroEnregistrement = pNumeroEnregistrement;
		valeurEnregistrement = pValeurId != null ? pValeurId : new WDChaine();
	}

	public int getNumeroEnregistrement() {
		return numeroEnregistrement;
	}

	/** Valeur de la rubrique mémorisée de l'enregistrement. */
	public WDObjet getValeurEnregistrement() {
		return valeurEnregistrement;
	}

	public boolean estLigneFichier() {
		return true;
	}
}
