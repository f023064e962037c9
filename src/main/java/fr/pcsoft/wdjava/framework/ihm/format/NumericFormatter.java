package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDMonetaire;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.ihm.TextInputField;

import javax.swing.text.JTextComponent;

/**
 * Formateur pour le mode de saisie "Numerique".
 */
public class NumericFormatter implements InputFormatter {
	private String pattern = "";
	private int integerDigits = 0; // Nombre de chiffres avant la virgule
	private int decimalDigits = 0; // Nombre de chiffres après la virgule
	private int totalDigits = 0; // Nombre de chiffres dans le masque (espaces,
									// signes et virgules exclus)
	private boolean showPlus = false; // Signe + à l'affichage?
	private boolean grouping = false; // Virgule (partie décimale) dans le masque?
	private String regex = "";
	private boolean valid = true;
	private java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat("", new java.text.DecimalFormatSymbols(java.util.Locale.FRANCE)); // séparateurs des masques
	private String decimalPattern = "";

	private int firstDigitIndex = -1;
	private int zeroFractionDigits = 0; // Nombre de 0 après la virgule

	private TextInputField holder;
	private boolean monetary = false;
	private boolean forceInput = false;
	private boolean percent = false;

	public static boolean flag = false;

	public NumericFormatter(TextInputField holder, boolean bMonetary) {
		this.holder = holder;
		this.monetary = bMonetary;
	}

	/**
	 * Définir le schéma à utiliser pour le formatage.
	 * 
	 * @param pattern
	 *            Schéma à utiliser.
	 */
	public void setPattern(String pattern) {
		final boolean initialized = !this.pattern.equals("");
		this.integerDigits = 0;
		this.decimalDigits = 0;
		this.totalDigits = 0;
		this.showPlus = false;
		this.grouping = false;
		this.regex = "";
		this.valid = true;
		this.decimalFormat = new java.text.DecimalFormat("", new java.text.DecimalFormatSymbols(java.util.Locale.FRANCE));
		this.decimalPattern = "";
		this.firstDigitIndex = -1;
		this.zeroFractionDigits = 0;
		this.percent = false;
		if (pattern.equals(strings[0])) {
			pattern = strings[1];
		}
		this.pattern = pattern;
		parsePattern(this.pattern);
		// Si un masque existait déjà
		if (initialized) {
			this.holder.setValeur(this.holder.getValeur().getString());
		}
	}

	/**
	 * Découper le corps du masque.
	 */
	private void parsePattern(final String pattern) {
		final java.text.CharacterIterator it = new java.text.StringCharacterIterator(
				pattern);
		for (char ch = it.first(); it.getIndex() < it.getEndIndex(); ch = it
				.next()) {
			switch (ch) {
			case '9':
				if (this.firstDigitIndex == -1) {
					this.firstDigitIndex = it.getIndex();
				}
				if (!this.grouping) {
					this.integerDigits++;
				} else {
					this.decimalDigits++;
				}
				this.totalDigits++;
				break;
			case '0':
				if (this.firstDigitIndex == -1) {
					this.firstDigitIndex = it.getIndex();
				}
				if (!this.grouping) {
					this.integerDigits++;
				} else {
					this.zeroFractionDigits++;
					this.decimalDigits++;
				}
				this.totalDigits++;
				break;
			case '+':
				this.showPlus = true;
				break;
			case ',':
				this.grouping = true;
				break;
			case '%':
				// "%%" représente un caractère '%' littéral
				if (!(it.getIndex() < pattern.length() - 1 && pattern.charAt(it
						.getIndex() + 1) == '%')) {
					this.percent = true;
				} else {
					this.pattern = new java.lang.StringBuffer().append(
							this.pattern.substring(0, it.getIndex())).append(
							this.pattern.substring(it.getIndex() + 1,
									this.pattern.length())).toString();
					it.next();
				}
				break;
			}
		}
		if (this.totalDigits == 0) {
			this.regex = strings[4];
		} else {
			if (this.showPlus) {
				this.regex = strings[7];
				this.regex = new java.lang.StringBuffer().append(this.regex)
						.append(strings[8]).append(this.integerDigits).append(
								"}").toString();
			} else {
				this.regex = new java.lang.StringBuffer().append(strings[8])
						.append(this.integerDigits).append("}").toString();
			}
			if (this.grouping) {
				this.regex = new java.lang.StringBuffer().append(this.regex)
						.append(strings[6]).toString();
				this.regex = new java.lang.StringBuffer().append(this.regex)
						.append(strings[2]).append(this.decimalDigits).append(
								strings[5]).toString();
			}
		}
		this.decimalPattern = "";
		if (this.grouping) { // Si formatage de la partie décimale
			this.decimalPattern = new java.lang.StringBuffer().append(
					this.decimalPattern).append(strings[3]).toString();
		}
		this.decimalFormat.applyPattern(this.decimalPattern); // Application du
																// pattern
		this.decimalFormat.setGroupingSize(0); // Pas de formatage automatique
												// des milliers
		this.decimalFormat.setMaximumIntegerDigits(this.integerDigits); // Nombre
																		// de
																		// chiffres
																		// de
																		// la
																		// partie
																		// entière
		this.decimalFormat.setMinimumIntegerDigits(1); // 1 chiffre minimum
		if (this.grouping) {
			// Nombre de décimales minimum et maximum
			this.decimalFormat.setMinimumFractionDigits(this.decimalDigits
					- this.zeroFractionDigits);
			this.decimalFormat.setMaximumFractionDigits(this.decimalDigits);
		}
	}

