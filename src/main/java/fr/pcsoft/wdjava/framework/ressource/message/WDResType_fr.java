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
		xorDecode(toXorChars("E\u0003]\u00046G\u0015D\u0005")),
		xorDecode(toXorChars("G;\u007f(\u0008s6ha\u0007~4-(\u0007x.d \u0005x)\u00e4$")) },{
		xorDecode(toXorChars("E\u0003]\u00046S\u0015B\r,T\u0014")),
		xorDecode(toXorChars("S5b-\u0080t4")) },{
		xorDecode(toXorChars("E\u0003]\u00046T\u0014Y\u0008,C")),
		xorDecode(toXorChars("T4y(\u000cc")) },{
		xorDecode(toXorChars("E\u0003]\u00046T\u0014Y\u0008,Cb")),
		xorDecode(toXorChars("T4y(\u000ccz~4\u001b1b-.\ne?y2")) },{
		xorDecode(toXorChars("E\u0003]\u00046\\\u0015C\u0004=P\u0013_\u0004")),
		xorDecode(toXorChars("\\5c\u00a8\u001dp3\u007f$")) }, {
		xorDecode(toXorChars("E\u0003]\u00046C\u001fH\r")),
		xorDecode(toXorChars("C\u00b3h-")) }, {
		xorDecode(toXorChars("E\u0003]\u00046R\u0012L\u0008'T")),
		xorDecode(toXorChars("R2l\u00af\u0007t")) }, {
		xorDecode(toXorChars("E\u0003]\u00046U\u001bY\u0004")),
		xorDecode(toXorChars("U;y$")) }, {
		xorDecode(toXorChars("E\u0003]\u00046Y\u001fX\u0013,")),
		xorDecode(toXorChars("Y?x3\u000c")) }, {
		xorDecode(toXorChars("E\u0003]\u00046U\u001bY\u0004!T\u000f_\u0004")),
		xorDecode(toXorChars("U;y$!t/\u007f$")) }, {
		xorDecode(toXorChars("E\u0003]\u00046\\\u001f@\u000e+X\u0014L\u0008;T")),
		xorDecode(toXorChars("\\\u00b3`.Is3c \u0000c?")) }, {
		xorDecode(toXorChars("E\u0003]\u00046E\u001bO\r,P\u000f")),
		xorDecode(toXorChars("E;o-\u000cp/")) }, {
		xorDecode(toXorChars("E\u0003]\u00046R\u0016L\u0012:T")),
		xorDecode(toXorChars("R6l2\u001at")) }, {
		xorDecode(toXorChars("E\u0003]\u00046^\u0018G\u0004=")),
		xorDecode(toXorChars("^8g$\u001d")) }, {
		xorDecode(toXorChars("E\u0003]\u00046W\u001fC\u0004=C\u001f")),
		xorDecode(toXorChars("W?c\u00ab\u001dc?")) }, {
		xorDecode(toXorChars("E\u0003]\u00046R\u0012L\u000c9")),
		xorDecode(toXorChars("R2l,\u0019")) }, {
		xorDecode(toXorChars("E\u0003]\u00046]\u0013O\u0004%]\u001f")),
		xorDecode(toXorChars("]3o$\u0005}\u00b3")) }, {
		xorDecode(toXorChars("E\u0003]\u00046B\u001bD\u0012 T")),
		xorDecode(toXorChars("R2l,\u00191>ha\u001ap3~(\u000c")) }, {
		xorDecode(toXorChars("E\u0003]\u00046S\u0015X\u0015&_")),
		xorDecode(toXorChars("S5x5\u0006\u007f")) }, {
		xorDecode(toXorChars("E\u0003]\u00046E\u001bO\r,")),
		xorDecode(toXorChars("E;o-\u000c")) }, {
		xorDecode(toXorChars("E\u0003]\u00046R\u0015A\u000e'_\u001f")),
		xorDecode(toXorChars("R5a.\u0007\u007f?")) }, {
		xorDecode(toXorChars("E\u0003]\u00046]\u0013^\u0015,")),
		xorDecode(toXorChars("]3~5\u000c")) }, {
		xorDecode(toXorChars("E\u0003]\u00046R\u0015@\u0003&")),
		xorDecode(toXorChars("R5`#\u0006")) }, {
		xorDecode(toXorChars("E\u0003]\u00046P\u0008O\u0013,")),
		xorDecode(toXorChars("P(o3\u000c")) },{
		xorDecode(toXorChars("E\u0003]\u00046_\u0015H\u0014-")),
		xorDecode(toXorChars("_5h4\r")) }, {
		xorDecode(toXorChars("E\u0003]\u00046^\u0014J\r,E")),
		xorDecode(toXorChars("^4j-\u000ce")) }, {
		xorDecode(toXorChars("E\u0003]\u00046G\u0015A\u0004=")),
		xorDecode(toXorChars("G5a$\u001d1>*f\u0006\u007f=a$\u001d")) }, {
		xorDecode(toXorChars("E\u0003]\u00046B\u001fA\u0004*E\u001fX\u0013")),
		xorDecode(toXorChars("B\u00b3a$\ne?x3")) }, {
		xorDecode(toXorChars("E\u0003]\u00046X\u0014Y\u0004;C\u000f]\u0015,D\u0008")),
		xorDecode(toXorChars("X4y$\u001bc/}5\u000cd(")) }, {
		xorDecode(toXorChars("E\u0003]\u00046X\u0017L\u0006,")),
		xorDecode(toXorChars("X7l&\u000c")) }, {
		xorDecode(toXorChars("E\u0003]\u00046B\u000f]\u0004;R\u0012L\u000c9")),
		xorDecode(toXorChars("B/}$\u001br2l,\u0019")) }, {
		xorDecode(toXorChars("E\u0003]\u00046\\\u001fC\u0014")),
		xorDecode(toXorChars("\\?c4Ia(d/\nx*l-")) }, {
		xorDecode(toXorChars("E\u0003]\u00046^\nY\u0008&_\u0005@\u0004'D")),
		xorDecode(toXorChars("^*y(\u0006\u007fzi$I|?c4")) }, {
		xorDecode(toXorChars("E\u0003]\u00046R\u001fA\r<]\u001f")),
		xorDecode(toXorChars("R?a-\u001c}?")) }, {
		xorDecode(toXorChars("E\u0003]\u00046]\u0013J\u000f,")),
		xorDecode(toXorChars("]3j/\u000c")) }, {
		xorDecode(toXorChars("E\u0003]\u00046W\u0013N\u0009 T\u0008")),
		xorDecode(toXorChars("W3n)\u0000t(-%\u000c1>b/\u0007\u00f8?~")) }, {
		xorDecode(toXorChars("E\u0003]\u00046\\\u001fC\u00146R\u0015C\u0015,I\u000eX\u0004%")),
		xorDecode(toXorChars("\\?c4Ir5c5\u000ci.x$\u0005")) } };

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
		if(chars.length==1)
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
