package fr.pcsoft.wdjava.framework.ihm.tree;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ihm.WDArbre;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * <p>
 * Description d'un noeud de l'arbre (Contient libellé, icones, couleurs, bulle d'aide, police) Basé
 * sur la classe Java Swing DefaultMutableTreeNode.
 * </p>
 */
public class TreeNodeItem extends DefaultMutableTreeNode
{

  /**
   * <p>
   * arbre possédant le noeud.
   * </p>
   * <p>
   * <i>lien vers l'arbre possédant le noeud</i>.
   * </p>
   */
  WDArbre arbre;


  /**
   * <p>
   * libellé du noeud.
   * </p>
   * <p>
   * <i>libellé du noeud (sans le type)</i>.
   * </p>
   */
  private String libelle;

  /**
   * <p>
   * icône fermée.
   * </p>
   * <p>
   * <i>icône d'un noeud fermé</i>.
   * </p>
   */
  private ImageIcon iconeFerme;

  /**
   * <p>
   * icône ouverte.
   * </p>
   * <p>
   * <i>icône d'un noeud ouvert</i>.
   * </p>
   */
  private ImageIcon iconeOuvert;

  /**
   * <p>
   * type du noeud.
   * </p>
   */
  private String type;

  /**
   * <p>
   * bulle d'aide du noeud.
   * </p>
   * <p>
   * <i>bulle d'aide</i>.
   * </p>
   */
  private String bulleHtml="";

  /**
   * bulle (sans HTML)
   */
  private String bulle="";

  /**
   * <p>
   * noeud lié à ce noeud.
   * </p>
   */
  private TreeNodeItem noeudLie=null;

  /**
   * <p>
   * couleur de fond du noeud.
   * </p>
   * <p>
   * <i>couleur de fond du noeud (si non null)</i>.
   * </p>
   */
  private Color couleurFond=null;

  /**
   * <p>
   * couleur du texte du noeud.
   * </p>
   * <p>
   * <i>couleur du texte du noeud.</i>.
   * </p>
   */
  private Color couleurTexte=null;

  private TreeNodeProperties proprietes;

  private Font police=null;

  public static boolean enCours;

  /**
   * <p>
   * Constructeur.
   * </p>
   * <p>
   * 
   * @param nArbre
   *          arbre de rattachement
   * @param nLibelle
   *          libellé du noeud
   * @param icoFerme
   *          icône fermée
   * @param icoOuvert
   *          icône ouverte
   * @param nType
   *          type du noeud
   */
  public TreeNodeItem(WDArbre nArbre,String nLibelle,ImageIcon icoFerme,ImageIcon icoOuvert,
      String nType,String nBulle)
  {
    int posCentrale=nLibelle.indexOf(chaines[0]);
    if (posCentrale!=-1)
    {
      int posCentrale2=nLibelle.indexOf(chaines[0],posCentrale+1);
      if (posCentrale2!=-1)
      {
        nLibelle=nLibelle.substring(0,posCentrale);
      }
    }
    
    setUserObject(nLibelle);
    arbre=nArbre;
    libelle=nLibelle;
    iconeFerme=icoFerme;
    iconeOuvert=icoOuvert;
    type=nType;
    setBulle(nBulle);
    setAllowsChildren(true);
    proprietes=new TreeNodeProperties(arbre,this);
  }

  /**
   * <p>
   * Permet de récupérer l'icône associée à un noeud fermé.
   * </p>
   * <p>
   * <table cellpadding="2" cellspacing="1" width="100%">
   * <tbody>
   * <tr>
   * <th valign="top">
   * Renvoyé</td>
   * <td valign="top">
   * L'icône associée au noeud fermé</td>
   * </tr>
   * </tbody>
   * </table>
   * </p>
   * 
   * @return l'icône associée au noeud fermé
   */
  public ImageIcon getIconeFerme()
  {
    return iconeFerme;
  }

  /**
   * <p>
   * Permet de récupérer l'icône associée à un noeud ouvert.
   * </p>
   * <p>
   * <table cellpadding="2" cellspacing="1" width="100%">
   * <tbody>
   * <tr>
   * <th valign="top">
   * Renvoyé</td>
   * <td valign="top">
   * L'icône associée au noeud ouvert</td>
   * </tr>
   * </tbody>
   * </table>
   * </p>
   * 
   * @return l'icône associée au noeud ouvert
   */
  public ImageIcon getIconeOuvert()
  {
    return iconeOuvert;
  }

  /**
   * <p>
   * Permet de récupérer le libellé du noeud.
   * </p>
   * <p>
   * <table cellpadding="2" cellspacing="1" width="100%">
   * <tbody>
   * <tr>
   * <th valign="top">
   * Renvoyé</td>
   * <td valign="top">
   * Libellé du noeud</td>
   * </tr>
   * </tbody>
   * </table>
   * </p>
   * 
   * @return libellé du noeud
   */
  public String getLibelle()
  {
    return libelle;
  }

  /**
   * <p>
   * Permet de récupérer le libellé complet (libellé + type).
   * </p>
   * <p>
   * <table cellpadding="2" cellspacing="1" width="100%">
   * <tbody>
   * <tr>
   * <th valign="top">
   * Renvoyé</td>
   * <td valign="top">
   * Libellé complet du noeud (libellé + type)</td>
   * </tr>
   * </tbody>
   * </table>
   * </p>
   * 
   * @param avecType
   * @return libellé complet du noeud
   */
  public String getLibelleComplet(boolean avecType)
  {
    String retour=libelle;
    if (avecType)
    {
      retour=new StringBuilder().append(retour).append(chaines[0]).append(type).append(chaines[0]).toString();
    }
    return retour;
  }

  /**
   * retourne la bulle d'aide du noeud.
   * 
   * @return String - bulle d'aide du noeud.
   */
  public String getBulle()
  {
    if (bulle.compareTo("")==0&&arbre.getBulle().getString().trim().equals("")) //$NON-NLS-1$
    {
      return null;
    }
    return bulle;
  }
  
  /**
   * Permettre de mettre a jour la bulle d'aide associée à un noeud de l'arbre.
   * 
   * @param nBulle
   *          wlangage
   */
  public void setBulle(String nBulle)
  {
    bulle=nBulle;
    // Gère le passage à la ligne dans la bulle
    if (nBulle.indexOf('\n')!=-1)
    {
      String s=WDAPIJava.remplacerTexte(nBulle,"\n",chaines[2]); //$NON-NLS-1$
      bulleHtml=new StringBuilder().append(chaines[1]).append(s).toString();
    }
    else
    {
      bulleHtml=nBulle;
    }
  }

  /**
   * <p>
   * Permet de mettre a jour le libellé associé à un noeud de l'arbre.
   * </p>
   * <p>
   * 
   * @param nLibelle
   *          nouvelle valeur.
   */
  public void setLibelle(String nLibelle)
  {
    libelle=nLibelle;
    setUserObject(nLibelle);
  }

  /**
   * <p>
   * Obtenir le chemin du noeud. <br>
   * <i>Le chemin indique le chemin d'accés complet d'un noeud : le libellé de celui-ci précédé de
   * ceux de ses parents.</i> <br>
   * Exemple : Menu Fichier<br>
   * -Edition Lecteur<br>
   * -Edition ..Edition Texte<br>
   * -Edition ....Edition Graphique<br>
   * - Menu saisie <br>
   * -Commande Créer<br>
   * -Commande Supprimer <br>
   * <br>
   * avecType : indique si le type du noeud doit être ajouté au chemin) <br>
   * avecDernier : indique si le dernier noeud du chemin doit ans le libéllé) <br>
   * <br>
   * 
   * @return le libellé des noeuds séparés par un tab (\t).
   * </p>
   */
  public String getChemin(boolean avecType,boolean avecDernier)
  {
    TreeNode[] chemin=getPath();
    if (chemin!=null&&chemin.length>1)
    {
      StringBuffer contenu=new StringBuffer("");
      // Le noeud "Racine" (indice 0) n'est pas pris en compte.
      int ln=chemin.length;
      if (avecDernier==false) {
        ln--;
      }
      for(int i=1;i<ln;i++)
      {
        TreeNodeItem n=(TreeNodeItem)chemin[i];
        if (n!=null)
        {
          contenu.append(n.getLibelle());
          if (avecType)
          {
            contenu.append(chaines[0]).append(n.getType()).append(chaines[0]);
          }
          if (i!=chemin.length-1)
          {
            contenu.append("\t"); //$NON-NLS-1$
          }
        }
      }
      return contenu.toString();
    }
    else
    {
      return chaines[3]; //$NON-NLS-1$
    }
  }

  /**
   * <p>
   * Permet de modifier l'icône associée à un noeud fermé.
   * </p>
   * <p>
   * 
   * @param nIconeFerme
   *          icône associée au noeud fermé
   */
  public void setIconeFerme(ImageIcon nIconeFerme)
  {
    iconeFerme=nIconeFerme;
  }

  /**
   * <p>
   * Permet de modifier l'icône associée à un noeud ouvert.
   * </p>
   * <p>
   * 
   * @param nIconeOuvert
   *          icône associée au noeud ouvert
   */
  public void setIconeOuvert(ImageIcon nIconeOuvert)
  {
    iconeOuvert=nIconeOuvert;
  }

  /**
   * <p>
   * Permet de mettre à jour le type du noeud.
   * </p>
   * <p>
   * 
   * @param nType
   *          type du noeud
   */
  public void setType(String nType)
  {
    type=nType;
  }

  /**
   * <p>
   * Permet de récupérer le type du noeud
   * </p>
   * <p>
   * <table cellpadding="2" cellspacing="1" width="100%">
   * <tbody>
   * <tr>
   * <th valign="top">
   * Renvoyé</td>
   * <td valign="top">
   * Type du noeud</td>
   * </tr>
   * </tbody>
   * </table>
   * </p>
   * 
   * @return type du noeud
   */
  public String getType()
  {
    return type;
  }

  /**
   * <p>
   * Permet de mettre à jour le noeud lié à ce noeud.
   * </p>
   * <p>
   * 
   * @param nNoeudLie
   *          noeud à lier à ce noeud
   */
  public void setNoeudLie(TreeNodeItem nNoeudLie)
  {
    noeudLie=nNoeudLie;
  }

  /**
   * <p>
   * Permet de récupérer le noeud lié à ce noeud.
   * </p>
   * <p>
   * <table cellpadding="2" cellspacing="1" width="100%">
   * <tbody>
   * <tr>
   * <th valign="top">
   * Renvoyé</td>
   * <td valign="top">
   * Noeud lié</td>
   * </tr>
   * </tbody>
   * </table>
   * </p>
   * 
   * @return le noeud lié
   */
  public TreeNodeItem getNoeudLie()
  {
    return noeudLie;
  }

  /**
   * <p>
   * Copie le noeud courant, ses propriétés et ses descendants.
   * </p>
   * <p>
   * <table cellpadding="2" cellspacing="1" width="100%">
   * <tbody>
   * <tr>
   * <th valign="top">
   * Renvoyé</td>
   * <td valign="top">
   * Copie du noeud</td>
   * </tr>
   * </tbody>
   * </table>
   * </p>
   * 
   * @return le nouveau noeud (contenant les mêmes noeuds-fils et les mêmes propriétés)
   */
  public TreeNodeItem copier()
  {
    TreeNodeItem nouveau=(TreeNodeItem)clone();
    nouveau.setProprietes(new TreeNodeProperties(arbre,nouveau));
    // Traitement des noeuds fils.
    for(Enumeration<?> e=children();e.hasMoreElements();)
    {
      TreeNodeItem tni=((TreeNodeItem)e.nextElement());
      TreeNodeItem noeud2=tni.copier();
      nouveau.add(noeud2);
    }
    return nouveau;
  }

  /**
   * <p>
   * Permet de récupérer la couleur du texte du noeud.
   * </p>
   * <p>
   * <table cellpadding="2" cellspacing="1" width="100%">
   * <tbody>
   * <tr>
   * <th valign="top">
   * Renvoyé</td>
   * <td valign="top">
   * la couleur des noeuds de l'arbre si la couleur du texte du noeud est null</td>
   * </tr>
   * </tbody>
   * </table>
   * </p>
   * 
   * @return la couleur du texte du noeud.
   */
  public Color getCouleurTexte()
  {
    if (couleurTexte==null)
    {
      return arbre.getCouleurNoeud();
    }
    return couleurTexte;
  }
  
  /**
   * <p>
   * Permet de mettre à jour la couleur du texte du noeud.
   * </p>
   * <p>
   * 
   * @param nCoul
   *          la couleur du texte du noeud
   */
  public void setCouleurTexte(Color nCoul)
  {
    couleurTexte=nCoul;
  }
  
  /**
   * <p>
   * Permet de récupérer la couleur de fond du noeud.
   * </p>
   * <p>
   * <table cellpadding="2" cellspacing="1" width="100%">
   * <tbody>
   * <tr>
   * <th valign="top">
   * Renvoyé</td>
   * <td valign="top">
   * la couleur de fond des noeuds de l'arbre si la couleur de fond du noeud est null</td>
   * </tr>
   * </tbody>
   * </table>
   * </p>
   * 
   * @return la couleur du fond du noeud.
   */
  public Color getCouleurFond()
  {
    if (couleurFond==null)
    {
      return arbre.getCouleurFondNoeud();
    }
    return couleurFond;
  }
  
  /**
   * <p>
   * Permet de mettre à jour la couleur de fond du noeud.
   * </p>
   * <p>
   * 
   * @param nCoul
   *          la couleur de fond du noeud
   */
  public void setCouleurFond(Color nCoul)
  {
    couleurFond=nCoul;
  }
  
  
  /**
   * <p>
   * Permet de mettre à jour la police associée au noeud.
   * </p>
   * <p>
   * 
   * @param nFont
   *          la police associée au noeud.
   */
  public void setPolice(Font nFont)
  {
    police=nFont;
  }

  /**
   * <p>
   * Permet de récupérer la police associée au noeud.
   * </p>
   * <p>
   * <table cellpadding="2" cellspacing="1" width="100%">
   * <tbody>
   * <tr>
   * <th valign="top">
   * Renvoyé</td>
   * <td valign="top">
   * la police associée au noeud</td>
   * </tr>
   * </tbody>
   * </table>
   * </p>
   * 
   * @return police associée au noeud.
   */
  public Font getPolice()
  {
    return police;
  }

  /**
   * <p>
   * Permet de récupérer les propriétés du noeud.
   * </p>
   * <p>
   * <table cellpadding="2" cellspacing="1" width="100%">
   * <tbody>
   * <tr>
   * <th valign="top">
   * Renvoyé</td>
   * <td valign="top">
   * les propriétés du noeud</td>
   * </tr>
   * </tbody>
   * </table>
   * </p>
   * 
   * @return les propriétés du noeud.
   */
  public TreeNodeProperties getProprietes()
  {
    return proprietes;
  }

  /**
   * <p>
   * Permet de mettre à jour les propriétés du noeud.
   * </p>
   * <p>
   * 
   * @param nProprietes
   *          les propriétés du noeud
   */
  public void setProprietes(TreeNodeProperties nProprietes)
  {
    proprietes=nProprietes;
  }


  /**
   * Chaines cryptées.
   */
  private static String[] chaines={
      fromXorChars(toXorChars(".")), //$NON-NLS-1$
      fromXorChars(toXorChars("`|\u000e;\u001cb")), //$NON-NLS-1$
      fromXorChars(toXorChars("`v\u0008h")),   //$NON-NLS-1$
      fromXorChars(toXorChars(""))  //$NON-NLS-1$
  };

  private static char[] toXorChars(String s)
  {
    char[] c=s.toCharArray();
    if (c.length == 1)
    {
      c[0]^=112;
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
        a[i]^=92;
        break;
      case 1:
        a[i]^=20;
        break;
      case 2:
        a[i]^=122;
        break;
      case 3:
        a[i]^=86;
        break;
      default:
        a[i]^=112;
        break;
      }
    }
    return new String(a).intern();
  }
}
