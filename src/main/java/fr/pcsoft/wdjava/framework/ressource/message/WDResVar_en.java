package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

/**
 * <u><b>Classe</b> :</u> WDResVar_en - <i>Les variables</i><br/>
 * Ressources de traduction (anglais), sous forme de paires clé/valeur codées.<br/>
 */
public class WDResVar_en extends ListResourceBundle {

	/**
	 * Les valeurs de traduction.
	 */
	static final Object[][] contents= {

	{
		xorDecode(toXorChars("o@\u0006\u001c\rjJ\u000c\n\u000eq")),
		xorDecode(toXorChars("e`(&")) },{
		xorDecode(toXorChars("o@\u0006\u001c\u0008oH\u0017\u0010\u000e")),
		xorDecode(toXorChars("`e%08")) }, {
		xorDecode(toXorChars("o@\u0006\u001c\u0006f]\u000c\u000c\u000ff")),
		xorDecode(toXorChars("nl0+$G")) }, {
		xorDecode(toXorChars("o@\u0006\u001c\u0007jN\n\u0006")),
		xorDecode(toXorChars("o`*&")) }, {
		xorDecode(toXorChars("o@\u0006\u001c\u000eq[\u0001\u0016\u0019")),
		xorDecode(toXorChars("f{6,9")) } };

	/*
	 *  (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		return contents;
	}

	/** Transforme la chaîne en buffer de caractères à décoder. */
	private static char[] toXorChars(String original) {
		char chars[]=original.toCharArray();
		if(chars.length==1)
			chars[0]^=0x4b;
		return chars;
	}

	/** Décode en XOR le buffer de caractères. */
	private static String xorDecode(char chars[]) {
		int cpt=0;
		for(int len=chars.length;len>cpt;cpt++) {
			switch(cpt%5) {
			case 0 :chars[cpt]^=0x23;break;
			case 1:chars[cpt]^=0x9;break;
			case 2 :chars[cpt]^=0x44;break;
			case 3:chars[cpt]^=0x43;break;
			default:chars[cpt]^=0x4b;
			}
		}
		return new String(chars).intern();
	}
}
