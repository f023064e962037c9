package fr.pcsoft.wdjava.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.pcsoft.wdjava.api.WDSTD.WDAPIDate;
import fr.pcsoft.wdjava.api.WDSTD.WDAPINum;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.exception.ErrorLogger;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Services du noyau : messages, chaines, dates, nombres, cryptage, ErreurInfo.
 */
public class ServicesNoyauTest {

	@BeforeClass
	public static void chargerMessages() {
		WDMSG.loadBundles();
	}

	@Test
	public void messagesDesSixRessources() {
		assertEquals("Conversion du type a vers le type b impossible.", WDMSG.getMessageWith2Args("ERR_CONVERSION", "a", "b"));
		assertEquals("Volet d'onglet", WDMSG.getFormattedTitle("TYPE_VOLET"));
		assertEquals("Août", WDMSG.getFormattedError("MOIS_8"));
		assertEquals("Méthode", WDMSG.getLabel("LIB_METHODE"));
		assertEquals("TableauAjoute", WDMSG.getMessage("TableauAjoute"));
		assertEquals("..Visible", WDMSG.getHelp("PROP_VISIBLE"));
	}

	@Test
	public void chaines() {
		assertEquals(0, WDAPIChaine.chaineCompare(new WDChaine("  Éléphant "), new WDChaine("elephant"), 21).getInt());
		assertEquals(0, WDAPIChaine.chaineCompare(new WDChaine("É-lé phant"), new WDChaine("elephant"), 23).getInt());
		assertEquals(-1, WDAPIChaine.chaineCompare(new WDChaine("a"), new WDChaine("b"), 8).getInt());
		assertEquals("aXbY%", WDAPIChaine.chaineConstruit(new WDChaine("a%1b%2%%"), new String[] {"X", "Y"}).getString());
		assertEquals("12000", WDAPIChaine.complete(new WDChaine("12"), 5, "0").getString());
		assertEquals("a--b", WDAPIChaine.remplace(new WDChaine("a.b"), new WDChaine("."), new WDChaine("--")).getString());
	}

	@Test
	public void datesEtNombres() {
		assertEquals("29/02/2024", WDAPIDate.dateVersChaine("20240229").getString());
		assertEquals("20240229", WDAPIDate.chaineVersDate("29/02/24", "JJ/MM/AA").getString());
		assertEquals("12:34:56:00", WDAPIDate.heureVersChaine("12345600").getString());
		assertEquals(8, WDAPIDate.heureSys().getString().length());
		assertEquals("  3.14", WDAPINum.numeriqueVersChaine(new WDReel(3.14159), "6.2f").getString());
		assertEquals("2.00", WDAPINum.numeriqueVersChaine(new WDReel(1.999), "4.2f").getString());
	}

	@Test
	public void cryptage() throws Exception {
		String texte = "Bonjour à tous, un texte assez long pour dépasser une ligne base 64 de 76 caractères.";
		for (int mode = 0; mode < 3; mode++) {
			assertEquals(texte, CryptFacade.decrypt(CryptFacade.encrypt(texte, "secret", mode), "secret", mode));
		}
		assertEquals("mot de passe", CryptFacade.decrypt(CryptFacade.encrypt("mot de passe")));
	}

	@Test
	public void erreurInfo() {
		ErrorLogger.reset();
		ErrorLogger.setContext("fRepCrée");
		ErrorLogger.setMessage("Création impossible");
		ErrorLogger.setDetail("Accès refusé");
		assertEquals("Création impossible", WDAPIVM.erreurInfo(2).getString());
		assertTrue(WDAPIVM.erreurInfo(19).getString().startsWith("fRepCrée\nCréation impossible\n"));
	}
}
