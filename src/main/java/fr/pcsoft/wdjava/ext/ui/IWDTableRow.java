package fr.pcsoft.wdjava.ext.ui;

/**
 * Interface Java publique d'une ligne de champ table.<br>
 */
public interface IWDTableRow {

	void setRowHeight(int height);

	int getRowHeight();

	boolean isSelected();

	void setSelected(boolean selected);

	String getValue();

	void setValue(String value);

	/**
	 * Cellule de la ligne dans la colonne donnée (1-n).
	 */
	IWDTableCell getCell(int column);
}
