package fr.pcsoft.wdjava.framework.ihm.format;

import javax.swing.text.JTextComponent;

/**
 * Mode de saisie d'un champ de saisie (masque texte, numerique, date/heure).<br>
 * Le filtre de document du champ lui soumet chaque modification du texte.
 */
public interface InputFormatter {

	/**
	 * Remplace <code>length</code> caracteres a partir de <code>offset</code> par <code>newValue</code>.
	 * 
	 * @return Le texte accepte
	 */
	String replaceText(JTextComponent comp, String newValue, int offset, int length);

	/**
	 * Comme {@link #replaceText(JTextComponent, String, int, int)} avec les options de saisie.
	 * 
	 * @return Le texte accepte, null si le mode de saisie ne gere pas ce remplacement
	 */
	String replaceTextChecked(JTextComponent comp, String newValue, int offset, int length,
			boolean allowFirstAccented, boolean force);

	/**
	 * Definit le masque de saisie.
	 */
	void setPattern(String pattern);
}
