package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.icone.IconCache;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileSystemView;

class FileConflictDialog extends JDialog {

	// Constantes des résultats
	public static final int NON = 0;
	public static final int OUI = 1;
	public static final int TOUS = 2;
	public static final int ANNULER = 4;
	
	// Résultat de l'interaction de l'utilisateur
	private static int result = NON;
	
	// Les panneaux
	private JPanel mainPanel;
	private JPanel buttonPanel;
	
	// Les boutons
	private JButton skipButton;
	private JButton allButton;
	private JButton yesButton;
	private JButton cancelButton;
	
	// Les labels
	private JLabel iconLabel;
	
	// Chaînes encodées
	private static String[] labels = { 
			decodeString(prepareChars("m\u0011W\u0009\u0013a\u000bL\u001a\u0017}")),
			decodeString(prepareChars("m\u0011W\u0009\u001dz\u000c")),
			decodeString(prepareChars("m\u0011W\u0009\u001dz\u000cF\u0002\u001dz\u0016")),
			decodeString(prepareChars("]")),
			decodeString(prepareChars("b\u0016^\u0009\u001c`\u0010O\u0013\u0013z\u001a_\u001f\u0011g\u000c\\\u0004")),
			decodeString(prepareChars("m\u0011W\u0009\u001c`\u000b")),
			decodeString(prepareChars("b\u0016^\u0009\u0014f\u0006Q\u001f\u0017}\u001a\\\u000e\u001b|\u0011X\u0018\u0006")),
			decodeString(prepareChars("\u0003e")),
			decodeString(prepareChars("{\u000cM\u0004\u0017p\u0006V\u0018\u0014c\u000cM\u0009\u0014f\u0006Q\u001f\u0017}")),
			decodeString(prepareChars("l w\"7]")),
			decodeString(prepareChars("\u000fe9v")),
			decodeString(prepareChars("b\u0016^\u0009\u0011`\u000b_\u001a\u001b{\u001a_\u001f\u0011g\u000c\\\u0004")),
			decodeString(prepareChars("c\u000c[\u0009\u001dl\u0011\\\u0002\u0001")),
			decodeString(prepareChars("x j\"")),
			decodeString(prepareChars("K!6\u001b\u001f\u0000<`/+\u000f\rQl?B\u007fj%")),
	};	

	/**
	 * Constructeur privé
	 */
	private FileConflictDialog(File existingFile, File newFile) {
		FileSystemView fsv = FileSystemView.getFileSystemView();
		setModal(true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle(WDMSG.getFormattedError(labels[8]));
		setResizable(false);
		
		mainPanel = new JPanel();
		BoxLayout layout= new BoxLayout(mainPanel, BoxLayout.Y_AXIS);
		mainPanel.setLayout(layout);
		
		// Message de nouveau fichier
		JPanel linePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		linePanel.add(new JLabel(WDMSG.getFormattedErrorWithArg(labels[11], newFile.getName())));
		mainPanel.add(linePanel);
				
		mainPanel.add(Box.createVerticalStrut(10));
		
		// Message au sujet du fichier existant
		linePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		linePanel.add(new JLabel(WDMSG.getFormattedError(labels[6])));
		mainPanel.add(linePanel);
		
		linePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		linePanel.add(Box.createHorizontalStrut(15));
		linePanel.add(new JLabel(fsv.getSystemIcon(existingFile)));
		linePanel.add(new JLabel((new StringBuffer()).append(labels[10]).append(existingFile.length()).append(labels[3]).append(WDMSG.getFormattedError(labels[12])).append(labels[7]).append(formatDate(existingFile.lastModified())).toString()));
		mainPanel.add(linePanel);
		
		// Message au sujet du nouveau fichier
		linePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		linePanel.add(new JLabel(WDMSG.getFormattedError(labels[4])));
		mainPanel.add(linePanel);
				
		linePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		linePanel.add(Box.createHorizontalStrut(15));
		linePanel.add(new JLabel(fsv.getSystemIcon(newFile)));
		linePanel.add(new JLabel((new StringBuffer()).append(labels[10]).append(newFile.length()).append(labels[3]).append(WDMSG.getFormattedError(labels[12])).append(labels[7]).append(formatDate(newFile.lastModified())).toString()));
		mainPanel.add(linePanel);
		
		// Boutons
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		ActionListener buttonListener = new DialogCloseListener(this, this);
		
		skipButton = new JButton(WDMSG.getFormattedError(labels[5]));
		skipButton.addActionListener(buttonListener);
		buttonPanel.add(skipButton);
		
		allButton = new JButton(WDMSG.getFormattedError(labels[2]));
		allButton.addActionListener(buttonListener);
		buttonPanel.add(allButton);
				
		yesButton = new JButton(WDMSG.getFormattedError(labels[1]));
		yesButton.addActionListener(buttonListener);
		buttonPanel.add(yesButton);
		
		cancelButton = new JButton(WDMSG.getFormattedError(labels[0]));
		cancelButton.addActionListener(buttonListener);
		buttonPanel.add(cancelButton);
		
		mainPanel.add(Box.createVerticalStrut(10));
		mainPanel.add(buttonPanel);
		
		getContentPane().add(mainPanel, labels[9]);
		
		iconLabel = new JLabel();
		iconLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		iconLabel.setIcon(IconCache.getDialogIcon());
		getContentPane().add(iconLabel, labels[13]);
		
		pack();
		setSize(400, getHeight());
		
		// Centrer la boîte de dialogue par rapport à la fenêtre parente
		WDFenetre wdParentFen = WDAppelContexte.getContexte().getFenetreEnCours();
		if (wdParentFen != null)
			setLocationRelativeTo(wdParentFen.getFenetre());
	}
	
	/**
	 * Construction de la boîte de dialogue et attente de la réponse de l'utilisateur
	 * @param existingFile Fichier existant
	 * @param newFile Nouveau fichier
	 * @return Le choix de l'utilisateur
	 */
	public static int showConflictDialog(File existingFile, File newFile) {
		WDAppelContexte.getContexte().getFenetreEnCours();
		
		FileConflictDialog dialog = new FileConflictDialog(existingFile, newFile);
		dialog.show();
		return FileConflictDialog.result;
	}
	
	private String formatDate(long date) {
		Date d = new Date();
		d.setTime(date);
		return new SimpleDateFormat(labels[14]).format(d);
	}
	
	static int setResult(int result) {
		return FileConflictDialog.result = result;
	}
	
	
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x52;
		}
		return chars;
	}

	private static String decodeString(char[] ca) {
		int n = ca.length, i, n2;
		for (i = 0, n2 = n; n2 > i; ++i)
			ca[ i ] ^= (i) % 5 == 0 ? 0x2F : (i) % 5 == 1 ? 0x45 : (i) % 5 == 2 ? 0x19 : (i) % 5 == 3 ? 0x56 : 0x52;
		return new String(ca).intern();
	}
}
