/*
 * Wraps one menu entry in a Swing component and maps the framework's label, state, image, check
 * mark, group and font calls onto it. The constructors pick the component type in creerMenu; a
 * container then calls installerUI, which attaches a menu UI delegate and moves any icon from the
 * item to that delegate. Once installed, setImage and setCochee send icons to the delegate instead
 * of the item, so the order of these calls decides where an icon ends up. ajouterOptionMenu nests
 * sub-options under the same container. Error texts come from the messages table, which is filled
 * once at class initialisation.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDGroupe;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ihm.bordure.BordureThemeXP;
import fr.pcsoft.wdjava.framework.ihm.ui.MenuItemUI;
import fr.pcsoft.wdjava.framework.ihm.ui.MenuUI;
import fr.pcsoft.wdjava.framework.ihm.ui.MenuUIDelegate;
import fr.pcsoft.wdjava.framework.ihm.image.ImageTools;
import fr.pcsoft.wdjava.framework.ressource.icone.IconCache;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Option de menu.
 */
public class WDOptionMenu extends ElementFenetre
{
	/**
	 * Built in creerMenu. getItem casts it to JMenuItem and returns a fresh detached JMenuItem if
	 * the cast fails, so changes made through getItem would then reach no visible item.
	 */
	protected JComponent composant;
	// numéro de l'option de menu
	private int numero = 0;

	/**
	 * Created at most once by activerEcouteurSelectionMenu, so repeated calls never register a
	 * second listener.
	 */
	private ActionListener ecouteur;

	/**
	 * Label as given to setLibelle, cut at the first tab and before shortcut processing. It stays
	 * null until set, and getLibelle then returns an empty WDChaine.
	 */
	protected String libelle = null;

	/**
	 * An empty string means no image; only in that case does setCochee draw or clear the check
	 * icon.
	 */
	protected String image = "";

	protected boolean cochee = false;

	private WDMenuContextuel menuOption = null;

	/**
	 * Stays null until installerUI runs; while it is null, icons are set directly on the item.
	 */
	private MenuUIDelegate uiDelegate = null;

	private MenuContainer conteneurMenu = null;
	
	/**
	 * Built by the setPolice* methods from the component's current font and exposed only through
	 * getPoliceMenu. The getPolice* getters read the component's own font.
	 */
	private Font policeMenu = null;

	/**
	 * Constructeur de la classe.
	 */
	public WDOptionMenu(boolean option)
	{
		super();
		creerMenu(option, false);
	}

	/**
	 * Constructeur initialisant éventuellement la classe en menu.
	 */
	public WDOptionMenu(boolean option, boolean menu)
	{
		super();
		creerMenu(option, menu);
	}

	protected void creerMenu(boolean option, boolean menu)
	{
		// option true with menu false gives a MenuComponent; every other combination gives a
		// MenuItemComponent.
		if (option && !menu)
				composant = new MenuComponent(this);
		else			
		{
			composant = new MenuItemComponent(this);
		}
		activerEcoute();
	}

	/**
	 * A JMenu component gets a MenuUI, and any other JMenuItem gets a MenuItemUI. An icon already
	 * on the item is passed to that delegate along with the current check flag.
	 */
	public void installerUI(MenuContainer menu)
	{
		conteneurMenu = menu;
		if (composant instanceof JMenu)
		{
			uiDelegate = new MenuUI(menu);
			((JMenuItem) composant).setUI((MenuUI) uiDelegate);
			// Only a JMenu's popup gets the XP border. Because isThemeXPActif is called on the
			// container here, a null container throws for a JMenu component.
			if (menu.isThemeXPActif())
				if (((JMenu) composant).getPopupMenu() != null)
					((JMenu) composant).getPopupMenu().setBorder(new BordureThemeXP());
		} else if (composant instanceof JMenuItem)
		{
			uiDelegate = new MenuItemUI(menu);
			((JMenuItem) composant).setUI((MenuItemUI) uiDelegate);
		}
		// l'icône éventuelle est confiée au délégué d'affichage
		if (uiDelegate != null)
			if (getItem().getIcon() != null)
			{
				// An Icon that is not an ImageIcon fails the cast, so the delegate gets nothing,
				// yet the item's icon is still cleared at the next step.
				try
				{
					uiDelegate.setIcone((ImageIcon) getItem().getIcon());
					uiDelegate.setCochee(cochee);
				} catch (ClassCastException e)
				{
				}
				getItem().setIcon(null);
			}
	}

