package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * Classe gérant nativement les mémos binaires.<br>
 * <br>
 */
public class WDMemoBinaire extends WDChaine
{

	BufferedInputStream fluxEntree;	// Flux de données du mémo.

	private static String libelleType = decodeToString(decodeToChars("^\u0003\u0012\u0005JG\u001f\u000f\u000fWC\u0014\u0003\u0009GO"));

	public WDMemoBinaire()
	{
		super();

	}

	public WDMemoBinaire(String s)
	{
		super(s);
	}

	public WDMemoBinaire(BufferedInputStream entree)
	{
		super("");
		fluxEntree = entree;
	}

	public WDMemoBinaire(int i)
	{
		super(new WDEntier(i));

	}

	public WDMemoBinaire(boolean b)
	{
		super(new WDBooleen(b));

	}

	public WDMemoBinaire(double d)
	{
		super(new WDReel(d));

	}

	public WDMemoBinaire(WDObjet valeur)
	{
		super(valeur);
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.WDChaine#setValeur(boolean)
	 */
	@Override
	public void setValeur(boolean valeur)
	{
		super.setValeur(valeur);
		if (fluxEntree != null)
		{
			try
			{
				fluxEntree.close();
				fluxEntree = null;
			}
			catch (IOException e)
			{
				fluxEntree = null;
			}
		}
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.WDChaine#setValeur(double)
	 */
	@Override
	public void setValeur(double valeur)
	{
		super.setValeur(valeur);
		if (fluxEntree != null)
		{
			try
			{
				fluxEntree.close();
				fluxEntree = null;
			}
			catch (IOException e)
			{
				fluxEntree = null;
			}
		}
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.WDChaine#setValeur(int)
	 */
	@Override
	public void setValeur(int valeur)
	{
		super.setValeur(valeur);
		if (fluxEntree != null)
		{
			try
			{
				fluxEntree.close();
				fluxEntree = null;
			}
			catch (IOException e)
			{
				fluxEntree = null;
			}
		}
	}

	/* (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.WDChaine#setValeur(java.lang.String)
	 */
	@Override
	public void setValeur(String valeur)
	{
		super.setValeur(valeur);
		if (fluxEntree != null)
		{
			try
			{
				fluxEntree.close();
				fluxEntree = null;
			}
			catch (IOException e)
			{
				fluxEntree = null;
			}
		}
	}

	/**
	 * Indique si l'instance est un mémo binaire ou non.<br>
	 * <br>
	 * @return <code>true</code> si l'instance est un mémo binaire.<br>
	 * <code>false</code> sinon.<br>
	 * <br>
	 */
	@Override
	public boolean isMemoBinaire()
	{
		return true;
	}

	/**
	 * Retourne le flux de donnée sur le mémo binaire.<br>
	 * <br>
	 * @return Le flux de données du mémo binaire ou <i>null</i> s'il
	 * n'y en a pas.<br>
	 * <br>
	 */
	public BufferedInputStream getFluxOctet()
	{
		return fluxEntree;
	}

	@Override
	protected void finalize() throws Throwable
	{
		if (fluxEntree != null)
		{
			try
			{
				fluxEntree.close();
				fluxEntree = null;
			}
			catch (IOException e)
			{
				fluxEntree = null;
			}
		}
		super.finalize();
	}

	/**
	 * Retourne le nom de ce type.<br>
	 * <br>
	 * @return String le nom de ce type.<br>
	 * <br>
	 */
	@Override
	public String getNomType()
	{
		return WDMSG.getFormattedTitle(libelleType);
	}

	/**
	 * Indique le type de la variable.<br>
	 * <br>
	 * @return Le type de la valeur de la variable.<br>
	 * <br>
	 */
	@Override
	public int getTypeVar()
	{
		return 30;
	}

	private static char[] decodeToChars(String code)
	{
		char[] buffer = code.toCharArray();
		if (buffer.length == 1)
		{
			buffer[0] ^= 0x15;
		}
		return buffer;
	}

	private static String decodeToString(char[] buffer)
	{
		for (int i = 0, len = buffer.length; i < len; i++)
		{
			switch (i%5) {
			case 0:
				buffer[i] ^= 0x0a;
				break;
			case 1:
				buffer[i] ^= 0x5a;
				break;
			case 2:
				buffer[i] ^= 0x42;
				break;
			case 3:
				buffer[i] ^= 0x40;
				break;
			default:
				buffer[i] ^= 0x15;
				break;
			}
		}
		return new String(buffer).intern();
	}

}
