package fr.pcsoft.wdjava.framework.c;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Trait, cadre, cadre arrondi ou ellipse à une position fixe de la page.
 */
class ShapeItem
	extends RenderItem
{
	private FlowContext	owner;
	private Shape		shape;
	private float		thickness;
	private Color		lineColor;
	private Color		fillColor;
	private int			lineStyle;

	/**
	 * @param pFill couleur de remplissage, null pour ne pas remplir
	 * @param pStyle 1 continu, 2 tirets, 3 pointillés, 4 tiret-point
	 */
	public ShapeItem( FlowContext pOwner, Shape pShape, float pThickness, Color pLine, Color pFill, int pStyle )
	{
		owner = pOwner;
		shape = pShape;
		thickness = pThickness;
		lineColor = pLine;
		fillColor = pFill;
		lineStyle = pStyle;
	}

	public void paint( Graphics2D g )
	{
		if( g == null )
			return;
		if( fillColor != null )
		{
			g.setColor( fillColor );
			g.fill( shape );
		}
		if( thickness > 0 )
		{
			float[] dash = null;
			switch( lineStyle )
			{
				case 2 :
					dash = new float[] { 6 * thickness, 3 * thickness };
					break;
				case 3 :
					dash = new float[] { thickness, 2 * thickness };
					break;
				case 4 :
					dash = new float[] { 6 * thickness, 2 * thickness, thickness, 2 * thickness };
					break;
			}
			g.setStroke( new BasicStroke( thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f ) );
			g.setColor( lineColor );
			g.draw( shape );
		}
	}

	public boolean isValid()
	{
		return owner.isItemValid( this );
	}
}
