package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.image.ImageTools;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JLayeredPane;

/**
 * Panneau de fond d'un champ ou d'une fenetre (positionnement absolu des champs).<br>
 * Pour le conteneur d'une fenetre, il dessine la couleur de fond, l'image de fond
 * (normale, centree, etiree, mosaique, homothetique ou en mode 9 images) et la poignee
 * de redimensionnement.
 */
public class PanneauFond extends JLayeredPane {

	// Modes d'affichage de l'image de fond (WDFenetre.setPositionImage)
	private static final int MODE_NORMAL = 'N';
	/**
	 * Letter modes hold char codes ('C' is 67), while the extended and centered scale modes are
	 * small ints. setModeImage must receive the same encoding. Any other value draws the image
	 * unscaled at the top left.
	 */
	private static final int MODE_CENTRE = 'C';
	private static final int MODE_ETIRE = 'E';
	private static final int MODE_MOSAIQUE = 'M';
	private static final int MODE_HOMOTHETIQUE = 'H';
	private static final int MODE_HOMOTHETIQUE_ETENDU = 5;
	private static final int MODE_HOMOTHETIQUE_CENTRE = 7;
	private static final int MODE_HOMOTHETIQUE_CENTRE_ETENDU = 8;

	// Modes des 9 parties de l'image (setMode9Images)
	private static final int PARTIE_FIXE = 1;
	private static final int PARTIE_ETIREE = 2;
	private static final int PARTIE_MOSAIQUE = 4;

	private BufferedImage imageOriginale = null;
	private BufferedImage imageFond = null;
	private int modeImage = MODE_NORMAL;
	private int optionsImage = 0;
	private int symetrie = 0;
	private int transparence = 0;

	private int[] mode9Images = null;
	private int margeHaut = 0, margeBas = 0, margeGauche = 0, margeDroite = 0;
	private BufferedImage[] parties9 = null;

	private Image imagePoignee = null;

	private boolean cadreActif = false;
	private boolean layoutTotal = false;

	public PanneauFond() {
		super();
		// A null layout means children keep only the bounds set through setLocation and setSize.
		setLayout(null);
	}

	public void setImageFond(BufferedImage _image) {
		imageOriginale = _image;
		preparerImage();
	}

	public void setModeImage(int _mode) {
		modeImage = _mode;
		repaint();
	}

	public void setOptionsImage(int _options) {
		optionsImage = _options;
		repaint();
	}

	public void symetrieNormale() {
		symetrie = 0;
		preparerImage();
	}

	public void symetrieHorizontale() {
		symetrie = 1;
		preparerImage();
	}

	public void symetrieVerticale() {
		symetrie = 2;
		preparerImage();
	}

	public void symetrieDiagonale() {
		symetrie = 3;
		preparerImage();
	}

	/** La couleur du pixel en bas a droite de l'image devient transparente. */
	public void transparenceCouleurDroite() {
		transparence = 2;
		preparerImage();
	}

	/** La couleur du pixel en haut a gauche de l'image devient transparente. */
	public void transparenceCouleurHautGauche() {
		transparence = 3;
		preparerImage();
	}

	/**
	 * Mode 9 images : mode de chacune des 9 parties (1 fixe, 2 etiree, 4 mosaique),
	 * de gauche a droite et de haut en bas.
	 */
	public void setMode9Images(int[] _modes) {
		mode9Images = _modes;
		preparerImage();
	}

	/** Epaisseurs (en pixels de l'image) des bords du mode 9 images. */
	public void setMargeMode9Images(int _haut, int _bas, int _gauche, int _droite) {
		margeHaut = _haut;
		margeBas = _bas;
		margeGauche = _gauche;
		margeDroite = _droite;
		preparerImage();
	}

