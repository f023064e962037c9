package fr.pcsoft.wdjava.framework.ihm.cadre;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JTextPane;
import javax.swing.border.Border;

/**
 * Cadre d'un champ libelle : le texte du libelle coupe le trait du haut du cadre quand il y est place (style 2).
 */
public class CadreLibelle extends BordureExterieure {
	protected int cadrageVertical;

	public CadreLibelle(JTextPane texte, Border cadre, int styleLibelle, int cadrageHorizontal, int cadrageVertical) {
		super(texte, null, cadre, styleLibelle, cadrageHorizontal, 0);
		this.cadrageVertical = cadrageVertical;
	}

	// Le texte n'occupe le trait du haut que s'il y est cadre
	protected int getHauteurLibelle() {
		if (cadrageVertical != 0) {
			return 0;
		}
		return libelle.isVisible() && styleLibelle == 2 ? libelle.getPreferredSize().height : 0;
	}

	// Seul le texte coupe le cadre (le composant texte occupe tout le champ)
	protected Rectangle getZoneLibelle() {
		Dimension d = libelle.getPreferredSize();
		return new Rectangle(libelle.getX(), libelle.getY(), d.width, d.height);
	}
}
