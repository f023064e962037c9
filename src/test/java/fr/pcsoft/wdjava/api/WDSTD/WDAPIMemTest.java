/*
 * Checks the Mem* functions on zones kept by the context. memAjoute stores key/value pairs,
 * memPremier and memSuivant move a cursor whose key memValCle reads, and memRecherche sets the
 * flag that memTrouve reports. Named zones take their name as the first argument. The zones
 * outlive each test.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * Mem* functions on the memory zones the context keeps (the default zone and named zones).
 */
public class WDAPIMemTest
{
	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
	}

	@Test
	public void zoneParDefaut()
	{
		// The default zone is emptied first, since earlier calls may have left entries in it.
		WDAPIMem.memSupprimeTout();
		WDAPIMem.memAjoute(new WDChaine("b"), new WDEntier(2));
		WDAPIMem.memAjoute(new WDChaine("a"), new WDChaine("un"));
		assertEquals(2, WDAPIMem.memOccurrence().getInt());
		// MemRécupère gives back the stored value, whatever its type
		assertEquals("un", WDAPIMem.memRecupere(2).getString());
		// memPremier returns the first value and moves the cursor there; the order is insertion,
		// not key order.
		assertEquals("2", WDAPIMem.memPremier().getString());
		assertEquals("b", WDAPIMem.memValCle().getString());
		assertEquals("un", WDAPIMem.memSuivant().getString());
		WDAPIMem.memSuivant();
		// Moving past the last element sets memEnDehors.
		assertTrue(WDAPIMem.memEnDehors().getBoolean());
	}

	@Test
	public void zoneNommeeTrieeEtRecherche()
	{
		WDAPIMem.memCree("Villes");
		WDAPIMem.memAjoute("Villes", new WDEntier(75), new WDChaine("Paris"));
		WDAPIMem.memAjoute("Villes", new WDEntier(13), new WDChaine("Marseille"));
		// Sorting by key puts 13 before 75.
		WDAPIMem.memTrie("Villes");
		WDAPIMem.memPremier("Villes");
		assertEquals(13, WDAPIMem.memValCle("Villes").getInt());
		assertEquals("Paris", WDAPIMem.memRecherche("Villes", new WDEntier(75), true).getString());
		assertTrue(WDAPIMem.memTrouve("Villes").getBoolean());
		// Key 69 is absent, so memTrouve becomes false.
		WDAPIMem.memRecherche("Villes", new WDEntier(69), true);
		assertFalse(WDAPIMem.memTrouve("Villes").getBoolean());
		// Clearing a named zone removes the zone itself, so later calls on it throw.
		WDAPIMem.memSupprimeTout("Villes");
		try
		{
			WDAPIMem.memOccurrence("Villes");
			fail();
		}
		catch(WDException e)
		{
			assertEquals("Erreur dans la fonction MemOccurrence.\nLa zone mémoire n'existe pas.", e.getMessage());
		}
	}
}
