package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDImage;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.clavier.GestionnaireClavier;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.support.KeySequence;

import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.AttributedString;
import java.util.Random;

import javax.swing.FocusManager;
import javax.swing.JComponent;

/**
 * Classe regroupant les fonctions diverses de l'API STD.<br>
 */
public class WDAPIDiversSTD
{
	public static Random random = new Random();

	private static String[]	encodedStrings	= {
		xorDecode(toXorChars("}9\u0006\u001b\u0012")),
		xorDecode(toXorChars("|\u00088BOd\u000c2QO]\u001f")),
		xorDecode(toXorChars("m?\u0012i~q=\u0005ii`,\rf")),
		xorDecode(toXorChars("m?\u0012ii`,\rfu|4\u0010s")),
		xorDecode(toXorChars("m?\u0012ilg#\u0003bcg#")),
		xorDecode(toXorChars("m?\u0012ii`,\rfua#\u0003ydf8")),
		xorDecode(toXorChars("m?\u0012izi?\u0001{")),
		xorDecode(toXorChars("|4\u0010sua \u0001qo")),
		xorDecode(toXorChars("tF")),
		xorDecode(toXorChars("\r_p")),
		xorDecode(toXorChars("m?\u0012ihg?\u000esy")),
		xorDecode(toXorChars("`\u000c3WXL")),
		xorDecode(toXorChars("%g")),
		xorDecode(toXorChars("x\u001f%EYM=!FCM\u001f")),
		xorDecode(toXorChars("m\u00036YCM9/CI@\u0008")),
		xorDecode(toXorChars("|4\u0010suk%\u0001{z")),
	};

	public static WDBooleen estImpair(WDObjet param1)
	{
		int nParam1 = param1.getInt();
		return new WDBooleen((nParam1 % 2) != 0);
	}

	public static WDBooleen isOdd(WDObjet param1)
	{
		return estImpair(param1);
	}

	public static WDBooleen estPair(WDObjet param1)
	{
		int nParam1 = param1.getInt();
		return new WDBooleen((nParam1 % 2) == 0);
	}

	public static WDBooleen isEven(WDObjet param1)
	{
		return estPair(param1);
	}

	public static WDChaine pressePapier()
	{
		String sResult = "";

		Toolkit mgrToolKit = Toolkit.getDefaultToolkit();
		Clipboard cliBoard = mgrToolKit.getSystemClipboard();

		Transferable contentsClipBoard = cliBoard.getContents(null);
		try
		{
			if (contentsClipBoard != null && contentsClipBoard.isDataFlavorSupported(DataFlavor.stringFlavor))
				sResult = (String) contentsClipBoard.getTransferData(DataFlavor.stringFlavor);
		}
		catch (Exception e)
		{
			return new WDChaine("");
		}

		return new WDChaine(sResult);
	}

	public static WDBooleen pressePapier(WDObjet param1)
	{
		boolean bResult = false;

		WDImage imageDest = findImage(param1, WDMSG.getMessage(encodedStrings[13]));;

		Toolkit mgrToolKit = Toolkit.getDefaultToolkit();
		Clipboard cliBoard = mgrToolKit.getSystemClipboard();

		Transferable contentsClipBoard = cliBoard.getContents(null);
		try
		{
			if (contentsClipBoard != null && contentsClipBoard.isDataFlavorSupported(DataFlavor.imageFlavor))
			{
				BufferedImage imageSource = (BufferedImage) contentsClipBoard.getTransferData(DataFlavor.imageFlavor);
				if (imageSource != null)
				{
					imageDest.setValeur(imageSource);
					bResult = true;
				}
			}
		}
		catch (Exception e)
		{
			bResult = false;
		}

		return new WDBooleen(bResult);
	}

	public static WDChaine clipboard()
	{
		return pressePapier();
	}

	public static WDBooleen clipboard(WDObjet param1)
	{
		return pressePapier(param1);
	}

	public static WDBooleen pressePapierFormat(int param1)
	{
		int nResult = 0;

		Toolkit mgrToolKit = Toolkit.getDefaultToolkit();
		Clipboard cliBoard = mgrToolKit.getSystemClipboard();

		Transferable contentsClipBoard = cliBoard.getContents(null);
		try
		{
			if (param1 == 1 && contentsClipBoard != null && contentsClipBoard.isDataFlavorSupported(DataFlavor.stringFlavor)) // Texte
				return new WDBooleen(true);
			else if (param1 == 2 && contentsClipBoard != null && contentsClipBoard.isDataFlavorSupported(DataFlavor.imageFlavor)) // Image
				return new WDBooleen(true);
			else
				return new WDBooleen(false);
		}
		catch (Exception e)
		{
			return new WDBooleen(false);
		}
	}

