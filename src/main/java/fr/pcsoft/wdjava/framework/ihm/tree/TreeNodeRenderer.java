package fr.pcsoft.wdjava.framework.ihm.tree;

import fr.pcsoft.wdjava.framework.ihm.WDArbre;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer du TreeNode.<br>
 * Ce n'est pas la classe TreeNode qui effectue le dessin du noeud mais un DefaultTreeCellRenderer
 * remplacé.
 */
public class TreeNodeRenderer extends DefaultTreeCellRenderer
{

  /**
   * icône associée au noeud fermé
   */
  private ImageIcon iconeFermee=null;

  /**
   * icône associée au noeud ouvert.
   */
  private ImageIcon iconeOuverte=null;

  /**
   * arbre.
   */
  private WDArbre arbre;

  /**
   * <p>
   * Constructeur.
   * </p>
   * <p>
   * 
   * @param nArbre
   *          arbre.
   */
  public TreeNodeRenderer(WDArbre nArbre)
  {
    super();
    arbre=nArbre;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent
   * (javax.swing.JTree, java.lang.Object, boolean, boolean, boolean,
   * int, boolean)
   */
  public Component getTreeCellRendererComponent(JTree tree,Object value,boolean sel,boolean expanded,
      boolean leaf,int row,boolean hasFocus)
  {
    if (value!=null)
    {
      TreeNodeItem nod=(TreeNodeItem)value;
      leafIcon=nod.getIconeFerme();
      openIcon=nod.getIconeOuvert();
      closedIcon=nod.getIconeFerme();
      backgroundNonSelectionColor=nod.getCouleurFond();
      textNonSelectionColor=nod.getCouleurTexte();
      textSelectionColor=arbre.getCouleurSelection();
      backgroundSelectionColor=arbre.getCouleurFondSelection();
      iconeFermee=nod.getIconeFerme();
      if (sel)
      {
        setFont(arbre.getPoliceSelection());
      }
      else
      {
        if (nod.getPolice()!=null)
        {
          setFont(nod.getPolice());
        }
        else
        {
          setFont(arbre.getCompPrincipal().getFont());
        }
      }
    }
    return super.getTreeCellRendererComponent(tree,value,sel,expanded,leaf,row,hasFocus);
  }
}
