/*
 * Holds a WLangage 8-byte integer in a Java long and implements its conversions, arithmetic and
 * comparisons. Each operator first unwraps its operand with getValeur(), then picks the result
 * type from the operand's nature: strings and time values concatenate, reals give WDReel, monetary
 * values give WDMonetaire, and the rest stay WDEntier8. Unsupported operands go to erreurOperateur
 * from WDObjet, and the method returns null after it. opInc and opDec change this object in place,
 * while the other operators build a new value.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.math.BigDecimal;

/**
 * Type WLangage entier sur 8 octets (long Java).<br>
 */
public class WDEntier8 extends WDObjetChaine {

	/** Cle du message "division par zero" (bundle des erreurs) */
	static final String ERR_DIVISION_ZERO = "ERR_DIVISION_ZERO";

	/**
	 * Nombre entier contenu dans l'objet
	 */
	long value;

	public WDEntier8() {
		value = 0;
	}

	public WDEntier8(long p_valeur) {
		value = p_valeur;
	}

	public WDEntier8(WDObjet p_valeur) {
		super(p_valeur);
	}

	public void setValeur(WDObjet p_valeur) {
		// Unwraps the source and converts it through its getLong, so a type with no such
		// conversion raises the WLangage conversion error from WDObjet.getLong.
		value = p_valeur.getValeur().getLong();
	}

	public void setValeur(int p_valeur) {
		value = p_valeur;
	}

	public String getNomType() {
		return WDMSG.getFormattedTitle(TYPE_ENTIER8);
	}

	public int getTypeVar() {
		// 9 is the entier8 code in the table documented on WDObjet.getTypeVar.
		return 9;
	}

	public boolean isEntier() {
		return true;
	}

	public boolean isNumerique() {
		return true;
	}

	public String getString() {
		return Long.toString(value);
	}

	public int getInt() {
		// The narrowing cast keeps only the low 32 bits: 4294967297 (2^32 + 1) gives 1.
		return (int) value;
	}

	public long getLong() {
		return value;
	}

	public double getDouble() {
		return value;
	}

	public boolean getBoolean() {
		return value != 0;
	}

	public String getDate() {
		// Dates and times reuse the WDEntier conversion on getInt, so values beyond the int range
		// go through the same 32-bit cut first.
		return new WDEntier(getInt()).getDate();
	}

	public String getHeure() {
		return new WDEntier(getInt()).getHeure();
	}

	public BigDecimal getMonetaire() {
		return BigDecimal.valueOf(value);
	}

	public boolean isNull() {
		// Zero counts as Null, so isNull and isNotNull follow the numeric value rather than
		// WDObjet.isValeurNull.
		return value == 0;
	}

	public boolean isNotNull() {
		return value != 0;
	}

	public WDObjetChaine opPlus(WDObjet p_valeur) {
		WDObjet valeur = p_valeur.getValeur();
		// Checked before the numeric cases, so 12 + "ab" gives the string "12ab".
		if (valeur.isChaine() || valeur.isDate() || valeur.isHeure() || valeur.isDateHeure()) {
			return new WDChaine(getString() + valeur.getString());
		} else if (valeur.isReel()) {
			return new WDReel(value + valeur.getDouble());
		} else if (valeur.isMonetaire()) {
			return new WDMonetaire(valeur.getMonetaire().add(getMonetaire()));
		}
		// Any other operand is read through getLong, and the long sum wraps on overflow as Java
		// arithmetic does.
		return new WDEntier8(value + valeur.getLong());
	}

	public WDObjetChaine opMoins(WDObjet p_valeur) {
		WDObjet valeur = p_valeur.getValeur();
		if (valeur.isEntier() || valeur.isBooleen()) {
			return new WDEntier8(value - valeur.getLong());
		} else if (valeur.isReel()) {
			return new WDReel(value - valeur.getDouble());
		} else if (valeur.isMonetaire()) {
			return new WDMonetaire(getMonetaire().subtract(valeur.getMonetaire()));
		}
		erreurOperateur("-", valeur);
		return null;
	}

	public WDObjetChaine opMult(WDObjet p_valeur) {
		WDObjet valeur = p_valeur.getValeur();
		if (valeur.isEntier() || valeur.isBooleen()) {
			return new WDEntier8(value * valeur.getLong());
		} else if (valeur.isReel()) {
			return new WDReel(value * valeur.getDouble());
		} else if (valeur.isMonetaire()) {
			return new WDMonetaire(getMonetaire().multiply(valeur.getMonetaire()));
		}
		erreurOperateur("*", valeur);
		return null;
	}

	public WDObjetChaine opDiv(WDObjet p_valeur) {
		WDObjet valeur = p_valeur.getValeur();
		if (valeur.isEntier() || valeur.isBooleen() || valeur.isReel() || valeur.isMonetaire()) {
			// The zero test uses the double value, so any accepted operand whose double is 0
			// raises the division error.
			if (valeur.getDouble() == 0) {
				WDAPIJava.lancerErreur(WDMSG.getFormattedError(ERR_DIVISION_ZERO));
				return null;
			}
			if (valeur.isMonetaire()) {
				return new WDMonetaire(value / valeur.getDouble());
			}
			// Division is done in double, so 7 / 2 yields the real 3.5 rather than 3.
			return new WDReel(value / valeur.getDouble());
		}
		erreurOperateur("/", valeur);
		return null;
	}

	public WDObjetChaine opMod(WDObjet p_valeur) {
		WDObjet valeur = p_valeur.getValeur();
		if (valeur.isEntier() || valeur.isReel() || valeur.isMonetaire()) {
			// The divisor is read with getLong for both the zero test and the modulo, so the check
			// matches the value actually used.
			if (valeur.getLong() == 0) {
				WDAPIJava.lancerErreur(WDMSG.getFormattedError(ERR_DIVISION_ZERO));
				return null;
			}
			return new WDEntier8(value % valeur.getLong());
		}
		erreurOperateur("%", valeur);
		return null;
	}

	public WDObjetChaine opMoinsUnaire() {
		return new WDEntier8(-value);
	}

	public WDObjetChaine opInc() {
		// Returns this same object, unlike opMoinsUnaire, which returns a new value.
		value++;
		return this;
	}

	public WDObjetChaine opDec() {
		value--;
		return this;
	}

	/**
	 * Compare l'entier a une autre valeur.
	 * @return negatif, 0 ou positif comme {@link Comparable#compareTo(Object)}.
	 */
	protected int comparer(WDObjet p_valeur, String p_operateur) {
		WDObjet valeur = p_valeur.getValeur();
		if (valeur.isChaine()) {
			// Against a string the comparison is textual: 10 compared to "9" is negative because
			// '1' sorts before '9'.
			return getString().compareTo(valeur.getString());
		}
		if (valeur.isEntier() || valeur.isBooleen()) {
			return Long.compare(value, valeur.getLong());
		}
		if (valeur.isReel() || valeur.isMonetaire()) {
			// When NumberComparator.compare reports the two doubles as equal, 0 is returned;
			// otherwise the order comes from Double.compare.
			if (NumberComparator.compare(getDouble(), valeur.getDouble())) {
				return 0;
			}
			return Double.compare(getDouble(), valeur.getDouble());
		}
		erreurOperateur(p_operateur, valeur);
		// Returned after the error so that callers such as opEgal still receive an int.
		return 0;
	}
}
