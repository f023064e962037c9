/*
 * Draws a stored BufferedImage scaled into a fixed rectangle when painted, and asks its
 * FlowContext whether it is still valid.
 */
package fr.pcsoft.wdjava.framework.c;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Image (ou partie d'image) dessinée dans un rectangle de la page.
 */
class ImageItem
	extends RenderItem
{
	private FlowContext		owner;
	private BufferedImage	image;
	private int				x, y, width, height;

	public ImageItem( FlowContext pOwner, BufferedImage pImage, int pX, int pY, int pWidth, int pHeight )
	{
		owner = pOwner;
		image = pImage;
		x = pX;
		y = pY;
		width = pWidth;
		height = pHeight;
	}

	public void paint( Graphics2D g )
	{
		// A null Graphics2D means measuring only, so nothing is drawn.
		if( g != null )
			g.drawImage( image, x, y, width, height, null );
	}

	public boolean isValid()
	{
		return owner.isItemValid( this );
	}
}
