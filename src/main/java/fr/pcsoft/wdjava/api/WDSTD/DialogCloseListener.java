package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Listener sur les boutons de l'invite d'erreur elle même. Déclenche la fermeture du dialog
 */
class DialogCloseListener implements ActionListener {
	public JDialog dialog;
	private final FileConflictDialog owner;

	public DialogCloseListener(FileConflictDialog owner, JDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getActionCommand().equals(WDMSG.getFormattedError(strings[1]))) {
			FileConflictDialog.setResult(1);
		}

		if (event.getActionCommand().equals(WDMSG.getFormattedError(strings[3]))) {
			FileConflictDialog.setResult(0);
		}

		if (event.getActionCommand().equals(WDMSG.getFormattedError(strings[0]))) {
			FileConflictDialog.setResult(2);
		}

		if (event.getActionCommand().equals(WDMSG.getFormattedError(strings[2]))) {
			FileConflictDialog.setResult(4);
		}

		this.dialog.dispose();
	}

	private static String[] strings = new String[] { decodeStrings(xorChars("ynjBMns{IMni")), decodeStrings(xorChars("ynjBMns")), decodeStrings(xorChars("ynjBCutqQGi")),
			decodeStrings(xorChars("ynjBLtt")) };

	private static char[] xorChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) ('\u0002' ^ chars[0]);
		}

		return chars;
	}

	private static String decodeStrings(char[] chars) {
		int length = chars.length;

		for (int index = 0; (length = length) > index; ++index) {
			short key;
			switch (index % 5) {
				case 0:
					key = 59;
					break;
				case 1:
					key = 58;
					break;
				case 2:
					key = 36;
					break;
				case 3:
					key = 29;
					break;
				default:
					key = 2;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return (new String(chars)).intern();
	}
}
