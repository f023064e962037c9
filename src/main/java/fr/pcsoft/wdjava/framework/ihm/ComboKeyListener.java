/*
 * Handles arrow and page keys in an open file combo list, which holds only one page of records. At
 * the first or last row, the key scrolls the vertical bar past the page edge instead of moving the
 * selection.
 */
package fr.pcsoft.wdjava.framework.ihm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JScrollBar;

/**
 * Touches de défilement d'un combo fichier : la liste ne contient qu'une page d'enregistrements, on fait
 * défiler le fichier quand la sélection atteint le haut ou le bas de la page.<br>
 */
class ComboKeyListener extends KeyAdapter {
	private final WDComboFichier combo;

	ComboKeyListener(WDComboFichier combo) {
		this.combo = combo;
	}

	public void keyPressed(KeyEvent e) {
		// Does nothing unless the combo is valid, has a scroller and its list is open.
		if (!WDComboFichier.estValide(combo) || combo.scroller == null || !combo.comboBox.isPopupVisible()) {
			return;
		}
		final JScrollBar sb = combo.scroller.getVerticalScrollBar();
		final int nb = combo.comboBox.getItemCount();
		final int selection = WDComboFichier.getListe(combo).getSelectedIndex();
		switch (e.getKeyCode()) {
		case KeyEvent.VK_UP:
			if (selection == 0) {
				sb.setValue(sb.getValue() - combo.hauteurLigne);
				// After the scroll, the selection is put back on the edge row.
				selectionner(0);
				e.consume();
			}
			break;
		case KeyEvent.VK_DOWN:
			if (selection == nb - 1) {
				sb.setValue(sb.getValue() + combo.hauteurLigne);
				selectionner(combo.comboBox.getItemCount() - 1);
				e.consume();
			}
			break;
		case KeyEvent.VK_PAGE_UP:
			if (selection == 0) {
				// Scrolls by a whole page: with 10 loaded rows of height 20, the value moves by
				// 200.
				sb.setValue(sb.getValue() - nb * combo.hauteurLigne);
				selectionner(0);
				e.consume();
			}
			break;
		case KeyEvent.VK_PAGE_DOWN:
			if (selection == nb - 1) {
				sb.setValue(sb.getValue() + nb * combo.hauteurLigne);
				selectionner(combo.comboBox.getItemCount() - 1);
				e.consume();
			}
			break;
		default:
			break;
		}
	}

	private void selectionner(int index) {
		// Skips out-of-range indices, so an empty list gives index -1 and selects nothing.
		if (index >= 0 && index < combo.comboBox.getItemCount()) {
			WDComboFichier.getListe(combo).setSelectedIndex(index);
		}
	}
}
