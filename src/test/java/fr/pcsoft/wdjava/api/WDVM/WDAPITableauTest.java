/*
 * Tests the WDAPITableau functions on arrays built the way generated code builds them, with the
 * dimension count, sizes and a type code passed to the constructor. Contents are checked through
 * contenu, which joins elements 1 to tableauOccurrence with commas, because indexes start at 1.
 * Sorts are tried by column, by member and by a comparison procedure found by name. For the
 * procedure sort the test adds this class to the project's procedure collections for a while and
 * restores them afterwards. The error tests compare the exact French WDException messages.
 */
package fr.pcsoft.wdjava.api.WDVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDTableauDynamique;
import fr.pcsoft.wdjava.framework.WDTableauFixe;
import fr.pcsoft.wdjava.framework.WDTableauSimple;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.poo.WDClasse;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Tableau* functions on dynamic and fixed arrays, as generated code declares them
 * (<code>new WDTableauDynamique(1, new int[] {0}, 0, 19)</code> = dynamic array of chaînes).
 */
public class WDAPITableauTest
{
	/** A WLangage class as generated code writes it (members mWD_*). */
	public static class GWDCPersonne extends WDClasse
	{
		/**
		 * The public mWD_ fields are what the member sort and search find under the names Nom and
		 * Age.
		 */
		public WDObjet mWD_Nom = new WDChaine();
		public WDObjet mWD_Age = new WDEntier();
	}