	/**
	 * @see fr.pcsoft.wdjava.framework.ihm.format.InputFormatter#replaceText(javax.swing.text.JTextComponent,
	 *      java.lang.String, int, int)
	 */
	public String replaceText(JTextComponent comp, String newValue, int offset,
			int length) {
		this.forceInput = false;
		String ret = "";
		String text = "";
		try {
			ret = new java.lang.StringBuffer().append(
					comp.getText().substring(0, offset)).append(
					newValue).append(
					comp.getText().substring(offset + length,
							comp.getText().length())).toString();
		} catch (StringIndexOutOfBoundsException e) {
			return newValue;
		}
		ret = ret.replace(" ", ""); // separateurs de milliers du texte mis en forme
		if (!ret.matches(this.regex)) {
			this.valid = false;
			return ret = "";
		}
		this.valid = true;
		if (this.percent) {
			text = new WDReel(ret).opDiv(100).getString();
		} else {
			text = ret.replace(',', '.'); // la virgule saisie est le separateur decimal de la valeur
		}
		if (this.monetary) {
			this.holder.modifValeur(new WDMonetaire(text).getString());
		} else {
			this.holder.modifValeur(text);
		}
		return ret = newValue;
	}

	/**
	 * @see fr.pcsoft.wdjava.framework.ihm.format.InputFormatter#replaceTextChecked(javax.swing.text.JTextComponent,
	 *      java.lang.String, int, int, boolean, boolean)
	 */
	public String replaceTextChecked(JTextComponent comp, String newValue,
			int offset, int length, boolean allowFirstAccented, boolean force) {
		String text = "";
		if (offset < 0) {
			return newValue;
		}
		this.forceInput = force;
		String initialValue = filterFirstChar(newValue, allowFirstAccented);

		String ret = "";
		try {
			ret = new java.lang.StringBuffer().append(
					comp.getText().substring(0, offset)).append(initialValue)
					.append(
							comp.getText().substring(offset + length,
									comp.getText().length())).toString();
		} catch (StringIndexOutOfBoundsException e) {
			return initialValue;
		}
		if (!ret.matches(this.regex)) {
			this.valid = false;
			return "";
		}
		this.valid = true;
		if (this.percent) {
			text = new WDReel(ret).opDiv(100).getString();
		} else {
			text = ret.replace(',', '.'); // la virgule saisie est le separateur decimal de la valeur
		}
		if (this.monetary) {
			this.holder.modifValeur(new WDMonetaire(text).getString());
		} else {
			this.holder.modifValeur(text);
		}
		return initialValue;
	}

