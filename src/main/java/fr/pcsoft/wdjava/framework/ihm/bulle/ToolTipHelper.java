package fr.pcsoft.wdjava.framework.ihm.bulle;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Bulles d'aide (tooltips) des champs.<br>
 * Une bulle vide supprime la bulle ; une bulle sur plusieurs lignes est affichee en HTML.
 */
public class ToolTipHelper {

	// Texte Swing de la bulle : null si vide, HTML si plusieurs lignes
	private static String texteBulle(String bulle) {
		// A null tooltip text removes the tooltip in Swing.
		if (bulle == null || bulle.equals("")) {
			return null;
		}
		if (bulle.indexOf('\n') >= 0 || bulle.indexOf('\r') >= 0) {
			// The & is escaped first so the entities produced for < and > are not escaped again.
			String html = bulle.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			// \r\n is replaced first so one line break gives one <br>, not two.
			html = html.replace("\r\n", "<br>").replace("\n", "<br>").replace("\r", "<br>");
			return "<html>" + html + "</html>";
		}
		return bulle;
	}

	/** Donne la bulle d'un composant. */
	public static void setBulle(JComponent composant, String bulle) {
		if (composant != null) {
			composant.setToolTipText(texteBulle(bulle));
		}
	}

	/** Donne la bulle d'un conteneur et de ses composants qui n'ont pas de bulle propre. */
	public static void appliquerBulle(JComponent composant, String bulle) {
		if (composant == null) {
			return;
		}
		String texte = texteBulle(bulle);
		// The old text identifies direct children that carried the container's previous tooltip.
		// Children with their own, different tooltip keep it.
		String ancien = composant.getToolTipText();
		composant.setToolTipText(texte);
		Component[] fils = composant.getComponents();
		for (int i = 0; i < fils.length; i++) {
			if (fils[i] instanceof JComponent && (((JComponent) fils[i]).getToolTipText() == null
					|| ((JComponent) fils[i]).getToolTipText().equals(ancien))) {
				((JComponent) fils[i]).setToolTipText(texte);
			}
		}
	}

	/** Donne la bulle d'un onglet d'un JTabbedPane. */
	public static void appliquerBulleOnglet(JTabbedPane onglets, String bulle, int indice) {
		// An out-of-range tab index is ignored.
		if (onglets != null && indice >= 0 && indice < onglets.getTabCount()) {
			onglets.setToolTipTextAt(indice, texteBulle(bulle));
		}
	}
}
