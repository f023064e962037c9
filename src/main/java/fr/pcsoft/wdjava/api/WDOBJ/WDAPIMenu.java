package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ihm.menu.WDOptionMenu;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Emulation de l'API : ensemble des fonctions utilitaires de gestions des menus.
 */
public class WDAPIMenu 
{
  private static String [] strings={
    (xorToString(xorToChars("&[\u000cPf3]\u0017@g<G\u000bBl1F"))),
    (xorToString(xorToChars("&[\u000cPo,G\u001d[`,G"))),
    (xorToString(xorToChars("&[\u000cPf3]\u0017@g<G\u0011B"))),
    (xorToString(xorToChars("%J\nPd&G\u000bBh1X\u000bJ"))),
    (xorToString(xorToChars("%J\nPd&G\u000bKl.H\u000c^|&"))),
    (xorToString(xorToChars("&[\u000cPo&G\u001b[{&V\u0008J{*O\u0017J{"))),
    (xorToString(xorToChars("7P\u000eJv%L\u0010J}1L"))),
    (xorToString(xorToChars("&[\u000cPo&G\u001b[{&V\u0017Aj,G\u0010Zl"))),
    (xorToString(xorToChars("&[\u000cPo&G\u001b[{&V\u0017A}1F\u000bYh!E\u001b"))),
    (xorToString(xorToChars("&[\u000cP}:Y\u001bPy\"[\u001fBl7[\u001b"))),
    (xorToString(xorToChars(""))),
    (xorToString(xorToChars("&[\u000cPy\"[\u001fBl7[\u001bP`-_\u001fC`'L"))),
    (xorToString(xorToChars("%J\nPd&G\u000b\\l/L\u001d[d,@\u0010\\"))),
    (xorToString(xorToChars("%J\nPd&G\u000bC`!L\u0012Cl"))),
    (xorToString(xorToChars("%J\nPd&G\u000b\\l/L\u001d[y/\\\r"))),
    (xorToString(xorToChars("%J\nPd&G\u000bJ}\"]"))),
    (xorToString(xorToChars("%J\nPd&G\u000bBh1X\u000bNn&"))),
    (xorToString(xorToChars("%J\nPd&G\u000bFg5@\rFk/L"))),
  };

  /**
   * Permet de cocher une option de menu.
   * @param p_oFenetre fenetre contenant l'option de menu.
   * @param p_oOptionMenu option à cocher.
   */
  public static void menuMarque(WDObjet p_oFenetre,
                                WDObjet p_oOptionMenu)
  {
    WDFenetre l_fenetre=findWindow(p_oFenetre, WDMSG.getMessage(strings[3]));
    if(l_fenetre!=null)
    {
      WDOptionMenu l_opt=findOptionMenu(p_oOptionMenu, WDMSG.getMessage(strings[3]),l_fenetre);
      l_opt.setCochee(true);
    }
  }

  /**
   * Permet de cocher une option de menu de la fenêtre en cours.
   * @param p_oOptionMenu option à cocher
   */
  public static void menuMarque(WDObjet p_oOptionMenu)
  {
    menuMarque(new WDChaine(""), p_oOptionMenu);
  }

  /**
   * Permet de cocher une option de menu.
   * @param p_oFenetre fenetre contenant l'option de menu.
   * @param p_oOptionMenu option à cocher.
   */
  public static void menuMark(WDObjet p_oFenetre, WDObjet p_oOptionMenu)
  {
    menuMarque(p_oFenetre, p_oOptionMenu);
  }
  
  /**
   * Permet de cocher une option de menu de la fenêtre en cours.
   * @param p_oOptionMenu option à cocher.
   */
  public static void menuMark(WDObjet p_oOptionMenu)
  {
    menuMarque(p_oOptionMenu);
  }
  
  /**
   * Permet de décocher une option de menu.
   * @param p_oFenetre fenetre contenant l'option de menu.
   * @param p_oOptionMenu option à décocher.
   */
  public static void menuDemarque(WDObjet p_oFenetre, WDObjet p_oOptionMenu)
  {
    WDFenetre l_fenetre=findWindow(p_oFenetre,WDMSG.getMessage(strings[4]));
    if(l_fenetre!=null)
    {
      WDOptionMenu l_opt=findOptionMenu(p_oOptionMenu,WDMSG.getMessage(strings[4]),l_fenetre);
      l_opt.setCochee(false);
    }
  }

