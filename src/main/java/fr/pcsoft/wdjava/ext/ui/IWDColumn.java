package fr.pcsoft.wdjava.ext.ui;

import java.awt.Color;

/**
 * Interface Java publique d'une colonne de champ table.<br>
 */
public interface IWDColumn {

	void setBackground(Color color);

	Color getBackground();

	void setForeground(Color color);

	Color getForeground();

	void setTooltipText(String toolTipText);

	String getTooltipText();

	int getCursor();

	void setCursor(int cursor);

	int getWidth();

	void setWidth(int width);

	void setInitialWidth(int width);

	int getInitialWidth();

	boolean isModified();

	boolean isMoveable();

	void setMoveable(boolean moveable);

	void setTitle(String title);

	String getTitle();

	void setHorizontalAlignment(int alignment);

	int getHorizontalAlignment();

	void setVerticalAlignment(int alignment);

	int getVerticalAlignment();

	boolean isVisible();

	/**
	 * Cellule de la colonne à la ligne donnée (1-n).
	 */
	IWDTableCell getCell(int rowID);
}
