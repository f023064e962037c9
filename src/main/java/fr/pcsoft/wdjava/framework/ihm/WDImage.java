package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;

import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Champ image : sa valeur est le chemin de l'image affichee (fichier ou fichier associe au projet).
 */
public class WDImage extends WDChamp {
	private PanneauImage panneauImage = new PanneauImage();
	private WDChaine valeur = new WDChaine("");

	public WDImage() {
		panneau.add(panneauImage);
	}

	public JComponent getCompPrincipal() {
		return panneauImage;
	}

	public JComponent getCompConteneur() {
		return panneauImage;
	}

	public boolean isChampImage() {
		return true;
	}

	/** Position de l'image : 1 normale, 2 centree, 3 etiree, 4 mosaique, 5 a 8 homothetique. */
	public void setPositionImage(int position) {
		panneauImage.setPosition(position);
	}

	/** Symetrie : 0 aucune, 1 horizontale, 2 verticale, 3 les deux. */
	public void setSymetrie(int symetrie) {
		panneauImage.setSymetrie(symetrie);
	}

	/** Transparence : magenta toujours transparent, 2 couleur du point en bas a droite, 3 du point en haut a gauche. */
	public void setTransparence(int transparence) {
		panneauImage.setTransparence(transparence);
	}

	/** Un champ image n'affiche pas de libelle : le style du libelle ne change pas son affichage. */
	protected void setStyleLibelle(int couleur, String police, double taille, boolean gras, boolean italique, int style) {
	}

	public void setValeur(String chemin) {
		valeur.setValeur(chemin);
		if (chemin.equals("")) {
			panneauImage.setImage(null);
		} else {
			panneauImage.chargerImage(chemin);
		}
	}

	public void setValeur(WDObjet chemin) {
		setValeur(chemin.getString());
	}

	/** Affiche une image donnee en memoire (la valeur du champ devient vide). */
	public void setValeur(BufferedImage image) {
		valeur.setValeur("");
		panneauImage.setImage(image);
	}

	public WDObjet getValeur() {
		return valeur;
	}

	/** Image telle qu'elle est affichee (null si aucune). */
	public BufferedImage getImageAffichee() {
		return panneauImage.getImageAffichee();
	}
}
