/*
 * Message bar panel that paints the window's resize handle in its bottom-right corner after the
 * normal panel painting. It takes the image path from WDFenetre.getResizeHandleImage at each paint
 * and keeps the loaded image for that path.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.image.ImageTools;
import fr.pcsoft.wdjava.framework.ressource.icone.IconCache;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Barre de message d'une fenetre ; quand elle est affichee, elle porte la poignee
 * de redimensionnement de la fenetre (coin bas droit).
 */
class PanneauBarreDeMessage extends JPanel {
	private final WDFenetre fenetre;
	private String cheminPoignee = null;
	private Image poignee = null;

	PanneauBarreDeMessage(WDFenetre fenetre) {
		super();
		this.fenetre = fenetre;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		String chemin = WDFenetre.getResizeHandleImage(fenetre);
		if (chemin == null) return;
		// The image is reloaded only when the path changes. An empty path takes the icon from
		// IconCache.getIconePoignee, and any other path is loaded with ImageTools.
		if (!chemin.equals(cheminPoignee)) {
			cheminPoignee = chemin;
			if (chemin.equals("")) poignee = IconCache.getIconePoignee() != null ? IconCache.getIconePoignee().getImage() : null;
			else poignee = ImageTools.loadImage(chemin);
		}
		// A width of 0 or less means the image has no size yet, so nothing is drawn. Example: a
		// 16x16 handle on a 200x20 bar is drawn at (184, 4).
		if (poignee != null && poignee.getWidth(null) > 0)
			g.drawImage(poignee, getWidth() - poignee.getWidth(null), getHeight() - poignee.getHeight(null), null);
	}
}
