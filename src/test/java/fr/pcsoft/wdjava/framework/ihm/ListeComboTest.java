/*
 * Tests a list box and an editable combo box that are filled through the WDAPIListe functions and
 * clicked or typed into by simulated user input. Every test shares one FenListe window, which
 * ouvrir opens before the tests and fermer closes after them. Each test therefore starts by
 * emptying the field it uses. Work on the fields runs inside lambdas passed to ProjetDeTest.edt,
 * which returns the lambda's result. A WL runtime error raised in such a lambda reaches the test
 * as an AssertionError that carries the WL message.
 */
package fr.pcsoft.wdjava.framework.ihm;

import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.edt;
import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIArbre;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDessin;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIListe;
import fr.pcsoft.wdjava.framework.WDChaine;

/**
 * List box and combo box filled by program through the Liste* and Combo* functions.
 */
public class ListeComboTest
{
	/** A window with a list box and an editable combo box, declared as the generated windows declare their fields. */
	static class FenListe extends WDFenetre
	{
		GWDLISTE mWD_LISTE;
		GWDCOMBO mWD_COMBO;
		/**
		 * Counts the calls to the list's selectionLigne override. The window is shared by all
		 * tests, so tests compare the value before and after an action rather than its absolute
		 * value.
		 */
		int selections = 0;

