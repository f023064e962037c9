package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.lang.reflect.Constructor;

/**
 * Usine de creation d'objet.<br>
 */
public class ObjetFactory {
	
	private static String messageErreur = xorDecode(stringToChars("T4Q\u0004\u0003C#B\u000f\u0009^(\\\u0014\u0002[#W"));
	
	/**
	 * Cree un objet suivant le type de variable.
	 * @param p_typeObjet type de variable souhaitee.
	 * @param p_constructeur constructeur de l'objet a instancier dans le cas d'un objet classe appartenant a uen classe utilisateur.
	 * @param p_estDynamique indique si un objet dynamique doit etre cree.
	 * @return objet cree.
	 */
	public static WDObjet creerObjet(int p_typeObjet, Constructor p_constructeur, boolean p_estDynamique) {
		WDObjet objet=null;
		switch (p_typeObjet) {
		case 10:
			objet = new WDMonetaire();
			break;
		case 1:
			objet = new WDBooleen();
			break;
		case 8:
			objet = new WDEntier();
			break;
		case 9:
			objet = new WDEntier8();
			break;
		case 12:
			objet = new WDReel();
			break;
		case 19:
			objet = new WDChaine();
			break;
		case 24:
			objet = new WDDate();
			break;
		case 25:
			objet = new WDHeure();
			break;
		case 26:
			objet = new WDDateHeure();
			break;
		case 36:
		case 37:
			// L'objet appartient a une classe : instanciation via son constructeur
			return instancier(p_constructeur , p_estDynamique);
		default:
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(messageErreur));
			break;
		}	
		return objet;
	}
	
	/**
	 * Creation de l'objet que l'on veut manipuler.
	 * @param p_constructeur constructeur de l'objet a instancier
	 * @return Objet cree ou <code>null</code> si une erreure a ete rencontre lors de la creation de l'objet.
	 */
	private static WDObjet instancier(Constructor p_constructeur , boolean p_estDynamique) {
		WDObjet wdObjet = null;
		try {
			if (p_estDynamique) {
				wdObjet = new WDObjetDynamique(p_constructeur.getDeclaringClass()) ;
			} else {
				wdObjet = (WDObjet) p_constructeur.newInstance(null);
			}
		} catch (Exception e) {
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(messageErreur));
		}
		return wdObjet;
	}
	
	private static char[] stringToChars(String p_Texte) {
		char chars[] = p_Texte.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0]^0x40);
		}
		return chars;
	}
	private static String xorDecode(char[] p_Texte){
		for(int i=0,max=p_Texte.length;i<max;i++){
			p_Texte[i] = (char) (p_Texte[i]^((new int[]{0x11,0x66,0x03,0x5b,0x40})[i%5]));
		}
		return new String(p_Texte).intern();
	}

}
