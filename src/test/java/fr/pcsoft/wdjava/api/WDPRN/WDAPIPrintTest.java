package fr.pcsoft.wdjava.api.WDPRN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 * The i* print functions, called as generated code calls them, print on the stand-in PostScript
 * printer (ImprimantePostScript) chosen by iConfigure; the checks read the PostScript back (pages, texts, positions).
 */
public class WDAPIPrintTest
{
	/** One text drawn on the page: the string, its x, y (points from the top left of the printable area less the margins) and width. */
	static class Texte
	{
		String s;
		double x, y, largeur;
	}

	/** Images are loaded as the windows load theirs (ImageTools: associated files of the running project). */
	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
		// fonts 1, 2 and 3 of the tests (the engine keeps the fonts created)
		WDAPIPrint.iCreePolice(14, 0, 700, "SansSerif");
		WDAPIPrint.iCreePolice(10, 0, 400, "Serif", 1);
		WDAPIPrint.iCreePolice(20, 0, 700, "SansSerif");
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

	/** A paragraph longer than the page wraps within the margins and goes on at the left of the next page, nothing lost; CR LF breaks the line. */
	@Test
	public void texteLongCoupeDansLesMargesEtReporte()
	{
		WDAPIPrint.iMarge(20, 15, 30, 15);
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < 150; i++)
			sb.append("Phrase ").append(i).append(" du texte qui continue sur la ligne suivante. ");
		String texte = sb.toString().trim();
		WDAPIPrint.iImprime(texte);
		WDAPIPrint.iImprime("Suite\r\net fin");
		WDAPIPrint.iFinImprime();

