package fr.pcsoft.wdjava.framework.ihm.format;

import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;

import javax.swing.text.JTextComponent;

/**
 * Formateur pour le mode de saisie "Masque".
 */
public class MaskedFormatter implements InputFormatter {
	private javax.swing.text.MaskFormatter maskFormatter = new javax.swing.text.MaskFormatter();
	private int mode = 0;
	private boolean valid = true;
	private boolean forceInput = false;

	private String lastValue = "";
	private int minLength = 0;
	private int maxLength = 0;

	public MaskedFormatter() {
	}
	
	/**
	 * @param mode Mode de formatage
	 */
	public MaskedFormatter(final int mode) {
		this.mode = mode;
	}

	/**
	 * Réinitialise la dernière valeur entrée ; le schéma reçu est ignoré.
	 * 
	 * @param value
	 *            Schéma (non utilisé)
	 */
	public void setPattern(final String value) {
		this.lastValue = "";

	}
	
	/**
	 * @see fr.pcsoft.wdjava.framework.ihm.format.InputFormatter#replaceText(
	 *javax.swing.text.JTextComponent, java.lang.String, int, int)
	 */
	public String replaceText(final JTextComponent comp, final String newValue,
			final int offset, final int length) {
		return replaceTextChecked(comp, newValue, offset, length, false, false);
	}
	
	/**
	 * @see fr.pcsoft.wdjava.framework.ihm.format.InputFormatter#replaceTextChecked(
	 *javax.swing.text.JTextComponent, java.lang.String, int, int,
	 *          boolean, boolean)
	 */
	public String replaceTextChecked(JTextComponent comp, String newValue,
			int offset, int length, boolean allowFirstAccented, boolean force) {
		this.valid = true;
		this.forceInput = force;
		if (this.mode == 0) {
			return newValue;
		}
		String result = "";
		switch (this.mode) {
		case 0:
			result = newValue;
			this.valid = true;
			break;
		case 1:
			if (offset == 0) {
				if (newValue != null && newValue.length() > 0) {
					result = new java.lang.StringBuffer().append(
							java.lang.Character.toUpperCase(newValue
									.charAt(0))).append(
							newValue.substring(1, newValue.length()))
							.toString();
				} else {
					result = "";
				}
			} else {
				result = newValue;
			}
			this.valid = true;
			break;
		case 2:
			result = newValue.toUpperCase();
			this.valid = true;
			break;
		case 3:
			result = newValue.toLowerCase();
			this.valid = true;
			break;
		case 4:
			result = formatAccented(newValue, allowFirstAccented); // If
																	// not
																	// valid,
																	// "" or newValue is returned
			break;
		case 5:
			result = formatDigits(
					filterFirstChar(newValue, allowFirstAccented),
					allowFirstAccented);
			break;
		case 6:
			result = formatAlphaAccentFree(newValue, allowFirstAccented);
			break;
		case 7:
			result = formatAccented(newValue, allowFirstAccented).toUpperCase();
			break;
		case 8:
			result = formatAlphaAccentFree(newValue, allowFirstAccented)
					.toUpperCase();
			break;
		case 9:
			result = formatAlphanumeric(newValue, allowFirstAccented);
			break;
		case 10:
			result = formatSpaced(newValue, allowFirstAccented);
			break;
		case 11:
			// Traitement en modification, on verifie toute la valeur
			result = formatMatchingInput(new StringBuffer().append(
					comp.getText().substring(0, offset)).append(newValue)
					.append(
							comp.getText().substring(offset + length,
									comp.getText().length())).toString(),
					newValue, allowFirstAccented);
			break;
		case 12:
			result = formatMatchingInput(new StringBuffer().append(
					comp.getText().substring(0, offset)).append(newValue)
					.append(
							comp.getText().substring(offset + length,
									comp.getText().length())).toString(),
					newValue, allowFirstAccented);
			break;
		case 13:
			result = formatUpperMatching(new StringBuffer().append(
					comp.getText().substring(0, offset)).append(newValue)
					.append(
							comp.getText().substring(offset + length,
									comp.getText().length())).toString(),
					newValue, allowFirstAccented);
			break;
		case 14:
			result = formatUpperMatching(new StringBuffer().append(
					comp.getText().substring(0, offset)).append(newValue)
					.append(
							comp.getText().substring(offset + length,
									comp.getText().length())).toString(),
					newValue, allowFirstAccented).toUpperCase();
			break;
		case 15:
			result = formatLetters(newValue, allowFirstAccented);
			break;
		case 16:
			result = formatNoSpaces(newValue, allowFirstAccented);
			break;
		case 17:
			result = formatPatternMatching(new StringBuffer().append(
					comp.getText().substring(0, offset)).append(newValue)
					.append(
							comp.getText().substring(offset + length,
									comp.getText().length())).toString(),
					newValue, allowFirstAccented);
			break;
		case 18:
			result = WDAPIChaine.supprimerAccent(newValue).toUpperCase();
			this.valid = true;
			break;
		case 19:
			result = formatUpperAccentFree(newValue, allowFirstAccented);
			break;
		case 20:
			result = formatUpperAccentFree(newValue, allowFirstAccented).toUpperCase();
			break;
		default:
			result = newValue;
			break;
		}
		return result;
	}
	
