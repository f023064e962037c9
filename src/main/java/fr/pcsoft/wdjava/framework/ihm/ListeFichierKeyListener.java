package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JScrollBar;

/**
 * Touches de défilement d'une liste fichier : la liste ne contient que les enregistrements visibles, on fait
 * défiler le fichier quand la sélection atteint le haut ou le bas de la liste. Ctrl+A sélectionne tout.<br>
 */
class ListeFichierKeyListener extends KeyAdapter {
	private final WDListeFichier liste;

	ListeFichierKeyListener(WDListeFichier liste) {
		this.liste = liste;
	}

	public void keyPressed(KeyEvent e) {
		if (!WDListeFichier.isValid(liste)) {
			return;
		}
		final JScrollBar sb = liste.scroller.getVerticalScrollBar();
		final int nb = liste.model.size();
		final int selection = liste.list.getLeadSelectionIndex();
		switch (e.getKeyCode()) {
		case KeyEvent.VK_UP:
			if (selection == 0) {
				sb.setValue(sb.getValue() - liste.hauteurLigne);
				liste.list.setSelectedIndex(0);
				e.consume();
			}
			break;
		case KeyEvent.VK_DOWN:
			if (selection == nb - 1) {
				sb.setValue(sb.getValue() + liste.hauteurLigne);
				liste.list.setSelectedIndex(liste.model.size() - 1);
				e.consume();
			}
			break;
		case KeyEvent.VK_PAGE_UP:
			if (selection == 0) {
				sb.setValue(sb.getValue() - nb * liste.hauteurLigne);
				liste.list.setSelectedIndex(0);
				e.consume();
			}
			break;
		case KeyEvent.VK_PAGE_DOWN:
			if (selection == nb - 1) {
				sb.setValue(sb.getValue() + nb * liste.hauteurLigne);
				liste.list.setSelectedIndex(liste.model.size() - 1);
				e.consume();
			}
			break;
		case KeyEvent.VK_A:
			if (e.isControlDown()) {
				liste.ajouterSelection();
				e.consume();
			}
			break;
		default:
			break;
		}
	}
}
