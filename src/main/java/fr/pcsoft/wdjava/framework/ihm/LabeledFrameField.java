/*
 * Builds a Swing field in which a caption panel and a content container sit on one outer panel
 * with no layout manager. Every child position and size is therefore set by hand. The setters that
 * move or resize the container also resize the outer panel so that it ends at the container's
 * right and bottom edges. Setting the outer frame records the border insets in margesCadre. Those
 * insets then drive where the caption goes (positionnerLibelleCadre, setCadrageHorizontal) and how
 * much room is left for the container (setTailleChamp).
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.cadre.BordureExterieure;
import fr.pcsoft.wdjava.framework.ihm.cadre.FabriqueCadre;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public abstract class LabeledFrameField extends WDChamp {
	/**
	 * The panel of this caption part is added as a child of panneau in the constructor, so the
	 * caption is drawn inside the field's outer panel.
	 */
	protected LabelPart	labelPart		= new LabelPart(this);

	/**
	 * Caption style code. 2 is the default passed by the five-argument setStyleLibelle. It selects
	 * the caption offsets in positionnerLibelleCadre and setCadrageHorizontal, and is forced to 1
	 * when the caption is hidden.
	 */
	protected int		labelStyle	= 2;

	LineBorder			borderLine	= null;

	public LabeledFrameField() {
		// With a null layout, children keep exactly the bounds the setters below give them.
		panneau.setLayout(null);
		panneau.setOpaque(false);
		panneau.add(labelPart.panneau);
	}

	public JLabel getCompLibelle(){
		return (JLabel) labelPart.getCompPrincipal();
	}


	public WDChaine getLibelle(){
		return labelPart.getLibelle();
	}

	public void setLibelle(String libelle){
		labelPart.setLibelle(libelle);
		// Reapplies the current horizontal alignment so the caption is placed again against the
		// panel width after its text changes.
		setCadrageHorizontal(cadrageHorizontal);
	}

	public void setRectLibelle(int x, int y, int width, int height){
		labelPart.setPositionRelatif(x, y);
		labelPart.setTailleChamp(width, height);
		// The outer panel is sized to end at the container's far corner; a container at (10,20)
		// sized 100x30 gives a 110x50 panel.
		panneau.setSize(getCompConteneur().getX() + getCompConteneur().getWidth(), getCompConteneur().getY() + getCompConteneur().getHeight());
	}

	public void setRectCompPrincipal(int x, int y, int width, int height){
		setXInterne(x);
		setYInterne(y);
		getCompConteneur().setSize(width, height);
		panneau.setSize(getCompConteneur().getX() + getCompConteneur().getWidth(), getCompConteneur().getY() + getCompConteneur().getHeight());
	}

	protected void setPresenceLibelle(boolean presenceLibelle){
		super.setPresenceLibelle(presenceLibelle);
		labelPart.getCompPrincipal().setVisible(libelleVisible);
	}



	protected int getLargeurInterne(){
		return getCompConteneur().getWidth();
	}

	protected void setLargeurInterne(int largeurInterne){
		getCompConteneur().setSize(largeurInterne, getCompConteneur().getHeight());
		// Only the panel width follows the container; the panel height is kept.
		panneau.setSize(getCompConteneur().getX() + getCompConteneur().getWidth(), panneau.getHeight());
	}

	protected int getHauteurInterne(){
		return getCompConteneur().getHeight();
	}

	protected void setHauteurInterne(int hauteurInterne){
		getCompConteneur().setSize(getCompConteneur().getWidth(), hauteurInterne);
		// Only the panel height follows the container; the panel width is kept.
		panneau.setSize(panneau.getWidth(), getCompConteneur().getY() + getCompConteneur().getHeight());
	}

	protected int getXInterne(){
		return getCompConteneur().getX();
	}

	protected void setXInterne(int x){
		getCompConteneur().setLocation(x, getCompConteneur().getY());
		panneau.setSize(getCompConteneur().getX() + getCompConteneur().getWidth(), panneau.getHeight());
	}

	protected int getYInterne(){
		return getCompConteneur().getY();
	}

	protected void setYInterne(int y){
		getCompConteneur().setLocation(getCompConteneur().getX(), y);
		panneau.setSize(panneau.getWidth(), getCompConteneur().getY() + getCompConteneur().getHeight());
	}

	/**
	 * The panel takes the full size, while the container gets what is left after the frame's
	 * left/top insets and its own offset, floored at zero. For example, width 200, left inset 4
	 * and x 10 give a container width of 186.
	 */
	public void setTailleChamp(int width, int height){
		panneau.setSize(width, height);
		if (margesCadre != null) {
			width -= margesCadre.left;
			height -= margesCadre.top;
		}
		width = Math.max(0, width - getXInterne());
		height = Math.max(0, height - getYInterne());
		getCompConteneur().setSize(width, height);
	}

	/**
	 * States 0 and 1 enable the caption, main and container components, and state 4 disables them;
	 * any other state is only passed to the superclass. Resetting the caption text runs the
	 * horizontal alignment again.
	 */
	public void setEtat(int etat){
		super.setEtat(etat);
		switch (etat) {
			case 0:
			case 1:
				this.etat = etat;
				setLibelle(getLibelle().getString());
				getCompLibelle().setEnabled(true);
				getCompPrincipal().setEnabled(true);
				getCompConteneur().setEnabled(true);
				break;
			case 4:
				this.etat = etat;
				setLibelle(getLibelle().getString());
				getCompLibelle().setEnabled(false);
				getCompPrincipal().setEnabled(false);
				getCompConteneur().setEnabled(false);
				break;
		}
	}

	/**
	 * 1 centres the caption, 2 right-aligns it, and any other value left-aligns it and is stored
	 * as 0. For example, a 200-wide panel with a 50-wide caption gives a centred x of 75, or 150
	 * for right alignment before the style-2 frame adjustment.
	 */
	public void setCadrageHorizontal(int cadrage){
		switch (cadrage) {
			case 1:
				labelPart.panneau.setLocation((panneau.getWidth() - labelPart.panneau.getWidth()) / 2, labelPart.panneau.getY());
				cadrageHorizontal = cadrage;
				break;
			case 2:
				int x = panneau.getWidth() - labelPart.panneau.getWidth();
				if (labelStyle == 2) {
					if (margesCadre != null) {
						x -= 5 - margesCadre.right;
					}
				}
				labelPart.panneau.setLocation(x, labelPart.panneau.getY());
				cadrageHorizontal = cadrage;
				break;
			default:
				x = 0;
				if (labelStyle == 2) {
					if (margesCadre != null) {
						x = 5 + margesCadre.left;
					}
				}
				labelPart.panneau.setLocation(x, labelPart.panneau.getY());
				cadrageHorizontal = 0;
		}
		panneau.repaint();
	}

	public WDEntier getCadrageHorizontal(){
		return new WDEntier(cadrageHorizontal);
	}

	/**
	 * Values other than 0, 1 and 2 are ignored and leave cadrageVertical unchanged.
	 */
	public void setCadrageVertical(int cadrage){
		switch (cadrage) {
			case 0:
				getCompLibelle().setVerticalAlignment(SwingConstants.TOP);
				cadrageVertical = cadrage;
				break;
			case 1:
				getCompLibelle().setVerticalAlignment(SwingConstants.CENTER);
				cadrageVertical = cadrage;
				break;
			case 2:
				getCompLibelle().setVerticalAlignment(SwingConstants.BOTTOM);
				cadrageVertical = cadrage;
				break;
		}
	}

	public WDEntier getCadrageVertical(){
		return new WDEntier(cadrageVertical);
	}

	protected void setStyleLibelle(int couleurLibelle, String nomPolice, double corpsPolice, boolean gras, boolean italique){
		setStyleLibelle(couleurLibelle, nomPolice, corpsPolice, gras, italique, 2);
	}

	/**
	 * A hidden caption overrides the requested style with 1, which skips the style-2 and style-4
	 * caption handling elsewhere.
	 */
	protected void setStyleLibelle(int couleurLibelle, String nomPolice, double corpsPolice, boolean gras, boolean italique, int typeLibelle){
		labelStyle = typeLibelle;
		if (!libelleVisible) {
			labelStyle = 1;
		}
		if (labelStyle == 4) {
			((JLabel) labelPart.getCompPrincipal()).setVerticalAlignment(SwingConstants.CENTER);
		}
		labelPart.getCompPrincipal().setFont(WDAPIJava.creerPoliceTaille(nomPolice, corpsPolice, gras, italique));
		labelPart.getCompPrincipal().setForeground(WDAPIJava.couleurDepuisCode(couleurLibelle));
		// Recomputes the caption part's size after the font change, because the new font can
		// change the text's extent.
		labelPart.updateTailleChamp();
	}

	protected void setCadreExterieur(int style, int couleurFond, int couleurCadre, int couleurSecondaire, int largeurCadre, int rayonArrondi){
		// A background code of -1 makes the panel transparent instead of filling it.
		if (couleurFond == -1) {
			panneau.setOpaque(false);
		} else {
			panneau.setOpaque(true);
			panneau.setBackground(WDAPIJava.couleurDepuisCode(couleurFond));
		}
		cadre = FabriqueCadre.creerCadre(style, WDAPIJava.couleurDepuisCode(couleurCadre), WDAPIJava.couleurDepuisCode(couleurSecondaire), largeurCadre, rayonArrondi);
		appliquerCadreExterieur();
		if (style == 17 || style == 18) {
			panneau.setCadreActif(true);
		}
	}

	/**
	 * The order matters here. The insets must be stored in margesCadre before the caption is
	 * positioned and before setTailleChamp recomputes the container size, because both of those
	 * read the insets.
	 */
	protected void appliquerCadreExterieur(){
		if (cadre != null) {
			cadre = new BordureExterieure(labelPart.panneau, panneau, cadre, labelStyle, cadrageHorizontal, 0);
			panneau.setBorder(cadre);
			margesCadre = cadre.getBorderInsets(panneau);
			if (!libelleVisible) {
				// When no caption is shown, the container is pushed inside the frame by the left
				// and top insets.
				getCompConteneur().setLocation(getCompConteneur().getX() + margesCadre.left, getCompConteneur().getY() + margesCadre.top);
			}
		}
		positionnerLibelleCadre();
		setTailleChamp(panneau.getWidth(), panneau.getHeight());
	}

	protected void setCadreInterne(int style, int couleurFond, int couleurCadre, int couleurSecondaire, int largeurCadre, int rayonArrondi){
		JComponent compConteneur = getCompConteneur();
		bordureInterne = FabriqueCadre.creerCadre(style, WDAPIJava.couleurDepuisCode(couleurCadre), WDAPIJava.couleurDepuisCode(couleurSecondaire), largeurCadre, rayonArrondi);

		// A null result from the factory becomes an empty border, which replaces any border the
		// container had before.
		if (bordureInterne == null) {
			compConteneur.setBorder(BorderFactory.createEmptyBorder());
		} else {
			compConteneur.setBorder(bordureInterne);
		}
	}


	/**
	 * Sizes the caption to its preferred size, then offsets it by style. For example, style 2 with
	 * a left inset of 3 gives (9, -1); styles 0, 2, 3 and 4 are handled, and any other style
	 * leaves the caption at (0, 0).
	 */
	protected void positionnerLibelleCadre(){
		Dimension dimLib = labelPart.getCompPrincipal().getPreferredSize();
		labelPart.getCompPrincipal().setSize(dimLib);
		labelPart.panneau.setSize(dimLib);
		Insets insets = new Insets(0, 0, 0, 0);
		if (margesCadre != null) {
			insets = margesCadre;
		}
		int x = 0;
		int y = 0;
		switch (labelStyle) {
			case 2:
				y--;
				x += 6 + insets.left;
				break;
			case 0:
				x++;
				y--;
				break;
			case 3:
				if (cadrageHorizontal == 0) {
					x += insets.left + 2;
					y += insets.top - 1;
				} else if (cadrageHorizontal == 2) {
					x -= insets.left;
				}
				y--;
				break;
			case 4:
				if (cadrageHorizontal == 0) {
					((JLabel) labelPart.getCompPrincipal()).setVerticalAlignment(SwingConstants.TOP);
					x += insets.left + 2;
					y += insets.top + 3;
				} else if (cadrageHorizontal == 2) {
					x -= insets.left;
				}
				break;
		}
		labelPart.panneau.setLocation(x, y);
	}

	public void clearRectLibelle(Graphics g){
		Color original = g.getColor();
		g.setColor(panneau.getBackground());
		// The filled area starts 3 pixels left of the caption and is widened by the same 3 pixels,
		// so it covers the caption's full width.
		g.fillRect(labelPart.panneau.getX() - 3, labelPart.panneau.getY(), labelPart.panneau.getWidth() + 3, labelPart.panneau.getHeight());
		// Restores the caller's colour so later painting on the same Graphics is unaffected.
		g.setColor(original);
	}
}