  /**
   * Permet de décocher une option de menu de la fenêtre en cours.
   * @param p_oOptionMenu option à décocher
   */
  public static void menuDemarque(WDObjet p_oOptionMenu)
  {
    menuDemarque(new WDChaine(""), p_oOptionMenu);
  }

  /**
   * Permet de décocher une option de menu.
   * @param p_oFenetre fenetre contenant l'option de menu
   * @param p_oOptionMenu option à décocher
   */
  public static void menuUnMark(WDObjet p_oFenetre, WDObjet p_oOptionMenu)
  {
    menuDemarque(p_oFenetre,p_oOptionMenu);
  }
  
  /**
   * Permet de décocher une option de menu de la fenêtre en cours.
   * @param p_oOptionMenu option à décocher
   */
  public static void menuUnMark(WDObjet p_oOptionMenu)
  {
    menuDemarque(p_oOptionMenu);
  }
  
  /**
   * Permet d'obtenir l'etat d'une option de menu.
   * @param p_oFenetre fenetre contenant l'option de menu.
   * @param p_oOptionMenu option.
   * @return entier etat de l'option de menu.
   */
  public static WDEntier menuEtat(WDObjet p_oFenetre, WDObjet p_oOptionMenu)
  {
    WDEntier l_resultat=new WDEntier(0);
    WDFenetre l_fenetre=findWindow(p_oFenetre,WDMSG.getMessage(strings[15]));
    if(l_fenetre!=null)
    {
      WDOptionMenu l_opt=findOptionMenu(p_oOptionMenu,WDMSG.getMessage(strings[15]),l_fenetre);
      l_resultat=l_opt.getEtat();
    }
    return l_resultat;
  }
  
  /**
   * Permet d'obtenir l'etat d'une option de menu.
   * @param p_oOptionMenu option à tester
   * @return entier etat de l'option de menu.
   */
  public static WDEntier menuEtat(WDObjet p_oOptionMenu)
  {
    return menuEtat(new WDChaine(""), p_oOptionMenu);
  }

  /**
   * Permet d'obtenir l'etat d'une option de menu.
   * @param p_oFenetre fenetre contenant l'option de menu.
   * @param p_oOptionMenu option.
   * @return entier etat 
   */
  public static WDEntier MenuStatus(WDObjet p_oFenetre, WDObjet p_oOptionMenu)
  {
    return menuEtat(p_oFenetre,p_oOptionMenu);
  }

  /**
   * Permet d'obtenir l'etat d'une option de menu.
   * @param p_oOptionMenu option à tester
   * @return entier etat 
   */
  public static WDEntier MenuStatus(WDObjet p_oOptionMenu)
  {
    return menuEtat(p_oOptionMenu);
  }

  /**
   * Rendre invisible une option du menu.
   *
   * @param p_oFenetre fenetre contenant l'option de menu
   * @param p_oOptionMenu option à rendre invisible 
   */
  public static void menuInvisible(WDObjet p_oFenetre, WDObjet p_oOptionMenu)
  {
    WDFenetre l_fenetre=findWindow(p_oFenetre,WDMSG.getMessage(strings[17]));
    if(l_fenetre!=null)
    {
      WDOptionMenu l_opt=findOptionMenu(p_oOptionMenu,WDMSG.getMessage(strings[17]),l_fenetre);
      l_opt.setVisible(false);
    }
  }
  
  /**
   * Rendre invisible une option du menu.
   *
   * @param p_oOptionMenu option à rendre invisible 
   */
  public static void menuInvisible(WDObjet p_oOptionMenu)
  {
    menuInvisible(new WDChaine(""),p_oOptionMenu);
  }

  /**
   * Permet de déterminer l'état Coché/Décoché d'une option du menu.
   * @param p_oFenetre fenetre contenant l'option de menu.
   * @param p_oOptionMenu option
   * @return booléen true ou false
   */
  public static WDBooleen menuMarquage(WDObjet p_oFenetre, WDObjet p_oOptionMenu)
  {
    WDBooleen l_resultat=new WDBooleen(false);
    WDFenetre l_fenetre=findWindow(p_oFenetre,WDMSG.getMessage(strings[16]));
    if(l_fenetre!=null)
    {
      WDOptionMenu l_opt=findOptionMenu(p_oOptionMenu,WDMSG.getMessage(strings[16]),l_fenetre);
      l_resultat=l_opt.getCochee();
    }
    return l_resultat;
  }

