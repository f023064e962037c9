package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDListeNavigable;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WDAPIMem {
   private static final String  STD_NOM = WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u0008D$R(\u0004]%@"));
   private static String[] strings = {
     WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cS\u001e#"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cL\u0002'y\u0013v\u001a2]\u000ej\u0003"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cK\u0005>l"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000c^\u001d8|\u0015z"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cI\u0016;J\rz"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u0012[3@1\u0018G\"K>\u0018G"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u0012[3@:\u0012D>^\"\u0014\\/@2\u001bL,Z9\u0003"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u0012[3@:\u0012D>E8\u0019L>V9\u0014F/Q\"\u0012"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000c[\u0012%g\u0008z\u0005"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cO\u0005\u00bej\u0088{\u00129}"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cM\u009e4|\u0011\u00f7\u00052"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cK\u00058|\u0017z"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cP\u00144|\u0013m\u00129j\u0004"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cM\u00124a\u0004m\u0014?l"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cL\u0002>\u007f\u0000q\u0003"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cZ\u0019\u0013l\u0009p\u0005$"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cZ\u0019\u0014f\u0014m\u0004"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cL\u0002'y\u0013v\u001a2"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cV\u0019$\u00e1\u0013z"))
   ,  WDAPIMem.deobfuscate(WDAPIMem.obfuscateChars("\u001al\u000cO\u00052d\u0008z\u0005"))
  };
   private static       WDListeNavigable zoneCourante= null;
   public static void memCree(String sNomZone)
   {
      if (sNomZone == null)
      {
                  sNomZone = "";
      }
      if (WDAppelContexte.getContexte() != null)
      {
         WDAppelContexte.getContexte().creerZoneMemoire(sNomZone);
         zoneCourante=WDAppelContexte.getContexte().getZone(sNomZone);
      }

   }
   public static void memCreate(String sNomZone) {WDAPIMem.memCree(sNomZone);}
  public static void memAjoute(String nomZone,WDObjet critere,WDObjet objetDonnee)
  {
      WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[3])).ajouter(critere.getValeur(),objetDonnee.getValeur());
  }
  public static void memAjoute(WDObjet critere,WDObjet objetDonnee)
  {
     WDListeNavigable zone= WDAppelContexte.getContexte().getZone(WDAPIMem.STD_NOM);
     if (zone==null)
     {
        WDAppelContexte.getContexte().creerZoneMemoire(WDAPIMem.STD_NOM);
        zone= WDAppelContexte.getContexte().getZone(WDAPIMem.STD_NOM);
     }
     zone.ajouter(critere,objetDonnee);
     zoneCourante=zone;
  }
  public static void memAdd(String nomZone,WDObjet critere,WDObjet objetDonnee)
  {
      WDAPIMem.memAjoute(nomZone,critere,objetDonnee);
  }
  public static void memAdd(WDObjet critere,WDObjet objetDonnee)
  {
     WDAPIMem.memAjoute(critere,objetDonnee);
  }
  public static WDObjet memValCle(String sNomZone)
  {
      WDObjet objRet= null;
      if (WDAppelContexte.getContexte() != null)
      {
         WDListeNavigable zone=WDAppelContexte.getContexte().getZone(sNomZone);
         if (zone!=null)
         {
         objRet= zone.lireCourant();
         }
      }
      if (objRet==null)
      {
          WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(WDAPIMem.strings[5],WDMSG.getMessage(WDAPIMem.strings[4]))+"\n"+WDMSG.getFormattedMessage(WDAPIMem.strings[6]));
          objRet= new WDChaine("");
      }
      return objRet;
 }
  public static WDObjet memValCle()
  {
     return WDAPIMem.memValCle(WDAPIMem.STD_NOM);
  }
  public static WDObjet memKeyVal(String nomZone)
  {
     return WDAPIMem.memValCle(nomZone);
  }
  public static WDObjet memKeyVal()
  {
     return WDAPIMem.memValCle();
  }
  public static WDObjet memPremier(String nomZone)
  {
      return WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[19])).premier();
  }
  public static WDObjet memPremier()
  {
     WDObjet objRet=null;
     WDListeNavigable zone= WDAppelContexte.getContexte().getZone(WDAPIMem.STD_NOM);
     if (zone!=null)
     {
        zoneCourante=zone;
        objRet= zone.premier();
     }
     else
         objRet=new WDChaine("");
     return objRet;
  }
  public static WDObjet memFirst(String nomZone)
  {
      return WDAPIMem.memPremier(nomZone);
  }
  public static WDObjet memFirst()
  {
  	return WDAPIMem.memPremier();
  }
  public static WDObjet memDernier(String nomZone)
  {
      return WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[8])).dernier();
  }
  public static WDObjet memDernier()
  {
     WDObjet objRet=null;
     WDListeNavigable zone= WDAppelContexte.getContexte().getZone(WDAPIMem.STD_NOM);
     if (zone!=null)
     {
        zoneCourante=zone;
        objRet= zone.dernier();
     }
     else
         objRet=new WDChaine("");
     return objRet;
  }
  public static WDObjet memLast(String nomZone)
  {
     return WDAPIMem.memDernier(nomZone);
  }
  public static WDObjet memLast()
  {
  	return WDAPIMem.memDernier();
  }
  public static WDObjet memSuivant(String nomZone)
  {
      return WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[14])).suivant();
  }
  public static WDObjet memSuivant()
  {
      WDObjet objRet=null;
      WDListeNavigable zone= WDAppelContexte.getContexte().getZone(WDAPIMem.STD_NOM);
      if (zone!=null)
      {
         zoneCourante=zone;
         objRet=  zone.suivant();
      }
      else objRet=new WDChaine("");
      return objRet;
  }
  public static WDObjet memNext(String nomZone)
  {
      return WDAPIMem.memSuivant(nomZone);
  }
  public static WDObjet memNext()
  {
  	return WDAPIMem.memSuivant();
  }
  public static WDObjet memPrecedent(String nomZone)
  {
      return WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[9])).precedent();
  }
  public static WDObjet memPrecedent()
  {
      WDObjet objRet= null;
      WDListeNavigable zone= WDAppelContexte.getContexte().getZone(WDAPIMem.STD_NOM);
      if (zone!=null)
      {
         zoneCourante=zone;
         objRet= zone.precedent();
      }
      else
      {
          objRet=new WDChaine("");
      }
      return objRet;
  }
  public static WDObjet memPrevious(String nomZone)
  {
      return WDAPIMem.memPrecedent(nomZone);
  }
  public static WDObjet memPrevious()
  {
  	return WDAPIMem.memPrecedent();
  }
  public static WDEntier memEnCours(String nomZone)
  {
      WDListeNavigable zone=WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[16]));
      return new WDEntier(zone.getRang());
  }
  public static WDEntier memEnCours()
  {
      WDEntier cRet=null;
      WDListeNavigable zone= WDAppelContexte.getContexte().getZone(WDAPIMem.STD_NOM);
      if (zone!=null)
      {
         zoneCourante=zone;
         cRet=new WDEntier(zone.getRang());
      }
      else
      {
          cRet=new WDEntier(-1);
      }
      return cRet;
  }
  public static WDEntier memCurrent(String nomZone)
  {
      return WDAPIMem.memEnCours(nomZone);
  }
  public static WDEntier memCurrent()
  {
  	return WDAPIMem.memEnCours();
  }
  /**
   * Indique si le curseur de positionnement de la zone mémoire est en dehors des bornes de la liste.
   */
   public static WDBooleen memEnDehors(String nomZone)
  {
      WDListeNavigable zone= WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[15]));
      return new WDBooleen(zone.estHorsBornes());
  }
  public static WDBooleen memEnDehors()
  {
      WDBooleen bRet=null;
      WDListeNavigable zone= WDAppelContexte.getContexte().getZone(WDAPIMem.STD_NOM);
      if (zone!=null)
      {
         zoneCourante=zone;
         bRet=new WDBooleen(zone.estHorsBornes());
      }
      else
      {
          bRet=new WDBooleen(true);
      }
      return bRet;
  }
  public static WDBooleen memOut(String nomZone)
  {
      return WDAPIMem.memEnDehors(nomZone);
  }
  public static WDBooleen memOut()
  {
  	return WDAPIMem.memEnDehors();
  }
  public static WDBooleen memExiste(String nomZone)
  {
     WDListeNavigable zoneNavig=null;
     if (WDAppelContexte.getContexte()!=null)
     {
         zoneNavig= WDAppelContexte.getContexte().getZone(nomZone);
     }
     return new WDBooleen(zoneNavig!=null);
  }
  public static WDBooleen memExist(String nomZone)
  {
     return WDAPIMem.memExiste(nomZone);
  }
  public static WDEntier memOccurrence(String nomZone)
  {
      WDListeNavigable zone= WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[12]));
      return new WDEntier(zone.getNombre());
  }
  public static WDEntier memOccurrence()
  {
      WDEntier cRet=null;
      WDListeNavigable zone= WDAppelContexte.getContexte().getZone(WDAPIMem.STD_NOM);
      if (zone!=null)
      {
         zoneCourante=zone;
         cRet=new WDEntier(zone.getNombre());
      }
      else
      {
          cRet=new WDEntier(-1);
      }
      return cRet;
  }
  public static WDEntier memCount(String nomZone)
  {
      return WDAPIMem.memOccurrence(nomZone);
  }
  public static WDEntier memCount()
  {
  	return WDAPIMem.memOccurrence();
  }
  public static void memModifie(String nomZone,WDObjet clef,WDObjet valeur,int index)
  {
      WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[18])).inserer(clef.getValeur(),valeur.getValeur(),index);
  }
  public static void memModify(String nomZone,WDObjet clef,WDObjet valeur,int index)
  {
      WDAPIMem.memModifie(nomZone,clef,valeur,index);
  }
  public static WDObjet memPositionne(String nomZone,int index)
  {
      return WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[0])).lireA(index);
  }
  public static WDObjet memSetPosition(String nomZone,int index)
  {
      return WDAPIMem.memPositionne(nomZone,index);
  }
  public static WDObjet memRecupere(String nomZone,int index)
  {
      return WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[10])).lireSansCurseur(index);
  }
  public static WDObjet memRecupere(int index)
  {
     WDObjet objRet=null;
     WDListeNavigable zone= WDAppelContexte.getContexte().getZone(WDAPIMem.STD_NOM);
     if (zone!=null)
     {
        zoneCourante=zone;
        objRet=zone.lireSansCurseur(index);
     }
     else
         objRet=new WDChaine("");
     return objRet;
  }
  public static WDObjet memRetrieve(String nomZone,int index)
  {
      return WDAPIMem.memRecupere(nomZone,index);
  }
  public static WDObjet memRetrieve(int index)
  {
  	return WDAPIMem.memRecupere(index);
  }
  public static void memSupprime(String nomZone,int index)
  {
      WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[17])).supprimer(index);
  }
  public static void memDelete(String nomZone,int index)
  {
      WDAPIMem.memSupprime(nomZone,index);
  }
  public static void memSupprimeTout(String nomZone)
  {
      //Si aucune zone mémoire n'est spécifiée, on supprime toutes les zones...
      if (nomZone.equals(""))
      {
              if (WDAppelContexte.getContexte()!=null)
              {
                      WDAppelContexte.getContexte().supprimerTouteZoneMemoire();
              }
      }
      else
      {
              //On verifie que la zone existe...
              WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[1]));
              //Si l'API est accessible...
              if (WDAppelContexte.getContexte()!=null)
              {
                      //On supprime la zone...
                      WDAppelContexte.getContexte().supprimerZoneMemoire(nomZone);
              }
      }
  }
  public static void memSupprimeTout()
  {
      //Si la zone mémoire de travail existe déjà, on la supprime...
      if (WDAppelContexte.getContexte().getZone(WDAPIMem.STD_NOM)!=null)
      {
          //Si l'API est accessible...
          if (WDAppelContexte.getContexte()!=null)
          {
              //On supprime la zone par défaut...
              WDAppelContexte.getContexte().supprimerZoneMemoire(WDAPIMem.STD_NOM);
          }
      }
   }
  public static void memDeleteAll(String nomZone)
  {
      WDAPIMem.memSupprimeTout(nomZone);
  }
  public static void memDeleteAll()
  {
  	WDAPIMem.memSupprimeTout();
  }
  public static WDBooleen memTrouve(String nomZone)
  {
      WDListeNavigable zone= WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[11]));
      return new WDBooleen(zone.estTrouve());
  }
  public static WDBooleen memTrouve()
  {
      WDBooleen bRet=null;
      WDListeNavigable zone= WDAppelContexte.getContexte().getZone(WDAPIMem.STD_NOM);
      if (zone!=null)
      {
         zoneCourante=zone;
         bRet= new WDBooleen(zone.estTrouve());
      }
      else
      {
          bRet=new WDBooleen(false);
      }
      return bRet;
  }
  public static WDBooleen memFound(String nomZone)
  {
      return WDAPIMem.memTrouve(nomZone);
  }
  public static WDBooleen memFound()
  {
  	return WDAPIMem.memTrouve();
  }
  public static void memTrie(String nomZone,boolean bCroissant)
  {
      WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[2])).trier(bCroissant);
  }
  public static void memTrie(String nomZone)
  {
     WDAPIMem.memTrie(nomZone,true);
  }
  public static void memSort(String nomZone,boolean bCroissant)
  {
      WDAPIMem.memTrie(nomZone,bCroissant);
  }
  public static void memSort(String nomZone)
  {
  	WDAPIMem.memTrie(nomZone);
  }
  public static WDObjet memRecherche(String nomZone,WDObjet valeurClef,boolean bRecupContenu)
  {
      WDListeNavigable zone= WDAPIMem.findZone(nomZone,WDMSG.getMessage(WDAPIMem.strings[13]));
      WDObjet objRet=null;
      if (bRecupContenu)
      {
      objRet= zone.rechercher(valeurClef.getValeur());
      }
      else
      {
          objRet= new WDEntier(zone.rechercherIndex(valeurClef.getValeur()));
      }
      return objRet;
  }
  public static WDObjet memRecherche(String nomZone,WDObjet valeurClef)
  {
      return WDAPIMem.memRecherche(nomZone,valeurClef,true);
  }
  public static WDObjet memSeek(String nomZone,WDObjet valeurClef,boolean bRecupContenu)
  {
      return WDAPIMem.memRecherche(nomZone,valeurClef,bRecupContenu);
  }
  public static WDObjet memSeek(String nomZone,WDObjet valeurClef)
  {
  	return WDAPIMem.memRecherche(nomZone,valeurClef);
  }
  private static WDListeNavigable findZone(String nomZone,String nomFct)
  {
      WDListeNavigable retour= null;
      
      //Si aucune zone mémoire n'est spécifiée, on utilise la zone en cours...
      if (nomZone==null || nomZone.equals(""))
      {
          retour=WDAPIMem.zoneCourante;
      }
      else if (WDAppelContexte.getContexte() !=null)
      {
              retour=WDAppelContexte.getContexte().getZone(nomZone);
      }
      if (retour==null)
      {
          WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(WDAPIMem.strings[5],nomFct)+"\n"+WDMSG.getFormattedMessage(WDAPIMem.strings[7]));
      }
      return retour;
  }
  private static char[] obfuscateChars(String s)
  {
    char[] result = s.toCharArray();
    if (result.length == 1)
    {
      result[0] = (char)(result[0] ^ 'w');
    }
    
    return result;
  }
  
  private static String deobfuscate(char[] value)
  {
    int j = value.length;
    for (int i = 0; j > i; i++)
    {
      value[i] = ((char)(value[i] ^ (i % 5 == 0 ? 'W' : i % 5 == 1 ? '\t' : i % 5 == 2 ? 'a' : i % 5 == 3 ? '\037' : 'w')));
    }
    return new String(value).intern();
  }
}
