package fr.pcsoft.wdjava.api.WDOBJ;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.IWDConstante;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.ErrorLogger;
import fr.pcsoft.wdjava.framework.ihm.WDImage;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Emulation de l'API : fonctions concernant les actions de dessin.
 */
public class WDAPIDessin 
{
  private static String [] strings={
    (xorToString(xorToChars("A\u001a\u001dJ\u0011K\u0006\u000cA\u001eK\u0006"))),
    (xorToString(xorToChars("A\u001a\u001dJ\u0012H\r\u0002P\u0019P\u0017\u001bL\u0007A"))),
    (xorToString(xorToChars("A\u001a\u001dJ\u0018F\u0002\nA\u0008M\u0006\u000cZ\u0019J\u001d"))),
    (xorToString(xorToChars("A\u001a\u001dJ\u0014L\u0009\u0002E\u0008P\u0011\u001fP"))),
    (xorToString(xorToChars("P\u0011\u001fP\u0008M\u0005\u000eR\u0012"))),
    (xorToString(xorToChars("A\u001a\u001dJ\u0007E\u001a\u000eX\u0012P\u001a\nJ\u001eJ\u001e\u000eY\u001e@\r"))),
    (xorToString(xorToChars("A\u001a\u001dJ\u001eI\u0009\u0008P\u0008G\u001a\nT\u0003M\u0007\u0001"))),
    (xorToString(xorToChars(""))),
    (xorToString(xorToChars("A\u001a\u001dJ\u001eI\u0009\u0008P\u0008A\u000b\u001d\\\u0003Q\u001a\n"))),
    (xorToString(xorToChars("*\"?r"))),
    (xorToString(xorToChars("B\u000b\u001bJ\u0013W\u0009\u001aC\u0012M\u0005\u000eR\u0012N\u0018\nR"))),
  };

  /**
   * Créer un lien hypertexte au format voulu
   * @param p_sDescription description du lien
   * @return lien
   */
  public static WDChaine gLien(String p_sDescription)
  {
    return new WDChaine(IWDConstante.SEPARATEUR_LIEN+p_sDescription+IWDConstante.SEPARATEUR_LIEN);
  }

  /**
   * Créer un lien hypertexte au format voulu
   * @param p_sDescription description du lien
   * @return lien
   */
  public static WDChaine gLink(String p_sDescription)
  {
    return gLien(p_sDescription);
  }

  /**
   * Générer une couleur à partir d'un triplet (Rouge, Vert, Bleu).
   * @param p_nRouge valeur du rouge (comprise entre 0 et 255)
   * @param p_nVert valeur du vert (comprise entre 0 et 255)
   * @param p_nBleu valeur du bleu (comprise entre 0 et 255)
   * @return couleur
   */
  public static WDEntier rvb(int p_nRouge,
                             int p_nVert,
                             int p_nBleu)
  {
    return new WDEntier((p_nBleu*65536)+(256*p_nVert)+p_nRouge);
  }

  /**
   * Générer une couleur à partir d'un triplet (Rouge, Vert, Bleu).
   * @param p_nRouge valeur du rouge (comprise entre 0 et 255)
   * @param p_nVert valeur du vert (comprise entre 0 et 255)
   * @param p_nBleu valeur du bleu (comprise entre 0 et 255)
   * @return couleur
   */
  public static WDEntier rgb(int p_nRouge,
                             int p_nVert,
                             int p_nBleu)
  {
    return rvb(p_nRouge,p_nVert,p_nBleu);
  }

  /**
   * Sauvegarder une image dans un fichier.
   * @param p_oObjet chaine : l'image à sauvegarder est déterminée par les traitements.<br>
   *                 autre : le nom du champ image ou de valeur de l'image à prendre en compte
   * @param p_sChemin nom et emplacement du fichier image
   * @param p_nCompression qualité de l'image (ramenée entre 0 et 100)
   * @return booleen : true si la sauvegarde a fonctionné 
   *                   false si la sauvegarde a échoué ou
   *                   chaine : le contenu de l'image
   */
  public static WDObjet dSauveImageJPEG(WDObjet p_oObjet,
                                        String p_sChemin, 
                                        int p_nCompression)
  {
    ErrorLogger.reset();
    
    boolean l_bChaine=p_sChemin.equals(strings[7]);
    boolean l_bSucces=false;
    WDChaine l_chaine=null;
    WDImage l_image=findImage(p_oObjet, WDMSG.getMessage(strings[10]));
    BufferedImage l_bi=l_image.getImageAffichee();
    if (l_bi!=null)
    {
	    OutputStream l_flux=null;
	    try
	    {
        if(l_bChaine)
	      {
	        p_sChemin="";
	        l_flux=new ByteArrayOutputStream();
	      }
	      else
	      {
	        if(p_sChemin==null) p_sChemin="";
	        if(p_sChemin.indexOf('.')==-1) p_sChemin+=strings[9];
	        
	        l_flux=new FileOutputStream(p_sChemin);
	      }
	      JPEGImageEncoder l_encoder=JPEGCodec.createJPEGEncoder(l_flux);
	      JPEGEncodeParam l_parametre=l_encoder.getDefaultJPEGEncodeParam(l_bi);
        if(p_nCompression>100) p_nCompression=100;
        else if(p_nCompression<0) p_nCompression=0;
	      l_parametre.setQuality((float) p_nCompression / 100f,true);
	      l_encoder.encode(l_bi,l_parametre);
	      if(l_bChaine) l_chaine=new WDChaine(new ByteArrayInputStream(((ByteArrayOutputStream)l_flux).toByteArray()));
	      l_flux.close();
	      l_bSucces=true;
	    }
	    catch (FileNotFoundException e)
	    {
	    	ErrorLogger.setContext(WDMSG.getMessage(strings[10]));
	    	ErrorLogger.setMessage(WDMSG.getMessageWithArg(strings[6],p_sChemin));
	    	ErrorLogger.setDetail(e.getMessage());
	    } 
	    catch (IOException e)
	    {
	    	ErrorLogger.setContext(WDMSG.getMessage(strings[10]));
	    	ErrorLogger.setMessage(WDMSG.getMessageWithArg(strings[8],p_sChemin));
	    	ErrorLogger.setDetail(e.getMessage());
	    }
    }
    if(l_bChaine) return (l_chaine==null?new WDChaine(""):l_chaine);
    return new WDBooleen(l_bSucces);
  }

