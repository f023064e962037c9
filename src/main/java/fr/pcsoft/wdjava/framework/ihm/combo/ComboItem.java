package fr.pcsoft.wdjava.framework.ihm.combo;

import fr.pcsoft.wdjava.framework.ihm.SelectableListField;

/**
 * Element d'un combo ou d'une liste fichier : il retient la position de son enregistrement dans le fichier
 * parcouru.<br>
 */
public class ComboItem extends ElementCombo {
	/** Position sauvee de l'enregistrement (-1 si aucune). **/
	private int positionEnregistrement;

	/**
	 * @param champ Combo ou liste fichier
	 * @param libelle Texte affiche
	 * @param indice Indice de l'element dans la liste
	 * @param positionEnregistrement Position sauvee de l'enregistrement (-1 si aucune)
	 */
	public ComboItem(SelectableListField champ, String libelle, int indice, int positionEnregistrement) {
		super(champ, libelle, indice);
		this.positionEnregistrement = positionEnregistrement;
	}

	public int getPositionEnregistrement() {
		return positionEnregistrement;
	}
}
