/*
 * Flows a run of text from the owner's pen position, line by line with a LineBreakMeasurer, up to
 * the owner's right and bottom limits. The same code serves as a measuring pass (g null) and a
 * drawing pass. When a line would cross the bottom limit, the rest of the text moves into a new
 * TextBlockItem. In a drawing pass that block goes into the owner's list together with a
 * SpacingItem that restores X and, once per item, a MarkerItem. In a measuring pass their effects
 * are applied at once instead.
 */
package fr.pcsoft.wdjava.framework.c;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.text.AttributedString;

class TextBlockItem
	extends RenderItem
{
	private FlowContext	owner;
	private FontStyle	style;
	private String		text				= "";
	private boolean		wrapEnabled			= true;
	private boolean		markerPlaced		= false;
	/**
	 * Anchor for insertions. Each drawing-pass insertion resets it to the owner's current index,
	 * and new items go at +1 and +2 from it.
	 */
	private int			insertIndex			= Integer.MIN_VALUE + 1;
	private boolean		noBreak				= false;
	private int			charPosition		= 0;
	private boolean		overflowed			= false;
	private boolean		lastLine			= false;
	private int			savedX				= -1;
	private static String[] labels={decodeText(decodeChars("b]")),decodeText(decodeChars("Ow|\u0014"))};
	
	public TextBlockItem( FlowContext pOwner )
	{
		owner = pOwner;
	}
	public void setWrapEnabled( boolean pWrap )
	{
		wrapEnabled = pWrap;
	}

	public void paint( Graphics2D g )
	{
		// Per-paint state is reset because the same item may be painted once to measure and again
		// to draw.
		text = text.replaceAll( labels[0], "\n" );
		text = text.replaceAll( "\r", "\n" );
		overflowed = false;
		charPosition = 0;
		lastLine = false;

		if( text == null || text.equals( "" ) )
			return;

		FontRenderContext frcR = new FontRenderContext( null, true, true );

		double bottom = owner.getBottomLimit( 1 );
		double r = owner.getRightLimit( 1 );

		// split drops trailing empty strings, so "ab\n" alone would give only ["ab"]. Appending a
		// space gives ["ab"," "], which keeps the final blank line.
		if( text.endsWith( "\n" ) )
			text = text + " ";

		String[] blocks = text.split( "\n" );
		for( int i = 0; i < blocks.length; i++ )
		{
			lastLine = i == blocks.length - 1;
			if( overflowed )
				return;
			// A blank block is laid out as " " because attributes cannot be added to empty text,
			// and so the blank line still takes height. That space's single character also stands
			// in for the newline that the ++ below counts on the other branch.
			if( blocks[i].equals( "" ) )
				layoutLine( g, " ", frcR, r, bottom );
			else
			{
				layoutLine( g, blocks[i], frcR, r, bottom );
				charPosition++;
			}
		}
	}

		public void layoutLine( Graphics2D g, String pText, FontRenderContext pFrc, double r, double bottom )
		{
			style = owner.getCurrentStyle();
			AttributedString as = style.createAttributed( pText );
			LineBreakMeasurer ll = new LineBreakMeasurer( as.getIterator(), pFrc );
			float limit;
			float x = owner.getX();
			float y = owner.getY();
			// Available width runs from the pen X to the right limit. If the pen is already at or
			// past that limit, the line is skipped.
			limit = (float) r - x;
			if( limit <= 0 )
				return;

			while( ll.getPosition() < as.getIterator().getEndIndex() )
			{
				TextLayout layout = ll.nextLayout( limit );
				float lineY = y + ( layout.getAscent() + layout.getLeading() );
				// noBreak draws the line even when it extends below the bottom limit.
				if( noBreak || lineY + layout.getDescent() <= bottom )
				{
					charPosition += layout.getCharacterCount();
					if( g != null )
						layout.draw( g, x, lineY );
					y = lineY + layout.getDescent();
					owner.addLayout( layout );
					if( !noBreak )
					{
						// On the last block the pen stays on the line and X moves past the text.
						// In a drawing pass this is done through an inserted SpacingItem. Y moves
						// down only while wrapped text remains, so following items continue beside
						// the final line.
						if( lastLine )
						{
							if( g != null )
							{
								SpacingItem si = new SpacingItem( owner, owner.getX() + Math.round( layout.getAdvance() ), true );
								owner.insertItem( si, insertIndex + 1 );
								insertIndex = owner.getCurrentIndex();
							}
							else
								owner.setX( owner.getX() + Math.round( layout.getAdvance() ) );
							if( ll.getPosition() < as.getIterator().getEndIndex() )
								owner.setY( Math.round( y ) );
						}
						else
						{
							// For every other block, Y moves once, to below its final line.
							if( ll.getPosition() >= as.getIterator().getEndIndex() )
								owner.setY( Math.round( y ) );
						}
					}
					else
					{
						if( !lastLine )
						{
							owner.setY( Math.round( y ) );
							if( savedX >= 0 )
							{
								owner.setX( savedX );
							}
						}
						else
						{
							if( g != null )
							{
								SpacingItem si = new SpacingItem( owner, owner.getX() + Math.round( layout.getAdvance() ), true );
								owner.insertItem( si, insertIndex + 1 );
								insertIndex = owner.getCurrentIndex();
							}
							else
								owner.setX( owner.getX() + Math.round( layout.getAdvance() ) );
						}
						// With noBreak, only the first layout of the line is handled.
						return; // break
					}
				}
				else
				{
					// The line does not fit: the remaining text goes into a new block
					overflowed = true;
					if( wrapEnabled )
					{
						TextBlockItem nextBlock = new TextBlockItem( owner );
						// charPosition counts drawn characters plus one per newline, so the
						// substring resumes at the first character not yet drawn.
						nextBlock.setText( text.substring( charPosition, text.length() ) );
						nextBlock.setWrapEnabled( true );
						nextBlock.setStyle( style );
						if( g != null )
							owner.insertItem( nextBlock, insertIndex + 2 );
						SpacingItem s = new SpacingItem( owner, owner.getX(), true );
						int oldX = owner.getX();
						if( g != null )
							owner.insertItem( s, insertIndex + 1 );
						MarkerItem mrk = null;
						if( !markerPlaced )
						{
							mrk = new MarkerItem( owner );
							if( g != null )
							{
								owner.insertItem( mrk, insertIndex + 1 );
								// markerPlaced changes only in a drawing pass, so each item
								// inserts at most one marker.
								markerPlaced = true;
							}
						}
						// In a measuring pass nothing is inserted. The marker is painted with
						// null, X is restored and the next block is measured recursively.
						if( g == null )
						{
							if( mrk != null )
								mrk.paint( null );
							owner.setX( oldX );
							nextBlock.paint( null );
						}
						else
							insertIndex = owner.getCurrentIndex();
					}
					return;
				}
			}
		}

	public void setStyle( FontStyle pStyle )
	{
		style = pStyle;
	}

	public void setText( String pText )
	{
		text = WDAPIJava.remplacerTexte( pText, "\t", labels[1] );
	}

	public boolean isValid()
	{
		return owner.isItemValid( this );
	}

	public void setNoBreak( boolean pNoBreak )
	{
		noBreak = pNoBreak;
	}

	public boolean isText()
	{
		return true;
	}

	public void setSavedX( int pValue )
	{
		savedX = pValue;
	}
	private static char[] decodeChars(String a) { char[] r=a.toCharArray(); if(r.length == 1)
	{	r[0] ^= 25; } return r; }
	private static String decodeText(char[] s)
	{
	final int l=s.length;
	final byte[] k={111,87,92,52,25};
	char[] t=s;
	for(int i=0,m=l;i<m;i++)
	{t[i]=(char)(t[i]^(char)k[i%k.length]);}
	return new String(t).intern();
	}
}
