/*
 * Paints the scrollbar thumb as an anti-aliased rounded shape filled with a gradient and outlined
 * in a darker shade. Style 0 falls back to ScrollBarSkin. The thumb color still follows drag and
 * hover state through getCouleurCurseur.
 */
package fr.pcsoft.wdjava.framework.ihm.scrollbar;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * Ascenseur avec style pour le look and feel alternatif du projet (curseur arrondi en degrade).<br>
 */
public class ScrollBarSkinAlt extends ScrollBarSkin {

	public ScrollBarSkinAlt(int style, Color couleur1, Color couleur2, Color couleur3, Color couleur4,
			int longueurFleche, int largeurFleche) {
		super(style, couleur1, couleur2, couleur3, couleur4, longueurFleche, largeurFleche);
	}

	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		if (style == 0) {
			super.paintThumb(g, c, thumbBounds);
			return;
		}
		if (thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
			return;
		}
		// Draws on a copy so the anti-aliasing hint and gradient paint do not leak into later
		// painting; the copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color couleur = getCouleurCurseur();
		boolean vertical = scrollbar.getOrientation() == VERTICAL;
		// The gradient runs across the thumb's thickness, brighter to base color: left to right on
		// a vertical bar, top to bottom on a horizontal one.
		GradientPaint degrade = vertical
				? new GradientPaint(thumbBounds.x, 0, couleur.brighter(), thumbBounds.x + thumbBounds.width, 0, couleur)
				: new GradientPaint(0, thumbBounds.y, couleur.brighter(), 0, thumbBounds.y + thumbBounds.height, couleur);
		g2.setPaint(degrade);
		// The corner arc is half the smaller side, e.g. a 14x60 thumb gets arcs of 7.
		int arrondi = Math.min(thumbBounds.width, thumbBounds.height) / 2;
		g2.fillRoundRect(thumbBounds.x + 1, thumbBounds.y + 1, thumbBounds.width - 2, thumbBounds.height - 2, arrondi,
				arrondi);
		g2.setColor(couleur.darker());
		// One pixel narrower than the fill, so the stroke stays inside the thumb bounds.
		g2.drawRoundRect(thumbBounds.x + 1, thumbBounds.y + 1, thumbBounds.width - 3, thumbBounds.height - 3, arrondi,
				arrondi);
		g2.dispose();
	}
}
