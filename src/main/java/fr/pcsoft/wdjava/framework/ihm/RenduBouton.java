package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.image.ImageTools;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;

/**
 * Rendu d'un bouton a images : image de fond a plusieurs etats (normal, enfonce, grise, focus, survol), etiree
 * ou en trois parties (bords gauche et droit fixes, milieu etire), et image du bouton a plusieurs etats.
 */
class RenduBouton {
	private static final int ETAT_NORMAL = 0, ETAT_ENFONCE = 1, ETAT_GRISE = 2, ETAT_FOCUS = 3, ETAT_SURVOL = 4;

	private BufferedImage[] imagesFond = null;
	private BufferedImage[] images = null;
	private int nbEtatsFond = 1;
	private int nbEtatsImage = 1;
	private boolean troisParties = false;

	void setNbEtatsFond(int nbEtats) {
		nbEtatsFond = Math.max(1, nbEtats);
	}

	void setNbEtatsImage(int nbEtats) {
		nbEtatsImage = Math.max(1, nbEtats);
	}

	void setTroisParties(boolean troisParties) {
		this.troisParties = troisParties;
	}

	/** Image de fond : decoupee en autant d'images que d'etats ; null : fond standard du bouton. */
	void setImageFond(BufferedImage image) {
		imagesFond = image == null ? null : ImageTools.splitBufferedImage(image, nbEtatsFond);
	}

	/** Image du bouton : decoupee en autant d'images que d'etats ; null : aucune image. */
	void setImage(BufferedImage image) {
		images = image == null ? null : ImageTools.splitBufferedImage(image, nbEtatsImage);
	}

	// Etat d'affichage du bouton
	private static int getEtat(AbstractButton bouton) {
		ButtonModel modele = bouton.getModel();
		if (!bouton.isEnabled()) {
			return ETAT_GRISE;
		}
		if (modele.isPressed() && modele.isArmed()) {
			return ETAT_ENFONCE;
		}
		if (modele.isRollover()) {
			return ETAT_SURVOL;
		}
		if (bouton.hasFocus()) {
			return ETAT_FOCUS;
		}
		return ETAT_NORMAL;
	}

	// Image d'un etat (celle de l'etat normal si l'image n'a pas cet etat)
	private static BufferedImage getImageEtat(BufferedImage[] etats, int etat) {
		return etat < etats.length ? etats[etat] : etats[0];
	}

	/** Met l'apparence du bouton a jour selon son etat (survol, enfoncement, activation). */
	void mettreAJourRendu(AbstractButton bouton) {
		bouton.setContentAreaFilled(imagesFond == null);
		bouton.setBorderPainted(imagesFond == null);
		if (images != null) {
			bouton.setIcon(new ImageIcon(getImageEtat(images, getEtat(bouton))));
			bouton.setDisabledIcon(new ImageIcon(getImageEtat(images, ETAT_GRISE)));
		} else {
			bouton.setIcon(null);
			bouton.setDisabledIcon(null);
		}
		bouton.repaint();
	}

	/** Dessine l'image de fond de l'etat courant du bouton. */
	void dessinerFond(AbstractButton bouton, Graphics g) {
		if (imagesFond == null) {
			return;
		}
		BufferedImage fond = getImageEtat(imagesFond, getEtat(bouton));
		int largeur = bouton.getWidth();
		int hauteur = bouton.getHeight();
		if (!troisParties) {
			g.drawImage(fond, 0, 0, largeur, hauteur, null);
			return;
		}
		int l = fond.getWidth();
		int h = fond.getHeight();
		int bord = Math.min(l / 3, largeur / 2);
		g.drawImage(fond, 0, 0, bord, hauteur, 0, 0, bord, h, null);
		g.drawImage(fond, bord, 0, largeur - bord, hauteur, bord, 0, l - bord, h, null);
		g.drawImage(fond, largeur - bord, 0, largeur, hauteur, l - bord, 0, l, h, null);
	}
}
