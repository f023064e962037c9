package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Utilitaire de formatage de nombres.
 */
class NumberFormatter {
	private static String formatErrorMessage = decodeStrings(xorChars(" y-9\u001d*y2'\u000f:g>4\u001c ~-"));

	private static String formatRadix(boolean _justificationGauche, boolean _signePlus, boolean _remplissageZeros, int largeurFormatChiffresLocal,
			int chiffresApresVirgule, boolean ajouterSeparateursMilliers, double _valeurNombre, int base) {
		String resultat = "";
		if (base == 10) {
			resultat = Long.toString(StrictMath.abs((long) _valeurNombre), base);
		}
		else {
			if (base == 16) {
				resultat = Long.toHexString((long) _valeurNombre);
			}
			else {
				if (base == 8) {
					resultat = Long.toOctalString((long) _valeurNombre);
				}
			}
		}

		int longueur = resultat.length();
		if (base == 10) {
			if (_signePlus || _valeurNombre < 0.0D) {
				++longueur;
			}

			if (ajouterSeparateursMilliers) {
				String groupes = "";
				double nbGroupes = StrictMath.ceil((double) resultat.length() / 3.0D);

				for (int indexGroupe = 0; indexGroupe < nbGroupes; ++indexGroupe) {
					int debut = resultat.length() - 3 * (indexGroupe + 1);
					if (debut < 0) {
						debut = 0;
					}

					groupes = resultat.substring(debut, resultat.length() - 3 * indexGroupe) + " " + groupes;
					++longueur;
				}

				resultat = groupes.substring(0, groupes.length()).trim();
				--longueur;
			}
		}

		if (longueur < largeurFormatChiffresLocal) {
			if (_justificationGauche) {
				while (longueur < largeurFormatChiffresLocal) {
					resultat = resultat + " ";
					++longueur;
				}
			}
			else {
				if (_remplissageZeros) {
					while (longueur < largeurFormatChiffresLocal) {
						if (ajouterSeparateursMilliers && (resultat.length() + 1) % 4 == 0) {
							resultat = " " + resultat;
						}
						else {
							resultat = "0" + resultat;
						}

						++longueur;
					}
				}
				else {
					while (longueur < largeurFormatChiffresLocal) {
						resultat = " " + resultat;
						++longueur;
					}
				}
			}
		}

		// si l'entier est signé et que le signe '+' doit être montré, ou que l'entier est négatif
		if ((_signePlus || _valeurNombre < 0.0D) && base == 10) {
			int indexSigne;
			for (indexSigne = 0; resultat.charAt(indexSigne) == 32 && indexSigne < longueur; ++indexSigne) {
			}

			//Déclaration de variables
			String signe;

			signe = "+";

			if (_valeurNombre < 0.0D) {
				signe = "-";
			}

			resultat = resultat.substring(0, indexSigne) + signe + resultat.substring(indexSigne, resultat.length());
		}
		else {
			if (base != 10 && _valeurNombre < 0.0D && largeurFormatChiffresLocal > 0) {
				resultat = resultat.substring(resultat.length() - largeurFormatChiffresLocal, resultat.length());
			}
		}

		return resultat;
	}

	private static String formatSigned(boolean _justificationGauche, boolean _signePlus, boolean _remplissageZeros, int largeurFormatChiffresLocal,
			int chiffresApresVirgule, boolean ajouterSeparateursMilliers, double _valeurNombre) {
		return formatRadix(_justificationGauche, _signePlus, _remplissageZeros, largeurFormatChiffresLocal, chiffresApresVirgule,
				ajouterSeparateursMilliers, _valeurNombre, 10);
	}

	private static String formatHex(boolean _justificationGauche, boolean _signePlus, boolean _remplissageZeros, int largeurFormatChiffresLocal,
			int chiffresApresVirgule, boolean ajouterSeparateursMilliers, double _valeurNombre) {
		return formatRadix(_justificationGauche, _signePlus, _remplissageZeros, largeurFormatChiffresLocal, chiffresApresVirgule,
				ajouterSeparateursMilliers, _valeurNombre, 16);
	}

