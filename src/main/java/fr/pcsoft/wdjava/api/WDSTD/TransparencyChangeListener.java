package fr.pcsoft.wdjava.api.WDSTD;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener sur la combo du niveau de transparence : recalcule l'aperçu avec le niveau choisi.
 */
class TransparencyChangeListener implements ItemListener {
	private final FileChooserAccessory accessory;

	TransparencyChangeListener(FileChooserAccessory accessory) {
		this.accessory = accessory;
	}

	public void itemStateChanged(ItemEvent event) {
		if (event.getStateChange() == ItemEvent.SELECTED) {
			this.accessory.updatePreview(FileChooserAccessory.selectedFileOf(this.accessory));
		}
	}
}
