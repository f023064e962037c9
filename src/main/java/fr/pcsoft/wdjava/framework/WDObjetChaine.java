package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Classe qui permet d'accèder aux différentes cquivalents linguistiques
 * et fonctions disponibles sur les variables et qui fonctionne
 * en temps que classe virtuelle.<br>
 * <br>
 */
public abstract class WDObjetChaine extends WDObjet
{

	private static String[]	libellesMessages	= { decodeToString(decodeToChars("t[\u0000d\u0018yH\u0000h\u001ee")), decodeToString(decodeToChars("t[\u0000d\u001e}L\u001f~\u0015eV\u0001r\u0016aE\u0017")),
			decodeToString(decodeToChars("t[\u0000d\u0016p\\\u0004z\u0012bL\rk\u0009~Y\u0000r\u001eeL")), decodeToString(decodeToChars("t[\u0000d\u0018yH\u0000h\u001ee")) };

	public static boolean	actif				= false;

	public WDObjetChaine()
	{
	}

	public WDObjetChaine(WDObjet valeur)
	{
		setValeur(valeur);
	}

	/**
	 * Accès aux données WDObjetChaine.
	 * <br>
	 * @return L'objet que l'on est en train de manipuler pour extraire la chaine.
	 */
	public WDObjet getValeur()
	{
		return this;
	}

	/**
	 * Test si on commence par une chaine (équivalent WLangage
	 * <code>...sCommencePar()</code> ).<br>
	 * <br>
	 * @param aChaine
	 *            Chaine testée.<br>
	 * @return <code>true</code> si la chaine commence par la sous
	 *         chaine <code>false</code> sinon.<br>
	 * <br>
	 */
	public boolean opCommencePar(WDObjet aChaine)
	{
		if (aChaine == null)
			return false;
		String val = getString();
		String arg = aChaine.getString();
		return val.startsWith(arg);
	}

	/**
	 * Comparaison souple entre deux chaines à la façon d'un égal.<br>
	 * <br>
	 * @param autre
	 *            Chaine à comparer
	 * @return <code>true</code> si il y a égalité, <code>false</code>
	 *         sinon.<br>
	 * <br>
	 */
	@Override
	public boolean opEgalSouple(WDObjet autre)
	{
		if (autre == null)
			return false;
		return WDAPIChaine.chaineCompare(this, autre, 21).getInt() == 0;
	}

	/**
	 * Comparaison très souple entre deux chaines à la façon d'un égal.<br>
	 * <br>
	 * @param autre
	 *            Chaine à comparer
	 * @return <code>true</code> si il y a égalité, <code>false</code>
	 *         sinon.<br>
	 * <br>
	 */
	@Override
	public boolean opEgalTresSouple(WDObjet autre)
	{
		if (autre == null)
			return false;
		return WDAPIChaine.chaineCompare(this, autre, 23)
				.getInt() == 0;
	}

	/**
	 * Extrait un caractère de chaine indexé depuis le début de la chaine.<br>
	 * <br>
	 * @param index
	 *            Index du caractère à extraire.<br>
	 * @return Le carcatère extraitt dans une chaine.<br>
	 * <br>
	 */
	@Override
	public WDChaine extraireChaine(int index)
	{
		String s = getString();
		if (index < 1 || index > s.length())
		{
			return new WDChaine("");
		}
		index--;
		s = s.substring(index, index + 1);
		return new WDChaine(s);
	}

	/**
	 * Extrait un caractère de chaine indexé depuis le début de la chaine.<br>
	 * <br>
	 * @param index
	 *            Index du caractère à extraire.<br>
	 * @param type
	 *            Modificateur de type d'extraction : <i>charSet</i><br>
	 * @return Lance une erreur et retourne toujours <code>null</code>.<br>
	 * <br>
	 */
	@Override
	public WDChaine extraireChaine(int index, String type)
	{
		WDAPIJava.lancerErreur(WDMSG.getMessage(libellesMessages[3]));
		return null;
	}

	/**
	 * Extrait la fin de la chaine apartir d'un index.<br>
	 * <br>
	 * @param index
	 *            Index depuis où on extrait la chaine.<br>
	 * @return Chaine extraitte.<br>
	 * <br>
	 */
	@Override
	public WDChaine extraireFinChaine(int index)
	{
		String s = getString();
		if (index < 1 || index > s.length())
		{
			return new WDChaine("");
		}
		index--;
		s = s.substring(index, s.length());
		return new WDChaine(s);
	}

	/**
	 * Extrait la fin de la chaine apartir d'un index.<br>
	 * <br>
	 * @param index
	 *            Index depuis où on extrait la chaine.<br>
	 * @param type
	 *            Modificateur de type d'extraction : <i>charSet</i><br>
	 * @return Lance une erreur et retourne toujours <code>null</code>.<br>
	 * <br>
	 */
	@Override
	public WDChaine extraireFinChaine(int index, String type)
	{
		WDAPIJava.lancerErreur(WDMSG.getMessage(libellesMessages[0]));
		return null;
	}