	/** Image de la poignee de redimensionnement (coin bas droit), null pour ne pas en afficher. */
	public void setImagePoignee(Image _image) {
		// Comme pour l'image de fond, le magenta est transparent
		imagePoignee = _image instanceof BufferedImage ? ImageTools.makeMagentaTransparent((BufferedImage) _image) : _image;
		repaint();
	}

	/**
	 * Cadre a bords arrondis ou transparents : le fond du parent doit etre redessine sous le cadre.
	 */
	public void setCadreActif(boolean _actif) {
		cadreActif = _actif;
		// Only turning the frame on changes opacity; passing false leaves the panel non-opaque.
		if (_actif) setOpaque(false);
	}

	/**
	 * Force la mise en page de tous les composants fils a chaque mise en page du panneau.
	 */
	public void forcerLayoutTotal(boolean _total) {
		layoutTotal = _total;
	}

	public void doLayout() {
		super.doLayout();
		// Each child is invalidated and then validated, so its own layout runs again even if Swing
		// saw nothing change.
		if (layoutTotal) {
			Component[] fils = getComponents();
			for (int i = 0; i < fils.length; i++) {
				fils[i].invalidate();
				fils[i].validate();
			}
		}
	}

	public void repaint(long _tm, int _x, int _y, int _largeur, int _hauteur) {
		// With an active frame, the repaint goes to the parent in the parent's coordinates (offset
		// by getX/getY). The parent's background under rounded or transparent edges is then
		// redrawn.
		if (cadreActif && getParent() != null)
			getParent().repaint(_tm, getX() + _x, getY() + _y, _largeur, _hauteur);
		else super.repaint(_tm, _x, _y, _largeur, _hauteur);
	}

	private void preparerImage() {
		// Always start from the original image, so repeated symmetry or transparency calls do not
		// pile up. Symmetry comes before transparency here, so the corner pixel is read from the
		// flipped image.
		BufferedImage img = imageOriginale;
		if (img != null) {
			switch (symetrie) {
				case 1: img = ImageTools.flipHorizontal(img); break;
				case 2: img = ImageTools.flipVertical(img); break;
				case 3: img = ImageTools.rotate180(img); break;
				default: break;
			}
			if (transparence != 0) {
				img = PanneauImage.rendreTransparente(img, transparence);
			}
		}
		imageFond = img;
		// The nine parts are rebuilt on every change. They stay null with no image or no
		// nine-image modes, and the single-image drawing is then used.
		parties9 = null;
		if (img != null && mode9Images != null)
			parties9 = ImageTools.sliceNineParts(img, margeGauche, margeDroite, margeHaut, margeBas);
		repaint();
	}

	protected void paintComponent(Graphics g) {
		// Background, image and grip are drawn first. Swing paints the children after
		// paintComponent, so they appear on top.
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		Insets marges = getInsets();
		int x0 = marges.left, y0 = marges.top;
		int largeur = getWidth() - marges.left - marges.right;
		int hauteur = getHeight() - marges.top - marges.bottom;
		if (imageFond != null && largeur > 0 && hauteur > 0) {
			if (parties9 != null) dessiner9Images(g, x0, y0, largeur, hauteur);
			else dessinerImage(g, imageFond, modeImage, x0, y0, largeur, hauteur);
		}
		if (imagePoignee != null) {
			// The grip sits in the bottom-right corner inside the insets. A size of -1 or 0 (image
			// not yet loaded) skips it.
			int lp = imagePoignee.getWidth(null), hp = imagePoignee.getHeight(null);
			if (lp > 0 && hp > 0)
				g.drawImage(imagePoignee, x0 + largeur - lp, y0 + hauteur - hp, null);
		}
		super.paintComponent(g);
	}

