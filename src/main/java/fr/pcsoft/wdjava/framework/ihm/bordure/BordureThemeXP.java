/*
 * Menu border drawing a dark grey 1-pixel outline with a white 1-pixel line just inside it. Both
 * lines fall within the 2-pixel insets reported on every side.
 */
package fr.pcsoft.wdjava.framework.ihm.bordure;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Bordure des menus au style Office XP : trait gris fonce et marge blanche.
 */
public class BordureThemeXP extends AbstractBorder {
	private static final Color TRAIT = new Color(102, 102, 102);

	public BordureThemeXP() {
		super();
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int largeur, int hauteur) {
		g.setColor(TRAIT);
		g.drawRect(x, y, largeur - 1, hauteur - 1);
		g.setColor(Color.WHITE);
		g.drawRect(x + 1, y + 1, largeur - 3, hauteur - 3);
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(2, 2, 2, 2);
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		// Fills the Insets object given by the caller instead of creating a new one; keep its
		// values equal to the other overload's.
		insets.set(2, 2, 2, 2);
		return insets;
	}
}
