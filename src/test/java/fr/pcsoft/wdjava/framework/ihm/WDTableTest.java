/*
 * Tests memory tables as generated code and their users drive them. FenTable has a persistent,
 * sortable table with the text columns Nom and Ville, whose selection code counts selections and
 * records the Ville of the row. FenColonnes has a table with combo, image, multi-line, date-masked
 * and numeric-masked columns. One FenTable is opened in ouvrir and kept in the statics fen, t and
 * j. Before each test that uses it, remplir rebuilds the same three rows. The helpers lignes,
 * rendu and item read back what Swing shows, and WL errors reach the tests as AssertionErrors.
 */
package fr.pcsoft.wdjava.framework.ihm;

import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.clic;
import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.edt;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIListe;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPITable;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.ihm.table.TableCell;
import fr.pcsoft.wdjava.framework.ihm.table.TextFieldCellRenderer;

/**
 * The memory table, built and driven as generated code and its user drive it.
 */
public class WDTableTest
{
	/** A window with a table of two text columns, declared as the generated windows declare theirs. */
	static class FenTable extends WDFenetre
	{
		GWDTABLE mWD_TABLE;
		int selections = 0;
		/**
		 * Set by selectionLigne to the Ville of the row the user selected; the click test expects
		 * "Lille".
		 */
		String corps = null;

