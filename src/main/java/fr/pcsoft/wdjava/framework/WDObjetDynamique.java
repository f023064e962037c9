package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Objet dynamique d'une classe WLangage : reference vers une instance de la classe,
 * Null tant qu'aucune instance ne lui a ete affectee.<br>
 */
public class WDObjetDynamique extends WDObjet {

	/** Cle du message "objet dynamique non alloue" (bundle des messages) */
	static final String ERR_OBJET_NON_ALLOUE = "ERR_OBJET_NON_ALLOUE";

	/** Classe de l'objet */
	private Class classe;
	/** Instance referencee (null si l'objet n'est pas alloue) */
	private WDObjet objet = null;

	public WDObjetDynamique(Class p_classe) {
		classe = p_classe;
	}

	/**
	 * @return l'instance referencee, {@link WDObjet#NULL} si l'objet n'est pas alloue.
	 */
	public WDObjet getValeur() {
		return objet != null ? objet : NULL;
	}

	/**
	 * Affecte une instance de la classe (ou Null) a l'objet dynamique.
	 */
	public void setValeur(WDObjet p_valeur) {
		WDObjet valeur = p_valeur.getValeur();
		if (valeur.isValeurNull()) {
			objet = null;
		} else if (classe.isInstance(valeur)) {
			objet = valeur;
		} else {
			super.setValeur(valeur);
		}
	}

	public WDObjet getElement(String p_nomMembre) {
		if (objet == null) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(ERR_OBJET_NON_ALLOUE, getNomType()));
			return null;
		}
		return objet.getElement(p_nomMembre);
	}

	public boolean isNull() {
		return objet == null;
	}

	public String getNomType() {
		return classe.getSimpleName();
	}

	public int getTypeVar() {
		return 36;
	}
}