		static class GWDLISTE extends WDListe
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(fenetre.getWDFenetreThis());
				setNom("LISTE");
				setXInitial(5);
				setYInitial(5);
				setLargeurInitiale(150);
				setHauteurInitiale(120);
				setVisibleInitial(true);
				setModeSelection(2);
				// activerEcoute is overridden just below to register only the selection listener,
				// which is what makes a user click reach selectionLigne.
				activerEcoute();
			}
			@Override
			public void activerEcoute()
			{
				activerEcouteurSelection();
			}
			@Override
			public void selectionLigne()
			{
				// The framework's own selection handling runs first, then the counter is
				// incremented once per selection.
				super.selectionLigne();
				fenetre.selections++;
			}
			/**
			 * GWDLISTE is a static nested class with no outer instance, so the window is passed to
			 * the constructor and kept here for setFenetre and for the counter.
			 */
			private final FenListe fenetre;
			GWDLISTE(FenListe _fth)
			{
				super();
				fenetre = _fth;
			}
		}
		static class GWDCOMBO extends WDCombo
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(fenetre.getWDFenetreThis());
				setNom("COMBO");
				setXInitial(170);
				setYInitial(5);
				setLargeurInitiale(150);
				setHauteurInitiale(22);
				setVisibleInitial(true);
				// Editable, sorted and with assisted input: the tests expect Alain to come first
				// after adding Zoé, Alain and Marc, and typing "ma" to complete to Marc.
				setAvecSaisie(true);
				setTriee(true);
				setSaisieAssistee(true);
				activerEcoute();
			}
			private final FenListe fenetre;
			GWDCOMBO(FenListe _fth)
			{
				super();
				fenetre = _fth;
			}
		}
		@Override
		protected void creerChamps()
		{
			// Only builds the field objects; initialiserObjet configures and registers them
			// afterwards, so these fields must exist before it runs.
			mWD_LISTE = new GWDLISTE(this);
			mWD_COMBO = new GWDCOMBO(this);
		}
		@Override
		public void initialiserObjet()
		{
			setNom("Fen_Liste");
			setLargeurInitiale(350);
			setHauteurInitiale(200);
			setTitre("Listes");
			mWD_LISTE.initialiserObjet();
			m_conteneur.ajouterFils("LISTE", mWD_LISTE);
			mWD_COMBO.initialiserObjet();
			m_conteneur.ajouterFils("COMBO", mWD_COMBO);
		}
	}

	static FenListe fen;

	/** The user clicks the line i (from 0) of the list box. */
	static void cliquerLigne(WDListe l, int i) throws Exception
	{
		edt(() -> {
			// i is a 0-based Swing row. The click lands 3 pixels inside the top-left corner of
			// that row's cell, so it hits the intended line.
			java.awt.Rectangle r = l.list.getCellBounds(i, i);
			ProjetDeTest.clic(l.list, r.x + 3, r.y + 3, false);
			return null;
		});
	}

	@AfterClass
	public static void fermer() throws Exception
	{
		ProjetDeTest.fermerTout();
	}

	@BeforeClass
	public static void ouvrir() throws Exception
	{
		fen = ProjetDeTest.ouvrir("Fen_Liste", new FenListe());
	}

	@Test
	public void listeEtComboRempliesParProgramme() throws Exception
	{
		final WDListe l = fen.mWD_LISTE;
		final WDCombo c = fen.mWD_COMBO;
		// Trace: the CRLF splits the first call into Paris and Lyon; Nantes is added with the
		// stored value "44"; inserting Brest at 1 gives Brest, Paris, Lyon, Nantes; modifying 3
		// gives Brest, Paris, Lille, Nantes; deleting 1 leaves Paris, Lille, Nantes.
		edt(() -> {
			WDAPIListe.listeSupprimeTout(l);
			WDAPIListe.listeAjoute(l, "Paris\r\nLyon");
			WDAPIListe.listeAjoute(l, "Nantes" + WDAPIDessin.gLien("44").getString());
			WDAPIListe.listeInsere(l, "Brest", 1);
			WDAPIListe.listeModifie(l, "Lille", 3);
			WDAPIListe.listeSupprime(l, 1);
			return null;
		});
		assertEquals("Paris;Lille;Nantes;", edt(() -> {
			StringBuilder sb = new StringBuilder();
			// WL indices run from 1 to listeOccurrence inclusive, unlike the 0-based Swing rows.
			for(int i = 1; i <= WDAPIListe.listeOccurrence(l).getInt(); i++)
				sb.append(l.get(i).getValeurAffichee().getString()).append(';');
			return sb.toString();
		}));
		assertEquals(2, WDAPIListe.listeCherche(l, "li", false).getInt());
		assertEquals(3, WDAPIListe.listeCherche(l, "nantes").getInt());
		assertEquals(-1, WDAPIListe.listeCherche(l, "li").getInt());
		edt(() -> {
			WDAPIListe.listeSelectPlus(l, new int[] {1, 3});
			return null;
		});
		assertEquals(2, WDAPIListe.listeSelectOccurrence(l).getInt());
		// listeSelect(l, 2) gives the second selected line, which is 3 after selecting 1 and 3.
		assertEquals(3, WDAPIListe.listeSelect(l, 2).getInt());
		// the user clicks Lille: the selection code runs; LISTE = "44" selects the element stored as 44
		final int avant = fen.selections;
		cliquerLigne(l, 1);
		assertEquals(1, fen.selections - avant);
		assertEquals(2, WDAPIListe.listeSelect(l).getInt());
		edt(() -> {
			l.setValeur(new WDChaine("44"));
			return null;
		});
		assertEquals(3, WDAPIListe.listeSelect(l).getInt());
		assertEquals("44", l.getValeur().getString());
		// combo: inserting into the empty combo, then past its last item, adds at the end
		assertEquals("true Bleu;Rouge;", edt(() -> {
			WDAPIListe.listeSupprimeTout(c);
			// The non-short-circuit & makes the second insert run even if the first one returns
			// false.
			final boolean ok = WDAPIListe.listeInsere(c, "Bleu", 1).getBoolean() & WDAPIListe.listeInsere(c, "Rouge", 5).getBoolean();
			return ok + " " + c.get(1).getString() + ";" + c.get(2).getString() + ";";
		}));
		// combo: sorted items, open/close, typing completion
		edt(() -> {
			WDAPIListe.listeSupprimeTout(c);
			WDAPIListe.listeAjoute(c, "Zoé\r\nAlain\r\nMarc");
			WDAPIListe.comboOuvre(c);
			return null;
		});
		assertEquals("Alain", edt(() -> c.get(1).getString()));
		assertTrue(edt(() -> c.getCombo().isPopupVisible()));
		edt(() -> {
			WDAPIListe.comboFerme(c);
			return null;
		});
		assertFalse(edt(() -> c.getCombo().isPopupVisible()));
		assertEquals("Marc", edt(() -> {
			// The combo's editor is cleared before typing so that the completion starts from the
			// typed "ma" only.
			javax.swing.text.JTextComponent saisie = (javax.swing.text.JTextComponent) c.getCombo().getEditor().getEditorComponent();
			saisie.setText("");
			ProjetDeTest.taper(saisie, "ma");
			return saisie.getText();
		}));
		assertEquals("Marc", c.getValeur().getString());
	}

	@Test(timeout = 60000)
	public void comboModifieGardeLaSelection() throws Exception
	{
		final WDCombo c = fen.mWD_COMBO;
		// ListeModifie of the selected item, without and with its position: it stays selected, with its new text
		assertEquals("Alice 1;Zora 3;", edt(() -> {
			WDAPIListe.listeSupprimeTout(c);
			WDAPIListe.listeAjoute(c, "Alain\r\nMarc\r\nZoé");
			c.getCombo().setSelectedIndex(0);
			WDAPIListe.listeModifie(c, "Alice");
			final String r = c.getValeurAffichee().getString() + " " + (c.getCombo().getSelectedIndex() + 1) + ";";
			c.getCombo().setSelectedIndex(2);
			WDAPIListe.listeModifie(c, "Zora", 3);
			return r + c.getValeurAffichee().getString() + " " + (c.getCombo().getSelectedIndex() + 1) + ";";
		}));
	}

	@Test
	public void elementInexistantEstUneErreurWL() throws Exception
	{
		final WDListe l = fen.mWD_LISTE;
		edt(() -> {
			WDAPIListe.listeSupprimeTout(l);
			WDAPIListe.listeAjoute(l, "Paris\r\nLyon");
			return null;
		});
		try
		{
			edt(() -> {
				WDAPIListe.listeModifie(l, "Lille", 9);
				return null;
			});
			fail();
		}
		catch(AssertionError e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("Erreur dans la fonction ListeModifie.\nIndice 9 invalide pour le champ LISTE : il contient 2 élément(s)."));
		}
		assertEquals("Lyon", edt(() -> l.get(2).getString()));
		// after the error the user's click on Lyon still runs the selection code; so after the other index errors
		final int avant = fen.selections;
		cliquerLigne(l, 1);
		assertEquals(1, fen.selections - avant);
		for(java.util.concurrent.Callable<Object> erreur : java.util.Arrays.<java.util.concurrent.Callable<Object>>asList(
				() -> { WDAPIListe.listeSupprime(l, 9); return null; },
				() -> { WDAPIListe.listePosition(l, 9); return null; },
				() -> { WDAPIListe.listeSelectPlus(l, new int[] {9}); return null; },
				() -> { WDAPIListe.listeSelectMoins(l, new int[] {9}); return null; }))
		{
			try
			{
				edt(erreur);
				fail();
			}
			catch(AssertionError e)
			{
				assertTrue(e.getMessage(), e.getMessage().contains("Indice 9 invalide pour le champ LISTE"));
			}
			assertFalse(l.estSelectionneParProgrammation());
		}
		// an Arbre* function on the list box, a combo element out of range
		try
		{
			edt(() -> WDAPIArbre.arbreAjoute(l, "Europe"));
			fail();
		}
		catch(AssertionError e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("Erreur dans la fonction ArbreAjoute.\nParamètre invalide.\n") && e.getMessage().endsWith("le type Arbre est attendu."));
		}
		final WDCombo c = fen.mWD_COMBO;
		try
		{
			edt(() -> {
				WDAPIListe.listeSupprimeTout(c);
				WDAPIListe.listeAjoute(c, "Rouge");
				// The combo holds only Rouge, so element 9 is reported against the range 1 to 1.
				return c.get(9);
			});
			fail();
		}
		catch(AssertionError e)
		{
			assertTrue(e.getMessage(), e.getMessage().endsWith("Elément 9 inexistant dans le champ COMBO (éléments 1 à 1)."));
		}
	}
}
