/*
 * Static printing facade. It lists the installed print services through the Java Print Service API
 * and forwards every drawing, text, image, font, position, page and configuration request to one
 * shared FlowContext. Primitive results are wrapped in WDBooleen, WDEntier, WDReel or WDChaine.
 * Most functions exist under a French name and one or more English aliases that only delegate, so
 * each family's behaviour lives in its fullest overload, and the shorter overloads fill in
 * defaults and chain down to it. Setters such as setPosX and getters such as getPosX reach the
 * same engine object, so a value set through one wrapper is seen through every other.
 */
package fr.pcsoft.wdjava.api.WDPRN;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.c.FlowContext;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/** 
 * Fonctions de gestion de l'impression.<br>
 * <br>
 * Ces fonctions mettent &agrave; disposition un ensemble de fonctions pour param&eacute;trer l'impression et pour imprimer (ligne, cadre, ellipse, image, texte...) &agrave; des coordonn&eacute;es sp&eacute;cifiques sur une imprimante.
 */
public class WDAPIPrint
{
	/** constante interne*/
	private static String SEPARATOR_PRINTER_NAMES = charsToString(stringToChars("\u001a!"));
	/**
	 * Facteur de conversion en Pixel par Pouce.
	 */
	public static final double PRINT_RESOLUTION = 72d;
	/**
	 * Millimetres per inch. Combined with PRINT_RESOLUTION, a length of 25.4 mm corresponds to 72
	 * units.
	 */
	public static final double INCH = 25.4d;
	
	/**
	 * Single FlowContext created when the class loads and reached by every static method here, so
	 * whatever state it keeps is common to all callers of this class.
	 */
	private static FlowContext engine = new FlowContext();
	
	/**
	 * Joins the names of the services returned by an unfiltered lookup (null flavor, null
	 * attributes) with SEPARATOR_PRINTER_NAMES. No services gives an empty string, one service
	 * gives its bare name, and services A and B give A, separator, B. The separator is built once
	 * at class load by passing its literal through stringToChars and then charsToString.
	 */
	public static WDChaine iListeImprimante()
	{
		StringBuffer sb=new StringBuffer();
  
		PrintService[] servicesImprimantes=PrintServiceLookup.lookupPrintServices(null, null);
		int nbServices=servicesImprimantes.length;
		for (int i = 0; i < nbServices; i++)
		{
			// The separator goes before every name except the first, so the result never starts or
			// ends with it.
			if (i > 0)
			{
				sb.append(SEPARATOR_PRINTER_NAMES);
			}
			sb.append(servicesImprimantes[i].getName());
		}
		return new WDChaine(sb.toString());
  	}
	
	/**
	 * English alias with no logic of its own.
	 */
	public static WDChaine iListPrinter()
	{
		return iListeImprimante();
	}
	
	/**
	 * Page width as reported by the engine, always queried with argument 0. iPageWidth only
	 * delegates here.
	 */
	public static WDReel iLargeurPage()
	{
		return new WDReel(engine.getPageWidth(0));
	}
	public static WDReel iPageWidth()
	{
		return iLargeurPage();
	}
	
	
	/**
	 * Page height from the engine, queried with argument 0 like the width.
	 */
	public static WDReel iHauteurPage()
	{
		return new WDReel(engine.getPageHeight(0));
	}
	// Nombre de lignes de la police donnee qui tiennent sur la hauteur de la page
	public static WDEntier iHauteurPage(int iPolice)
	{
		// Calls iPolice with the given value, which goes through engine.selectFont, then measures
		// the text height of the string form of that result. The page height is divided by that
		// height and rounded to the nearest whole number: a page height of 842 and a text height
		// of 12 give 70.17, so 70. A text height of zero makes the double division infinite, and
		// Math.round then yields Long.MAX_VALUE. If both heights are zero the result is NaN, which
		// rounds to 0.
		return new WDEntier(Math.round(iHauteurPage().getDouble()/iHauteurTexte(""+iPolice(iPolice)).getDouble()));
	}
	
	/**
	 * English aliases of both page-height forms.
	 */
	public static WDReel iPageHeight()
	{
		return iHauteurPage();
	}
	public static WDEntier iPageHeight(int iPolice)
	{
		return iHauteurPage(iPolice);
	}

	/**
	 * Fullest horizontal-line form: all five values go to drawHorizontalLine and its boolean
	 * result is wrapped. Shorter overloads chain upward, adding length 1.0, then colour 0, then
	 * type 1, so iTraitH(10, 20) draws with length 1.0, colour 0 and type 1.
	 */
	public static WDBooleen iTraitH(double rX,double rY,double rLongeur, int nCouleur, int nType)
	{
		return new WDBooleen(engine.drawHorizontalLine(rX,rY,rLongeur,nCouleur,nType));
	}	
	/**
	 * Missing type defaults to 1.
	 */
	public static WDBooleen iTraitH(double rX,double rY,double rLongeur, int nCouleur)
	{
		return iTraitH(rX, rY,rLongeur,nCouleur,1);
	}
	/**
	 * Missing colour defaults to 0, then the chain continues to the type default.
	 */
	public static WDBooleen iTraitH(double rX,double rY,double rLongeur)
	{
		return iTraitH(rX, rY,rLongeur,0);
	}
	/**
	 * Missing length defaults to 1.0.
	 */
	public static WDBooleen iTraitH(double rX,double rY)
	{
		return iTraitH(rX, rY,1.0d);
	}
	/**
	 * iHLine overloads delegate to the iTraitH overload of the same arity, so they share its
	 * defaults.
	 */
	public static WDBooleen iHLine(double rX,double rY,double rLongeur, int nCouleur, int nType)
	{
		return iTraitH(rX, rY,rLongeur,nCouleur,nType);
	}	
	public static WDBooleen iHLine(double rX,double rY,double rLongeur, int nCouleur)
	{
		return iTraitH(rX, rY,rLongeur,nCouleur);
	}
	public static WDBooleen iHLine(double rX,double rY,double rLongeur)
	{
		return iTraitH(rX, rY,rLongeur);
	}
	public static WDBooleen iHLine(double rX,double rY)
	{
		return iTraitH(rX, rY);
	}
	
