/*
 * Handles clicks on the options of a text field's system menu. It compares the event source with
 * each option item read from the ContextMenu, then runs the matching action on that menu's text
 * component: load a file, save, print, copy, or select all.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.text.JTextComponent;

/**
 * Options du menu systeme d'un champ de saisie : ouvrir un fichier texte dans le champ,
 * enregistrer le texte, l'imprimer, copier la selection, tout selectionner.
 */
class ContextMenuActionListener implements ActionListener {
	private final ContextMenu menu;

	ContextMenuActionListener(ContextMenu menu) {
		this.menu = menu;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// The component is read from the menu on each event rather than stored, so one listener
		// serves every click of this menu.
		JTextComponent texte = ContextMenu.getTextComponent(menu);
		try {
			if (source == ContextMenu.getOpenItem(menu)) {
				JFileChooser choix = new JFileChooser();
				if (choix.showOpenDialog(texte) == JFileChooser.APPROVE_OPTION) {
					// The file bytes are decoded with the platform default charset. A read failure
					// lands in the empty catch below and leaves the text unchanged.
					texte.setText(new String(Files.readAllBytes(choix.getSelectedFile().toPath())));
				}
			} else if (source == ContextMenu.getSaveItem(menu)) {
				JFileChooser choix = new JFileChooser();
				if (choix.showSaveDialog(texte) == JFileChooser.APPROVE_OPTION) {
					FileWriter ecrivain = new FileWriter(choix.getSelectedFile());
					texte.write(ecrivain);
					ecrivain.close();
				}
			} else if (source == ContextMenu.getPrintItem(menu)) {
				texte.print();
			} else if (source == ContextMenu.getCopyItem(menu)) {
				texte.copy();
			} else if (source == ContextMenu.getSelectAllItem(menu)) {
				texte.requestFocusInWindow();
				texte.selectAll();
			}
		} catch (Exception ex) {
			// Operation abandonnee (fichier illisible, impression annulee...)
		}
	}
}
