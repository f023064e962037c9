package fr.pcsoft.wdjava.framework.ihm;

import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.edt;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDHF.BaseDeTest;
import fr.pcsoft.wdjava.api.WDHF.ProjetHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPISQL;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIListe;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.hf.GestionnaireHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;

/**
 * A file table, a file list box and a file combo box browse HF files (on MariaDB), declared as
 * the generated windows declare them.
 */
public class ChampsFichierTest
{
	static class FenFichier extends WDFenetre
	{
		GWDTABLE mWD_TABLE;
		GWDLISTE mWD_LISTE;
		GWDCOMBO mWD_COMBO;
		GWDTABLESQL mWD_TABLESQL;

		/** Orders (COMMANDE, by LIBELLE); the client column goes through the order's IDCLIENT to CLIENT.NOM. */
		static class GWDTABLE extends WDTableFichier
		{
			GWDLibelle mWD_Libelle;
			class GWDLibelle extends WDColonneTexteSimple
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(GWDTABLE.this.fenetre.getWDFenetreThis());
					setNom("Libelle");
					setLargeurInitiale(100);
					setTitre("Libellé");
					setVisibleInitial(true);
					setLiaisonFichier("COMMANDE", "LIBELLE");
				}
			}
			GWDClient mWD_Client;
			class GWDClient extends WDColonneTexteSimple
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(GWDTABLE.this.fenetre.getWDFenetreThis());
					setNom("Client");
					setLargeurInitiale(100);
					setTitre("Client");
					setVisibleInitial(true);
					setLiaisonFichier("COMMANDE", "IDCLIENT", "CLIENT", "IDCLIENT", "NOM");
				}
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(fenetre.getWDFenetreThis());
				setNom("TABLE");
				setXInitial(5);
				setYInitial(5);
				setLargeurInitiale(220);
				setHauteurInitiale(150);
				setVisibleInitial(true);
				setHauteurLigne(18);
				setFichierParcouru("COMMANDE");
				setRubriqueParcourue("LIBELLE");
				ajouterColonne("Libelle", mWD_Libelle);
				ajouterColonne("Client", mWD_Client);
				mWD_Libelle.initialiserObjet();
				mWD_Client.initialiserObjet();
			}
			private final FenFichier fenetre;
			GWDTABLE(FenFichier _fth)
			{
				super();
				fenetre = _fth;
				mWD_Libelle = new GWDLibelle();
				mWD_Client = new GWDClient();
			}
		}
		/** Clients by name, the identifier memorised. */
		static class GWDLISTE extends WDListeFichier
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(fenetre.getWDFenetreThis());
				setNom("LISTE");
				setXInitial(240);
				setYInitial(5);
				setLargeurInitiale(120);
				setHauteurInitiale(150);
				setVisibleInitial(true);
				setSourceRemplissage("CLIENT", "NOM", "NOM", "IDCLIENT", true, "", false);
			}
			private final FenFichier fenetre;
			GWDLISTE(FenFichier _fth)
			{
				super();
				fenetre = _fth;
			}
		}
		static class GWDCOMBO extends WDComboFichier
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(fenetre.getWDFenetreThis());
				setNom("COMBO");
				setXInitial(370);
				setYInitial(5);
				setLargeurInitiale(120);
				setHauteurInitiale(22);
				setVisibleInitial(true);
				setSourceRemplissage("CLIENT", "NOM", "NOM", "IDCLIENT", true, "", false);
			}
			private final FenFichier fenetre;
			GWDCOMBO(FenFichier _fth)
			{
				super();
				fenetre = _fth;
			}
		}
		/** A memory table that SQLTable fills. */
		static class GWDTABLESQL extends WDTable
		{
			GWDNom mWD_Nom;
			class GWDNom extends WDColonneTexteSimple
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(GWDTABLESQL.this.fenetre.getWDFenetreThis());
					setNom("Nom");
					setLargeurInitiale(100);
					setVisibleInitial(true);
				}
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(fenetre.getWDFenetreThis());
				setNom("TABLESQL");
				setXInitial(370);
				setYInitial(40);
				setLargeurInitiale(120);
				setHauteurInitiale(120);
				setVisibleInitial(true);
				ajouterColonne("Nom", mWD_Nom);
				mWD_Nom.initialiserObjet();
			}
			private final FenFichier fenetre;
			GWDTABLESQL(FenFichier _fth)
			{
				super();
				fenetre = _fth;
				mWD_Nom = new GWDNom();
			}
		}
		@Override
		protected void creerChamps()
		{
			mWD_TABLE = new GWDTABLE(this);
			mWD_LISTE = new GWDLISTE(this);
			mWD_COMBO = new GWDCOMBO(this);
			mWD_TABLESQL = new GWDTABLESQL(this);
		}
		@Override
		public void initialiserObjet()
		{
			setNom("Fen_Fichier");
			setLargeurInitiale(520);
			setHauteurInitiale(220);
			setTitre("Fichiers");
			mWD_TABLE.initialiserObjet();
			m_conteneur.ajouterFils("TABLE", mWD_TABLE);
			mWD_LISTE.initialiserObjet();
			m_conteneur.ajouterFils("LISTE", mWD_LISTE);
			mWD_COMBO.initialiserObjet();
			m_conteneur.ajouterFils("COMBO", mWD_COMBO);
			mWD_TABLESQL.initialiserObjet();
			m_conteneur.ajouterFils("TABLESQL", mWD_TABLESQL);
		}
	}

	static FenFichier fen;
	static final int NB_CLIENTS = 120;

	@BeforeClass
	public static void ouvrir() throws Exception
	{
		BaseDeTest.preparer();
		final WDChaine client = new WDChaine("CLIENT"), commande = new WDChaine("COMMANDE");
		final HyperFileFile c = GestionnaireHF.getInstance().getFichier("CLIENT"), co = GestionnaireHF.getInstance().getFichier("COMMANDE");
		WDAPIHF.hCreation(client);
		WDAPIHF.hCreation(commande);
		for(int i = 0; i < NB_CLIENTS; i++)
		{
			WDAPIHF.hRaz(client);
			c.findField("NOM").setValeur(String.format("C%03d", NB_CLIENTS - 1 - i)); // IDCLIENT i+1
			WDAPIHF.hAjoute(client);
		}
		for(String[] l : new String[][] {{"Vis", "3"}, {"Clou", "120"}, {"Ecrou", "1"}})
		{
			WDAPIHF.hRaz(commande);
			co.findField("LIBELLE").setValeur(l[0]);
			co.findField("IDCLIENT").setValeur(new WDEntier(Integer.parseInt(l[1])));
			WDAPIHF.hAjoute(commande);
		}
		fen = ProjetDeTest.ouvrir("Fen_Fichier", new FenFichier());
	}

	@Test
	public void tableFichier() throws Exception
	{
		assertEquals(3, (int) edt(() -> fen.mWD_TABLE.getNbElement()));
		assertEquals("Clou|C000 Ecrou|C119 Vis|C117 ", edt(() -> {
			final StringBuilder s = new StringBuilder();
			for(int r = 0; r < 3; r++)
				s.append(fen.mWD_TABLE.getTable().getValueAt(r, 0)).append('|').append(fen.mWD_TABLE.getTable().getValueAt(r, 1)).append(' ');
			return s.toString();
		}));
	}

	/** A file table reads its first page, a timer reads on; the rows scrolled to are read, in order. */
	@Test
	public void tableFichierParPage() throws Exception
	{
		BaseDeTest.sql("INSERT INTO COMMANDE (IDCLIENT, LIBELLE) SELECT 1, CONCAT('L', LPAD(seq, 4, '0')) FROM seq_1_to_3000");
		try
		{
			assertTrue(edt(() -> {
				fen.mWD_TABLE.remplir();
				return fen.mWD_TABLE.getNbElement();
			}) < 20);
			assertEquals("L0001|C119", edt(() -> fen.mWD_TABLE.getTable().getValueAt(2, 0) + "|" + fen.mWD_TABLE.getTable().getValueAt(2, 1)));
			for(int i = 0; i < 300 && edt(() -> fen.mWD_TABLE.getNbElement()) < 3003; i++)
				Thread.sleep(100);
			assertEquals(3003, (int) edt(() -> fen.mWD_TABLE.getNbElement()));
			assertEquals(2502, (int) edt(() -> fen.mWD_TABLE.chercherElement("L2500", true, 1))); // a row not shown yet
			for(int ligne : new int[] {3000, 1501, 101})
				assertEquals("L" + String.format("%04d", ligne - 1) + "|C119", edt(() -> {
					fen.mWD_TABLE.scrollPane.getVerticalScrollBar().setValue(ligne * 18);
					return fen.mWD_TABLE.getTable().getValueAt(ligne, 0) + "|" + fen.mWD_TABLE.getTable().getValueAt(ligne, 1);
				}));
		}
		finally
		{
			BaseDeTest.sql("DELETE FROM COMMANDE WHERE LIBELLE LIKE 'L%'");
			edt(() -> {
				fen.mWD_TABLE.remplir();
				return null;
			});
		}
	}

	/** The table over a file of the HF engine stand-in, read again at the program's start, shows all its records. */
	@Test
	public void tableFichierHF() throws Exception
	{
		final WDChaine client = new WDChaine("HFTEST_CLIENT");
		final File rep = ProjetHF.demarrer();
		try
		{
			WDAPISQL.hChangeRep("*", rep.getPath());
			WDAPIHF.hCreation(client);
			final HyperFileFile c = GestionnaireHF.getInstance().getFichier("HFTEST_CLIENT");
			for(int i = 0; i < 30; i++)
			{
				WDAPIHF.hRaz(client);
				c.findField("NOM").setValeur(String.format("N%02d", 29 - i));
				c.findField("CODE").setValeur("C" + i);
				WDAPIHF.hAjoute(client);
			}
			ProjetHF.nouvelAcces(); // the item identifiers are not known yet at the table's first read
			WDAPISQL.hChangeRep("*", rep.getPath());
			edt(() -> {
				fen.mWD_TABLE.setFichierParcouru("HFTEST_CLIENT");
				fen.mWD_TABLE.setRubriqueParcourue("NOM");
				fen.mWD_TABLE.mWD_Libelle.setLiaisonFichier("HFTEST_CLIENT", "NOM");
				fen.mWD_TABLE.remplir();
				return null;
			});
			for(int i = 0; i < 50 && edt(() -> fen.mWD_TABLE.getNbElement()) < 30; i++)
				Thread.sleep(100);
			assertEquals(30, (int) edt(() -> fen.mWD_TABLE.getNbElement()));
			assertEquals("N00 N01", edt(() -> fen.mWD_TABLE.getTable().getValueAt(0, 0) + " " + fen.mWD_TABLE.getTable().getValueAt(1, 0)));
		}
		finally
		{
			edt(() -> {
				fen.mWD_TABLE.setFichierParcouru("COMMANDE");
				fen.mWD_TABLE.setRubriqueParcourue("LIBELLE");
				fen.mWD_TABLE.mWD_Libelle.setLiaisonFichier("COMMANDE", "LIBELLE");
				fen.mWD_TABLE.remplir();
				return null;
			});
			ProjetHF.arreter();
		}
	}

	/** In multiselection, the user extends the selection with shift, then brings it back: the selection shrinks. */
	@Test
	public void tableFichierSelectionEtenduePuisReduite() throws Exception
	{
		final javax.swing.ListSelectionModel sm = fen.mWD_TABLE.getTable().getSelectionModel();
		assertEquals("[0, 1]", edt(() -> {
			fen.mWD_TABLE.setModeSelection(2);
			try
			{
				sm.setSelectionInterval(0, 0);
				sm.setLeadSelectionIndex(2);
				sm.setLeadSelectionIndex(1);
				sm.addSelectionInterval(0, 1); // ctrl+shift-click on the selected rows: none stored twice
				return java.util.Arrays.toString(WDTableFichier.getSelectionLignes(fen.mWD_TABLE));
			}
			finally
			{
				sm.removeSelectionInterval(0, 2);
				fen.mWD_TABLE.setModeSelection(1);
			}
		}));
	}

	/** Ctrl+shift-click upwards in the file table: the interval comes with its bounds downwards. */
	@Test(timeout = 60000)
	public void tableFichierPlageVersLeHaut() throws Exception
	{
		final javax.swing.ListSelectionModel sm = fen.mWD_TABLE.getTable().getSelectionModel();
		assertEquals("[0, 1, 2] [0]", edt(() -> {
			fen.mWD_TABLE.setModeSelection(2);
			try
			{
				sm.setSelectionInterval(2, 2);
				sm.addSelectionInterval(2, 0);
				final String ajoutee = java.util.Arrays.toString(WDTableFichier.getSelectionLignes(fen.mWD_TABLE));
				sm.removeSelectionInterval(2, 1);
				return ajoutee + " " + java.util.Arrays.toString(WDTableFichier.getSelectionLignes(fen.mWD_TABLE));
			}
			finally
			{
				sm.removeSelectionInterval(0, 2);
				fen.mWD_TABLE.setModeSelection(1);
			}
		}));
	}

	/** In multiselection, the user takes back a range of the file list that starts or ends on an unselected row. */
	@Test(timeout = 60000)
	public void listeFichierPlageRetireeEnPartieSelectionnee() throws Exception
	{
		final javax.swing.ListSelectionModel sm = fen.mWD_LISTE.list.getSelectionModel();
		assertEquals(1, (int) edt(() -> {
			fen.mWD_LISTE.setModeSelection(2);
			try
			{
				sm.setSelectionInterval(0, 0);
				sm.addSelectionInterval(2, 2);
				sm.addSelectionInterval(4, 4);
				sm.removeSelectionInterval(3, 1); // ctrl+shift-click upwards from an unselected anchor
				sm.removeSelectionInterval(4, 5);
				return fen.mWD_LISTE.getNbElementSelectionne();
			}
			finally
			{
				fen.mWD_LISTE.supprimerSelection();
				fen.mWD_LISTE.setModeSelection(1);
			}
		}));
	}

	/** In multiselection, ctrl+shift-click over selected rows of the file list, downwards then upwards, then a row not shown selected twice: each row is counted once. */
	@Test(timeout = 60000)
	public void listeFichierPlageAjouteeSurLaSelection() throws Exception
	{
		final javax.swing.ListSelectionModel sm = fen.mWD_LISTE.list.getSelectionModel();
		assertEquals("2 5", edt(() -> {
			fen.mWD_LISTE.setModeSelection(2);
			try
			{
				fen.mWD_LISTE.scroller.getVerticalScrollBar().setValue(0);
				sm.setSelectionInterval(0, 0);
				sm.addSelectionInterval(0, 1);
				final int ajoutes = fen.mWD_LISTE.getNbElementSelectionne();
				sm.addSelectionInterval(3, 1);
				fen.mWD_LISTE.ajouterSelection(new int[] {100});
				fen.mWD_LISTE.ajouterSelection(new int[] {100}); // ListeSelectPlus twice on a row not shown
				return ajoutes + " " + fen.mWD_LISTE.getNbElementSelectionne();
			}
			finally
			{
				fen.mWD_LISTE.supprimerSelection();
				fen.mWD_LISTE.setModeSelection(1);
			}
		}));
	}

	/** The browsed item is given descending (..RubriqueParcourue = "-NOM") before the browsed file: the file combo and the file list read the file by that item, downwards. */
	@Test(timeout = 60000)
	public void rubriqueDescendanteAvantLeFichier() throws Exception
	{
		assertEquals("-NOM C119 -NOM C119", edt(() -> {
			try
			{
				fen.mWD_COMBO.setFichierParcouru("");
				fen.mWD_COMBO.setRubriqueParcourue("-NOM");
				fen.mWD_COMBO.setFichierParcouru("CLIENT");
				fen.mWD_LISTE.setFichierParcouru("");
				fen.mWD_LISTE.setRubriqueParcourue("-NOM");
				fen.mWD_LISTE.setFichierParcouru("CLIENT");
				return fen.mWD_COMBO.getRubriqueParcourue().getString() + " " + fen.mWD_COMBO.getCombo().getItemAt(0) + " "
					+ fen.mWD_LISTE.getRubriqueParcourue().getString() + " " + (fen.mWD_LISTE.list.getModel().getSize() > 0 ? fen.mWD_LISTE.list.getModel().getElementAt(0) : null);
			}
			catch(fr.pcsoft.wdjava.framework.exception.WDException e)
			{
				fail(e.getMessage());
				return null;
			}
			finally
			{
				fen.mWD_COMBO.setRubriqueParcourue("NOM");
				fen.mWD_COMBO.setFichierParcouru("CLIENT");
				fen.mWD_LISTE.setRubriqueParcourue("NOM");
				fen.mWD_LISTE.setFichierParcouru("CLIENT");
			}
		}));
	}

	/** ListeInfoXY on a point of the file list given in screen coordinates: the row under the point, as with the list's own coordinates. */
	@Test(timeout = 60000)
	public void listeFichierInfoXYEcran() throws Exception
	{
		final int[] rangs = edt(() -> {
			final java.awt.Point p = fen.mWD_LISTE.list.getLocationOnScreen();
			return new int[] {fen.mWD_LISTE.getInfoXY(5, 5, false), fen.mWD_LISTE.getInfoXY(p.x + 5, p.y + 5, true)};
		});
		assertTrue(rangs[0] > 0);
		assertEquals(rangs[0], rangs[1]);
	}

	/** SQLTable fills a table with the rows of a query (then closes it). */
	@Test
	public void sqlTable() throws Exception
	{
		WDAPISQL.sqlConnecte(BaseDeTest.URL, BaseDeTest.UTILISATEUR, BaseDeTest.MOT_DE_PASSE, "wdtest", "JDBC", BaseDeTest.PILOTE);
		try
		{
			WDAPISQL.sqlExec("SELECT NOM FROM CLIENT WHERE NOM < 'C003' ORDER BY NOM", "REQ_TABLE");
			edt(() -> {
				WDAPISQL.sqlTable("REQ_TABLE", fen.mWD_TABLESQL);
				return null;
			});
			assertEquals(3, (int) edt(() -> fen.mWD_TABLESQL.getNbElement()));
			assertEquals("C002", edt(() -> fen.mWD_TABLESQL.getTable().getValueAt(2, 0)));
			assertFalse(WDAPISQL.sqlReqExiste("REQ_TABLE").getBoolean());
		}
		finally
		{
			WDAPISQL.sqlDeconnecte();
		}
	}

	@Test
	public void listeEtComboFichier() throws Exception
	{
		assertEquals(NB_CLIENTS, (int) edt(() -> fen.mWD_LISTE.getNbElement()));
		assertEquals(NB_CLIENTS, (int) edt(() -> fen.mWD_COMBO.getNbElement()));
		// the memorised value follows the selection, also past the first page read
		edt(() -> {
			fen.mWD_LISTE.setValeur(1); // ListeSelectPlus-like: the 1st row
			return null;
		});
		assertEquals("120", edt(() -> fen.mWD_LISTE.getValeur().getString()));
		edt(() -> {
			fen.mWD_LISTE.setValeur(115); // beyond the rows read first
			return null;
		});
		assertEquals("6", edt(() -> fen.mWD_LISTE.getValeur().getString()));
		// and the selection follows the memorised value given (LISTE = value)
		edt(() -> {
			fen.mWD_LISTE.setValeur(new WDEntier(60));
			return null;
		});
		assertEquals("C060", edt(() -> fen.mWD_LISTE.getValeurAffichee().getString()));
		edt(() -> {
			fen.mWD_LISTE.setValeur(new WDEntier(3)); // a row near the end (the saved positions must not follow later reads)
			return null;
		});
		assertEquals("C117", edt(() -> fen.mWD_LISTE.getValeurAffichee().getString()));
		edt(() -> {
			fen.mWD_COMBO.scroller.getVerticalScrollBar().setValue(50 * fen.mWD_COMBO.hauteurLigne); // the user scrolls down
			fen.mWD_COMBO.setValeur(2); // then the page of the 2nd row is read again
			return null;
		});
		assertEquals("119", edt(() -> fen.mWD_COMBO.getValeur().getString()));
		assertEquals("C001", edt(() -> fen.mWD_COMBO.get(2).toString()));
		edt(() -> {
			fen.mWD_COMBO.setValeur(new WDEntier(60));
			return null;
		});
		assertEquals("60", edt(() -> fen.mWD_COMBO.getValeur().getString()));
		// ListeAffiche(COMBO, taCourantSélection) reads the page again and keeps the selected row, or no row
		assertEquals("C060|60 |-1", edt(() -> {
			WDAPIListe.listeAffiche(fen.mWD_COMBO, new WDChaine("taCourantSélection"));
			final String avecSelection = fen.mWD_COMBO.getCombo().getSelectedItem() + "|" + fen.mWD_COMBO.getValeur().getString();
			fen.mWD_COMBO.setValeur(0);
			WDAPIListe.listeAffiche(fen.mWD_COMBO, new WDChaine("taCourantSélection"));
			return avecSelection + " " + fen.mWD_COMBO.getCombo().getSelectedItem() + "|" + fen.mWD_COMBO.getValeur().getString();
		}));
	}
}