  /**
   * Permet de déterminer l'état Coché/Décoché d'une option du menu.
   * @param p_oOptionMenu option
   * @return booléen true ou false
   */
  public static WDBooleen menuMarquage(WDObjet p_oOptionMenu)
  {
    return menuMarquage(new WDChaine(""), p_oOptionMenu);
  }

  /**
   * Permet de déterminer l'état Coché/Décoché d'une option du menu.
   * @param p_oFenetre fenetre contenant l'option de menu.
   * @param p_oOptionMenu option
   * @return booléen true ou false
   */
  public static WDBooleen menuIsMarked(WDObjet p_oFenetre, WDObjet p_oOptionMenu)
  {
    return menuMarquage(p_oFenetre,p_oOptionMenu);
  }
  
  /**
   * Permet de déterminer l'état Coché/Décoché d'une option du menu.
   * @param p_oOptionMenu option
   * @return booléen true ou false
   */
  public static WDBooleen menuIsMarked(WDObjet p_oOptionMenu)
  {
    return menuMarquage(p_oOptionMenu);
  }
  
  /**
   * Permet de placer une option de menu dans l'etat normal.
   * @param p_oFenetre fenetre contenant l'option de menu.
   * @param p_oOptionMenu option
   */
  public static void menuSelectPlus(WDObjet p_oFenetre, WDObjet p_oOptionMenu)
  {
    WDFenetre l_fenetre=findWindow(p_oFenetre,WDMSG.getMessage(strings[14]));
    if(l_fenetre!=null)
    {
      WDOptionMenu l_opt=findOptionMenu(p_oOptionMenu,WDMSG.getMessage(strings[14]),l_fenetre);
      l_opt.setEtat(0);
    }
  }
  
  /**
   * Permet de placer une option de menu de la fenetre en cours dans l'etat normal.
   * @param p_oOptionMenu option
   */
  public static void menuSelectPlus(WDObjet p_oOptionMenu)
  {
    menuSelectPlus(new WDChaine(""),p_oOptionMenu);
  }

  /**
   * Permet de désactiver une option de menu.
   * @param p_oFenetre fenetre contenant l'option de menu
   * @param p_oOptionMenu option
   */
  public static void menuSelectMoins(WDObjet p_oFenetre, WDObjet p_oOptionMenu)
  {
    WDFenetre l_fenetre=findWindow(p_oFenetre,WDMSG.getMessage(strings[12]));
    if(l_fenetre!=null)
    {
      WDOptionMenu l_opt=findOptionMenu(p_oOptionMenu,WDMSG.getMessage(strings[12]),l_fenetre);
      l_opt.setEtat(4);
    }
  }

  /**
   * Permet de désactiver une option de menu de la fenêtre en cours.
   * @param p_oOptionMenu option
   */
  public static void menuSelectMoins(WDObjet p_oOptionMenu)
  {
    menuSelectMoins(new WDChaine(""),p_oOptionMenu);
  }

  /**
   * Permet de désactiver une option de menu.
   * @param p_oFenetre fenetre contenant l'option de menu
   * @param p_oOptionMenu option
   */
  public static void menuSelectMinus(WDObjet p_oFenetre, WDObjet p_oOptionMenu)
  {
    menuSelectMoins(p_oFenetre,p_oOptionMenu);
  }

  /**
   * Permet de désactiver une option de menu de la fenêtre en cours.
   * @param p_oOptionMenu option
   */
  public static void menuSelectMinus(WDObjet p_oOptionMenu)
  {
    menuSelectMoins(p_oOptionMenu);
  }
  
  /**
   * Permet d'obtenir le libellé d'une option de menu.
   * @param p_oFenetre fenetre contenant l'option de menu.
   * @param p_oOptionMenu option
   * @return libellé
   */
  public static WDChaine menuLibelle(WDObjet p_oFenetre, WDObjet p_oOptionMenu)
  {
  	if(!p_oOptionMenu.isOptionMenu() && !p_oOptionMenu.isNumerique())
    {
    	String l_sOptionMenu=p_oOptionMenu.getString();
    	WDFenetre l_fenOption=findWindow(p_oFenetre,WDMSG.getMessage(strings[13]));
    	if(l_fenOption!=null && l_fenOption.getConteneur().getFilsDirect(l_sOptionMenu)!=null) p_oOptionMenu=l_fenOption.getConteneur().getFilsDirect(l_sOptionMenu);
    }
    
    WDChaine l_resultat=new WDChaine("");
    WDFenetre l_fenetre=findWindow(p_oFenetre,WDMSG.getMessage(strings[13]));
    if(l_fenetre!=null)
    {
      WDOptionMenu l_opt=findOptionMenu(p_oOptionMenu,WDMSG.getMessage(strings[13]),l_fenetre);
      l_resultat=l_opt.getLibelle();
    }
    return l_resultat;
  }

