/*
 * Swing cell editor for text columns. The constructor builds the input field through the
 * overridable creerChamp. JTable then calls getTableCellEditorComponent to load the cell's value,
 * font and colors, and getCellEditorValue reads the text back when editing stops. The field's main
 * component receives styling, while its container is what the table displays.
 */
package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.framework.ihm.TableColumnBase;
import fr.pcsoft.wdjava.framework.ihm.TextInputField;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDTable;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Editeur des cellules d'une colonne texte : un champ de saisie posé sur la cellule.
 */
public class TableCellEditor extends AbstractCellEditor implements javax.swing.table.TableCellEditor {

	protected WDTable table;
	protected TableColumnBase colonne;
	protected TextInputField champ;

	public TableCellEditor(WDTable pTable, TableColumnBase pColonne) {
		table = pTable;
		colonne = pColonne;
		// Must come before any getEditorComponent call, which dereferences champ.
		champ = creerChamp();
		getEditorComponent().setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		// Only a JTextField fires an action on Enter, so other editor components get no such
		// listener.
		if (getEditorComponent() instanceof JTextField) {
			// Entrée valide la saisie de la cellule
			((JTextField) getEditorComponent()).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Ends the edit so the table stores the value from getCellEditorValue.
					stopCellEditing();
				}
			});
		}
	}

	/** Le champ de saisie de l'éditeur. */
	protected TextInputField creerChamp() {
		return new WDChampSaisieSimple();
	}

	public TextInputField getChamp() {
		return champ;
	}

	/** Le composant de saisie (celui qui prend le focus). */
	public JComponent getEditorComponent() {
		return champ.getCompPrincipal();
	}

	public Component getComposant() {
		return getEditorComponent();
	}

	public Object getCellEditorValue() {
		// The table always receives the field's value as a string.
		return champ.getValeur().getString();
	}

	public Component getTableCellEditorComponent(JTable pTable, Object pValeur, boolean pSelectionne, int pLigne, int pColonne) {
		// A null cell is edited as an empty string.
		champ.setValeur(pValeur == null ? "" : pValeur.toString());
		// Uses the table's per-cell font, falling back to the JTable's own font when none is set.
		Font police = table.getPoliceCellule(colonne, pLigne);
		getEditorComponent().setFont(police != null ? police : pTable.getFont());
		getEditorComponent().setForeground(table.getCouleurRGB(colonne, pLigne));
		getEditorComponent().setBackground(table.getCouleurFondRGB(colonne, pLigne));
		// Returns the container so the table lays out the whole field, not just its inner
		// component.
		return champ.getCompConteneur();
	}
}
