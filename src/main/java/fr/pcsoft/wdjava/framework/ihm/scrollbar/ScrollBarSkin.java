package fr.pcsoft.wdjava.framework.ihm.scrollbar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Ascenseur avec le style (couleurs, taille des fleches) defini sous l'editeur.<br>
 * Style 0 : ascenseur standard du look and feel.
 */
public class ScrollBarSkin extends BasicScrollBarUI {
	protected int style;

	/** Couleur du curseur et des fleches. **/
	protected Color couleurCurseur;

	/** Couleur du fond de l'ascenseur. **/
	protected Color couleurFond;

	/** Couleur du curseur survole. **/
	protected Color couleurSurvol;

	/** Couleur du curseur enfonce. **/
	protected Color couleurClic;

	public ScrollBarSkin(int style, Color couleur1, Color couleur2, Color couleur3, Color couleur4,
			int longueurFleche, int largeurFleche) {
		appliquerStyle(style, couleur1, couleur2, couleur3, couleur4, longueurFleche, largeurFleche);
	}

	/**
	 * Applique un nouveau style a l'ascenseur.
	 */
	public void appliquerStyle(int style, Color couleur1, Color couleur2, Color couleur3, Color couleur4,
			int longueurFleche, int largeurFleche) {
		this.style = style;
		this.couleurCurseur = couleur1;
		this.couleurFond = couleur2;
		this.couleurSurvol = couleur3;
		this.couleurClic = couleur4;
		if (scrollbar != null) {
			configureScrollBarColors();
			scrollbar.revalidate();
			scrollbar.repaint();
		}
	}

	/**
	 * @return Le rectangle du curseur de l'ascenseur.
	 */
	public Rectangle getThumbRect() {
		return getThumbBounds();
	}

	protected void configureScrollBarColors() {
		super.configureScrollBarColors();
		if (style != 0) {
			thumbColor = couleurCurseur;
			trackColor = couleurFond;
		}
	}

	protected JButton createDecreaseButton(int orientation) {
		return creerFleche(orientation);
	}

	protected JButton createIncreaseButton(int orientation) {
		return creerFleche(orientation);
	}

	private JButton creerFleche(int orientation) {
		if (style == 0) {
			return new BasicArrowButton(orientation);
		}
		// les fleches et l'ascenseur gardent leur taille normale
		return new BasicArrowButton(orientation, couleurCurseur, couleurCurseur.darker(), couleurFond,
				couleurCurseur.brighter());
	}

	/**
	 * @return La couleur du curseur selon l'etat de la souris.
	 */
	protected Color getCouleurCurseur() {
		if (isDragging) {
			return couleurClic;
		}
		if (isThumbRollover()) {
			return couleurSurvol;
		}
		return couleurCurseur;
	}

	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		if (style == 0) {
			super.paintTrack(g, c, trackBounds);
			return;
		}
		g.setColor(couleurFond);
		g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
	}

	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		if (style == 0) {
			super.paintThumb(g, c, thumbBounds);
			return;
		}
		if (thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
			return;
		}
		g.setColor(getCouleurCurseur());
		g.fill3DRect(thumbBounds.x, thumbBounds.y, thumbBounds.width, thumbBounds.height, !isDragging);
	}
}
