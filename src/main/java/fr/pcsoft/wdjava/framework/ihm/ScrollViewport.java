package fr.pcsoft.wdjava.framework.ihm;

import java.awt.Point;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Vue d'une liste fichier : la liste ne contient que les enregistrements visibles, l'ascenseur vertical représente
 * tout le fichier (nombre d'éléments x hauteur de ligne) et le défilement recharge les lignes.<br>
 * Sert aussi à la liste déroulante d'un combo fichier (ComboViewport).
 */
class ScrollViewport extends JViewport {
	private final WDListeFichier liste;

	ScrollViewport(WDListeFichier liste) {
		this.liste = liste;
	}

	public void setViewPosition(Point p) {
		// Les lignes restent en haut de la vue : le défilement vertical est géré par la liste
		super.setViewPosition(new Point(p.x, 0));
	}

	/** Hauteur de tout le fichier : nombre d'éléments x hauteur de ligne. */
	int getHauteurFichier() {
		return WDListeFichier.getRowCount(liste) * liste.hauteurLigne;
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
			sb.setValues(valeur, hauteur, 0, Math.max(hauteur, getHauteurFichier()));
		}
	}
}
