package fr.pcsoft.wdjava.api.WDMAT;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDMonetaire;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.math.BigDecimal;

/**
 * Classe gérants les fonctions mathématiques.<br>
 * 
 */
public class WDAPIMath
{
	private static String[] messages = {
		// 0
		"y,1(6]",
		// 1
		"\u007f\u00117\u0016\u001eu\r&\u001d\u0011u\r",
		// 2
		"\u007f\u00117\u0016\u001bu\u0017$\u0007\u001f",
		// 3
		"\u007f\u00117\u0016\u0016u\r:\u0007\rw\u00067\u0000\u0009o\u0006",
		// 4
		"{1\u0017&6^*",
		// 5
		"\u007f\u00117\u0016\u0019h\u0011*\u0007\u001cs\u001c+\u000c\u001f{\u0017,\u000f",
		// 6
		"{!\u0016",
		// 7
		"h\"\u0006 6_",
		// 8
		"\u007f\u00117\u0016\n{\u0000,\u0007\u001de\u0013$\u0000\n\u007f",
		// 9
		"\u007f\u00117\u0016\n{\u0000,\u0007\u001de\u0019 \u001b\u0017",
		// 10
		"j\"\u0017=1_\u0006\u000b=1\u00d21\u0000"
	};

	/**
	 * Fonction Arc-cosinus. Identique à ArcCos.<br>
	 * Cette fonction renvoie un angle, exprimé en degrés, dont on fournit le cosinus. Si l'angle est compris entre 0
	 * et180 degrés, alors son cosinus est égal à alpha.<br>
	 * En paramètre, indiquer une valeur comprise entre -1 et 1 car cette fonction a été définie pour des valeurs de
	 * cos(alpha) allant de-1 à 1 inclus.<br>
	 * Si cos(alpha) vaut -1, la fonction retourne 180.
	 * 
	 * @param p0
	 *            cosinus correspondant à l'angle que l'on recherche
	 * @return double angle exprimé en degrés
	 */
	public static WDReel arcCosinus(WDObjet p0)
	{
		return new WDReel(StrictMath.toDegrees(StrictMath.acos(p0.getDouble())));
	}

	/**
	 * Fonction Arc-cosinus. Identique à ArcCosinus.<br>
	 * Cette fonction renvoie un angle, exprimé en degrés, dont on fournit le cosinus. Si l'angle est compris entre 0
	 * et180 degrés, alors son cosinus est égal à alpha.<br>
	 * En paramètre, indiquer une valeur comprise entre -1 et 1 car cette fonction a été définie pour des valeurs de
	 * cos(alpha) allant de-1 à 1 inclus.<br>
	 * Si cos(alpha) vaut -1, la fonction retourne 180.
	 * 
	 * @param p0
	 *            cosinus correspondant à l'angle que l'on recherche
	 * @return double angle exprimé en degrés
	 */
	public static WDReel arcCos(WDObjet p0)
	{
		return arcCosinus(p0);
	}

	/**
	 * Fonction Arc-sinus. Identique à ArcSin.<br>
	 * Cette fonction renvoie un angle, exprimé en degrés, dont on fournit le sinus. Si l'angle est compris entre -90
	 * et 90 degrés, alors son sinus est égal à beta.<br>
	 * En paramètre, indiquer une valeur comprise entre -1 et 1 car cette fonction a été définie pour des valeurs de
	 * sin(beta) allant de -1 à 1 inclus.<br>
	 * Si sin(beta) vaut -1, la fonction retourne -90. Si sin(beta) vaut 1, la valeur est 90.
	 * 
	 * @param p0
	 *            sinus correspondant à l'angle que l'on recherche
	 * @return double angle exprimé en degrés
	 */
	public static WDReel arcSinus(WDObjet p0)
	{
		return new WDReel(StrictMath.toDegrees(StrictMath.asin(p0.getDouble())));
	}

	/**
	 * Fonction Arc-sinus. Identique à ArcSinus.<br>
	 * Cette fonction renvoie un angle, exprimé en degrés, dont on fournit le sinus. Si l'angle est compris entre -90
	 * et 90 degrés, alors son sinus est égal à beta.<br>
	 * En paramètre, indiquer une valeur comprise entre -1 et 1 car cette fonction a été définie pour des valeurs de
	 * sin(beta) allant de -1 à 1 inclus.<br>
	 * Si sin(beta) vaut -1, la fonction retourne -90. Si sin(beta) vaut 1, la valeur est 90.
	 * 
	 * @param p0
	 *            sinus correspondant à l'angle que l'on recherche
	 * @return double angle exprimé en degrés
	 */
	public static WDReel arcSin(WDObjet p0)
	{
		return arcSinus(p0);
	}

