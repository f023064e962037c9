/*
 * Draws a boolean table cell as a check box inside an opaque panel, coloured per row from the
 * owning WDTable. getValeur and getValeurAffichee do not read the model directly: they run
 * getTableCellRendererComponent on the model value and then inspect the check box. That single
 * check box is shared by painting and by value reads, so each call overwrites the state left by
 * the previous one. The align methods move the box by rewriting the anchor of the shared
 * GridBagConstraints, combining the requested side with the remembered opposite axis.
 */
package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.TableColumnBase;
import fr.pcsoft.wdjava.framework.ihm.WDTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class CheckBoxCellRenderer extends JPanel implements
		TableCellRenderer, TableCellRenderer2{
	private WDTable table ;
	private JCheckBox checkBox;
	
	private JPanel wrapperPanel ;
	
	// Pour l'alignement vertical et horizontal
	private GridBagConstraints constraints;
	private GridBagLayout layout ;

	/**
	 * Vertical position code: 0 top, 1 middle, 2 bottom. alignLeft, alignCenter and alignRight
	 * read it to pick a combined anchor.
	 */
	private int verticalAlign = 1;
	/**
	 * Horizontal position code: 0 left, 1 center, 2 right. It starts at 1 to match the CENTER
	 * anchor set in the constructor.
	 */
	private int horizontalAlign = 1;
	
	private TableColumnBase column ;
	
  public CheckBoxCellRenderer(WDTable pTable,TableColumnBase pColumn) {
		super();

		table = pTable ;
		column = pColumn ;
		
		wrapperPanel = new JPanel();
		wrapperPanel.setOpaque(false);
		setOpaque(true);

		checkBox = new JCheckBox();
		checkBox.setMargin(new Insets(0, 0, 0, 0));
		checkBox.setOpaque(false);		
		// The box starts hidden, and each render decides its visibility for the row being drawn.
		checkBox.setVisible(false);
		layout=new GridBagLayout();
		
		setLayout(layout);
		// Weights of 1 with fill NONE give the cell all the space while the box keeps its
		// preferred size, so only the anchor decides where it sits.
		constraints=new GridBagConstraints(0, 0, 1, 1, 1,1, GridBagConstraints.CENTER,       GridBagConstraints.NONE,         new Insets(0,0,0,0),0,0);
		add(checkBox, constraints);
	}
  
  @Override
  public WDObjet getValeur(int pNumLigne,int pNumColonne) {
  	// The cell is rendered without selection or focus only to load the check box; the checked
  	// state then maps to 1 and the unchecked state to 0.
  	getTableCellRendererComponent(table.getTable(), table.getTableModele().getValueAt(pNumLigne, pNumColonne), false, false, pNumLigne, pNumColonne) ;
		if (checkBox.isSelected())
			return new WDEntier(1) ;
  	return new WDEntier(0) ;
  }
  
  @Override
  public WDObjet getValeurAffichee(int pNumLigne,int pNumColonne) {
    // This uses the same render pass; a checked cell reads as "X" and an unchecked one as an empty
    // string.
    getTableCellRendererComponent(table.getTable(), table.getTableModele().getValueAt(pNumLigne, pNumColonne), false, false, pNumLigne, pNumColonne) ;
		if (checkBox.isSelected())
			return new WDChaine("X") ;
  	return new WDChaine("") ;
  }
  
	public Component getTableCellRendererComponent(JTable pTable, Object pValue,	boolean pIsSelected, boolean pHasFocus, int pNumLigne, int pNumColonne) {
		Color thisForegroundColor = table.getCouleurRGB(column,pNumLigne) ;
    Color thisBackgroundColor = table.getCouleurFondRGB(column,pNumLigne) ;
    // Rows at or past the max selectable index show no box, unless that row is the one being
    // edited.
    if (pNumLigne>=table.getIndiceMaxLigneSelectionnable() && pNumLigne != table.getLigneEditee())
      checkBox.setVisible(false);
    else
      checkBox.setVisible(true);
		// Selection colours apply only when no row is being edited, the row lies within the
		// selectable index and the table shows a selection band. Otherwise the column's per-row
		// colours are used.
		if (pIsSelected && !table.getLigneEnEdition()
        && pNumLigne<=table.getIndiceMaxLigneSelectionnable()
        && table.afficherBandeauSelection()) {
			setBackground(table.getCouleurFondSelection());
			checkBox.setForeground(table.getCouleurSelection());
		} else {
			setBackground(thisBackgroundColor);
      checkBox.setForeground(thisForegroundColor);
		}

		wrapperPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		if (pValue != null) {
			// The value is parsed from its string form by WDChaine.getBoolean. A null value leaves
			// the box unchecked.
			checkBox.setSelected(new WDChaine(pValue.toString()).getBoolean());
		} else {
			checkBox.setSelected(false);
		}
		// The box follows the table's enabled state.
		checkBox.setEnabled(table.getTable().isEnabled());
		// The same panel is returned for every cell, so it must be painted or read before the next
		// render call.
		return this;
	}

	public void alignTop() {
		// top
		switch (horizontalAlign) {
			case 0:
				// left
				constraints.anchor = GridBagConstraints.NORTHWEST;
				break;
			case 2:
				// right
				constraints.anchor = GridBagConstraints.NORTHEAST;
				break;
			default:
				// center
				constraints.anchor = GridBagConstraints.NORTH;
		}
		// GridBagLayout keeps a copy of the constraints, so an anchor change takes effect only
		// once it is pushed again here.
		layout.setConstraints(checkBox,constraints);
		// The remembered value keeps this vertical choice for later horizontal calls. For example,
		// alignBottom followed by alignRight yields SOUTHEAST.
		verticalAlign = 0;
	}


	public void alignMiddle() {
		// middle
		switch (horizontalAlign) {
			case 0:
				// left
				constraints.anchor = GridBagConstraints.WEST;
				break;
			case 2:
				// right
				constraints.anchor = GridBagConstraints.EAST;
				break;
			default:
				// center
				constraints.anchor = GridBagConstraints.CENTER;
		}
		layout.setConstraints(checkBox,constraints);
		verticalAlign = 1;
	}


	public void alignBottom() {
		// bottom
		switch (horizontalAlign) {
			case 0:
				// left
				constraints.anchor = GridBagConstraints.SOUTHWEST;
				break;
			case 2:
				// right
				constraints.anchor = GridBagConstraints.SOUTHEAST;
				break;
			default:
				// center
				constraints.anchor = GridBagConstraints.SOUTH;
		}
		layout.setConstraints(checkBox,constraints);
		verticalAlign = 2;
	}


	public void alignRight() {
		// right
		switch (verticalAlign) {
			case 0:
				// top
				constraints.anchor = GridBagConstraints.NORTHEAST;
				break;
			case 2:
				// bottom
				constraints.anchor = GridBagConstraints.SOUTHEAST;
				break;
			default:
				// middle
				constraints.anchor = GridBagConstraints.EAST;
		}
		layout.setConstraints(checkBox,constraints);
		// For example, with verticalAlign at 0, this call has set the anchor to NORTHEAST.
		horizontalAlign = 2;
	}


	public void alignCenter() {
		// center
		switch (verticalAlign) {
			case 0:
				// top
				constraints.anchor = GridBagConstraints.NORTH;
				break;
			case 2:
				// bottom
				constraints.anchor = GridBagConstraints.SOUTH;
				break;
			default:
				// middle
				constraints.anchor = GridBagConstraints.CENTER;
		}
		layout.setConstraints(checkBox,constraints);
		horizontalAlign = 1;
	}


	public void alignLeft() {
		// left
		switch (verticalAlign) {
			case 0:
				// top
				constraints.anchor = GridBagConstraints.NORTHWEST;
				break;
			case 2:
				// bottom
				constraints.anchor = GridBagConstraints.SOUTHWEST;
				break;
			default:
				// middle
				constraints.anchor = GridBagConstraints.WEST;
		}
		layout.setConstraints(checkBox,constraints);
		horizontalAlign = 0;
	}
}
