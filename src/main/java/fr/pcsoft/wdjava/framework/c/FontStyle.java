/*
 * Turns a numeric style description into an AWT Font, a Color and underline and strikethrough
 * flags, then stamps them over a whole string as an AttributedString for line layout. Style bits:
 * 8 is bold, 4 is italic, 2 is underline and 16 is strikethrough.
 */
package fr.pcsoft.wdjava.framework.c;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.text.AttributedString;

public class FontStyle
{
	private int			code;
	private boolean		underlined			= false;
	private boolean		strikethrough		= false;
	private Font		font;
	private Color		color				= Color.black;

	public FontStyle( int pCode, int pHauteur, int pStyle, String pFontName, int colorCode, int pRotation )
	{
		code = pCode;
		int style = Font.PLAIN;
		if( ( pStyle & 8 ) == 8 )
			style = style | Font.BOLD;
		if( ( pStyle & 4 ) == 4 )
			style = style | Font.ITALIC;
		// A height of 0 or less is clamped to a 1-point font.
		font = new Font( pFontName, style, Math.max( 1, pHauteur ) );

		color = WDAPIJava.couleurDepuisCode( colorCode );
		if( ( pStyle & 2 ) == 2 )
			underlined = true;
		if( ( pStyle & 16 ) == 16 )
			strikethrough = true;
		// Rotation applies only to text with neither underline nor strikethrough, so decorated
		// text always stays horizontal.
		if( pRotation != 0 && ( !underlined && !strikethrough ) )
		{
			// A negative angle is normalised first, so -90 becomes 270 and the transform rotates
			// by 360-270=90 degrees. With Java 2D's downward y axis, a positive pRotation turns
			// the text counterclockwise on screen.
			if( pRotation < 0 )
				pRotation = 360 + pRotation;
			AffineTransform tx = new AffineTransform();
			tx.rotate( Math.toRadians( 360 - pRotation ) );
			font = font.deriveFont( tx );
		}
	}

	/**
	 * Every attribute covers the whole string. AttributedString rejects attributes on zero-length
	 * text, so callers must not pass an empty string.
	 */
	public AttributedString createAttributed( String pText )
	{
		AttributedString as = new AttributedString( pText );
		as.addAttribute( TextAttribute.FONT, font );
		as.addAttribute( TextAttribute.FOREGROUND, color );
		if( underlined )
			as.addAttribute( TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON );
		if( strikethrough )
			as.addAttribute( TextAttribute.STRIKETHROUGH, new Boolean( true ) );
		return as;
	}

	//################################# GETTERS #############################
	public Font getFont()
	{
		return font;
	}
}
