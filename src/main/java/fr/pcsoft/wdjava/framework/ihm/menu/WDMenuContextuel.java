package fr.pcsoft.wdjava.framework.ihm.menu;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ihm.bordure.BordureThemeXP;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Gestion d'un menu contextuel.
 */
public class WDMenuContextuel extends ElementFenetre implements Menu,MenuContainer
{	
	/** Popup menu correspondant au menu contextuel. */
	private JPopupMenu popupMenu;
	
	/** Nom du champ ou est associé le menu contextuel. */
	private String nomChampOuverture = "";
	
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
	public WDMenuContextuel()
	{
		super();
		popupMenu=new PopupMenuImpl(this);
	}

    /**
     * Ajout d'une option au menu contextuel.
     * @param optionMenu Option du menu à ajouter.
     */
	public void ajouterMenu(WDOptionMenu optionMenu)
    {
    	if (fenetre != null)
    		fenetre.ajouterOptionMenu(optionMenu);
    	optionMenu.installerUI(this);
    	popupMenu.add(optionMenu.getItem());
    	optionMenu.setMenuOption(this);
    }

	@Override
	protected void setFenetre(WDFenetre f)
	{
		super.setFenetre(f);
		if (isThemeXPActif() && popupMenu != null)
			popupMenu.setBorder(new BordureThemeXP());
	}	

	@Override
	public void prendreFocus() throws WDException
	{
		throw new WDException(WDMSG.getMessageWith2Args(messages[3],getNom().getString(),getNomType()));
	}

	/**
	 * Lève une erreur d'exécution car il est impossible d'affecter une valeur au menu.
	 */
	@Override
	public void setValeur(WDObjet newValue)
	{
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[1],getNomType())+"\n"+
				WDMSG.getMessageWith2Args(messages[2],getNom().getString(),getNomType())+" "+WDMSG.getFormattedMessage(messages[0]));
	}

	/*
	 * La valeur d'un menu contextuel est toujours 0.
	 */
	@Override
	public WDObjet getValeur()
	{
		return new WDEntier(0);
	}

	@Override
	public String getNomType()
	{
		return WDMSG.getFormattedTitle(messages[4]);
	}

	/**
	 * Indique si l'élément est un menu contextuel.
	 * 
	 * @return <code>true</code>.
	 */
	@Override
	public boolean isMenuContextuel()
	{
		return true;
	}

	/**
     * Affiche le menu contextuel à la position de l'événement souris.
     */
	public void afficherMenuContextuel(MouseEvent e)
	{
		if (popupMenu != null)
			popupMenu.show(e.getComponent(), e.getX(), e.getY()); 
	}
	
	@Override
	public String getNomMenu()
	{
		return getNom().getString();
	}	


	/**
     * Positionne le nom du champ ou est associé le menu contextuel.
     * @param nom Nom du champ ou est associé le menu contextuel.
	 */
	public void setNomChampOuverture(String nom)
	{
		nomChampOuverture=nom;
	}

	/**
	 * @return le nom du champ ouverture associé au menu contextuel.
	 */
	public String  getNomChampOuverture()
	{
		return nomChampOuverture;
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
			 WDMenuContextuel.xorDecode(WDMenuContextuel.toXorChars("_~\u00119,\\j\u0006%9[x\n)#Ea\u0006(8")),
             WDMenuContextuel.xorDecode(WDMenuContextuel.toXorChars("_~\u00119,\\j\u0006%9[x\n)#Ex\u001a6(")),
             WDMenuContextuel.xorDecode(WDMenuContextuel.toXorChars("_~\u00119,\\j\u0006%9[x\n)#Ei\u000f# _b\u0017")),
             WDMenuContextuel.xorDecode(WDMenuContextuel.toXorChars("_~\u00119+Uo\u001652Sa\u0013)>Ie\u0001*(")),
             WDMenuContextuel.xorDecode(WDMenuContextuel.toXorChars("Nu\u0013#2Wi\r32Yc\r2(Bx\u0016#!"))};
	private static char[] toXorChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] = (char) (chars[0] ^ 0x6D);
		return chars;
	}

	private static String xorDecode(char encoded[]) {
		for (int i = 0, len = encoded.length; i < len; i++) {
			encoded[i] = (char) (encoded[i] ^ ((i % 5 == 0) ? 0x1A
					: (i % 5 == 1) ? 0x2C : (i % 5 == 2) ? 0x43
							: (i % 5 == 3) ? 0x66 : 0x6D));
		}
		return new String(encoded).intern();
	}	
}
