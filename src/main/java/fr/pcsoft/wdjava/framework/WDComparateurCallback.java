package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.Comparator;

/**
 * Utilitaire Comparateur qui permet d'utiliser une procédure
 * de comparaison lors d'un appel à un sort basée sur
 * l'interface <code>Comparator</code>.<br>
 * <br>
 * <br>
 */

class WDComparateurCallback implements Comparator
{

	private WDCallback					callback;

	private static String				messageErreur	= decodeToString(decodeToChars("^\u0018YA0Z\u0006G\\2X\u0001TL6H\u001fGJ2O"));

	/**
	 * Construit un comparateur utilisant une procédure de callback.<br>
	 * <br>
	 */
	public WDComparateurCallback(WDCallback ptrCallback)
	{
		super();
		callback = ptrCallback;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		WDObjet x1 = (WDObjet) o1;
		WDObjet x2 = (WDObjet) o2;
		WDObjet resultatComparaison = null;
		// On lance la proc
		try
		{
			resultatComparaison = (WDObjet) callback.executerProcedureCallback(new WDObjet[] { x1, x2 }, false);
		}
		catch (IllegalArgumentException iae)
		{
			// Erreur fatale
			throw new WDException(iae.getMessage());
		}
		// Les autres exceptions sont considérées comme une égalité
		catch (Exception e)
		{
			return 0;
		}
		if (resultatComparaison == null)
			throw new WDException(WDMSG.getMessage(messageErreur));
		return resultatComparaison.getInt();
	}

	private static char[] decodeToChars(String code)
	{
		char[] buffer = code.toCharArray();
		if (buffer.length == 1)
		{
			buffer[0] ^= 0x73;
		}
		return buffer;
	}

	private static String decodeToString(char[] buffer)
	{
		for (int i = 0, len = buffer.length; i < len; i++)
		{
			switch (i%5) {
			case 0:
				buffer[i] ^= 0x1b;
				break;
			case 1:
				buffer[i] ^= 0x4a;
				break;
			case 2:
				buffer[i] ^= 0x0b;
				break;
			case 3:
				buffer[i] ^= 0x1e;
				break;
			default:
				buffer[i] ^= 0x73;
				break;
			}
		}
		return new String(buffer).intern();
	}

}
