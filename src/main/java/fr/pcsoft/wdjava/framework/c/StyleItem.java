package fr.pcsoft.wdjava.framework.c;

import java.awt.Graphics2D;

/**
 * Changement de police dans le flux (iPolice) : le texte qui suit utilise ce style.
 */
class StyleItem
	extends RenderItem
{
	private FlowContext	owner;
	private FontStyle	style;

	public StyleItem( FlowContext pOwner, FontStyle pStyle )
	{
		owner = pOwner;
		style = pStyle;
	}

	public void paint( Graphics2D g )
	{
		owner.setCurrentStyle( style );
	}

	public boolean isValid()
	{
		return owner.isItemValid( this );
	}
}