  /**
   * Sauvegarder une image dans un fichier.
   * @param p_oObjet chaine : l'image à sauvegarder est déterminée par les traitements.<br>
   *                 autre : le nom du champ image ou de valeur de l'image à prendre en compte
   * @param p_sChemin nom et emplacement du fichierimage
   * @return booleen : true si la sauvegarde a fonctionné 
   *                    false si la sauvegarde a échoué ou
   *                    chaine : le contenu de l'image
   */
  public static WDObjet dSauveImageJPEG(WDObjet p_oObjet,
                                        String p_sChemin)
  {
    return dSauveImageJPEG(p_oObjet, p_sChemin, 80);
  }
  
  /**
   * Sauvegarder une image dans un fichier.
   * @param p_oObjet chaine : l'image à sauvegarder est déterminée par les traitements.<br>
   *                 autre : le nom du champ image ou de valeur de l'image à prendre en compte
   * @param p_sChemin nom et emplacement du fichier image
   * @param p_nCompression qualité de l'image (ramenée entre 0 et 100)
   * @return booleen : true si la sauvegarde a fonctionné 
   *                   false si la sauvegarde a échoué ou
   *                   chaine : le contenu de l'image
   */
  public static WDObjet dSaveImageJPEG(WDObjet p_oObjet,
                                       String p_sChemin, 
                                       int p_nCompression)
  {
    return dSauveImageJPEG(p_oObjet, p_sChemin, p_nCompression);
  }

  /**
   * Sauvegarder une image dans un fichier.
   * @param p_oObjet chaine : l'image à sauvegarder est déterminée par les traitements.<br>
   *                 autre : le nom du champ image ou de valeur de l'image à prendre en compte
   * @param p_sChemin nom et emplacement du fichierimage
   * @return booleen : true si la sauvegarde a fonctionné 
   *                   false si la sauvegarde a échoué ou
   *                   chaine : le contenu de l'image
   */
  public static WDObjet dSaveImageJPEG(WDObjet p_oObjet,
                                       String p_sChemin)
  {
    return dSauveImageJPEG(p_oObjet, p_sChemin);
  }

  /**
   * Déterminer l'image concernée par la fonction.
   * @param p_oObjet objet à rechercher
   * @param p_sOperation nom de l'opération en cours
   * @return image
   */
  private static WDImage findImage(WDObjet p_oObjet, String p_sOperation)
  {
    WDImage l_image=null;
  	if(p_oObjet==null) p_oObjet=new WDChaine("");
    
    if (p_oObjet.isChaine())
    {
      WDChaine l_chaine=(WDChaine)p_oObjet;
      if(l_chaine.getString().equals(""))
      {
        p_oObjet=WDAppelContexte.getContexte().getObjetEnCours();
      }
      else
      {
        p_oObjet=WDAPIJava.trouverObjetSpecial(l_chaine.getString());
      }
      
      if(p_oObjet==null)
      {
        WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0],p_sOperation)+"\n"+
                               WDMSG.getMessageWithArg(strings[5],"")+"\n"+
                               WDMSG.getMessageWithArg(strings[2],l_chaine.getString()));
      }
    }
    
    if(p_oObjet.isChampImage())
    {
      l_image=(WDImage)p_oObjet;
    }
    else if(p_oObjet.isObjetAPCode())
    {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0],p_sOperation)+"\n"+
                             WDMSG.getMessageWith2Args(strings[3],
                                                       p_oObjet.getNom().getString(),
                                                       WDMSG.getFormattedTitle(strings[4])));
    }
    else
    {
      WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0],p_sOperation)+ "\n"+
                             WDMSG.getMessageWith3Args(strings[1],
                                                       p_oObjet.getNom().getString(),
                                                       WDMSG.getFormattedTitle(strings[4]),
                                                       p_oObjet.getNomType()));
    }
    return l_image;
  }

	/** Première étape du décodage des chaînes de la classe. */
	private static char[] xorToChars(String s) {
		char[] cs = s.toCharArray();
		if (cs.length == 1) {
			cs[0] ^= 'W';
		}
		return cs;

	}

	/** Décode une chaîne par un XOR à clé cyclique de 5 valeurs. */
	private static String xorToString(char[] cs) {
		int l = cs.length;
		for (int i = 0; i < l; i++) {
			cs[i] ^= i % 5 == 0 ? 4 : (i % 5 == 1 ? 72 : (i % 5 == 2 ? 79
					: (i % 5 == 3 ? 21 : 87)));
		}
		return new String(cs).intern();

	}
}