  /**
   * Permet d'obtenir le libellé d'une option de menu.
   * @param p_oOptionMenu option
   * @return libellé
   */
  public static WDChaine menuLibelle(WDObjet p_oOptionMenu)
  {
    return menuLibelle(new WDChaine(""), p_oOptionMenu);
  }

  /**
   * Permet de modifier le libellé d'une option de menu.
   * @param p_oFenetre fenetre contenant l'option de menu.
   * @param p_oOptionMenu option
   * @param p_sLibelle nouveau libellé
   * @return libellé actuel (préalable à la modification)
   */
  public static WDChaine menuLibelle(WDObjet p_oFenetre, WDObjet p_oOptionMenu, String p_sLibelle)
  {
    WDChaine l_resultat=new WDChaine("");
    WDFenetre l_fenetre=findWindow(p_oFenetre,WDMSG.getMessage(strings[13]));
    if(l_fenetre!=null)
    {
      WDOptionMenu l_opt=findOptionMenu(p_oOptionMenu,WDMSG.getMessage(strings[13]),l_fenetre);
      l_resultat=l_opt.getLibelle();
      l_opt.setLibelle(p_sLibelle);
    }
    return l_resultat;
  }

  /**
   * Permet de modifier le libellé d'une option de menu de la fenêtre en cours.
   * @param p_oOptionMenu option
   * @param p_sLibelle nouveau libellé
   * @return libellé actuel (préalable à la modification)
   */
  public static WDChaine menuLibelle(WDObjet p_oOptionMenu, String p_sLibelle)
  {
    return menuLibelle(new WDChaine(""), p_oOptionMenu, p_sLibelle);
  }

  /**
   * Permet d'obtenir le libellé d'une option de menu.
   * @param p_oFenetre fenetre contenant l'option de menu.
   * @param p_oOptionMenu option
   * @return libellé
   */
  public static WDChaine menuLabel(WDObjet p_oFenetre, WDObjet p_oOptionMenu)
  {
    return menuLibelle(p_oFenetre,p_oOptionMenu);
  }

  /**
   * Permet d'obtenir le libellé d'une option de menu.
   * @param p_oOptionMenu option
   * @return libellé
   */
  public static WDChaine menuLabel(WDObjet p_oOptionMenu)
  {
    return menuLibelle(p_oOptionMenu);
  }

  /**
   * Permet de modifier le libellé d'une option de menu.
   * @param p_oFenetre fenetre contenant l'option de menu.
   * @param p_oOptionMenu option
   * @param p_sLibelle nouveau libellé
   * @return libellé actuel (préalable à la modification)
   */
  public static WDChaine menuLabel(WDObjet p_oFenetre, WDObjet p_oOptionMenu, String p_sLibelle)
  {
    return menuLibelle(p_oFenetre,p_oOptionMenu,p_sLibelle);
  }
  
  /**
   * Permet de modifier le libellé d'une option de menu de la fenêtre en cours.
   * @param p_oOptionMenu option
   * @param p_sLibelle nouveau libellé
   * @return libellé actuel (préalable à la modification)
   */
  public static WDChaine menuLabel(WDObjet p_oOptionMenu, String p_sLibelle)
  {
    return menuLibelle(p_oOptionMenu,p_sLibelle);
  }

  /**
   * Permet d'obtenir le nom du champ concerné par la dernière ouverture du menu contextuel.
   * @return nom du champ concerné
   */
  public static WDChaine champContextuel()
  {
  	String l_sNom="";
    ElementFenetre l_objetEnCours=null;
    
    if(WDAppelContexte.getContexte()!=null)
    {
      l_objetEnCours=WDAppelContexte.getContexte().getObjetEnCours();
      if(l_objetEnCours!=null && l_objetEnCours.isOptionMenu() && 
         ((WDOptionMenu)l_objetEnCours).getMenuOption()!=null)
        l_sNom=((WDOptionMenu)l_objetEnCours).getMenuOption().getNomChampOuverture();
    }
    return new WDChaine(l_sNom);
  }

