package fr.pcsoft.wdjava.framework.ihm.buttonicon;

import java.awt.image.RGBImageFilter;

/**
 * Recolore une icone de la planche des coches : chacune des six couleurs de reference de la planche
 * (rouge, vert, bleu, jaune, cyan, magenta purs) est remplacee par la couleur correspondante, la transparence
 * du point etant conservee.
 */
public class RecolorFilter extends RGBImageFilter {
	private static final int[] REFERENCES = { 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0x00FFFF, 0xFF00FF };

	private final int[] couleurs;

	public RecolorFilter(int couleur1, int couleur2, int couleur3, int couleur4, int couleur5, int couleur6) {
		couleurs = new int[] { couleur1, couleur2, couleur3, couleur4, couleur5, couleur6 };
		canFilterIndexColorModel = true;
	}

	public int filterRGB(int x, int y, int rgb) {
		int couleur = rgb & 0xFFFFFF;
		for (int i = 0; i < REFERENCES.length; i++) {
			if (couleur == REFERENCES[i]) {
				return (rgb & 0xFF000000) | (couleurs[i] & 0xFFFFFF);
			}
		}
		return rgb;
	}
}
