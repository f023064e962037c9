package fr.pcsoft.wdjava.framework.c;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class WaitDialog
	implements Runnable
{
	private static final String tagName=decodeText(decodeChars("$)"));
	private String			 titleText			= WDMSG.getFormattedError(strings[4]);
	private String			messageText			= "\n"+WDMSG.getFormattedError(strings[2]);
	private String			labelText			= WDMSG.getFormattedError(strings[1]);
	private String			buttonText			= WDMSG.getFormattedError(strings[0]);
	private JDialog			dialog				= new JDialog();
	private JTextPane		textPane;
	private JButton			button;
	private JLabel			label;
	private FlowContext	owner;
	private Window			parentWindow;
	private JScrollPane	scrollPane;
	private static String[] strings={decodeText(decodeChars("CL$m5OV?~1S")),decodeText(decodeChars("MQ(m$@L#w:U]0")),
		decodeText(decodeChars("LK-m=LH8w'RQ%|")),decodeText(decodeChars("Eq\u000b^\u001bf")),decodeText(decodeChars("UQ>`1^Q'b&DK9{;O")),
		decodeText(decodeChars(""))};

	public WaitDialog( FlowContext pOwner )
	{
		owner = pOwner;

		dialog.setTitle( titleText );
		dialog.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
		dialog.setResizable( false );
		dialog.setLocationRelativeTo( null );

		textPane = new JTextPane();
		scrollPane = new JScrollPane( textPane );
		scrollPane.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER );
		scrollPane.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		scrollPane.setBackground( Color.WHITE );
		scrollPane.setBorder( BorderFactory.createLoweredBevelBorder() );

		textPane.setText( strings[5] );
		textPane.setOpaque( true );
		textPane.setBackground( Color.white );
		textPane.setEditable( false );
		textPane.setFocusable( false );

		StyledDocument doc = textPane.getStyledDocument();
		SimpleAttributeSet sas = new SimpleAttributeSet();
		StyleConstants.setAlignment( sas, StyleConstants.ALIGN_CENTER );
		doc.setParagraphAttributes( 0, doc.getLength(), sas, false );

		JPanel p1 = new JPanel();
		p1.setLayout( new BoxLayout( p1, BoxLayout.X_AXIS ) );
		p1.add( Box.createHorizontalStrut( 5 ) );
		p1.add( scrollPane );
		p1.add( Box.createHorizontalStrut( 5 ) );
		dialog.getContentPane().setLayout( new BoxLayout( dialog.getContentPane(), BoxLayout.Y_AXIS ) );
		dialog.getContentPane().add( Box.createVerticalStrut( 5 ) );
		dialog.getContentPane().add( p1 );
		dialog.getContentPane().add( Box.createVerticalStrut( 5 ) );

		JPanel p2 = new JPanel();
		p2.setLayout( new FlowLayout( FlowLayout.CENTER ) );
		label = new JLabel( labelText, JLabel.CENTER );
		Font labelFont = new Font( strings[3], Font.ITALIC, 12 );
		label.setFont( labelFont );
		p2.add( label );
		dialog.getContentPane().add( p2 );

		JPanel p = new JPanel();
		p.setLayout( new FlowLayout( FlowLayout.CENTER ) );
		button = new JButton( buttonText );
		button.addActionListener( new ButtonListener(this) );
		p.add( button );
		dialog.getContentPane().add( p );
		dialog.getContentPane().add( Box.createVerticalGlue() );
		dialog.setSize( new Dimension( 280, 170 ) );
	}

	public void run()
	{
		while( dialog != null )
		{
			try
			{
				repaintDialog();
				Thread.sleep( 10 );
			}
			catch( Exception e )
			{
			}
		}
	}

	public void repaintDialog()
	{
		if( SwingUtilities.isEventDispatchThread() )
		{
			if( dialog != null )
				dialog.update( dialog.getGraphics() );
		}
		else
			SwingUtilities.invokeLater( new RepaintTask(this) );
	}

	public void show()
	{
		if( !dialog.isVisible() )
		{
			setParentWindow( WDAppelContexte.getContexte().getFenetreEnCours().getFenetre() );
			dialog.setVisible( true );
			showText( messageText );
			button.requestFocus();
			if( parentWindow != null )
			{
				parentWindow.setEnabled( false );
				parentWindow.update( parentWindow.getGraphics() );
			}
			dialog.update( dialog.getGraphics() );
			( new Thread( this ) ).start();
		}
	}

	public void close()
	{
		if( dialog != null )
		{
			dialog.dispose();
			dialog = null;
		}
		if( parentWindow != null )
		{
			parentWindow.setEnabled( true );
			parentWindow.update( parentWindow.getGraphics() );
		}
	}

	public void setTitle( String pTitle )
	{
		titleText = pTitle;
		dialog.setTitle( pTitle );
	}

	public void showText( String pText )
	{
		messageText = pText;
		pText = WDAPIJava.remplacerTexte( pText, tagName, "" + owner.getProgressValue() );
		textPane.setText( pText );
	}

	public void reloadText()
	{
		showText( messageText );
	}

	private void setParentWindow( Window pParent )
	{
		parentWindow = pParent;
	}
	static FlowContext getOwner(WaitDialog pDialog) { return pDialog.owner;}
	private static char[] decodeChars(String a) { char[] r=a.toCharArray(); if(r.length == 1)
	{	r[0] ^= 't'; } return r; }
	private static String decodeText(char[] s)
	{
	final int l=s.length;
	final byte[] k={1,24,106,50,116};
	char[] t=s;
	for(int i=0,m=l;i<m;i++)
	{t[i]=(char)(t[i]^(char)k[i%k.length]);}
	return new String(t).intern();
	}
}
