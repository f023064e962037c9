package fr.pcsoft.wdjava.ext.ui;

/**
 * Interface Java publique d'un champ libelle (API anglaise de WDLibelle).<br>
 */
public interface IWDLabel {

	void setHorizontalAlignment(int alignment);

	int getHorizontalAlignment();

	void setVerticalAlignment(int alignment);

	int getVerticalAlignment();

	void setText(String text);

	String getText();

	boolean isAnimated();
}