	private static String formatOctal(boolean _justificationGauche, boolean _signePlus, boolean _remplissageZeros, int largeurFormatChiffresLocal,
			int chiffresApresVirgule, boolean ajouterSeparateursMilliers, double _valeurNombre) {
		return formatRadix(_justificationGauche, _signePlus, _remplissageZeros, largeurFormatChiffresLocal, chiffresApresVirgule,
				ajouterSeparateursMilliers, _valeurNombre, 8);
	}

	///
	/// Notation scientifique
	///
	private static String formatScientific(boolean _justificationGauche, boolean _signePlus, boolean _remplissageZeros, int largeurFormatChiffresLocal,
			int chiffresApresVirgule, boolean ajouterSeparateursMilliers, double _valeurNombre) {
		int exposant = (int) StrictMath.floor(StrictMath.log10(StrictMath.abs(_valeurNombre)));

		if (exposant == Integer.MIN_VALUE) {
			exposant = 0;
		}

		double puissance = StrictMath.pow(10.0D, (double) exposant);
		// mantisse arrondie à 10 : elle devient 1 et l'exposant augmente
		if (StrictMath.round(StrictMath.abs(_valeurNombre) / puissance * StrictMath.pow(10.0D, (double) chiffresApresVirgule))
				>= 10.0D * StrictMath.pow(10.0D, (double) chiffresApresVirgule)) {
			puissance = StrictMath.pow(10.0D, (double) ++exposant);
		}
		// largeur restante pour la mantisse
		int largeurMantisse = largeurFormatChiffresLocal;
		largeurMantisse -= 2;
		if (StrictMath.abs(exposant) < 10) {
			--largeurMantisse;
		}

		String mantisse = formatFixed(_justificationGauche, _signePlus, _remplissageZeros, largeurMantisse - ("" + StrictMath.abs(exposant)).length(),
				chiffresApresVirgule, ajouterSeparateursMilliers, _valeurNombre / puissance);

		do {
			if (mantisse.charAt(mantisse.length() - 1) != 32) {
				break;
			}

			mantisse = mantisse.substring(0, mantisse.length() - 1);
		}
		while (true);

		//Déclaration de variables
		String resultat;
		resultat = mantisse + (exposant >= 0 ? "e+" : "e-");
		if (StrictMath.abs(exposant) < 10) {
			resultat += "0";
		}

		resultat += StrictMath.abs(exposant);
		//Si la chaine retour est inférieure à la taille demandée par l'utilisateur
		while (resultat.length() < largeurFormatChiffresLocal) {
			//alors on complète par devant ou par derrière en fonction de la justification
			if (_justificationGauche) {
				//On créer une nouvelle chaine contenant la precédente suivi d'un espace
				resultat = resultat + " ";
			}
			else {
				//On recréer une chaine composée d'un espace suivi de la chaine précédente
				resultat = " " + resultat;
			}
		}

		return resultat;
	}