	/**
	 * Définir le mode de formatage (de 0 à 20, sinon 0).
	 * @param mode Mode de formatage
	 */
	public void setMode(final int mode) {
		this.mode = (mode>=0 && mode<=20? mode : 0);
	}
	
	/**
	 * @see fr.pcsoft.wdjava.framework.ihm.format.InputFormatter#isValid()
	 */
	public boolean isValid() {
		return this.valid;
	}

	/**
	 * Contrôle de la valeur sans accents par expression régulière.
	 */
	private String formatAccented(final String value, final boolean filter) {
		String supprimerAccent = "";
		supprimerAccent = WDAPIChaine.supprimerAccent(value);
		boolean regexResult = supprimerAccent
				.matches(strings[13]);
		return selectValue(regexResult, value, filter);
	}

	/**
	 * Contrôle de la valeur sans accents par expression régulière.
	 */
	private String formatAlphaAccentFree(final String value, final boolean filter) {
		String supprimerAccent = "";
		supprimerAccent = WDAPIChaine.supprimerAccent(value);
		boolean regexResult = supprimerAccent
				.matches(strings[0]);
		return selectValue(regexResult, value, filter);
	}

	/**
	 * Contrôle de la valeur sans accents par expression régulière.
	 */
	private String formatUpperAccentFree(final String value, final boolean filter) {
		String supprimerAccent = "";
		supprimerAccent = WDAPIChaine.supprimerAccent(value);
		boolean regexResult = supprimerAccent
				.matches(strings[12]);
		return selectValue(regexResult, value, filter);
	}

	/**
	 * Contrôle de la valeur par expression régulière.
	 */
	private String formatDigits(final String value, final boolean filter) {
		boolean regexResult = value.matches(strings[1]);
		return selectValue(regexResult, value, filter);
	}

	/**
	 * Contrôle de la valeur par expression régulière.
	 */
	private String formatLetters(final String value, final boolean filter) {
		boolean regexResult = value.matches(strings[16]);
		return selectValue(regexResult, value, filter);
	}

	/**
	 * Contrôle de la valeur par expression régulière.
	 */
	private String formatAlphanumeric(final String value, final boolean filter) {
		boolean regexResult = value.matches(strings[3]);
		return selectValue(regexResult, value, filter);
	}

	/**
	 * Contrôle de la valeur par expression régulière.
	 */
	private String formatSpaced(final String value, final boolean filter) {
		boolean regexResult = value.matches(strings[15]);
		return selectValue(regexResult, value, filter);
	}

	/**
	 * Contrôle de la valeur par expression régulière.
	 */
	private String formatNoSpaces(final String value, final boolean filter) {
		boolean regexResult = value.matches(strings[14]);
		return selectValue(regexResult, value, filter);
	}

	/**
	 * Contrôle du texte complet par expression régulière.
	 */
	private String formatMatchingInput(String value, final String newValue,
			final boolean filter) {
		boolean regexResult = value.matches(strings[11]);
		return selectValue(regexResult, newValue, filter);
	}