	/**
	 * Vertical counterpart ending in drawVerticalLine, with the same default chain: height 1.0,
	 * then colour 0, then type 1.
	 */
	public static WDBooleen iTraitV(double rX,double rY,double rHauteur, int nCouleur, int nType)
	{
		return new WDBooleen(engine.drawVerticalLine(rX,rY,rHauteur,nCouleur,nType));
	}
	public static WDBooleen iTraitV(double rX,double rY,double rHauteur, int nCouleur)
	{
		return iTraitV(rX, rY,rHauteur,nCouleur,1);
	}
	public static WDBooleen iTraitV(double rX,double rY,double rHauteur)
	{
		return iTraitV(rX, rY,rHauteur,0);
	}
	public static WDBooleen iTraitV(double rX,double rY)
	{
		return iTraitV(rX, rY,1.0d);
	}
	
	/**
	 * iVLine overloads delegate to the iTraitV overload of the same arity.
	 */
	public static WDBooleen iVLine(double rX,double rY,double rHauteur, int nCouleur, int nType)
	{
		return iTraitV(rX, rY,rHauteur,nCouleur,nType);
	}
	public static WDBooleen iVLine(double rX,double rY,double rHauteur, int nCouleur)
	{
		return iTraitV(rX, rY,rHauteur,nCouleur);
	}
	public static WDBooleen iVLine(double rX,double rY,double rHauteur)
	{
		return iTraitV(rX, rY,rHauteur);
	}
	public static WDBooleen iVLine(double rX,double rY)
	{
		return iTraitV(rX, rY);
	}
	
	/**
	 * Draws a segment through drawLine with the final flag true. The parameters here run
	 * thickness, colour, style, whereas the iLigne family takes style, thickness, colour and
	 * passes false for the flag. The shorter iTrait forms write their defaults inline instead of
	 * chaining.
	 */
	public static WDBooleen iTrait(double rX1,double rY1,double rX2,double rY2,double rEpaisseur, int nCouleur, int nStyle)
	{
		return new WDBooleen(engine.drawLine(rX1,rY1,rX2,rY2,rEpaisseur,nCouleur,nStyle,true));
	}
	/**
	 * Style defaults to 1.
	 */
	public static WDBooleen iTrait(double rX1,double rY1,double rX2,double rY2,double rEpaisseur, int nCouleur)
	{
		return new WDBooleen(engine.drawLine(rX1,rY1,rX2,rY2,rEpaisseur,nCouleur,1,true));
	}
	/**
	 * Colour defaults to 0 and style to 1.
	 */
	public static WDBooleen iTrait(double rX1,double rY1,double rX2,double rY2,double rEpaisseur)
	{
		return new WDBooleen(engine.drawLine(rX1,rY1,rX2,rY2,rEpaisseur,0,1,true));
	}
	/**
	 * Thickness defaults to 1.0, colour to 0 and style to 1.
	 */
	public static WDBooleen iTrait(double rX1,double rY1,double rX2,double rY2)
	{
		return new WDBooleen(engine.drawLine(rX1,rY1,rX2,rY2,1.0d,0,1,true));
	}
	/**
	 * iLine overloads keep iTrait's parameter order and its true flag.
	 */
	public static WDBooleen iLine(double rX1,double rY1,double rX2,double rY2,double rEpaisseur, int nCouleur, int nStyle)
	{
		return iTrait(rX1,rY1,rX2,rY2,rEpaisseur,nCouleur,nStyle);
	}
	public static WDBooleen iLine(double rX1,double rY1,double rX2,double rY2,double rEpaisseur, int nCouleur)
	{
		return iTrait(rX1,rY1,rX2,rY2,rEpaisseur,nCouleur);
	}
	public static WDBooleen iLine(double rX1,double rY1,double rX2,double rY2,double rEpaisseur)
	{
		return iTrait(rX1,rY1,rX2,rY2,rEpaisseur);
	}
	public static WDBooleen iLine(double rX1,double rY1,double rX2,double rY2)
	{
		return iTrait(rX1,rY1,rX2,rY2);
	}
	
	/**
	 * Same engine call as iTrait, but with the final flag false and a different caller order:
	 * style comes before thickness and colour, and drawLine receives them reordered as thickness,
	 * colour, style. Moving a call between iTrait and iLigne therefore needs its arguments
	 * reordered, not just the name changed.
	 */
	public static WDBooleen iLigne(double rX1,double rY1,double rX2,double rY2, int nStyle,double rEpaisseur, int nCouleur)
	{
		return new WDBooleen(engine.drawLine(rX1,rY1,rX2,rY2,rEpaisseur,nCouleur,nStyle,false));
	}
	/**
	 * Colour defaults to 0.
	 */
	public static WDBooleen iLigne(double rX1,double rY1,double rX2,double rY2, int nStyle,double rEpaisseur)
	{
		return new WDBooleen(engine.drawLine(rX1,rY1,rX2,rY2,rEpaisseur,0,nStyle,false));
	}
	/**
	 * Thickness defaults to 1.0 and colour to 0.
	 */
	public static WDBooleen iLigne(double rX1,double rY1,double rX2,double rY2, int nStyle)
	{
		return new WDBooleen(engine.drawLine(rX1,rY1,rX2,rY2,1.0d,0,nStyle,false));
	}
	/**
	 * Style also defaults to 1, matching iTrait's defaults apart from the flag.
	 */
	public static WDBooleen iLigne(double rX1,double rY1,double rX2,double rY2)
	{
		return new WDBooleen(engine.drawLine(rX1,rY1,rX2,rY2,1.0d,0,1,false));
	}
	
	/**
	 * iNewLine overloads delegate to iLigne and keep its style-first order.
	 */
	public static WDBooleen iNewLine(double rX1,double rY1,double rX2,double rY2, int nStyle,double rEpaisseur, int nCouleur)
	{
		return iLigne(rX1,rY1,rX2,rY2,nStyle,rEpaisseur,nCouleur);
	}
	public static WDBooleen iNewLine(double rX1,double rY1,double rX2,double rY2, int nStyle,double rEpaisseur)
	{
		return iLigne(rX1,rY1,rX2,rY2,nStyle,rEpaisseur);
	}
	public static WDBooleen iNewLine(double rX1,double rY1,double rX2,double rY2, int nStyle)
	{
		return iLigne(rX1,rY1,rX2,rY2,nStyle);
	}
	public static WDBooleen iNewLine(double rX1,double rY1,double rX2,double rY2)
	{
		return iLigne(rX1,rY1,rX2,rY2);
	}
	