  /**
   * Permet d'obtenir le nom du champ concerné par la dernière ouverture du menu contextuel. 
   * @return nom du champ concerné 
   */
  public static WDChaine popupField()
  {
    return champContextuel();
  }
  
  /**
   * Déterminer la fenêtre concernée par la fonction (fenêtre en cours si chaîne vide).
   * @param p_oFenetre fenêtre ou nom de la fenêtre
   * @param p_sOperation nom de l'opération en cours
   * @return fenêtre
   */
  private static WDFenetre findWindow(WDObjet p_oFenetre, String p_sOperation)
  {
    WDFenetre l_fenetre=null;
  	if(p_oFenetre==null) p_oFenetre=new WDChaine("");
    
    if(p_oFenetre.isFenetre())
    {
      l_fenetre=(WDFenetre)p_oFenetre;
    }
    else
    {
      if(p_oFenetre.isObjetAPCode())
      {
        WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[1],p_sOperation)+"\n"+
                               WDMSG.getMessageWithArg(strings[7],p_oFenetre.getNom().getString()));
      }
      
      if(p_oFenetre.isChaine())
      {
	      if(p_oFenetre.getString().equals(""))
	      {
	        l_fenetre=WDAppelContexte.getContexte().getFenetreEnCours();
	      }
	      else
	      {
	        l_fenetre=WDAppelContexte.getContexte().getProjetEnCours().getFenetre(p_oFenetre.getString());
	      }
	      if(l_fenetre==null)
	      {
	        WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[1],p_sOperation)+"\n"+
	                               WDMSG.getMessageWithArg(strings[8],p_oFenetre.getString())+"\n"+
	                               strings[10]+WDMSG.getMessageWithArg(strings[5],p_oFenetre.getString()));
	      }
      }
      else
      {
        WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[1],p_sOperation)+"\n"+
  	                           WDMSG.getMessageWithArg(strings[11],"")+"\n"+
  	                           WDMSG.getMessageWith2Args(strings[9],p_oFenetre.getNomType(),WDMSG.getFormattedTitle(strings[6])));
      }
    }
    return l_fenetre;
  }
  
  /**
   * Rechercher une option de menu de la fenêtre, par identifiant numérique ou par nom.
   * @param p_oOptionMenu option, identifiant ou nom de l'option
   * @param p_sOperation nom de l'opération en cours
   * @param p_fenetre fenêtre contenant l'option
   * @return option de menu
   */
  private static WDOptionMenu findOptionMenu(WDObjet p_oOptionMenu, String p_sOperation, WDFenetre p_fenetre)
  {
  	if(p_oOptionMenu==null) p_oOptionMenu=new WDChaine("");
    if(p_oOptionMenu.isOptionMenu() || p_oOptionMenu.isNumerique())
    {
      WDOptionMenu l_opt=null;
      int l_nId=p_oOptionMenu.getValeur().getInt();
      if(p_fenetre!=null) l_opt=p_fenetre.chercherOptionMenu(l_nId);
      if(l_opt!=null) return l_opt;
      else
      {
        WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[1],p_sOperation)+"\n"+
                               WDMSG.getMessageWith2Args(strings[0],l_nId+"",p_fenetre.getNom().getString()));
        return null;
      }
    }
    WDOptionMenu l_opt2=null;
    if(p_fenetre!=null) l_opt2=p_fenetre.chercherOptionMenu(p_oOptionMenu.getString());
    if(l_opt2!=null) return l_opt2;
    else
    {
	    WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[1],p_sOperation)+"\n"+WDMSG.getMessageWith2Args(strings[2],p_oOptionMenu.getValeur().getString(),p_fenetre.getNom().getString()));
      return null;
    }    
  }

	/** Première étape du décodage des chaînes de la classe. */
	private static char[] xorToChars(String s) {
		char[] cs = s.toCharArray();
		if (cs.length == 1) {
			cs[0] ^= ')';
		}
		return cs;

	}

	/** Décode une chaîne par un XOR à clé cyclique de 5 valeurs. */
	private static String xorToString(char[] cs) {
		int l = cs.length;
		for (int i = 0; i < l; i++) {
			cs[i] ^= i % 5 == 0 ? 99 : (i % 5 == 1 ? 9 : (i % 5 == 2 ? 94 : (i
					% 5 == 3 ? 15 : 41)));
		}
		return new String(cs).intern();

	}
}
