package fr.pcsoft.wdjava.api.WDSTD;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener sur le bouton de l'aperçu : ouvre l'image en taille réelle dans une boîte de dialogue
 * (la précédente est fermée).
 */
class ApplyPreviewListener implements ActionListener {
	private final FileChooserAccessory accessory;

	ApplyPreviewListener(FileChooserAccessory accessory) {
		this.accessory = accessory;
	}

	public void actionPerformed(ActionEvent event) {
		if (FileChooserAccessory.dialogOf(this.accessory) != null) {
			FileChooserAccessory.dialogOf(this.accessory).dispose();
		}
		FileChooserAccessory.setDialogOf(this.accessory, new ImagePreviewDialog(this.accessory));
	}
}
