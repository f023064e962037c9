package fr.pcsoft.wdjava.framework.ihm.menu;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JMenuBar;

/**
 * Gestion d'un menu principal, c'est à dire un menu qui s'affiche à partir de
 * la barre de menu.
 */
public class WDMenuPrincipal extends ElementFenetre implements MenuContainer
{	
	/** Barre de menu correspondant au menu principal. */	
	private JMenuBar menuBar;

	/** Couleur de l'option de menu en position de repos. */
	private Color couleurRepos = SystemColor.menuText;
	/** Couleur de l'option de menu en position de survol. */
	private Color couleurSurvol = SystemColor.textHighlightText;
	/** Couleur de fond de l'option de menu en position de repos. */
	private Color couleurFondRepos = SystemColor.menu;
	/** Couleur de fond de l'option de menu en position de survol. */
	private Color couleurFondSurvol = SystemColor.textHighlight;

	/** Police de l'option de menu en position de repos. */
	private Font policeRepos = WDAPIJava.getDefaultFont();
	/** Police de l'option de menu en position de survol. */
	private Font policeSurvol = WDAPIJava.getDefaultFont();
    
	/**
	 * Constructeur par défaut de la classe.
	 */
	public WDMenuPrincipal()
	{
		super();
		menuBar = new JMenuBar();
	}

    /**
     * Ajout d'une option au menu.
     * @param optionMenu Option du menu à ajouter.
     */
	public void ajouterMenu(WDOptionMenu optionMenu)
    {
    	if (fenetre != null)
    		fenetre.ajouterOptionMenu(optionMenu);
    	optionMenu.installerUI(this);
    	menuBar.add(optionMenu.getItem());
    }

	/**
	 * 
	 * @return la barre de menu contenant la liste des menus principaux.
	 */
	public JMenuBar getBarreMenu()
	{
		return menuBar;
	}
	
	@Override
	public void prendreFocus() throws WDException
	{
		throw new WDException(WDMSG.getMessageWith2Args(messages[1],getNom().getString(),getNomType()));
	}

	/**
	 * Lève une erreur d'exécution car il est impossible d'affecter une valeur au menu.
	 */
	@Override
	public void setValeur(WDObjet newValue)
	{
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[2],getNomType())+"\n"+
				WDMSG.getMessageWith2Args(messages[4],getNom().getString(),getNomType())+" "+WDMSG.getFormattedMessage(messages[3]));
	}

	/*
	 * La valeur d'un menu principal est toujours 0.
	 */
	@Override
	public WDObjet getValeur()
	{
		return new WDEntier(0);
	}

	@Override
	public String getNomType()
	{
		return WDMSG.getFormattedTitle(messages[0]);
	}

	public Color getCouleurRepos()
	{
		return couleurRepos;
	}

	public Color getCouleurFondRepos()
	{
		return couleurFondRepos;
	}

	public Font getPoliceRepos()
	{
		return policeRepos;
	}

	public Color getCouleurSurvol()
	{
		return couleurSurvol;
	}

	public Color getCouleurFondSurvol()
	{
		return couleurFondSurvol;
	}

	public Font getPoliceSurvol()
	{
		return policeSurvol;
	}
	
	protected void setStyleOptionRepos(int CouleurOptionRepos, int CouleurFondOptionRepos, String PoliceOptionRepos, double HauteurOptionRepos, boolean Gras, boolean Italique)
	{
		couleurRepos = WDAPIJava.couleurDepuisCode(CouleurOptionRepos); 
		couleurFondRepos = WDAPIJava.couleurDepuisCode(CouleurFondOptionRepos);
		menuBar.setBackground(couleurFondRepos);
		policeRepos = WDAPIJava.creerPoliceTaille(PoliceOptionRepos, HauteurOptionRepos, Gras, Italique);
	}

	protected void setStyleOptionSurvol(int CouleurOptionSurvol, int CouleurFondOptionSurvol, String PoliceOptionSurvol, double HauteurOptionSurvol, boolean Gras, boolean Italique)
	{
		couleurSurvol = WDAPIJava.couleurDepuisCode(CouleurOptionSurvol);
		couleurFondSurvol = WDAPIJava.couleurDepuisCode(CouleurFondOptionSurvol);
		policeSurvol = WDAPIJava.creerPoliceTaille(PoliceOptionSurvol, HauteurOptionSurvol, Gras, Italique);		
	}

	/**
	 * @return Renvoie <code>true</code> si le composant est dessiné suivant le
	 *         thème XP de Windows.
	 */
	public boolean isThemeXPActif()
	{
		return fenetre != null ? fenetre.isThemeXPMenu() : false;
	}		
	
	private static String  messages[] = {
			 WDMenuPrincipal.xorDecode(WDMenuPrincipal.toXorChars("x]J\u000esaAT\u001e")),
             WDMenuPrincipal.xorDecode(WDMenuPrincipal.toXorChars("iVH\u0014jcGO\u0018seIJ\u0004\u007f\u007fMX\u0007i")),
             WDMenuPrincipal.xorDecode(WDMenuPrincipal.toXorChars("iVH\u0014mjB_\u0008xmPS\u0004bsPC\u001bi")),
             WDMenuPrincipal.xorDecode(WDMenuPrincipal.toXorChars("iVH\u0014mjB_\u0008xmPS\u0004bsI_\u0005y")),
             WDMenuPrincipal.xorDecode(WDMenuPrincipal.toXorChars("iVH\u0014mjB_\u0008xmPS\u0004bsAV\u000eaiJN"))};
	private static char[] toXorChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] = (char) (chars[0] ^ 0x2C);
		return chars;
	}

	private static String xorDecode(char encoded[]) {
		for (int i = 0, len = encoded.length; i < len; i++) {
			encoded[i] = (char) (encoded[i] ^ ((i % 5 == 0) ? 0x2C
					: (i % 5 == 1) ? 0x04 : (i % 5 == 2) ? 0x1A
							: (i % 5 == 3) ? 0x4B : 0x2C));
		}
		return new String(encoded).intern();
	}	
}
