/*
 * Base for a control that holds a group of option items laid out in a grid of columns on an
 * internal panel with no layout manager. Subclasses add options through ajouterOption(String),
 * which is expected to end in the protected ajouterOption(OptionItem). That method stores the item
 * in a fixed array and copies the group's enabled state, tooltip, window and colour into it, then
 * resizes and repositions every option. Listener activation, colour, enabled state and tooltips
 * set on the group are forwarded to each stored option, while font settings go to the inner panel.
 * The focus and selection helpers walk the array in order and skip options that are hidden or
 * disabled.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.buttonicon.ButtonIcons;
import fr.pcsoft.wdjava.framework.ihm.bulle.ToolTipHelper;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public abstract class OptionGroupControl
		extends LabeledFrameField
{
	/**
	 * Capacity of the options array; ajouterOption returns false once this many options are
	 * stored.
	 */
	protected static final int					MAX_OPTIONS	= 256;

	protected OptionItem[]						options		= new OptionItem[MAX_OPTIONS];
	/**
	 * Options occupy indices 0 to optionCount-1 and later slots stay null, so every loop is
	 * bounded by this count.
	 */
	protected int								optionCount	= 0;
	protected WDObjet							selectedOption	= new WDEntier(0);

	private JPanel panel		= new JPanel();
	/**
	 * Kept at 1 or more by setNombreColonne, so the width division in sizeOptions and placeOptions
	 * never divides by zero.
	 */
	private int									columnCount	= 1;
	protected boolean							selectionLocked = false;
	protected boolean							focus		= false;
	private boolean    updating		   = false;

	public OptionGroupControl()
	{
		// No layout manager: option positions come only from placeOptions through
		// setPositionRelatif.
		panel.setLayout(null);
		panel.setOpaque(false);
		this.panneau.add(panel);

		setCouleur(-1);

		panel.addFocusListener(new GroupFocusListener(this));
	}

	public void activerEcouteurChamp()
	{
		super.activerEcouteurChamp();
		for(int i = 0; i < optionCount; i++)
			
			options[i].activerEcouteurChamp();
	}

	public void activerEcouteurMouvement()
	{
		super.activerEcouteurMouvement();
		for(int i = 0; i < optionCount; i++)
			options[i].activerEcouteurMouvement();
	}

	public void activerEcouteurClavier()
	{
		super.activerEcouteurClavier();
		for(int i = 0; i < optionCount; i++)
			options[i].activerEcouteurClavier();
	}	
	
	/**
	 * The superclass is not called here; focus is followed by the GroupFocusListener on the panel
	 * and an OptionFocusListener added to each option.
	 */
	public void activerEcouteurFocus()
	{
	}
	
	public void activerEcouteurClic()
	{
		super.activerEcouteurClic();
		for(int i=0; i<optionCount; ++i)
			options[i].activerEcouteurClic();
	}

	public void activerEcouteurRoulette()
	{
		super.activerEcouteurRoulette();
		for(int i=0; i<optionCount; ++i)
			options[i].activerEcouteurRoulette();
	}
	
	public void boutonClicDroit()
	{
		if(boutonClicDroit!=null)
			boutonClicDroit.appelPCode(18);
	}
	
	public JComponent getCompPrincipal()
	{
		return panel;
	}

	public JComponent getCompConteneur()
	{
		return panel;
	}

	public void setCouleur(int couleur)
	{
		this.couleur = couleur;
		for(int k=0;k<optionCount;++k)
			options[k].setCouleur(couleur);
	}

	public WDEntier getNombreColonne()
	{
		return new WDEntier(columnCount);
	}

	public WDEntier getOccurrence()
	{
		return new WDEntier(optionCount);
	}
	
	public void setEtat(int nNouvelEtat)
	{
		super.setEtat(nNouvelEtat);
		// State 4 disables every option's component and any other state enables them;
		// ajouterOption applies the same rule to options added later.
		if(etat == 4)
			for(int k=0;k<optionCount;++k)
			{
				options[k].getCompPrincipal().setEnabled(false);
			}             
		else
			for(int k=0;k<optionCount;++k)
			{
				options[k].getCompPrincipal().setEnabled(true);
			}
			
	}

	public void setNombreColonne(int nNouvelleColonne)
	{
		// Values below 1 are clamped, so 0 gives one column; options are then resized and placed
		// again.
		this.columnCount = Math.max(1, nNouvelleColonne);
		sizeOptions();
		placeOptions();
	}

	public WDEntier getNombreOption()
	{
		return new WDEntier(optionCount);
	}

	public void setBulle(String sBulle)
	{
		super.setBulle(sBulle);
		// Options with their own tooltip keep it; only options whose tooltip is empty receive the
		// group's.
		for(int k=0; k<optionCount; ++k)
			if(options[k].getBulle().getString().equals(""))
				ToolTipHelper.setBulle(options[k].getCompPrincipal(),sBulle);
	}

  protected void setCadreInterne(int nTypeBordure, int couleurFond, int nEpaisseurextHaut, 
                                 int nEpaisseurextBas, int nEpaisseurextGauche, 
                                 int nEpaisseurextDroit)
  {  
  	super.setCadreInterne(nTypeBordure, couleurFond, nEpaisseurextHaut, nEpaisseurextBas, nEpaisseurextGauche, nEpaisseurextDroit);
  	// -1 makes the panel transparent; any other code sets an opaque background of that colour.
  	if(couleurFond == -1)
  		this.panel.setOpaque(false);
  	else
  	{
  		this.panel.setOpaque(true);
  		this.panel.setBackground(WDAPIJava.couleurDepuisCode(couleurFond));
  	}
  }
	
	public void setPoliceGras(boolean bGras)
	{
		Font basePolice=this.getCompPrincipal().getFont();
		int nOptions=0;
		// The style is rebuilt from the requested bold flag plus the current italic flag; an
		// italic font with bGras true becomes BOLD+ITALIC.
		if(bGras)
			nOptions+=Font.BOLD;
		if(basePolice.isItalic())
			nOptions+=Font.ITALIC;
		this.getCompPrincipal().setFont(basePolice.deriveFont(nOptions));
	}
	
	public WDBooleen getPoliceGras()
	{
		return new WDBooleen(this.getCompPrincipal().getFont().isBold());
	}
	
	public void setPoliceItalique(boolean bItalics)
	{
		Font basePolice=this.getCompPrincipal().getFont();
		int nOptions=0;
		if(basePolice.isBold())
			nOptions+=Font.BOLD;
		if(bItalics)
			nOptions+=Font.ITALIC;
		this.getCompPrincipal().setFont(basePolice.deriveFont(nOptions));
	}

	public WDBooleen getPoliceItalique()
	{
		return new WDBooleen(this.getCompPrincipal().getFont().isItalic());
	}
	
	public void setPoliceNom(String sPolice)
	{
		Font basePolice=this.getCompPrincipal().getFont();
		Font nouvellePolice=new Font(sPolice,basePolice.getStyle(),basePolice.getSize());
		this.getCompPrincipal().setFont(nouvellePolice);
	}
	
	public WDChaine getPoliceNom()
	{
		return new WDChaine(this.getCompPrincipal().getFont().getName());
	}
	
	public void setPoliceTaille(int nTaille)
	{
		Font basePolice=this.getCompPrincipal().getFont();
		// The requested size is converted to pixels here, and getPoliceTaille converts it back to
		// points.
		Font nouvellePolice=basePolice.deriveFont((float)WDAPIJava.tailleEnPixels((double)nTaille));
		this.getCompPrincipal().setFont(nouvellePolice);
	}
	
	public WDEntier getPoliceTaille()
	{
		return new WDEntier(WDAPIJava.tailleEnPoints(this.getCompPrincipal().getFont().getSize()));
	}
	
	public WDObjet get(int nOption)
	{
		// Options are numbered from 1: with 5 options, get(3) returns options[2]; any other value
		// raises an error with the index, name and count, then returns null.
		if(nOption>0 && nOption<=optionCount)
			return options[nOption-1];
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(messageKey,""+nOption,this.getNom().getString(),""+this.optionCount));
		return null;
	}

	protected void appliquerCouleurFond(Color clr)
	{
		this.panneau.setOpaque(true);
		this.panneau.setBackground(clr);
	}

	protected void appliquerCouleurFondTransparent()
	{
		this.panneau.setOpaque(false);
	}
	
	public abstract boolean ajouterOption(String sTexte);

	protected boolean ajouterOption(OptionItem oOption)
	{
		// Once full, the option is rejected and nothing is changed.
		if(optionCount<MAX_OPTIONS)
		{
			if(etat == 4)
				oOption.getCompPrincipal().setEnabled(false);
			options[optionCount] = oOption;
			optionCount++;
			// Sizing runs after the count is raised, so the new option is included in the width
			// split.
			sizeOptions();
			ToolTipHelper.setBulle(oOption.getCompPrincipal(),bulle);
			oOption.setFenetre(this.fenetre);
			oOption.setCouleur(this.getCouleur().getInt());
			oOption.activerEcouteurClic();
			oOption.getCompPrincipal().addFocusListener(new OptionFocusListener(this));
			placeOptions();
			oOption.setGroupe(this);
			return true;
		}
		return false;
	}

	public boolean donnerFocusOptionSuivante()
	{
		boolean flag=false;
		
		// Once the focused option is found, flag stays true so later steps keep looking past
		// hidden or disabled options. With focus on option 1 and option 2 disabled, the loop moves
		// on and focuses option 3. Reaching the last option without a target returns false, and no
		// focused option at all returns true.
		for(int k=0;k<optionCount;k++)
		{
			if(options[k].getCompPrincipal().hasFocus() || flag)
			{
				flag=true;
				if(k==optionCount-1)
					return false;
				if(options[k+1].getCompPrincipal().isShowing() && options[k+1].getCompPrincipal().isEnabled())
				{
					k++;
					options[k].getCompPrincipal().requestFocus();
					return true;
				}
			}
		}
		return true;
	}
	
	public void selectionnerOptionSuivante()
	{
		// With no selection (value -1), the first showing, enabled option is selected. Otherwise
		// flag turns true after the selected option and the next eligible one is selected.
		// Components must be JToggleButtons.
		boolean flag=getValeur().getInt()==-1;
		
		for(int k=0;k<optionCount;k++)
		{
			if(flag && options[k].getCompPrincipal().isShowing() && options[k].getCompPrincipal().isEnabled())
			{
				((JToggleButton)options[k].getCompPrincipal()).setSelected(true);
				break;
			}
			flag=flag || ((JToggleButton)options[k].getCompPrincipal()).isSelected();
		}
	}

	public boolean donnerFocusOptionPrecedente()
	{
		boolean flag=false;
		
		// Mirror of donnerFocusOptionSuivante walking backwards; returns false when the first
		// option is reached without a target.
		for(int k=optionCount-1;k>=0;k--)
		{
			if(options[k].getCompPrincipal().hasFocus() || flag)
			{
				flag=true;
				if(k==0)
					return false;
				if(options[k-1].getCompPrincipal().isShowing() && options[k-1].getCompPrincipal().isEnabled())
				{
					k--;
					options[k].getCompPrincipal().requestFocus();
					return true;
				}
			}
		}
		return true;
	}

	public void setTailleChamp(int nNouvelleLargeur, int nNouvelleHauteur)
	{
		super.setTailleChamp(nNouvelleLargeur, nNouvelleHauteur);
		sizeOptions();
	}

	private int rowCount(int nTotalButtonCount, int nTargetColumnCount)
	{
		// Ceiling division: 7 options in 3 columns need 3 rows.
		return (int)Math.ceil(nTotalButtonCount/(double)nTargetColumnCount);
	}

	private void sizeOptions()
	{
		if(optionCount>0)
		{
			rowCount(optionCount, columnCount);
			// Each option gets an equal share of the inner width and its own minimum height.
			int nFixedWidth = getLargeurInterne() / columnCount;
			for(int k=0; k<optionCount; ++k)
				options[k].setTailleChamp(nFixedWidth, (int)options[k].getCompPrincipal().getMinimumSize().getHeight());
			placeOptions();
			panel.repaint();
		}
	}

	// Place the options column by column, spreading the rows over the inner height
	private void placeOptions()
	{
		if(optionCount>0)
		{
			// Children are cleared and re-added so the panel holds exactly the current options.
			panel.removeAll();
	
			int nRow = rowCount(optionCount,columnCount);
			int nTotalHeight = 0;
			// Sums the heights of the options in the first column only.
			for(int k=0;k<nRow;k++)
				nTotalHeight += options[k].panneau.getHeight();
			int nFixedWidth = getLargeurInterne() / columnCount;
			int h=0;
			// Leftover height is spread over the gaps between rows: inner height 100 and three
			// rows of 20 give (100-60)/2 = 20, so rows sit at y 0, 40 and 80. With one row the gap
			// stays 0.
			if(nRow > 1)
				h = (int)Math.floor((getHauteurInterne()-nTotalHeight)/(double)(nRow-1));
			int nCurRow=0;
			int nCurCol=0;
			int nYPos = 0;
	
			for(int k=0; k<optionCount; ++k)
			{
				options[k].setPositionRelatif(nFixedWidth*nCurCol,nYPos+h*nCurRow);
				panel.add(options[k].panneau);
				nYPos += options[k].panneau.getHeight();
				++nCurRow;
				if(nCurRow==nRow)
				{
					nCurRow = 0;
					nYPos = 0;
					nCurCol++;
					// Rows for the remaining columns are recomputed from the options left: 7
					// options in 3 columns fill columns of 3, then 2, then 2.
					nRow = rowCount(optionCount - (k+1), columnCount-nCurCol);
				}
			}
			panel.repaint();
		}
	}
	
	protected void setStyleCoche(int nTypeCoche, int nOpaciteCoche, int couleurCoche, int nOpaciteFond, int Cfond)
	{
		for(int k = 0; k < optionCount; ++k)
			ButtonIcons.applyButtonIcons((AbstractButton)options[k].getCompPrincipal(),nTypeCoche, nOpaciteCoche,couleurCoche,nOpaciteFond,Cfond);
	}

	public boolean getFocus()
	{
		return focus;
	}

	public void setFocus(boolean newSetFocus)
	{
		focus = newSetFocus;
	}
	
	public void raz(boolean effectuerPCode)
	{
		setValeur(getValeurInitiale());
	}
	
	protected void setPersistant(boolean newVal)
  {
    persistant=newVal;
  }
	
  public boolean restaurerValeur()
  {
    // Code 17 is run only when the superclass actually restored a value.
    boolean b=super.restaurerValeur();
    if(b)
      appelPCode(17);
    return b;
  }
  
  static boolean getUpdating(OptionGroupControl ogc)
  {
  	return ogc.updating;
  }
  
  /**
   * Returns the value it stores, so callers can set the flag and test it in one expression.
   */
  static boolean setUpdating(OptionGroupControl ogc,boolean bUpdating)
  {
  	ogc.updating = bUpdating;
  	return bUpdating;
  }
	
	private static char[] toXorChars(String s)
	{
		final char[] cString = s.toCharArray();
		// A one-character string gets an extra XOR before the rotating decode.
		if (cString.length == 1)
			cString[0] ^= 'e';
		return cString;
	}

	private static String messageKey = xorDecode(toXorChars("]!\r1,V7\u0016- G?\u0016=1]"));

	// Decodes a string masked by a rotating XOR key
	private static String xorDecode(char[] s)
	{
		// Writes the decoded characters back into the array it receives, then interns the
		// resulting string.
		int ls = s.length;
		final char[] cString = s;
		int c = 0;
		int s1 = ls;
		while (ls > c) {
			switch (c % 5) {
			case 0:
				s1 = ((char)(0030 ^ s[c]));
				break;
			case 1:
				s1 = ((char)(0163 ^ s[c]));
				break;
			case 2:
				s1 = ((char)(0137 ^ s[c]));
				break;
			case 3:
				s1 = ((char)(s[c] ^ 0156));
				break;
			default:
				s1 = ((char)(s[c] ^ 0145));
			}
			cString[c] = ((char)s1);
			c++;
		}

		return new String(cString).intern();
	}
  
}
