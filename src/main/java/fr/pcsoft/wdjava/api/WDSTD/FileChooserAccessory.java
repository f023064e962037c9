package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

class FileChooserAccessory extends JPanel {

	// L'instance de FileChooser
	private JFileChooser chooser;
	
	// Les composants de l'aperçu
	// La case d'activation de l'aperçu
	private JCheckBox previewCheckBox;
	// Le label de la combo-box de transparence
	private JLabel captionLabel;
	// La combo-box de niveau de transparence
	private JComboBox transparencyCombo;
	// Le bouton associé à l'aperçu
	private JButton applyButton;
	
	// L'image d'aperçu
	private JLabel previewLabel;
	
	// Le fichier sélectionné
	private File selectedFile;
	
	// Boîte de dialogue ouverte
	private JDialog dialog;
	
	// Chaînes encodées
	private static String[] labels = { 
			decodeString(prepareChars("Xl\u0000\u0003/\\\u007f\u0013\u00082O{\u001e\u000e3Ep")),
			decodeString(prepareChars("Xl\u0000\u0003/\\\u007f\u0013\u00082O{\u001e\u000c)Ok\u000f\u0008")),
			decodeString(prepareChars("\"\u0010o")),
			decodeString(prepareChars("@w\u0003\u0012(^\u007f\u000f\u001e,Ml\u0004\u0003?I")),
			decodeString(prepareChars("O[/9\u0019~")),
			decodeString(prepareChars("BQ39\u0014")),
			decodeString(prepareChars("@w\u0003\u0012=\\{\u0013\u000e)")),
			decodeString(prepareChars("_Q49\u0014")),
			decodeString(prepareChars(",\u0004a")),
			decodeString(prepareChars("Xl\u0000\u0003/\\\u007f\u0013\u00082O{\u001e\u0000=K{\u000f\u0019=")),
			decodeString(prepareChars("Nj\u000f\u0012*Cw\u0013")),
	};	
	
	public FileChooserAccessory(JFileChooser chooser) {
		this.chooser = chooser;
		setLayout(new BorderLayout());
		
		// Création des panneaux 
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
		
		// Création des composants de l'aperçu
		// Case d'activation
		previewCheckBox = new JCheckBox(WDMSG.getFormattedError(labels[6]));
		previewCheckBox.setSelected(true);
		previewCheckBox.addItemListener(new PreviewToggleListener(this));
		JPanel tmp = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tmp.add(previewCheckBox);		
		
		// Label de la combo-box
		captionLabel = new JLabel(WDMSG.getFormattedError(labels[3]) + labels[8]);
		
		// Combo du niveau de transparence
		transparencyCombo = new JComboBox();
		transparencyCombo.addItem(WDMSG.getFormattedError(labels[1]));
		transparencyCombo.addItem(WDMSG.getFormattedError(labels[9]));
		transparencyCombo.addItem(WDMSG.getFormattedError(labels[0]));
		transparencyCombo.addItemListener(new TransparencyChangeListener(this));
		JPanel tmp2 = new JPanel();
		tmp2.add(captionLabel);
		tmp2.add(transparencyCombo);
		
		JPanel bottomPanel = new JPanel();		
		applyButton = new JButton(WDMSG.getFormattedError(labels[10]) + labels[2]);
		applyButton.addActionListener(new ApplyPreviewListener(this));
		bottomPanel.add(applyButton);
		
		// Ajout des panneaux
		topPanel.add(tmp);
		topPanel.add(tmp2);
		
		// Ajout dans le composant principal
		add(topPanel, labels[5]);
		
		// L'image d'aperçu
		JPanel previewPanel = new JPanel(new BorderLayout());
		previewPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		previewLabel = new JLabel();
		previewLabel.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
		previewLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		previewPanel.add(previewLabel,labels[4]);
		add(previewPanel, labels[4]);
		
		add(bottomPanel, labels[7]);
		this.chooser.addPropertyChangeListener(new ChosenFileListener(this));
	}
	
	
	/**
	 * Mise à jour de l'aperçu du fichier courant. Update the preview
	 * accordingly.
	 * 
	 * @param f
	 */
	public void updatePreview(File f) {
		selectedFile = f;
		if (previewCheckBox.isSelected()) {
			if (selectedFile != null) {
				ImageIcon icon = new ImageIcon(selectedFile.getPath());
				if(icon.getIconWidth() > 200) {
					icon = new ImageIcon(icon.getImage().getScaledInstance(200, -1, Image.SCALE_DEFAULT));
				}
				ImageIcon transparentIcon = new ImageIcon(makeTransparent(icon.getImage()));
				previewLabel.setIcon(transparentIcon);
				applyButton.setEnabled(true);
			}
		}
		else {
			previewLabel.setIcon(null);
			applyButton.setEnabled(false);
		}
	}
	
	/**
	 * Retourne la boîte de dialogue ouverte Return the current Dialog
	 * 
	 * @return Boite de dialogue ouverte
	 */
	public JDialog getDialog() {
		return dialog;
	}
	
	/**
	 * Rend le fond de l'image transparent
	 * 
	 * @param imageIn
	 *            Image à modifier
	 * @return Image modifiée
	 */
	public Image makeTransparent(Image imageIn) {
		switch(transparencyCombo.getSelectedIndex()) {
		default:
			return imageIn;
		case 1:
			if(imageIn != null && imageIn.getWidth(null) > 0) {
				BufferedImage image = new BufferedImage(imageIn.getWidth(null), imageIn.getHeight(null), BufferedImage.TYPE_INT_ARGB);
				image.createGraphics().drawImage(imageIn, 0, 0, null);
				int magicColor = (new Color(255, 0, 255)).getRGB();
				int transparentColor = (new Color(255, 255, 255, 0)).getRGB();
				for (int x = 0; x < imageIn.getHeight(null); x++) {
					for (int y = 0; y < imageIn.getWidth(null); y++) {
						if (image.getRGB(y, x) == magicColor) {
							image.setRGB(y, x, transparentColor);
						}
					}
				}
				return image;
			}
			break;
		case 2:
			if(imageIn != null && imageIn.getWidth(null) > 0) {
				BufferedImage image = new BufferedImage(imageIn.getWidth(null), imageIn.getHeight(null), BufferedImage.TYPE_INT_ARGB);
				image.createGraphics().drawImage(imageIn, 0, 0, null);
				int magicColor = image.getRGB(0, 0);
				int transparentColor = (new Color(255, 255, 255, 0)).getRGB();
				for (int x = 0; x < imageIn.getHeight(null); x++) {
					for (int y = 0; y < imageIn.getWidth(null); y++) {
						if (image.getRGB(y, x) == magicColor) {
							image.setRGB(y, x, transparentColor);
						}
					}
				}
				return image;
			}
			break;
		}
		return imageIn;
	}
	static File selectedFileOf(FileChooserAccessory obj) {
		return obj.selectedFile;
	}

	static JDialog dialogOf(FileChooserAccessory obj) {
		return obj.dialog;
	}

	static JDialog setDialogOf(FileChooserAccessory obj, JDialog value) {
		return obj.dialog = value;
	}
	
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x7C;
		}
		return chars;
	}

	private static String decodeString(char[] ca) {
		int n = ca.length, i, n2;
		for (i = 0, n2 = n; n2 > i; ++i)
			ca[ i ] ^= (i) % 5 == 0 ? 0xC : (i) % 5 == 1 ? 0x3E : (i) % 5 == 2 ? 0x41 : (i) % 5 == 3 ? 0x4D : 0x7C;
		return new String(ca).intern();
	}
}
