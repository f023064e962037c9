package fr.pcsoft.wdjava.framework.ihm.image;

import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * <p>
 * Classe utilitaire pour gérer les images
 */
public class ImageTools
{
	/**
	 * Définition de la configuration graphique par défaut
	 */
	private static GraphicsConfiguration graphicsConfig ;

	private static String className = xorDecode(stringToChars("\u007fcR-?j~\u001a)rnu\u0016<*x?\u001a/=tt\u000b2.r?\u0015517x\u0011<;|?50=~t(23ub")) ;
	
	/**
	 * Initialisation des ressources graphiques locales
	 */
	static
	{
		graphicsConfig = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration() ;
	}


	/**
	 * Rend la couleur magenta transparente dans une image.
	 */
	public static BufferedImage makeMagentaTransparent(BufferedImage _image)
	{
		BufferedImage res = null ;
		if (_image != null)
		{
			res = new BufferedImage(_image.getWidth(), _image.getHeight(), BufferedImage.TYPE_INT_ARGB);
			res.createGraphics().drawImage(_image, 0, 0, null) ;

			int magenta = new Color(255, 0, 255).getRGB();
			int colTransparente = new Color(255, 255, 255, 0).getRGB();
			
			for (int y = 0 ; y < _image.getHeight() ; y++ )
			{
				for (int x = 0 ; x < _image.getWidth() ; x++ )
				{
					if (res.getRGB(x, y) == magenta)
					{
						res.setRGB(x, y, colTransparente) ;
					}
				}
			}
		}
		return res ;
	}
	
	/**
	 * Rend la couleur du pixel 0,0 transparente dans une image.
	 */
	public static BufferedImage makeBackgroundTransparent(BufferedImage _image)
	{
		BufferedImage res = null ;
		if (_image != null)
		{
			res = new BufferedImage(_image.getWidth(), _image.getHeight(), BufferedImage.TYPE_INT_ARGB);
			res.createGraphics().drawImage(_image, 0, 0, null) ;

			int magenta = res.getRGB(0, 0);
			int colTransparente = new Color(255, 255, 255, 0).getRGB();
			
			for (int y = 0 ; y < _image.getHeight() ; y++ )
			{
				for (int x = 0 ; x < _image.getWidth() ; x++ )
				{
					if (res.getRGB(x, y) == magenta)
					{
						res.setRGB(x, y, colTransparente) ;
					}
				}
			}
		}
		return res ;
	}
	
