/*
 * Renders combo items by starting from the default list cell, then applying the combo's horizontal
 * alignment, its selection colours and font, and its row height.
 */
package fr.pcsoft.wdjava.framework.ihm.combo;

import fr.pcsoft.wdjava.framework.ihm.WDCombo;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;

/**
 * Affichage des elements d'un combo : cadrage, hauteur de ligne, police et couleurs de selection du champ.<br>
 */
public class RenduElement extends DefaultListCellRenderer {
	private final WDCombo combo;

	public RenduElement(WDCombo combo) {
		this.combo = combo;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Called first so that the default text and colours are set before the combo settings
		// override them.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		switch (combo.getCadrageHorizontal().getInt()) {
		// Alignment 1 centres the text, 2 right-aligns it, and any other value left-aligns it.
		case 1:
			setHorizontalAlignment(SwingConstants.CENTER);
			break;
		case 2:
			setHorizontalAlignment(SwingConstants.RIGHT);
			break;
		default:
			setHorizontalAlignment(SwingConstants.LEFT);
			break;
		}
		if (isSelected) {
			setBackground(combo.getCouleurFondSelection());
			setForeground(combo.getCouleurSelection());
			setFont(combo.getPoliceSelection());
		} else if (combo.getNouvellePolice() != null) {
			setFont(combo.getNouvellePolice());
		}
		return this;
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// The width comes from the text, while the height is forced to the combo's row height.
		d.height = combo.getHauteurLigne().getInt();
		return d;
	}
}
