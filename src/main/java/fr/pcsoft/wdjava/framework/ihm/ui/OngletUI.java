package fr.pcsoft.wdjava.framework.ihm.ui;

import fr.pcsoft.wdjava.framework.ihm.WDOnglet;
import fr.pcsoft.wdjava.framework.ihm.image.ImageTools;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Rendu des onglets d'un champ onglet : police du volet actif et des volets inactifs, couleur du cadre et image
 * de fond (etiree ou en mosaique) de la zone des volets.
 */
public class OngletUI extends BasicTabbedPaneUI {
	private final WDOnglet onglet;
	private Color couleurCadre = null;
	private Color couleurOmbre = null;
	private BufferedImage imageFond = null;
	private boolean mosaique = false;

	public OngletUI(WDOnglet onglet) {
		this.onglet = onglet;
	}

	/**
	 * Cadre des onglets.
	 *
	 * @param type         type de cadre (0/1 : sans cadre)
	 * @param couleurCadre couleur du trait
	 * @param couleurOmbre couleur de l'ombre
	 * @param couleurFond  couleur du fond de la zone des volets
	 */
	public void setCadre(int type, Color couleurCadre, Color couleurOmbre, Color couleurFond, int couleurFond2, int epaisseur) {
		this.couleurCadre = type <= 1 ? null : couleurCadre;
		this.couleurOmbre = couleurOmbre;
		if (tabPane != null && couleurFond != null && couleurFond.getAlpha() != 0) {
			tabPane.setBackground(couleurFond);
		}
		if (tabPane != null) {
			tabPane.repaint();
		}
	}

	/** Image de fond de la zone des volets ("" : aucune), en mosaique ou etiree. */
	public void setImageFond(String chemin, boolean mosaique) {
		this.imageFond = chemin == null || chemin.equals("") ? null : ImageTools.makeMagentaTransparent(ImageTools.loadImage(chemin));
		this.mosaique = mosaique;
		if (tabPane != null) {
			tabPane.repaint();
		}
	}

	protected void paintText(Graphics g, int placement, Font font, FontMetrics metrics, int indice, String titre, Rectangle zoneTexte, boolean selectionne) {
		Font police = selectionne ? onglet.getPoliceVoletActif() : onglet.getPoliceVoletInactif();
		if (police != null) {
			font = police;
			metrics = g.getFontMetrics(police);
		}
		super.paintText(g, placement, font, metrics, indice, titre, zoneTexte, selectionne);
	}

	protected void paintContentBorder(Graphics g, int placement, int indiceSelection) {
		if (imageFond != null) {
			Rectangle zone = getContentArea();
			if (mosaique) {
				for (int y = zone.y; y < zone.y + zone.height; y += imageFond.getHeight()) {
					for (int x = zone.x; x < zone.x + zone.width; x += imageFond.getWidth()) {
						g.drawImage(imageFond, x, y, null);
					}
				}
			} else {
				g.drawImage(imageFond, zone.x, zone.y, zone.width, zone.height, null);
			}
		}
		if (couleurCadre == null) {
			super.paintContentBorder(g, placement, indiceSelection);
			return;
		}
		Rectangle zone = getContentArea();
		g.setColor(couleurCadre);
		g.drawRect(zone.x, zone.y, zone.width - 1, zone.height - 1);
		if (couleurOmbre != null) {
			g.setColor(couleurOmbre);
			g.drawLine(zone.x + 1, zone.y + zone.height - 2, zone.x + zone.width - 2, zone.y + zone.height - 2);
			g.drawLine(zone.x + zone.width - 2, zone.y + 1, zone.x + zone.width - 2, zone.y + zone.height - 2);
		}
	}

	// Zone des volets (sous les onglets)
	private Rectangle getContentArea() {
		int largeur = tabPane.getWidth();
		int hauteur = tabPane.getHeight();
		int hauteurOnglets = calculateTabAreaHeight(tabPane.getTabPlacement(), runCount, maxTabHeight);
		int largeurOnglets = calculateTabAreaWidth(tabPane.getTabPlacement(), runCount, maxTabWidth);
		switch (tabPane.getTabPlacement()) {
			case LEFT:
				return new Rectangle(largeurOnglets, 0, largeur - largeurOnglets, hauteur);
			case RIGHT:
				return new Rectangle(0, 0, largeur - largeurOnglets, hauteur);
			case BOTTOM:
				return new Rectangle(0, 0, largeur, hauteur - hauteurOnglets);
			default:
				return new Rectangle(0, hauteurOnglets, largeur, hauteur - hauteurOnglets);
		}
	}
}
