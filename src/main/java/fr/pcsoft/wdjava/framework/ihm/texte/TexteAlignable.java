package fr.pcsoft.wdjava.framework.ihm.texte;

/**
 * Composant texte dont le texte peut etre cadre a gauche, au centre ou a droite.
 */
public interface TexteAlignable {
	void alignerGauche();

	void alignerCentre();

	void alignerDroite();
}
