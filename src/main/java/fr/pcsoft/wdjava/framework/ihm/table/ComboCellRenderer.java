/*
 * Shows a table cell through the text editor of an editable combo box held in a panel.
 * getTableCellRendererComponent restyles one shared combo on each call and loads the cell's value
 * into it, so the combo always reflects the last cell rendered. getValeur and getValeurAffichee
 * depend on this: they first render the requested cell, then read the combo. The show methods
 * rearrange where the editor sits inside the panel.
 */
package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDColonneCombo;
import fr.pcsoft.wdjava.framework.ihm.WDTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class ComboCellRenderer  extends JPanel implements TableCellRenderer, TableCellRenderer2  {

	private WDTable table;
	private JComboBox combo;
	private WDColonneCombo column ;
	private Box editorPanel;
	/**
	 * Reused as the combo's border on every render, with 2 pixels of padding on the left and
	 * right.
	 */
	private EmptyBorder cellBorder = new EmptyBorder(0, 2, 0, 2);

	/**
	 * BorderLayout constraints, decoded once when the class loads. Index 0 holds the editor by
	 * default, and indexes 1 and 2 hold it in the gap layouts.
	 */
	private static String[] labelKeys = {
		decodeStrings(toXorChars0("EEF,Lt")),
		decodeStrings(toXorChars0("CA[,")),
		decodeStrings(toXorChars0("QE[,"))
	};

	public ComboCellRenderer(WDTable table, WDColonneCombo column) {
		this.column = column;
		this.table = table;
		setOpaque(true);
		combo = new JComboBox();
		combo.setEditable(true);
		combo.setOpaque(true);
		setLayout(new BorderLayout());
		editorPanel = Box.createHorizontalBox();
		editorPanel.add(Box.createHorizontalStrut(1));
		// Only the combo's editor component goes into the panel, after a 1-pixel strut, so the
		// combo itself is never added to a container here.
		editorPanel.add(combo.getEditor().getEditorComponent());
		setBorder(new EmptyBorder(new Insets(0, 2, 0, 2)));
		add(editorPanel, labelKeys[0]);
	}

	/**
	 * Renders the cell first so the combo holds its model value. When the column allows typing,
	 * returns the selected text, or an empty string when nothing is selected; otherwise returns
	 * the column's own selected index as an integer.
	 */
	public WDObjet getValeur(int line, int column) {
		getTableCellRendererComponent(table.getTable(), table.getTableModele().getValueAt(line, column), false, false, line, column);
		if (this.column.getAvecSaisie()) {
			if (combo.getSelectedItem() == null) {
				return new WDChaine("");
			}
			return new WDChaine(combo.getSelectedItem().toString());
		}
		return new WDEntier(this.column.getIndiceSelectionne());
	}

	public WDObjet getValeurAffichee(int line, int column) {
		getTableCellRendererComponent(table.getTable(), table.getTableModele().getValueAt(line, column), false, false, line, column);
		if (combo.getSelectedItem() == null) {
			return new WDChaine("");
		}
		return new WDChaine(combo.getSelectedItem().toString());
	}

	public Component getTableCellRendererComponent(JTable table1, Object obj, boolean isSelect, boolean hasFocus, int line, int column) {
		Color bgColor = null;
		Color fgColor = null;
		Font font = table.getPoliceCellule(this.column, line);
		fgColor = table.getCouleurRGB(this.column, line);
		bgColor = table.getCouleurFondRGB(this.column, line);
		if (line >= table.getIndiceMaxLigneSelectionnable() && line != table.getLigneEditee()) {
			combo.setVisible(false);
		} else {
			combo.setVisible(true);
		}
		// The selection band applies only when the line is selected, no line is being edited, the
		// line is within the max index and band display is on. Only this branch falls back to the
		// selection font.
		if (isSelect && !table.getLigneEnEdition() && line <= table.getIndiceMaxLigneSelectionnable() && table.afficherBandeauSelection()) {
			combo.setBackground(bgColor);
			setBackground(table.getCouleurFondSelection());
			combo.getEditor().getEditorComponent().setBackground(table.getCouleurFondSelection());
			combo.getEditor().getEditorComponent().setForeground(table.getCouleurSelection());
			if (font == null) {
				font = table.getPoliceSelection();
			}
		} else {
			setBackground(bgColor);
			combo.setBackground(bgColor);
			combo.setForeground(fgColor);
			combo.getEditor().getEditorComponent().setBackground(bgColor);
			combo.getEditor().getEditorComponent().setForeground(fgColor);
		}
		// Final fallback to the JTable's font, so setFont is not passed a null from the table's
		// per-cell font.
		if (font == null) {
			font = table.getTable().getFont();
		}
		combo.setFont(font);
		combo.getEditor().getEditorComponent().setFont(font);
		combo.setBorder(cellBorder);
		// The combo holds at most one item, which is the model value passed through the column's
		// affecteValeur. A null value only clears the selection (-1) and leaves the previous item
		// in the list.
		if (obj != null) {
			combo.removeAllItems();
			combo.addItem(this.column.affecteValeur(new WDChaine(obj.toString())));
			combo.setSelectedIndex(0);
		} else {
			combo.setSelectedIndex(-1);
		}
		combo.setEnabled(table.getTable().isEnabled());
		return this;
	}

	/**
	 * removeAll drops any filler from an earlier call. A transparent filler takes slot 0 and the
	 * editor moves to slot 1.
	 */
	public void showEditorWithLeftGap() {
		removeAll();
		JPanel p = new JPanel();
		p.setOpaque(false);
		add(p, labelKeys[0]);
		add(editorPanel, labelKeys[1]);
	}

	public void showEditorOnly() {
		removeAll();
		add(editorPanel, labelKeys[0]);
	}

	public void showEditorWithRightGap() {
		removeAll();
		JPanel p = new JPanel();
		p.setOpaque(false);
		add(p, labelKeys[0]);
		add(editorPanel, labelKeys[2]);
	}

	/**
	 * 1 centres the text, 2 right-aligns it and any other value left-aligns it. The cast throws
	 * ClassCastException if the editor component is not a JTextField.
	 */
	public void setTextAlignment(int align) {
		switch(align) {
		case 1:
			((JTextField) (combo.getEditor().getEditorComponent())).setHorizontalAlignment(SwingConstants.CENTER);
			break;
		case 2:
			((JTextField) combo.getEditor().getEditorComponent()).setHorizontalAlignment(SwingConstants.RIGHT);
			break;
		default:
			((JTextField) combo.getEditor().getEditorComponent()).setHorizontalAlignment(SwingConstants.LEFT);
		}
	}

	public JComboBox getComboBox() {
		return combo;
	}

	/**
	 * Only a one-character string is XORed with 0x29 here; longer strings pass through unchanged
	 * to decodeStrings.
	 */
	private static char[] toXorChars0(String k) {
		char[] cK0 = null;

		cK0 = k.toCharArray();
		if (cK0.length == 1) {
			cK0[0] = (char) (cK0[0] ^ 0x29);
		}
		return cK0;
	}

	// Déchiffre une chaîne masquée par XOR sur une clé de 5 valeurs
	private static String decodeStrings(char[] ps) {
		// Overwrites the given array in place and interns the result. The key cycles with the
		// index modulo 5, so index 6 uses the key for remainder 1, which is 32.
		String s1 = null;
		char[] sb = ps;

		int n1 = ps.length;
		for (int i1 = 0; i1 < n1; i1++) {
			int key = 0;
			switch (i1 % 5) {
			case 0:
				key = 6;
				break;
			case 1:
				key = 32;
				break;
			case 2:
				key = 40;
				break;
			case 3:
				key = 88;
				break;
			case 4:
				key = 41;
				break;
			}
			sb[i1] = (char) (ps[i1] ^ key);
		}
		s1 = new String(sb);
		return s1.intern();
	}
}
