package fr.pcsoft.wdjava.framework.ihm;

import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.edt;
import static org.junit.Assert.*;

import javax.swing.JTabbedPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.support.TimerManager;

/**
 * Windows opened and closed by program (an error in their declaration code, the value given back through Open, a
 * timer after the close), a tab control with a pane hidden at start, a super-control and its fields' tab order, a selector.
 */
public class FenetresEtOngletsTest
{
	/** A tab control of three panes, the first hidden at start, showing its second tab at start. */
	static class GWDONGLET extends WDOnglet
	{
		static class GWDVOLET extends WDVoletOnglet
		{
			private final GWDONGLET onglet;
			private final String libelle;
			private final boolean visible;
			GWDVOLET(GWDONGLET o, String libelle, boolean visible)
			{
				super();
				onglet = o;
				this.libelle = libelle;
				this.visible = visible;
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(onglet.fenetre.getWDFenetreThis());
				setOnglet(onglet);
				setLibelle(libelle);
				setVisibleInitial(visible);
			}
		}
		private final WDFenetre fenetre;
		final GWDVOLET[] volets = {new GWDVOLET(this, "Caché", false), new GWDVOLET(this, "Deux", true), new GWDVOLET(this, "Trois", true)};
		GWDONGLET(WDFenetre f)
		{
			super();
			fenetre = f;
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(fenetre.getWDFenetreThis());
			setNom("ONGLET");
			setXInitial(5);
			setYInitial(5);
			setLargeurInitiale(300);
			setHauteurInitiale(120);
			setValeurInitiale(2);
			setVisibleInitial(true);
			for(GWDVOLET v : volets)
			{
				v.initialiserObjet();
				ajouterVolet(v);
			}
		}
	}

	/** A super-control (tab index not given: -1) of two edit fields, tab indexes 3 and 2. */
	static class GWDSUPER extends WDSuperChamp
	{
		static class GWDSAISIE extends WDChampSaisieSimple
		{
			private final WDFenetre fenetre;
			private final String nom;
			private final int numTab;
			GWDSAISIE(WDFenetre f, String nom, int numTab)
			{
				super();
				fenetre = f;
				this.nom = nom;
				this.numTab = numTab;
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(fenetre.getWDFenetreThis());
				setNom(nom);
				setXInitial(5 + 160 * (numTab - 2));
				setYInitial(140);
				setLargeurInitiale(150);
				setHauteurInitiale(22);
				setVisibleInitial(true);
				setNumTab(numTab);
				activerEcoute();
			}
		}
		private final WDFenetre fenetre;
		final GWDSAISIE mWD_NOM, mWD_PRENOM;
		GWDSUPER(WDFenetre f)
		{
			super();
			fenetre = f;
			mWD_NOM = new GWDSAISIE(f, "NOM", 3);
			mWD_PRENOM = new GWDSAISIE(f, "PRENOM", 2);
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(fenetre.getWDFenetreThis());
			setNom("SUPER");
			setXInitial(0);
			setYInitial(135);
			setLargeurInitiale(500);
			setHauteurInitiale(35);
			setVisibleInitial(true);
			setNumTab(-1);
			mWD_NOM.initialiserObjet();
			ajouterFils("NOM", mWD_NOM);
			mWD_PRENOM.initialiserObjet();
			ajouterFils("PRENOM", mWD_PRENOM);
		}
	}

	static class FenOnglets extends WDFenetre
	{
		GWDONGLET mWD_ONGLET;
		GWDSUPER mWD_SUPER;
		@Override
		protected void creerChamps()
		{
			mWD_ONGLET = new GWDONGLET(this);
			mWD_SUPER = new GWDSUPER(this);
		}
		@Override
		public void initialiserObjet()
		{
			setNom("Fen_Onglets");
			setLargeurInitiale(520);
			setHauteurInitiale(240);
			setTitre("Onglets");
			mWD_ONGLET.initialiserObjet();
			m_conteneur.ajouterFils("ONGLET", mWD_ONGLET);
			mWD_SUPER.initialiserObjet();
			m_conteneur.ajouterFils("SUPER", mWD_SUPER);
		}
	}

	/** An empty window, or one whose declaration code fails. */
	static class FenVide extends WDFenetre
	{
		private final String nom;
		private final boolean erreur;
		FenVide(String nom, boolean erreur)
		{
			super();
			this.nom = nom;
			this.erreur = erreur;
		}
		@Override
		public void initialiserObjet()
		{
			setNom(nom);
			setLargeurInitiale(200);
			setHauteurInitiale(100);
			setTitre(nom);
		}
		@Override
		public void declarerGlobale(WDObjet[] _params)
		{
			if(erreur)
				WDAPIJava.lancerErreur("Déclaration en erreur");
		}
	}

	/** A window that its initialisation code closes, giving a value back. */
	static class FenRetour extends FenVide
	{
		FenRetour()
		{
			super("Fen_Retour", false);
		}
		@Override
		public void init()
		{
			WDAPIFenetre.ferme(this, new WDChaine("Validé"));
		}
	}

	static FenOnglets fen;
	static volatile int tics = 0;

	@AfterClass
	public static void fermer() throws Exception
	{
		ProjetDeTest.fermerTout();
	}

	@BeforeClass
	public static void ouvrir() throws Exception
	{
		fen = ProjetDeTest.ouvrir("Fen_Onglets", new FenOnglets());
	}

	/** The procedure of the timer. */
	static void tic()
	{
		tics++;
	}

