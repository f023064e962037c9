/*
 * Zero-width item that sits in the owner's item list and, when painted, sets the owner's marker
 * flag. In a drawing pass it also removes itself from the list and moves the current index back
 * one.
 */
package fr.pcsoft.wdjava.framework.c;

import java.awt.Graphics2D;

public class MarkerItem
	extends RenderItem
{
	FlowContext			owner;
	private static String label=decodeText(decodeChars(""));

	public MarkerItem( FlowContext pOwner )
	{
		owner = pOwner;
	}

	public void paint( Graphics2D g )
	{
		// A null Graphics, as in a measuring pass, clears the flag, and a real paint sets it.
		owner.setMarkerActive( g!=null );
		if( g != null )
		{
			owner.getItems().remove( this );
			// Moves the index back to account for the entry just removed.
			owner.setCurrentIndex( owner.getCurrentIndex() - 1 );
		}
	}

	public boolean isValid()
	{
		return owner.isItemValid( this );
	}

	public String toString()
	{
		return label;
	}

	public boolean isText()
	{
		return true;
	}
	private static char[] decodeChars(String a) { char[] r=a.toCharArray(); if(r.length == 1)
	{	r[0] ^= 't'; } return r; }
	private static String decodeText(char[] s)
	{
	final int l=s.length;
	final byte[] k={80,39,26,67,116};
	char[] t=s;
	for(int i=0,m=l;i<m;i++)
	{t[i]=(char)(t[i]^(char)k[i%k.length]);}
	return new String(t).intern();
	}
}
