package fr.pcsoft.wdjava.api.WDPRN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/**
 * Issue 9: the i* print functions, called as generated code calls them, print on the stand-in PostScript
 * printer (ImprimantePostScript) chosen by iConfigure; the checks read the PostScript back (pages, texts, positions).
 */
public class WDAPIPrintTest
{
	/** One text drawn on the page: the string, its x, y (points from the top left of the printable area) and width. */
	static class Texte
	{
		String s;
		double x, y, largeur;
	}

	@Before
	public void imprimanteDeTest()
	{
		WDAPIPrint.iRaz();
		WDAPIPrint.iMarge(0, 0, 0, 0);
		String[] noms = WDAPIPrint.iListeImprimante().getString().split("\r\n");
		String nom = ImprimantePostScript.service().getName();
		assertTrue(java.util.Arrays.asList(noms).contains(nom));
		assertTrue(WDAPIPrint.iConfigure(nom).getBoolean());
		ImprimantePostScript.texte();
	}

	/** Pages of the PostScript printed, each as the list of its texts. */
	static List<List<Texte>> pages()
	{
		String ps = ImprimantePostScript.texte();
		List<List<Texte>> pages = new ArrayList<>();
		String[] parts = ps.split("%%Page: ");
		Pattern show = Pattern.compile("<([0-9a-f]*)> ([-0-9.E]+) ([-0-9.E]+) ([-0-9.E]+) S");
		for(int i = 1; i < parts.length; i++)
		{
			List<Texte> page = new ArrayList<>();
			Matcher m = show.matcher(parts[i]);
			while(m.find())
			{
				Texte t = new Texte();
				StringBuilder sb = new StringBuilder();
				for(int k = 0; k < m.group(1).length(); k += 2)
					sb.append((char) Integer.parseInt(m.group(1).substring(k, k + 2), 16));
				t.s = sb.toString();
				t.largeur = Double.parseDouble(m.group(2));
				t.x = Double.parseDouble(m.group(3));
				t.y = Double.parseDouble(m.group(4));
				page.add(t);
			}
			pages.add(page);
		}
		return pages;
	}

	static Texte trouve(List<Texte> page, String s)
	{
		for(Texte t : page)
			if(t.s.contains(s))
				return t;
		throw new AssertionError("'" + s + "' n'est pas imprimé sur la page : " + textes(page));
	}

	static String textes(List<Texte> page)
	{
		StringBuilder sb = new StringBuilder();
		for(Texte t : page)
			sb.append(t.s).append('|');
		return sb.toString();
	}

	static double pt(double mm)
	{
		return mm * 72 / 25.4;
	}

	@Test
	public void imprimeUnDocumentDeTroisPages()
	{
		WDAPIPrint.iCreePolice(14, 0, 700, "SansSerif");
		WDAPIPrint.iCreePolice(10, 0, 400, "Serif", 1);
		WDAPIPrint.iPolice(1);
		WDAPIPrint.iImprime("Relevé des messages");
		WDAPIPrint.iPolice(2);
		for(int i = 1; i <= 80; i++)
			WDAPIPrint.iImprime("Message numéro " + i);
		WDAPIPrint.iSautePage();
		WDAPIPrint.iPosX(20);
		WDAPIPrint.iPosY(30);
		WDAPIPrint.iImprime("Fin du relevé");
		WDAPIPrint.iFinImprime();

		List<List<Texte>> pages = pages();
		assertEquals(3, pages.size());
		Texte titre = trouve(pages.get(0), "Relevé des messages");
		Texte m1 = trouve(pages.get(0), "Message numéro 1");
		assertTrue(m1.y > titre.y);
		trouve(pages.get(1), "Message numéro 80");
		assertFalse(textes(pages.get(1)).contains("Relevé"));
		Texte fin = trouve(pages.get(2), "Fin du relevé");
		assertEquals(pt(20), fin.x, 1);
		assertTrue(fin.y > pt(30) && fin.y < pt(30) + 20);
	}
}