	public void activerEcoute()
	{

	}

	public void activerEcouteurSelectionMenu()
	{
		if (ecouteur == null)
		{
			ecouteur = new MenuSelectionListener(this);
			getItem().addActionListener(ecouteur);
		}
	}

	protected void setNumero(int lng)
	{
		numero = lng;
	}

	public void setLibelle(String txt)
	{
		// Text after the first tab is dropped, e.g. "Open\tCtrl+O" becomes "Open". A null txt
		// throws here.
		int TabPos = txt.indexOf("\t");
		if (TabPos != -1)
			txt = txt.substring(0, TabPos);

		libelle = txt;
		// The shortcut processing only affects the displayed text; libelle keeps the unprocessed
		// version.
		txt = WDAPIJava.traiterRaccourciLibelle(txt, null);
		getItem().setText(txt);
	}

	public WDChaine getLibelle()
	{
		if (libelle == null)
			return new WDChaine();
		else
			return new WDChaine(libelle);
	}

	protected void ajouterOptionMenu(WDOptionMenu optionMenu)
	{
		if (fenetre != null)
			fenetre.ajouterOptionMenu(optionMenu);
		// The child is installed with this option's own container, so installerUI or
		// setConteneurMenu must have run on this option first.
		optionMenu.installerUI(conteneurMenu);
		composant.add(optionMenu.getComposant());
	}

	public void setMenuOption(WDMenuContextuel menu) {
		menuOption = menu;
	}

	public WDMenuContextuel getMenuOption() {
		return menuOption;
	}

	public JMenuItem getItem()
	{
		try
		{
			return (JMenuItem) composant;
		} catch (ClassCastException cc)
		{
			return new JMenuItem();
		}
	}

	public JComponent getComposant()
	{
		return composant;
	}

	@Override
	public void prendreFocus() throws WDException
	{
		throw new WDException(WDMSG.getMessageWith2Args(messages[0],getNom().getString(),getNomType()));
	}