	/**
	 * Fullest frame form: all ten values go to drawFrame and nothing is returned. The shorter
	 * overloads fill defaults from the last parameter backward: frame style 15, gradient value 0,
	 * fill mode 1, fill colour 0, line colour 0, line thickness 1.0. For example, iCadre(0, 0, 50,
	 * 20) reaches drawFrame with 1.0, 0, 0, 1, 0, 15.
	 */
	public static void iCadre(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage, int nModeRemplissageFond, int nValRemplissageDegrade, int nStyleCadre)
	{
		engine.drawFrame(rX,rY,rLargeur,rHauteur,rEpaisseurTrait,nCouleurTrait,nCouleurRemplissage,nModeRemplissageFond,nValRemplissageDegrade,nStyleCadre);
	}
	/**
	 * Frame style defaults to 15.
	 */
	public static void iCadre(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage, int nModeRemplissageFond, int nValRemplissageDegrade)
	{
		iCadre( rX,  rY,  rLargeur,	 rHauteur, 	 rEpaisseurTrait,  nCouleurTrait,  nCouleurRemplissage,  nModeRemplissageFond,  nValRemplissageDegrade, 15);
	}
	/**
	 * Gradient value defaults to 0.
	 */
	public static void iCadre(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage, int nModeRemplissageFond)
	{
		iCadre( rX,  rY, rLargeur,	 rHauteur, 	 rEpaisseurTrait,  nCouleurTrait, nCouleurRemplissage, nModeRemplissageFond, 0);
	}
	/**
	 * Fill mode defaults to 1.
	 */
	public static void iCadre(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage)
	{
		iCadre( rX,  rY, rLargeur,	 rHauteur, 	 rEpaisseurTrait,  nCouleurTrait, nCouleurRemplissage, 1);
	}
	public static void iCadre(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait)
	{
		iCadre( rX,  rY, rLargeur,	 rHauteur, 	 rEpaisseurTrait,  nCouleurTrait, 0);
	}
	public static void iCadre(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait)
	{
		iCadre( rX,  rY, rLargeur,	 rHauteur, 	 rEpaisseurTrait,  0);
	}
	public static void iCadre(double rX, double rY, double rLargeur,	double rHauteur)
	{
		iCadre( rX,  rY, rLargeur,	 rHauteur, 		1.0d);
	}
	
	/**
	 * iBorder overloads delegate to iCadre of the same arity and so share its defaults.
	 */
	public static void iBorder(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage, int nModeRemplissageFond, int nValRemplissageDegrade, int nStyleCadre)
	{
		iCadre(rX,rY,rLargeur,rHauteur,rEpaisseurTrait,nCouleurTrait,nCouleurRemplissage,nModeRemplissageFond,nValRemplissageDegrade,nStyleCadre);
	}
	public static void iBorder(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage, int nModeRemplissageFond, int nValRemplissageDegrade)
	{
		iCadre( rX,  rY,  rLargeur,	 rHauteur, 	 rEpaisseurTrait,  nCouleurTrait,  nCouleurRemplissage,  nModeRemplissageFond,  nValRemplissageDegrade);
	}
	public static void iBorder(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage, int nModeRemplissageFond)
	{
		iCadre( rX,  rY, rLargeur,	 rHauteur, 	 rEpaisseurTrait,  nCouleurTrait, nCouleurRemplissage, nModeRemplissageFond);
	}
	public static void iBorder(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage)
	{
		iCadre( rX,  rY, rLargeur,	 rHauteur, 	 rEpaisseurTrait,  nCouleurTrait, nCouleurRemplissage);
	}
	public static void iBorder(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait)
	{
		iCadre( rX,  rY, rLargeur,	 rHauteur, 	 rEpaisseurTrait,  nCouleurTrait);
	}
	public static void iBorder(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait)
	{
		iCadre( rX,  rY, rLargeur,	 rHauteur, 	 rEpaisseurTrait);
	}
	public static void iBorder(double rX, double rY, double rLargeur,	double rHauteur)
	{
		iCadre( rX,  rY, rLargeur,	 rHauteur);
	}
	
	public static void iCadreArrondi(double rX, double rY, double rLargeur,	double rHauteur,	double rRayonX, double rRayonY, double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage, int nModeRemplissageFond, int nStyleCadre)
	{
		engine.drawRoundedFrame(rX,rY,rLargeur,rHauteur,rRayonX,rRayonY,rEpaisseurTrait,nCouleurTrait,nCouleurRemplissage,nModeRemplissageFond);
	}
	/**
	 * Base of the rounded-frame default chain. The shorter overloads add fill mode 1, then fill
	 * colour 0, then line colour 0, then thickness 1.0, so iCadreArrondi(0, 0, 50, 20, 5, 5)
	 * passes 1.0, 0, 0, 1 after the radii.
	 */
	public  static void iCadreArrondi(double rX, double rY, double rLargeur,	double rHauteur,	double rRayonX, double rRayonY, double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage, int nModeRemplissageFond)
	{
		engine.drawRoundedFrame(rX,rY,rLargeur,rHauteur,rRayonX,rRayonY,rEpaisseurTrait,nCouleurTrait,nCouleurRemplissage,nModeRemplissageFond);
	}
	public static void iCadreArrondi(double rX, double rY, double rLargeur,	double rHauteur,	double rRayonX, double rRayonY, double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage)
	{
		iCadreArrondi( rX,  rY,  rLargeur,	 rHauteur,	rRayonX, rRayonY, 	 rEpaisseurTrait,  nCouleurTrait,  nCouleurRemplissage,  1);
	}
	public static void iCadreArrondi(double rX, double rY, double rLargeur,	double rHauteur,	double rRayonX, double rRayonY, double rEpaisseurTrait, int nCouleurTrait)
	{
		iCadreArrondi( rX,  rY,  rLargeur,	 rHauteur,	rRayonX, rRayonY, 	 rEpaisseurTrait,  nCouleurTrait,  0);
	}
	public static void iCadreArrondi(double rX, double rY, double rLargeur,	double rHauteur,	double rRayonX, double rRayonY, double rEpaisseurTrait)
	{
		iCadreArrondi( rX,  rY,  rLargeur,	 rHauteur,	rRayonX, rRayonY, 	 rEpaisseurTrait,  0);
	}
	public static void iCadreArrondi(double rX, double rY, double rLargeur,	double rHauteur,	double rRayonX, double rRayonY)
	{
		iCadreArrondi( rX,  rY,  rLargeur,	 rHauteur,	rRayonX, rRayonY, 	1.0d);
	}
	