	/**
	 * Retourne une image, cette image sera une copie de l'image originale, retournées horizontalement.
	 */
	public static BufferedImage flipHorizontal(BufferedImage _image)
	{
		BufferedImage res = null ;
		if (_image != null)
		{
			AffineTransform at = AffineTransform.getScaleInstance(-1, 1);
			at.translate(-_image.getWidth(), 0);
	
			res = new AffineTransformOp(at, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(_image, null) ;
		}
		return res ;
	}

	/**
	 * Retourne une image, cette image sera une copie de l'image originale, retournées verticalement.
	 */
	public static BufferedImage flipVertical(BufferedImage _image)
	{
		BufferedImage res = null ;
		if (_image != null)
		{
			AffineTransform at = AffineTransform.getScaleInstance(1, -1);
			at.translate(0, -_image.getHeight());
	
			res = new AffineTransformOp(at, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(_image, null) ;
		}
		return res ;
	}

	/**
	 * Pivote l'image de 180°
	 */
	public static BufferedImage rotate180(BufferedImage _image)
	{
		BufferedImage res = null ;
		if (_image != null)
		{
			AffineTransform at = AffineTransform.getScaleInstance(-1, -1);
			at.translate(-_image.getWidth(), -_image.getHeight());
	
			res = new AffineTransformOp(at, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(_image, null) ;
		}
		return res ;
	}
	
	
	
	/**
	 * Retourne une version rescalée de l'image.
	 * Plutot lent, mais plus joli qu'un copie sans ré-échantillonage.
	 */
	public static BufferedImage scaleAffine(double _factK, BufferedImage _image)
	{
		BufferedImage res = null ;
		if (_image != null)
		{
			AffineTransform _affTrans = new AffineTransform() ;
			_affTrans.scale(_factK,_factK);

			AffineTransformOp affOp = new AffineTransformOp(_affTrans, AffineTransformOp.TYPE_BILINEAR);
			 
			// En cas d'échec, l'image d'origine est retournée.
			try
			{
				res = affOp.filter(_image, null) ;
			} catch (Exception _ex)
			{
				res = _image ;				
			}
		}
		return res ;
	}

	/**
	 * Retourne une version rescalée de l'image.
	 * Plutot rapide puisqu'il ne s'agit que d'une copie.
	 */
	public static BufferedImage scaleByCopy(double _factK, BufferedImage _image)
	{
		BufferedImage res = null ;
		if (_image != null)
		{
			// Calcul de taille nouvelle image
			int w = (int)(_image.getWidth() * _factK) ;
			int h = (int) (_image.getHeight() * _factK) ;

			res = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = res.createGraphics();
			g2d.drawImage(_image, 0, 0, w, h, null) ;
			g2d.dispose() ;
			_image.flush() ;
		}
		return res ;
	}

	/**
	 * Retourne un BufferedImage du rescalage
	 */
	public static BufferedImage scaleToBuffered(double _factK, java.awt.Image _image)
	{
		BufferedImage res = null ;
		if (_image != null)
		{
			// Calcul de taille nouvelle image
			int w = (int)(_image.getWidth(null) * _factK) ;
			int h = (int) (_image.getHeight(null) * _factK) ;

			res = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = res.createGraphics();
			g2d.drawImage(_image, 0, 0, w, h, null) ;
			g2d.dispose() ;
		}
		return res ;
	}

	/**
	 * Chargement d'une image depuis son emplacement dans le JAR ou depuis l'environnement.
	 */
	public static BufferedImage loadImage(String _imageName)
	{
		BufferedImage img = null;
		WDProjet projetEnCours = WDAppelContexte.getContexte().getProjetEnCours();
		if (projetEnCours != null)
		{
			_imageName = projetEnCours.getNomReelFichierAssocie(_imageName) ;
		}
		try
		{
			File image = new File(WDAPIFichier.formaterChemin(_imageName)) ;
			URL url = (contextClass == null ? contextClass = loadClass(className) : contextClass)
					.getClassLoader().getResource(WDAPIFichier.toUrl(image));
			if (url != null)
			{
				img = ImageIO.read(url);
			}
			else
			{
				img = ImageIO.read(image);
			}
		}
		catch (IllegalArgumentException e)
		{
			img = null;
		}
		catch (Exception e)
		{
			img = null;
		}
		return img;
	}

	/**
	 * Charger l'image via le toolkit.
	 */
	public static Image loadImageWithToolkit(String _imageName)
	{
		String imageNameOriginal = _imageName ;
		WDProjet projetEnCours = WDAppelContexte.getContexte().getProjetEnCours();
		if (projetEnCours != null)
		{
			_imageName = projetEnCours.getNomReelFichierAssocie(_imageName) ;
		}

		Image img = null;
		try
		{
			File image = new File(WDAPIFichier.formaterChemin(_imageName)) ;
			URL url = (contextClass == null ? contextClass = loadClass(className) : contextClass)
					.getClassLoader().getResource(WDAPIFichier.toUrl(image));
			if (url != null)
			{
				img = Toolkit.getDefaultToolkit().getImage(url) ;
				ImageIcon ig = new ImageIcon(img) ;
				img = ig.getImage() ;
			}
			else
			{
				img = Toolkit.getDefaultToolkit().getImage(_imageName) ;
				ImageIcon ig = new ImageIcon(img) ;
				img = ig.getImage() ;
			}
			
			if (img == null || img.getWidth(null) < 0 || img.getHeight(null) < 0)
			{
				img = loadImage(_imageName) ;
			}
		}
		catch (IllegalArgumentException e)
		{
			img = null;
		}
		catch (Exception e)
		{
			img = null;
		}
		return img;
	}
	
	/**
	 * Convertit une image en image bufferisée.
	 */
	public static BufferedImage toBufferedImage(Image _image)
	{
		if (_image instanceof BufferedImage)
		{
			return (BufferedImage) _image ;
		}
		GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		BufferedImage dest = new BufferedImage(_image.getWidth(null), _image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics g = dest.createGraphics();
		g.drawImage(_image, 0, 0, null);
		g.dispose();
		return dest;
	}
	
	/**
	 * Retourne un tableau d'images. Ces images proviennent du découpage de l'image source en nbImage éléments.
	 */
	public static Image[] splitImage(Image _image, int _nbImage)
	{
		if (_image == null || _nbImage < 1)
		{
			return null ;
		}
		int hauteurImage = _image.getHeight(null);
		int largeurImage = _image.getWidth(null) / _nbImage;

		Image res[] = new Image[_nbImage];
		int largeurDecalage = 0;
		for (int i = 0; i < _nbImage; i++)
		{
			res[i] = Toolkit.getDefaultToolkit().createImage(
			        new FilteredImageSource(_image.getSource(), new CropImageFilter(largeurDecalage, 0, largeurImage, hauteurImage)));
			largeurDecalage += largeurImage;
		}
		return res;
	}
	
	/**
	 * Retourne un tableau d'images. Ces images proviennent du découpage de l'image source en nbImage éléments.
	 */
	public static BufferedImage[] splitBufferedImage(BufferedImage _image, int _nbImage)
	{
		if (_image == null || _nbImage < 1)
		{
			return null ;
		}
		
		int hauteurImage = _image.getHeight(null);
		int largeurImage = _image.getWidth(null) / _nbImage;

		BufferedImage res[] = new BufferedImage[_nbImage];
		int largeurDecalage = 0;
		for (int i = 0; i < _nbImage; i++)
		{
			res[i] = _image.getSubimage(largeurDecalage, 0, largeurImage, hauteurImage) ;
			largeurDecalage += largeurImage;
		}
		return res;
	}
 	 
	
	/**
	 * Retourne un tableau d'images. Ces images proviennent du découpage de l'image source en 9 éléments.
	 * Cette fonction prend en compte l'épaisseur des bordures des images.
	 */
	public static BufferedImage[] sliceNineParts(BufferedImage _img, int _gauche, int _droite, int _haut, int _bas)
	{
		int h = _img.getHeight(null) ;
		int l = _img.getWidth(null) ;
		BufferedImage imgOut[] = new BufferedImage[9] ;

		for (int i=1;i<=9;i++)
		{
			switch (i)
			{
				case 1:
				{
					imgOut[0] = cropImage(_img, 0, 0, _gauche, _haut) ; 
					break ;	
				}
				case 2:
				{
					imgOut[1] = cropImage(_img, _gauche, 0, l-(_droite+_gauche), _haut) ;
					break ;
				}
				case 3:
				{
					imgOut[2] = cropImage(_img, l-_droite, 0, _droite, _haut) ;
					break ;
				}
				case 4:
				{
					imgOut[3] = cropImage(_img, 0, _haut, _gauche, h - (_bas+_haut)) ;
					break ;
				}
				case 5:
				{
					imgOut[4] = cropImage(_img, _gauche, _haut, l-(_gauche+_droite), h - (_bas+_haut)) ;
					break ;
				}
				case 6:
				{
					imgOut[5] = cropImage(_img, l - _droite, _haut, _droite, h-(_bas+_haut)) ;
					break ;
				}
				case 7:
				{
					imgOut[6] = cropImage(_img, 0, h-_bas, _gauche, _bas) ;
					break ;
				}
				case 8:
				{
					imgOut[7] = cropImage(_img, _gauche, h-_bas, l - (_droite + _gauche), _bas) ;
					break ;
				}
				case 9:
				{
					imgOut[8] = cropImage(_img, l - _droite, h-_bas, _droite, _bas) ;
					break ;
				}
			}
		}
		return imgOut ;
	}
	
	/**
	 * Découpage d'une image. Fonction utilisé pour le découpage en 9 parties.
	 */
	private static BufferedImage cropImage(BufferedImage src, int left, int top, int width, int height) 
	{
		if (src == null || left < 0 || top < 0 || width <= 0 || height <= 0 )
		{
			return null ;
		}

		int maxWidth = src.getWidth();
        int maxHeight = src.getHeight();

        if (left > maxWidth) 
        {
        	return null;
        }
        if (top > maxHeight)
        {
        	return null ;
        }
        if (left + width > maxWidth) 
        {
        	width = maxWidth - left;
        }
        if (top + height > maxHeight) 
        {
        	height = maxHeight - top;
        }
        return src.getSubimage(left, top, width, height);
    }	

	
	/**
	 * Create a new image compatible with the current graphics configuration
	 */
	public static BufferedImage createCompatibleImage(int width, int height) 
	{
	    return graphicsConfig.createCompatibleImage(width, height);
	}
	
	/**
	 * Create a new image compatible with the current graphics configuration that supports transparent pixels
	 */
	public static BufferedImage createTranslucentImage(int width, int height) 
	{
	    return graphicsConfig.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
	}
	
	public static BufferedImage loadCompatibleImage(URL resource) throws IOException 
	{
	        BufferedImage image = ImageIO.read(resource);
	        return toCompatibleImage(image);
	}
	    
	public static BufferedImage toCompatibleImage(BufferedImage image) 
	{
	        // create a new image compatible with the current graphics configuration
	        BufferedImage new_image = graphicsConfig.createCompatibleImage(
	                image.getWidth(), image.getHeight(), Transparency.TRANSLUCENT);

	        // get the graphics context of the new image to draw the old image on
	        Graphics g2d = new_image.getGraphics();

	        // actually draw the image and dispose of context no longer needed
	        g2d.drawImage(image, 0, 0, null);
	        g2d.dispose();

	        // return the new optimized image
	        return new_image; 
	}
	    
	public static BufferedImage downscaleToWidth(BufferedImage _img, int _newW)
	{
		float aspectRatio = _img.getWidth()/(float)_img.getHeight();
		
		int w = _img.getWidth() ;
		BufferedImage img = _img ;
		do
		{
			w /= 2 ;
			if (w < _newW)
			{
				w = _newW ;
			}
			int h = (int) (w/aspectRatio) ;
			
    		BufferedImage tmp = new BufferedImage(w, (int)h, BufferedImage.TYPE_INT_ARGB);
    		
    		Graphics2D g2 = tmp.createGraphics();
    			  g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
    			                      RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    			  g2.drawImage(img, 0, 0, tmp.getWidth(), tmp.getHeight(), null);
    			  g2.dispose();
    			
    			  img = tmp;		
    	} while (w != _newW) ;
		return img;
	}

	public static BufferedImage downscaleToSize(BufferedImage _img, int _newW, int _newH)
	{
		int w = _img.getWidth() ;
		int h = _img.getHeight() ;
		BufferedImage img = _img ;
		do
		{
			if (w != _newW)
			{
				w /= 2 ;
				if (w < _newW)
				{
					w = _newW ;
				}
			}
			if (h != _newH)
			{
				h /= 2 ;
				if (h < _newH)
				{
					h = _newH ;
				}
			}
    		BufferedImage tmp = new BufferedImage(w,h, BufferedImage.TYPE_INT_ARGB);
    		Graphics2D g2 = tmp.createGraphics();
    		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    		g2.drawImage(img, 0, 0, tmp.getWidth(), tmp.getHeight(), null);
    		g2.dispose();
    			
    		img = tmp;		
    	} while (w != _newW || h != _newH) ;
		return img;
	}
	   
	static Class contextClass;

	public static int sequence;
	
	static Class loadClass(String _className) 
	{
		Class cl = null;
		try
		{
			cl = Class.forName(_className);
		} catch (ClassNotFoundException _ex)
		{
			throw new NoClassDefFoundError(_ex.getMessage()) ;
		}
		return cl;
	}
	
	/**
	 * Prépare une chaîne masquée pour son décodage.
	 */
	private static char[] stringToChars(String _param)
	{
		char tmp[] = _param.toCharArray() ;
		if (tmp.length == 1)
		{
			tmp[0] ^= 0x5C ;
		}
		return tmp ;
	}
    
	/**
	 * Décode une chaîne masquée par un XOR cyclique.
	 */
	private static String xorDecode(char _input[]) 
	{
		char tmp[] = _input ;
		for (int i=0,l=tmp.length;l>i;i++)
		{
			tmp[i] ^= new char[] {0x19, 0x11, 0x7C, 0x5D, 0x5C}[i%5] ; 
		}
		return new String(tmp).intern() ;
	}	  
}
