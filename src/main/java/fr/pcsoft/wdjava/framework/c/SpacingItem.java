/*
 * Positioning item that, when painted, writes its value straight into the owner's pen position. It
 * sets X when absolute is true and Y otherwise, so the flag picks the axis. It does not pick
 * between absolute and relative movement.
 */
package fr.pcsoft.wdjava.framework.c;

import java.awt.Graphics2D;

class SpacingItem
	extends RenderItem
{
	private FlowContext	owner;
	private int			value;
	private boolean		absolute			= true;
	private static String[] labels={
		decodeText(decodeChars("")),
		decodeText(decodeChars(""))
	};

	/**
	 * The double value goes through owner.convertValue, while the int constructor stores its value
	 * unchanged.
	 */
	public SpacingItem( FlowContext pOwner, double pValue, boolean pAbsolute )
	{
		owner = pOwner;
		value = owner.convertValue( pValue );
		absolute = pAbsolute;
	}

	public SpacingItem( FlowContext pOwner, int pValue, boolean pAbsolute )
	{
		owner = pOwner;
		value = pValue;
		absolute = pAbsolute;
	}

	/**
	 * Ignores g, so it acts the same in measuring and drawing passes. The value replaces the
	 * coordinate rather than being added to it.
	 */
	public void paint( Graphics2D g )
	{
		if( absolute )
			owner.setX( value );
		else
			owner.setY( value );
	}

	public boolean isValid()
	{
		return owner.isItemValid( this );
	}

	public String toString()
	{
		if( absolute )
			return labels[1] + value;
		else
			return labels[0] + value;
	}

	public boolean isText()
	{
		return false;
	}
	private static char[] decodeChars(String a) { char[] r=a.toCharArray(); if(r.length == 1)
	{	r[0] ^= 31; } return r; }
	private static String decodeText(char[] s)
	{
	final int l=s.length;
	final byte[] k={39,33,98,114,31};
	char[] t=s;
	for(int i=0,m=l;i<m;i++)
	{t[i]=(char)(t[i]^(char)k[i%k.length]);}
	return new String(t).intern();
	}
}