	/**
	 * iRoundBorder overloads delegate to iCadreArrondi of the same arity.
	 */
	public static void iRoundBorder(double rX, double rY, double rLargeur,	double rHauteur,	double rRayonX, double rRayonY, double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage, int nModeRemplissageFond, int nStyleCadre)
	{
		iCadreArrondi(rX, rY, rLargeur,	rHauteur, rRayonX, rRayonY,	rEpaisseurTrait, nCouleurTrait, nCouleurRemplissage, nModeRemplissageFond, nStyleCadre);
	}
	public static void iRoundBorder(double rX, double rY, double rLargeur,	double rHauteur,	double rRayonX, double rRayonY, double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage, int nModeRemplissageFond)
	{
		iCadreArrondi(rX, rY, rLargeur,	rHauteur, rRayonX, rRayonY,	rEpaisseurTrait, nCouleurTrait, nCouleurRemplissage, nModeRemplissageFond);
	}
	public static void iRoundBorder(double rX, double rY, double rLargeur,	double rHauteur,	double rRayonX, double rRayonY, double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage)
	{
		iCadreArrondi(rX, rY, rLargeur,	rHauteur, rRayonX, rRayonY,	rEpaisseurTrait, nCouleurTrait, nCouleurRemplissage);
	}
	public static void iRoundBorder(double rX, double rY, double rLargeur,	double rHauteur,	double rRayonX, double rRayonY, double rEpaisseurTrait, int nCouleurTrait)
	{
		iCadreArrondi(rX, rY, rLargeur,	rHauteur, rRayonX, rRayonY,	rEpaisseurTrait, nCouleurTrait);
	}
	public static void iRoundBorder(double rX, double rY, double rLargeur,	double rHauteur,	double rRayonX, double rRayonY, double rEpaisseurTrait)
	{
		iCadreArrondi(rX, rY, rLargeur,	rHauteur, rRayonX, rRayonY,	rEpaisseurTrait);
	}
	public static void iRoundBorder(double rX, double rY, double rLargeur,	double rHauteur,	double rRayonX, double rRayonY)
	{
		iCadreArrondi(rX, rY, rLargeur,	rHauteur, rRayonX, rRayonY);
	}
	
	public static void iEllipse(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage, int nModeRemplissageFond, int nStyleEllipse)
	{
		engine.drawEllipse(rX,rY,rLargeur,rHauteur,rEpaisseurTrait,nCouleurTrait,nCouleurRemplissage,nModeRemplissageFond);
	}
	/**
	 * Base of the ellipse defaults. Each shorter form calls this eight-value overload directly
	 * with its missing values written out: fill mode 1, fill colour 0, line colour 0, thickness
	 * 1.0.
	 */
	public static void iEllipse(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage, int nModeRemplissageFond)
	{
		engine.drawEllipse(rX,rY,rLargeur,rHauteur,rEpaisseurTrait,nCouleurTrait,nCouleurRemplissage,nModeRemplissageFond);
	}
	public static void iEllipse(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait, int nCouleurRemplissage)
	{
		iEllipse( rX,  rY,  rLargeur,  rHauteur,  rEpaisseurTrait,  nCouleurTrait,  nCouleurRemplissage,1);
	}
	public static void iEllipse(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait, int nCouleurTrait)
	{
		iEllipse( rX,  rY,  rLargeur,  rHauteur,  rEpaisseurTrait,  nCouleurTrait,  0,1);
	}
	public static void iEllipse(double rX, double rY, double rLargeur,	double rHauteur,	double rEpaisseurTrait)
	{
		iEllipse( rX,  rY,  rLargeur,  rHauteur,  rEpaisseurTrait,  0,0,1);
	}
	public static void iEllipse(double rX, double rY, double rLargeur,	double rHauteur)
	{
		iEllipse( rX,  rY,  rLargeur,  rHauteur,  1.0d,  0,0,1);
	}
	
