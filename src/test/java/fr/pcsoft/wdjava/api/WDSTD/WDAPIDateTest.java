/*
 * Checks the date and time functions against fixed values: dates as YYYYMMDD strings, times as
 * HHMMSS followed by two hundredths digits, masks written with JJ, MM and AA, integer dates where
 * 1 is 1 January 1800, and the arithmetic of WDDate, WDDateHeure and WDEntier values.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * Date and time functions (masks, differences, integer dates, system date and time) and date arithmetic on values.
 */
public class WDAPIDateTest
{
	/**
	 * Runs once for the class, before any test.
	 */
	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
	}

	@Test
	public void fonctionsDateEtHeure()
	{
		assertEquals("29/02/2024", WDAPIDate.dateVersChaine("20240229").getString());
		assertEquals("Jeudi 29 Février 2024", WDAPIDate.dateVersChaine("20240229", "JJJJ JJ MMMM AAAA").getString());
		assertEquals("20240229", WDAPIDate.chaineVersDate("29/02/2024").getString());
		// From 1 January to 31 December 2024: the leap year has 366 days, so the difference is
		// 365.
		assertEquals(365, WDAPIDate.dateDifference("20240101", "20241231").getInt());
		// Integer date 1 maps to 18000101.
		assertEquals("18000101", WDAPIDate.entierVersDate(1).getString());
		assertEquals("12:34:56:00", WDAPIDate.heureVersChaine("12345600").getString());
		assertEquals("12:34", WDAPIDate.heureVersChaine("12345600", "HH:MM").getString());
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), WDAPIDate.dateSys().getString());
		// heureSys returns eight digits: hours, minutes, seconds and two more.
		assertTrue(WDAPIDate.heureSys().getString().matches("[0-2][0-9][0-5][0-9][0-5][0-9][0-9]{2}"));
	}

	@Test
	public void masquesEtValidite()
	{
		// With a two-digit year, 24 is read as 2024 and 70 as 1970.
		assertEquals("20240229", WDAPIDate.chaineVersDate("29/02/24", "JJ/MM/AA").getString());
		assertEquals("19700201", WDAPIDate.chaineVersDate("01/02/70", "JJ/MM/AA").getString());
		assertEquals("20240229", WDAPIDate.chaineVersDate("2024-02-29", "AAAA-MM-JJ").getString());
		assertEquals("29/02/24", WDAPIDate.dateVersChaine("20240229", "JJ/MM/AA").getString());
		assertEquals(81874, WDAPIDate.dateVersEntier("20240229").getInt());
		assertEquals(9, WDAPIDate.dateVersNumeroDeSemaine("20240229").getInt());
		// The difference is in hundredths of a second: 2 h 30 min 15 s gives 720000 + 180000 +
		// 1500 = 901500.
		assertEquals(901500, WDAPIDate.heureDifference("10000000", "12301500").getInt());
		// 30 February and 25 hours are rejected.
		assertFalse(WDAPIDate.dateValide("20240230").getBoolean());
		assertFalse(WDAPIDate.heureValide("25000000").getBoolean());
		// the error of an invalid date: MessagesEtErreursTest
	}

	@Test
	public void calculsSurLesDates()
	{
		final WDDateHeure dh = new WDDateHeure("20240131120000000");
		// Adding one month to 31 January 2024 lands on 29 February, the last day of that month,
		// and keeps the time.
		dh.opIncMois(1);
		assertEquals("20240229120000000", dh.getString());
		// Adding an integer to a date adds days: 31 January + 1 gives 1 February.
		assertEquals("20240201", new WDDate("20240131").opPlus(new WDEntier(1)).getString());
		// Subtracting dates gives days: February 2024 has 29.
		assertEquals(29, new WDDate("20240301").opMoins(new WDDate("20240201")).getInt());
		// 360000 hundredths of a second is one hour.
		assertEquals("01000000", new WDEntier(360000).getHeure());
	}
}
