package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.math.BigDecimal;

/**
 * Classe de gestion des variables non initialisees.<br>
 * Lors de l'utilisation d'une variable sans que celle-ci n'ait ete initialisee, la variable possede le type void<br>
 * Toute lecture passe par {@link #getValeur()}, qui leve une erreur.<br>
 */
public class WDVoid extends WDObjet {
	/**
	 * Nom de la variable
	 */
	String nomVariable = "";
	
	/**
	 * Constructeur.
	 * @param p_nomVar Nom de la variable attachee.
	 */
	public WDVoid(String p_nomVar) {
		super();
		nomVariable = p_nomVar;
	}

	/**
	 * Affectation impossible sur une variable void : leve une erreur.
	 * @param p_var valeur a affecter (ignoree).
	 */
	public void setValeur(WDObjet p_var) {
		WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(chainesDecodees[0]));
	}

	/**
	 * Leve une erreur indiquant que la variable n'est pas initialisee.<br>
	 * @return null.<br>  
	 */
	public WDObjet getValeur() {
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(chainesDecodees[1], nomVariable));
		return null;
	}

	/**
	 * Retourne la valeur alphanumerique associee a la variable.<br>
	 * @see #getInt<br>
	 * @see #getMonetaire<br>
	 * @see #getDate<br>
	 * @see #getHeure<br>
	 * @see #getDateHeure<br>
	 */	
	public String getString() {
		return getValeur().getString();
	}

	/**
	 * Retourne la valeur entiere associee a la variable.<br>
	 * @see #getString<br>
	 * @see #getMonetaire<br>
	 * @see #getDate<br>
	 * @see #getHeure<br>
	 * @see #getDateHeure<br>
	 */
	public int getInt() {
		return getValeur().getInt();
	}

	/**
	 * Retourne la valeur entiere longue associee a la variable.<br>
	 * @see #getInt<br>
	 * @see #getMonetaire<br>
	 * @see #getDate<br>
	 * @see #getHeure<br>
	 * @see #getDateHeure<br>
	 */
	public long getLong() {
		return getValeur().getLong();
	}

	/**
	 * Retourne la valeur reele associee a la variable.<br>
	 * @see #getString<br>
	 * @see #getInt<br>
	 * @see #getMonetaire<br>
	 * @see #getDate<br>
	 * @see #getHeure<br>
	 * @see #getDateHeure<br>
	 */
	public double getDouble() {
		return getValeur().getDouble();
	}

	/**
	 * Retourne la valeur bouleenne associee a la variable.<br>
	 * @see #getString<br>
	 * @see #getInt<br>
	 * @see #getMonetaire<br>
	 * @see #getDate<br>
	 * @see #getHeure<br>
	 * @see #getDateHeure<br>
	 */
	public boolean getBoolean() {
		return getValeur().getBoolean();
	}

	/**
	 * Retourne la valeur date associee a la variable.<br>
	 * @see #getString<br>
	 * @see #getInt<br>
	 * @see #getMonetaire<br>
	 * @see #getHeure<br>
	 * @see #getDateHeure<br>
	 */
	public String getDate() {
		return getValeur().getDate();
	}

	/**
	 * Retourne la valeur heure associee a la variable.<br>
	 * @see #getString<br>
	 * @see #getInt<br>
	 * @see #getMonetaire<br>
	 * @see #getDate<br>
	 * @see #getDateHeure<br>
	 */
	public String getHeure() {
		return getValeur().getHeure();
	}

	/**
	 * Retourne la valeur date+heure associee a la variable.<br>
	 * @see #getString<br>
	 * @see #getInt<br>
	 * @see #getMonetaire<br>
	 * @see #getDate<br>
	 * @see #getHeure<br>
	 */
	public String getDateHeure() {
		return getValeur().getDateHeure();
	}

	/**
	 * Retourne la valeur monetaire associee a la variable.<br>
	 * @see #getString<br>
	 * @see #getInt<br>
	 * @see #getDate<br>
	 * @see #getHeure<br>
	 * @see #getDateHeure<br>
	 */
	public BigDecimal getMonetaire() {
		return getValeur().getMonetaire();
	}

	/**
	 * Retourne l'objet resultant de l'utilisation de l'operateur plus.<br>
	 */
	public WDObjetChaine opPlus(WDObjet p_var) {
		return getValeur().opPlus(p_var);
	}

	/**
	 * Retourne l'objet resultant de l'utilisation de l'operateur moins.<br>
	 */
	public WDObjetChaine opMoins(WDObjet p_var) {
		return getValeur().opMoins(p_var);
	}

	/**
	 * Retourne l'objet resultant de l'utilisation de l'operateur mult.<br>
	 */
	public WDObjetChaine opMult(WDObjet p_var) {
		return getValeur().opMult(p_var);
	}

	public WDObjetChaine opDiv(WDObjet p_var) {
		return getValeur().opDiv(p_var);
	}

	public boolean opSup(WDObjet p_var) {
		return getValeur().opSup(p_var);
	}

	public boolean opSupEgal(WDObjet p_var) {
		return getValeur().opSupEgal(p_var);
	}

	public boolean opInf(WDObjet p_var) {
		return getValeur().opInf(p_var);
	}

	public boolean opInfEgal(WDObjet p_var) {
		return getValeur().opInfEgal(p_var);
	}

	public boolean opEgal(WDObjet p_var) {
		return getValeur().opEgal(p_var);
	}

	public boolean opDiff(WDObjet p_var) {
		return getValeur().opDiff(p_var);
	}

	public WDObjetChaine opInc() {
		return getValeur().opInc();
	}

	public WDObjetChaine opDec() {
		return getValeur().opDec();
	}

	public boolean opCommencePar(WDObjet p_var) {
		return getValeur().opCommencePar(p_var);
	}

	public boolean opEgalSouple(WDObjet p_var) {
		return getValeur().opEgalSouple(p_var);
	}

	public boolean opEgalTresSouple(WDObjet p_var) {
		return getValeur().opEgalTresSouple(p_var);
	}

	/**
	 * Retourne le type via une chaine de caractere
	 * @see fr.pcsoft.wdjava.framework.WDObjet#getNomType()
	 */
	public String getNomType() {
		return WDMSG.getFormattedTitle(chainesDecodees[3]);
	}

	public int getTypeVar() {
		return 0;
	}

	public String getMessageMauvaisePropriete(String p_propriete) {
		return WDMSG.getFormattedMessage(chainesDecodees[2]);
	}

	public WDObjet getElement(String p_nomField) {
		return getValeur().getElement(p_nomField);
	}

	private static String[] chainesDecodees = {
		xorDecode(stringToChars("\u0015P2CO\u001fK$CX\u0016D%_M\u0011V)SW")),
		xorDecode(stringToChars("\u0015P2CO\u0011P)][\u001cG?RV\u001e])RP\u0004K!PP\u0003G%")),
		xorDecode(stringToChars("\u0015P2CO\u001fK$CI\u0002M0NP\u0015V%")),
		xorDecode(stringToChars("\u0004[0YF\u0006M)X")),
	};
	private static char[] stringToChars(String p_Texte) {
		char chars[] = p_Texte.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0]^0x19);
		}
		return chars;
	}
	private static String xorDecode(char[] p_Texte){
		for(int i=0,max=p_Texte.length;i<max;i++){
			p_Texte[i] = (char) (p_Texte[i]^((new int[]{0x50,0x02,0x60,0x1c,0x19})[i%5]));
		}
		return new String(p_Texte).intern();
	}
}
