/*
 * Renders a single-line text cell through the JTextField of a WDChampSaisieSimple inside an opaque
 * panel, with colour and font taken per row from the WDTable. getValeur and getValeurAffichee
 * first render the model value to load the field, then read it back. When the render saw a null
 * value, recorded in the empty flag, they return null or an empty string instead. Vertical
 * placement changes weighty and anchor on the shared constraints, and setAlignment sets the text's
 * horizontal alignment.
 */
package fr.pcsoft.wdjava.framework.ihm.table;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.TableColumnBase;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDTable;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class TextFieldCellRenderer extends JPanel implements TableCellRenderer, TableCellRenderer2 {

  private WDTable table;
  private WDChampSaisieSimple field;
  private JTextField textField;

  private GridBagConstraints constraints;

  private GridBagLayout layout;

  private TableColumnBase column;

  private EmptyBorder border=new EmptyBorder(0,0,0,2);

  /**
   * Constructeur du renderer
   *
   * @param pTable
   * @param pColumn
   */
  public TextFieldCellRenderer(WDTable pTable,TableColumnBase pColumn) {
    super();

    table=pTable;
    column=pColumn;

    field=new WDChampSaisieSimple();
    textField=(JTextField)field.getCompPrincipal();
    textField.setOpaque(false);

    // The field spans the remaining columns and fills horizontally, so text runs across the whole
    // cell. Its vertical position depends on weighty and anchor, which the align methods change.
    constraints=new GridBagConstraints(0,0,GridBagConstraints.REMAINDER,2,2.0,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,2,0,2),0,0);
    layout=new GridBagLayout();
    setLayout(layout);
    add(textField,constraints);
    setOpaque(true);
  }
  
  
  /**
   * Each render sets this flag, to true exactly when the value was null; the value getters depend
   * on that last render.
   */
  private boolean empty = false ;
  
  @Override
  public WDObjet getValeur(int pNumLigne,int pNumColonne) {
    getTableCellRendererComponent(table.getTable(),table.getTableModele().getValueAt(pNumLigne,pNumColonne),false,false,pNumLigne,pNumColonne);
    // A null cell value yields a null result, not a WDObjet, so callers must handle null.
    if (!empty)
    	return field.getValeur() ;
    else
    	return null ;
  }

  @Override
  public WDObjet getValeurAffichee(int pNumLigne,int pNumColonne) {
    getTableCellRendererComponent(table.getTable(),table.getTableModele().getValueAt(pNumLigne,pNumColonne),false,false,pNumLigne,pNumColonne);
    // A null cell value is shown as an empty string.
    if (!empty)
    	return field.getValeurAffichee() ;
    else
    	return new WDChaine("") ;
  }
  
  /**
   * Fonction retourant le composant de base pour rendu.
   */
  @Override
  public Component getTableCellRendererComponent(JTable pTable,Object pValue,boolean pIsSelected,boolean pHasFocus,int pNumLigne,int pNumColonne) {
    // The per-cell font wins. Otherwise a selected row uses the selection font, and the table font
    // is the final fallback.
    Font policeCellule=table.getPoliceCellule(column,pNumLigne);
    // Tout d'abord nous changeons la couleur du panneau en fonction de si la ligne est sélectionnée ou pas
    if (pIsSelected && !table.getLigneEnEdition() && pNumLigne<=table.getIndiceMaxLigneSelectionnable() && table.afficherBandeauSelection()) {
      // La ligne est sélectionné
      setBackground(table.getCouleurFondSelection());
      // Only the field's text colour changes here; the panel background carries the selection
      // band.
      textField.setForeground(table.getCouleurSelection());
      if (policeCellule==null)
        policeCellule=table.getPoliceSelection();
    } else {
      // Ligne non sélectionnée on utilise la couleur de colonne

      setBackground(table.getCouleurFondRGB(column,pNumLigne));
      textField.setForeground(table.getCouleurRGB(column,pNumLigne));
    }

    if (policeCellule==null)
      policeCellule=table.getTable().getFont();
    textField.setFont(policeCellule);

    // Affectation de la bordure si une cellulle n'a pas le focus
    if (!pHasFocus) {
      // The border goes on the text field, and a focused cell keeps whatever border an earlier
      // call set.
      textField.setBorder(border);
    }

    // Et on met à jour le champ contenu dans la cellule
    if (pValue!=null) {
      empty = false ;
      // The value is passed to the field as its string form.
      field.setValeur(pValue.toString());
    } else {
    	empty = true ;
      field.viderChamp();
    }

    // The field follows the table's enabled state.
    field.getCompPrincipal().setEnabled(table.getTable().isEnabled());

    return this;
  }
  
  public WDChampSaisieSimple getChamp() {
    return field;
  }
  
  public void alignTop() {
    constraints.weighty=1;
    constraints.anchor=GridBagConstraints.NORTHWEST;
    layout.setConstraints(textField,constraints);
  }
  
  public void alignMiddle() {
    constraints.weighty=0;
    constraints.anchor=GridBagConstraints.WEST;
    layout.setConstraints(textField,constraints);
  }
  
  public void alignBottom() {
    constraints.weighty=1;
    constraints.anchor=GridBagConstraints.SOUTHWEST;
    layout.setConstraints(textField,constraints);
  }
  
  /**
   * Code 1 centres the text and 2 right-aligns it; any other value, such as 0 or 5, left-aligns
   * it.
   */
  public void setAlignment(int pAlignment) {
    switch (pAlignment) {
      case 1:
        textField.setHorizontalAlignment(SwingConstants.CENTER);
        break;
      case 2:
        textField.setHorizontalAlignment(SwingConstants.RIGHT);
        break;
      default:
        textField.setHorizontalAlignment(SwingConstants.LEFT);
    }
  }
}
