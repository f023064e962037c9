package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

/**
 * <u><b>Classe</b> :</u> WDResVar_fr - <i>Les variables</i><br/>
 * Ressources de traduction (français), sous forme de paires clé/valeur codées.<br/>
 */
public class WDResVar_fr extends ListResourceBundle {

	/**
	 * Les valeurs de traduction.
	 */
	static final Object[][] contents= {

	{
		xorDecode(toXorChars("\u0008\u007fYI\u0014\ruS_\u0017\u0016")),
		xorDecode(toXorChars("\u0002_x~;!D")) },{
		xorDecode(toXorChars("\u0008\u007fYI\u0011\u0008wHE\u0017")),
		xorDecode(toXorChars("\u0007Zze!!")) }, {
		xorDecode(toXorChars("\u0008\u007fYI\u001f\u0001bSY\u0016\u0001")),
		xorDecode(toXorChars("\u0009\u00dfo~= S")) }, {
		xorDecode(toXorChars("\u0008\u007fYI\u001e\rqUS")),
		xorDecode(toXorChars("\u0008_|x7")) }, {
		xorDecode(toXorChars("\u0008\u007fYI\u0017\u0016d^C\u0000")),
		xorDecode(toXorChars("\u0001Dis'6")) }, {
		xorDecode(toXorChars("\u0008\u007fYI\u0017\u0009wRZ\r\ntZB\u0006\u0005uSS")),
		xorDecode(toXorChars("\u0001[z\u007f>jxyW&0Wx~7")) }, {
		xorDecode(toXorChars("\u0008\u007fYI\u0017\u0009wRZ\r\u0005bOW\u0011\u000cs")),
		xorDecode(toXorChars("\u0001[z\u007f>jwob3'^~")) }, {
		xorDecode(toXorChars("\u0008\u007fYI\u0017\u0009wRZ\r\nt_S\u0001\u0010\u007fUW\u0006\u0005\u007fIS")),
		xorDecode(toXorChars("\u0001[z\u007f>jxyR77Brx30Wrd7")) }, {
		xorDecode(toXorChars("\u0008\u007fYI\u0017\u0010wO")),
		xorDecode(toXorChars("j\u0018^b30")) }, {
		xorDecode(toXorChars("\u0008\u007fYI\u0006\u001df^")),
		xorDecode(toXorChars("j\u0018Oo\"!")) }, {
		xorDecode(toXorChars("\u0008\u007fYI\u001c\u000b{")),
		xorDecode(toXorChars("j\u0018Uy?")) } };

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
			chars[0]^=0x52;
		return chars;
	}

	/** Décode en XOR le buffer de caractères. */
	private static String xorDecode(char chars[]) {
		int cpt=0;
		for(int len=chars.length;len>cpt;cpt++) {
			switch(cpt%5) {
			case 0 :chars[cpt]^=0x44;break;
			case 1:chars[cpt]^=0x36;break;
			case 2 :chars[cpt]^=0x1b;break;
			case 3:chars[cpt]^=0x16;break;
			default:chars[cpt]^=0x52;
			}
		}
		return new String(chars).intern();
	}
}
