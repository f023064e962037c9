/*
 * Renders a multi-line text cell using the JTextPane of a WDChampSaisieMultiLigne inside an opaque
 * panel, with colour and font taken per row from the WDTable. Value reads go through
 * prepareRendering, which sets the rendering flag around getTableCellRendererComponent so that a
 * read does not adjust the row height. The same pane and field serve both painting and reads.
 * Vertical alignment changes weighty and anchor on the shared GridBagConstraints.
 * getPreferredHeight reports the pane's preferred height, but never less than the table's row
 * height.
 */
package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.TableColumnBase;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieMultiLigne;
import fr.pcsoft.wdjava.framework.ihm.WDTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class TextAreaCellRenderer extends JPanel implements
		TableCellRenderer, TableCellRenderer2 {

	private WDTable table ;
  private JTextPane textPane ;
  private MutableAttributeSet attributes = new SimpleAttributeSet();
  private WDChampSaisieMultiLigne multiLineField ;
	
	private GridBagConstraints constraints;
	private GridBagLayout layout ;
	
  private TableColumnBase column ;
	
  private EmptyBorder border = new EmptyBorder(0,0,0,2);

  /**
   * This flag is true only while prepareRendering runs; it blocks the row-height adjustment during
   * value reads.
   */
  boolean rendering = false ;
  

	/**
	 * Constructeur du renderer
	 * @param pTable
	 */
	public TextAreaCellRenderer(WDTable pTable,TableColumnBase pColumn) {
		super();

		table = pTable ; 
		column = pColumn ;

		multiLineField = new WDChampSaisieMultiLigne() ;
		setOpaque(true) ;		
				
		textPane = (JTextPane) multiLineField.getCompPrincipal() ;
		textPane.setMargin(new Insets(0,0,0,0));
		textPane.setOpaque(false);
		
  	layout=new GridBagLayout();
		setLayout(layout) ;

		// The pane spans the remaining columns and fills horizontally, so text uses the full cell
		// width. With weighty 0 the grid stays vertically centred.
		constraints=new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 2, 2.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, new Insets(0,2,0,2), 0, 0);
		add(textPane,constraints) ;
	}
	
	  @Override
	  public WDObjet getValeur(int pNumLigne,int pNumColonne) {
		  // The cell is rendered without selection or focus to load the text into the field, and
		  // the field's value is then returned.
		  prepareRendering(table.getTable(), table.getTableModele().getValueAt(pNumLigne, pNumColonne), false, false, pNumLigne, pNumColonne) ;
	  	return multiLineField.getValeur() ;
	  }
	  
	  @Override
	  public WDObjet getValeurAffichee(int pNumLigne,int pNumColonne) {
		  prepareRendering(table.getTable(), table.getTableModele().getValueAt(pNumLigne, pNumColonne), false, false, pNumLigne, pNumColonne) ;
	  	return multiLineField.getValeurAffichee() ;
	  }

  /**
   * Prépare le rendu de la cellule sans réajuster la hauteur de la ligne.
   */
  public Component prepareRendering(JTable pTable, Object pValue,boolean pIsSelected, boolean pHasFocus, int pNumLigne, int pNumColonne) {
    rendering = true;
    // The flag brackets this single call, so normal painting outside it still adjusts row heights.
    Component thisComponent = getTableCellRendererComponent(pTable, pValue, pIsSelected, pHasFocus, pNumLigne, pNumColonne) ;
    rendering = false;
    return thisComponent ;
  }

	public Component getTableCellRendererComponent(JTable pTable,Object pValue,boolean pIsSelected,boolean pHasFocus,int pNumLigne,int pNumColonne) {
		Font policeCellule = table.getPoliceCellule(column,pNumLigne) ;
		// Row height is adjusted only during normal painting, and only when the cell is in neither
		// the editing column nor the editing row.
		if (!rendering && table.getTable().getEditingColumn()!=pNumColonne && table.getTable().getEditingRow()!=pNumLigne)
      table.ajusterHauteurLigne(pNumLigne);
		StyledDocument doc ;
		// Affectation de la couleur d'arrière-plan
		if (pIsSelected
        && !table.getLigneEnEdition()
        && pNumLigne <= table.getIndiceMaxLigneSelectionnable()
        && table.afficherBandeauSelection()) {
			// La ligne est sélectionné
			setBackground(table.getCouleurFondSelection()) ;
			// Ainsi que la couleur du texte
			setForeground(table.getCouleurSelection()) ;
			textPane.setForeground(table.getCouleurSelection());
		    doc = textPane.getStyledDocument();
		    StyleConstants.setForeground(attributes, table.getCouleurSelection());
		    // Besides the component foreground, the colour is written into the styled document's
		    // paragraph attributes over its whole length. The attribute set is one shared object
		    // that is reused for every render.
		    doc.setParagraphAttributes(0, doc.getLength(), attributes, false);
			// The selection font is used only when the cell has no font of its own.
			if (policeCellule==null)
				policeCellule = table.getPoliceSelection() ;
		} else {
			// Ligne non sélectionnée on utilise la couleur de colonne
      Color thisForegroundColor = table.getCouleurRGB(column,pNumLigne) ;
			setBackground(table.getCouleurFondRGB(column,pNumLigne)) ;
			setForeground(thisForegroundColor) ;
			
			// Et la couleur du texte
		    doc = textPane.getStyledDocument();
		    StyleConstants.setForeground(attributes, thisForegroundColor);
		    doc.setParagraphAttributes(0, doc.getLength(), attributes, false); 
		}

    if (policeCellule==null)
	    policeCellule = table.getTable().getFont() ;
    textPane.setFont(policeCellule) ;

		// Affectation de la bordure si une cellulle n'a pas le focus
		if (!pHasFocus) {
			// When the cell has focus, the border is left as an earlier call set it.
			setBorder(border) ;
		}

		// Mise à jour du texte
		if (pValue != null) {
			textPane.setText(pValue.toString()) ;
		} else {
			// A null value clears the field through viderChamp rather than setting empty text.
			multiLineField.viderChamp();
		}
		multiLineField.getCompPrincipal().setEnabled(table.getTable().isEnabled()) ;
		return this;
	}

	public WDChampSaisieMultiLigne getChamp() {
		return multiLineField ;
	}
	
	public void alignTop() {
		// A vertical weight lets the grid take the spare height, and the north anchor then pins
		// the pane to the top.
		constraints.weighty = 1 ;
		constraints.anchor = GridBagConstraints.NORTHWEST ;
		layout.setConstraints(textPane,constraints);
	}

	public void alignMiddle() {
		// With all weights at zero, GridBagLayout centres the grid vertically, which gives middle
		// alignment.
		constraints.weighty = 0 ;
		constraints.anchor = GridBagConstraints.WEST ;
		layout.setConstraints(textPane,constraints);
	}

	public void alignBottom() {
		constraints.weighty = 1 ;
		constraints.anchor = GridBagConstraints.SOUTHWEST ;
		layout.setConstraints(textPane,constraints);
	}

	public JTextPane getTextPane() {
		return textPane ;
	}

	public double getPreferredHeight() {
		// For example, a pane that wants 48 pixels in a 16-pixel row gives 48, while a single line
		// of 14 pixels gives 16.
		return Math.max(textPane.getPreferredSize().getHeight(),table.getTable().getRowHeight()) ;
	}
	
	
}