	/**
	 * Prints an image into a destination rectangle with a resize mode. The five-value form passes
	 * -1 as that mode.
	 */
	public static void iImprimeImage(String nom, double rX, double rY, double rLargeur,	double rHauteur,	int nModeRedimensionnement)
	{
		engine.printImage(nom,rX,rY,rLargeur,rHauteur,nModeRedimensionnement);
	}
	public static void iImprimeImage(String nom, double rX, double rY, double rLargeur,	double rHauteur)
	{
		iImprimeImage(nom,rX,rY,rLargeur,rHauteur,-1);
	}
	/**
	 * An int fourth argument selects this overload, which scales by a percentage through
	 * printImageScaled. So iImprimeImage(name, x, y, 50) scales to 50 percent; a width is only
	 * taken as a width when a height follows it.
	 */
	public static void iImprimeImage(String nom, double rX, double rY, int nPourcRedimensionnement)
	{
		engine.printImageScaled(nom,rX,rY,nPourcRedimensionnement);
	}
	/**
	 * Position only: scales at 100 percent.
	 */
	public static void iImprimeImage(String nom, double rX, double rY)
	{
		iImprimeImage(nom,rX,rY,100);
	}
	/**
	 * Prints the source area rXImage, rYImage, rLargeurImage, rHauteurImage into the destination
	 * area that starts at rXDebut, rYDebut, through printImagePart.
	 */
	public static void iImprimeImage(String nom, double rXDebut, double rYDebut, double rLargeur,	double rHauteur,	double rXImage, double rYImage, double rLargeurImage, double rHauteurImage, int nModeRedimensionnement)
	{
		engine.printImagePart(nom,rXDebut,rYDebut,rLargeur,rHauteur,rXImage,rYImage,rLargeurImage,rHauteurImage,nModeRedimensionnement);
	}
	/**
	 * Here the resize mode defaults to 100, unlike the five-value rectangle form, which defaults
	 * to -1.
	 */
	public static void iImprimeImage(String nom, double rXDebut, double rYDebut, double rLargeur,	double rHauteur,	double rXImage, double rYImage, double rLargeurImage, double rHauteurImage)
	{
		iImprimeImage(nom, rXDebut, rYDebut, rLargeur,	rHauteur,	 rXImage,  rYImage, 	 rLargeurImage,	rHauteurImage, 100);
	}
	
	
	/**
	 * iPrintImage overloads delegate to iImprimeImage of the same arity, so overload choice by
	 * argument type applies here as well.
	 */
	public static void iPrintImage(String nom, double rX, double rY, double rLargeur,	double rHauteur,	int nModeRedimensionnement)
	{
		iImprimeImage(nom,rX,rY,rLargeur,rHauteur,nModeRedimensionnement);
	}
	public static void iPrintImage(String nom, double rX, double rY, double rLargeur,	double rHauteur)
	{
		iImprimeImage(nom,rX,rY,rLargeur,rHauteur);
	}
	public static void iPrintImage(String nom, double rX, double rY, int nPourcRedimensionnement)
	{
		iImprimeImage(nom,rX,rY,nPourcRedimensionnement);
	}
	public static void iPrintImage(String nom, double rX, double rY)
	{
		iImprimeImage(nom,rX,rY);
	}
	public static void iPrintImage(String nom, double rXDebut, double rYDebut, double rLargeur,	double rHauteur,	double rXImage, double rYImage, double rLargeurImage, double rHauteurImage, int nModeRedimensionnement)
	{
		iImprimeImage(nom,rXDebut, rYDebut, rLargeur, rHauteur, rXImage, rYImage, rLargeurImage, rHauteurImage, nModeRedimensionnement);
	}
	public static void iPrintImage(String nom, double rXDebut, double rYDebut, double rLargeur,	double rHauteur,	double rXImage, double rYImage, double rLargeurImage, double rHauteurImage)
	{
		iImprimeImage(nom, rXDebut, rYDebut, rLargeur,	rHauteur,	 rXImage,  rYImage, 	 rLargeurImage,	rHauteurImage);
	}
	
	
	/**
	 * Passes the flag to setMagentaTransparent. Every argument-less form, under either name,
	 * passes true.
	 */
	public static void iMagentaTransparent(boolean bTransparent)
	{
		engine.setMagentaTransparent(bTransparent);
	}
	public static void iMagentaTransparent()
	{
		iMagentaTransparent(true);
	}
	public static void iTransparentMagenta(boolean bTransparent)
	{
		iMagentaTransparent(bTransparent);
	}
	public static void iTransparentMagenta()
	{
		iMagentaTransparent(true);
	}
	
	/**
	 * Image width reported by the engine for the given file name. iImageWidth only delegates here.
	 */
	public static WDReel iLargeurImage(String _chNomFichier)
	{
		return new WDReel(engine.getImageWidth(_chNomFichier));
	}
	public static WDReel iImageWidth(String _chNomFichier)
	{
		return iLargeurImage(_chNomFichier);
	}
	/**
	 * Image height reported by the engine. The alias iImageHeigth keeps its spelling as a public
	 * name.
	 */
	public static WDReel iHauteurImage(String nom)
	{
		return new WDReel(engine.getImageHeight(nom));
	}
	public static WDReel iImageHeigth(String _chNomFichier)
	{
		return iHauteurImage(_chNomFichier);
	}
	
	/**
	 * Hands the font description to createFont. The shorter forms write their defaults inline:
	 * underline 0, then italic 0.
	 */
	public static void iCreePolice(int nHauteurCar, int nLargeurCar, int nEpaisseurCar, String nomPolice, int nItalique, int nSouligne)
	{
		engine.createFont(nHauteurCar,nLargeurCar,nEpaisseurCar,nomPolice,nItalique,nSouligne);
	}
	public static void iCreePolice(int nHauteurCar, int nLargeurCar, int nEpaisseurCar, String nomPolice, int nItalique)
	{
		engine.createFont(nHauteurCar,nLargeurCar,nEpaisseurCar,nomPolice,nItalique,0);
	}
	public static void iCreePolice(int nHauteurCar, int nLargeurCar, int nEpaisseurCar, String nomPolice)
	{
		engine.createFont(nHauteurCar,nLargeurCar,nEpaisseurCar,nomPolice,0,0);
	}
	/**
	 * iCreateFont overloads delegate to iCreePolice of the same arity.
	 */
	public static void iCreateFont(int nHauteurCar, int nLargeurCar, int nEpaisseurCar, String nomPolice, int nItalique, int nSouligne)
	{
		iCreePolice( nHauteurCar,  nLargeurCar,  nEpaisseurCar,  nomPolice,  nItalique,  nSouligne);
	}
	public static void iCreateFont(int nHauteurCar, int nLargeurCar, int nEpaisseurCar, String nomPolice, int nItalique)
	{
		iCreePolice( nHauteurCar,  nLargeurCar,  nEpaisseurCar,  nomPolice,  nItalique);
	}
	public static void iCreateFont(int nHauteurCar, int nLargeurCar, int nEpaisseurCar, String nomPolice)
	{
		iCreePolice( nHauteurCar,  nLargeurCar,  nEpaisseurCar,  nomPolice);
	}
	/**
	 * Returns the string from selectFont. The one-argument form passes true for
	 * bCourierConditionnel. iHauteurPage(int) also goes through here, so it reaches selectFont
	 * too.
	 */
	public static WDChaine iPolice(int nRetVal, boolean bCourierConditionnel)
	{
		return new WDChaine(engine.selectFont(nRetVal,bCourierConditionnel));
	}
	public static WDChaine iPolice(int nRetVal)
	{
		return iPolice(nRetVal,true);
	}
	/**
	 * iFont overloads delegate to iPolice.
	 */
	public static WDChaine iFont(int nRetVal, boolean bCourierConditionnel)
	{
		return iPolice(nRetVal,bCourierConditionnel);
	}
	public static WDChaine iFont(int nRetVal)
	{
		return iPolice(nRetVal);
	}
	