	/** WLangage comparison procedure of the callback sort: the longest string first. */
	public static WDObjet fWD_plusLongueDAbord(WDObjet a, WDObjet b)
	{
		// Negative when a is longer, so a comes first: for "abc" against "as", 2 - 3 = -1.
		return new WDEntier(b.getString().length() - a.getString().length());
	}

	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
	}

	static String contenu(WDTableauSimple t)
	{
		final StringBuilder sb = new StringBuilder();
		// The bound is read again on each pass, and a comma follows every element but the last, as
		// in "a,b".
		for(int i = 1; i <= WDAPITableau.tableauOccurrence(t).getInt(); i++)
			sb.append(t.get(i).getString()).append(i < WDAPITableau.tableauOccurrence(t).getInt() ? "," : "");
		return sb.toString();
	}

	@Test
	public void tableauDynamique()
	{
		final WDTableauDynamique t = new WDTableauDynamique(1, new int[] { 0 }, 0, 19);
		WDAPITableau.tableauAjoute(t, new WDChaine("poire"));
		WDAPITableau.tableauAjoute(t, new WDChaine("abricot"));
		// tableauAjoute returns the index of the new element, 3 for the third.
		assertEquals(3, WDAPITableau.tableauAjoute(t, new WDChaine("melon")).getInt());
		// Inserting at 2 moves abricot and melon down one place.
		WDAPITableau.tableauInsere(t, 2, new WDChaine("kiwi"));
		assertEquals("poire,kiwi,abricot,melon", contenu(t));
		// Without options the sort is ascending alphabetical order.
		WDAPITableau.tableauTrie(t);
		assertEquals("abricot,kiwi,melon,poire", contenu(t));
		// Search 1 finds melon at index 3, and a missing value gives -1.
		assertEquals(3, WDAPITableau.tableauCherche(t, 1, new WDObjet[] { new WDChaine("melon") }).getInt());
		assertEquals(-1, WDAPITableau.tableauCherche(t, 2, new WDObjet[] { new WDChaine("fraise") }).getInt());
		// Info 2 is the element count, 4.
		assertEquals(4, WDAPITableau.tableauInfo(t, 2).getInt());
		// Deleting index 1 removes abricot before the copy, so copie gets three elements.
		WDAPITableau.tableauSupprime(t, 1);
		final WDTableauDynamique copie = new WDTableauDynamique(1, new int[] { 0 }, 0, 19);
		// Emptying t afterwards leaves copie's three elements in place.
		WDAPITableau.tableauCopie(t, copie);
		WDAPITableau.tableauSupprimeTout(t);
		assertEquals(0, WDAPITableau.tableauOccurrence(t).getInt());
		assertEquals("kiwi,melon,poire", contenu(copie));
	}

	@Test
	public void triParColonneMembreEtProcedure()
	{
		// A 3-row, 2-column array: t.get(i).get(j) reaches row i, column j.
		final WDTableauDynamique t = new WDTableauDynamique(2, new int[] { 3, 2 }, 0, 8);
		final int[][] v = { { 3, 1 }, { 1, 2 }, { 2, 0 } };
		for(int i = 1; i <= 3; i++)
			for(int j = 1; j <= 2; j++)
				t.get(i).get(j).setValeur(new WDEntier(v[i - 1][j - 1]));
		// Info 8 gives the columns, 2, and info 9 the rows, 3.
		assertEquals(2, WDAPITableau.tableauInfo(t, 8).getInt());
		assertEquals(3, WDAPITableau.tableauInfo(t, 9).getInt());
		// Option 1 on column 1 sorts ascending and moves whole rows: (3,1),(1,2),(2,0) become
		// (1,2),(2,0),(3,1).
		WDAPITableau.tableauTrie(t, 1, new WDEntier(1));
		assertEquals("1,2,3", t.get(1).get(1).getString() + "," + t.get(2).get(1).getString() + "," + t.get(3).get(1).getString());
		// "-2;1" sorts by column 2 descending, then column 1: column-2 values 2,1,0 order the rows
		// (1,2),(3,1),(2,0), so column 1 reads 1,3,2.
		WDAPITableau.tableauTrie(t, 3, new WDChaine("-2;1"));
		assertEquals("1,3,2", t.get(1).get(1).getString() + "," + t.get(2).get(1).getString() + "," + t.get(3).get(1).getString());
		// Search 2 with one value for each column finds the row equal to (2,0), row 3 after the
		// last sort.
		assertEquals(3, WDAPITableau.tableauCherche(t, 2, new WDObjet[] { new WDEntier(2), new WDEntier(0) }).getInt());
		try
		{
			// Option 4 with a column list must not throw on a plain array, and here it puts column
			// 1 back in ascending order.
			WDAPITableau.tableauTrie(t, 4, new WDChaine("1"));
		}
		catch(WDException e)
		{
			fail(e.getMessage());
		}
		assertEquals("1,2,3", t.get(1).get(1).getString() + "," + t.get(2).get(1).getString() + "," + t.get(3).get(1).getString());

		// An array whose elements are GWDCPersonne instances, named by the class name.
		final WDTableauSimple personnes = new WDTableauSimple(1, new int[] { 0 }, 0, 37, GWDCPersonne.class.getName(), false);
		for(String[] p : new String[][] { { "Zoé", "30" }, { "Al", "40" }, { "Bea", "20" } })
		{
			final GWDCPersonne g = new GWDCPersonne();
			g.mWD_Nom.setValeur(p[0]);
			g.mWD_Age.setValeur(new WDEntier(p[1]));
			WDAPITableau.tableauAjoute(personnes, g);
		}
		// "-Age" sorts by the member Age descending: 40, 30, 20 puts Al first and Bea third.
		WDAPITableau.tableauTrie(personnes, 4, new WDChaine("-Age"));
		assertEquals("Al", ((GWDCPersonne) personnes.get(1)).mWD_Nom.getString());
		// Search 2 takes the member names first, then the values: Bea is at 3.
		assertEquals(3, WDAPITableau.tableauCherche(personnes, 2, new WDObjet[] { new WDChaine("Nom"), new WDChaine("Bea") }).getInt());
		// every member must match, not just one of them
		assertEquals(-1, WDAPITableau.tableauCherche(personnes, 2, new WDObjet[] { new WDChaine("Nom;Age"), new WDChaine("Al"), new WDEntier(20) }).getInt());
		// Bea is 20, so both members match at index 3, while Al is 40, so the search before fails.
		assertEquals(3, WDAPITableau.tableauCherche(personnes, 2, new WDObjet[] { new WDChaine("Nom;Age"), new WDChaine("Bea"), new WDEntier(20) }).getInt());
		// Search 5 with Zoé and 20 gives -1 because Zoé is 30.
		assertEquals(-1, WDAPITableau.tableauCherche(personnes, 5, new WDObjet[] { new WDChaine("Nom;Age"), new WDChaine("Zoé"), new WDEntier(20) }).getInt());

		// the procedure is looked up in the project's procedure collections
		final WDProjet projet = WDAppelContexte.getContexte().getProjetEnCours();
		// The original collections are saved so that finally can put them back and later tests see
		// the project unchanged.
		final String[] collections = projet.getNomCollectionProcedure();
		// With this class added as a collection, "plusLongueDAbord" resolves to
		// fWD_plusLongueDAbord.
		projet.setNomCollectionProcedure(new String[] { collections[0], WDAPITableauTest.class.getName() });
		try
		{
			final WDTableauDynamique mots = new WDTableauDynamique(1, new int[] { 0 }, 0, 19);
			for(String m : new String[] { "as", "abc", "a" })
				WDAPITableau.tableauAjoute(mots, new WDChaine(m));
			// Option 5 sorts with the named procedure: lengths 3, 2, 1 give abc,as,a.
			WDAPITableau.tableauTrie(mots, 5, new WDChaine("plusLongueDAbord"));
			assertEquals("abc,as,a", contenu(mots));
		}
		finally
		{
			projet.setNomCollectionProcedure(collections);
		}
	}

	@Test(timeout = 60000)
	public void occurrenceSansTableau()
	{
		// a variable that holds no array has no element
		assertEquals(0, WDAPITableau.tableauOccurrence(null).getInt());
	}

	@Test
	public void erreursDesTableaux()
	{
		// A fixed array of 3 elements: info 2 gives its size, and adding to it throws.
		final WDTableauFixe fixe = new WDTableauFixe(1, new int[] { 3 }, 0, 8);
		assertEquals(3, WDAPITableau.tableauInfo(fixe, 2).getInt());
		try
		{
			WDAPITableau.tableauAjoute(fixe, new WDEntier(1));
			fail();
		}
		catch(WDException e)
		{
			assertTrue(e.getMessage(), e.getMessage().endsWith("Opération impossible sur un tableau fixe."));
		}
		final WDTableauDynamique t = new WDTableauDynamique(2, new int[] { 2, 2 }, 0, 8);
		try
		{
			// Column 5 on a 2-column array throws instead of doing nothing.
			WDAPITableau.tableauTrie(t, 1, new WDEntier(5));
			fail();
		}
		catch(WDException e)
		{
			assertEquals("Erreur dans la fonction TableauTrie.\nLa colonne 5 n'existe pas (le tableau a 2 colonne(s)).", e.getMessage());
		}
		// a value is not assigned to a dynamic array (only the e-mail arrays take one into their first element)
		try
		{
			new WDTableauDynamique(1, new int[] { 0 }, 0, 19).setValeur(new WDChaine("x"));
			fail();
		}
		catch(WDException e)
		{
			assertTrue(e.getMessage(), e.getMessage().endsWith("Affectation d'une valeur à un tableau impossible."));
		}
		try
		{
			// Inserting at 5 into an empty array throws, and the message gives the dimension, the
			// size and the index asked for.
			WDAPITableau.tableauInsere(new WDTableauDynamique(1, new int[] { 0 }, 0, 8), 5, new WDEntier(1));
			fail();
		}
		catch(WDException e)
		{
			assertEquals("Erreur dans la fonction TableauInsère.\nIndice invalide dans la dimension 1 : le tableau a 0 élément(s), indice demandé : 5.", e.getMessage());
		}
	}
}
