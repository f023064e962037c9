package fr.pcsoft.wdjava.framework.ihm.cadre;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Area;

import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 * Cadre exterieur d'un champ avec libelle : dessine le cadre du champ sans passer sous son libelle.<br>
 * Avec le libelle dans le cadre (style 2), le trait du haut passe au milieu du libelle.
 */
public class BordureExterieure extends AbstractBorder {
	protected JComponent libelle;
	protected Border cadre;
	protected int styleLibelle;
	protected int decalage;

	/**
	 * @param libelle      composant du libelle (place dans le panneau du champ)
	 * @param panneau      panneau du champ qui porte le cadre
	 * @param cadre        cadre a dessiner
	 * @param styleLibelle 2 : libelle dans le trait du haut du cadre
	 * @param cadrage      cadrage horizontal du libelle
	 * @param decalage     decalage vertical du cadre
	 */
	public BordureExterieure(JComponent libelle, JComponent panneau, Border cadre, int styleLibelle, int cadrage, int decalage) {
		this.libelle = libelle;
		this.cadre = cadre;
		this.styleLibelle = styleLibelle;
		this.decalage = decalage;
	}

	// Hauteur du libelle place dans le trait du haut (0 si aucun)
	protected int getHauteurLibelle() {
		if (styleLibelle == 2 && libelle != null && libelle.isVisible()) {
			return libelle.getHeight();
		}
		return 0;
	}

	// Zone occupee par le texte du libelle, que le cadre ne traverse pas
	protected Rectangle getZoneLibelle() {
		Rectangle zone = libelle.getBounds();
		if (libelle.getComponentCount() > 0) {
			zone.width = Math.min(zone.width, libelle.getComponent(0).getPreferredSize().width + 2);
		}
		return zone;
	}

	public Insets getBorderInsets(Component c) {
		Insets insets = cadre.getBorderInsets(c);
		Insets res = new Insets(insets.top + decalage, insets.left, insets.bottom, insets.right);
		res.top = Math.max(res.top, getHauteurLibelle());
		return res;
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		Insets res = getBorderInsets(c);
		insets.set(res.top, res.left, res.bottom, res.right);
		return insets;
	}

	public boolean isBorderOpaque() {
		return false;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int largeur, int hauteur) {
		int dy = decalage + getHauteurLibelle() / 2;
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			if (getHauteurLibelle() > 0) {
				Area zone = new Area(new Rectangle(x, y, largeur, hauteur));
				zone.subtract(new Area(getZoneLibelle()));
				g2.clip(zone);
			}
			cadre.paintBorder(c, g2, x, y + dy, largeur, hauteur - dy);
		} finally {
			g2.dispose();
		}
	}
}
