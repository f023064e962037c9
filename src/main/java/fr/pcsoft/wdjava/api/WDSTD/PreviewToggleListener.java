package fr.pcsoft.wdjava.api.WDSTD;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener sur la case d'activation de l'aperçu : affiche ou efface l'aperçu du fichier sélectionné.
 */
class PreviewToggleListener implements ItemListener {
	private final FileChooserAccessory accessory;

	PreviewToggleListener(FileChooserAccessory accessory) {
		this.accessory = accessory;
	}

	public void itemStateChanged(ItemEvent event) {
		this.accessory.updatePreview(FileChooserAccessory.selectedFileOf(this.accessory));
	}
}