	public static WDBooleen clipboardFormat(int param1)
	{
		return pressePapierFormat(param1);
	}

	public static WDEntier pressePapierHauteur()
	{
		Toolkit mgrToolKit = Toolkit.getDefaultToolkit();
		Clipboard cliBoard = mgrToolKit.getSystemClipboard();

		Transferable contentsClipBoard = cliBoard.getContents(null);
		try
		{
			if (contentsClipBoard != null && contentsClipBoard.isDataFlavorSupported(DataFlavor.imageFlavor))
			{
				Image imageClip = (Image) contentsClipBoard.getTransferData(DataFlavor.imageFlavor);
				return new WDEntier(imageClip.getHeight(null));
			}
			else
				return new WDEntier(-1);
		}
		catch (Exception e)
		{
			return new WDEntier(-1);
		}
	}

	public static WDEntier clipboardHeight()
	{
		return pressePapierHauteur();
	}

	public static WDEntier pressePapierLargeur()
	{

		Toolkit mgrToolKit = Toolkit.getDefaultToolkit();
		Clipboard cliBoard = mgrToolKit.getSystemClipboard();

		Transferable contentsClipBoard = cliBoard.getContents(null);
		try
		{
			if (contentsClipBoard != null && contentsClipBoard.isDataFlavorSupported(DataFlavor.imageFlavor))
			{
				Image imageClip = (Image) contentsClipBoard.getTransferData(DataFlavor.imageFlavor);
				return new WDEntier(imageClip.getWidth(null));
			}
			else
				return new WDEntier(-1);
		}
		catch (Exception e)
		{
			return new WDEntier(-1);
		}
	}

	public static WDEntier clipboardWidth()
	{
		return pressePapierLargeur();
	}

	public static WDChaine policeListe()
	{
		String[] asFontList = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		StringBuffer sbResult = new StringBuffer("");
		for (int i = 0; i < asFontList.length; i++)
		{
			if (i != asFontList.length - 1)
				sbResult.append(asFontList[i]).append(encodedStrings[12]);
			else
				sbResult.append(asFontList[i]);
		}
		return new WDChaine(sbResult.toString());
	}

	public static WDChaine fontList()
	{
		return policeListe();
	}

	public static void initHasard()
	{
		random.setSeed(System.currentTimeMillis());
	}

	public static void initHasard(int param1)
	{
		random.setSeed(param1);
	}

	public static void initRandom()
	{
		initHasard();
	}

	public static void initRandom(int param1)
	{
		initHasard(param1);
	}

	public static WDReel hasard()
	{
		return new WDReel(random.nextDouble());
	}