	/**
	 * Fonction Arc-tangente. Identique à ArcTan.<br>
	 * Cette fonction renvoie un angle, exprimé en degrés, dont on fournit la tangente. Si l'angle est compris strictement
	 * entre -90 et 90 degrés, alors sa tangente est égale à gamma.
	 * 
	 * @param p0
	 *            tangente correspondant à l'angle que l'on recherche
	 * @return double angle exprimé en degrés
	 */
	public static WDReel arcTang(WDObjet p0)
	{
		return new WDReel(StrictMath.toDegrees(StrictMath.atan(p0.getDouble())));
	}

	/**
	 * Fonction Arc-tangente. Identique à ArcTang.<br>
	 * Cette fonction renvoie un angle, exprimé en degrés, dont on fournit la tangente. Si l'angle est compris strictement
	 * entre -90 et 90 degrés, alors sa tangente est égale à gamma.
	 * 
	 * @param p0
	 *            tangente correspondant à l'angle que l'on recherche
	 * @return double angle exprimé en degrés
	 */
	public static WDReel arcTan(WDObjet p0)
	{
		return arcTang(p0);
	}

	/**
	 * Fonction cosinus. Identique à Cos.<br>
	 * Cette fonction permet de calculer un cosinus.<br>
	 * Le cosinus est pris dans un triangle rectangle et vaut le ratio de la longueur du côté adjacent homologue sur la
	 * longueur de l'hypoténuse.<br>
	 * Le paramètre doit exprimer un angle en degrés.
	 * 
	 * @param p0
	 *            angle
	 * @return double cosinus de l'angle fourni en paramètre
	 */
	public static WDReel cosinus(WDObjet p0)
	{
		return new WDReel(StrictMath.cos(StrictMath.toRadians(p0.getDouble())));
	}

	/**
	 * Fonction cosinus. Identique à Cosinus.<br>
	 * Cette fonction permet de calculer un cosinus.<br>
	 * Le cosinus est pris dans un triangle rectangle et vaut le ratio de la longueur du côté adjacent homologue sur la
	 * longueur de l'hypoténuse.<br>
	 * Le paramètre doit exprimer un angle en degrés.
	 * 
	 * @param p0
	 *            angle
	 * @return double cosinus de l'angle fourni en paramètre
	 */
	public static WDReel cos(WDObjet p0)
	{
		return cosinus(p0);
	}

	/**
	 * Fonction sinus. Identique à Sin.<br>
	 * Cette fonction permet de calculer un sinus.<br>
	 * Le sinus est pris dans un triangle rectangle et vaut le ratio de la longueur du côté opposé homologue sur la
	 * longueur de l'hypoténuse.<br>
	 * Le paramètre doit exprimer un angle en degrés.
	 * 
	 * @param p0
	 *            angle
	 * @return double sinus de l'angle fourni en paramètre
	 */
	public static WDReel sinus(WDObjet p0)
	{
		return new WDReel(StrictMath.sin(StrictMath.toRadians(p0.getDouble())));
	}

	/**
	 * Fonction sinus. Identique à Sinus.<br>
	 * Cette fonction permet de calculer un sinus.<br>
	 * Le sinus est pris dans un triangle rectangle et vaut le ratio de la longueur du côté opposé homologue sur la
	 * longueur de l'hypoténuse.<br>
	 * Le paramètre doit exprimer un angle en degrés.
	 * 
	 * @param p0
	 *            angle
	 * @return double sinus de l'angle fourni en paramètre
	 */
	public static WDReel sin(WDObjet p0)
	{
		return sinus(p0);
	}

	/**
	 * Fonction tangente. Identique à Tangent.<br>
	 * Cette fonction permet de calculer une tangente.<br>
	 * La tangente peut être prise dans un triangle rectangle et vaut le ratio de la longueur du côté opposé homologue
	 * sur la longueur du côté adjacent homologue.<br>
	 * Elle peut également être simplifiée en le ratio du sin de l'angle sur le cos de l'angle.<br>
	 * Le paramètre à passer doit exprimer un angle en degrés.
	 * 
	 * @param p0
	 *            angle
	 * @return double tangente de l'angle fourni en paramètre
	 */
	public static WDReel tang(WDObjet p0)
	{
		return new WDReel(StrictMath.tan(StrictMath.toRadians(p0.getDouble())));
	}

