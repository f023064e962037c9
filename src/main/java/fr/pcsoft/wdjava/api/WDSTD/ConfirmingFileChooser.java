package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * File chooser used with dialog boxes. It requests confirmation from the user during certain operations.
 **/
class ConfirmingFileChooser extends JFileChooser {
	/**
    Determines whether to check for existence of file or files (true) or no check (false)
   **/
	private final boolean bChercherExistence;
	/**
    Determines whether we are saving data to a file (true) or reading data from a file (false)
   **/
	private final boolean bEnregistrer;
	
	private static String[] messageIds = {
			decodeString(xorKeyChars("1/\u000eJ.=>\u0014\\-&\"\u0019M!')\u0019")), decodeString(xorKeyChars(" 4\u0008G-+;\u0015V =8\u000eJ!:)\u000eZ=\"<\u001eY-")), decodeString(xorKeyChars(" 4\u0008G-+>\u0013[.=/\u0011T<=2\u0012")),
			decodeString(xorKeyChars("1/\u000eJ.=>\u0014\\-&\"\u0015[<&2\u0009C)61\u0019"))
		};
	
	/***
    Build the file chooser
   ***/
	ConfirmingFileChooser(boolean bChercherExistence, boolean bEnregistrer) {
		// Set the parameters describing the save/load action for the file selector
		super();
		this.bChercherExistence = bChercherExistence;
		this.bEnregistrer = bEnregistrer;
	}
	
	public void approveSelection() {
		String szMsg;
		int iEtat;
		if (getSelectedFile() != null) {
			WDAPIFichier.setDefaultDir(getSelectedFile().getParent());
		}
		if (bChercherExistence == true) {
			if (isMultiSelectionEnabled()) {
				// Multiple selection: check each file
				StringBuffer erreurFichier = new StringBuffer("");
				// > Loop on each file in the selected file list
				File[] aSelectedFiles = getSelectedFiles();
				int i = 0;
				while (i < aSelectedFiles.length) {
					if (aSelectedFiles[i].exists()) {
						// Chosen a file that exists already
						if (bEnregistrer) {
							szMsg = WDMSG.getMessageWithArg(messageIds[0], aSelectedFiles[i].toString());
							iEtat = JOptionPane.showConfirmDialog(this, szMsg, WDMSG.getFormattedMessage(messageIds[2]),
									JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
							if (iEtat != JOptionPane.YES_OPTION) {
								break;
							}
						}
					} else {
						if (!bEnregistrer) {
							szMsg = aSelectedFiles[i].getName() + "\n"
									+ WDMSG.getFormattedMessage(messageIds[3]);
							JOptionPane.showMessageDialog(this, szMsg,
									WDMSG.getFormattedMessage(messageIds[1]), JOptionPane.WARNING_MESSAGE);
							break;
						}
					}
					i++;
				}
				if (i == aSelectedFiles.length) {
					// The loop ended normally
					super.approveSelection();
				}
			} else {
				// Chose only one file
				File fichierChoisi = getSelectedFile();
				if (fichierChoisi.exists()) {
					// Chose an existing file
					if (bEnregistrer) {
						szMsg = WDMSG.getMessageWithArg(messageIds[0], fichierChoisi.toString());
						iEtat = JOptionPane.showConfirmDialog(this, szMsg, WDMSG.getFormattedMessage(messageIds[2]),
								JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
						if (iEtat == JOptionPane.YES_OPTION) {
							super.approveSelection();
						}
					} else {
						super.approveSelection();
					}
				} else {
					if (!bEnregistrer) {
						szMsg = fichierChoisi.getName() + "\n"
								+ WDMSG.getFormattedMessage(messageIds[3]);
						JOptionPane.showMessageDialog(this, szMsg, WDMSG.getFormattedMessage(messageIds[1]),
								JOptionPane.WARNING_MESSAGE);
					} else {
						super.approveSelection();
					}
				}
			}
		} else {
			super.approveSelection();
		}
	}
	
	private static char[] xorKeyChars(String plain) {
		char[] chars = plain.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 0x68L;
		return chars;
	}
	
	private static String decodeString(char[] chars) {
		for (int i = 0, e = chars.length; i < e; i++)
			chars[i] ^= (char)(switch (i % 5) {
				case 0 -> 0x74L;
				case 1 -> 0x7DL;
				case 2 -> 0x5CL;
				case 3 -> 0x15L;
				default -> 0x68L;
			});
		return new String(chars).intern();
	}
}
