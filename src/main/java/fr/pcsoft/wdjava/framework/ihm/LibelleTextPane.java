package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.texte.TexteAlignable;

import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Texte d'un champ libelle (texte sur plusieurs lignes, cadre a gauche, au centre ou a droite).
 */
class LibelleTextPane extends JTextPane implements TexteAlignable {
	private int alignement = StyleConstants.ALIGN_LEFT;

	LibelleTextPane(WDLibelle libelle) {
		super();
	}

	private void aligner(int alignement) {
		this.alignement = alignement;
		SimpleAttributeSet attributs = new SimpleAttributeSet();
		StyleConstants.setAlignment(attributs, alignement);
		StyledDocument document = getStyledDocument();
		document.setParagraphAttributes(0, document.getLength() + 1, attributs, false);
		setParagraphAttributes(attributs, false);
	}

	public void alignerGauche() {
		aligner(StyleConstants.ALIGN_LEFT);
	}

	public void alignerCentre() {
		aligner(StyleConstants.ALIGN_CENTER);
	}

	public void alignerDroite() {
		aligner(StyleConstants.ALIGN_RIGHT);
	}

	/** Le nouveau texte garde le cadrage du libelle. */
	public void setText(String texte) {
		super.setText(texte);
		aligner(alignement);
	}
}
