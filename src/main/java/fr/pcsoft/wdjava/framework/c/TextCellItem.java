package fr.pcsoft.wdjava.framework.c;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.text.AttributedString;

class TextCellItem
	extends RenderItem
{
	private FlowContext	owner;
	private FontStyle	style;
	private String		text				= "";
	private float		x					= 0;
	private float		y					= 0;
	private float		width				= 0;
	private float		height				= 0;
	private int			alignFlags			= 4;
	private float		textHeight			= 0;
	private float  curX,curY;
	private boolean firstLine=false;
	private static String[] labels={decodeText(decodeChars("axZ\u0007")),decodeText(decodeChars("LR"))};

	public TextCellItem( FlowContext pOwner, int pX, int pY, int pWidth, int pHeight )
	{
		owner = pOwner;
		x = pX;
		y = pY;
		width = pWidth;
		height = pHeight;
	}

	public int measure()
	{
		int endPosition = 0;
		text = text.replaceAll( labels[1], "\n" );
		text = text.replaceAll( "\r", "\n" );
		curX = x;
		curY = y;		

		if( text == null || text.equals( "" ) )
			return 0;

		new FontRenderContext( null, true, true );

		if( text.endsWith( "\n" ) )
			text = text + " ";

		String[] blocks = text.split( "\n" );
		textHeight = 0;
		for( int i = 0; i < blocks.length; i++ )
		{
			if( blocks[i].equals( "" ) )
				endPosition += layoutText( " " );
			else
				endPosition += layoutText( blocks[i] );
		}
		return endPosition;
	}

	public int layoutText( String pText )
	{
		curX = x;
		int result = 0;
		style = owner.getCurrentStyle();
		AttributedString as = style.createAttributed( pText );
		FontRenderContext frc = new FontRenderContext( null, true, true );
		LineBreakMeasurer ll = new LineBreakMeasurer( as.getIterator(), frc );

		float lx = x;
		float ly = curY;
		float limit = width - x;
		while( ll.getPosition() < as.getIterator().getEndIndex() )
		{

			TextLayout layout = ll.nextLayout( limit );
			float lineY = ly + ( layout.getAscent() + layout.getLeading() );
			textHeight += layout.getAscent() + layout.getLeading() + layout.getDescent();
			if( lineY + layout.getDescent() > height )
			{
				curY = lineY + layout.getDescent();
				break;
			}

			result += layout.getCharacterCount();
			ly = lineY + layout.getDescent();
			if( ll.getPosition() >= as.getIterator().getEndIndex() )
				curY = ly;
		}
		return result;
	}

	public void drawLine( Graphics2D g, String pText, FontRenderContext pFrc )
	{
		style = owner.getCurrentStyle();
		AttributedString as = style.createAttributed( pText );
		LineBreakMeasurer ll = new LineBreakMeasurer( as.getIterator(), pFrc );

		// Vertical alignment inside the cell
		float x = curX;
		float y = curY;
		if( firstLine && ( alignFlags & 16 ) == 16 )
			y += ( ( height - this.y ) - textHeight );
		else if( firstLine && ( alignFlags & 8 ) == 8 )
			y += ( Math.abs( ( ( height - this.y ) - textHeight ) / 2.0 ) );

		float limit = width - this.x;
		float layoutY;
		int charsToPaint = 0;
		while( ll.getPosition() < as.getIterator().getEndIndex() )
		{
			TextLayout layout = ll.nextLayout( limit );

			// Here, we decide if we have enough space to write the current line
			layoutY = y + layout.getAscent();
			if( layoutY + layout.getDescent() > height )
			{
				curY = layoutY + layout.getDescent();
				return;
			}

			// Horizontal alignment of the line
			if( ( alignFlags & 1 ) == 1 )
				x = this.x + (int) ( ( limit - layout.getVisibleAdvance() ) / 2.0 );
			else if( ( alignFlags & 2 ) == 2 )
				x = this.x + (int) ( limit - layout.getVisibleAdvance() );

			layout.draw( g, x, layoutY );
			charsToPaint += layout.getCharacterCount();
			y = layoutY + ( layout.getDescent() + layout.getLeading() );
			if( ll.getPosition() >= as.getIterator().getEndIndex() )
				curY = y;
		}
	}

	public void paint( Graphics2D g )
	{
		if( g != null )
		{
			text = text.replaceAll( labels[1], "\n" );
			text = text.replaceAll( "\r", "\n" );
			curX = x;
			curY = y;

			if( g != null )
			{
				if( text == null || text.equals( "" ) )
					return;

				FontRenderContext frcR = new FontRenderContext( null, true, true );

				if( text.endsWith( "\n" ) )
					text = text + " ";

				String[] blocks = text.split( "\n" );
				for( int i = 0; i < blocks.length; i++ )
				{
					firstLine = i == 0;

					if( blocks[i].equals( "" ) )
						drawLine( g, " ", frcR );
					else
					{
						drawLine( g, blocks[i], frcR );
					}
				}
			}
		}
	}

	public void setText( String pText )
	{
		text = WDAPIJava.remplacerTexte( pText, "\t", labels[0] );
	}

	public void setStyle( FontStyle pStyle )
	{
		style = pStyle;
	}

	public void setAlignment( int pAlign )
	{
		alignFlags = pAlign;
	}

	public boolean isValid()
	{
		return owner.isItemValid( this );
	}

	public boolean isText()
	{
		return true;
	}
	private static char[] decodeChars(String a) { char[] r=a.toCharArray(); if(r.length == 1)
	{	r[0] ^= 3; } return r; }
	private static String decodeText(char[] s)
	{
	final int l=s.length;
	final byte[] k={65,88,122,39,3};
	char[] t=s;
	for(int i=0,m=l;i<m;i++)
	{t[i]=(char)(t[i]^(char)k[i%k.length]);}
	return new String(t).intern();
	}
}
