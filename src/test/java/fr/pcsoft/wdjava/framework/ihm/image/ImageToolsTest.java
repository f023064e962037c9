package fr.pcsoft.wdjava.framework.ihm.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.framework.ihm.WDImage;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * The image utilities as the windows and fields use them: loading (associated file of the project,
 * class path, disk), magenta / background transparency, flips, nine-slice, strips of states, scaling.
 */
public class ImageToolsTest
{
	static final int MAGENTA = 0xFFFF00FF, BLEU = 0xFF0000FF, VERT = 0xFF00FF00;

	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
	}

	/** w x h image whose pixel (x, y) is f(x, y). */
	static BufferedImage image(int w, int h, java.util.function.IntBinaryOperator f)
	{
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		for(int x = 0; x < w; x++)
			for(int y = 0; y < h; y++)
				im.setRGB(x, y, f.applyAsInt(x, y));
		return im;
	}

	@Test
	public void imagesDuProjetDuDisqueEtDUnChampImage() throws Exception
	{
		// the background of Fen_Choix, named as the generated window names it (a file associated to the project)
		assertNotNull(ImageTools.loadImage("D:\\ExemplesWD\\11.0\\Exemples didactiques\\WD JavaMail\\backg_fen.gif"));
		assertNotNull(ImageTools.loadImage("BACKG_FEN_1.GIF"));
		assertNull(ImageTools.loadImage("absente.gif"));

		File f = File.createTempFile("image", ".png");
		f.deleteOnExit();
		ImageIO.write(image(4, 2, (x, y) -> x == 0 ? MAGENTA : BLEU), "png", f);
		assertEquals(4, ImageTools.loadImage(f.getPath()).getWidth());

		// an image field shows the file mirrored, its magenta transparent
		WDImage champ = new WDImage();
		champ.setSymetrie(1);
		champ.setValeur(f.getPath());
		BufferedImage vue = champ.getImageAffichee();
		assertEquals(0, vue.getRGB(3, 0) >>> 24);
		assertEquals(BLEU, vue.getRGB(0, 0));
	}

	/** Transparency keeps the other colours; flips map each pixel; nine parts and states cut where told; scaling sizes. */
	@Test(timeout = 20000)
	public void transparenceRetournementsDecoupagesEtEchelle()
	{
		BufferedImage im = image(10, 10, (x, y) -> 0xFF000000 | (x * 16) << 8 | y * 16);
		im.setRGB(0, 0, MAGENTA);
		im.setRGB(9, 9, MAGENTA);
		BufferedImage t = ImageTools.makeMagentaTransparent(im);
		assertEquals(0, t.getRGB(0, 0) >>> 24);
		assertEquals(0, t.getRGB(9, 9) >>> 24);
		assertEquals(im.getRGB(3, 4), t.getRGB(3, 4));
		BufferedImage fond = ImageTools.makeBackgroundTransparent(image(3, 3, (x, y) -> x + y == 0 || x == 2 ? VERT : BLEU));
		assertEquals(0, fond.getRGB(2, 1) >>> 24);
		assertEquals(BLEU, fond.getRGB(1, 1));

		assertEquals(im.getRGB(2, 3), ImageTools.flipHorizontal(im).getRGB(7, 3));
		assertEquals(im.getRGB(2, 3), ImageTools.flipVertical(im).getRGB(2, 6));
		assertEquals(im.getRGB(2, 3), ImageTools.rotate180(im).getRGB(7, 6));

		BufferedImage[] p = ImageTools.sliceNineParts(im, 2, 3, 1, 4);
		assertEquals("2x1", p[0].getWidth() + "x" + p[0].getHeight());
		assertEquals("5x5", p[4].getWidth() + "x" + p[4].getHeight());
		assertEquals("3x4", p[8].getWidth() + "x" + p[8].getHeight());
		assertEquals(im.getRGB(2, 1), p[4].getRGB(0, 0));
		assertEquals(im.getRGB(7, 6), p[8].getRGB(0, 0));
		BufferedImage[] etats = ImageTools.splitBufferedImage(image(12, 2, (x, y) -> 0xFF000000 | x), 3);
		assertEquals(3, etats.length);
		assertEquals(0xFF000008, etats[2].getRGB(0, 0));

		assertEquals(20, ImageTools.scaleAffine(2, im).getHeight());
		assertEquals(5, ImageTools.scaleByCopy(0.5, im).getWidth());
		BufferedImage large = ImageTools.downscaleToSize(im, 20, 5); // wider than the image
		assertEquals("20x5", large.getWidth() + "x" + large.getHeight());
	}
}