	/**
	 * Contrôle du texte complet par expression régulière.
	 */
	private String formatMatchingAll(String value, String newValue, boolean filter) {
		return selectValue(value.matches(strings[11]), newValue, filter);
	}

	/**
	 * Contrôle du texte complet sans accents par expression régulière.
	 */
	private String formatUpperMatching(final String value, final String newValue,
			final boolean filter) {
		String supprimerAccent = "";
		supprimerAccent = WDAPIChaine.supprimerAccent(value);
		boolean regexResult = supprimerAccent
				.matches(strings[2]);
		return selectValue(regexResult, newValue, filter);
	}

	/**
	 * Contrôle du texte complet par une expression régulière composée.
	 */
	private String formatPatternMatching(final String value, final String newValue,
			final boolean filter) {
		StringBuffer sRegexAdjust = new StringBuffer();
		sRegexAdjust.append(strings[7]).append(
				strings[6]).append("").append("")
				.append("").append("")
				.append("").append(strings[10])
				.append(strings[8]).append(" ").append(
						"");
		StringBuffer regex = new StringBuffer();
		regex.append(strings[9]).append(sRegexAdjust.toString())
				.append(strings[5]).append(
						strings[4]).append(strings[9]).append(
						sRegexAdjust.toString()).append(strings[5]);
		boolean regexResult = value.matches(regex.toString());
		return selectValue(regexResult, newValue, filter);
	}

	public int getMinLength() {
		return this.minLength;
	}

	public int getMaxLength() {
		return this.maxLength;
	}

	/**
	 * @param regexResult Résultat du filtrage
	 * @param newValue Texte entré
	 * @param filter Si vrai, le texte est conservé et seule la validité est mise à jour ;
	 * sinon un texte refusé est remplacé par une chaîne vide
	 * @return Texte retenu
	 */
	private String selectValue(final boolean regexResult, final String newValue, final boolean filter) {
		String ret = "";
		if (filter) {
			if (!regexResult) {
				ret = newValue;
				this.valid = false;
			} else {
				ret = newValue;
				this.valid = true;
			}
		} else {
			if (!regexResult) {
				ret = "";
			} else {
				ret = newValue;
			}
			this.valid = true;
		}
		return ret;
	}

	/**
	 * Ignore la saisie si son premier caractère fait partie des caractères
	 * filtrés.
	 */
	private String filterFirstChar(final String value, final boolean filter) {
		if (!filter && !this.forceInput && value.length() > 0) {
			switch (value.charAt(0)) {
			case '_':
			case 'é':
			case '\'':
			case '"':
			case '(':
			case '&':
			case 'è':
			case 'ç':
			case 'à':
			case '-':
				return "";
			}
		}
		return value;
	}

	private static String[] strings = {
			xorString(xorChars("lo:)j\u001aTJy")),
			xorString(xorChars("l>:jv\u001d")),
			xorString(xorChars("lo:)j\u001aT'~\u0012\u0017S=")),
			xorString(xorChars("lo:)j\u001aT'~\u0012j$")),
			xorString(xorChars("w1")),
			xorString(xorChars("j$")),
			xorString(xorChars("v#M")),
			xorString(xorChars("V#m")),
			xorString(xorChars("h K~")),
			xorString(xorChars("G")),
			xorString(xorChars("\u0007#.")),
			xorString(xorChars("l>:j\u000bj$")),
			xorString(xorChars("lo:)j\u001aT7\u000e\u0001")),
			xorString(xorChars("lo:)j\u001aT0sw\u001aS=")),
			xorString(xorChars("k]=")),
			xorString(xorChars("lo:)j\u001aT'~\u0012\u0017S=")),
			xorString(xorChars("k~l\u001fV\u001d")) };

	private static char[] xorChars(final String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= '+'; // XOR du premier caractere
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
				key = (int) '7';
				break;
			case 1:
				key = (int) '\16';
				break;
			case 2:
				key = (int) '\27';
				break;
			case 3:
				key = (int) 'S';
				break;
			default:
				key = (int) '+';
				break;
			}
			rc[i] ^= key;
			keyIndex = (keyIndex + 1) % 5;
		}
		return new String(rc).intern();
	}
}
