/*
 * Checks string comparison and formatting, min/max across mixed numeric types, number masks and
 * maths functions by comparing each runtime call's result with an expected value. The project
 * context is built once for the class before any test runs. Two tests also check the exception
 * message raised for an invalid mask and for an undefined cotangent.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDMAT.WDAPIMath;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDMonetaire;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * String and number functions: ChaîneCompare and the other WDAPIChaine functions the runtime calls, Min/Max,
 * NumériqueVersChaîne (NumberFormatter) and the maths functions.
 */
public class ChaineEtNombreTest
{
	@BeforeClass
	public static void projet() throws Exception
	{
		// Runs once for the whole class, before the first test.
		ProjetLance.contexte();
	}

	@Test
	public void fonctionsChaineEtNombre()
	{
		// Flexible equality ignores the outer spaces, accents and case, so " Été " matches "ete".
		assertTrue(new WDChaine(" Été ").opEgalSouple(new WDChaine("ete")));
		assertEquals("ab***", WDAPIChaine.complete(new WDChaine("ab"), 5, "*").getString());
		// %1 and %2 take the array entries in order, and %% gives a literal %.
		assertEquals("x et y %", WDAPIChaine.chaineConstruit(new WDChaine("%1 et %2 %%"), new String[] { "x", "y" }).getString());
		assertEquals("a-b-c", WDAPIChaine.remplace(new WDChaine("a b c"), new WDChaine(" "), new WDChaine("-")).getString());
		// An integer, a real and a currency value are mixed, so min and max must compare across
		// types: the minimum is the real 1.5 and the maximum is the integer 3.
		final WDObjet[] valeurs = { new WDEntier(3), new WDReel(1.5), new WDMonetaire("2") };
		assertEquals("1.5", WDAPINum.min(valeurs).getString());
		assertEquals("3", WDAPINum.max(valeurs).getString());
		// Width 6 with two decimals: "3.14" is 4 characters, so two leading spaces are added.
		assertEquals("  3.14", WDAPINum.numeriqueVersChaine(new WDReel(3.14159), "6.2f").getString());
		// The angle is in degrees: cos 60° = 0.5.
		assertEquals("0.5", WDAPIMath.cosinus(new WDEntier(60)).getString());
	}

	@Test
	public void comparaisonAvecOptions()
	{
		// With no options, 'a' (97) compares above 'B' (66), giving 1.
		assertEquals(1, WDAPIChaine.chaineCompare(new WDChaine("a"), new WDChaine("B"), 0).getInt());
		assertEquals(0, WDAPIChaine.chaineCompare(new WDChaine("a"), new WDChaine("A"), WDAPIChaine.SANS_CASSE).getInt());
		// In lexicographic order "a" comes before "B", giving -1.
		assertEquals(-1, WDAPIChaine.chaineCompare(new WDChaine("a"), new WDChaine("B"), WDAPIChaine.ORDRE_LEXICOGRAPHIQUE).getInt());
		// The flags are OR'd together: outer spaces are trimmed, accents dropped and case ignored.
		assertEquals(0, WDAPIChaine.chaineCompare(new WDChaine("  Éléphant "), new WDChaine("elephant"), WDAPIChaine.SANS_ESPACE_EXTERIEUR | WDAPIChaine.SANS_ACCENT | WDAPIChaine.SANS_CASSE).getInt());
		// Inner spaces and punctuation are removed as well, so "É-lé phant" reduces to "elephant".
		assertEquals(0, WDAPIChaine.chaineCompare(new WDChaine("É-lé phant"), new WDChaine("elephant"), WDAPIChaine.SANS_ESPACE_NI_PONCTUATION | WDAPIChaine.SANS_ACCENT | WDAPIChaine.SANS_CASSE).getInt());
		// The hyphen, the space and the case are all ignored.
		assertTrue(new WDChaine("a-b c").opEgalTresSouple(new WDChaine("ABC")));
		assertEquals("Ecole", WDAPIChaine.sansAccent(new WDChaine("École")).getString());
	}

	@Test
	public void masquesDeNumeriqueVersChaine()
	{
		// 42 is zero-padded to five digits.
		assertEquals("00042", WDAPINum.numeriqueVersChaine(new WDEntier(42), "05d").getString());
		assertEquals("ff", WDAPINum.numeriqueVersChaine(new WDEntier(255), "x").getString());
		// "e" gives six decimals and a signed exponent of at least two digits.
		assertEquals("1.234500e+03", WDAPINum.numeriqueVersChaine(new WDReel(1234.5), "e").getString());
		assertEquals("1.250000e-03", WDAPINum.numeriqueVersChaine(new WDReel(0.00125), "e").getString());
		// Rounding to six decimals gives 10.000000, so the result is renormalised to 1.000000e+01.
		assertEquals("1.000000e+01", WDAPINum.numeriqueVersChaine(new WDReel(9.9999999), "e").getString());
		assertEquals("1.500000e-12", WDAPINum.numeriqueVersChaine(new WDReel(1.5e-12), "e").getString());
		assertEquals("2.00", WDAPINum.numeriqueVersChaine(new WDReel(1.999), ".2f").getString());
		// Width 10 with three decimals: "-2.500" is 6 characters, so four spaces are added.
		assertEquals("    -2.500", WDAPINum.numeriqueVersChaine(new WDReel(-2.5), "+10.3f").getString());
		// With no mask, no trailing zeros are written.
		assertEquals("2.5", WDAPINum.numeriqueVersChaine(new WDReel(2.5)).getString());
		try
		{
			WDAPINum.numeriqueVersChaine(new WDReel(2.5), "zz");
			fail();
		}
		catch(WDException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("Le masque zz de la fonction NumériqueVersChaîne est invalide."));
		}
	}

	@Test
	public void fonctionsMathematiques()
	{
		// The cube root of -8 is -2, so odd roots accept negative input.
		assertEquals("-2", WDAPIMath.racine(new WDEntier(-8), new WDEntier(3)).getString());
		assertEquals("2.35", WDAPIMath.arrondi(new WDReel(2.345), new WDEntier(2)).getString());
		// The integer part of -2.5 is -3, which is the floor rather than truncation.
		assertEquals(-3, WDAPIMath.partieEntiere(new WDReel(-2.5)).getInt());
		// Bits 31 to 16 of 0x12345678 give 0x1234, and bits 15 to 0 give 0x5678.
		assertEquals(0x1234, WDAPIMath.poidsFort(new WDEntier(0x12345678)).getInt());
		assertEquals(0x5678, WDAPIMath.poidsFaible(new WDEntier(0x12345678)).getInt());
		// 1100 & 1010 = 1000, which is 8.
		assertEquals(8, WDAPIMath.etBinaire(new WDEntier(12), new WDEntier(10)).getInt());
		assertEquals("0", WDAPIMath.coTang(new WDEntier(90)).getString());
		try
		{
			// tan 180° is 0, so the cotangent is undefined and an error is raised.
			WDAPIMath.coTang(new WDEntier(180));
			fail();
		}
		catch(WDException e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith("Erreur dans la fonction CoTang."));
		}
	}

	@Test
	public void arrondiDUnReelAMiChemin()
	{
		// 2.675 is a little less than 2.675 in binary: rounded as the decimal value written
		assertEquals("2.68", WDAPIMath.arrondi(new WDReel(2.675), new WDEntier(2)).getString());
	}

	@Test
	public void hexadecimalNegatifSansLargeur()
	{
		// -1 gives sixteen f digits, which is all 64 bits set.
		assertEquals("ffffffffffffffff", WDAPINum.numeriqueVersChaine(new WDEntier(-1), "x").getString());
	}
}