	private void dessinerImage(Graphics g, BufferedImage _img, int _mode, int _x, int _y, int _largeur, int _hauteur) {
		int li = _img.getWidth(), hi = _img.getHeight();
		switch (_mode) {
			case MODE_CENTRE:
				// An image larger than the area gets a negative offset and is cropped equally on
				// both sides.
				g.drawImage(_img, _x + (_largeur - li) / 2, _y + (_hauteur - hi) / 2, null);
				break;
			case MODE_ETIRE:
				g.drawImage(_img, _x, _y, _largeur, _hauteur, null);
				break;
			case MODE_MOSAIQUE:
				dessinerMosaique(g, _img, _x, _y, _largeur, _hauteur);
				break;
			case MODE_HOMOTHETIQUE:
			case MODE_HOMOTHETIQUE_ETENDU:
			case MODE_HOMOTHETIQUE_CENTRE:
			case MODE_HOMOTHETIQUE_CENTRE_ETENDU: {
				// Example: area 200x100, image 400x100 gives k = min(0.5, 1) = 0.5, so it is drawn
				// at 200x50. For a 50x50 image, k = 2 only in the extended modes; otherwise k is
				// capped at 1.
				double k = Math.min((double) _largeur / li, (double) _hauteur / hi);
				// Sans "etendu", l'image n'est jamais agrandie
				if ((_mode == MODE_HOMOTHETIQUE || _mode == MODE_HOMOTHETIQUE_CENTRE) && k > 1) k = 1;
				int l = (int) (li * k), h = (int) (hi * k);
				if (_mode == MODE_HOMOTHETIQUE_CENTRE || _mode == MODE_HOMOTHETIQUE_CENTRE_ETENDU)
					g.drawImage(_img, _x + (_largeur - l) / 2, _y + (_hauteur - h) / 2, l, h, null);
				else g.drawImage(_img, _x, _y, l, h, null);
				break;
			}
			default:
				g.drawImage(_img, _x, _y, null);
				break;
		}
	}

	private static void dessinerMosaique(Graphics g, Image _img, int _x, int _y, int _largeur, int _hauteur) {
		int li = _img.getWidth(null), hi = _img.getHeight(null);
		if (li <= 0 || hi <= 0) return;
		// The clipped copy keeps tiles from spilling past the area. Tiling starts at the area's
		// top-left corner.
		Graphics g2 = g.create(_x, _y, _largeur, _hauteur);
		for (int y = 0; y < _hauteur; y += hi)
			for (int x = 0; x < _largeur; x += li)
				g2.drawImage(_img, x, y, null);
		g2.dispose();
	}

	private void dessiner9Images(Graphics g, int _x, int _y, int _largeur, int _hauteur) {
		// The side columns keep their margin width and the middle takes the rest, never below 0.
		// Example: width 100 with margins 10 and 20 gives 10, 70, 20.
		int[] colonnes = {margeGauche, Math.max(0, _largeur - margeGauche - margeDroite), margeDroite};
		int[] lignes = {margeHaut, Math.max(0, _hauteur - margeHaut - margeBas), margeBas};
		int y = _y;
		for (int ligne = 0; ligne < 3; ligne++) {
			int x = _x;
			for (int col = 0; col < 3; col++) {
				int i = ligne * 3 + col;
				BufferedImage partie = parties9[i];
				// Cells of zero size are skipped, but x and y still advance by their width and
				// height.
				if (partie != null && colonnes[col] > 0 && lignes[ligne] > 0) {
					// A part with no mode in the array is stretched.
					int mode = i < mode9Images.length ? mode9Images[i] : PARTIE_ETIREE;
					if (mode == PARTIE_FIXE) {
						// A fixed part is drawn at its natural size, clipped to its cell.
						Graphics g2 = g.create(x, y, colonnes[col], lignes[ligne]);
						g2.drawImage(partie, 0, 0, null);
						g2.dispose();
					} else if (mode == PARTIE_MOSAIQUE) {
						dessinerMosaique(g, partie, x, y, colonnes[col], lignes[ligne]);
					} else {
						g.drawImage(partie, x, y, colonnes[col], lignes[ligne], null);
					}
				}
				x += colonnes[col];
			}
			y += lignes[ligne];
		}
	}
}
