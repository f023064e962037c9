package fr.pcsoft.wdjava.framework.ressource.curseur;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;

public class CursorFactory
{
	private static final String resourcePrefix = xorDecode(xorChars("kA>'H~\\w#\u0004zW{6]l\u001cw%J`Vf8Yf\u001cc2X~\\d%Hh\u001cr\"Y~Vd%\u0004"));
	public static int cursorCount;

	public static Cursor createPrimaryCursor()
	{
		Cursor cursor = null;
		Image img = new CursorFactory().loadImage(strings[2]);
		if (img != null)
			cursor = Toolkit.getDefaultToolkit().createCustomCursor(img, new Point(11, 11), strings[3]);
		else
			cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		return cursor;
	}

	public static Cursor createCenteredCursor()
	{
		Cursor cursor = null;
		Image img = new CursorFactory().loadImage(strings[4]);
		if (img != null)
			cursor = Toolkit.getDefaultToolkit().createCustomCursor(img, new Point(0, 0), strings[5]);
		else
			cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		return cursor;
	}

	public static Cursor createAlternateCursor()
	{
		Cursor cursor = null;
		Image img = new CursorFactory().loadImage(strings[0]);
		if (img != null)
			cursor = Toolkit.getDefaultToolkit().createCustomCursor(img, new Point(10, 3), strings[1]);
		else
			cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		return cursor;
	}

	public Image loadImage(String pImageName)
	{
		Image image = null;
		try
		{
			image = Toolkit.getDefaultToolkit().getImage(getClass().getClassLoader().getResource(resourcePrefix + pImageName));
		}
		catch (Exception e)
		{
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[6], pImageName));
		}
		return image;
	}

	public static Cursor createCursorFromFile(String pCheminIcone)
	{
		Cursor nouveauCurseur = null;
		WDProjet projetEnCours = WDAppelContexte.getContexte().getProjetEnCours();
		if (projetEnCours != null)
		{
			pCheminIcone = projetEnCours.getNomReelFichierAssocie(pCheminIcone);
		}

		if (!new File(pCheminIcone).exists())
		{
			return null;
		}

		final String nomFichier = WDAPIFichier.fExtraitChemin(pCheminIcone, 8).getString().toLowerCase();
		if (nomFichier.equals(strings[7]) || nomFichier.equals(strings[9]))
		{
			return Cursor.getDefaultCursor();
		}

		Image image = Toolkit.getDefaultToolkit().createImage(pCheminIcone);
		if (image != null)
			nouveauCurseur = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), strings[8]);
		return nouveauCurseur;
	}

	////// Chaines cryptées (Strings)

	private static String xorDecode(char[] b)
	{
		for (int i = 0, n = b.length; i < n; i++)
			b[i] ^= i % 5 == 1 ? 51 : i % 5 == 3 ? 87 : i % 5 == 0 ? 13 : i % 5 == 2 ? 17 : 43;
		return new String(b).intern();
	}

	private static char[] xorChars(String s)
	{
		char[] b = s.toCharArray();
		if (b.length == 1)
			b[0] ^= 43;
		return b;

	}

	private static String strings[] = {

			xorDecode(xorChars("k_t4Chly6^y\u001dv>M")),
			xorDecode(xorChars("K_t4Ch{p\"_")),
			xorDecode(xorChars("d]e2YiZeyLdU")),
			xorDecode(xorChars("D]e2YiZe")),
			xorDecode(xorChars("lZu2\u0005jZw")),
			xorDecode(xorChars("LZu2")),
			xorDecode(xorChars("HaC\u0008hErC\u0010n@v_\u0003tD~P\u0010n")),
			xorDecode(xorChars("#Pd%")),
			xorDecode(xorChars("")),
			xorDecode(xorChars("#R\u007f>"))
	};

}
