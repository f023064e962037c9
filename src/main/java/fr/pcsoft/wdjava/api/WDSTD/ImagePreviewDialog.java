package fr.pcsoft.wdjava.api.WDSTD;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

class ImagePreviewDialog extends JDialog {

	private JLabel imageLabel;
	
	private ImageIcon icon;
	
	private final FileChooserAccessory owner;
	
	private static String layoutConstraint = decodeString(prepareChars("\u0018C\u007f\u0002f)"));
	
	public ImagePreviewDialog(FileChooserAccessory owner) {
		this.owner = owner;
		imageLabel = new JLabel();
		imageLabel.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
		imageLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		
		if (FileChooserAccessory.selectedFileOf(owner) != null) {
			ImageIcon icon = new ImageIcon(FileChooserAccessory.selectedFileOf(owner).getPath());
			icon.setImage(owner.makeTransparent(icon.getImage()));
			imageLabel.setIcon(icon);
		}
		
		getContentPane().add(imageLabel,layoutConstraint);
		
		pack();		
		setVisible(true);
	}
	
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x3;
		}
		return chars;
	}

	private static String decodeString(char[] ca) {
		int n = ca.length, i, n2;
		for (i = 0, n2 = n; n2 > i; ++i)
			ca[ i ] ^= (i) % 5 == 0 ? 0x5B : (i) % 5 == 1 ? 0x26 : (i) % 5 == 2 ? 0x11 : (i) % 5 == 3 ? 0x76 : 0x3;
		return new String(ca).intern();
}
}