		static class GWDTABLE extends WDTable
		{
			GWDNom mWD_Nom;
			/**
			 * A non-static inner class, so that it can reach the window through
			 * GWDTABLE.this.fenetre.
			 */
			class GWDNom extends WDColonneTexteSimple
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(GWDTABLE.this.fenetre.getWDFenetreThis());
					setNom("Nom");
					setLargeurInitiale(120);
					setTitre("Nom");
					setVisibleInitial(true);
					// Sortable and searchable: clicking the title sorts the rows, and the title's
					// search icon opens the search zone used in
					// clicSurTitreTrieEtZoneDeRechercheSelectionne.
					setTriable(true);
					setAvecRecherche(true);
					activerEcoute();
				}
			}
			GWDVille mWD_Ville;
			class GWDVille extends WDColonneTexteSimple
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(GWDTABLE.this.fenetre.getWDFenetreThis());
					setNom("Ville");
					setLargeurInitiale(150);
					setTitre("Ville");
					setVisibleInitial(true);
					setTriable(true);
					setAvecRecherche(true);
					activerEcoute();
				}
			}
			@Override
			public void initialiserSousObjets()
			{
				// Both columns are added to the table first and only then initialised. The column
				// objects themselves are created in the GWDTABLE constructor.
				ajouterColonne("Nom", mWD_Nom);
				ajouterColonne("Ville", mWD_Ville);
				mWD_Nom.initialiserObjet();
				mWD_Ville.initialiserObjet();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(fenetre.getWDFenetreThis());
				setNom("TABLE");
				setType(9);
				setEtatInitial(1);
				setXInitial(5);
				setYInitial(5);
				setLargeurInitiale(300);
				setHauteurInitiale(200);
				setVisibleInitial(true);
				setHauteurLigne(18);
				// The mode comes from the FenTable constructor; both windows in this file pass 1.
				setModeSelection(fenetre.modeSelection);
				// Persistence lets largeursDeColonnesGardeesParPersistance find the column widths,
				// order and visibility again after the window is closed and reopened.
				setPersistant(true);
				setMenuContextuelSysteme();
				setCadreTitreColonne(18,17,12632256,-201326592,0,4,4,true);
				setStyleTitreColonne(0,"Tahoma",-11.0,false,false,1);
				activerEcoute();
				// The columns are set up last, after the table's own properties and listener.
				initialiserSousObjets();
			}
			@Override
			public void activerEcoute()
			{
				activerEcouteurSelection();
			}
			@Override
			public void selectionLigne()
			{
				super.selectionLigne();
				fenetre.selections++;
				// mWD_Ville.get(table) reads the Ville value of the table's current row, which is
				// the row just selected.
				fenetre.corps = fenetre.mWD_TABLE.mWD_Ville.get(fenetre.mWD_TABLE).getString();
			}
			private final FenTable fenetre;
			GWDTABLE(FenTable _fth)
			{
				super();
				fenetre = _fth;
				// The columns must exist before initialiserSousObjets runs, so they are built here
				// in the constructor.
				mWD_Nom = new GWDNom();
				mWD_Ville = new GWDVille();
			}
		}
		final int modeSelection;
		final String nom;
		/**
		 * The persistence test opens two windows with the same nom, so the second one finds the
		 * columns saved by the first.
		 */
		FenTable(String nom, int modeSelection)
		{
			this.nom = nom;
			this.modeSelection = modeSelection;
		}
		@Override
		protected void creerChamps()
		{
			mWD_TABLE = new GWDTABLE(this);
		}
		@Override
		public void initialiserObjet()
		{
			setNom(nom);
			setLargeurInitiale(400);
			setHauteurInitiale(300);
			setTitre("Table");
			setPersistant(false);
			mWD_TABLE.initialiserObjet();
			m_conteneur.ajouterFils("TABLE", mWD_TABLE);
		}
	}

	/** A window whose table has a column of each other kind: combo, image, multi-line text. */
	static class FenColonnes extends WDFenetre
	{
		GWDTABLE2 mWD_TABLE2;
		static class GWDTABLE2 extends WDTable
		{
			GWDPays mWD_Pays;
			class GWDPays extends WDColonneCombo
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(GWDTABLE2.this.fenetre.getWDFenetreThis());
					setNom("Pays");
					setLargeurInitiale(100);
					setTitre("Pays");
					setVisibleInitial(true);
				}
			}
			GWDDrapeau mWD_Drapeau;
			class GWDDrapeau extends WDColonneImage
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(GWDTABLE2.this.fenetre.getWDFenetreThis());
					setNom("Drapeau");
					setLargeurInitiale(40);
					setTitre("Drapeau");
					setVisibleInitial(true);
				}
			}
			GWDNote mWD_Note;
			class GWDNote extends WDColonneTexteMultiLigne
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(GWDTABLE2.this.fenetre.getWDFenetreThis());
					setNom("Note");
					setLargeurInitiale(150);
					setTitre("Note");
					setVisibleInitial(true);
				}
			}
			GWDJour mWD_Jour;
			class GWDJour extends WDColonneTexteSimple
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(GWDTABLE2.this.fenetre.getWDFenetreThis());
					setNom("Jour");
					setLargeurInitiale(90);
					setTitre("Jour");
					setVisibleInitial(true);
					setTypeSaisie(2);
					setMasqueSaisie(new WDChaine("JJ/MM/AAAA"));
					setFormatMemorise("AAAAMMJJ");
				}
			}
			GWDMontant mWD_Montant;
			class GWDMontant extends WDColonneTexteSimple
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(GWDTABLE2.this.fenetre.getWDFenetreThis());
					setNom("Montant");
					setLargeurInitiale(80);
					setTitre("Montant");
					setVisibleInitial(true);
					setTypeSaisie(1);
					setMasqueSaisie(new WDChaine("999 999,99"));
				}
			}
			@Override
			public void initialiserSousObjets()
			{
				ajouterColonne("Pays", mWD_Pays);
				ajouterColonne("Drapeau", mWD_Drapeau);
				ajouterColonne("Note", mWD_Note);
				ajouterColonne("Jour", mWD_Jour);
				ajouterColonne("Montant", mWD_Montant);
				mWD_Pays.initialiserObjet();
				mWD_Drapeau.initialiserObjet();
				mWD_Note.initialiserObjet();
				mWD_Jour.initialiserObjet();
				mWD_Montant.initialiserObjet();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(fenetre.getWDFenetreThis());
				setNom("TABLE2");
				setType(9);
				setEtatInitial(0);
				setXInitial(5);
				setYInitial(5);
				setLargeurInitiale(470);
				setHauteurInitiale(200);
				setVisibleInitial(true);
				setHauteurLigne(20);
				setModeSelection(2);
				initialiserSousObjets();
			}
			private final FenColonnes fenetre;
			GWDTABLE2(FenColonnes _fth)
			{
				super();
				fenetre = _fth;
				mWD_Pays = new GWDPays();
				mWD_Drapeau = new GWDDrapeau();
				mWD_Note = new GWDNote();
				mWD_Jour = new GWDJour();
				mWD_Montant = new GWDMontant();
			}
		}
		@Override
		protected void creerChamps()
		{
			mWD_TABLE2 = new GWDTABLE2(this);
		}
		@Override
		public void initialiserObjet()
		{
			setNom("Fen_Colonnes");
			setLargeurInitiale(500);
			setHauteurInitiale(260);
			setTitre("Colonnes");
			mWD_TABLE2.initialiserObjet();
			m_conteneur.ajouterFils("TABLE2", mWD_TABLE2);
		}
	}

	/**
	 * Shared by every test that uses the Fen_Table window: the window, its table and the table's
	 * Swing JTable.
	 */
	static FenTable fen;
	static WDTable t;
	static JTable j;

	@AfterClass
	public static void fermer() throws Exception
	{
		ProjetDeTest.fermerTout();
	}

	@BeforeClass
	public static void ouvrir() throws Exception
	{
		fen = ProjetDeTest.ouvrir("Fen_Table", new FenTable("Fen_Table", 1));
		t = fen.mWD_TABLE;
		j = t.getTable();
	}

	/** Martin/Paris, Durand/Lille, Adam/Brest, built with the table and list functions. */
	static void remplir() throws Exception
	{
		edt(() -> {
			// Trace: Martin/Paris and Durand/Lyon are added; a tab in the listeAjoute text
			// separates the columns, giving Bernard/Nantes; Adam/Brest is inserted at 3 before
			// Bernard; row 2 is replaced with Durand/Lille; row 4, Bernard, is deleted. The result
			// is Martin/Paris, Durand/Lille, Adam/Brest.
			WDAPITable.tableSupprimeTout(t);
			WDAPITable.tableAjouteLigne(t, new String[] {"Martin", "Paris"});
			WDAPITable.tableAjouteLigne(t, new String[] {"Durand", "Lyon"});
			WDAPIListe.listeAjoute(t, "Bernard\tNantes");
			WDAPIListe.listeInsere(t, "Adam\tBrest", 3);
			t.get(2).setValeur(new WDChaine("Durand\tLille"));
			WDAPIListe.listeSupprime(t, 4);
			return null;
		});
	}

	static String lignes()
	{
		StringBuilder sb = new StringBuilder();
		// Reads the 0-based view rows of columns 0 and 1, so the result follows the current sort
		// order.
		for(int i = 0; i < j.getRowCount(); i++)
			sb.append(j.getValueAt(i, 0)).append('/').append(j.getValueAt(i, 1)).append(';');
		return sb.toString();
	}

	@Test
	public void tableRemplieParProgrammeEtLigneChoisieParLUtilisateur() throws Exception
	{
		remplir();
		assertEquals("Martin/Paris;Durand/Lille;Adam/Brest;", lignes());
		assertEquals(3, WDAPIListe.listeOccurrence(t).getInt());
		final int avant = fen.selections;
		edt(() -> {
			t.get(1).setCouleur(255); // TABLE[1]..Couleur = RougeClair
			TableCell cellule = (TableCell) t.get(3).get(2); // TABLE[3][2]
			cellule.setValeur(new WDChaine("Rennes"));
			cellule.setPoliceGras(true);
			java.awt.Rectangle r = j.getCellRect(1, 0, true);
			clic(j, r.x + 5, r.y + 5, false);
			return null;
		});
		assertEquals(1, fen.selections - avant);
		assertEquals("Lille", fen.corps);
		assertEquals(2, WDAPIListe.listeSelect(t).getInt());
		assertEquals("Rennes", edt(() -> t.get(3).get(2).getString()));
		assertEquals(java.awt.Color.RED, rendu(0, 1).getForeground());
		assertTrue(rendu(2, 1).getFont().isBold());
		assertFalse(rendu(2, 0).getFont().isBold());
	}

	/** The text field the cell is drawn with. */
	static java.awt.Component rendu(int ligne, int colonne) throws Exception
	{
		return edt(() -> {
			// Several cells share one renderer, so it is prepared for this cell first and its
			// field then shows that cell's colour and font.
			j.prepareRenderer(j.getCellRenderer(ligne, colonne), ligne, colonne);
			return ((TextFieldCellRenderer) j.getCellRenderer(ligne, colonne)).getChamp().getCompPrincipal();
		});
	}

	@Test
	public void clicSurTitreTrieEtZoneDeRechercheSelectionne() throws Exception
	{
		remplir();
		final JTableHeader h = j.getTableHeader();
		edt(() -> {
			java.awt.Rectangle r = h.getHeaderRect(0);
			// The first click on the Nom title sorts the rows as Adam, Durand, Martin; the second
			// click gives Martin, Durand, Adam.
			clic(h, r.x + r.width / 2, r.y + r.height / 2, false);
			return null;
		});
		assertEquals("Adam/Brest;Durand/Lille;Martin/Paris;", lignes());
		edt(() -> {
			java.awt.Rectangle r = h.getHeaderRect(0);
			clic(h, r.x + r.width / 2, r.y + r.height / 2, false);
			return null;
		});
		assertEquals("Martin/Paris;Durand/Lille;Adam/Brest;", lignes());
		// the search icon of the Ville title opens the search zone; the user types and validates
		final javax.swing.JTextField zone = edt(() -> {
			h.paintImmediately(h.getBounds());
			java.awt.Rectangle r = h.getHeaderRect(1);
			java.awt.Component icone = t.getColonne(1, true).headerComponent.getComponent(2);
			clic(h, r.x + icone.getX() + icone.getWidth() / 2, r.y + icone.getY() + icone.getHeight() / 2, false);
			// The search zone is the visible text field found among the table panel's components;
			// null means the zone was not shown.
			for(java.awt.Component c : t.panneau.getComponents())
				if(c instanceof javax.swing.JTextField && c.isVisible())
					return (javax.swing.JTextField) c;
			return null;
		});
		assertNotNull("search zone shown", zone);
		edt(() -> {
			ProjetDeTest.taper(zone, "li");
			zone.postActionEvent();
			return null;
		});
		assertEquals(2, WDAPIListe.listeSelect(t).getInt());
		assertFalse(zone.isVisible());
	}

	@Test
	public void menuContextuelCopieEtMasqueUneColonne() throws Exception
	{
		remplir();
		final TableContextMenu menu = edt(() -> {
			t.setValeur(2);
			java.awt.Rectangle r = j.getCellRect(1, 1, true);
			clic(j, r.x + 3, r.y + 3, true);
			return WDTable.getMenuContextuel(t);
		});
		assertTrue(menu.isVisible());
		final java.awt.datatransfer.Clipboard pp = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
		edt(() -> {
			assertEquals("Copier \"Lille\"", item(menu, "Copier \"").getText());
			item(menu, "Copier la ligne").doClick();
			return null;
		});
		assertEquals("Durand\tLille", pp.getData(java.awt.datatransfer.DataFlavor.stringFlavor));
		edt(() -> {
			javax.swing.JMenu colonnes = (javax.swing.JMenu) item(menu, "Colonnes");
			((javax.swing.JMenuItem) colonnes.getMenuComponent(1)).doClick(); // Ville
			return null;
		});
		assertFalse(t.getColonne(1, true).getVisible().getBoolean());
		assertEquals(0, j.getColumnModel().getColumn(1).getWidth());
		edt(() -> {
			item(menu, "Copier toutes").doClick();
			return null;
		});
		assertEquals("Martin\nDurand\nAdam", pp.getData(java.awt.datatransfer.DataFlavor.stringFlavor));
		edt(() -> {
			// Puts the shared table back, with the menu hidden and Ville visible, for the other
			// tests.
			menu.setVisible(false);
			t.getColonne(1, true).setVisible(true);
			return null;
		});
	}

	/** A simple context menu shown without a mouse event opens under the table. */
	@Test
	public void menuContextuelSimpleSansEvenementSousLaTable() throws Exception
	{
		final TableContextMenu menu = edt(() -> {
			TableContextMenu m = new TableContextMenu(t, true);
			m.afficherMenuContextuel(null);
			return m;
		});
		assertTrue(edt(() -> menu.isVisible()));
		edt(() -> {
			menu.setVisible(false);
			return null;
		});
	}

	/** A right-click that the scroll pane under the table delivers offers the cell under the mouse. */
	@Test(timeout = 60000)
	public void menuContextuelDuComposantSousLaTable() throws Exception
	{
		remplir();
		assertEquals("Copier \"Brest\" true", edt(() -> {
			TableContextMenu menu = WDTable.getMenuContextuel(t);
			java.awt.Rectangle r = j.getCellRect(2, 1, true);
			// The point is converted into the scroller's coordinates and the event comes from the
			// scroller. The menu must map it back to view row 2, column 1, which holds Brest.
			java.awt.Point p = javax.swing.SwingUtilities.convertPoint(j, r.x + 3, r.y + 3, t.getScroller());
			menu.afficherMenuContextuel(new java.awt.event.MouseEvent(t.getScroller(), java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, p.x, p.y, 1, true));
			menu.setVisible(false);
			return item(menu, "Copier \"").getText() + " " + item(menu, "Copier \"").isVisible();
		}));
	}

	static javax.swing.JMenuItem item(TableContextMenu menu, String debut)
	{
		for(java.awt.Component c : menu.getComponents())
			if(c instanceof javax.swing.JMenuItem && ((javax.swing.JMenuItem) c).getText().startsWith(debut))
				return (javax.swing.JMenuItem) c;
		// A missing item fails the test with its text rather than returning null.
		throw new AssertionError("no menu item " + debut);
	}

	@Test
	public void colonnesDeChaqueTypeEtMultiselection() throws Exception
	{
		final FenColonnes f = ProjetDeTest.ouvrir("Fen_Colonnes", new FenColonnes());
		final WDTable t2 = f.mWD_TABLE2;
		final java.io.File img = java.io.File.createTempFile("drapeau", ".png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(12, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", img);
		edt(() -> {
			// The combo column gets the choices France and Italie; the value "2" in the first row
			// then shows as Italie.
			WDAPIListe.listeAjoute(f.mWD_TABLE2.mWD_Pays, "France\r\nItalie");
			WDAPITable.tableAjouteLigne(t2, new String[] {"2", img.getPath(), "ligne 1\nligne 2", "20261225"});
			// Rows may give fewer values than there are columns. The fourth value is a stored date
			// shown through the JJ/MM/AAAA mask, and 1234.5 goes to Montant.
			WDAPITable.tableAjouteLigne(t2, new String[] {"1", "", "", "20270314", "1234.5"});
			WDAPITable.tableAjouteLigne(t2, new String[] {"1", "", "", ""});
			WDAPIListe.listeSelectPlus(t2, new int[] {1, 3});
			return null;
		});
		assertEquals("Italie", edt(() -> ((TableCell) t2.get(1).get(1)).getValeurAffichee().getString()));
		assertEquals("ligne 1\nligne 2", edt(() -> t2.get(1).get(3).getString()));
		assertEquals("25/12/2026", edt(() -> ((TableCell) t2.get(1).get(4)).getValeurAffichee().getString()));
		assertNotNull(edt(() -> {
			java.awt.Component c = t2.getTable().prepareRenderer(t2.getTable().getCellRenderer(0, 1), 0, 1);
			return ((fr.pcsoft.wdjava.framework.ihm.table.ImageCellRenderer) c).getImageField().getImageAffichee();
		}));
		assertEquals(2, WDAPIListe.listeSelectOccurrence(t2).getInt());
		assertEquals(3, WDAPIListe.listeSelect(t2, 2).getInt());
		// the user edits the date cell: the value kept is the stored one
		edt(() -> {
			java.awt.Rectangle r = t2.getTable().getCellRect(1, 3, true);
			clic(t2.getTable(), r.x + 5, r.y + 5, false); // selects the row
			clic(t2.getTable(), r.x + 5, r.y + 5, false); // edits the cell
			javax.swing.text.JTextComponent saisie = (javax.swing.text.JTextComponent) ((fr.pcsoft.wdjava.framework.ihm.table.TableCellEditor) t2.getTable().getCellEditor()).getEditorComponent();
			saisie.selectAll();
			ProjetDeTest.taper(saisie, "01022028");
			t2.editerCellule(-1, -1);
			return null;
		});
		assertEquals("20280201", edt(() -> t2.get(2).get(4).getString()));
		// the numeric column shows its values through the mask, and keeps the value the user types
		assertEquals("1 234,50", edt(() -> ((TableCell) t2.get(2).get(5)).getValeurAffichee().getString()));
		edt(() -> {
			// The row is already selected, so a single click edits Montant. The typed 75,25 is
			// stored as 75.25 and still shown as 75,25.
			java.awt.Rectangle r = t2.getTable().getCellRect(1, 4, true);
			clic(t2.getTable(), r.x + 5, r.y + 5, false);
			javax.swing.text.JTextComponent saisie = (javax.swing.text.JTextComponent) ((fr.pcsoft.wdjava.framework.ihm.table.TableCellEditor) t2.getTable().getCellEditor()).getEditorComponent();
			saisie.selectAll();
			ProjetDeTest.taper(saisie, "75,25");
			t2.editerCellule(-1, -1);
			return null;
		});
		assertEquals("75.25", edt(() -> t2.get(2).get(5).getString()));
		assertEquals("75,25", edt(() -> ((TableCell) t2.get(2).get(5)).getValeurAffichee().getString()));
		// JOUR..Modifié is true after the edit, and the program can set it back to false
		assertTrue(f.mWD_TABLE2.mWD_Jour.getModifie().getBoolean());
		edt(() -> {
			f.mWD_TABLE2.mWD_Jour.setModifie(false);
			return null;
		});
		assertFalse(f.mWD_TABLE2.mWD_Jour.getModifie().getBoolean());
	}

	@Test
	public void largeursDeColonnesGardeesParPersistance() throws Exception
	{
		final FenTable f = ProjetDeTest.ouvrir("Fen_Largeurs", new FenTable("Fen_Largeurs", 1));
		edt(() -> {
			// the user drags the right border of the Ville title 72 pixels to the right
			JTableHeader h = f.mWD_TABLE.getTable().getTableHeader();
			java.awt.Rectangle r = h.getHeaderRect(1);
			// x is the last pixel of the Ville title, which is its right border. Dragging it 72
			// pixels turns the 150-pixel width into the 222 expected after reopening.
			int x = r.x + r.width - 1, y = r.y + r.height / 2;
			long w = System.currentTimeMillis();
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_PRESSED, w, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_DRAGGED, w, MouseEvent.BUTTON1_DOWN_MASK, x + 72, y, 1, false, MouseEvent.BUTTON1));
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_RELEASED, w, 0, x + 72, y, 1, false, MouseEvent.BUTTON1));
			// then drags the Ville title before Nom, and the program hides Nom
			x = r.x + 20;
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_PRESSED, w, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_DRAGGED, w, MouseEvent.BUTTON1_DOWN_MASK, x - 110, y, 1, false, MouseEvent.BUTTON1));
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_RELEASED, w, 0, x - 110, y, 1, false, MouseEvent.BUTTON1));
			f.mWD_TABLE.mWD_Nom.setVisible(false);
			return null;
		});
		assertEquals(0, f.mWD_TABLE.mWD_Ville.getIndiceCourant());
		// Closing the window saves the columns of the persistent table, and the window reopened
		// next, with the same nom, restores the width, the order and Nom's hidden state.
		ProjetDeTest.fermer(f); // Ferme saves the columns of the persistent table
		final FenTable g = ProjetDeTest.ouvrir("Fen_Largeurs2", new FenTable("Fen_Largeurs", 1));
		assertEquals(222, g.mWD_TABLE.getColonne(1, true).getLargeur().getInt());
		assertEquals(0, g.mWD_TABLE.mWD_Ville.getIndiceCourant());
		assertFalse(g.mWD_TABLE.mWD_Nom.getVisible().getBoolean());
	}

	@Test
	public void ligneInexistanteEstUneErreurWL() throws Exception
	{
		remplir();
		try
		{
			edt(() -> { WDAPIListe.listeSupprime(t, 9); return null; });
			fail();
		}
		catch(AssertionError e)
		{
			// The message gives the valid range, 1 to 3, and the check that follows shows that the
			// failed delete removed no row.
			assertTrue(e.getMessage(), e.getMessage().contains("Erreur dans la fonction ListeSupprime.\nLigne 9 inexistante dans le champ TABLE (lignes 1 à 3)."));
		}
		assertEquals(3, WDAPIListe.listeOccurrence(t).getInt());
		try
		{
			// The table has two columns, so column 5 of row 2 is reported with the range 1 to 2.
			edt(() -> t.get(2).get(5));
			fail();
		}
		catch(AssertionError e)
		{
			assertTrue(e.getMessage(), e.getMessage().endsWith("Table TABLE, ligne 2 :\nColonne 5 inexistante dans TABLE[2] (colonnes 1 à 2)."));
		}
		try
		{
			// A row's Nom cannot be set; the error says the property is read-only.
			edt(() -> { t.get(2).setNom("L2"); return null; });
			fail();
		}
		catch(AssertionError e)
		{
			assertTrue(e.getMessage(), e.getMessage().endsWith("La propriété ..Nom est en lecture seule."));
		}
	}
}