	/// <summary>
	/// Formatte un reel au format virgule en suivant la chaine de formatage
	/// </summary>
	/// <param name="_justificationGauche">if set to <c>true</c> [_justification gauche].</param>
	/// <param name="_signePlus">if set to <c>true</c> [_signe plus].</param>
	/// <param name="_remplissageZeros">if set to <c>true</c> [_remplissage zeros].</param>
	/// <param name="largeurFormatChiffresLocal">The largeur format chiffres local.</param>
	/// <param name="chiffresApresVirgule">The chiffres apres virgule.</param>
	/// <param name="ajouterSeparateursMilliers">if set to <c>true</c> [ajouter separateurs milliers].</param>
	/// <param name="_valeurNombre">The _valeur nombre.</param>
	/// <returns>String.</returns>
	private static String formatFixed(boolean _justificationGauche, boolean _signePlus, boolean _remplissageZeros, int largeurFormatChiffresLocal,
			int chiffresApresVirgule, boolean ajouterSeparateursMilliers, double _valeurNombre) {
		double valeur = _valeurNombre;

		//partie décimale arrondie
		String partieDecimaleTexte = java.math.BigDecimal.valueOf(StrictMath.round((StrictMath.abs(_valeurNombre) - StrictMath.floor(StrictMath.abs(_valeurNombre)))
				* StrictMath.pow(10.0D, (double) chiffresApresVirgule)) / StrictMath.pow(10.0D, (double) chiffresApresVirgule)).toPlainString();
		// retenue : la partie décimale arrondie vaut 1
		if (partieDecimaleTexte.startsWith("1"))
			valeur = StrictMath.signum(_valeurNombre) * (StrictMath.floor(StrictMath.abs(_valeurNombre)) + 1);

		String decimales = partieDecimaleTexte.substring(2, partieDecimaleTexte.length());

		//Formattage de la partie entière
		String resultat = formatSigned(_justificationGauche, _signePlus, _remplissageZeros, largeurFormatChiffresLocal - (chiffresApresVirgule + 1),
				chiffresApresVirgule, ajouterSeparateursMilliers, valeur);

		if (_justificationGauche) {
			//on supprime les espaces de fin
			while (resultat.charAt(resultat.length() - 1) == 32) {
				//suppression du caractère dans la chaine
				resultat = resultat.substring(0, resultat.length() - 1);
			}
		}

		while (resultat.charAt(0) == 32) {
			//suppression du caractère dans la chaine
			resultat = resultat.substring(1);
		}
		//ajout de la partie décimale
		if (chiffresApresVirgule > 0) {
			String tempStr = resultat + ".";
			while (decimales.length() < chiffresApresVirgule) {
				decimales += "0";
			}

			//ajout de la partie décimale
			resultat = tempStr + decimales.substring(0, chiffresApresVirgule);
		}

		//Complétion de la chaine jusqu'à avoir la taille demandée
		while (resultat.length() < largeurFormatChiffresLocal) {
			//si la justification est à gauche, on rajoute un caractère à la fin
			if (_justificationGauche) {
				resultat += (_remplissageZeros ? "0" : " ");
			}
			else {
				//sinon on rajoute un caractère au début
				resultat = (_remplissageZeros ? "0" : " ") + resultat;
			}
		}
		//retour de la chaine résultat
		return resultat;
	}

	private static String formatInteger(boolean _justificationGauche, boolean _signePlus, boolean _remplissageZeros, int largeurFormatChiffresLocal,
			int chiffresApresVirgule, boolean ajouterSeparateursMilliers, double _valeurNombre) {
		return formatSigned(_justificationGauche, _signePlus, _remplissageZeros, largeurFormatChiffresLocal, chiffresApresVirgule,
				ajouterSeparateursMilliers, _valeurNombre);
	}

	///
	/// Notation scientifique
	///
	private static String formatScientificAlt(boolean _justificationGauche, boolean _signePlus, boolean _remplissageZeros, int largeurFormatChiffresLocal,
			int chiffresApresVirgule, boolean ajouterSeparateursMilliers, double _valeurNombre) {
		return formatScientific(_justificationGauche, _signePlus, _remplissageZeros, largeurFormatChiffresLocal, chiffresApresVirgule,
				ajouterSeparateursMilliers, _valeurNombre);
	}

	private static String formatOctalAlt(boolean _justificationGauche, boolean _signePlus, boolean _remplissageZeros, int largeurFormatChiffresLocal,
			int chiffresApresVirgule, boolean ajouterSeparateursMilliers, double _valeurNombre) {
		return formatOctal(_justificationGauche, _signePlus, _remplissageZeros, largeurFormatChiffresLocal, chiffresApresVirgule,
				ajouterSeparateursMilliers, _valeurNombre);
	}

