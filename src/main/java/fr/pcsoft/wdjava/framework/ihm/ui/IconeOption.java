/*
 * Icon used as the check column of a menu item. It centres the item's image in a square at least
 * 16 pixels wide. It draws a dark blue frame around that square when the item is checked.
 */
package fr.pcsoft.wdjava.framework.ihm.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Colonne d'image d'une option de menu : l'image de l'option, encadree quand l'option est cochee.
 */
class IconeOption implements Icon {
	private static final int TAILLE = 16;

	ImageIcon icone = null;
	boolean cochee = false;

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Centres the image, e.g. a 12-pixel image in a 16-pixel slot is drawn at x + 2.
		if (icone != null)
			icone.paintIcon(c, g, x + (getIconWidth() - icone.getIconWidth()) / 2, y + (getIconHeight() - icone.getIconHeight()) / 2);
		if (cochee) {
			g.setColor(new Color(10, 36, 106));
			g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
		}
	}

	public int getIconWidth() {
		// Adds a 2-pixel margin, e.g. a 20-pixel image gives a 22-pixel width.
		return icone != null ? Math.max(TAILLE, icone.getIconWidth() + 2) : TAILLE;
	}

	public int getIconHeight() {
		return icone != null ? Math.max(TAILLE, icone.getIconHeight() + 2) : TAILLE;
	}
}
