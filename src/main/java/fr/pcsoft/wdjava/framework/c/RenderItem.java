package fr.pcsoft.wdjava.framework.c;

import java.awt.Graphics2D;

/**
 * Élément du flux d'impression (texte, position, police, trait, image...).
 * Les éléments sont peints dans l'ordre par FlowContext ; un Graphics2D null demande seulement
 * de mesurer (faire avancer la position courante sans dessiner).
 */
public abstract class RenderItem
{
	public abstract void paint( Graphics2D g );

	public abstract boolean isValid();
}
