package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Ensemble de fonctions de gestion d'animation sur les objets Libellés.
 */
public class WDAPIBitmap
{
	private static String[]	messages	= {
											// 0
											"far\u0019#baa\u000b6wae\u00192mzm\u0007'j|n",
											// 1
											"mQp/\u000bF_",
											// 2
											"pVN57\u00caUI*\u0016NVN2",
											// 3
											"gFR\u00af\u0016",
											// 4
											"ept\u00192mzm\u0007'j|n\n:wca\u00142nvt\u00146",
											// 5
											"`\\U*\u0016VAc*\u001aD]O2\u0016NVN2",
											// 6
											"ept\u00192mzm\u0007'j|n\u0005;b}g\u0003#baa\u000b6wae",
											// 7
											"far\u00195l}c\u0012:l}",
											// 8
											"far\u0019<aye\u0012,j}c\u0009=mf",
											// 9
											"far\u0019#baa\u000b6wae\u0019:mea\n:gv",
											// 10
											"wjp\u0003,ozb\u0003?ov",
											// 11
											"far\u00190krm\u0016,wjp\u0003",
											// 12
											"wjp\u0003,ozb\u0003?ov",
											// 13
											"far\u0019'zce\u0019#baa\u000b6wae",
											// 14
											"`_I!\u001dLGE+\u0016MG",
											// 15
											"ept\u00192mzm\u0007'j|n\u0005;b}g\u0003'zce",
											// 16
											"g\u00daF/\u001fF^E(\u0007", };

	/**
	 * Fixe un paramètres d'une animation pour un type déclenchement d'animation spéficique aux Libellés.
	 * 
	 * @param p0
	 *            contrôle sur lequel fixé le paramètre ou chaine contenant son identificateur
	 * @param p1
	 *            identificateur de paramètre sous forme de chaine<br>
	 * @param p2
	 *            nouvelle valeur du paramètre.<br>
	 */
	public static void animationChangeParametre(WDObjet p0, String p1, WDObjet p2)
	{
		WDLibelle libelle = resolveLibelle(p0, WDMSG.getMessage(messages[6]));
		if (p1.compareToIgnoreCase(messages[3]) == 0)
		{
			libelle.setDureeAnimation(p2.getInt());
		}
		else if (p1.compareToIgnoreCase(messages[5]) == 0)
		{
			libelle.setCouleurClignotement(p2.getInt());
		}
		else if (p1.compareToIgnoreCase(messages[1]) == 0)
		{
			libelle.setNbPixelAnimation(p2.getInt());
		}
		else if (p1.compareToIgnoreCase(messages[2]) == 0)
		{
			libelle.setSensDefilement(p2.getInt());
		}
	}

	/**
	 * Fixe un paramètres d'une animation pour un type déclenchement d'animation spéficique aux Libellés. Identique à AnimationChangeParametre.
	 * 
	 * @param p0
	 *            contrôle sur lequel fixé le paramètre ou chaine contenant son identificateur
	 * @param p1
	 *            identificateur de paramètre sous forme de chaine<br>
	 * @param p2
	 *            nouvelle valeur du paramètre.<br>
	 */
	public static void animationSetParameter(WDObjet p0, String p1, WDObjet p2)
	{
		animationChangeParametre(p0, p1, p2);
	}

	/**
	 * Change le type d'animation d'un objet libellé.
	 * 
	 * @param p0
	 *            objet libellé dont on veut mettre à jour le type d'animation.
	 *            Cette objet peut être précisé sous forme de chaine représentant son identificateur complet.
	 * @param p1
	 *            nouveau type d'animation<br>
	 */
	public static void animationChangeType(WDObjet p0, String p1)
	{
		WDLibelle libelle = resolveLibelle(p0, WDMSG.getMessage(messages[15]));
		libelle.arreterAnimation();
		if (p1.compareToIgnoreCase(messages[14]) == 0)
		{
			libelle.setTypeAnimation(2);
		}
		else if (p1.compareToIgnoreCase(messages[16]) == 0)
		{
			libelle.setTypeAnimation(1);
		}
		libelle.initParam();
		if (libelle.getAnimation().getBoolean())
		{
			libelle.demarrerAnimation();
		}
	}