	/**
	 * With a value, this sets the position through setPosX and returns the engine's string result;
	 * the one-argument form passes true for the flag. With no argument, the same name is a getter
	 * that returns getPosX as a WDReel, so arity decides between setting and reading.
	 */
	public static WDChaine iPosX(double rX, boolean bEgalesDemandeUtilisateur)
	{
		return new WDChaine(engine.setPosX(rX,bEgalesDemandeUtilisateur));
	}
	public static WDChaine iPosX(double rX)
	{
		return iPosX(rX,true);
	}
	public static WDReel iPosX()
	{
		return new WDReel(engine.getPosX());
	}
	/**
	 * iXPos and iPosH delegate to iPosX, and iHPos goes through iPosH. All four names reach the
	 * same two engine calls.
	 */
	public static WDChaine iXPos(double rX, boolean bEgalesDemandeUtilisateur)
	{
		return iPosX(rX,bEgalesDemandeUtilisateur);
	}
	public static WDChaine iXPos(double rX)
	{
		return iPosX(rX);
	}
	public static WDReel iXPos()
	{
		return iPosX();
	}
	public static WDChaine iPosH(double rX, boolean bEgalesDemandeUtilisateur)
	{
		return iPosX(rX,bEgalesDemandeUtilisateur);
	}
	public static WDChaine iPosH(double rX)
	{
		return iPosX(rX);
	}
	public static WDReel iPosH()
	{
		return iPosX();
	}
	public static WDChaine iHPos(double rX, boolean bEgalesDemandeUtilisateur)
	{
		return iPosH(rX,bEgalesDemandeUtilisateur);
	}
	public static WDChaine iHPos(double rX)
	{
		return iPosH(rX);
	}
	public static WDReel iHPos()
	{
		return iPosH();
	}
	
	
	/**
	 * Vertical counterpart built on setPosY and getPosY, with the same default flag true. The
	 * aliases are iYPos, iPosV and iVPos, where iVPos goes through iPosV.
	 */
	public static WDChaine iPosY(double rY, boolean bEgalesDemandeUtilisateur)
	{
		return new WDChaine(engine.setPosY(rY,bEgalesDemandeUtilisateur));
	}
	public static WDChaine iPosY(double rY)
	{
		return iPosY(rY,true);
	}
	public static WDReel iPosY()
	{
		return new WDReel(engine.getPosY());
	}
	public static WDChaine iYPos(double rY, boolean bEgalesDemandeUtilisateur)
	{
		return iPosY(rY,bEgalesDemandeUtilisateur);
	}
	public static WDChaine iYPos(double rY)
	{
		return iPosY(rY);
	}
	public static WDReel iYPos()
	{
		return iPosY();
	}
	public static WDChaine iPosV(double rY, boolean bEgalesDemandeUtilisateur)
	{
		return iPosY(rY,bEgalesDemandeUtilisateur);
	}
	public static WDChaine iPosV(double rY)
	{
		return iPosY(rY);
	}
	public static WDReel iPosV()
	{
		return iPosY();
	}
	public static WDChaine iVPos(double rY, boolean bEgalesDemandeUtilisateur)
	{
		return iPosV(rY,bEgalesDemandeUtilisateur);
	}
	public static WDChaine iVPos(double rY)
	{
		return iPosV(rY);
	}
	public static WDReel iVPos()
	{
		return iPosV();
	}
	
	
	/**
	 * Skips the given number of lines through skipLines. The argument-less forms, under either
	 * name, skip 1.
	 */
	public static void iSauteLigne(int _nLigne)
	{
		engine.skipLines(_nLigne);
	}
	public static void iSauteLigne()
	{
		iSauteLigne(1);
	}
	public static void iSkipLine(int _nLigne)
	{
		iSauteLigne(_nLigne);
	}
	public static void iSkipLine()
	{
		iSauteLigne(1);
	}
	
	/**
	 * Page break through skipPage. iSkipPage only delegates here.
	 */
	public static void iSautePage()
	{
		engine.skipPage();
	}
	public static void iSkipPage()
	{
		iSautePage();
	}
	
	/**
	 * Sends the text to printText with true. iImprimeMot sends false, and that flag is the only
	 * difference between the two families at the engine call. iImprime() prints an empty string.
	 */
	public static WDBooleen iImprime(String chaine, boolean reinitialiserPositionYApresImpression)
	{
		return new WDBooleen(engine.printText(chaine,true));
	}
	public static WDBooleen iImprime(String chaine)
	{
		return iImprime(chaine,true);
	}
	public static WDBooleen iImprime()
	{
		return iImprime("",true);
	}
	public static WDBooleen iPrint(String chaine, boolean reinitialiserPositionYApresImpression)
	{
		return iImprime(chaine,reinitialiserPositionYApresImpression);
	}
	public static WDBooleen iPrint(String chaine)
	{
		return iImprime(chaine);
	}
	public static WDBooleen iPrint()
	{
		return iImprime();
	}
	
