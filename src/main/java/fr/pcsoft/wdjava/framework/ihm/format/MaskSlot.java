package fr.pcsoft.wdjava.framework.ihm.format;

/**
 * Champ (jour, mois, annee, heure...) d'un masque de saisie date/heure.<br>
 */
public class MaskSlot {
	/** Position du champ dans le texte formate. **/
	private int position;

	/** Type du champ (constantes SLOT_* de MaskedDateTimeField). **/
	private int type;

	/** Nombre de caracteres du champ (0 = variable). **/
	private int longueur;

	/**
	 * @param owner Masque auquel appartient le champ
	 * @param texte Texte initial
	 * @param position Position dans le texte formate
	 * @param type Type du champ
	 * @param longueur Nombre de caracteres
	 */
	public MaskSlot(MaskedDateTimeField owner, String texte, int position, int type, int longueur) {
		this.position = position;
		this.type = type;
		this.longueur = longueur;
	}

	public int getType() {
		return type;
	}

	public int getLength() {
		return longueur;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
