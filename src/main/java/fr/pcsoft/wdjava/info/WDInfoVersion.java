package fr.pcsoft.wdjava.info;

/**
 * <u><b>Classe</b> :</u> WDInfoVersion<br/>
 * Fournit le numéro de version.<br/>
 */
public final class WDInfoVersion {

	/**
	 * Le numéro de version.
	 */
	private final static String numeroVersion=xorDecode(toXorChars("_\u0006&D"));

	public static int cpt;

	/**
	 * Accesseur du numéro de version
	 * @return le numéro de version
	 */
	public static String getNumeroVersion() {
		return numeroVersion;
	}

	/**
	 * Méthode de codage en XOR des chaînes figurant en dur dans le code.
	 * @param originale String - la chaîne en clair à transformer en chaîne cryptée XOR.
	 * @return char[] - le buffer de char constituant la chaîne codée en XOR.
	 * @see #xorDecode(char[])
	 */
	private static char[] toXorChars(String originale) {
		char chars[]=originale.toCharArray();
		if(chars.length==1)
			chars[0]^=0x28;
		return chars;
	}

	/**
	 * Méthode de décodage XOR des chaînes figurant en dur dans le code.
	 * @param chars char[] - la chaîne encodée en XOR à décoder.
	 * @return String - la chaîne décodée.
	 * @see #toXorChars(String)
	 */
	private static String xorDecode(char chars[]) {
		int cpt=0;
		for(int length=chars.length;length>cpt;cpt++) {
			switch(cpt%5) {
			case 0 :chars[cpt]^=0x6e;break;
			case 1:chars[cpt]^=0x37;break;
			case 2 :chars[cpt]^=0x8;break;
			case 3:chars[cpt]^=0x74;break;
			default:chars[cpt]^=0x28;
			}
		}
		return new String(chars).intern();
	}
}
