package fr.pcsoft.wdjava.framework.ihm.cadre;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

/**
 * Fabrique des cadres (bordures) des champs et des fenetres a partir du type de cadre WinDev.
 */
public class FabriqueCadre {

	/**
	 * Cree le cadre d'un type donne.
	 *
	 * @param style           type de cadre : 0/1 aucun, 2 trait simple, 3 trait double, 4/5 relief creux,
	 *                        6 relief en bosse, 7 grave, 8 en relief grave, 9 double creux, 10 double bosse,
	 *                        17/18 trait arrondi, 23 cadre theme XP ; autre : trait simple
	 * @param couleurCadre    couleur principale (trait, eclairage du relief)
	 * @param couleurSecondaire couleur secondaire (ombre du relief)
	 * @param largeur         epaisseur du cadre arrondi
	 * @param rayon           rayon de l'arrondi
	 * @return le cadre, null pour aucun cadre.
	 */
	public static Border creerCadre(int style, Color couleurCadre, Color couleurSecondaire, int largeur, int rayon) {
		switch (style) {
			case 0:
			case 1:
				return null;
			case 2:
				return new LineBorder(couleurCadre, 1);
			case 3:
				return BorderFactory.createCompoundBorder(new LineBorder(couleurCadre, 1), BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), new LineBorder(couleurCadre, 1)));
			case 4:
			case 5:
				return BorderFactory.createBevelBorder(BevelBorder.LOWERED, couleurCadre, couleurSecondaire);
			case 6:
				return BorderFactory.createBevelBorder(BevelBorder.RAISED, couleurCadre, couleurSecondaire);
			case 7:
				return BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, couleurCadre, couleurSecondaire);
			case 8:
				return BorderFactory.createEtchedBorder(EtchedBorder.RAISED, couleurCadre, couleurSecondaire);
			case 9:
				return BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, couleurCadre, couleurSecondaire), BorderFactory.createBevelBorder(BevelBorder.LOWERED, couleurCadre, couleurSecondaire));
			case 10:
				return BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, couleurCadre, couleurSecondaire), BorderFactory.createBevelBorder(BevelBorder.RAISED, couleurCadre, couleurSecondaire));
			case 17:
			case 18:
				return new LineBorder(couleurCadre, Math.max(1, Math.min(largeur, rayon / 2 + 1)), true);
			case 23:
				return BorderFactory.createCompoundBorder(new LineBorder(couleurCadre, 1), BorderFactory.createEmptyBorder(1, 1, 1, 1));
			default:
				return new LineBorder(couleurCadre, 1);
		}
	}
}
