package fr.pcsoft.wdjava.framework.ihm;

import java.awt.Point;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Vue de la liste déroulante d'un combo fichier : la liste ne contient qu'une page d'enregistrements, l'ascenseur
 * vertical représente tout le fichier (nombre d'éléments x hauteur de ligne) et le défilement recharge la page.<br>
 */
class ComboViewport extends JViewport {
	private final WDComboFichier combo;

	ComboViewport(WDComboFichier combo) {
		this.combo = combo;
	}

	public void setViewPosition(Point p) {
		// La page reste en haut de la vue : le défilement vertical est géré par le combo
		super.setViewPosition(new Point(p.x, 0));
	}

	protected void fireStateChanged() {
		JScrollBar sb = null;
		int valeur = 0;
		if (getParent() instanceof JScrollPane) {
			sb = ((JScrollPane) getParent()).getVerticalScrollBar();
			valeur = sb.getValue();
		}
		super.fireStateChanged();
		if (sb != null) {
			int hauteur = getExtentSize().height;
			sb.setValues(valeur, hauteur, 0,
					Math.max(hauteur, WDComboFichier.lireNbElement(combo) * combo.hauteurLigne));
		}
	}
}
