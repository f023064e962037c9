package fr.pcsoft.wdjava.api.WDOBJ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDImage;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 * Drawing functions as generated code calls them: RVB, gLien, dSauveImageJPEG of an image field
 * (encoded by the com.sun.image.codec.jpeg replacement), to a file or in memory, and its error paths.
 */
public class WDAPIDessinTest
{
	/** The functions run inside the program (messages, current window). */
	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
	}

	static WDImage champImage(int largeur, int hauteur)
	{
		BufferedImage bi = new BufferedImage(largeur, hauteur, BufferedImage.TYPE_INT_ARGB);
		for(int x = 0; x < largeur; x++)
			for(int y = 0; y < hauteur; y++)
				bi.setRGB(x, y, 0xFFFF0000);
		WDImage image = new WDImage();
		image.setValeur(bi);
		return image;
	}

	@Test
	public void couleurLienEtImageJPEG() throws Exception
	{
		assertEquals(255 + 128 * 256, WDAPIDessin.rvb(255, 128, 0).getInt());
		assertEquals("\u0001Aide\u0001", WDAPIDessin.gLien("Aide").getString());

		WDImage image = champImage(30, 20);
		File dossier = Files.createTempDirectory("jpeg").toFile();
		String chemin = new File(dossier, "photo").getPath();
		assertTrue(WDAPIDessin.dSauveImageJPEG(image, chemin, 90).getBoolean());
		BufferedImage lue = ImageIO.read(new File(chemin + ".jpg"));
		assertEquals(30, lue.getWidth());
		assertEquals(20, lue.getHeight());
		Color c = new Color(lue.getRGB(15, 10));
		assertTrue(c.toString(), c.getRed() > 230 && c.getGreen() < 30 && c.getBlue() < 30);

		// the field by its full name (window.field)
		java.util.Map champs = WDAppelContexte.getContexte().getProjetEnCours().getFenetre("Fen_Choix").getConteneur().getFilsDirect();
		champs.put("img_apercu", image);
		try
		{
			assertTrue(WDAPIDessin.dSauveImageJPEG(new WDChaine("Fen_Choix.IMG_Apercu"), chemin + "2").getBoolean());
		}
		finally
		{
			champs.remove("img_apercu");
		}

		// "" as the path: the JPEG comes back as a binary string
		WDObjet memoire = WDAPIDessin.dSauveImageJPEG(image, "");
		byte[] octets = ((WDChaine) memoire).getDonneeBinaire();
		assertEquals(0xFF, octets[0] & 0xFF);
		assertEquals(0xD8, octets[1] & 0xFF);
		assertEquals(30, ImageIO.read(new ByteArrayInputStream(octets)).getWidth());
	}

	/** A file that can't be created gives false and ErreurInfo; a non-image is refused. */
	@Test
	public void erreurs() throws Exception
	{
		WDImage image = champImage(64, 64);
		String absent = new File(Files.createTempDirectory("jpeg").toFile(), "absent/photo.jpg").getPath();
		assertFalse(WDAPIDessin.dSauveImageJPEG(image, absent).getBoolean());
		assertEquals("Impossible de créer le fichier image " + absent + ".", WDAPIVM.erreurInfo(2).getString());

		try
		{
			WDLibelle libelle = new WDLibelle();
			libelle.setNom("LIB_Titre");
			WDAPIDessin.dSauveImageJPEG(libelle, "x.jpg");
			fail();
		}
		catch(WDException e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith("Erreur dans la fonction dSauveImageJPEG."));
			assertTrue(e.getMessage(), e.getMessage().contains("L'élément LIB_Titre n'est pas de type Image"));
		}
	}
}
