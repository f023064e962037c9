/*
 * Handles the mouse for the trace list and for its popup menu items. Both press and release try to
 * open the popup, since Swing reports the popup trigger on press on some platforms and on release
 * on others. Any other release is dispatched by comparing its source with the menu items held by
 * `WDAPIDivers`. Copy and save share `texteTrace`, built from the stored trace lines rather than
 * from the list model.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileWriter;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Souris de la fenetre de trace : menu contextuel (clic droit) et options de ce menu
 * (effacer, copier, enregistrer, masquer, memoriser la position, barre horizontale, saut de ligne).
 */
class TraceMouseListener extends MouseAdapter {

	TraceMouseListener() {
		super();
	}

	public void mousePressed(MouseEvent e) {
		afficherMenu(e);
	}

	public void mouseReleased(MouseEvent e) {
		// A release that opened the popup is not also treated as a menu choice.
		if (afficherMenu(e)) return;
		Object source = e.getSource();
		if (source == WDAPIDivers.getClearMenuItem()) {
			// Model, stored lines and counter are all reset together, and save is disabled since
			// nothing is left to write.
			WDAPIDivers.getTraceModel().clear();
			WDAPIDivers.getTraceLines().clear();
			WDAPIDivers.setTraceCount(0);
			WDAPIDivers.getSaveMenuItem().setEnabled(false);
		} else if (source == WDAPIDivers.getCopyMenuItem()) {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(texteTrace()), null);
		} else if (source == WDAPIDivers.getSaveMenuItem()) {
			JFileChooser choix = new JFileChooser();
			if (choix.showSaveDialog(WDAPIDivers.fenetreTrace) == JFileChooser.APPROVE_OPTION) {
				try {
					FileWriter ecrivain = new FileWriter(choix.getSelectedFile());
					ecrivain.write(texteTrace());
					ecrivain.close();
				} catch (Exception ex) {
				}
			}
		} else if (source == WDAPIDivers.getHideMenuItem()) {
			WDAPIDivers.traceFin();
		} else if (source == WDAPIDivers.getSaveBoundsCheckItem()
				|| source == WDAPIDivers.getScrollCheckItem()
				|| source == WDAPIDivers.getWrapCheckItem()) {
			// L'etat coche de l'option est lu une fois le clic traite par l'option
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Whichever option was clicked, all three states are re-read; the scroll
					// policy is reapplied only when the horizontal choice actually changed.
					WDAPIDivers.setSaveBounds(WDAPIDivers.getSaveBoundsCheckItem().isSelected());
					WDAPIDivers.setWrapLines(WDAPIDivers.getWrapCheckItem().isSelected());
					boolean horizontal = WDAPIDivers.getScrollCheckItem().isSelected();
					if (horizontal != WDAPIDivers.isHorizontalScroll()) {
						WDAPIDivers.setHorizontalScroll(horizontal);
						WDAPIDivers.setScrollPolicy(horizontal ? JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS
								: JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
						if (WDAPIDivers.getTraceScrollPane() != null)
							WDAPIDivers.getTraceScrollPane().setHorizontalScrollBarPolicy(WDAPIDivers.getScrollPolicy());
					}
				}
			});
		}
	}

	private boolean afficherMenu(MouseEvent e) {
		if (!e.isPopupTrigger() || !(e.getSource() instanceof JComponent)) return false;
		// Menu items never open the popup, so their releases reach the dispatch in
		// `mouseReleased`.
		if (e.getSource() instanceof javax.swing.JMenuItem) return false;
		WDAPIDivers.getPopupMenu().show(e.getComponent(), e.getX(), e.getY());
		return true;
	}

	/**
	 * Joins the stored lines with "\n" and no trailing newline, e.g. ["a", "b"] gives "a\nb".
	 */
	private static String texteTrace() {
		ArrayList lignes = WDAPIDivers.getTraceLines();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lignes.size(); i++) {
			if (i > 0) sb.append("\n");
			sb.append(lignes.get(i));
		}
		return sb.toString();
	}
}
