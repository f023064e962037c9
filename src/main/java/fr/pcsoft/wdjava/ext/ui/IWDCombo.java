/*
 * Declares the English-named operations that a combo control offers to Java code. They cover
 * adding, inserting, searching, modifying and removing elements, reading or changing the
 * selection, and sorting. They also cover the text, input mask, alignment, size and line height.
 * Several operations are overloads that each add one optional argument.
 */
package fr.pcsoft.wdjava.ext.ui;

/**
 * Interface Java publique d'un champ combo (API anglaise de WDCombo).<br>
 */
public interface IWDCombo {

	boolean addElement(String element);

	boolean addElement();

	int searchElement(String element);

	int searchElement(String element, boolean exactSearch);

	int searchElement(String element, boolean exactSearch, int start);

	boolean insertElement(String element);

	boolean insertElement(String element, int position);

	void modifyElement(String element);

	void modifyElement(String element, int position);

	int getElementCount();

	int getSelectedElement();

	void deselectAll();

	void removeElementSelection(int position);

	void setSelectedElement(int position);

	void removeAll();

	void removeElement(int position);

	void removeElement();

	String getInitialContent();

	int getHorizontalAlignment();

	void setHorizontalAlignment(int align);

	void setLineHeight(int pixels);

	int getLineHeight();

	boolean isSorted();

	void sort();

	void setInputMask(String mask);

	String getInputMask();

	int getSize();

	void setSize(int size);

	boolean isEmpty();

	void setText(String text);

	String getText();

	String getDisplayedValue();
}
