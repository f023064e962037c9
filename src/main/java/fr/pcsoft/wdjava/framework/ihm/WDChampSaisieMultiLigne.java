/*
 * Multi-line input field built on a JTextPane inside a borderless scroll pane. Lines wrap at the
 * field width when horizontal scrolling is off. Input goes through a document filter, and edits
 * are recorded for an UndoManager so that control Z can undo them. Horizontal alignment is stored
 * as paragraph attributes of the styled document, and the inner frame is set on the scroll pane
 * rather than on the text.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjetChaine;
import fr.pcsoft.wdjava.framework.ihm.cadre.FabriqueCadre;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.text.AbstractDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.undo.UndoManager;

/**
 * Champ de saisie multiligne : texte sur plusieurs lignes avec ascenseurs, retour a la ligne automatique
 * quand le defilement horizontal est desactive.
 */
public class WDChampSaisieMultiLigne extends TextInputField {
	private static final String ACTION_ANNULER = "annuler";

	public WDChampSaisieMultiLigne() {
		super();
		getCompLibelle().setVerticalAlignment(SwingConstants.TOP);

		textComponent = new JTextPane() {
			// Sans defilement horizontal, les lignes sont coupees a la largeur du champ
			public boolean getScrollableTracksViewportWidth() {
				// Returning true makes the pane follow the viewport width, so lines wrap. With
				// horizontal scrolling on, the pane still follows the viewport while its preferred
				// width fits in the parent, which fills the width instead of leaving a gap.
				return !defilementHorizontal || (getParent() != null && getUI().getPreferredSize(this).width <= getParent().getWidth());
			}

			public void setText(String texte) {
				// Text set by program is flagged through modifParProgrammation only for the
				// duration of the call. The previous value is restored in finally, so nested calls
				// and exceptions leave the flag as it was.
				boolean programmation = modifParProgrammation;
				modifParProgrammation = true;
				try {
					super.setText(texte);
				} finally {
					modifParProgrammation = programmation;
				}
			}
		};
		((AbstractDocument) textComponent.getDocument()).setDocumentFilter(new FiltreDocumentSaisie(this));
		textComponent.addFocusListener(new EcouteurFocusChampSaisie(this));

		scrollPane = new JScrollPane(textComponent);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		panneau.add(scrollPane);

		undoManager = new UndoManager();
		textComponent.getDocument().addUndoableEditListener(new EcouteurEditionAnnulable(this));
		textComponent.getActionMap().put(ACTION_ANNULER, new ActionRaccourciSaisie(this, ACTION_ANNULER));
		textComponent.getInputMap().put(KeyStroke.getKeyStroke("control Z"), ACTION_ANNULER);
	}

	public JTextPane getCompPrincipal() {
		return (JTextPane) textComponent;
	}

	public WDObjetChaine getValeurAffichee() {
		return new WDChaine(textComponent.getText());
	}

	public WDBooleen getMultiligne() {
		return new WDBooleen(true);
	}

	/** Cadrage du texte : 0 gauche, 1 centre, 2 droite. */
	public void setCadrageHorizontal(int cadrage) {
		// Any value other than 1 or 2 falls back to 0; for example, 5 gives left alignment.
		if (cadrage != 1 && cadrage != 2) {
			cadrage = 0;
		}
		SimpleAttributeSet attributs = new SimpleAttributeSet();
		StyleConstants.setAlignment(attributs, cadrage == 1 ? StyleConstants.ALIGN_CENTER : (cadrage == 2 ? StyleConstants.ALIGN_RIGHT : StyleConstants.ALIGN_LEFT));
		StyledDocument document = getCompPrincipal().getStyledDocument();
		// Length + 1 includes the final implicit newline so that the last paragraph is covered.
		// The second call also applies the alignment at the caret or selection, where new text is
		// typed.
		document.setParagraphAttributes(0, document.getLength() + 1, attributs, false);
		getCompPrincipal().setParagraphAttributes(attributs, false);
		cadrageHorizontal = cadrage;
	}

	public WDEntier getCadrageHorizontal() {
		return new WDEntier(cadrageHorizontal);
	}

	/** Cadre de la zone de saisie (autour des ascenseurs). */
	protected void setCadreInterne(int style, int couleurFond, int couleurCadre, int couleurSecondaire, int largeurCadre, int rayonArrondi) {
		Border cadreInterne = FabriqueCadre.creerCadre(style, WDAPIJava.couleurDepuisCode(couleurCadre), WDAPIJava.couleurDepuisCode(couleurSecondaire), largeurCadre, rayonArrondi);
		bordureInterne = cadreInterne;
		// Without a frame, the scroll pane gets an empty border rather than null, the same as in
		// the constructor.
		scrollPane.setBorder(cadreInterne == null ? BorderFactory.createEmptyBorder() : cadreInterne);
	}
}
