package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.format.MaskedDateTimeField;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Filtre du document d'un champ de saisie : soumet chaque modification au mode de saisie (masque, numerique,
 * date/heure), applique la taille maximale et le mot de passe (texte reel memorise, '*' affiches), met a jour la
 * valeur du champ et execute son traitement de modification quand la saisie vient de l'utilisateur.
 */
class FiltreDocumentSaisie extends DocumentFilter {
	private final TextInputField champ;

	FiltreDocumentSaisie(TextInputField champ) {
		this.champ = champ;
	}

	public void insertString(FilterBypass fb, int offset, String texte, AttributeSet attributs) throws BadLocationException {
		replace(fb, offset, 0, texte, attributs);
	}

	public void remove(FilterBypass fb, int offset, int longueur) throws BadLocationException {
		replace(fb, offset, longueur, "", null);
	}

	public void replace(FilterBypass fb, int offset, int longueur, String texte, AttributeSet attributs) throws BadLocationException {
		if (texte == null) {
			texte = "";
		}
		int typeSaisie = champ.typeSaisie.getInt();
		if (((typeSaisie == 2 || typeSaisie == 3) && texte.length() > 1 && texte.equals(((MaskedDateTimeField) champ.saisieMode).getText()))
				|| ((typeSaisie == 1 || typeSaisie == 4) && champ.modifParProgrammation && texte.length() > 0)) {
			// Texte deja mis en forme par le masque (valeur donnee par programmation)
			fb.replace(offset, longueur, texte, attributs);
			return;
		}
		if (typeSaisie == 2 || typeSaisie == 3) {
			// Le mode date/heure construit lui-meme le texte complet et la valeur du champ
			String complet = champ.saisieMode.replaceText(champ.textComponent, texte, offset, longueur);
			fb.replace(0, fb.getDocument().getLength(), complet, attributs);
			// le curseur va ou le masque de date/heure attend la saisie suivante
			MaskedDateTimeField masque = (MaskedDateTimeField) champ.saisieMode;
			champ.textComponent.select(masque.getSelectionStart(), masque.getSelectionEnd());
			finModification(fb);
			return;
		}
		String accepte = champ.saisieMode.replaceText(champ.textComponent, texte, offset, longueur);
		if (accepte == null || (!texte.equals("") && accepte.equals(""))) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		if (champ.taille > 0) {
			int disponible = champ.taille - (fb.getDocument().getLength() - longueur);
			if (accepte.length() > disponible) {
				accepte = accepte.substring(0, Math.max(0, disponible));
			}
		}
		if (champ.motDePasse) {
			champ.passwordBuffer.replace(offset, Math.min(offset + longueur, champ.passwordBuffer.length()), accepte);
			StringBuffer etoiles = new StringBuffer();
			for (int i = 0; i < accepte.length(); i++) {
				etoiles.append('*');
			}
			fb.replace(offset, longueur, etoiles.toString(), attributs);
		} else {
			fb.replace(offset, longueur, accepte, attributs);
		}
		if (typeSaisie == 0) {
			champ.modifValeur(champ.motDePasse ? champ.passwordBuffer.toString() : fb.getDocument().getText(0, fb.getDocument().getLength()));
		}
		finModification(fb);
	}

	// Traitement de modification et fin de saisie automatique pour une saisie de l'utilisateur
	private void finModification(FilterBypass fb) {
		if (champ.modifParProgrammation || champ.clearing || !champ.textComponent.isFocusOwner()) {
			return;
		}
		champ.appelPCode(17);
		if (champ.finSaisieAutomatique && champ.taille > 0 && fb.getDocument().getLength() >= champ.taille) {
			champ.transfererFocus();
		}
	}
}
