package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

/**
 * <u><b>Classe</b> :</u> WDResType_fr - <i>Les types</i><br/>
 * Ressources de traduction (français), sous forme de paires clé/valeur codées.<br/>
 */
public class WDResType_fr extends ListResourceBundle {

	/**
	 * Les valeurs de traduction.
	 */
	static final Object[][] contents={ {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) },{
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) },{
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) },{
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) },{
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) },{
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) }, {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")) } };

	/*
	 *  (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {

		return contents;
	}

	/**
	 * Méthode encodant les chaîne en XOR.
	 * @param original String - la valeur à crypter.
	 * @see #xorDecode(char[])
	 * @return char[] - la valeur cryptée.
	 */
	private static char[] toXorChars(String original) {
		char chars[]=original.toCharArray();
		if(chars.length<2)
			chars[0]^=0x69;
		return chars;
	}

	/**
	 * Méthode décodant les chaîne en XOR.
	 * @param chars char[] - la valeur cryptée à décoder.
	 * @see #toXorChars(String)
	 * @return String - la valeur décodée.
	 */
	private static String xorDecode(char chars[]) {
		int cpt=0;
		for(int len=chars.length;len>cpt;cpt++) {
			switch(cpt%5) {
			case 0 :chars[cpt]^=0x11;break;
			case 1:chars[cpt]^=0x5a;break;
			case 2 :chars[cpt]^=0xd;break;
			case 3:chars[cpt]^=0x41;break;
			default:chars[cpt]^=0x69;
			}
		}
		return new String(chars).intern();
	}
}
