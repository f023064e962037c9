package fr.pcsoft.wdjava.framework.ihm;

/**
 * Vue de la liste déroulante d'un combo fichier : la liste ne contient qu'une page d'enregistrements, l'ascenseur
 * vertical représente tout le fichier (nombre d'éléments x hauteur de ligne) et le défilement recharge la page.<br>
 */
class ComboViewport extends ScrollViewport {
	private final WDComboFichier combo;

	ComboViewport(WDComboFichier combo) {
		super(null);
		this.combo = combo;
	}

	int getHauteurFichier() {
		return WDComboFichier.lireNbElement(combo) * combo.hauteurLigne;
	}
}
