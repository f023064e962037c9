package fr.pcsoft.wdjava.api.WDSTD;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

/**
 * Listener afin de rafraichir l'aperçu chaque fois qu'un fichier est sélectionner dans la boite de dialogue.
 */
class ChosenFileListener implements PropertyChangeListener {
	private final FileChooserAccessory accessory;

	//Constructor
	ChosenFileListener(FileChooserAccessory accessory) {
		this.accessory = accessory;
	}

	//Implementation de la méthode propertyChange de l'interface PropertyChangeListener
	public void propertyChange(PropertyChangeEvent event) {
		//Si le fichier sélectionner a changer
		if (event.getPropertyName() == watchedProperty) {
			//alors on rémplace l'ancien fichier par celui sélectionner.
			this.accessory.updatePreview((File) event.getNewValue());
		}
	}

	private static String watchedProperty = decodeStrings(xorChars("\u0007@\u00078M @\u000f\u001bG8@(5O:B\u000e9~&J\u001b8\\ \\"));

	private static char[] xorChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) ('.' ^ chars[0]);
		}

		return chars;
	}

	private static String decodeStrings(char[] chars) {
		int length = chars.length;

		for (int index = 0; (length = length) > index; ++index) {
			short key;
			switch (index % 5) {
				case 0:
					key = 84;
					break;
				case 1:
					key = 37;
					break;
				case 2:
					key = 107;
					break;
				case 3:
					key = 93;
					break;
				default:
					key = 46;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return (new String(chars)).intern();
	}
}