	/**
	 * Fonction tangente. Identique à Tang.<br>
	 * Cette fonction permet de calculer une tangente.<br>
	 * La tangente peut être prise dans un triangle rectangle et vaut le ratio de la longueur du côté opposé homologue
	 * sur la longueur du côté adjacent homologue.<br>
	 * Elle peut également être simplifiée en le ratio du sin de l'angle sur le cos de l'angle.<br>
	 * Le paramètre à passer doit exprimer un angle en degrés.
	 * 
	 * @param p0
	 *            angle
	 * @return double tangente de l'angle fourni en paramètre
	 */
	public static WDReel tangent(WDObjet p0)
	{
		return tang(p0);
	}

	/**
	 * Fonction Co-tangente. Identique à CoTan.<br>
	 * Cette fonction permet de calculer la Co-tangente de l'angle fourni en paramètre.<br>
	 * Attention, lorsque l'angle est un multiple de 180 la tangente et la Co-tangente n'existent pas (on obtient donc une erreur)
	 * .<br>
	 * Elle se calcule par l'inverse du ratio du sin de l'angle sur le cos de l'angle.<br>
	 * Exemple:<br>
	 * ......b=CoTan(30)// retourne 1.7320508075688772935274463415059(inverse de la tangente de 30
	 *     // degrés)
	 * 
	 * @param p0
	 *            angle dont on veut obtenir la co-tangente
	 * @return double La Co-tangente de l'angle
	 */
	public static WDReel coTang(WDObjet p0)
	{
		double valeur = p0.getDouble();
		long cpt = ((long) (valeur / 90.0));
		if (valeur - 90.0 * cpt == 0)
		{
			// On gère une valeur par défaut si le nombre n'est pas pair.
			if (cpt % 2 != 0)
			{
				return new WDReel(0);
			}
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[1], WDMSG.getMessage(messages[0]))
					+ '\n' + WDMSG.getFormattedMessage(messages[2]));
		}
		return new WDReel(1.0 / StrictMath.tan(valeur * Math.PI / 180));
	}

	/**
	 * Fonction Co-tangente. Identique à CoTang.<br>
	 * Cette fonction permet de calculer la Co-tangente de l'angle fourni en paramètre.<br>
	 * Attention, lorsque l'angle est un multiple de 180 la tangente et la Co-tangente n'existent pas (on obtient donc une erreur)
	 * .<br>
	 * Elle se calcule par l'inverse du ratio du sin de l'angle sur le cos de l'angle.<br>
	 * Exemple:<br>
	 * ......b=CoTan(30)// retourne 1.7320508075688772935274463415059(inverse de la tangente de 30
	 *     // degrés)
	 * 
	 * @param p0
	 *            angle dont on veut obtenir la co-tangente
	 * @return double La Co-tangente de l'angle
	 */
	public static WDReel coTan(WDObjet p0)
	{
		return coTang(p0);
	}

	/**
	 * Effectue un "Et" binaire entre deux WDObjet.
	 * 
	 * @param p0
	 *            WDObjet A
	 * @param p1
	 *            WDObjet B
	 * @return int résultat logique binaire de A et B
	 */
	public static WDEntier etBinaire(WDObjet p0, WDObjet p1)
	{
		return new WDEntier(p0.getInt() & p1.getInt());
	}

	/**
	 * Effectue un "Et" binaire entre deux WDObjet. Identique à EtBinaire.
	 * 
	 * @param p0
	 *            WDObjet A
	 * @param p1
	 *            WDObjet B
	 * @return int résultat logique binaire de A et B
	 */
	public static WDEntier binaryAnd(WDObjet p0, WDObjet p1)
	{
		return etBinaire(p0, p1);
	}

	/**
	 * Effectue un "Ou" binaire entre deux WDObjet.
	 * 
	 * @param p0
	 *            WDObjet A
	 * @param p1
	 *            WDObjet B
	 * @return int résultat logique binaire de A ou B
	 */
	public static WDEntier ouBinaire(WDObjet p0, WDObjet p1)
	{
		return new WDEntier(p0.getInt() | p1.getInt());
	}

	/**
	 * Effectue un "Ou" binaire entre deux WDObjet. Identique à OuBinaire.
	 * 
	 * @param p0
	 *            WDObjet A
	 * @param p1
	 *            WDObjet B
	 * @return int résultat logique binaire de A ou B
	 */
	public static WDEntier binaryOr(WDObjet p0, WDObjet p1)
	{
		return ouBinaire(p0, p1);
	}

	/**
	 * Effectue un "Ou Exclusif" binaire entre deux WDObjet.
	 * 
	 * @param p0
	 *            WDObjet A
	 * @param p1
	 *            WDObjet B
	 * @return int résultat logique binaire de A ou exclusif B
	 */
	public static WDEntier ouExclusifBinaire(WDObjet p0, WDObjet p1)
	{
		return new WDEntier(p0.getInt() ^ p1.getInt());
	}

	/**
	 * Effectue un "Ou Exclusif" binaire entre deux WDObjet. Identique à OuExclusifBinaire.
	 * 
	 * @param p0
	 *            WDObjet A
	 * @param p1
	 *            WDObjet B
	 * @return int résultat logique binaire de A ou exclusif B
	 */
	public static WDEntier binaryXor(WDObjet p0, WDObjet p1)
	{
		return ouExclusifBinaire(p0, p1);
	}

	/**
	 * Effectue un "Non" binaire en utilisant la valeur du WDObjet fourni en paramètre.
	 * 
	 * @param p0
	 *            WDObjet A
	 * @return int résultat logique binaire de non A
	 */
	public static WDEntier nonBinaire(WDObjet p0)
	{
		return new WDEntier(~p0.getInt());
	}

	/**
	 * Effectue un "Non" binaire en utilisant la valeur du WDObjet fourni en paramètre. Identique à NonBinaire.
	 * 
	 * @param p0
	 *            WDObjet A
	 * @return int résultat logique binaire de non A
	 */
	public static WDEntier binaryNot(WDObjet p0)
	{
		return nonBinaire(p0);
	}

	/**
	 * Fonction exponentielle.<br>
	 * Cette fonction calcule et retourne l'exponentielle de la valeur, soit e p0.
	 * 
	 * @param p0
	 *            puissance à laquelle on veut éléver e
	 * @return double e p0
	 */
	public static WDReel exp(WDObjet p0)
	{
		return new WDReel(StrictMath.exp(p0.getDouble()));
	}

	/**
	 * Fonction logarithme cu ln (Logarithme néperien identique à Ln).<br>
	 * Cette fonction calcule le logarithme neperien (de base e) du nombre indiqué. Le paramètre doit être strictement positif.
	 * 
	 * @param p0
	 *            nombre duquel on recherche le logarithme neperien
	 * @return double ln de la valeur
	 */
	public static WDReel ln(WDObjet p0)
	{
		return new WDReel(StrictMath.log(p0.getDouble()));
	}

	/**
	 * Fonction logarithme décimal Log.<br>
	 * Cette fonction calcule le logarithme décimal (de base 10) du nombre indiqué. Le paramètre doit être strictement positif.
	 * 
	 * @param p0
	 *            nombre duquel on recherche le logarithme décimal
	 * @return double log de la valeur
	 */
	public static WDReel log(WDObjet p0)
	{
		return new WDReel(StrictMath.log(p0.getDouble()) / StrictMath.log(10));
	}

	/**
	 * Fonction arithmétique puissance.<br>
	 * Cette fonction retourne la valeur de l'argument A élevé à l'exposant B prenant en compte la priorité des opérateurs arithmétiques.
	 * 
	 * @param p0
	 *            valeur A
	 * @param p1
	 *            valeur B
	 * @return double A puissance B Ou bien A élevé à la puissance B. C'est la même chose.
	 */
	public static WDReel puissance(WDObjet p0, WDObjet p1)
	{
		p1 = p1.getValeur();
		return new WDReel(Math.pow(p0.getDouble(), p1.getDouble()));
	}

	/**
	 * Fonction arithmétique puissance. Identique à Puissance.<br>
	 * Cette fonction retourne la valeur de l'argument A élevé à l'exposant B prenant en compte la priorité des opérateurs arithmétiques.
	 * 
	 * @param p0
	 *            valeur A
	 * @param p1
	 *            valeur B
	 * @return double A puissance B Ou bien A élevé à la puissance B. C'est la même chose.
	 */
	public static WDReel power(WDObjet p0, WDObjet p1)
	{
		return puissance(p0, p1);
	}

	/**
	 * Fonction racine carrée.<br>
	 * L'argument passé en paramètre doit être un nombre réel strictement positif. Dans ce cas, la fonction retourne la
	 * racine carrée du nombre indiqué.
	 * 
	 * @param p0
	 *            valeur dont on veut obtenir la racine carrée
	 * @return double racine carrée de la valeur
	 */
	public static WDReel racine(WDObjet p0)
	{
		return new WDReel(Math.sqrt(p0.getDouble()));
	}

	/**
	 * Fonction racine.<br>
	 * Cette fonction calcule et retourne la A ieme racine d'une valeur B.
	 * 
	 * @param p0
	 *            valeur B
	 * @param p1
	 *            ordre de grandeur de la racine: corresond à A (si p1=2 cela signifirait : racine carrée de la valeur
	 *            de p0)
	 * @return double la racine ieme de la valeur B
	 */
	public static WDReel racine(WDObjet p0, WDObjet p1)
	{
		int signe = 1;

		double x = p0.getDouble();
		double n = p1.getDouble();
		if (n == 0.0)
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[1], WDMSG.getMessage(messages[7])) + '\n' + WDMSG.getFormattedMessage(messages[9]));
		}
		if (x < 0.0 && n / 2 == (short) n / 2)
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[1], WDMSG.getMessage(messages[7])) + '\n' + WDMSG.getFormattedMessage(messages[8]));
		}
		else if (x < 0.0)
		{
			x = -x;
			signe = -1;
		}
		return new WDReel(signe * Math.pow(x, 1.0 / n));
	}

	/**
	 * Fonction Racine carrée. Identique à Racine.<br>
	 * L'argument passé en paramètre doit être un nombre réel strictement positif. Dans ce cas, la fonction retourne la
	 * racine carrée du nombre indiqué.
	 * 
	 * @param p0
	 *            valeur dont on veut obtenir la racine carrée
	 * @return double racine carrée de la valeur
	 */
	public static WDReel root(WDObjet p0)
	{
		return racine(p0);
	}

	/**
	 * Fonction racine. Identique à Racine.<br>
	 * Cette fonction calcule et retourne la A ieme racine d'une valeur B.
	 * 
	 * @param p0
	 *            valeur B
	 * @param p1
	 *            ordre de grandeur de la racine: corresond à A (si p1=2 cela signifirait : racine carrée de la valeur
	 *            de p0)
	 * @return double la racine ieme de la valeur B
	 */
	public static WDReel root(WDObjet p0, WDObjet p1)
	{
		return racine(p0, p1);
	}

	/**
	 * Fonction Valeur absolue.<br>
	 * Renvoie la valeur absolue de l'argument numérique.<br>
	 * Cas particuliers Abs(+0) vaut +0. Abs(-0) vaut +0.
	 * 
	 * @param p0
	 *            valeur réelle ou entière dont on veut obtenir la valeur absolue
	 * @return double valeur absolue de la valeur indiquée
	 */
	public static WDObjet abs(WDObjet p0)
	{
		p0 = p0.getValeur();
		if (p0.isNumerique())
		{
			if (p0.isDecimal())
			{
				return new WDReel(StrictMath.abs(p0.getDouble()));
			}
			else
			{
				return new WDEntier(StrictMath.abs(p0.getInt()));
			}
		}
		else
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[3], WDMSG.getMessage(messages[6])));
		}
		return new WDEntier(0);
	}

	/**
	 * Détermine la partie entière d'un WDObjet.<br>
	 * Si une valeur décimale est passé en paramètre alors sa partie entière est retourné.
	 * 
	 * @param p0
	 *            WDObjet
	 * @return partie entière du WDObjet fourni en paramètre
	 */
	public static WDEntier partieEntiere(WDObjet p0)
	{
		p0 = p0.getValeur();
		if (p0.isNumerique())
		{
			return new WDEntier(new BigDecimal(p0.getDouble()).setScale(0, BigDecimal.ROUND_FLOOR).intValue());
		}
		else
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[3], WDMSG.getMessage(messages[10])));
		}
		return new WDEntier(0);
	}

	/**
	 * Détermine la partie entière d'un WDObjet.<br>
	 * Si une valeur décimale est passé en paramètre alors sa partie entière est retourné. Identique à PartieEntiere
	 * 
	 * @param p0
	 *            WDObjet
	 * @return partie entière du WDObjet fourni en paramètre
	 */
	public static WDEntier integerPart(WDObjet p0)
	{
		return partieEntiere(p0);
	}

	/**
	 * Fonction partie décimale d'un nombre.<br>
	 * Donne la partie décimale d'un réel.
	 * 
	 * @param p0
	 *            WDObjet réel dont on veut obtenir la partie décimale
	 * @return double valeur de la partie décimale de la valeur réelle indiquée
	 */
	public static WDObjet partieDecimale(WDObjet p0)
	{
		p0 = p0.getValeur();
		if (p0.isDecimal())
		{
			if (p0.isMonetaire())
			{
				return new WDMonetaire(new BigDecimal(StrictMath.abs(p0.getDouble() - p0.getInt())));
			}
			else
			{
				return new WDReel(StrictMath.abs(p0.getDouble() - p0.getInt()));
			}
		}
		else
		{
			return new WDReel(0);
		}
	}

	/**
	 * Fonction partie décimale d'un nombre.<br>
	 * Donne la partie décimale d'un réel. Identique à PartieDecimale.
	 * 
	 * @param p0
	 *            WDObjet réel dont on veut obtenir la partie décimale
	 * @return double valeur de la partie décimale de la valeur réelle indiquée
	 */
	public static WDObjet decimalPart(WDObjet p0)
	{
		return partieDecimale(p0);
	}

	/**
	 * Fonction arrondi.<br>
	 * Cette fonction arrondit une valeur à un nombre donné de décimal à la manière mathématique, ou renvoie un nombre entier le
	 * plus proche.<br>
	 * Paramètre1 est la valeur à arrondir.<br>
	 * Paramètre 2 est le nombre de décimal à garder (zéro par défaut).<br>
	 * A et B sont du même type (réel ou entier).<br>
	 * 
	 * @param p0
	 *            WDObjet A à arrondir (peut etre réel ou entier)
	 * @param p1
	 *            indice optionnel permettant de savoir le nombre de décimal à garder
	 * @return WDObjet Si A et B sont de type réel alors la fonction retourne un réel. Si A et B sont de type entier, la
	 *         fonction retourne un arrondi à l'unité et le retour est un entier.
	 */
	public static WDObjet arrondi(WDObjet p0, WDObjet p1)
	{
		p0 = p0.getValeur();
		int n = p1.getInt();
		if (n < 0)
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[1], WDMSG.getMessage(messages[4])) + '\n'
					+ WDMSG.getFormattedMessage(messages[5]));
		}
		if (p0.isNumerique())
		{
			if (p0.isReel())
			{
				return new WDReel(BigDecimal.valueOf(p0.getDouble()).setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue());
			}
			else if (p0.isMonetaire())
			{
				return new WDMonetaire(p0.getMonetaire().setScale(n, BigDecimal.ROUND_HALF_UP));
			}
			else
			{
				return new WDEntier(new BigDecimal(p0.getDouble()).setScale(n, BigDecimal.ROUND_HALF_UP).intValue());
			}
		}
		else
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[3], WDMSG.getMessage(messages[4])));
		}
		return new WDEntier(0);
	}

	/**
	 * Fonction arrondi.<br>
	 * Cette fonction arrondit une valeur à un nombre donné de décimal à la manière mathématique, ou renvoie un nombre entier le
	 * plus proche.<br>
	 * Paramètre1 est la valeur à arrondir.<br>
	 * Paramètre 2 est le nombre de décimal à garder (zéro par défaut).<br>
	 * A et B sont du même type (réel ou entier)<br>
	 * 
	 * @param p0
	 *            WDObjet A à arrondir (peut etre réel ou entier)
	 * @return WDObjet Si A et B sont de type réel alors la fonction retourne un réel. Si A et B sont de type entier, la
	 *         fonction retourne un arrondi à l'unité et le retour est un entier.
	 */
	public static WDObjet arrondi(WDObjet p0)
	{
		return arrondi(p0, new WDEntier(0));
	}

	/**
	 * La fonction Arrondi.<br>
	 * Cette fonction arrondit une valeur à un nombre donné de décimal à la manière mathématique, ou renvoie un nombre entier le
	 * plus proche.<br>
	 * Paramètre1 est la valeur à arrondir.<br>
	 * Paramètre 2 est le nombre de décimal à garder (zéro par défaut).<br>
	 * A et B sont du même type (réel ou entier).<br>
	 * 
	 * @param p0
	 *            WDObjet A à arrondir (peut etre réel ou entier)
	 * @param p1
	 *            indice optionnel permettant de savoir le nombre de décimal à garder
	 * @return WDObjet Si A et B sont de type réel alors la fonction retourne un réel. Si A et B sont de type entier, la
	 *         fonction retourne un arrondi à l'unité et le retour est un entier.
	 */
	public static WDObjet round(WDObjet p0, WDObjet p1)
	{
		return arrondi(p0, p1);
	}

	/**
	 * La fonction Arrondi. Identique à Round.<br>
	 * Cette fonction arrondit une valeur à un nombre donné de décimal à la manière mathématique, ou renvoie un nombre entier le
	 * plus proche.<br>
	 * Paramètre1 est la valeur à arrondir.<br>
	 * Paramètre 2 est le nombre de décimal à garder (zéro par défaut).<br>
	 * A et B sont du même type (réel ou entier).<br>
	 * 
	 * @param p0
	 *            WDObjet A à arrondir (peut etre réel ou entier)
	 * @return WDObjet Si A et B sont de type réel alors la fonction retourne un réel. Si A et B sont de type entier, la
	 *         fonction retourne un arrondi à l'unité et le retour est un entier.
	 */
	public static WDObjet round(WDObjet p0)
	{
		return arrondi(p0);
	}

	/**
	 * Retourne le poids fort de la valeur passé en paramètre.
	 * 
	 * @param p0
	 *            WDObjet
	 * @return poids fort de la valeur indiquée en paramètre
	 */
	public static WDEntier poidsFort(WDObjet p0)
	{
		int val = p0.getInt();
		val = val >> 16;
		return new WDEntier(val);
	}

	/**
	 * Retourne le poids fort de la valeur passé en paramètre. Identique à PoidsFort.
	 * 
	 * @param p0
	 *            WDObjet
	 * @return poids fort de la valeur indiquée en paramètre
	 */
	public static WDEntier hiWord(WDObjet p0)
	{
		return poidsFort(p0);
	}

	/**
	 * Retourne le poids faible de la valeur passé en paramètre.
	 * 
	 * @param p0
	 *            WDObjet
	 * @return poids faible de la valeur indiquée en paramètre
	 */
	public static WDEntier poidsFaible(WDObjet p0)
	{
		int val = p0.getInt();
		val = val << 16; // 16 bits pour le poids fort, 16 pour le poids
							// faible...
		val = val >> 16; // lors du décalage, l'espace est occupé par le poids
							// faible ("d'autres "bit" logiquement sont ajoutés
							// vers le poids fort... pour le remplir, on
							// remplace les "bits" par l'image du "bit" le plus
							// à gauche --> 1 si signe)
		return new WDEntier(val);
	}

	/**
	 * Retourne le poids faible de la valeur passé en paramètre. Identique à PoidsFaible.
	 * 
	 * @param p0
	 *            WDObjet
	 * @return poids faible de la valeur indiquée en paramètre
	 */
	public static WDEntier loWord(WDObjet p0)
	{
		return poidsFaible(p0);
	}

	private static char[] stringToChars(String value)
	{
		char[] tableau = value.toCharArray();
		if (tableau.length == 1)
		{
			tableau[0] = (char) (tableau[0] ^ 0x58);
		}
		return tableau;
	}

	private static String charsToString(char[] tableau)
	{
		for (int i = 0, j = tableau.length; i < j; i++)
		{
			char val = tableau[i];
			switch (i % 5)
			{
				case 0:
					val = (char) (val ^ 0x3a);
					break;
				case 1:
					val = (char) (val ^ 0x43);
					break;
				case 2:
					val = (char) (val ^ 0x65);
					break;
				case 3:
					val = (char) (val ^ 0x49);
					break;
				default:
					val = (char) (val ^ 0x58);
					break;
			}
			tableau[i] = val;
		}
		return new String(tableau).intern();
	}

	static
	{
		for (int i = 0, n = messages.length; i < n; i++)
		{
			messages[i] = charsToString(stringToChars(messages[i]));
		}
	}

	public static boolean	enabled	= false;

}
