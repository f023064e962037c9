/*
 * Declares the English-named operations of a text input control for Java code: alignment, caret
 * and selection end, input mask, size, value, displayed and initial value, and password and
 * multiline flags.
 */
package fr.pcsoft.wdjava.ext.ui;

/**
 * Interface Java publique d'un champ de saisie (API anglaise de TextInputField).<br>
 */
public interface IWDTextField {

	void setHorizontalAlignment(int alignment);

	int getHorizontalAlignment();

	void setVerticalAlignment(int alignment);

	int getVerticalAlignment();

	void setCaretPosition(int position);

	int getCaretPosition();

	void setSelectionEnd(int end);

	int getSelectionEnd();

	void setInputMask(String mask);

	String getInputMask();

	boolean isPassword();

	void setSize(int size);

	int getSize();

	void setValue(String value);

	Object getValue();

	String getDisplayedValue();

	String getInitialValue();

	boolean isMultiline();
}