	/**
	 * Formate une valeur selon le schéma.
	 */
	public String formatValue(String value) {
		value = value.replace(',', '.');
		double dValue = 0;
		if (this.monetary) {
			dValue = new WDMonetaire(value).getDouble();
		} else {
			dValue = new WDChaine(value).getDouble();
		}
		String value2 = this.decimalFormat.format(dValue);
		int valueIndex;
		int valuePos;
		char maskChar;
		char valueChar;
		StringBuffer result = new java.lang.StringBuffer("");
		boolean endOfValue = false;
		String maskSign = "";
		if (dValue < 0) {
			maskSign = "-";
			value2 = value2.substring(1, value2.length());
		}
		// Formatage de la partie entière
		if (this.grouping) {
			valueIndex = this.pattern.indexOf(',') - 1;
			valuePos = value2.indexOf(',') - 1;
			if (valuePos < -1) {
				valuePos = value2.length() - 1;
			}
		} else {
			valueIndex = this.pattern.length() - 1;
			valuePos = value2.length() - 1;
		}
		endOfValue = (valuePos < 0);
		for (; valueIndex >= 0; valueIndex--) { // Parcours du schéma
			maskChar = this.pattern.charAt(valueIndex);
			valueChar = 0;
			if (!endOfValue) {
				valueChar = value2.charAt(valuePos);
			}
			if (!endOfValue && valueChar == '-') {
				// S'il y a un signe négatif à gauche
				valuePos--;
			}
			switch (maskChar) {
			case '0':
				if (!endOfValue) {
					result.insert(0, valueChar);
					valuePos--;
				} else {
					result.insert(0, '0');
				}
				break;
			case '9':
				if (!endOfValue) {
					result.insert(0, valueChar);
					valuePos--;
				}
				break;
			case ' ':
				if (!endOfValue || valueIndex < this.firstDigitIndex) {
					result.insert(0, ' ');
				}
				break;
			case '.':
				if (!endOfValue || valueIndex < this.firstDigitIndex) {
					result.insert(0, ' ');
				}
				break;
			case '+':
				result.insert(0, maskSign);
				break;
			default:
				result.insert(0, maskChar);
				break;
			}
			if (!endOfValue && valuePos < 0) {
				endOfValue = true;
				valuePos = 0;
			}
		}
		if (this.grouping) {
			// On ajoute la virgule
			valueIndex = this.pattern.indexOf(',') + 1;
			valuePos = value2.indexOf(',') + 1;
			if (valuePos == 0) {
				valuePos = value2.length();
			} else {
				result.append(',');
			}
			endOfValue = (valuePos >= value2.length());
			for (; valueIndex < this.pattern.length(); valueIndex++) {
				maskChar = this.pattern.charAt(valueIndex);
				valueChar = 0;
				if (!endOfValue) {
					valueChar = value2.charAt(valuePos);
				}
				switch (maskChar) {
				case '0':
				case '9':
					if (!endOfValue) {
						result.append(valueChar);
						valuePos++;
					}
					break;
				case ' ':
				case '.':
					result.append(' ');
					break;
				case '+':
					result.append(maskSign);
					break;
				default:
					result.append(maskChar);
					break;
				}
				if (!endOfValue && valuePos >= value2.length()) {
					endOfValue = true;
					valuePos = 0;
				}
			}
		}
		value2 = result.toString(); // Valeur formatée
		return value2;
	}

	/**
	 * Affecte la valeur au champ puis la formate. Renvoie une suite de '+' si
	 * la partie entière dépasse le schéma.
	 */
	public String formatAndSet(final String value) {
		double dVal = new WDChaine(value).getDouble();
		long lVal = 0;
		if (this.monetary) {
			this.holder.modifValeur(new WDMonetaire(value).getString());
		} else {
			if (dVal - (int) dVal == 0.0) {
				this.holder.modifValeur(new WDEntier(dVal).getString());
			} else {
				this.holder.modifValeur(new WDReel(dVal).getString());
			}
		}
		if (this.percent) {
			dVal *= 100;
		}
		lVal = (long) dVal;
		int nbDigits = this.integerDigits;
		if (this.showPlus && dVal < 0) {
			nbDigits++;
		}
		if (new java.lang.Long(lVal).toString().length() > nbDigits) {
			java.lang.StringBuffer ret = new java.lang.StringBuffer("");
			for (int i = 0; i < this.integerDigits; i++) {
				ret.append('+');
			}
			return ret.toString();
		}
		return formatValue(new StringBuffer().append("").append(dVal)
				.toString());
	}

