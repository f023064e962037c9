package fr.pcsoft.wdjava;

import fr.pcsoft.wdjava.fenetres.IncidentReportWindow;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.info.WDInfoVersion;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * <em>Lanceur de l'application.</em><br>
 */
public class Launcher
{
	public final static String textConstant = decodeXor(toXorChars(""));
	public static int errorCount = 0;
	
	private static String[] encodedStrings = {
		decodeXor(toXorChars("TVGz(IGPu9XK[")),
		decodeXor(toXorChars("Tvg@\u0018c$/\u0005")),
		decodeXor(toXorChars("TVG`8C[\\k,EPPk)DA")),
		decodeXor(toXorChars("wv")),
		decodeXor(toXorChars("XJSj2GAGv$^J")),
		decodeXor(toXorChars("TVGz(RV\\q8CAJs(CW\\j#")),
		decodeXor(toXorChars("WvtH\u0008fkgNMFm{a\u0008g$_D\u001bp")),
		decodeXor(toXorChars("<rpW\u001exk{"))
	};

	/**
	 * Point d'entrée de l'exécutable.<br>
	 * <em>Point d'entrée de l'exécutable.</em><br>
	 * @param p_asParams
	 *            Paramètres passés en ligne de commande.
	 */
	public static void main(final String[] p_asParams)
	{
		// Chargement des messages
		WDMSG.setLocale(new Locale(encodedStrings[3]));
		WDMSG.loadBundles();

		if(null != p_asParams && p_asParams.length > 0)
		{
			final String sP = p_asParams[0];

			if(sP != null && sP.equals(encodedStrings[7]))
			{
				// Le premier paramètre indique qu'on veut le numéro de version
				if(p_asParams.length > 1
					&& p_asParams[1] != null)
				{
					// On a aussi le nom du fichier sur lequel enregistrer le numéro de version
					final String sOut = p_asParams[1];
					final File f = new File(sOut);
					try
					{
						if(!f.exists())
						{
							f.createNewFile();
						}
						final FileWriter file = new FileWriter(f);
						file.write(WDInfoVersion.getNumeroVersion());
						file.close();
					}
					catch(final Exception e)
					{
						System.err.println(WDMSG.getFormattedErrorWithArg(encodedStrings[5], sOut));
					}
				}
				// on imprime quand même le numéro de version à l'écran
				System.out.println(WDInfoVersion.getNumeroVersion());
			}
		}
		else
		{
			try
			{
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			catch(final Exception e)
			{
			}
			JOptionPane.showMessageDialog(null, WDMSG.getFormattedErrorWithArg(encodedStrings[4],
				WDInfoVersion.getNumeroVersion()), encodedStrings[6], JOptionPane.INFORMATION_MESSAGE);
		}

		final WDContexte wdCtx = WDAppelContexte.getContexte();
		if(wdCtx != null)
		{
			wdCtx.terminerApplication();
		}
		else
		{
			System.exit(0);
		}
	}

	/**
	 * Afficher un message d'erreur pour une exception.
	 */
	public static void showError(final Exception p_ex, final String p_sTitle)
	{
		try
		{
			final IncidentReportWindow fenIncident = new IncidentReportWindow();

			final StackTraceElement tStackTrace[] = p_ex.getStackTrace();
			String sMsgCourant = "";
			final StringBuffer sb = new StringBuffer();
			if(tStackTrace != null)
			{
				for(int i = 0; i < tStackTrace.length; i++)
				{
					sb.append(tStackTrace[i]).append("\n");
				}
				sMsgCourant = sb.toString();
			}

			fenIncident.ouvre(1, new WDObjet[] {
				new WDChaine(WDMSG.getFormattedError(encodedStrings[2])),
				new WDBooleen(true),
				new WDChaine(WDMSG.getMessageWithArg(encodedStrings[0], p_ex.getMessage())),
				new WDChaine(WDMSG.getMessageWithArg(encodedStrings[0], p_ex.getMessage())),
				new WDChaine(sMsgCourant)
			});
		}
		catch(final Exception e)
		{
			JOptionPane.showMessageDialog(null, encodedStrings[1] + p_ex.getMessage(), p_sTitle, JOptionPane.ERROR_MESSAGE);
			p_ex.printStackTrace();
		}
	}

	private static char[] toXorChars(String source)
	{
		final char chars[] = source.toCharArray();
		// Avoid a call to a static initializer by Xoring once
		if(chars.length == 1)
			chars[0] ^= (char) 0x6d;
		return chars;
	}
	private static String decodeXor(char[] data)
	{
		for(int i = 0, j = data.length; i < j; ++i)
			data[i] ^= (char)((i % 5) == 0 ? 0x11 : ((i % 5) == 1 ? 0x4 : ((i % 5) == 2 ? 0x15 : ((i % 5) == 3 ? 0x25 : 0x6d))));
		return new String(data).intern();
	}
}
