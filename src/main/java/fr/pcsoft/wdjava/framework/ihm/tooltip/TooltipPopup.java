package fr.pcsoft.wdjava.framework.ihm.tooltip;

import java.awt.Point;

import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * Bulle affichee pendant le deplacement du curseur d'un ascenseur de liste :
 * elements visibles et nombre total d'elements.<br>
 */
public class TooltipPopup {
	private final JToolTip bulle = new JToolTip();

	private Popup popup;

	private Point position;

	public TooltipPopup() {
	}

	/**
	 * Met a jour la plage des elements visibles.
	 * 
	 * @param premier Premier element visible
	 * @param dernier Dernier element visible
	 * @param total Nombre total d'elements
	 */
	public void setElementsRange(int premier, int dernier, int total) {
		bulle.setTipText(premier + " - " + dernier + " / " + total);
		if (popup != null) {
			// la taille de la bulle change avec le texte
			popup.hide();
			popup = PopupFactory.getSharedInstance().getPopup(null, bulle, position.x, position.y);
			popup.show();
		}
	}

	/**
	 * Affiche la bulle.
	 * 
	 * @param ecran Position de la bulle (coordonnees ecran)
	 */
	public void afficher(Point ecran) {
		masquer();
		position = ecran;
		popup = PopupFactory.getSharedInstance().getPopup(null, bulle, ecran.x, ecran.y);
		popup.show();
	}

	/**
	 * Masque la bulle.
	 */
	public void masquer() {
		if (popup != null) {
			popup.hide();
			popup = null;
		}
	}
}