	/** The declaration code of a window fails: the error reaches the caller of OuvreSoeur and the window is closed. */
	@Test(timeout = 60000)
	public void erreurALOuverture() throws Exception
	{
		final FenVide f = new FenVide("Fen_Erreur", true);
		final int avant = edt(fen::getNbFenetreOuverte);
		final String message = edt(() -> {
			WDAppelContexte.getContexte().getProjetEnCours().ajouterFenetre("Fen_Erreur", f);
			try
			{
				WDAPIFenetre.ouvreSoeur(f);
				return null;
			}
			catch(WDException e)
			{
				return e.getMessage();
			}
		});
		assertEquals("Déclaration en erreur", message);
		assertFalse(edt(f::estOuverte));
		assertEquals(avant, (int) edt(fen::getNbFenetreOuverte));
	}

	/** Opened through the English alias (Open), the window gives back the value it was closed with, as Ouvre does. */
	@Test(timeout = 60000)
	public void valeurRenvoyeeParOpen() throws Exception
	{
		final FenRetour f = new FenRetour();
		assertEquals("Validé", edt(() -> {
			WDAppelContexte.getContexte().getProjetEnCours().ajouterFenetre("Fen_Retour", f);
			return WDAPIFenetre.open(f).getString();
		}));
		assertFalse(edt(f::estOuverte));
	}

	/** A timer of a closed window is stopped without its procedure being run. */
	@Test(timeout = 60000)
	public void timerDUneFenetreFermee() throws Exception
	{
		final FenVide f = ProjetDeTest.ouvrir("Fen_Timer", new FenVide("Fen_Timer", false));
		ProjetDeTest.fermer(f);
		assertFalse(edt(f::estOuverte));
		tics = 0;
		edt(() -> new TimerManager(27, f, 1, new WDCallback("tic", FenetresEtOngletsTest.class.getDeclaredMethod("tic"), null)));
		try
		{
			Thread.sleep(300);
			assertEquals(0, tics);
		}
		finally
		{
			edt(() -> { TimerManager.supprimer(27); return null; });
		}
	}

	/** A window shown in an applet that takes the focus while no calling context is set keeps its activation for later. */
	@Test(timeout = 60000)
	public void focusDeFenetreAppletSansContexte() throws Exception
	{
		final java.lang.reflect.Method setContexte = WDAppelContexte.class.getDeclaredMethod("setContexte", WDContexte.class);
		setContexte.setAccessible(true);
		assertTrue(edt(() -> {
			final FenVide f = new FenVide("Fen_Applet", false);
			final WDContexte contexte = WDAppelContexte.getContexte();
			setContexte.invoke(null, (Object) null);
			try
			{
				new EcouteurFocusApplet(f).focusGained(new java.awt.event.FocusEvent(new javax.swing.JPanel(), java.awt.event.FocusEvent.FOCUS_GAINED));
			}
			finally
			{
				setContexte.invoke(null, contexte);
			}
			return f.callsPostInit;
		}));
	}

	/** The pane hidden at start is not a tab: the second tab is selected at start, and shown then hidden it counts and then not. */
	@Test(timeout = 60000)
	public void voletCacheAuDemarrage() throws Exception
	{
		final GWDONGLET o = fen.mWD_ONGLET;
		final JTabbedPane tabs = (JTabbedPane) o.getCompPrincipal();
		edt(() -> {
			assertEquals(2, tabs.getTabCount());
			assertEquals(2, o.getOccurrence().getInt());
			assertEquals(2, o.getValeur().getInt());
			assertEquals("Trois", tabs.getTitleAt(tabs.getSelectedIndex()));
			o.volets[0].setVisible(true);
			assertEquals(3, o.getOccurrence().getInt());
			assertEquals("Caché", tabs.getTitleAt(0));
			assertEquals("Trois", tabs.getTitleAt(tabs.getSelectedIndex()));
			o.volets[0].setVisible(false);
			assertEquals(2, o.getOccurrence().getInt());
			return null;
		});
	}

	/** The super-control with no tab index of its own takes the lowest one of its fields. */
	@Test(timeout = 60000)
	public void numTabDuSuperChamp() throws Exception
	{
		assertEquals(2, (int) edt(() -> fen.mWD_SUPER.getNumTab().getInt()));
	}

	/** A super-control with a tab index of its own takes the lowest navigation order of its fields. */
	@Test(timeout = 60000)
	public void ordreNavigationDuSuperChamp() throws Exception
	{
		assertEquals(0, (int) edt(() -> {
			final WDSuperChamp s = new WDSuperChamp();
			s.setNumTab(5);
			for(int ordre : new int[] {1, 0})
			{
				final WDChampSaisieSimple c = new WDChampSaisieSimple();
				c.ordreNavigation = ordre;
				s.ajouterFils("SAI" + ordre, c);
			}
			return s.getOrdreNavigation();
		}));
	}

	/** Selecting the next option of a selector selects the option after the selected one, the first when none is. */
	@Test(timeout = 60000)
	public void optionSuivanteDuSelecteur() throws Exception
	{
		edt(() -> {
			final WDSelecteur s = new WDSelecteur();
			s.setValeurInitiale(-1);
			for(String libelle : new String[] {"Un", "Deux", "Trois"})
				s.ajouterOption(libelle);
			fen.m_conteneur.ajouterFils("SELECTEUR", s);
			s.selectionnerOptionSuivante();
			assertEquals(1, s.getValeur().getInt());
			s.setValeur(2);
			s.selectionnerOptionSuivante();
			assertEquals(3, s.getValeur().getInt());
			return null;
		});
	}
}