	private static String formatHexUpper(boolean _justificationGauche, boolean _signePlus, boolean _remplissageZeros, int largeurFormatChiffresLocal,
			int chiffresApresVirgule, boolean ajouterSeparateursMilliers, double _valeurNombre) {
		return formatHex(_justificationGauche, _signePlus, _remplissageZeros, largeurFormatChiffresLocal, chiffresApresVirgule, ajouterSeparateursMilliers,
				_valeurNombre).toUpperCase();
	}

	///
	/// Nombre réel à virgule
	///
	private static String formatFixedAlt(boolean _justificationGauche, boolean _signePlus, boolean _remplissageZeros, int largeurFormatChiffresLocal,
			int chiffresApresVirgule, boolean ajouterSeparateursMilliers, double _valeurNombre) {
		return formatFixed(_justificationGauche, _signePlus, _remplissageZeros, largeurFormatChiffresLocal, chiffresApresVirgule,
				ajouterSeparateursMilliers, _valeurNombre);
	}

	private static String applyFormat(double val, String format) throws WDException {
		//Déclaration de variables
		boolean justificationGauche;
		boolean signePlus;
		boolean remplissageZeros;
		int largeurParDefaut;
		int decimalesParDefaut;
		char endChar;

		//Traitement
		justificationGauche = false;

		signePlus = false;

		remplissageZeros = false;

		largeurParDefaut = 0;

		decimalesParDefaut = 0;

		endChar = 'f';

		boolean includeSeps = false;
		int decSpotNum = 0;
		//Tant que le premier caractère est un + ou un -
		while (true) {
			//Déclaration de variables
			boolean continuer;
			continuer = false;
			switch (format.charAt(0)) {
				case '+':
					//L'utilisateur désire un signe plus forcé pour les entiers positifs
					signePlus = true;
					//Supprime le caractère de la chaine de formatage
					format = format.substring(1, format.length());
					continuer = true;
					break;
				case '-':
					//L'utilisateur désire un format d entier justifié a gauche
					justificationGauche = true;
					//Supprime le caractère de la chaine de formatage
					format = format.substring(1, format.length());
					continuer = true;
					break;
				case '0':
					//L'utilisateur désire un remplissage de zero dans les espaces
					remplissageZeros = true;
					//Supprime le caractère de la chaine de formatage
					format = format.substring(1, format.length());
					continuer = false;
					break;
			}
			//Si le caractère est le caractère voulu
			//alors on fait une nouvelle itération
			if (continuer) {
			}
			else {
				break;
			}
		}
		if ((format.charAt(format.length() - 1) == 's') || (format.charAt(format.length() - 1) == 'S')) {
			//Enabled includeSeps
			includeSeps = true;
			//Remove the s
			format = format.substring(0, format.length() - 1);
		}
		//Le dernier caractère indique le type de format
		char endChar2 = format.charAt(format.length() - 1);
		if ((endChar2 != 'd') && (endChar2 != 'e') && (endChar2 != 'f') && (endChar2 != 'o') && (endChar2 != 'x') && (endChar2 != 'D') && (endChar2 != 'E')
				&& (endChar2 != 'F') && (endChar2 != 'O') && (endChar2 != 'X')) {
			throw new WDException(WDMSG.getFormattedMessage(formatErrorMessage));
		}
		format = format.substring(0, format.length() - 1);
		WDChaine largeurChaine = new WDChaine(format);
		int largeurFormat = largeurChaine.getInt();
		if (largeurFormat > 100) {
			throw new WDException(WDMSG.getFormattedMessage(formatErrorMessage));
		}

		String partieDecimale = format;
		int tempNumDecs = 0;
		if (partieDecimale.indexOf(".") != -1) {
			partieDecimale = partieDecimale.substring(partieDecimale.indexOf(".") + 1, partieDecimale.length());
			WDChaine decimalesChaine = new WDChaine(partieDecimale);
			tempNumDecs = decimalesChaine.getInt();
		}
		else {
			if (partieDecimale.indexOf(",") != -1) {
				partieDecimale = partieDecimale.substring(partieDecimale.indexOf(",") + 1, partieDecimale.length());
				WDChaine decimalesChaine = new WDChaine(partieDecimale);
				tempNumDecs = decimalesChaine.getInt();
			}
			else {
				tempNumDecs = 6;
			}
		}

		if (tempNumDecs > 100) {
			throw new WDException(WDMSG.getFormattedMessage(formatErrorMessage));
		}

		if ((endChar2 == 'f') || (endChar2 == 'F')) {
			return formatFixed(justificationGauche, signePlus, remplissageZeros, largeurFormat, tempNumDecs, includeSeps, val);
		}
		else {
			if (endChar2 == 'e') {
				//e : notation scientifique
				return formatScientific(justificationGauche, signePlus, remplissageZeros, largeurFormat, tempNumDecs, includeSeps, val);
			}
			else {
				if (endChar2 == 'E') {
					//E : notation scientifique en majuscules
					String tmp = formatScientific(justificationGauche, signePlus, remplissageZeros, largeurFormat, tempNumDecs, includeSeps, val);
					tmp = tmp.toUpperCase();

					return tmp;
				}
				else {
					if ((endChar2 == 'o') || (endChar2 == 'O')) {
						//o, O : octal
						return formatOctal(justificationGauche, signePlus, remplissageZeros, largeurFormat, tempNumDecs, includeSeps, val);
					}
					else {
						if ((endChar2 == 'd') || (endChar2 == 'D')) {
							return formatSigned(justificationGauche, signePlus, remplissageZeros, largeurFormat, tempNumDecs, includeSeps, StrictMath.round(val));
						}
						else {
							if (endChar2 == 'x') {
								//x : hexadécimal
								return formatHex(justificationGauche, signePlus, remplissageZeros, largeurFormat, tempNumDecs, includeSeps, val);
							}
							else {
								if (endChar2 == 'X') {
									//X : hexadécimal en majuscules
									String t = formatHex(justificationGauche, signePlus, remplissageZeros, largeurFormat, tempNumDecs, includeSeps, val);
									String s = t.toUpperCase();
									return s;
								}
							}
						}
					}
				}
			}
		}

		return "";
	}