	public static WDEntier hasard(int param1, int param2)
	{
		if (param2 == Integer.MAX_VALUE)
			--param2;

		if (param1 > param2)
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4], WDMSG.getMessage(encodedStrings[11])) + "\n" + WDMSG.getMessageWithArg(encodedStrings[10], WDMSG.getMessage(encodedStrings[11])));

		int nAmplitude = Math.abs(param2 - param1) + 1;
		int nBorneInferieurePlusPetit = param1;

		int nX1 = random.nextInt(nAmplitude) + nBorneInferieurePlusPetit;

		return new WDEntier(nX1);
	}

	public static WDEntier hasard(int param1)
	{
		if (param1 == Integer.MAX_VALUE)
			--param1;

		if (param1 <= 0)
			return new WDEntier(0);

		return new WDEntier(random.nextInt(param1) + 1);
	}

	public static WDReel random()
	{
		return hasard();
	}

	public static WDEntier random(int param1, int param2)
	{
		return hasard(param1, param2);
	}

	public static WDEntier random(int param1)
	{
		return hasard(param1);
	}

	public static WDChaine urlEncode(String param1)
	{
		if (param1 == null)
			param1 = "";
		String sEncoded = "";
		try
		{
			sEncoded = URLEncoder.encode(param1, encodedStrings[0]);
			sEncoded = sEncoded.replaceAll(encodedStrings[8], encodedStrings[9]);
		}
		catch (UnsupportedEncodingException usc)
		{
			return new WDChaine("");
		}

		return new WDChaine(sEncoded);
	}

	public static WDChaine urlDecode(String param1)
	{
		if (param1 == null)
			param1 = "";

		String sDecoded = "";
		try
		{
			sDecoded = URLDecoder.decode(param1, encodedStrings[0]);
		}
		catch (IllegalArgumentException iae)
		{
			// possible si caractères spéciaux
			boolean bDoRetry = false;
			int nIndexChar = 0;
			nIndexChar = param1.indexOf(0);
			if (nIndexChar >= 0)
			{
				param1 = param1.substring(0, nIndexChar);
				bDoRetry = true;
			}
			nIndexChar = param1.indexOf('%');
			if (nIndexChar >= 0)
			{
				param1 = param1.substring(0, nIndexChar);
				bDoRetry = true;
			}
			if (bDoRetry)
				return urlDecode(param1);
		}
		catch (UnsupportedEncodingException e)
		{
			return new WDChaine("");
		}
		return new WDChaine(sDecoded);
	}

	public static boolean versPressePapier(WDObjet param1)
	{
		try
		{
			Transferable objSelection;

			Toolkit mgrToolKit = Toolkit.getDefaultToolkit();
			Clipboard cliBoard = mgrToolKit.getSystemClipboard();

			if (param1.isChampImage())
			{
				BufferedImage imageAffichee = ((WDImage) param1).getImageAffichee();
				if (imageAffichee != null)
					objSelection = new ImageSelection(imageAffichee);
				else
					return false;
			}
			else
			{
				objSelection = new StringSelection(param1.getValeur().getString());
			}

			cliBoard.setContents(objSelection, null);
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}

	public static boolean toClipBoard(WDObjet param1)
	{
		return versPressePapier(param1);
	}

	public static WDBooleen envoieTouche(String param1, WDObjet param2)
	{
		WDChamp champSrc = null;
		if (!param2.isChamp())
			champSrc = (WDChamp) WDIndirection.get2(param2.getString(), 4);
		else
			champSrc = (WDChamp) param2;

		if (champSrc == null || !champSrc.isChamp())
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4], WDMSG.getMessage(encodedStrings[14])) + "\n" + WDMSG.getMessageWithArg(encodedStrings[5], param2.getString()));
			return new WDBooleen(false);
		}
		JComponent composant = champSrc.getCompPrincipal();
		KeySequence keySwing = KeySequence.parse(composant, param1);
		if (keySwing == null)
			return new WDBooleen(false);
		composant.requestFocusInWindow();
		keySwing.execute();
		return new WDBooleen(true);
	}

	public static WDBooleen envoieTouche(String param1)
	{
		WDFenetre fenCur = null;
		if (WDAppelContexte.getContexte() != null)
			fenCur = WDAppelContexte.getContexte().getFenetreEnCours();
		if (fenCur == null)
			return new WDBooleen(false);
		return envoieTouche(param1, fenCur);
	}

	public static WDBooleen toucheEnfoncee(int param1, int param2)
	{
		boolean nResult = false;
		KeyboardFocusManager kfm = FocusManager.getCurrentKeyboardFocusManager();
		if (kfm != null && kfm instanceof GestionnaireClavier)
			nResult = ((GestionnaireClavier) kfm).isKeyPressed(param1);
		return new WDBooleen(nResult);
	}

	public static WDBooleen toucheEnfoncee(int param1)
	{
		return toucheEnfoncee(param1, 1);
	}

	public static WDEntier texteLargeur(WDObjet param1, String sParam1, int param2)
	{
		double dblResult = 0;

		if (sParam1.equals(""))
			return new WDEntier(dblResult);

		WDChamp wdChampCible = findChamp(param1, WDMSG.getMessage(encodedStrings[1]));

		JComponent composant = wdChampCible.getCompPrincipal();

		// On calcule la bounds du texte avec la font du champ
		Graphics g = composant.getGraphics();
		if (g != null)
		{
			dblResult = g.getFontMetrics().getStringBounds(sParam1, g).getWidth();
		}

		dblResult = Math.ceil(dblResult);

		if ((param2 & 1) == 1)
		{
			dblResult = Math.min(dblResult, composant.getWidth());
		}

		return new WDEntier(dblResult);
	}

	public static WDEntier texteLargeur(WDObjet param1, String param2)
	{
		return texteLargeur(param1, param2, 0);
	}

	public static WDEntier texteHauteur(WDObjet param1, String sParam1, int param2)
	{
		double dblResult = 0.0;

		if (sParam1.equals(""))
			return new WDEntier(dblResult);

		WDChamp wdChampCible = findChamp(param1, WDMSG.getMessage(encodedStrings[1]));

		JComponent composant = wdChampCible.getCompPrincipal();

		int wrappingWidth = Integer.MAX_VALUE;

		if ((param2 & 1) == 1)
		{
			wrappingWidth = composant.getWidth();
		}

		// On nettoie le texte avec les endLine
		sParam1 = sParam1.replaceAll(encodedStrings[12], "\n");
		sParam1 = sParam1.replaceAll("\r", "\n");
		String[] tLignes = sParam1.split("\n");

		for (int i = 0; i < tLignes.length; i++)
		{
			if (tLignes[i].equals(""))
				tLignes[i] = " "; // pour que la ligne ait une taille

			// On prépare la mesure
			AttributedString strPourMesure = new AttributedString(tLignes[i]);
			strPourMesure.addAttribute(TextAttribute.FONT, composant.getFont());
			FontRenderContext frc = new FontRenderContext(null, true, true);
			LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(strPourMesure.getIterator(), frc);

			while (lineMeasurer.getPosition() < strPourMesure.getIterator().getEndIndex())
			{
				TextLayout layout = lineMeasurer.nextLayout(wrappingWidth);

				dblResult = dblResult + (layout.getAscent() + layout.getDescent() + layout.getLeading());
			}
		}

		dblResult = Math.ceil(dblResult);

		return new WDEntier(dblResult);
	}

	public static WDEntier texteHauteur(WDObjet param1, String param2)
	{
		return texteHauteur(param1, param2, 0);
	}

	private static WDImage findImage(WDObjet param1, String param2)
	{
		WDImage wdImageDestination = null;

		if (param1 == null)
			param1 = new WDChaine("");

		if (param1.isChaine())
		{
			WDChaine chaineSource = (WDChaine) param1;

			if (chaineSource.getString().equals(""))
				param1 = WDAppelContexte.getContexte().getObjetEnCours();
			else
				param1 = WDAPIJava.trouverObjet(chaineSource.getString(), 0);

			if (param1 == null)
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4], param2) + "\n" + WDMSG.getMessageWithArg(encodedStrings[6], "") + "\n" + WDMSG.getMessageWithArg(encodedStrings[5], chaineSource.getString()));
		}

		if (param1.isChampImage())
			wdImageDestination = (WDImage) param1;
		else if (param1.isObjetAPCode())
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4], param2) + "\n" + WDMSG.getMessageWith2Args(encodedStrings[3], param1.getNom().getString(), WDMSG.getFormattedTitle(encodedStrings[7])));
		else
			WDAPIJava.lancerErreur(
					WDMSG.getMessageWithArg(encodedStrings[4], param2) + "\n" + WDMSG.getMessageWith3Args(encodedStrings[2], param1.getNom().getString(), WDMSG.getFormattedTitle(encodedStrings[7]), param1.getNomType()));

		return wdImageDestination;
	}

	private static WDChamp findChamp(WDObjet param1, String param2)
	{
		WDChamp wdChampCible = null;

		if (param1 == null)
			param1 = new WDChaine("");

		if (param1.isChaine())
		{
			WDChaine chaineSource = (WDChaine) param1;

			if (chaineSource.getString().equals(""))
				param1 = WDAppelContexte.getContexte().getObjetEnCours();
			else
				param1 = WDIndirection.get2(chaineSource.getString(), 4);

			if (param1 == null)
				WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4], param2) + "\n" + WDMSG.getMessageWithArg(encodedStrings[6], "") + "\n" + WDMSG.getMessageWithArg(encodedStrings[5], chaineSource.getString()));
		}

		if (param1.isChamp())
			wdChampCible = (WDChamp) param1;
		else if (param1.isObjetAPCode())
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(encodedStrings[4], param2) + "\n" + WDMSG.getMessageWith2Args(encodedStrings[3], param1.getNom().getString(), WDMSG.getFormattedTitle(encodedStrings[15])));
		else
			WDAPIJava.lancerErreur(
					WDMSG.getMessageWithArg(encodedStrings[4], param2) + "\n" + WDMSG.getMessageWith3Args(encodedStrings[2], param1.getNom().getString(), WDMSG.getFormattedTitle(encodedStrings[15]), param1.getNomType()));

		return wdChampCible;
	}

	private static char[] toXorChars(String param)
	{
		char[] chars = param.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 0x2A;
		return chars;
	}

	// Déchiffrement des chaînes constantes de la classe
	private static java.lang.String xorDecode(char[] chars)
	{
		int i = 0;
		for (int l = chars.length; i < l; i++)
		{
			switch (i % 5)
			{
				case 0:
					chars[i] ^= 0x28;
					break;
				case 1:
					chars[i] ^= 0x6D;
					break;
				case 2:
					chars[i] ^= 0x40;
					break;
				case 3:
					chars[i] ^= 0x36;
					break;
				default:
					chars[i] ^= 0x2A;
			}
		}
		return new String(chars).intern();
	}

}
