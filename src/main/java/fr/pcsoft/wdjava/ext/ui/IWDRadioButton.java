package fr.pcsoft.wdjava.ext.ui;

/**
 * Interface Java publique d'un selecteur (API anglaise de WDSelecteur).<br>
 * Les options sont numerotees a partir de 1.
 */
public interface IWDRadioButton {

	IWDOption getOption(int index);

	void setHorizontalAlignment(int alignment);

	int getHorizontalAlignment();

	void setVerticalAlignment(int alignment);

	int getVerticalAlignment();

	void setColumnCount(int count);

	int getColumnCount();

	int getOptionCount();

	void setSelectedOption(int index);

	int getSelectedOption();

	int getInitialOption();
}
