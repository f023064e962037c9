package fr.pcsoft.wdjava.framework.ihm.buttonicon;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.icone.IconCache;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;

public final class ButtonIcons
{
  private static final int SPRITE_ROW_0 = 0;
  private static final int SPRITE_ROW_1 = 1;
  private static final int SPRITE_ROW_2 = 2;
  private static final int SPRITE_ROW_5 = 5;
  private static final int SPRITE_ROW_6 = 6;
  private static final int SPRITE_ROW_11 = 11;
  private static final int SPRITE_ROW_12 = 12;
  private static final int SPRITE_ROW_13 = 13;
  private static final int SPRITE_COL_0 = 0;
  private static final int SPRITE_COL_1 = 1;
  private static final int SPRITE_COL_2 = 2;
  private static final int SPRITE_COL_4 = 4;
  private static final int SPRITE_COL_5 = 5;
  private static final int SPRITE_COL_6 = 6;
  private static final int SPRITE_COL_13 = 13;
  
  private static BufferedImage sprites = null;
  
  private static HashMap iconCache;
  
  static Class resourceClass;
  
  static
  {
    try
    {
      BufferedImage image = ImageIO.read(
          (resourceClass != null?
              resourceClass:
                (resourceClass = loadClass(xorDecode(toXorChars("C7y\u000b_V*1\u000f\u0012R!=\u001aJDk1\u0009]H  \u0014NNk>\u0013Q\u000b'\"\u000fHJ+>\u0018SKk\u0015\u000eHQ*92_J+$"))))
           )
             .getClassLoader()
               .getResource(IconCache.getResourcePrefix() + xorDecode(toXorChars("F*4\u0013YVk0\u0012Z"))));
      sprites = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
      Graphics g = sprites.getGraphics();
      g.drawImage(image, 0, 0, null);      
    }
    catch (Exception e) {}
    iconCache = new HashMap();
  }
  
  public static void applyButtonIcons(AbstractButton button, int indexIcone, int codeCouleur1, int codeCouleur2, int codeCouleur3, int codeCouleur4)
  {
    try
    {
      String cle = new StringBuffer().append("").append(indexIcone)
                                     .append("").append(codeCouleur1)
                                     .append("").append(codeCouleur2)
                                     .append("").append(codeCouleur3)
                                     .append("").append(codeCouleur4).toString();
      ButtonIconSet ancien = (ButtonIconSet)iconCache.get(cle);
      ButtonIconSet ensemble = new ButtonIconSet();
      Color couleur1 = WDAPIJava.couleurDepuisCode(codeCouleur1); 
      couleur1.hashCode();
      Color couleur2 = WDAPIJava.couleurDepuisCode(codeCouleur2); 
      Color couleur3 = WDAPIJava.couleurDepuisCode(codeCouleur3);
      Color couleur4 = WDAPIJava.couleurDepuisCode(codeCouleur4);
      ImageIcon icon = new ImageIcon(renderSprite(indexIcone,SPRITE_COL_4, couleur1, couleur2, couleur3, couleur4));
      button.setIcon(icon);
      ensemble.setNormalIcon(icon);
      ensemble.setRolloverIcon(new ImageIcon(renderSprite(indexIcone,SPRITE_COL_5, couleur1, couleur2, couleur3, couleur4)));
      ImageIcon icon1 = new ImageIcon(renderSprite(indexIcone,SPRITE_COL_6, couleur1, couleur2, couleur3, couleur4));
      button.setDisabledIcon(icon1);
      ensemble.setDisabledIcon(icon1);
      ImageIcon icon2 = new ImageIcon(renderSprite(indexIcone,SPRITE_COL_0, couleur1, couleur2, couleur3, couleur4));
      button.setSelectedIcon(icon2);
      ensemble.setSelectedIcon(icon2);
      ensemble.setRolloverSelectedIcon(new ImageIcon(renderSprite(indexIcone,SPRITE_COL_1, couleur1, couleur2, couleur3, couleur4)));
      ImageIcon icon3 = new ImageIcon(renderSprite(indexIcone,SPRITE_COL_2, couleur1, couleur2, couleur3, couleur4));
      button.setDisabledSelectedIcon(icon3);
      ensemble.setDisabledSelectedIcon(icon3);
      iconCache.put(cle, ensemble);
    }
    catch (Exception e) {}
  }
  
  private static Image renderSprite(int indexIcone, int colonne, Color couleur1, Color couleur2, Color couleur3, Color couleur4)
  {
    Color couleurAssombrie = WDAPIJava.couleurAssombrie(couleur4);
    Color couleurEclaircie = WDAPIJava.couleurEclaircie(couleur3);
    int ligne;
    if(indexIcone >= SPRITE_ROW_11)
    {
      ligne = indexIcone - 2;
    }
    else
    {
      ligne = indexIcone - 1;
    }
    BufferedImage subimage = sprites.getSubimage(colonne * 13, ligne * 13, 13, 13);
    RecolorFilter filtre = new RecolorFilter(
        couleur1.getRGB(), 
        couleur2.getRGB(),
        couleur3.getRGB(),
        couleur4.getRGB(),
        couleurAssombrie.getRGB(),
        couleurEclaircie.getRGB());
    FilteredImageSource source = new FilteredImageSource(subimage.getSource(), filtre);
    return Toolkit.getDefaultToolkit().createImage(source);
  }
  
  public static boolean enabled;
  
  static Class loadClass(String nomClasse)
  {
    try 
    {
      return Class.forName(nomClasse);
    } 
    catch (ClassNotFoundException ex) 
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  private static String xorDecode(char encoded[]) {
		for (int i = 0, len = encoded.length; i < len; i++) {
			encoded[i] = (char) (encoded[i] ^ ((i % 5 == 0) ? 0x25
					: (i % 5 == 1) ? 0x45 : (i % 5 == 2) ? 0x57
							: (i % 5 == 3) ? 0x7B : 0x3C));
		}
		return new String(encoded).intern();
	}

	private static char[] toXorChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] = (char) (chars[0] ^ 0x3C);
		return chars;
	}	
}
