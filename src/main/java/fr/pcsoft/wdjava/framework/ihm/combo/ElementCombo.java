package fr.pcsoft.wdjava.framework.ihm.combo;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDObjetChaine;
import fr.pcsoft.wdjava.framework.ihm.SelectableListField;

/**
 * Element d'un champ combo ou liste : texte affiche et valeur memorisee (gLien ou rubrique memorisee).<br>
 */
public class ElementCombo extends WDObjet {
	/** Texte affiche dans la liste. **/
	protected String valeurAffichee;

	/** Valeur memorisee, null si l'element n'en a pas. **/
	protected String valeurMemorisee;

	/** Indice (0 = premier) de l'element dans la liste. **/
	protected int indice;

	/**
	 * @param champ Champ qui contient l'element
	 * @param valeurAffichee Texte affiche
	 * @param valeurMemorisee Valeur memorisee (null si aucune)
	 * @param indice Indice de l'element
	 */
	public ElementCombo(SelectableListField champ, String valeurAffichee, String valeurMemorisee, int indice) {
		this.valeurAffichee = valeurAffichee;
		this.valeurMemorisee = valeurMemorisee;
		this.indice = indice;
	}

	public ElementCombo(SelectableListField champ, String valeurAffichee, int indice) {
		this(champ, valeurAffichee, null, indice);
	}

	/**
	 * @return Le texte affiche.
	 */
	public WDObjetChaine getValeurAffichee() {
		return new WDChaine(valeurAffichee);
	}

	/**
	 * @return La valeur memorisee, a defaut le texte affiche.
	 */
	public WDChaine getValeurMemorisee() {
		return new WDChaine(getString());
	}

	public WDObjet getValeur() {
		return new WDChaine(getString());
	}

	/**
	 * @return La valeur de l'element : la valeur memorisee si elle existe, le texte affiche sinon.
	 */
	public String getString() {
		return valeurMemorisee != null ? valeurMemorisee : valeurAffichee;
	}

	public void setIndice(int indice) {
		this.indice = indice;
	}

	/**
	 * Change le texte affiche.
	 */
	public void setValeur(String valeur) {
		valeurAffichee = valeur;
	}

	public void setValeurMemorisee(String valeur) {
		valeurMemorisee = valeur;
	}

	public boolean opEgal(String valeur) {
		return valeurAffichee.equals(valeur);
	}

	public boolean opDiff(String valeur) {
		return !opEgal(valeur);
	}

	public String toString() {
		return valeurAffichee;
	}
}
