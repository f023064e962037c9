package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.image.ImageTools;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panneau d'affichage d'un champ image : image lue (fichier ou memoire), transparence, symetrie et position
 * (1 normale, 2 centree, 3 etiree, 4 mosaique, 5 homothetique etendue, 6 homothetique, 7 homothetique centree,
 * 8 homothetique centree etendue).
 */
class PanneauImage extends JPanel {
	private String cheminImage = "";
	private BufferedImage imageOriginale = null;
	/** Image donnee en memoire, avant transparence et symetrie. */
	private BufferedImage imageMemoire = null;
	private BufferedImage imageRedimensionnee = null;
	/** Zone d'affichage de l'image lors du dernier chargement. */
	private Rectangle cadre = null;

	private int position = 1;
	private int symetrie = 0;
	/**
	 * 1 applies no corner transparency; rendreTransparente then only makes magenta transparent.
	 */
	private int transparence = 1;

	PanneauImage() {
		setLayout(null);
		setOpaque(false);
		addComponentListener(new EcouteurRedimensionnement(this));
	}

	void setPosition(int position) {
		this.position = position;
		calculerImage();
	}

	void setSymetrie(int symetrie) {
		this.symetrie = symetrie;
		// Symmetry and transparency apply to the source, so the image is reloaded from its path or
		// from the image held in memory.
		chargerImage(cheminImage);
	}

	void setTransparence(int transparence) {
		this.transparence = transparence;
		chargerImage(cheminImage);
	}

	/** Lit et affiche l'image d'un fichier ("" : aucune image). */
	void chargerImage(String chemin) {
		cheminImage = chemin == null ? "" : chemin;
		// A path drops the image held in memory. With no path, the memory image is prepared again;
		// with neither, imageOriginale is kept as it is.
		if (!cheminImage.equals("")) {
			imageMemoire = null;
			imageOriginale = preparer(ImageTools.loadImage(cheminImage));
		} else if (imageMemoire != null) {
			imageOriginale = preparer(imageMemoire);
		}
		// sans chemin, l'image donnee en memoire est conservee
		calculerImage();
	}

	/** Affiche une image donnee en memoire. */
	void setImage(BufferedImage image) {
		cheminImage = "";
		imageMemoire = image;
		imageOriginale = preparer(image);
		calculerImage();
	}

	/** Transparence de l'image lue (aussi pour les images de WDBouton et l'image de fond de PanneauFond) : magenta, point en haut a gauche : 3, point en bas a droite : 2. */
	static BufferedImage rendreTransparente(BufferedImage image, int transparence) {
		if (transparence == 3) {
			image = ImageTools.makeBackgroundTransparent(image);
		} else if (transparence == 2) {
			// Rotating 180 degrees puts the bottom-right pixel at the top left, so the top-left
			// rule can be used, and the second rotation restores the orientation.
			image = ImageTools.rotate180(ImageTools.makeBackgroundTransparent(ImageTools.rotate180(image)));
		}
		// Magenta is made transparent in every mode.
		return ImageTools.makeMagentaTransparent(image);
	}

	// Transparence et symetrie de l'image lue
	private BufferedImage preparer(BufferedImage image) {
		if (image == null) {
			return null;
		}
		// Transparency comes before symmetry here, so the corner pixel is read from the unflipped
		// image.
		image = rendreTransparente(image, transparence);
		switch (symetrie) {
			case 1:
				return ImageTools.flipHorizontal(image);
			case 2:
				return ImageTools.flipVertical(image);
			case 3:
				return ImageTools.rotate180(image);
			default:
				return image;
		}
	}

	// Image a la taille de la zone d'affichage selon la position
	private void calculerImage() {
		redimensionnerImage();
		repaint();
	}

	private void redimensionnerImage() {
		// cadre keeps the size used for this scaling; paintComponent scales again when the panel
		// size differs.
		cadre = new Rectangle(0, 0, getWidth(), getHeight());
		imageRedimensionnee = null;
		if (imageOriginale != null && getWidth() > 0 && getHeight() > 0) {
			int l = imageOriginale.getWidth();
			int h = imageOriginale.getHeight();
			double echelle;
			switch (position) {
				case 3:
					imageRedimensionnee = redimensionner(getWidth(), getHeight());
					break;
				case 5:
				case 8:
					// Cover: the larger scale fills the whole area and may overflow it. Example:
					// area 200x100, image 100x100, scale 2 gives 200x200, drawn at y = -50 in mode
					// 8.
					echelle = Math.max(getWidth() / (double) l, getHeight() / (double) h);
					imageRedimensionnee = redimensionner((int) (l * echelle), (int) (h * echelle));
					break;
				case 6:
				case 7:
					// Fit: the smaller scale keeps the whole image inside. Same example: scale 1
					// gives 100x100.
					echelle = Math.min(getWidth() / (double) l, getHeight() / (double) h);
					imageRedimensionnee = redimensionner((int) (l * echelle), (int) (h * echelle));
					break;
				default:
					imageRedimensionnee = imageOriginale;
					break;
			}
		}
	}

	private BufferedImage redimensionner(int largeur, int hauteur) {
		// At least 1x1, because BufferedImage rejects a zero width or height.
		BufferedImage image = new BufferedImage(Math.max(1, largeur), Math.max(1, hauteur), BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.createGraphics();
		g.drawImage(imageOriginale, 0, 0, largeur, hauteur, null);
		g.dispose();
		return image;
	}

	BufferedImage getImageAffichee() {
		return imageRedimensionnee != null ? imageRedimensionnee : imageOriginale;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (cadre == null || cadre.width != getWidth() || cadre.height != getHeight()) {
			redimensionnerImage();
		}
		BufferedImage image = imageRedimensionnee;
		if (image == null) {
			return;
		}
		int l = image.getWidth();
		int h = image.getHeight();
		switch (position) {
			case 2:
			case 7:
			case 8:
				// Centered positions can get negative offsets when the image is larger than the
				// panel.
				g.drawImage(image, (getWidth() - l) / 2, (getHeight() - h) / 2, null);
				break;
			case 4:
				// The tiled image is at least 1x1, so these loops always progress.
				for (int y = 0; y < getHeight(); y += h) {
					for (int x = 0; x < getWidth(); x += l) {
						g.drawImage(image, x, y, null);
					}
				}
				break;
			default:
				g.drawImage(image, 0, 0, null);
				break;
		}
	}

	static BufferedImage getImageOriginale(PanneauImage panneau) {
		return panneau.imageOriginale;
	}

	static BufferedImage getImageRedimensionnee(PanneauImage panneau) {
		return panneau.imageRedimensionnee;
	}

	static Rectangle getCadre(PanneauImage panneau) {
		return panneau.cadre;
	}

	static String getCheminImage(PanneauImage panneau) {
		return panneau.cheminImage;
	}
}