	/**
	 * Change le type d'animation d'un objet libellé. Identique à AnimationChangeType.
	 * 
	 * @param p0
	 *            objet libellé dont on veut mettre à jour le type d'animation.
	 *            Cette objet peut être précisé sous forme de chaine représentant son identificateur complet.
	 * @param p1
	 *            nouveau type d'animation<br>
	 */
	public static void AnimationSetType(WDObjet p0, String p1)
	{
		animationChangeType(p0, p1);
	}

	/**
	 * Retourne la valeur d'un paramètres d'une animation pour un type déclenchement d'animation spéficique aux Libellés.
	 * 
	 * @param p0
	 *            contrôle sur lequel fixé le paramètre ou chaine contenant son identificateur
	 * @param p1
	 *            identificateur de paramètre sous forme de chaine<br>
	 * @return valeur du paramètre<br>
	 */
	public static WDObjet animationLitParametre(WDObjet p0, String p1)
	{
		WDLibelle libelle = resolveLibelle(p0, WDMSG.getMessage(messages[4]));
		if (p1.compareToIgnoreCase(messages[3]) == 0)
		{
			return new WDEntier(libelle.getDureeAnimation());
		}
		if (p1.compareToIgnoreCase(messages[5]) == 0)
		{
			return new WDEntier(libelle.getCouleurClignotement());
		}
		if (p1.compareToIgnoreCase(messages[1]) == 0)
		{
			return new WDEntier(libelle.getNbPixelAnimation());
		}
		if (p1.compareToIgnoreCase(messages[2]) == 0)
		{
			return new WDEntier(libelle.getSensDefilement());
		}
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[0], WDMSG.getMessage(messages[4])));
		return null;
	}

	/**
	 * Retourne la valeur d'un paramètres d'une animation pour un type déclenchement d'animation spéficique aux Libellés.
	 * Identique à AnimationLitParamètre.
	 * 
	 * @param p0
	 *            contrôle sur lequel fixé le paramètre ou chaine contenant son identificateur
	 * @param p1
	 *            identificateur de paramètre sous forme de chaine<br>
	 * @return valeur du paramètre<br>
	 */
	public static WDObjet AnimationGetParameter(WDObjet p0, String p1)
	{
		return animationLitParametre(p0, p1);
	}

	private static WDLibelle resolveLibelle(WDObjet arg, String functionName)
	{
		WDLibelle libelle = null;
		if (arg == null)
		{
			arg = new WDChaine("");
		}
		if (arg.isChaine())
		{
			WDChaine monId = (WDChaine) arg;
			if (monId.getString().equals(""))
			{
				arg = WDAppelContexte.getContexte().getObjetEnCours();
			}
			else
			{
				arg = WDAPIJava.trouverLibelle(monId.getString());
			}
			if (arg == null)
			{
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[7], functionName)
						+ '\n' + WDMSG.getMessageWithArg(messages[9], "") + '\n' + WDMSG.getMessageWithArg(messages[8], monId.getString()));
			}
		}
		if (arg.isLibelle())
		{
			libelle = (WDLibelle) arg;
		}
		else if (arg.isObjetAPCode())
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[7], functionName)
					+ '\n' + WDMSG.getMessageWith2Args(messages[11], arg.getNom().getString(), WDMSG.getFormattedTitle(messages[10])));
		}
		else
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[7], functionName)
					+ '\n' + WDMSG.getMessageWithArg(messages[9], "")
					+ '\n' + WDMSG.getMessageWith2Args(messages[13], arg.getNomType(), WDMSG.getFormattedTitle(messages[12])));
		}
		return libelle;
	}

	private static char[] stringToChars(String value)
	{
		char[] tableau = value.toCharArray();
		if (tableau.length == 1)
		{
			tableau[0] = (char) (tableau[0] ^ 0x73);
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
					val = (char) (val ^ 0x23);
					break;
				case 1:
					val = (char) (val ^ 0x33);
					break;
				case 2:
					val = (char) (val ^ 0x20);
					break;
				case 3:
					val = (char) (val ^ 0x46);
					break;
				default:
					val = (char) (val ^ 0x73);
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

}