	/**
	 * Formatte un entier en utilisant la syntaxe de formatage classique
	 * 
	 * @param val
	 *          La valeur à formatter
	 * @param format
	 *          La chaine de formatage
	 * @return Un objet WDChaine représentant la valeur formattée
	 * @throws WDException
	 *           Si une erreur se produit lors de l'analyse de la chaine de formatage
	 */
	public static WDChaine formatInt(int val, String format) throws WDException {
		// Sans chaine de formatage (null ou vide), simple conversion
		if ((format == null) || (format.equals(""))) {
			return new WDChaine(val);
		}
		else {
			return new WDChaine(applyFormat((double) val, format));
		}
	}

	/**
	 * Formatte un réel en utilisant la syntaxe de formatage classique
	 * 
	 * @param val
	 *          La valeur à formatter
	 * @param format
	 *          La chaine de formatage
	 * @return Un objet WDChaine représentant la valeur formattée
	 * @throws WDException
	 *           Si une erreur se produit lors de l'analyse de la chaine de formatage
	 */
	public static WDChaine formatReal(double val, String format) throws WDException {
		// Sans chaine de formatage (null ou vide), simple conversion
		if ((format == null) || (format.equals(""))) {
			return new WDChaine(val);
		}
		else {
			return new WDChaine(applyFormat(val, format));
		}
	}

	private static char[] xorChars(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) ('[' ^ chars[0]);
		}

		return chars;
	}

	private static String decodeStrings(char[] chars) {
		int length = chars.length;

		for (int index = 0; (length = length) > index; ++index) {
			short key;
			switch (index % 5) {
				case 0:
					key = 101;
					break;
				case 1:
					key = 43;
					break;
				case 2:
					key = 127;
					break;
				case 3:
					key = 102;
					break;
				default:
					key = 91;
			}

			chars[index] = (char) (chars[index] ^ key);
		}

		return new String(chars).intern();
	}
}
