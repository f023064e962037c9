/*
 * Filters each edit of a combo's text field. Text typed by the user goes through the combo's mask
 * manager, then is cut to the room left by the maximum size. Text set by program, or set while an
 * edit is in progress, goes in unchanged.
 */
package fr.pcsoft.wdjava.framework.ihm;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Filtre de la zone de saisie d'un combo : masque de saisie et taille maximale.<br>
 */
class FiltreDocumentCombo extends DocumentFilter {
	private final WDCombo combo;

	FiltreDocumentCombo(WDCombo combo) {
		this.combo = combo;
	}

	public void insertString(FilterBypass fb, int offset, String texte, AttributeSet attr)
			throws BadLocationException {
		replace(fb, offset, 0, texte, attr);
	}

	public void replace(FilterBypass fb, int offset, int longueur, String texte, AttributeSet attrs)
			throws BadLocationException {
		if (texte != null && !combo.modifParProgrammation && !WDCombo.getEditionEnCours(combo)) {
			texte = combo.gestionnaireMasque.replaceText(combo.textComponent, texte, offset, longueur);
			int taille = WDCombo.getTailleSaisie(combo);
			if (taille > 0) {
				// Room left once the replaced span is gone, never below 0: with size 10, length 8
				// and 2 characters replaced, 10 - (8 - 2) = 4.
				int place = Math.max(0, taille - (fb.getDocument().getLength() - longueur));
				if (texte.length() > place) {
					texte = texte.substring(0, place);
				}
			}
		}
		fb.replace(offset, longueur, texte, attrs);
	}
}
