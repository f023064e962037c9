/*
 * Checks WLangage values directly, as generated code uses them. It covers operators and
 * conversions between types, substring extraction and replacement, a date-time changed then joined
 * to a string, the cursor of a navigable list, and null then real assignment to a class instance.
 * It also checks the exact messages of failing operations. Each test compares string forms or
 * ints, and the project context is set up once before all tests.
 */
package fr.pcsoft.wdjava.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.poo.WDClasse;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * WLangage values as generated code uses them: conversions and operators between the types, substrings,
 * and the error of an unassigned variable.
 */
public class ValeursTest
{
	/** A WLangage class as generated code writes it. */
	public static class GWDCContact extends WDClasse
	{
		public WDObjet mWD_Nom = new WDChaine();
	}

	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
	}

	@Test
	public void calculsEtConversionsEntreTypes()
	{
		// Entier plus réel gives a réel, 7.5.
		assertEquals("7.5", new WDEntier(5).opPlus(new WDReel(2.5)).getString());
		// The number at the start of the string is read: "12abc" gives 12.
		assertEquals(12, new WDChaine("12abc").getInt());
		assertEquals("0.75", new WDMonetaire("1.50").opDiv(new WDEntier(2)).getString());
		// Entier8 keeps a product beyond the 32-bit range, 10000000000.
		assertEquals("10000000000", new WDEntier8(5000000000L).opMult(new WDEntier(2)).getString());
		// A string plus a number joins them as text, "ab3".
		assertEquals("ab3", new WDChaine("ab").opPlus(new WDEntier(3)).getString());
		assertEquals("1", new WDBooleen(true).getString());
		assertEquals("20240131", new WDDateHeure("20240131120000000").getPartieDate().getString());
		// The heure "12345600" as an int is hundredths of a second: 12 h 34 min 56 s = 45296 s,
		// times 100 gives 4529600.
		assertEquals(4529600, new WDHeure("12345600").getInt());
	}

	@Test
	public void reglesDesOperateurs()
	{
		// 0.1 + 0.2 prints as 0.3, not as its binary form 0.30000000000000004.
		assertEquals("0.3", new WDReel(0.1 + 0.2).getString());
		// Dividing two entiers gives a real result: 7 / 2 = 3.5.
		assertEquals("3.5", new WDEntier(7).opDiv(new WDEntier(2)).getString());
		// A string and an entier compare by value.
		assertTrue(new WDChaine("12").opEgal(new WDEntier(12)));
		// a monétaire and a réel compare with the same tolerance for = and <>
		assertTrue(new WDMonetaire("0.3").opEgal(new WDReel(0.1 + 0.2)));
		assertFalse(new WDMonetaire("0.3").opDiff(new WDReel(0.1 + 0.2)));
		// booléen * monétaire multiplies by the booléen, not the operand by itself
		assertEquals("2.5", new WDBooleen(true).opMult(new WDMonetaire("2.5")).getString());
		assertEquals("0", new WDBooleen(false).opMult(new WDMonetaire("2.5")).getString());
		// a mémo binaire built from a string keeps it
		assertTrue(new WDMemoBinaire("abc").opEgal(new WDChaine("abc")));
	}

	@Test(timeout = 60000)
	public void monetaireLuDansUneChaine()
	{
		// the amount written, not the nearest réel
		assertEquals(0, new BigDecimal("0.1").compareTo(new WDChaine("0.1").getMonetaire()));
		assertEquals(0, new BigDecimal("19.99").compareTo(new WDChaine("19.99").getMonetaire()));
	}

	@Test
	public void extractionEtRemplacementDeSousChaine()
	{
		final WDChaine ch = new WDChaine("abcdef");
		assertEquals("c", ch.extraireChaine(3).getString());
		// extraireSousChaine(2, 4) takes positions 2 to 4, "bcd", while extrairePartieChaine(2, 4)
		// takes 4 characters from position 2, "bcde".
		assertEquals("bcd", ch.extraireSousChaine(2, 4).getString());
		assertEquals("bcde", ch.extrairePartieChaine(2, 4).getString());
		assertEquals("ab", ch.extraireDebutChaine(2).getString());
		// From position 2 to the end gives "bcdef".
		assertEquals("bcdef", ch.extraireFinChaine(2).getString());
		// With a third argument, positions 2 to 3 ("bc") are replaced in place by "XY".
		ch.extraireSousChaine(2, 3, "XY");
		assertEquals("aXYdef", ch.getString());
	}

	@Test
	public void dateHeureModifieePuisConcatenee()
	{
		final WDDateHeure dh = new WDDateHeure("20240131120000000");
		// setHeure(15) changes only the hour, and the date and minutes stay.
		dh.setHeure(15);
		// The concatenation uses the 17-digit form of the date-time.
		assertEquals("20240131150000000 h", dh.opPlus(new WDChaine(" h")).getString());
	}

	@Test
	public void listeNavigableVideePuisRemplie()
	{
		final WDListeNavigable liste = new WDListeNavigable();
		for(int i = 1; i <= 5; i++)
			liste.ajouter(new WDEntier(i), new WDChaine("v" + i));
		liste.lireA(5);
		liste.vider();
		liste.ajouter(new WDEntier(1), new WDChaine("a"));
		liste.ajouter(new WDEntier(2), new WDChaine("b"));
		// After emptying and refilling, the cursor is on the first item: there is no previous one,
		// and next is "b".
		assertEquals("", liste.precedent().getString());
		assertEquals("b", liste.suivant().getString());
		// deleting items before the cursor keeps it on its item
		liste.ajouter(new WDEntier(3), new WDChaine("c"));
		assertEquals("c", liste.suivant().getString());
		// With the cursor on c, removing index 1 twice drops a, then b, which leaves c alone at
		// rank 1.
		liste.supprimer(1);
		liste.supprimer(1);
		assertEquals(1, liste.getRang());
		assertEquals("", liste.precedent().getString());
	}

	@Test
	public void objetNullPuisAffecte()
	{
		try
		{
			final GWDCContact c = new GWDCContact();
			// Assigning NULL makes the instance null, and assigning another instance then makes
			// c's Nom read "Dupont".
			c.setValeur(WDObjet.NULL);
			assertTrue(c.isNull());
			final GWDCContact autre = new GWDCContact();
			autre.mWD_Nom.setValeur("Dupont");
			c.setValeur(autre);
			assertFalse(c.isNull());
			assertEquals("Dupont", c.mWD_Nom.getString());
		}
		catch(WDException e)
		{
			fail(e.getMessage());
		}
	}

	@Test
	public void erreursDeValeur()
	{
		try
		{
			// Reading a WDVoid named x throws with a message that names the variable.
			new WDVoid("x").getString();
			fail();
		}
		catch(WDException e)
		{
			assertEquals("La variable x n'est pas initialisée.", e.getMessage());
		}
		try
		{
			// Dividing an entier by zero throws.
			new WDEntier(1).opDiv(new WDEntier(0));
			fail();
		}
		catch(WDException e)
		{
			assertEquals("Division par 0.", e.getMessage());
		}
		// the forbidden operator is named
		try
		{
			new WDChaine("x").opDiv(new WDBooleen(true));
			fail();
		}
		catch(WDException e)
		{
			assertEquals("Opérateur / interdit entre Chaîne et Booléen.", e.getMessage());
		}
		try
		{
			new WDEntier(1).opSupEgal(new WDDateHeure("20240131120000000"));
			fail();
		}
		catch(WDException e)
		{
			assertEquals("Opérateur >= interdit entre Entier et DateHeure.", e.getMessage());
		}
	}
}
