package fr.pcsoft.wdjava.framework.ihm.tree;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.ext.ui.IWDTreeNode;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDArbre;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Font;

public class TreeNodeProperties extends ElementFenetre implements IWDTreeNode
{
  /**
   * <p>
   * noeud à décrire
   * </p>
   * <p>
   * <i>noeud liée à cet objet</i>.
   * </p>
   */
  private TreeNodeItem noeud;
  
  private WDArbre arbre;

  /**
   * <p>
   * Constructeur
   * </p>
   * <p>
   * 
   * @param noeud
   *          noeud liée à cet objet.
   * </p>
   */
  public TreeNodeProperties(WDArbre nArbre,TreeNodeItem noeud)
  {
    super();
    this.noeud=noeud;
    arbre=nArbre;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * fr.pcsoft.wdjava.framework.ihm.ElementFenetre#prendreFocus
   * ()
   */
  public void prendreFocus() throws WDException
  {
    throw new WDException(WDMSG.getMessageWith2Args(chaines[1],getNom().getString(),getNomType()));
  }

  /**
   * <p>
   * Le libellé d'un noeud ne peut pas être affecté par cette propriété.
   * </p>
   * <p>
   * <br>
   * <i>une erreur est signalée.</i>
   * </p>
   * <p>
   * 
   * @param objet
   *          valeur ignorée.
   */
  @Override
  public void setValeur(WDObjet objet)
  {
    WDAPIJava.lancerErreur(new StringBuffer().append(WDMSG.getMessageWithArg(chaines[3],getNomType())).append("\n").append(WDMSG.getMessageWithArg(chaines[4],getNomType())).toString());
  }

  /**
   * <p>
   * Donne le chemin du noeud (<i>voir méthode {@link TreeNodeItem#getChemin(boolean, boolean)}</i>
   * ).
   * </p>
   * <p>
   * <table cellpadding="2" cellspacing="1" width="100%">
   * <tbody>
   * <tr>
   * <th valign="top">
   * Renvoyé</th>
   * <td valign="top">
   * La chaîne du libellé et du chemin du noeud est donnée.</td>
   * </tr>
   * </tbody>
   * </table>
   * </p>
   * 
   * @return
   */
  @Override
  public WDObjet getValeur()
  {
    return new WDChaine(noeud.getChemin(false,true));
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * fr.pcsoft.wdjava.framework.ihm.ElementFenetre#getNomType
   * ()
   */
  public String getNomType()
  {
    return WDMSG.getMessage(chaines[5]); //$NON-NLS-1$
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.ihm.ElementFenetre#setNom(java.lang.String)
   */
  @Override
  public void setNom(String nom)
  {
    // Pas géré !
  }

  /*
   * (non-Javadoc)
   * @see fr.pcsoft.wdjava.framework.ihm.ElementFenetre#getNom()
   */
  @Override
  public WDChaine getNom()
  {
    erreurAppelPropriete(WDMSG.getLabel(chaines[6]));
    return null;
  }

  public void setCouleur(int valeur)
  {
    noeud.setCouleurTexte(WDAPIJava.couleurDepuisCode(valeur));
    arbre.getCompPrincipal().repaint();
  }

  public WDEntier getCouleur()
  {
    if (noeud.getCouleurTexte()!=null)
    {
      return new WDEntier(WDAPIJava.codeCouleur(noeud.getCouleurTexte()));
    }
    return arbre.getCouleur();
  }

  public void setCouleurFond(int valeur)
  {
    noeud.setCouleurFond(WDAPIJava.couleurDepuisCode(valeur));
    arbre.getCompPrincipal().repaint();
  }

  public WDEntier getCouleurFond()
  {
    if (noeud.getCouleurFond()!=null)
    {
      return new WDEntier(WDAPIJava.codeCouleur(noeud.getCouleurFond()));
    }
    return arbre.getCouleurFond();
  }

  public void setBulle(String valeur)
  {
    noeud.setBulle(valeur);
  }

  public WDChaine getBulle()
  {
    String bulle=noeud.getBulle();
    if (bulle==null)
    {
      return new WDChaine("");
    }
    return new WDChaine(bulle);
  }

  public void setType(int valeur)
  {
    erreurAppelPropriete(WDMSG.getLabel(chaines[2]));
  }

  public WDEntier getType()
  {
    erreurAppelPropriete(WDMSG.getLabel(chaines[2]));
    return null;
  }

  public void setEtat(int valeur)
  {
    erreurAppelPropriete(WDMSG.getLabel(chaines[0]));
  }

  public WDEntier getEtat()
  {
    erreurAppelPropriete(WDMSG.getLabel(chaines[0]));
    return null;
  }

  public void setPoliceGras(boolean valeur)
  {
    Font laPolice=noeud.getPolice();
    if (laPolice==null)
    {
      laPolice=arbre.getCompPrincipal().getFont();
      if (laPolice.isBold()==valeur)
      {
        noeud.setPolice((Font)null);
        return ;
      }
    }
    int style=0;
    if (valeur)
    {
      style=Font.BOLD;
    }
    if (laPolice.isItalic())
    {
      style|=Font.ITALIC;
    }
    
    Font nouvellePolice=laPolice.deriveFont(style);
    noeud.setPolice(nouvellePolice);
    // le modele recalcule la largeur du noeud
    ((javax.swing.tree.DefaultTreeModel)((javax.swing.JTree)arbre.getCompPrincipal()).getModel()).nodeChanged(noeud);
  }

  public WDBooleen getPoliceGras()
  {
    Font police=noeud.getPolice();
    if (police==null)
    {
      return arbre.getPoliceGras();
    }
    return new WDBooleen(police.isBold());
  }

  public void setPoliceItalique(boolean valeur)
  {
    Font laPolice=noeud.getPolice();
    if (laPolice==null)
    {
      laPolice=arbre.getCompPrincipal().getFont();
      if (laPolice.isItalic()==valeur)
      {
        noeud.setPolice((Font)null);
        return ;
      }
    }
    int style=0;
    if (laPolice.isBold())
    {
      style=Font.BOLD;
    }
    
    if (valeur)
    {
      style|=Font.ITALIC;
    }
    Font nouvellePolice=laPolice.deriveFont(style);
    noeud.setPolice(nouvellePolice);
    arbre.getCompPrincipal().repaint();
  }

  public WDBooleen getPoliceItalique()
  {
    Font police=noeud.getPolice();
    if (police==null)
    {
      return arbre.getPoliceItalique();
    }
    return new WDBooleen(police.isItalic());    
  }

  public void setPoliceNom(String valeur)
  {
    Font laPolice=noeud.getPolice();
    if (laPolice==null)
    {
      laPolice=arbre.getCompPrincipal().getFont();
      if (laPolice.getName().equals(valeur))
      {
        noeud.setPolice((Font)null);
        return ;
      }
    }
    Font nouvellePolice=new Font(valeur,laPolice.getStyle(),laPolice.getSize());
    
    noeud.setPolice(nouvellePolice);
    arbre.getCompPrincipal().repaint();
  }

  public WDChaine getPoliceNom()
  {
    Font police=noeud.getPolice();
    if (police==null)
    {
      return arbre.getPoliceNom();
    }
    return new WDChaine(police.getName());
  }

  public void setPoliceTaille(int valeur)
  {
    Font laPolice=noeud.getPolice();
    if (laPolice==null)
    {
      laPolice=arbre.getCompPrincipal().getFont();
      if (WDAPIJava.tailleEnPoints(laPolice.getSize())==valeur)
      {
        noeud.setPolice((Font)null);
        return ;
      }
    }
    
    Font nouvellePolice=laPolice.deriveFont((float)WDAPIJava.tailleEnPixels(valeur));    
    noeud.setPolice(nouvellePolice);
    arbre.getCompPrincipal().repaint();
  }

  public WDEntier getPoliceTaille()
  {
    Font police=noeud.getPolice();
    if (police==null)
    {
      return arbre.getPoliceTaille();
    }
    return new WDEntier(WDAPIJava.tailleEnPoints(police.getSize()));
  }

  @Override
  public void setBackground(Color nCouleur)
  {
    try
    {
      setCouleurFond(WDAPIJava.codeCouleur(nCouleur));
    }
    catch (WDException e)
    {
    }
  }

  @Override
  public Color getBackground()
  {
    try
    {
      return WDAPIJava.couleurDepuisCode(getCouleurFond().getInt());
    }
    catch (WDException e)
    {
    }
    return Color.black;
  }

  @Override
  public void setForeground(Color newColor)
  {
    try
    {
      setCouleur(WDAPIJava.codeCouleur(newColor));
    }
    catch (WDException e)
    {
    }
  }

  @Override
  public Color getForeground()
  {
    try
    {
      return WDAPIJava.couleurDepuisCode(getCouleur().getInt());
    }
    catch (WDException e)
    {
    }
    return Color.BLACK;
  }

  @Override
  public void setTooltipText(String toolTipText)
  {
    try
    {
      setBulle(toolTipText);
    }
    catch (WDException e)
    {
    }
    
  }

  @Override
  public String getTooltipText()
  {
    try
    {
      return getBulle().getString();
    }
    catch (WDException e)
    {
    }
    return "";
  }

  @Override
  public String getText()
  {
    try
    {
      return getValeur().getString();
    }
    catch (WDException e)
    {
    }
    return "";
  }
  
  @Override
  public void setText(String text)
  {
    try
    {
      setValeur(text);
    }
    catch (WDException e)
    {
    }
  }
  
  /**
   * Chaines cryptées.
   */
  private static String[] chaines={
      fromXorChars(toXorChars("\u000b\u0011n\u0013=\u0013\u0019x")), //$NON-NLS-1$
      fromXorChars(toXorChars("\u0002\n~\u0013>\u0008\u001by\u001f'\u000e\u0015|\u0003+\u0014\u0011n\u0000=")), //$NON-NLS-1$
      fromXorChars(toXorChars("\u000b\u0011n\u0013,\u001e\u0008i")), //$NON-NLS-1$
      fromXorChars(toXorChars("\u0002\n~\u0013(\u0015\u0017|\u001e1\u0002\u000ci\u0013.\u0006\u0014i\u0019*")), //$NON-NLS-1$
      fromXorChars(toXorChars("\u0002\n~\u0013.\u0006\u0014i\u0019*\u0018\u0016c\u0009-\u0003")), //$NON-NLS-1$
      fromXorChars(toXorChars("\u0013\u0001|\u0009'\u0009\u0017i\u0019<")), //$NON-NLS-1$
      fromXorChars(toXorChars("\u000b\u0011n\u00136\u0008\u0015"))  //$NON-NLS-1$
  };
  
  private static char[] toXorChars(String s)
  {
    char[] c=s.toCharArray();
    if (c.length == 1)
    {
      c[0]^=120;
    }
    return c;
  }
  
  private static String fromXorChars(char[] a)
  {
    int i=0;
    for(int l=a.length;i<l;i++)
    {
      switch(i%5)
      {
      case 0:
        a[i]^=71;
        break;
      case 1:
        a[i]^=88;
        break;
      case 2:
        a[i]^=44;
        break;
      case 3:
        a[i]^=76;
        break;
      default:
        a[i]^=120;
        break;
      }
    }
    return new String(a).intern();
  }

}