	/**
	 * Lève une erreur d'exécution car il est impossible d'affecter une valeur à l'option de menu.
	 */
	@Override
	public void setValeur(WDObjet newValue)
	{
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[3],getNomType())+"\n"+
				WDMSG.getMessageWith2Args(messages[1],getNom().getString(),getNomType())+" "+WDMSG.getFormattedMessage(messages[2]));
	}

	/*
	 * La valeur d'une option de menu est son numéro.
	 */
	@Override
	public WDObjet getValeur()
	{
		// Holds the number set by setNumero, or 0 if it was never set.
		return new WDEntier(numero);
	}

	@Override
	public String getNomType()
	{
		return WDMSG.getFormattedTitle(messages[4]);
	}

	/**
	 * Renvoi le nom complet d'une option (le nom de sa fenêtre mère + son nom)
	 * 
	 * @return WDChaine
	 */
	public WDChaine getNomComplet()
	{
		// For a window "WIN" and an option "OPT", the result is "WIN.OPT".
		String NomForm = getFenetreMere().getNom().getString();
		String nomComplet = new StringBuffer().append(NomForm).append(".")
				.append(getNom().getString()).toString();
		return new WDChaine(nomComplet);
	}

	public void setEtat(int valeur)
	{
		// 0 and 1 enable and show the component. 2 only hides it and leaves the enabled flag as it
		// was. 4 disables it but keeps it shown. 16384 goes through case 0 and then shows the
		// component. Any other value changes nothing, not even etat.
		switch (valeur)
		{
		case 0:
		case 1:
			etat = valeur;
			getComposant().setEnabled(true);
			getComposant().setVisible(true);
			break;

		case 2:
			etat = valeur;
			getComposant().setVisible(false);
			break;

		case 4:
			etat = valeur;
			getComposant().setEnabled(false);
			getComposant().setVisible(true);
			break;
		case 16384:
			setEtat(0);
			setVisible(true);
			break;
		}
	}

	public WDEntier getEtat()
	{
		// A hidden component always reports 2, even if etat holds 4 or 0, for example after a
		// direct setVisible(false).
		if (getVisible().getBoolean() == false)
			return new WDEntier(2);
		return new WDEntier(etat);
	}

	public void setImage(String image)
	// affecte une image à l'option de menu
	{
		// A null or empty image only clears the stored path; the icon already shown is left as it
		// is.
		if (image == null || image.equals(""))
			this.image = "";
		else
		{
			this.image = image;
			BufferedImage imageget = ImageTools.loadImage(image);
			// If loading fails, the path is still stored but no icon changes.
			if (imageget != null)
				if (uiDelegate != null)
				{
					uiDelegate.setIcone(new ImageIcon(imageget));
					getItem().setIcon(null);
				} else
					getItem().setIcon(new ImageIcon(imageget));
		}

	}

	public WDChaine getImage()
	{
		return new WDChaine(image);
	}

	public void setCochee(boolean on)
	{
		cochee = on;
		// When an image is set, only the flag changes and the image icon stays in place.
		if (on == true && image.equals(""))
		{
			if (uiDelegate != null)
			{
				uiDelegate.setIcone(IconCache.getCheckedIcon());
			} else
			{
				getItem().setIcon(IconCache.getCheckedIcon());
			}
		} else if (on == false && image.equals(""))
		{
			if (uiDelegate != null)
			{
				uiDelegate.setIcone(null);
			} else
			{
				getItem().setIcon(null);
			}
		}
	}

	public WDBooleen getCochee()
	{
		return new WDBooleen(cochee);
	}

	protected void setGroupe(WDGroupe groupe)
	{
		// A null group is ignored. The option also registers itself with the group, and the same
		// group is never checked for twice.
		if (groupe != null)
		{
			if (groupes == null)
				groupes = new ArrayList();

			groupes.add(groupe);
			groupe.ajouterChamp(this);
		}
	}

	public WDChaine getGroupe()
	{
		String nogroupe = "";
		if (groupes == null)
			return new WDChaine("");
		Iterator it = groupes.iterator();
		while (it.hasNext())
		{
			// On the first pass nogroupe is still the empty literal, so no leading comma is added;
			// groups G1 and G2 give "G1,G2".
			if (nogroupe != "")
				nogroupe += ",";
			WDGroupe WDGroupe = (WDGroupe) it.next();
			String nomGroupe = String.valueOf(WDGroupe.getNom());
			nogroupe += nomGroupe;
		}
		return nogroupe != null ? new WDChaine(nogroupe) : new WDChaine("");
	}

	public void setVisible(boolean on)
	{
		getComposant().setVisible(on);
	}

	public WDBooleen getVisible()
	{
		return new WDBooleen(getComposant().isVisible());
	}
	
	public void setNouvellePolice(String nom, int taille, boolean gras, boolean italique)
	{
	}

	public void setNouvellePolice(String nom, double taille, boolean gras, boolean italique)
	{
		// Math.round rounds half up: 10.5 becomes 11 and 10.4 becomes 10.
		setNouvellePolice(nom, (int) Math.round(taille), gras, italique);
	}

	public Font getNouvellePolice()
	{
		return WDAPIJava.getDefaultFont();
	}
	   
	public void setPoliceGras(boolean bGras)
	{
		final Font p = composant.getFont();
		int iStyle = 0;
		// The current italic style is kept: bold requested on an italic font gives BOLD+ITALIC.
		if (bGras == true)
			iStyle = Font.BOLD;
		
		if(p.isItalic())
			iStyle += Font.ITALIC;
		
		policeMenu = p.deriveFont(iStyle);
	}

	public WDBooleen getPoliceGras()
	{
		return new WDBooleen(composant.getFont().isBold());
	}

	public void setPoliceItalique(boolean bItalique)
	{
		final Font p = composant.getFont();
		int iStyle = 0;
		if(p.isBold())
			iStyle += Font.BOLD;
		if (bItalique == true)
			iStyle += Font.ITALIC;
		
		policeMenu= p.deriveFont(iStyle);
	}
	
	public WDBooleen getPoliceItalique()
	{
		return new WDBooleen(composant.getFont().isItalic());
	}

	public void setPoliceTaille(int taille)
	{
		Font f=composant.getFont();
		// The size is converted with tailleEnPixels, and getPoliceTaille converts back with
		// tailleEnPoints.
		policeMenu=f.deriveFont((float)WDAPIJava.tailleEnPixels(taille));
	}

	public WDEntier getPoliceTaille() {
		return new WDEntier(WDAPIJava.tailleEnPoints(composant.getFont().getSize()));
	}

	public void setPoliceNom(String nom)
	{
		Font p=composant.getFont();
		// Only the family changes; the style and size of the current font are kept.
		policeMenu=new Font(nom,p.getStyle(),p.getSize());
	}
	
	public WDChaine getPoliceNom() 
	{
		return new WDChaine(composant.getFont().getName());
	}	

	/**
	 * Indique si l'élément est une option de menu.
	 * 
	 * @return <code>true</code>.
	 */
	public boolean isOptionMenu()
	{
		return true;
	}
	
	public void setConteneurMenu(MenuContainer menu)
	{
		conteneurMenu = menu;
	}
	
	protected MenuContainer getConteneurMenu()
	{
		return conteneurMenu;
	}
	
	protected Font getPoliceMenu()
	{
		return policeMenu;
	}
	
	/**
	 * Decoded once during class initialisation. Index 0 serves prendreFocus, indexes 1 to 3 serve
	 * setValeur and index 4 is the type name.
	 */
	private static String messages[] = {
			WDOptionMenu.xorDecode(WDOptionMenu.toXorChars("JJYkb@[^g{FU[{w\\QIxa")),
			WDOptionMenu.xorDecode(WDOptionMenu.toXorChars("JJYkeI^NwpNLB{jP]GqiJV_")),
			WDOptionMenu.xorDecode(WDOptionMenu.toXorChars("JJYkeI^NwpNLB{jPUNzq")),
			WDOptionMenu.xorDecode(WDOptionMenu.toXorChars("JJYkeI^NwpNLB{jPLRda")),
			WDOptionMenu.xorDecode(WDOptionMenu.toXorChars("[A[q{@H_}kAGFqjZ")) };
	private static char[] toXorChars(String str) {
		// A one-character array gets an extra XOR with 0x24 before xorDecode; longer arrays pass
		// through unchanged.
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] = (char) (chars[0] ^ 0x24);
		return chars;
	}

	private static String xorDecode(char encoded[]) {
		// Each character is XORed in place with a key chosen by i % 5 from a cycle of five values.
		// The result is interned, so each message exists as one shared instance.
		for (int i = 0, len = encoded.length; i < len; i++) {
			encoded[i] = (char) (encoded[i] ^ ((i % 5 == 0) ? 0x0F
					: (i % 5 == 1) ? 0x18 : (i % 5 == 2) ? 0x0B
							: (i % 5 == 3) ? 0x34 : 0x24));
		}
		return new String(encoded).intern();
	}

	/**
	 * Returns the raw etat field, unlike getEtat, which reports 2 for any hidden component.
	 */
	static int getEtatOf(WDOptionMenu menu)
	{
		return menu.etat;
	}
	
	public static int instances=0;
}
