/*
 * Cell editor for multiline text columns. It overrides creerChamp so the base TableCellEditor
 * builds a multiline field, and getChampSaisie returns that field with its concrete type.
 */
package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.framework.ihm.TextInputField;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieMultiLigne;
import fr.pcsoft.wdjava.framework.ihm.WDColonneTexteMultiLigne;
import fr.pcsoft.wdjava.framework.ihm.WDTable;

/**
 * Editeur des cellules d'une colonne texte multiligne : un champ de saisie multiligne.
 */
public class EditeurCelluleTexte extends TableCellEditor {

	public EditeurCelluleTexte(WDTable pTable, WDColonneTexteMultiLigne pColonne) {
		super(pTable, pColonne);
	}

	/**
	 * Called from the base constructor, before this subclass's own fields are set.
	 */
	protected TextInputField creerChamp() {
		return new WDChampSaisieMultiLigne();
	}

	/**
	 * The cast relies on creerChamp above having built the field.
	 */
	public WDChampSaisieMultiLigne getChampSaisie() {
		return (WDChampSaisieMultiLigne) champ;
	}
}
