package fr.pcsoft.wdjava.framework.c;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.ErrorLogger;
import fr.pcsoft.wdjava.framework.ihm.image.ImageTools;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.SecondaryLoop;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * Moteur d'impression des fonctions i* (WDAPIPrint).
 * <p>
 * Les appels construisent, page par page, une liste d'éléments (RenderItem) ; chaque élément ajouté est aussitôt
 * mesuré (peint avec un Graphics2D null) pour tenir à jour la position courante. iFinImprime met d'abord les pages en
 * page (chaque page est peinte une fois dans une image de travail : le texte qui déborde est reporté sur une nouvelle
 * page insérée juste après), puis les imprime par un PrinterJob : la page est alors repeinte dans le Graphics de
 * l'imprimante (texte et traits vectoriels) autant de fois que le pilote le demande, sans plus modifier les pages.
 * Les coordonnées des fonctions sont en millimètres ; celles des éléments en points (1/72 de pouce), à partir du
 * coin haut gauche de la zone imprimable moins les marges.
 */
public class FlowContext
	implements Printable
{
	private static final double	MM_PAR_POUCE	= 25.4d;
	private static final double	POINTS_PAR_POUCE	= 72d;
	/**
	 * Shared by every measurement. It has no transform, with antialiasing and fractional metrics
	 * on, so widths do not depend on the target Graphics.
	 */
	private static final FontRenderContext	frc	= new FontRenderContext( null, true, true );

	private ArrayList		pages			= new ArrayList();
	/**
	 * The item list of the page being built or painted. It is one of the lists held in pages.
	 */
	private ArrayList		items;
	private int				buildPage		= 0;
	private int				currentIndex	= -1;
	// éléments insérés pendant la peinture de l'élément courant : ils se suivent juste après lui, dans l'ordre d'insertion
	private int				lastInserted	= -1;
	private int				insertEnd		= 0;
	private int				x				= 0;
	private int				y				= 0;
	private int				lineHeight		= 0;
	private int				measuredBreaks	= 0;
	private boolean			layoutSinceBreak	= false;
	private boolean			noRoom			= false;
	private boolean			markerActive	= false;
	private boolean			drawnOnPage		= false;

	/**
	 * Used at reset and at the start of iFinImprime, so the first page always begins in 10-point
	 * sans serif.
	 */
	private final FontStyle	defaultStyle	= new FontStyle( 0, 10, 0, Font.SANS_SERIF, 0, 0 );
	private FontStyle		currentStyle	= defaultStyle;
	private ArrayList		fonts			= new ArrayList();

	private double[]		margins			= { 0, 0, 0, 0 };
	private PageFormat		pageFormat		= null;
	private PrintService	printService	= null;
	private boolean			magentaTransparent	= false;
	private HashMap			parameters		= new HashMap();

	private boolean			showCancelWindow	= false;
	private String			cancelTitle		= "";
	private String			cancelMessage	= "";
	private boolean			cancelled		= false;
	private WaitDialog		waitDialog		= null;
	private int				progress		= 0;
	private int				renderedPage	= -1;
	// police en cours au début de chaque page mise en page ; vrai pendant l'impression d'une page déjà mise en page
	private ArrayList		pageStyles		= new ArrayList();
	private boolean			replay			= false;
	// pages reçues d'une page où rien n'a pu être écrit : leur première ligne est imprimée même si elle dépasse
	private HashSet			forcedPages		= new HashSet();

	public FlowContext()
	{
		reset();
	}

	// <========================= Pages et géométrie =========================

	private PageFormat getPageFormat()
	{
		// The format is computed once and kept until configure or configureDefault clears it. If
		// the chosen printer is refused, the default printer's page is used.
		if( pageFormat == null )
		{
			// la page de l'imprimante choisie
			PrinterJob job = PrinterJob.getPrinterJob();
			try
			{
				if( printService != null )
					job.setPrintService( printService );
			}
			catch( PrinterException e )
			{
			}
			pageFormat = job.defaultPage();
		}
		return pageFormat;
	}

	public int convertValue( double pMillimetres )
	{
		// Rounds millimetres to whole points, for example 25.4 mm gives 72 and 10 mm gives 28
		// (28.35 rounded).
		return (int) Math.round( pMillimetres * POINTS_PAR_POUCE / MM_PAR_POUCE );
	}

	private double toMillimetres( double pPoints )
	{
		// This is not rounded, so converting 28 points back gives 9.88 mm, not 10.
		return pPoints * MM_PAR_POUCE / POINTS_PAR_POUCE;
	}

	private double getOriginX()
	{
		// The margins array is read as left, top, right, bottom (indexes 0 to 3), in millimetres.
		return getPageFormat().getImageableX() + convertValue( margins[0] );
	}

	private double getOriginY()
	{
		return getPageFormat().getImageableY() + convertValue( margins[1] );
	}

	public double getRightLimit( int pPage )
	{
		return getPageFormat().getImageableWidth() - convertValue( margins[0] ) - convertValue( margins[2] );
	}

	public double getBottomLimit( int pPage )
	{
		// une ligne plus haute que la page entière est imprimée quand même plutôt que reportée sans fin
		if( noRoom )
			return Double.MAX_VALUE;
		return getPageFormat().getImageableHeight() - convertValue( margins[1] ) - convertValue( margins[3] );
	}

	public double getPageWidth( int pPage )
	{
		return toMillimetres( getRightLimit( pPage ) );
	}

	public double getPageHeight( int pPage )
	{
		// This always gives the real height, even while getBottomLimit is lifted by noRoom.
		return toMillimetres( getPageFormat().getImageableHeight() - convertValue( margins[1] ) - convertValue( margins[3] ) );
	}

	public void setMargins( double[] pMargins )
	{
		margins = pMargins;
	}

	public int getPageNumber()
	{
		// The page number is 1-based and also counts breaks found while measuring. For example,
		// build page 0 with two measured breaks gives page 3.
		return buildPage + measuredBreaks + 1;
	}

	public void goToPage( int pPage, boolean pCreate )
	{
		if( pPage < 0 )
			return;
		// Missing pages are created only when pCreate is true. Otherwise a page past the end is
		// ignored and the current page stays.
		while( pages.size() <= pPage && pCreate )
			pages.add( new ArrayList() );
		if( pPage < pages.size() )
		{
			buildPage = pPage;
			items = (ArrayList) pages.get( pPage );
			startPage();
		}
	}

	public void skipPage()
	{
		goToPage( buildPage + 1, true );
	}

	private void startPage()
	{
		x = 0;
		y = 0;
		lineHeight = 0;
		measuredBreaks = 0;
		noRoom = false;
	}

	// <========================= État courant utilisé par les éléments =========================

	public List getItems()
	{
		return items;
	}

	// position du dernier élément inséré par l'élément courant, sinon celle de l'élément courant
	public int getCurrentIndex()
	{
		return lastInserted >= 0 ? lastInserted : currentIndex;
	}

	public void setCurrentIndex( int pIndex )
	{
		currentIndex = pIndex;
	}

	public boolean isItemValid( RenderItem pItem )
	{
		return !cancelled;
	}

	/**
	 * Insère un élément dans la page en cours de peinture. Une position négative est relative à l'élément courant :
	 * Integer.MIN_VALUE + 1 + n désigne la n-ième place après lui. L'élément va au plus juste après ceux que l'élément
	 * courant a déjà insérés, avant les éléments qui le suivaient.
	 */
	public void insertItem( RenderItem pItem, int pPosition )
	{
		// While printing, the pages were already laid out, so items must not insert again or each
		// repaint would add duplicates.
		if( replay )
			return;
		if( pPosition < 0 )
			pPosition = currentIndex + ( pPosition - ( Integer.MIN_VALUE + 1 ) );
		// The result is clamped between just after the current item and just after its earlier
		// insertions. For example, with currentIndex 5 and insertEnd 6, a requested 9 becomes 6.
		lastInserted = Math.max( currentIndex + 1, Math.min( pPosition, insertEnd ) );
		items.add( lastInserted, pItem );
		// This keeps the next insertion after this one, preserving insertion order.
		insertEnd++;
	}

	/**
	 * Le texte déborde du bas de la page. À la peinture (vrai) la suite du flux passe sur une nouvelle page ;
	 * à la mesure (faux) la position courante repart du haut de la page suivante.
	 */
	public void setMarkerActive( boolean pActive )
	{
		if( pActive )
		{
			markerActive = true;
			return;
		}
		// If no text was laid out since the previous break, nothing fits even on a new page, so
		// the next page's limit is lifted.
		noRoom = !layoutSinceBreak;
		layoutSinceBreak = false;
		// These breaks are only counted here. The page list itself changes only during painting.
		measuredBreaks++;
		y = 0;
		lineHeight = 0;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public void setX( int pX )
	{
		x = pX;
	}

	public void setY( int pY )
	{
		y = pY;
		lineHeight = 0;
	}

	public FontStyle getCurrentStyle()
	{
		return currentStyle;
	}

	void setCurrentStyle( FontStyle pStyle )
	{
		currentStyle = pStyle;
	}

	public void addLayout( TextLayout pLayout )
	{
		// The line height is the tallest layout on the line, rounded up to whole points.
		lineHeight = Math.max( lineHeight, (int) Math.ceil( pLayout.getAscent() + pLayout.getDescent() + pLayout.getLeading() ) );
		layoutSinceBreak = true;
		drawnOnPage = true;
		// Something was written, so the lifted limit from a previous break no longer applies.
		noRoom = false;
	}

	void newLine()
	{
		x = 0;
		// An empty line still advances by one line of the current font.
		y += lineHeight > 0 ? lineHeight : getFontHeight( currentStyle );
		lineHeight = 0;
	}

	private int getFontHeight( FontStyle pStyle )
	{
		return (int) Math.ceil( pStyle.getFont().getLineMetrics( "Xg", frc ).getHeight() );
	}

	// ajoute un élément à la page en construction et le mesure
	private void add( RenderItem pItem )
	{
		items.add( pItem );
		currentIndex = items.size() - 1;
		// A null Graphics means measure only. It updates x, y and the page number without drawing.
		pItem.paint( null );
	}

	// <========================= Texte =========================

	public boolean printText( String pText, boolean pNewLine )
	{
		// Null or empty text adds no block, but the requested new line is still added.
		if( pText != null && !pText.equals( "" ) )
		{
			TextBlockItem block = new TextBlockItem( this );
			block.setText( pText );
			add( block );
		}
		if( pNewLine )
			add( new NewLineItem( this ) );
		return true;
	}

	public void skipLines( int pLines )
	{
		for( int i = 0; i < pLines; i++ )
			add( new NewLineItem( this ) );
	}

	public int printZone( String pText, double pX, double pY, double pWidth, double pHeight, int pAlign, int pWrap, int pChars )
	{
		if( pText == null )
			pText = "";
		// A negative pChars, or one not less than the length, keeps the whole text.
		if( pChars >= 0 && pChars < pText.length() )
			pText = pText.substring( 0, pChars );
		TextCellItem cell = new TextCellItem( this, convertValue( pX ), convertValue( pY ), convertValue( pX + pWidth ), convertValue( pY + pHeight ) );
		cell.setText( pText );
		cell.setAlignment( pAlign );
		cell.setStyle( currentStyle );
		int printed = cell.measure();
		add( cell );
		return printed;
	}

	public double getTextHeight( String pText )
	{
		if( pText == null || pText.equals( "" ) )
			return toMillimetres( getFontHeight( currentStyle ) );
		TextLayout layout = new TextLayout( currentStyle.createAttributed( pText ).getIterator(), frc );
		return toMillimetres( layout.getAscent() + layout.getDescent() + layout.getLeading() );
	}

	public double getTextWidth( String pText )
	{
		if( pText == null || pText.equals( "" ) )
			return 0;
		return toMillimetres( new TextLayout( currentStyle.createAttributed( pText ).getIterator(), frc ).getAdvance() );
	}

	/**
	 * Hauteur (mm) nécessaire pour imprimer les pIndex premiers caractères du texte dans une zone de largeur donnée,
	 * avec la police pAttr (la police courante si elle n'existe pas), sur au moins pLines lignes.
	 */
	public double getZoneHeight( String pText, double pWidth, int pAttr, int pLines, int pIndex )
	{
		// pAttr is 1-based in creation order. Out of range, the current font is used.
		FontStyle style = ( pAttr >= 1 && pAttr <= fonts.size() ) ? (FontStyle) fonts.get( pAttr - 1 ) : currentStyle;
		if( pText == null )
			pText = "";
		if( pIndex >= 0 && pIndex < pText.length() )
			pText = pText.substring( 0, pIndex );
		// The wrapping width is at least one point, even for a zero or negative zone width.
		float width = Math.max( 1, convertValue( pWidth ) );
		double height = 0;
		// CR LF and lone CR both count as one break. The limit of -1 keeps trailing empty
		// paragraphs, each counted as one line.
		String[] paragraphs = pText.replaceAll( "\r\n", "\n" ).replaceAll( "\r", "\n" ).split( "\n", -1 );
		for( int i = 0; i < paragraphs.length; i++ )
		{
			if( paragraphs[i].equals( "" ) )
			{
				height += getFontHeight( style );
				continue;
			}
			LineBreakMeasurer measurer = new LineBreakMeasurer( style.createAttributed( paragraphs[i] ).getIterator(), frc );
			while( measurer.getPosition() < paragraphs[i].length() )
			{
				TextLayout layout = measurer.nextLayout( width );
				height += layout.getAscent() + layout.getDescent() + layout.getLeading();
			}
		}
		// The result is at least max(1, pLines) lines of the font. For example, pLines 0 still
		// gives one line.
		return toMillimetres( Math.max( height, Math.max( 1, pLines ) * getFontHeight( style ) ) );
	}

	// <========================= Polices =========================

	public void createFont( int pHeight, int pWidth, int pWeight, String pName, int pItalic, int pUnderline )
	{
		int style = 0;
		// Weight 700 or more maps to bit 8, italic to bit 4 and underline to bit 2. The font
		// number is its creation rank starting at 1.
		if( pWeight >= 700 )
			style |= 8;
		if( pItalic != 0 )
			style |= 4;
		if( pUnderline != 0 )
			style |= 2;
		fonts.add( new FontStyle( fonts.size() + 1, pHeight, style, pName, 0, 0 ) );
	}

	/**
	 * Sélectionne la police créée sous le numéro donné (à partir de 1) pour la suite du texte ; si elle n'existe pas,
	 * Courier quand pCourier est vrai.
	 */
	public String selectFont( int pNumber, boolean pCourier )
	{
		FontStyle style = null;
		if( pNumber >= 1 && pNumber <= fonts.size() )
			style = (FontStyle) fonts.get( pNumber - 1 );
		else if( pCourier )
			style = new FontStyle( pNumber, 10, 0, Font.MONOSPACED, 0, 0 );
		if( style != null )
			add( new StyleItem( this, style ) );
		return "";
	}

	// <========================= Position =========================

	public String setPosX( double pX, boolean pUser )
	{
		add( new SpacingItem( this, pX, true ) );
		return "";
	}

	public double getPosX()
	{
		return toMillimetres( x );
	}

	public String setPosY( double pY, boolean pUser )
	{
		add( new SpacingItem( this, pY, false ) );
		return "";
	}

	public double getPosY()
	{
		return toMillimetres( y );
	}

	// <========================= Traits, cadres, ellipses =========================

	private void addShape( Shape pShape, double pThickness, int pLineColor, int pFillColor, int pFillMode, int pStyle )
	{
		// Fill mode 1 means no fill at all, whatever pFillColor is.
		Color fill = ( pFillMode == 1 ) ? null : WDAPIJava.couleurDepuisCode( pFillColor );
		add( new ShapeItem( this, pShape, (float) pThickness, WDAPIJava.couleurDepuisCode( pLineColor ), fill, pStyle ) );
	}

	public boolean drawHorizontalLine( double pX, double pY, double pLength, int pColor, int pType )
	{
		addShape( new Line2D.Double( convertValue( pX ), convertValue( pY ), convertValue( pX + pLength ), convertValue( pY ) ), 1, pColor, 0, 1, pType );
		return true;
	}

	public boolean drawVerticalLine( double pX, double pY, double pLength, int pColor, int pType )
	{
		addShape( new Line2D.Double( convertValue( pX ), convertValue( pY ), convertValue( pX ), convertValue( pY + pLength ) ), 1, pColor, 0, 1, pType );
		return true;
	}

	/**
	 * Trait entre deux points (iTrait quand pTrait est vrai, iLigne sinon : mêmes coordonnées, ordre des autres paramètres différent à l'appel).
	 */
	public boolean drawLine( double pX1, double pY1, double pX2, double pY2, double pThickness, int pColor, int pStyle, boolean pTrait )
	{
		addShape( new Line2D.Double( convertValue( pX1 ), convertValue( pY1 ), convertValue( pX2 ), convertValue( pY2 ) ), pThickness, pColor, 0, 1, pStyle );
		return true;
	}

	/**
	 * Cadre ; pFrameStyle indique les côtés tracés (1 haut, 2 droite, 4 bas, 8 gauche ; 15 les quatre).
	 * pFillMode 1 = fond transparent, sinon fond plein de la couleur de remplissage.
	 */
	public void drawFrame( double pX, double pY, double pWidth, double pHeight, double pThickness, int pLineColor, int pFillColor, int pFillMode, int pGradient, int pFrameStyle )
	{
		double x1 = convertValue( pX ), y1 = convertValue( pY ), x2 = convertValue( pX + pWidth ), y2 = convertValue( pY + pHeight );
		Rectangle2D rect = new Rectangle2D.Double( x1, y1, x2 - x1, y2 - y1 );
		// With all four sides set, a single rectangle draws both the outline and the fill.
		if( ( pFrameStyle & 15 ) == 15 )
		{
			addShape( rect, pThickness, pLineColor, pFillColor, pFillMode, 1 );
			return;
		}
		// The fill is added first, with no border, so the sides drawn next stay on top of it.
		if( pFillMode != 1 )
			addShape( rect, 0, pLineColor, pFillColor, pFillMode, 1 );
		GeneralPath sides = new GeneralPath();
		if( ( pFrameStyle & 1 ) == 1 )
			sides.append( new Line2D.Double( x1, y1, x2, y1 ), false );
		if( ( pFrameStyle & 2 ) == 2 )
			sides.append( new Line2D.Double( x2, y1, x2, y2 ), false );
		if( ( pFrameStyle & 4 ) == 4 )
			sides.append( new Line2D.Double( x1, y2, x2, y2 ), false );
		if( ( pFrameStyle & 8 ) == 8 )
			sides.append( new Line2D.Double( x1, y1, x1, y2 ), false );
		addShape( sides, pThickness, pLineColor, 0, 1, 1 );
	}

	public void drawRoundedFrame( double pX, double pY, double pWidth, double pHeight, double pRadiusX, double pRadiusY, double pThickness, int pLineColor, int pFillColor, int pFillMode )
	{
		// RoundRectangle2D takes arc diameters, hence twice each radius.
		addShape( new RoundRectangle2D.Double( convertValue( pX ), convertValue( pY ), convertValue( pWidth ), convertValue( pHeight ), 2 * convertValue( pRadiusX ), 2 * convertValue( pRadiusY ) ), pThickness, pLineColor, pFillColor, pFillMode, 1 );
	}

	public void drawEllipse( double pX, double pY, double pWidth, double pHeight, double pThickness, int pLineColor, int pFillColor, int pFillMode )
	{
		addShape( new Ellipse2D.Double( convertValue( pX ), convertValue( pY ), convertValue( pWidth ), convertValue( pHeight ) ), pThickness, pLineColor, pFillColor, pFillMode, 1 );
	}

	// <========================= Images =========================

	public void setMagentaTransparent( boolean pTransparent )
	{
		magentaTransparent = pTransparent;
	}

	private BufferedImage loadImage( String pName )
	{
		try
		{
			// fichier associé au projet, ressource du programme ou fichier sur disque, comme les images des fenêtres
			BufferedImage image = ImageTools.loadImage( pName );
			if( image != null && magentaTransparent )
				image = ImageTools.makeMagentaTransparent( image );
			return image;
		}
		catch( Exception e )
		{
			return null;
		}
	}

	/**
	 * Image étirée dans le rectangle, ou (pMode 1) réduite en gardant ses proportions.
	 */
	public void printImage( String pName, double pX, double pY, double pWidth, double pHeight, int pMode )
	{
		BufferedImage image = loadImage( pName );
		if( image != null )
			addImage( image, pX, pY, pWidth, pHeight, pMode );
	}

	private void addImage( BufferedImage pImage, double pX, double pY, double pWidth, double pHeight, int pMode )
	{
		int w = convertValue( pWidth ), h = convertValue( pHeight );
		if( pMode == 1 )
		{
			// The image fits inside the rectangle by its tighter side. For example, a 200x50 image
			// in 100x100 points gives a ratio of 0.5 and 100x25.
			double ratio = Math.min( (double) w / pImage.getWidth(), (double) h / pImage.getHeight() );
			w = (int) Math.round( pImage.getWidth() * ratio );
			h = (int) Math.round( pImage.getHeight() * ratio );
		}
		add( new ImageItem( this, pImage, convertValue( pX ), convertValue( pY ), w, h ) );
	}

	// Image à sa taille (1 pixel = 1 point) multipliée par le pourcentage
	public void printImageScaled( String pName, double pX, double pY, int pPercent )
	{
		BufferedImage image = loadImage( pName );
		if( image != null )
			add( new ImageItem( this, image, convertValue( pX ), convertValue( pY ), image.getWidth() * pPercent / 100, image.getHeight() * pPercent / 100 ) );
	}

	// Partie de l'image (coordonnées en mm, 1 pixel = 1 point) dessinée dans le rectangle
	public void printImagePart( String pName, double pX, double pY, double pWidth, double pHeight, double pImageX, double pImageY, double pImageWidth, double pImageHeight, int pMode )
	{
		BufferedImage image = loadImage( pName );
		if( image == null )
			return;
		// The origin is clamped to the image and the size to what remains. An empty part adds
		// nothing.
		int ix = Math.max( 0, convertValue( pImageX ) ), iy = Math.max( 0, convertValue( pImageY ) );
		int iw = Math.min( image.getWidth() - ix, convertValue( pImageWidth ) ), ih = Math.min( image.getHeight() - iy, convertValue( pImageHeight ) );
		if( iw > 0 && ih > 0 )
			addImage( image.getSubimage( ix, iy, iw, ih ), pX, pY, pWidth, pHeight, pMode );
	}

	public double getImageWidth( String pName )
	{
		BufferedImage image = loadImage( pName );
		return image == null ? 0 : toMillimetres( image.getWidth() );
	}

	public double getImageHeight( String pName )
	{
		BufferedImage image = loadImage( pName );
		return image == null ? 0 : toMillimetres( image.getHeight() );
	}

	// <========================= Imprimante et paramètres =========================

	public boolean configure( String pPrinter )
	{
		// This is cleared even when no printer matches, so the page format is then taken again
		// from the current printer.
		pageFormat = null;
		PrintService[] services = PrintServiceLookup.lookupPrintServices( null, null );
		for( int i = 0; i < services.length; i++ )
		{
			// Names are compared ignoring case, and the first match wins.
			if( services[i].getName().equalsIgnoreCase( pPrinter ) )
			{
				printService = services[i];
				return true;
			}
		}
		return false;
	}

	public boolean configureDefault()
	{
		pageFormat = null;
		// Without a display no dialog can be shown, so the system default printer is taken.
		if( GraphicsEnvironment.isHeadless() )
		{
			printService = PrintServiceLookup.lookupDefaultPrintService();
			return printService != null;
		}
		PrinterJob job = PrinterJob.getPrinterJob();
		if( printService != null )
		{
			try
			{
				job.setPrintService( printService );
			}
			catch( PrinterException e )
			{
			}
		}
		// If the user cancels the dialog, false is returned and the previous printer is kept.
		if( !job.printDialog() )
			return false;
		printService = job.getPrintService();
		return true;
	}

	/**
	 * Nom de l'imprimante (pIndex 0 : l'imprimante choisie, sinon la pIndex-ième de la liste), suivi de la largeur et de
	 * la hauteur de la page en mm séparées par des tabulations si pWithPageSize.
	 */
	public String getPrinterInfo( boolean pWithPageSize, int pIndex )
	{
		PrintService service = printService != null ? printService : PrintServiceLookup.lookupDefaultPrintService();
		if( pIndex > 0 )
		{
			PrintService[] services = PrintServiceLookup.lookupPrintServices( null, null );
			// A positive pIndex is 1-based into the list. Past the end the name is empty, while
			// the page size is still appended.
			service = pIndex <= services.length ? services[pIndex - 1] : null;
		}
		String info = service == null ? "" : service.getName();
		if( pWithPageSize )
			info += "\t" + toMillimetres( getPageFormat().getWidth() ) + "\t" + toMillimetres( getPageFormat().getHeight() );
		return info;
	}

	public WDObjet getParameter( int pIndex )
	{
		WDObjet value = (WDObjet) parameters.get( new Integer( pIndex ) );
		// A parameter never set reads as WDObjet.NULL, not Java null.
		return value == null ? WDObjet.NULL : value;
	}

	public boolean setParameter( int pIndex, WDObjet pValue )
	{
		parameters.put( new Integer( pIndex ), pValue );
		return true;
	}

	// <========================= Abandon =========================

	public void setCancelWindow( boolean pShow, String pTitle, String pMessage )
	{
		showCancelWindow = pShow;
		cancelTitle = pTitle;
		cancelMessage = pMessage;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void cancel()
	{
		cancelled = true;
	}

	// numéro de la page en cours d'impression (affiché par la fenêtre d'abandon)
	public int getProgressValue()
	{
		return progress;
	}

	// <========================= Impression =========================

	public void reset()
	{
		pages.clear();
		items = new ArrayList();
		pages.add( items );
		buildPage = 0;
		currentIndex = -1;
		startPage();
		layoutSinceBreak = false;
		markerActive = false;
		currentStyle = defaultStyle;
		cancelled = false;
		progress = 0;
		renderedPage = -1;
		pageStyles.clear();
		forcedPages.clear();
	}

	public void endPrinting()
	{
		// les pages vides de la fin ne sont pas imprimées
		while( pages.size() > 0 && ( (ArrayList) pages.get( pages.size() - 1 ) ).isEmpty() )
			pages.remove( pages.size() - 1 );
		if( pages.isEmpty() )
		{
			reset();
			return;
		}
		// Layout records this style for page 0, so it must be reset before layoutPages.
		currentStyle = defaultStyle;
		cancelled = false;
		layoutPages();
		// The cancel window is never shown without a display.
		if( showCancelWindow && !GraphicsEnvironment.isHeadless() )
		{
			waitDialog = new WaitDialog( this );
			if( !cancelTitle.equals( "" ) )
				waitDialog.setTitle( cancelTitle );
			waitDialog.show();
			if( !cancelMessage.equals( "" ) )
				waitDialog.showText( cancelMessage );
		}
		try
		{
			PrinterJob job = PrinterJob.getPrinterJob();
			if( printService != null )
				job.setPrintService( printService );
			job.setPrintable( this, getPageFormat() );
			printJob( job );
		}
		catch( PrinterException e )
		{
			// (le spouleur qui ne peut pas être lancé donne une PrinterIOException sans message)
			ErrorLogger.setMessage( e.getCause() != null ? e.getCause().getMessage() : e.getMessage() );
		}
		finally
		{
			if( waitDialog != null )
			{
				waitDialog.close();
				waitDialog = null;
			}
			// iImpressionAbandonnee dit après iFinImprime si l'utilisateur a annulé
			boolean abandon = cancelled;
			reset();
			cancelled = abandon;
		}
	}

	/**
	 * Imprime ; avec la fenêtre d'abandon, appelé depuis le thread de l'interface (traitement d'un champ), l'impression
	 * se fait dans un autre thread pendant que l'interface continue de traiter ses événements (bouton Annuler).
	 */
	private void printJob( final PrinterJob pJob ) throws PrinterException
	{
		// Without the window, or off the event thread, nothing needs to keep handling events, so
		// the job prints directly.
		if( waitDialog == null || !EventQueue.isDispatchThread() )
		{
			pJob.print();
			return;
		}
		// The secondary loop keeps the event thread dispatching, including the Cancel button,
		// while another thread prints.
		final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		final PrinterException[] error = new PrinterException[1];
		new Thread( new Runnable()
		{
			public void run()
			{
				try
				{
					pJob.print();
				}
				catch( PrinterException e )
				{
					error[0] = e;
				}
				finally
				{
					// exit is posted to the event queue so it runs on the event thread after
					// printing ends, even on error.
					EventQueue.invokeLater( new Runnable()
					{
						public void run()
						{
							loop.exit();
						}
					} );
				}
			}
		} ).start();
		loop.enter();
		// A print error is passed back to the calling thread.
		if( error[0] != null )
			throw error[0];
	}

	public int print( Graphics g, PageFormat pf, int pPageIndex ) throws PrinterException
	{
		// After a cancel, answering NO_SUCH_PAGE ends the job.
		if( cancelled || pPageIndex >= pages.size() )
			return NO_SUCH_PAGE;
		// The driver may ask for the same page several times. Progress and the window text change
		// only on the first request.
		if( pPageIndex != renderedPage )
		{
			renderedPage = pPageIndex;
			progress = pPageIndex + 1;
			if( waitDialog != null )
				waitDialog.reloadText();
		}
		Graphics2D g2 = (Graphics2D) g.create();
		// Item coordinates are relative to the printable origin plus margins.
		g2.translate( getOriginX(), getOriginY() );
		// Each repaint starts with the style the page had at layout, since style items change the
		// current style while painting.
		currentStyle = (FontStyle) pageStyles.get( pPageIndex );
		replay = true;
		try
		{
			paintPage( pPageIndex, g2 );
		}
		finally
		{
			replay = false;
			g2.dispose();
		}
		return PAGE_EXISTS;
	}

	// Mise en page : peint chaque page dans une image de travail ; les pages ajoutées par débordement sont peintes à leur tour
	private void layoutPages()
	{
		// A 1x1 image only supplies a Graphics2D, because layout output is discarded.
		BufferedImage scratch = new BufferedImage( 1, 1, BufferedImage.TYPE_INT_RGB );
		pageStyles.clear();
		// The size is read on every pass, so overflow pages inserted while painting are laid out
		// too.
		for( int p = 0; p < pages.size(); p++ )
		{
			pageStyles.add( currentStyle );
			Graphics2D g = scratch.createGraphics();
			paintPage( p, g );
			g.dispose();
		}
	}

	// Peint les éléments de la page ; hors impression, le flux qui ne tient pas sur la page passe sur une nouvelle page insérée après elle
	private void paintPage( int pPage, Graphics2D g )
	{
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		g.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
		items = (ArrayList) pages.get( pPage );
		x = 0;
		y = 0;
		lineHeight = 0;
		// A page that received a line which fit nowhere starts with the lifted bottom limit.
		noRoom = forcedPages.contains( new Integer( pPage ) );
		markerActive = false;
		drawnOnPage = false;
		for( currentIndex = 0; currentIndex < items.size(); currentIndex++ )
		{
			RenderItem item = (RenderItem) items.get( currentIndex );
			if( !item.isValid() )
				continue;
			// Each item starts its own run of insertions just after itself.
			lastInserted = -1;
			insertEnd = currentIndex + 1;
			item.paint( g );
			lastInserted = -1;
			if( markerActive )
			{
				markerActive = false;
				// The rest is copied to the new page before being cleared from this one. Clearing
				// the sublist removes those items from this page.
				List rest = items.subList( currentIndex + 1, items.size() );
				// rien n'a pu être écrit sur cette page : la suite est imprimée sur la suivante même si elle dépasse
				pages.add( pPage + 1, new ArrayList( rest ) );
				// If nothing was written on this page, the next one must accept its first line
				// even if it overflows.
				if( !drawnOnPage )
					forcedPages.add( new Integer( pPage + 1 ) );
				rest.clear();
				break;
			}
		}
	}
}