	/**
	 * Ne garde que les chiffres, le premier signe '-' et la première virgule,
	 * puis formate le nombre obtenu.
	 */
	public String normalizeNumber(String value) {
		if (value.equals("")) {
			return this.decimalFormat.format(0.0);
		}
		boolean negativeFound = false;
		boolean decimalFound = false;
		boolean integerPart = true;
		java.lang.StringBuffer result = new java.lang.StringBuffer("");
		java.text.StringCharacterIterator it = new java.text.StringCharacterIterator(
				value);
		for (char valueChar = it.first(); it.getIndex() < it.getEndIndex(); valueChar = it
				.next()) {
			if (java.lang.Character.isDigit(valueChar)) {
				result.append(valueChar);
			} else {
				if (valueChar == '-' && !negativeFound) {
					result.append(valueChar);
					negativeFound = true;
				} else {
					if (valueChar == ',' && !decimalFound) {
						result.append('.');
						decimalFound = true;
						integerPart = false;
					}
				}
			}
		}
		String ret = "";
		try {
			if (!integerPart) {
				double v = java.lang.Double.parseDouble(result.toString());
				ret = this.decimalFormat.format(v);
			} else {
				long v = java.lang.Long.parseLong(result.toString());
				ret = this.decimalFormat.format(v);
			}
			return ret;
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * Indique si le schéma a une partie décimale ou un pourcentage.
	 */
	public boolean hasGroupingOrPercent() {
		return (this.grouping || this.percent);
	}

	/**
	 * @see fr.pcsoft.wdjava.framework.ihm.format.InputFormatter#isValid()
	 */
	public boolean isValid() {
		return this.valid;
	}

	/**
	 * Ignore la saisie si son premier caractère fait partie des caractères
	 * filtrés.
	 */
	private String filterFirstChar(final String value, final boolean filter) {
		if (!filter && !this.forceInput && value.length() > 0) {
			switch (value.charAt(0)) {
			case '-':
				if (this.showPlus) {
					return "";
				}
			case '_':
			case 'é':
			case '\'':
			case '"':
			case '(':
			case '&':
			case 'è':
			case 'ç':
			case 'à':
				return "";
			}
		}
		return value;
	}

	private static String[] strings = {
			xorString(xorChars("")),
			xorString(xorChars("\u0016\u000c\u001f</\u0004\u000c\u001f</\u0004\u0019\u001f<")),
			xorString(xorChars("f\u0005\u000b<KF\u0005\n")),
			xorString(xorChars("\r\u001b\u0016")),
			xorString(xorChars("\u0010\n}5;\u0004h\u000c-M\u0013\u0019{^&\u0010\u000c{/?\u0002")),
			xorString(xorChars("@\u001c\u0019")),
			xorString(xorChars("\u0015n\u0008)K")),
			xorString(xorChars("f\u001e\u000bX)")),
			xorString(xorChars("f\u0005\u000b<KF\u0005\n")) };

	private static char[] xorChars(final String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x16; // XOR du premier caractere
		}
		return chars;
	}

	private static String xorString(final char[] a) {
		char[] rc = a;
		int keyIndex = 0;
		int lim = rc.length;
		for (int i = 0; i < lim; ++i) {
			int key;
			switch (keyIndex) {
			case 0:
				key = (int) '=';
				break;
			case 1:
				key = (int) '5';
				break;
			case 2:
				key = (int) '&';
				break;
			case 3:
				key = (int) '\05';
				break;
			default:
				key = (int) '\26';
				break;
			}
			rc[i] ^= key;
			keyIndex = (keyIndex + 1) % 5;
		}
		return new String(rc).intern();
	}

}
