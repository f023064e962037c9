package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.tooltip.TooltipPopup;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

/**
 * Ascenseur vertical d'un champ liste qui affiche, pendant le deplacement du curseur, une bulle avec les
 * elements visibles et le nombre total d'elements.<br>
 */
class TooltipScrollBar extends JScrollBar {
	private final SelectableListField champ;

	/** Bulle affichee pendant le deplacement (null sinon). **/
	TooltipPopup popup;

	TooltipScrollBar(SelectableListField champ) {
		super(JScrollBar.VERTICAL);
		this.champ = champ;
		addMouseListener(new ScrollBarDragAdapter(this, champ));
		addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				if (popup != null) {
					popup.setElementsRange(getChamp(TooltipScrollBar.this).getIndicePremierElement(),
							getChamp(TooltipScrollBar.this).getIndiceDernierElement(),
							getChamp(TooltipScrollBar.this).getNbTotalElement());
				}
			}
		});
	}

	static SelectableListField getChamp(TooltipScrollBar barre) {
		return barre.champ;
	}
}
