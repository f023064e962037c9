package fr.pcsoft.wdjava.ext.ui;

import java.awt.Color;

/**
 * Interface Java publique d'un noeud de champ arbre.<br>
 */
public interface IWDTreeNode {

	void setBackground(Color color);

	Color getBackground();

	void setForeground(Color color);

	Color getForeground();

	void setTooltipText(String toolTipText);

	String getTooltipText();

	String getText();

	void setText(String text);
}
