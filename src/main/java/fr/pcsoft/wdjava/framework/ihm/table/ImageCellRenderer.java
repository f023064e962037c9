package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDImage;
import fr.pcsoft.wdjava.framework.ihm.WDTable;
import fr.pcsoft.wdjava.framework.ihm.TableColumnBase;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ImageCellRenderer extends JPanel implements TableCellRenderer, TableCellRenderer2  {
	
	private WDTable table;
	private WDImage imageField;
	
	private TableColumnBase column ;
	
	private static String layoutKey = decodeStrings(toXorChars0("\u0007\u0005\u0010+O6"));
	
	public ImageCellRenderer(WDTable table2, TableColumnBase column2) {
		table = table2;
		column = column2;
		imageField = new WDImage();
		imageField.getCompConteneur().setOpaque(false);
		setLayout(new BorderLayout());
		add(imageField.getCompConteneur(), layoutKey);
		setOpaque(true);
	}

	public WDObjet getValeur(int line, int column) {
		getTableCellRendererComponent(table.getTable(), table.getTableModele().getValueAt(line, column), false, false, line, column);
		WDObjet obj = imageField.getValeur();
		return obj;
	}

	public WDObjet getValeurAffichee(int ligne, int colonne) {
		return new WDChaine("");
	}

	public Component getTableCellRendererComponent(JTable table1, Object obj, boolean isSelect, boolean hasFocus, int line, int column) {
		
		if (isSelect && !table.getLigneEnEdition() && line <= table.getIndiceMaxLigneSelectionnable() && table.afficherBandeauSelection()) {
			setBackground(table.getCouleurFondSelection());
		} else {
			setBackground(table.getCouleurFondRGB(this.column, line));
		}
		if (obj != null) {
			imageField.setValeur(obj.toString());
		} else {
			imageField.setValeur("");
		}
		return this;
	}

	public WDImage getImageField() {
		return imageField;
	}
	
	private static char[] toXorChars0(String k) {
		char[] cK0 = null;

		cK0 = k.toCharArray();
		if (cK0.length == 1) {
			cK0[0] = (char) (cK0[0] ^ 0x2A);
		}
		return cK0;
	}

	// Déchiffre une chaîne masquée par XOR sur une clé de 5 valeurs
	private static String decodeStrings(char[] ps) {
		String s1 = null;
		char[] sb = ps;

		int n1 = ps.length;
		for (int i1 = 0; i1 < n1; i1++) {
			int key = 0;
			switch (i1 % 5) {
			case 0:
				key = 68;
				break;
			case 1:
				key = 96;
				break;
			case 2:
				key = 126;
				break;
			case 3:
				key = 95;
				break;
			case 4:
				key = 42;
				break;
			}
			sb[i1] = (char) (ps[i1] ^ key);
		}
		s1 = new String(sb);
		return s1.intern();
	}
}
