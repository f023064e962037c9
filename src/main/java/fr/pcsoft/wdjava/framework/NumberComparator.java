package fr.pcsoft.wdjava.framework;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Comparaison tolerante des reels : deux reels sont egaux s'ils ont les memes
 * 15 chiffres significatifs (precision d'affichage d'un reel WLangage).<br>
 */
public class NumberComparator {

	private static final MathContext PRECISION = new MathContext(15);

	/**
	 * @return <code>true</code> si les deux nombres sont egaux a 15 chiffres significatifs pres.
	 */
	public static boolean compare(double p_d1, double p_d2) {
		if (p_d1 == p_d2) {
			return true;
		}
		if (Double.isNaN(p_d1) || Double.isNaN(p_d2) || Double.isInfinite(p_d1) || Double.isInfinite(p_d2)) {
			return false;
		}
		return new BigDecimal(p_d1).round(PRECISION).compareTo(new BigDecimal(p_d2).round(PRECISION)) == 0;
	}
}
