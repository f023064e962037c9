/*
 * Builds a window by hand in the shape generated code gives it: a main menu whose first option
 * holds a second one, a popup menu attached to an entry field, and a super-control holding another
 * field. The window is opened on the Swing event thread, and the WDAPIMenu functions and simulated
 * user clicks are checked against the Swing items. The click code of every option increments the
 * window's counter and records ChampContextuel, which lets the test tell which clicks ran code.
 * All Swing work goes through edt, and the window is closed in finally.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.edt;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.ihm.ProjetDeTest;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDSuperChamp;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuContextuel;
import fr.pcsoft.wdjava.framework.ihm.menu.WDMenuPrincipal;
import fr.pcsoft.wdjava.framework.ihm.menu.WDOptionMenu;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 * Main menu, popup menu and their options driven by the WDAPIMenu functions and by the user.
 */
public class WDAPIMenuTest
{
	/** An option of a menu, declared as generated code declares it; its click code counts and reads ChampContextuel. */
	static class Option extends WDOptionMenu
	{
		/**
		 * These values are set at construction but applied only in initialiserObjet, which the
		 * owning menu calls before it adds the option.
		 */
		final FenMenu fen;
		final String nom, libelle;
		final int numero;
		Option(FenMenu fen, String nom, int numero, String libelle, boolean sousMenu)
		{
			super(true, sousMenu);
			this.fen = fen;
			this.nom = nom;
			this.numero = numero;
			this.libelle = libelle;
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(fen.getWDFenetreThis());
			setNom(nom);
			setNumero(numero);
			setLibelle(libelle);
			setEtat(0);
			activerEcouteurSelectionMenu();
		}
		void ajouter(Option o)
		{
			ajouterOptionMenu(o);
		}
		/**
		 * clics counts the runs of this code: it stays at 1 after a click on a greyed option.
		 * champ takes the name of the field whose popup menu was opened, here "SAI_Texte".
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			fen.clics++;
			fen.champ = WDAPIMenu.champContextuel().getString();
		}
	}

	static class FenMenu extends WDFenetre
	{
		/**
		 * Written by the options' click code and read by the test.
		 */
		int clics = 0;
		String champ = null;
		Option mWD_OPT_Fichier, mWD_OPT_Ouvrir, mWD_OPT_Copier;
		WDMenuPrincipal mWD__Menu;
		WDMenuContextuel mWD_MenuContextuel;
		GWDSAI_Texte mWD_SAI_Texte;
		/**
		 * Created along with the window, unlike mWD_SAI_Texte. The super-control's initialisation
		 * adds it as a child of SC_Bloc, not of the window's container.
		 */
		GWDSAI_Texte mWD_SAI_Dedans = new GWDSAI_Texte(this);
		WDSuperChamp mWD_SC_Bloc = new WDSuperChamp()
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(FenMenu.this.getWDFenetreThis());
				setNom("SC_Bloc");
				setXInitial(10);
				setYInitial(50);
				setLargeurInitiale(250);
				setHauteurInitiale(60);
				setVisibleInitial(true);
				mWD_SAI_Dedans.initialiserObjet();
				// initialiserObjet names every GWDSAI_Texte "SAI_Texte", so this inner field is
				// renamed afterwards.
				mWD_SAI_Dedans.setNom("SAI_Dedans");
				ajouterFils("SAI_Dedans", mWD_SAI_Dedans);
			}
		};
		static class GWDSAI_Texte extends WDChampSaisieSimple
		{
			private final FenMenu f;
			GWDSAI_Texte(FenMenu f)
			{
				this.f = f;
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(f.getWDFenetreThis());
				setNom("SAI_Texte");
				setType(20001);
				setLibelle("Texte");
				setEtatInitial(0);
				setXInitial(10);
				setYInitial(10);
				setLargeurInitiale(200);
				setHauteurInitiale(22);
				setValeurInitiale("");
				setVisibleInitial(true);
				// The popup menu is read here, so it must already exist. creerChamps builds it
				// before mWD_SAI_Texte, and the window's initialiserObjet initialises the menus
				// before the fields.
				setMenuContextuel(f.mWD_MenuContextuel);
			}
		}
		@Override
		protected void creerChamps()
		{
			// The test checks that the Swing item shows "Ouvrir", without the & and without the
			// part after the tab.
			mWD_OPT_Fichier = new Option(this, "OPT_Fichier", 1, "&Fichier", true);
			mWD_OPT_Ouvrir = new Option(this, "OPT_Ouvrir", 2, "&Ouvrir\tCtrl+O", false);
			mWD_OPT_Copier = new Option(this, "OPT_Copier", 3, "&Copier", false);
			mWD__Menu = new WDMenuPrincipal()
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(FenMenu.this.getWDFenetreThis());
					setNom("_Menu");
					// Each option is initialised before it is added, so its window, name and label
					// are set when the menu takes it.
					mWD_OPT_Fichier.initialiserObjet();
					ajouterMenu(mWD_OPT_Fichier);
					mWD_OPT_Ouvrir.initialiserObjet();
					mWD_OPT_Fichier.ajouter(mWD_OPT_Ouvrir);
				}
			};
			mWD_MenuContextuel = new WDMenuContextuel()
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(FenMenu.this.getWDFenetreThis());
					setNom("MenuContextuel");
					mWD_OPT_Copier.initialiserObjet();
					ajouterMenu(mWD_OPT_Copier);
				}
			};
			mWD_SAI_Texte = new GWDSAI_Texte(this);
		}
		@Override
		public void initialiserObjet()
		{
			setNom("FEN_Menu");
			setLargeurInitiale(300);
			setHauteurInitiale(200);
			setTitre("Menus");
			setPersistant(false);
			mWD__Menu.initialiserObjet();
			ajouterMenuPrincipal(mWD__Menu);
			mWD_MenuContextuel.initialiserObjet();
			ajouterMenuContextuel(mWD_MenuContextuel);
			mWD_SAI_Texte.initialiserObjet();
			m_conteneur.ajouterFils("SAI_Texte", mWD_SAI_Texte);
			mWD_SC_Bloc.initialiserObjet();
			m_conteneur.ajouterFils("SC_Bloc", mWD_SC_Bloc);
		}
	}

	@Test
	public void menusParLesFonctionsEtLUtilisateur() throws Exception
	{
		// Sets the running program's context, which the registration below reads through
		// getContexte.
		ProjetLance.contexte();
		final FenMenu f = new FenMenu();
		// The window is registered as "FEN_Menu" so that menuLibelle can find it by name, and is
		// then opened with ouvreSoeur.
		edt(() -> {
			WDAppelContexte.getContexte().getProjetEnCours().ajouterFenetre("FEN_Menu", f);
			WDAPIFenetre.ouvreSoeur(f);
			return null;
		});
		try
		{
			final JMenuItem ouvrir = f.mWD_OPT_Ouvrir.getItem();
			edt(() -> {
				// The option's item is the first item of the first menu in the frame's menu bar.
				assertSame(ouvrir, ((javax.swing.JFrame) f.getFenetre()).getJMenuBar().getMenu(0).getItem(0));
				assertEquals("Ouvrir", ouvrir.getText());
				// MenuMarque / MenuMarquage / MenuDémarque on the option of the window
				WDAPIMenu.menuMarque(f, f.mWD_OPT_Ouvrir);
				assertTrue(WDAPIMenu.menuMarquage(f, f.mWD_OPT_Ouvrir).getBoolean());
				WDAPIMenu.menuDemarque(f, f.mWD_OPT_Ouvrir);
				assertFalse(WDAPIMenu.menuMarquage(f, f.mWD_OPT_Ouvrir).getBoolean());
				// MenuLibellé gives the old label and shows the new one
				assertEquals("&Ouvrir", WDAPIMenu.menuLibelle(f, f.mWD_OPT_Ouvrir, "&Lire").getString());
				assertEquals("Lire", ouvrir.getText());
				assertEquals("&Lire", WDAPIMenu.menuLibelle(new WDChaine("FEN_Menu"), new WDChaine("OPT_Ouvrir")).getString());
				// the user's choice runs the option's code, a greyed option's does not
				ouvrir.doClick(0);
				assertEquals(1, f.clics);
				WDAPIMenu.menuSelectMoins(f, f.mWD_OPT_Ouvrir);
				assertFalse(ouvrir.isEnabled());
				// The state reads 4 after menuSelectMoins and 2 after menuInvisible.
				assertEquals(4, WDAPIMenu.menuEtat(f, f.mWD_OPT_Ouvrir).getInt());
				ouvrir.doClick(0);
				assertEquals(1, f.clics);
				WDAPIMenu.menuSelectPlus(f, f.mWD_OPT_Ouvrir);
				assertTrue(ouvrir.isEnabled());
				WDAPIMenu.menuInvisible(f, f.mWD_OPT_Ouvrir);
				assertFalse(ouvrir.isVisible());
				assertEquals(2, WDAPIMenu.menuEtat(f, f.mWD_OPT_Ouvrir).getInt());
				return null;
			});
			// right click on the field opens its popup menu; its option knows the field (ChampContextuel)
			final Component c = f.mWD_SAI_Texte.getCompPrincipal();
			edt(() -> {
				// A right-button press at (5,5) on the field's main component, flagged as a popup
				// trigger.
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
				return null;
			});
			final JMenuItem copier = f.mWD_OPT_Copier.getItem();
			edt(() -> {
				// Once the press has been handled, the popup holding Copier is showing.
				assertTrue(copier.getParent().isShowing());
				copier.doClick(0);
				assertEquals(2, f.clics);
				assertEquals("SAI_Texte", f.champ);
				// a super-control greys the fields it holds
				assertTrue(SwingUtilities.isDescendingFrom(f.mWD_SAI_Dedans.getCompPrincipal(), f.getFenetre()));
				// State 4, the value menuEtat gave for a greyed option, set on the super-control
				// disables the field it holds.
				f.mWD_SC_Bloc.setEtat(4);
				assertFalse(f.mWD_SAI_Dedans.getCompPrincipal().isEnabled());
				return null;
			});
		}
		finally
		{
			// Closes the window even when an assertion failed.
			ProjetDeTest.fermer(f);
		}
	}
}
