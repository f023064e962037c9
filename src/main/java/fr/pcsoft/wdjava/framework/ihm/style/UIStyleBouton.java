package fr.pcsoft.wdjava.framework.ihm.style;

import fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkin;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * UI d'un combo avec le style de bouton (couleurs, taille) defini sous l'editeur.<br>
 * Donne acces a la liste et a l'ascenseur de la liste deroulante.
 */
public class UIStyleBouton extends BasicComboBoxUI {
	private Color couleurFond = null;

	private Color couleurFleche = null;

	private Color couleurSurvol = null;

	private Color couleurClic = null;

	private int style = 0;

	/** Largeur du bouton (0 = largeur standard). **/
	private int largeurBouton = 0;

	/** Taille de la fleche (0 = taille standard). **/
	private int tailleFleche = 0;

	/** Style de l'ascenseur de la liste deroulante. **/
	private final ScrollBarSkin styleAscenseur = new ScrollBarSkin(0, Color.GRAY, Color.LIGHT_GRAY, Color.GRAY,
			Color.DARK_GRAY, 16, 0);

	public UIStyleBouton() {
	}

	/**
	 * Definit le style du bouton du combo.
	 */
	public void setStyle(Color couleurFond, Color couleurFleche, Color couleurSurvol, Color couleurClic, int style,
			int largeurBouton, int tailleFleche) {
		this.couleurFond = couleurFond;
		this.couleurFleche = couleurFleche;
		this.couleurSurvol = couleurSurvol;
		this.couleurClic = couleurClic;
		this.style = style;
		this.largeurBouton = largeurBouton;
		this.tailleFleche = tailleFleche;
	}

	protected JButton createArrowButton() {
		if (style == 0) {
			return super.createArrowButton();
		}
		return new BasicArrowButton(BasicArrowButton.SOUTH, couleurFond, couleurFleche.darker(), couleurFleche,
				couleurFond.brighter()) {
			public Dimension getPreferredSize() {
				Dimension d = super.getPreferredSize();
				if (largeurBouton > 0) {
					d.width = largeurBouton;
				}
				return d;
			}

			public void paintTriangle(java.awt.Graphics g, int x, int y, int size, int direction, boolean isEnabled) {
				super.paintTriangle(g, x, y, tailleFleche > 0 ? tailleFleche : size, direction, isEnabled);
			}

			public void paint(java.awt.Graphics g) {
				setBackground(getModel().isPressed() ? couleurClic
						: getModel().isRollover() ? couleurSurvol : couleurFond);
				super.paint(g);
			}
		};
	}

	/**
	 * @return Le JScrollPane de la liste deroulante.
	 */
	public JScrollPane getScroller() {
		if (popup == null) {
			return null;
		}
		JScrollPane scroller = (JScrollPane) ((BasicComboPopup) popup).getComponent(0);
		if (!(scroller.getVerticalScrollBar().getUI() instanceof ScrollBarSkin)) {
			scroller.getVerticalScrollBar().setUI(styleAscenseur);
		}
		return scroller;
	}

	/**
	 * @return La liste de la liste deroulante.
	 */
	public JList getListe() {
		return popup == null ? null : popup.getList();
	}

	/**
	 * @return Le style de l'ascenseur de la liste deroulante.
	 */
	public ScrollBarSkin getStyleAscenseur() {
		getScroller();
		return styleAscenseur;
	}
}