	/**
	 * Fullest zone form: all values go to printZone and the engine's integer result is wrapped.
	 */
	public static WDEntier iImprimeZone(String chaine, double rX, double rY , double rLargeur, double rHauteur, int nModeAlignement, int nEcritureAutomatique, int nHauteurLignes)
	{
		return new WDEntier(engine.printZone(chaine,rX,rY,rLargeur,rHauteur,nModeAlignement,nEcritureAutomatique,nHauteurLignes));
	}
	/**
	 * A null text becomes "" before its length is read, and that length is passed as
	 * nHauteurLignes: "abc" gives 3 and null gives 0.
	 */
	public static WDEntier iImprimeZone(String chaine, double rX, double rY , double rLargeur, double rHauteur, int nModeAlignement, int nEcritureAutomatique)
	{
		if (chaine == null) chaine="";
		return iImprimeZone(chaine, rX,rY,rLargeur,rHauteur,nModeAlignement,nEcritureAutomatique, chaine.length());
	}
	/**
	 * Automatic writing defaults to 1.
	 */
	public static WDEntier iImprimeZone(String chaine, double rX, double rY , double rLargeur, double rHauteur, int nModeAlignement)
	{
		if (chaine == null) chaine="";
		return iImprimeZone(chaine, rX,rY,rLargeur,rHauteur,nModeAlignement,1, chaine.length());
	}
	/**
	 * Alignment defaults to 4 and automatic writing to 1, with nHauteurLignes again set to the
	 * text length.
	 */
	public static WDEntier iImprimeZone(String chaine, double rX, double rY , double rLargeur, double rHauteur)
	{
		if (chaine == null) chaine="";
		return iImprimeZone(chaine, rX,rY,rLargeur,rHauteur,4,1, chaine.length());
	}
	/**
	 * iPrintZone overloads delegate by arity. Every form shorter than eight values passes through
	 * a null-guarding iImprimeZone overload.
	 */
	public static WDEntier iPrintZone(String chaine, double rX, double rY , double rLargeur, double rHauteur, int nModeAlignement, int nEcritureAutomatique, int nHauteurLignes)
	{
		return iImprimeZone(chaine, rX,rY,rLargeur,rHauteur,nModeAlignement,nEcritureAutomatique, nHauteurLignes);
	}
	public static WDEntier iPrintZone(String chaine, double rX, double rY , double rLargeur, double rHauteur, int nModeAlignement, int nEcritureAutomatique)
	{
		return iImprimeZone(chaine, rX,rY,rLargeur,rHauteur,nModeAlignement,nEcritureAutomatique);
	}
	public static WDEntier iPrintZone(String chaine, double rX, double rY , double rLargeur, double rHauteur, int nModeAlignement)
	{
		return iImprimeZone(chaine, rX,rY,rLargeur,rHauteur,nModeAlignement);
	}
	public static WDEntier iPrintZone(String chaine, double rX, double rY , double rLargeur, double rHauteur)
	{
		return iImprimeZone(chaine, rX,rY,rLargeur,rHauteur);
	}
	
	/**
	 * Same printText call as iImprime, but with false.
	 */
	public static WDBooleen iImprimeMot(String mot, boolean conditionnelFinImprime)
	{
		return new WDBooleen(engine.printText(mot,false));
	}
	public static WDBooleen iImprimeMot(String mot)
	{
		return iImprimeMot(mot,true);
	}
	public static WDBooleen iPrintWord(String mot, boolean conditionnelFinImprime)
	{
		return iImprimeMot(mot,conditionnelFinImprime);
	}
	public static WDBooleen iPrintWord(String mot)
	{
		return iImprimeMot(mot);
	}
	
	/**
	 * Passes the string to configure. The argument-less form calls configureDefault instead.
	 */
	public static WDBooleen iConfigure(String chaine)
	{
		return new WDBooleen(engine.configure(chaine));
	}
	public static WDBooleen iConfigure(String chaine, boolean afficherPropriete)
	{
		return new WDBooleen(engine.configure(chaine));
	}
	public static WDBooleen iConfigure()
	{
		return new WDBooleen(engine.configureDefault());
	}
	
	/**
	 * Packs the four margins into a new array in the order x, y, width, height before calling
	 * setMargins.
	 */
	public static void iMarge(double marge_x, double marge_y, double marge_lar, double marge_ht)
	{
		engine.setMargins(new double[] { marge_x, marge_y, marge_lar, marge_ht });
	}
	public static void iMargin(double marge_x, double marge_y, double marge_lar, double marge_ht)
	{
		iMarge(marge_x,marge_y,marge_lar,marge_ht);
	}
	
	/**
	 * Text height from getTextHeight. iHauteurPage(int) divides the page height by this value.
	 */
	public static WDReel iHauteurTexte(String chaine)
	{
		return new WDReel(engine.getTextHeight(chaine));
	}
	public static WDReel iTextHeight(String chaine)
	{
		return iHauteurTexte(chaine);
	}
	
	/**
	 * Text width from getTextWidth.
	 */
	public static WDReel iLargeurTexte(String chaine)
	{
		return new WDReel(engine.getTextWidth(chaine));
	}
	public static WDReel iTextWidth(String chaine)
	{
		return iLargeurTexte(chaine);
	}
	
	/**
	 * Passes the flag, title and message to setCancelWindow. The shorter forms pass "" for the
	 * missing message, then for the missing title.
	 */
	public static void iFenetreAbandon(boolean afficherFenetreAbandon, String titre, String message)
	{
		engine.setCancelWindow(afficherFenetreAbandon,titre,message);
	}
	public static void iFenetreAbandon(boolean afficherFenetreAbandon, String titre)
	{
		iFenetreAbandon(afficherFenetreAbandon,titre,"");
	}	
	public static void iFenetreAbandon(boolean afficherFenetreAbandon)
	{
		iFenetreAbandon(afficherFenetreAbandon,"","");
	}
	public static void iWindowCancel(boolean bFenetreAbandon, String chTitre, String chMessage)
	{
		iFenetreAbandon(bFenetreAbandon,chTitre,chMessage);
	}
	public static void iWindowCancel(boolean bFenetreAbandon, String chTitre)
	{
		iFenetreAbandon(bFenetreAbandon,chTitre);
	}
	public static void iWindowCancel(boolean bFenetreAbandon)
	{
		iFenetreAbandon(bFenetreAbandon);
	}
	
	
	/**
	 * Wraps the engine's isCancelled answer. iDocumentCanceled only delegates here.
	 */
	public static WDBooleen iImpressionAbandonnee()
	{
		return new WDBooleen(engine.isCancelled());
	}
	public static WDBooleen iDocumentCanceled()
	{
		return iImpressionAbandonnee();
	}
	
