package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class TextViewDialog
      extends JDialog
{
  private JPanel       pnlText;
  private JScrollPane  scrollText;
  private JTextArea    txtText;
  private JPanel       bottomPanel;
  private JButton      validateButton;
  private JButton      cancelButton;
  private JButton      addToCodeButton;
  private String       text;
  
  public TextViewDialog(String title,String text, JDialog dialog)
  {
    super(dialog,true);
    this.setTitle(title);
    this.text=text;
    buildLayout();
  }
  
  public TextViewDialog(String title,String text, JFrame frame)
  {
    super(frame,true);
    this.setTitle(title);
    this.text=text;
    buildLayout();
  }
  
  public TextViewDialog(String title,String text)
  {
    this.setTitle(title);
    this.text=text;
    buildLayout();
  }

  public void buildLayout()
  {
    this.setModal(true);

    Font f=WDAPIJava.getDefaultFont();

    pnlText=new JPanel(new BorderLayout());
    txtText=new JTextArea(this.text);
    txtText.setEditable(false);
    txtText.setLineWrap(true);
    txtText.setWrapStyleWord(true);
    txtText.setOpaque(false);
    txtText.setFont(f);
    scrollText=new JScrollPane(txtText);
    Border bord=BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
    TitledBorder bord2=BorderFactory.createTitledBorder(bord);
    pnlText.setBorder(BorderFactory.createTitledBorder(bord2,WDMSG.getFormattedError(label3)));
    bottomPanel=new JPanel();
    bottomPanel.setLayout(new BoxLayout(bottomPanel,BoxLayout.X_AXIS));
    validateButton=new JButton(WDMSG.getFormattedError(label1));
    validateButton.setFont(f);
    cancelButton=new JButton(WDMSG.getFormattedError(label2));
    cancelButton.setFont(f);
    addToCodeButton=new JButton(WDMSG.getFormattedError(label5));
    addToCodeButton.setFont(f);
    addToCodeButton.setEnabled(false);

    validateButton.addActionListener(new OkActionListener(this));
    cancelButton.addActionListener(new CancelActionListener(this));
    this.addWindowListener(new CloseWindowListener(this));

    this.getContentPane().setLayout(new BoxLayout(this.getContentPane(),BoxLayout.Y_AXIS));
 
    this.getContentPane().add(Box.createVerticalStrut(5));
    pnlText.add(scrollText,label4);
    this.getContentPane().add(pnlText);
    this.getContentPane().add(Box.createVerticalStrut(5));
    bottomPanel.add(Box.createHorizontalStrut(2));
    bottomPanel.add(cancelButton);
    bottomPanel.add(Box.createHorizontalGlue());
    bottomPanel.add(validateButton);
    bottomPanel.add(Box.createHorizontalStrut(2));
    this.getContentPane().add(bottomPanel);
    this.getContentPane().add(Box.createVerticalStrut(5));
    addToCodeButton.setVisible(false);
    this.pack();
    this.setSize(new Dimension(458,214));
    this.setResizable(false);

    this.show();
  }
  
  static String getText(TextViewDialog tv)
  {
  	return tv.text;
  }
	
	private static char[] toXorChars(String s)
	{
		final char[] cString = s.toCharArray();
		if (cString.length == 1)
			cString[0] ^= '@';
		return cString;
	}

	// Decodes a string masked by a rotating XOR key
	private static String toXorString(char[] s)
	{
		int ls = s.length;
		final char[] cString = s;
		int c = 0;
		int s1 = ls;
		while (ls > c) {
			switch (c % 5) {
			case 0:
				s1 = ((char)(49 ^ s[c]));
				break;
			case 1:
				s1 = ((char)(97 ^ s[c]));
				break;
			case 2:
				s1 = ((char)(89 ^ s[c]));
				break;
			case 3:
				s1 = ((char)(s[c] ^ 10));
				break;
			default:
				s1 = ((char)(s[c] ^ 64));
			}
			cString[c] = ((char)s1);
			c++;
		}

		return new String(cString).intern();
	}
	
	private static String label1 = toXorString(toXorChars("s5\u0017U\u000fz"));

	private static String label2 = toXorString(toXorChars("s5\u0017U\u0001\u007f/\u000cF\u0005c"));
	private static String label3 = toXorString(toXorChars("}(\u001bU\u0014t9\rO"));
	private static String label4 = toXorString(toXorChars("r\u00047~%C"));
	private static String label5 = toXorString(toXorChars("s5\u0017U\u0001{.\u000c^\u0005c>\u001aE\u0004t"));
}