	/**
	 * Extrait le début de la chaine jusqu'à un index.<br>
	 * <br>
	 * @param index
	 *            Index où on extrait la chaine.<br>
	 * @return Chaine extraitte.<br>
	 * <br>
	 */
	@Override
	public WDChaine extraireDebutChaine(int index)
	{
		String s = getString();
		if (index < 1)
			return new WDChaine("");
		else if (index >= s.length())
			return new WDChaine(s);
		s = s.substring(0, index);
		return new WDChaine(s);
	}

	/**
	 * Extrait le début de la chaine jusqu'à un index.<br>
	 * <br>
	 * @param index
	 *            Index où on extrait la chaine.<br>
	 * @param type
	 *            Modificateur de type d'extraction : <i>charSet</i><br>
	 * @return Lance une erreur et retourne toujours <code>null</code>.<br>
	 * <br>
	 */
	@Override
	public WDChaine extraireDebutChaine(int index, String type)
	{
		WDAPIJava.lancerErreur(WDMSG.getMessage(libellesMessages[0]));
		return null;
	}

	/**
	 * Extrait une sous chaine à d'une chaine entre deux index.<br>
	 * <br>
	 * @param indexDebut
	 *            Index du début de la sous chaine (Premier carcatère de
	 *            la chaine = 1).<br>
	 * @param indexFin
	 *            Index de fin de la sous chaine.<br>
	 * @return La sous chaine.<br>
	 * <br>
	 */
	@Override
	public WDChaine extraireSousChaine(int indexDebut, int indexFin)
	{
		String s = getString();
		if (indexDebut < 1 || indexDebut > s.length() || indexFin < indexDebut || indexFin < 1)
		{
			return new WDChaine("");
		}
		indexDebut--;
		if (indexFin > s.length())
			indexFin = s.length();
		s = s.substring(indexDebut, indexFin);
		return new WDChaine(s);
	}

	/**
	 * Extrait une sous chaine à d'une chaine entre deux index.<br>
	 * <br>
	 * @param indexDebut
	 *            Index du début de la sous chaine (Premier carcatère de
	 *            la chaine = 1).<br>
	 * @param indexFin
	 *            Index de fin de la sous chaine.<br>
	 * @param type
	 *            Modificateur de type d'extraction : <i>charSet</i><br>
	 * @return Lance une erreur et retourne toujours <code>null</code>.<br>
	 * <br>
	 */
	@Override
	public WDChaine extraireSousChaine(int indexDebut, int indexFin, String type)
	{
		WDAPIJava.lancerErreur(WDMSG.getMessage(libellesMessages[0]));
		return null;
	}

	/**
	 * Extrait une sous chaine à d'une chaine avec une longueur donnée<br>
	 * <br>
	 * @param indexDebut
	 *            Index du début de la sous chaine (Premier carcatère de
	 *            la chaine = 1).<br>
	 * @param longueur
	 *            Longueur de la chaine à extraire.<br>
	 * @return La sous chaine.<br>
	 * <br>
	 */
	@Override
	public WDChaine extrairePartieChaine(int indexDebut, int longueur)
	{
		return extraireSousChaine(indexDebut, indexDebut + longueur - 1);
	}

	/**
	 * Extrait une sous chaine à d'une chaine avec une longueur donnée<br>
	 * <br>
	 * @param indexDebut
	 *            Index du début de la sous chaine (Premier carcatère de
	 *            la chaine = 1).<br>
	 * @param longueur
	 *            Longueur de la chaine à extraire.<br>
	 * @param type
	 *            Modificateur de type d'extraction : <i>charSet</i><br>
	 * @return Lance une erreur et retourne toujours <code>null</code>.<br>
	 * <br>
	 */
	@Override
	public WDChaine extrairePartieChaine(int indexDebut, int longueur, String type)
	{
		WDAPIJava.lancerErreur(WDMSG.getMessage(libellesMessages[0]));
		return null;
	}

	/**
	 * Retourne un message de mauvaise propriété.<br>
	 * <br>
	 * @param nomPropriete
	 *            Nom de la propriété<br>
	 * @return String Message d'erreur.<br>
	 * <br>
	 */
	@Override
	public String getMessageMauvaisePropriete(String nomPropriete)
	{
		return WDMSG.getMessage(libellesMessages[2]);
	}

	/**
	 * Accès à l'élément <i>nomPropriete</i> : lance une erreur.<br>
	 * <br>
	 * @param nomPropriete
	 *            Nom de la propriété à accéder<br>
	 * @return Toujours <code>null</code>.<br>
	 * <br>
	 */
	@Override
	public WDObjet getElement(String nomPropriete)
	{
		WDAPIJava.lancerErreur(WDMSG.getMessage(libellesMessages[1]));
		return null;
	}

	private static char[] decodeToChars(String code)
	{
		char[] buffer = code.toCharArray();
		if (buffer.length == 1)
		{
			buffer[0] ^= 0x5B;
		}
		return buffer;
	}

	private static String decodeToString(char[] buffer)
	{
		for (int i = 0, len = buffer.length; i < len; i++)
		{
			switch (i % 5)
			{
				case 0:
					buffer[i] ^= 0x31;
					break;
				case 1:
					buffer[i] ^= 0x09;
					break;
				case 2:
					buffer[i] ^= 0x52;
					break;
				case 3:
					buffer[i] ^= 0x3b;
					break;
				default:
					buffer[i] ^= 0x5b;
					break;
			}
		}
		return new String(buffer).intern();
	}

}
