package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.ressource.icone.IconCache;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

class ProgressDialog extends JDialog {

	private boolean cancelled = false;
	private JLabel messageLabel = new JLabel(WDMSG.getFormattedError(ProgressDialog.labels[5]), IconCache.getDialogIcon(), JLabel.LEFT);
	private JButton cancelButton = new JButton(WDMSG.getFormattedError(ProgressDialog.labels[2]));
	private JLabel fileLabel = new JLabel();
	private JLabel detailLabel = new JLabel();
	private JProgressBar progressBar = new JProgressBar();
	
	private static String[] labels = { 
			decodeString(prepareChars("yO\u000f(")),
			decodeString(prepareChars("\u0014<hWZ\u0016?fMF\u001d*{IP\u0015")),
			decodeString(prepareChars("\u001b;aWX\u0017!zD\\\u000b")),
			decodeString(prepareChars("\n\u0000Z|q")),
			decodeString(prepareChars("\u0017\u0000]|q")),
			decodeString(prepareChars("\u0014<hWZ\u0016?fMF\u001c!pKV\u000c=|")),
			decodeString(prepareChars("\r&{Z\\\u0006,`XP\u001c")),
			decodeString(prepareChars("\u001a\nA||+")),
	};	
	
	public ProgressDialog(JFrame owner) {
		progressBar.setIndeterminate(true);
		cancelButton.addActionListener(new CancelListener(this));
		addWindowListener(new WindowCloseListener(this));
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		JPanel p = new JPanel(new BorderLayout());
		p.add(messageLabel, labels[4]);
		p.add(fileLabel, labels[7]);
		p.add(detailLabel, labels[3]);
		getContentPane().add(p);
		getContentPane().add(Box.createVerticalStrut(10));
		p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		p.add(Box.createHorizontalStrut(10));
		p.add(progressBar);
		p.add(Box.createHorizontalStrut(5));
		p.add(cancelButton);
		p.add(Box.createHorizontalStrut(5));
		getContentPane().add(p);
		getContentPane().add(Box.createVerticalStrut(10));
		setTitle(WDMSG.getFormattedError(labels[6]));
		setSize(400,150);
		setResizable(false);
	}
	
	/**
	 * Définit le nom de fichier à afficher
	 * 
	 * @param filename Le nom de fichier à afficher
	 */
	public void setFileName(String filename) {
		fileLabel.setText(labels[0] + filename);
	}
	
	/**
	 * Définit le texte représentant l'état de progression
	 * 
	 * @param current La valeur courante
	 * @param total La valeur totale
	 */
	public void setDetailMessage(String current, String total) {
		detailLabel.setText(labels[0] + WDMSG.getFormattedErrorWith2Args(labels[1], current, total));
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	/**
	 * Affichage de la boite de dialogue
	 */
	public void showDialog() {
		setVisible(true);
	}
	
	/**
	 * Fermeture de la boite de dialogue
	 */
	public void close() {
		dispose();
	}
	
	static boolean setCancelled(ProgressDialog dialog, boolean cancelled) {
		return dialog.cancelled = cancelled;
	}
	
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x19;
		}
		return chars;
	}

	private static String decodeString(char[] ca) {
		int n = ca.length, i, n2;
		for (i = 0, n2 = n; n2 > i; ++i)
			ca[ i ] ^= (i) % 5 == 0 ? 0x59 : (i) % 5 == 1 ? 0x6F : (i) % 5 == 2 ? 0x2F : (i) % 5 == 3 ? 0x8 : 0x19;
		return new String(ca).intern();
	}
}