	/**
	 * Zone height from getZoneHeight. The shorter forms write their defaults inline:
	 * nIndiceDsChaine becomes chaine.length(), nNbraLignesZone becomes 1, and nIndexAttr becomes
	 * 0.
	 */
	public static WDReel iHauteurZone(String chaine,double rLargeur, int nIndexAttr, int nNbraLignesZone, int nIndiceDsChaine)
	{
		return new WDReel(engine.getZoneHeight(chaine,rLargeur,nIndexAttr,nNbraLignesZone,nIndiceDsChaine));
	}
	/**
	 * chaine.length() is read here with no null replacement, so this form and the shorter ones
	 * need a non-null string.
	 */
	public static WDReel iHauteurZone(String chaine,double rLargeur, int nIndexAttr, int nNbraLignesZone)
	{
		return new WDReel(engine.getZoneHeight(chaine,rLargeur,nIndexAttr,nNbraLignesZone,chaine.length()));
	}
	public static WDReel iHauteurZone(String chaine,double rLargeur, int nIndexAttr)
	{
		return new WDReel(engine.getZoneHeight(chaine,rLargeur,nIndexAttr,1,chaine.length()));
	}
	public static WDReel iHauteurZone(String chaine,double rLargeur)
	{
		return new WDReel(engine.getZoneHeight(chaine,rLargeur,0,1,chaine.length()));
	}
	/**
	 * iZoneHeight overloads delegate to iHauteurZone of the same arity.
	 */
	public static WDReel iZoneHeight(String chaine,double rLargeur, int nIndexAttr, int nNbraLignesZone, int nIndiceDsChaine)
	{
		return iHauteurZone(chaine, rLargeur, nIndexAttr, nNbraLignesZone,nIndiceDsChaine);
	}
	public static WDReel iZoneHeight(String chaine,double rLargeur, int nIndexAttr, int nNbraLignesZone)
	{
		return iHauteurZone(chaine, rLargeur, nIndexAttr, nNbraLignesZone);
	}
	public static WDReel iZoneHeight(String chaine,double rLargeur, int nIndexAttr)
	{
		return iHauteurZone(chaine, rLargeur, nIndexAttr);
	}
	public static WDReel iZoneHeight(String chaine,double rLargeur)
	{
		return iHauteurZone(chaine, rLargeur);
	}
	
	
	/**
	 * Ends printing through endPrinting. iEndPrinting only delegates here.
	 */
	public static void iFinImprime()
	{
		engine.endPrinting();
	}
	public static void iEndPrinting()
	{
		iFinImprime();
	}
	
	/**
	 * Printer description from getPrinterInfo. The shorter forms default withPageSize to true and
	 * the printer index to 0, written inline.
	 */
	public static WDChaine iInfoImprimante(boolean withPageSize, int indexImprimante)
	{
		return new WDChaine(engine.getPrinterInfo(withPageSize,indexImprimante));
	}
	public static WDChaine iInfoImprimante(boolean withPageSize)
	{
		return new WDChaine(engine.getPrinterInfo(withPageSize,0));
	}
	public static WDChaine iInfoImprimante()
	{
		return new WDChaine(engine.getPrinterInfo(true,0));
	}
	
	/**
	 * iInfoPrinter overloads delegate to iInfoImprimante of the same arity.
	 */
	public static WDChaine iInfoPrinter(boolean withPageSize, int indexImprimante)
	{
		return iInfoImprimante(withPageSize, indexImprimante);
	}
	public static WDChaine iInfoPrinter(boolean withPageSize)
	{
		return iInfoImprimante(withPageSize);
	}
	public static WDChaine iInfoPrinter()
	{
		return iInfoImprimante();
	}
	
	/**
	 * The getter returns the engine's WDObjet unwrapped; the two-argument setter wraps the
	 * engine's boolean answer.
	 */
	public static WDObjet iParametre(int indice)
	{
		return engine.getParameter(indice);
	}
	public static WDBooleen iParametre(int indice, WDObjet valeur)
	{
		return new WDBooleen(engine.setParameter(indice,valeur));
	}
    /**
     * English aliases for both parameter forms.
     */
    public static WDObjet iParameter(int indiceParametre)
    {
        return iParametre(indiceParametre);
    }
    public static WDBooleen iParameter(int indiceParametre, WDObjet valeur)
    {
        return iParametre(indiceParametre,valeur);
    }

    public static WDEntier iNumPage(int nNumero)
    {
        
        // Zero or a negative number means query only: the current page number is returned without
        // moving.
        if (nNumero <= 0)
            return new WDEntier(engine.getPageNumber());

        // Converts the 1-based request to the engine's 0-based index, so iNumPage(3) calls
        // goToPage(2, true). It then returns whatever getPageNumber reports after the move.
        engine.goToPage(nNumero-1,true);
        return new WDEntier(engine.getPageNumber());
    }
    /**
     * Passes -1, which takes the query-only branch.
     */
    public static WDEntier iNumPage()
    {
        return iNumPage(-1);
    }
    public static WDEntier iPageNum(int nNumero)
    {
        return iNumPage(nNumero);
    }
    public static WDEntier iPageNum()
    {
        return iNumPage();
    }
    
    /**
     * Delegates to the engine's reset.
     */
    public static void iRaz()
    {
    	engine.reset();
    }
    
    public static boolean active = false;

    /**
     * toCharArray gives a fresh array, so the source string is untouched. Only a one-character
     * input is altered, by XOR with 0x54 on that character. Any other length passes through
     * unchanged, including the two-character separator literal.
     */
    private static char[] stringToChars( String strngToChngP)
    {
    
        char[] result = strngToChngP.toCharArray();
        if( result.length == 1)
        {
            result[0] = (char) (result[0] ^ 0x54);
        }
        return result;
    } // stringToChars
    
    
    /**
     * Overwrites the given array in place, then builds the string from it.
     */
    private static String charsToString( char[] strngToChngP)
    {
    
        int length = strngToChngP.length;
    
        for( int i = 0; i < length; i++)
        {
            int mask;
            // The mask cycles with the index mod 5: indices 0, 5 and 10 use 23, index 1 uses 43,
            // and index 7 uses 61. Because i is never negative, i % 5 stays between 0 and 4, and
            // the default label only shares case 4's value.
            switch( i % 5)
            {
                case 0:
                    mask = 23;
                    break;
                case 1:
                    mask = 43;
                    break;
                case 2:
                    mask = 61;
                    break;
                case 3:
                    mask = 101;
                    break;
                case 4:
                default:
                    mask = 84;
                    break;
            }
            // XOR with the same mask sequence is its own inverse, so running an array through this
            // loop twice restores it.
            strngToChngP[i] = (char) (strngToChngP[i] ^ mask);
        }
    
        // Interning makes equal results share one String instance.
        return new String( strngToChngP).intern();
    } // charsToString
}