		List<List<Texte>> pages = pages();
		PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
		double droite = pf.getImageableWidth() - Math.round(pt(20)) - Math.round(pt(30));
		StringBuilder relu = new StringBuilder();
		for(List<Texte> page : pages)
			for(Texte t : page)
			{
				if(t.s.equals("Suite") || t.s.equals("et fin"))
					continue;
				relu.append(t.s);
				// (the width printed counts the space that ends the line)
				assertTrue(t.s + " dépasse", t.x + t.largeur <= droite + 4);
				assertEquals(0, t.x, 0.5);
			}
		assertTrue(pages.size() >= 2);
		assertEquals(texte, relu.toString().trim());
		assertTrue(pages.get(1).get(0).y < 20);
		Texte suite = trouve(pages.get(pages.size() - 1), "Suite");
		Texte fin = trouve(pages.get(pages.size() - 1), "et fin");
		assertEquals(0, suite.x, 0.5);
		assertEquals(0, fin.x, 0.5);
		assertTrue(fin.y > suite.y);
	}

	/** A line under a position too low for it goes on the next page with what follows, nothing lost. */
	@Test
	public void ligneSousUnePositionBasseReportee()
	{
		WDAPIPrint.iPosY(WDAPIPrint.iHauteurPage().getDouble() - 1);
		WDAPIPrint.iImprime("Ligne du bas");
		WDAPIPrint.iImprime("Ligne suivante");
		WDAPIPrint.iFinImprime();

		List<List<Texte>> pages = pages();
		assertEquals(2, pages.size());
		assertTrue(trouve(pages.get(1), "Ligne suivante").y > trouve(pages.get(1), "Ligne du bas").y);
	}

	/** iImprimeZone aligns in its box, wraps, and returns how many characters fit; iHauteurZone tells the height needed. */
	@Test
	public void zoneAligneeCoupeeEtTronquee()
	{
		WDAPIPrint.iImprimeZone("Droite", 20, 10, 50, 10, 2);
		WDAPIPrint.iImprimeZone("Centre", 20, 20, 50, 10, 1);
		String long_ = "Un texte trop long pour tenir dans une petite zone de deux lignes au plus";
		int imprimes = WDAPIPrint.iImprimeZone(long_, 20, 40, 30, 9, 0).getInt();
		double hauteur = WDAPIPrint.iHauteurZone(long_, 30).getDouble();
		WDAPIPrint.iFinImprime();

		List<Texte> page = pages().get(0);
		Texte droite = trouve(page, "Droite");
		assertEquals(pt(70), droite.x + droite.largeur, 1.5);
		Texte centre = trouve(page, "Centre");
		assertEquals(pt(45), centre.x + centre.largeur / 2, 1.5);
		assertTrue(imprimes > 0 && imprimes < long_.length());
		assertTrue(hauteur > 9);
		StringBuilder zone = new StringBuilder();
		for(Texte t : page)
			if(t.y > pt(40))
			{
				assertTrue(t.x + t.largeur <= pt(50) + 1);
				zone.append(t.s);
			}
		assertEquals(long_.substring(0, imprimes), zone.toString());
	}

	/** iImprimeZone with several paragraphs: once the first one no longer fits, the next ones are neither counted nor printed. */
	@Test
	public void zoneParagraphesApresDebordement()
	{
		String long_ = "Un texte trop long pour tenir dans une petite zone de deux lignes au plus";
		int seul = WDAPIPrint.iImprimeZone(long_, 20, 10, 30, 9, 0).getInt();
		int imprimes = WDAPIPrint.iImprimeZone(long_ + "\r\nFin", 20, 40, 30, 9, 0).getInt();
		WDAPIPrint.iFinImprime();

		assertEquals(seul, imprimes);
		StringBuilder zone = new StringBuilder();
		for(Texte t : pages().get(0))
			if(t.y > pt(40))
				zone.append(t.s);
		assertEquals(long_.substring(0, imprimes), zone.toString());
	}

	/** Page size less the margins, text sizes of the current font, and the position after a printed word. */
	@Test
	public void tailleDePagePoliceEtPosition()
	{
		PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
		WDAPIPrint.iMarge(10, 20, 10, 20);
		assertEquals((pf.getImageableWidth() - 2 * Math.round(pt(10))) * 25.4 / 72, WDAPIPrint.iLargeurPage().getDouble(), 0.01);
		assertEquals((pf.getImageableHeight() - 2 * Math.round(pt(20))) * 25.4 / 72, WDAPIPrint.iHauteurPage().getDouble(), 0.01);
		double petite = WDAPIPrint.iLargeurTexte("Bonjour").getDouble();
		WDAPIPrint.iPolice(3);
		assertEquals(2 * petite, WDAPIPrint.iLargeurTexte("Bonjour").getDouble(), petite * 0.3);
		assertTrue(WDAPIPrint.iHauteurTexte("Bonjour").getDouble() > 20 * 25.4 / 72);
		double bonjour = WDAPIPrint.iLargeurTexte("Bonjour").getDouble();
		WDAPIPrint.iImprimeMot("Bonjour");
		assertEquals(bonjour, WDAPIPrint.iPosX().getDouble(), 0.5);
		WDAPIPrint.iImprime(" tout le monde");
		assertEquals(0, WDAPIPrint.iPosX().getDouble(), 0.01);
		assertTrue(WDAPIPrint.iPosY().getDouble() > 20 * 25.4 / 72);
		WDAPIPrint.iFinImprime();
		Texte mot = trouve(pages().get(0), "tout le monde");
		assertEquals(pt(bonjour), mot.x, 1);
	}

	/** Lines, frames (filled), rounded frames, ellipses and images (stretched, zoomed, part) on one page. */
	@Test
	public void imprimeTraitsCadresEllipsesEtImages() throws Exception
	{
		File fichier = File.createTempFile("image", ".png");
		fichier.deleteOnExit();
		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		for(int x = 0; x < 40; x++)
			for(int y = 0; y < 20; y++)
				image.setRGB(x, y, x < 20 ? 0xFF00FF : 0x0000FF);
		ImageIO.write(image, "png", fichier);

		WDAPIPrint.iTrait(10, 10, 60, 10, 0.5, 0);
		WDAPIPrint.iCadre(10, 20, 40, 20, 1, 0, 0x0000FF, 2);
		WDAPIPrint.iCadreArrondi(10, 50, 40, 20, 3, 3);
		WDAPIPrint.iEllipse(10, 80, 40, 20);
		WDAPIPrint.iImprimeImage(fichier.getPath(), 60, 10, 20, 10);
		WDAPIPrint.iImprimeImage(fichier.getPath(), 60, 30, 200);
		WDAPIPrint.iImprimeImage(fichier.getPath(), 60, 60, 20, 20, 0, 0, 20 * 25.4 / 72, 20 * 25.4 / 72);
		assertEquals(40 * 25.4 / 72, WDAPIPrint.iLargeurImage(fichier.getPath()).getDouble(), 0.01);
		WDAPIPrint.iFinImprime();

		String ps = ImprimantePostScript.texte();
		assertEquals(1, ps.split("%%Page: ").length - 1);
		assertTrue("fond rouge du cadre", ps.contains("1.0 0.0 0.0  SC"));
		int courbes = ps.split("\\sC\\n").length - 1;
		assertTrue("cadre arrondi et ellipse : " + courbes + " courbes", courbes >= 8);
		// image entière deux fois (étirée, agrandie), puis sa partie de 20 x 20
		assertEquals(2, ps.split("40 20 8\\[").length - 1);
		assertEquals(1, ps.split("20 20 8\\[").length - 1);
	}

	/** The printer choice: list, choose by name (unknown name refused), information, parameters. */
	@Test
	public void imprimanteChoisieEtParametres()
	{
		String nom = ImprimantePostScript.service().getName();
		assertFalse(WDAPIPrint.iConfigure("Imprimante absente").getBoolean());
		String[] info = WDAPIPrint.iInfoImprimante().getString().split("\t");
		assertEquals(nom, info[0]);
		PageFormat pf = PrinterJob.getPrinterJob().defaultPage();
		assertEquals(pf.getWidth() * 25.4 / 72, Double.parseDouble(info[1]), 0.01);
		int rang = java.util.Arrays.asList(WDAPIPrint.iListeImprimante().getString().split("\r\n")).indexOf(nom) + 1;
		assertEquals(nom, WDAPIPrint.iInfoImprimante(false, rang).getString());
		assertTrue(WDAPIPrint.iParametre(3, new WDEntier(2)).getBoolean());
		assertEquals(2, WDAPIPrint.iParametre(3).getInt());
		// the page is the chosen printer's, again after each choice
		MediaSize autre = MediaSize.getMediaSizeForName((MediaSizeName) ImprimantePostScript.AUTRE_PAPIER.getDefaultAttributeValue(Media.class));
		assertTrue(WDAPIPrint.iConfigure("Autre papier").getBoolean());
		assertEquals(autre.getX(MediaSize.MM), Double.parseDouble(WDAPIPrint.iInfoImprimante().getString().split("\t")[1]), 0.1);
		assertEquals(autre.getX(MediaSize.MM) - 50.8, WDAPIPrint.iLargeurPage().getDouble(), 0.1);
		assertTrue(WDAPIPrint.iConfigure(nom).getBoolean());
		assertEquals(pf.getWidth() * 25.4 / 72, Double.parseDouble(WDAPIPrint.iInfoImprimante().getString().split("\t")[1]), 0.01);
	}

	/** iConfigure() opens the print dialog: Print chooses its printer (true), closing the dialog keeps the choice (false). */
	@Test
	public void boiteDImpression() throws Exception
	{
		assertTrue(iConfigureDansLaBoite(true));
		assertEquals(ImprimantePostScript.service().getName(), WDAPIPrint.iInfoImprimante(false).getString());
		assertFalse(iConfigureDansLaBoite(false));
	}

	static boolean iConfigureDansLaBoite(boolean imprimer) throws Exception
	{
		boolean[] res = new boolean[1];
		List<Window> avant = java.util.Arrays.asList(Window.getWindows());
		Thread t = new Thread(() -> res[0] = WDAPIPrint.iConfigure().getBoolean());
		t.start();
		JDialog boite = null;
		for(int i = 0; i < 100 && boite == null; i++)
		{
			Thread.sleep(50);
			for(Window w : Window.getWindows())
				if(w.isShowing() && !avant.contains(w) && w instanceof JDialog && ((JDialog) w).getRootPane().getDefaultButton() != null)
					boite = (JDialog) w;
		}
		assertTrue("boîte d'impression affichée", boite != null);
		JDialog d = boite;
		if(imprimer)
			SwingUtilities.invokeLater(d.getRootPane().getDefaultButton()::doClick);
		else
			SwingUtilities.invokeLater(() -> d.dispatchEvent(new java.awt.event.WindowEvent(d, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		t.join(10000);
		return res[0];
	}

	/** iFenetreAbandon: the wait window shows the page being printed; its button, clicked while printing, cancels the pages not yet printed. */
	@Test
	public void fenetreAbandonAnnuleLaSuite() throws Exception
	{
		File fichier = File.createTempFile("bruit", ".png");
		fichier.deleteOnExit();
		BufferedImage bruit = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		Random r = new Random(1);
		for(int x = 0; x < 300; x++)
			for(int y = 0; y < 300; y++)
				bruit.setRGB(x, y, r.nextInt());
		ImageIO.write(bruit, "png", fichier);

		WDAPIPrint.iFenetreAbandon(true, "Impression du relevé", "Relevé : page %1");
		WDAPIPrint.iImprimeImage(fichier.getPath(), 10, 10, 100, 100);
		WDAPIPrint.iSautePage();
		WDAPIPrint.iImprime("Page deux");
		// the printer takes its data only when the test lets it: page 1 is being printed meanwhile
		ImprimantePostScript.SORTIE.porte = new CountDownLatch(1);
		// iFinImprime runs on the event thread, as in a button's code
		CountDownLatch imprime = new CountDownLatch(1);
		try
		{
			SwingUtilities.invokeLater(() -> { try { WDAPIPrint.iFinImprime(); } finally { imprime.countDown(); } });
			JDialog fenetre = null;
			for(int i = 0; i < 200 && fenetre == null; i++)
			{
				Thread.sleep(50);
				for(Window w : Window.getWindows())
					if(w instanceof JDialog && w.isShowing() && "Impression du relevé".equals(((JDialog) w).getTitle()))
						fenetre = (JDialog) w;
			}
			assertTrue("fenêtre d'abandon affichée", fenetre != null);
			JTextPane texte = (JTextPane) find(fenetre, JTextPane.class, null);
			for(int i = 0; i < 100 && !texte.getText().contains("page 1"); i++)
				Thread.sleep(50);
			assertEquals("Relevé : page 1", texte.getText().trim());
			JButton annuler = (JButton) find(fenetre, JButton.class, "Annuler");
			SwingUtilities.invokeLater(annuler::doClick);
			for(int i = 0; i < 100 && fenetre.isShowing(); i++)
				Thread.sleep(50);
			assertFalse("Annuler traité pendant l'impression", fenetre.isShowing());
		}
		finally
		{
			ImprimantePostScript.SORTIE.porte.countDown();
			imprime.await(20, java.util.concurrent.TimeUnit.SECONDS);
			WDAPIPrint.iFenetreAbandon(false);
		}
		assertTrue(WDAPIPrint.iImpressionAbandonnee().getBoolean());
		assertTrue("la fenêtre du programme est de nouveau active", WDAppelContexte.getContexte().getFenetreEnCours().getFenetre().isEnabled());
		List<List<Texte>> pages = pages();
		assertEquals(1, pages.size());
	}

	/** The first component of the type (with that text, for a button) in the container. */
	static java.awt.Component find(java.awt.Container c, Class<?> type, String texte)
	{
		for(java.awt.Component k : c.getComponents())
		{
			if(type.isInstance(k) && (texte == null || texte.equals(((JButton) k).getText())))
				return k;
			if(k instanceof java.awt.Container)
			{
				java.awt.Component f = find((java.awt.Container) k, type, texte);
				if(f != null)
					return f;
			}
		}
		return null;
	}
}
