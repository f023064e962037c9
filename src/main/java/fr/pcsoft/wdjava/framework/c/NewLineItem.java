package fr.pcsoft.wdjava.framework.c;

import java.awt.Graphics2D;

/**
 * Retour à la ligne (fin de iImprime, iSauteLigne) : revient à gauche et descend de la hauteur de la ligne.
 */
class NewLineItem
	extends RenderItem
{
	private FlowContext	owner;

	public NewLineItem( FlowContext pOwner )
	{
		owner = pOwner;
	}

	public void paint( Graphics2D g )
	{
		owner.newLine();
	}

	public boolean isValid()
	{
		return owner.isItemValid( this );
	}
}
