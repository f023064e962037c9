/*
 * Checks the text of the WDException raised by a runtime function and the location it records in
 * generated code, reached by reflection on a global variable and a callback procedure.
 */
package fr.pcsoft.wdjava.framework.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDSTD.WDAPIDate;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDTableauFixe;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * Messages (WDMSG and its bundles) and the error a runtime function raises (WDException).
 */
public class MessagesEtErreursTest
{
	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
	}

	@Test
	public void erreurDUneFonctionAppeleeParLeCodeGenere() throws Exception
	{
		try
		{
			WDAPIDate.dateDifference("20241301", "20241231");
			fail();
		}
		catch(WDException e)
		{
			assertEquals("Erreur dans la fonction DateDifférence.\nLa date 20241301 est invalide.", e.getMessage());
		}
		// the error locates the generated code that made it: here an assignment in a global procedure
		final Field variable = Class.forName("GWDPWD_JavaMail").getField("vWD_ServeurPOP");
		final Object valeur = variable.get(null);
		// A one-element fixed array in vWD_ServeurPOP makes the procedure's assignment fail; the
		// old value was saved just before and is put back in finally.
		variable.set(null, new WDTableauFixe(1, new int[] { 1 }, 0, 19));
		try
		{
			// The procedure runs through reflection, so the WDException arrives wrapped in
			// InvocationTargetException; file, method and line are then read from WDException's
			// static getters.
			WDCallback.executerProcedureCallback("recupereParametres", new WDObjet[0]);
			fail();
		}
		catch(InvocationTargetException e)
		{
			assertTrue(e.getCause() instanceof WDException);
			assertEquals("GWDCProcedures_globales_de_WD_JavaMail.java", WDException.getFichier());
			assertEquals("fWD_recupereParametres", WDException.getMethode());
			assertTrue(WDException.getLigne() > 0);
		}
		finally
		{
			variable.set(null, valeur);
		}
	}
}
