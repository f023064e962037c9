/*
 * Tests names resolved at run time after the project context is started once: window fields and
 * globals read and written by name, procedures called by name (including a supercontrol's
 * procedure reached from one of its fields), WLangage class instances copied by value with members
 * and methods looked up by string, and Java classes run or loaded by name. The tests share only
 * the project context and Programme.recu.
 */
package fr.pcsoft.wdjava.framework.indirection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJav;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIPersist;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.FatalError;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDSuperChamp;
import fr.pcsoft.wdjava.framework.poo.WDClasse;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 * Names resolved at run time: {"name"} indirection, WLangage procedures called by name, WLangage classes
 * and the Java interop functions (JavaCharge, JavaExécute, JavaExécuteFonction).
 */
public class IndirectionTest
{
	/** A WLangage class as generated code writes it. */
	public static class GWDCPersonne extends WDClasse
	{
		/**
		 * Members are found by their exact field name through wdInvoquerMembre, as classesWLangage
		 * does with mWD_Age.
		 */
		public WDObjet mWD_Nom = new WDChaine();
		public WDObjet mWD_Age = new WDEntier();

		public WDObjet fWD_presente()
		{
			// With Nom "Léa" and Age 7 this gives "Léa 7", the exact string classesWLangage
			// expects.
			return new WDChaine(mWD_Nom.getString() + " " + mWD_Age.getString());
		}

		public WDObjet fWD_salue(WDObjet qui)
		{
			return new WDChaine(mWD_Nom.getString() + " salue " + qui.getString());
		}
	}

	/** A WLangage class deriving from another. */
	public static class GWDCEleve extends GWDCPersonne
	{
		/**
		 * Declared only in the derived class, so the tests check that lookup and copy reach both
		 * this member and the inherited mWD_Age.
		 */
		public WDObjet mWD_Classe = new WDChaine();
	}

	/** A supercontrol declaring a local procedure, as generated code writes it. */
	public static class GWDSC_Bloc extends WDSuperChamp
	{
		public WDObjet fWD_quiSuisJe()
		{
			// Returns the name given by setNom, so "SC_Bloc" shows the procedure ran on the
			// supercontrol rather than on the field.
			return new WDChaine(getNom().getString());
		}
	}

	/** A Java program started by JavaExécute. */
	public static class Programme
	{
		/**
		 * Static so the test can read it after JavaExécute returns; main reads args[0], so it must
		 * be started with at least one argument.
		 */
		static String recu;

		public static void main(String[] args)
		{
			recu = args[0];
		}
	}

	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
	}

	@Test
	public void indirectionEtAppelDeProcedureParSonNom() throws Exception
	{
		// Opening the window and waiting on the event thread makes its fields exist before the
		// indirection below looks them up.
		SwingUtilities.invokeAndWait(() -> WDAPIFenetre.ouvreSoeur(new WDChaine("Fen_Options")));
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				WDIndirection.get("Fen_Options.TXT_SERVEURPOP").setValeur("pop.exemple.fr");
				// Written with the exact name and read back in lower case, so this also checks
				// that resolution ignores case.
				assertEquals("pop.exemple.fr", WDIndirection.get("fen_options.txt_serveurpop").getString());
			});
		}
		finally
		{
			// Closing in finally keeps the window from staying open for later tests when an
			// assertion fails.
			SwingUtilities.invokeAndWait(() -> {
				try
				{
					WDAPIFenetre.ferme(new WDChaine("Fen_Options"));
				}
				catch(FatalError e)
				{
					// the closed window was the current one: its code stops, as in the program
				}
			});
		}
		// NomUtilisateur only holds "moi" if the procedure called by name reads back the parameter
		// saved here, so these three steps must stay in this order.
		WDAPIPersist.sauveParametre("NOMUTILISATEUR", "moi");
		WDCallback.executerProcedureCallback("recupereParametres", new WDObjet[0]);
		assertEquals("moi", WDIndirection.get("NomUtilisateur").getString());

		// from the code of a field of a supercontrol, a procedure of the supercontrol runs on the supercontrol
		final GWDSC_Bloc bloc = new GWDSC_Bloc();
		bloc.setNom("SC_Bloc");
		final WDChampSaisieSimple champ = new WDChampSaisieSimple();
		champ.setSuperChamp(bloc);
		// Makes the field the current code context, so the by-name lookup starts from it and finds
		// the supercontrol's procedure; finPCode in finally ends that context.
		WDAppelContexte.getContexte().initPCode(18, champ);
		try
		{
			assertEquals("SC_Bloc", ((WDObjet) WDCallback.executerProcedureCallback("quiSuisJe", new WDObjet[0])).getString());
		}
		finally
		{
			WDAppelContexte.getContexte().finPCode();
		}
	}

	@Test
	public void nomsInconnusOuInvalides() throws Exception
	{
		// An unknown name and a path with an empty segment must both raise the same message,
		// quoting the name as given.
		for(String nom : new String[] { "Inconnu", "Fen_Options..TXT_SERVEURPOP" })
		{
			try
			{
				WDIndirection.get(nom);
				fail(nom);
			}
			catch(WDException e)
			{
				assertEquals("L'élément " + nom + " est inconnu ou invalide.", e.getMessage());
			}
		}
		// An unknown procedure gives null rather than an exception, while a name qualified by its
		// procedure set is found.
		assertNull(WDCallback.chercherProcedure("nExistePas", 0));
		assertTrue(WDCallback.chercherProcedure("Procedures_globales_de_WD_JavaMail.sauveParametres", 0) != null);
	}

	@Test
	public void classesWLangage()
	{
		final GWDCPersonne p = new GWDCPersonne();
		p.mWD_Nom.setValeur("Léa");
		p.mWD_Age.setValeur(new WDEntier(7));
		final GWDCPersonne copie = new GWDCPersonne();
		// setValeur copies the member values: renaming p to "Max" afterwards leaves copie at
		// "Léa", which the next assertions check.
		copie.setValeur(p);
		p.mWD_Nom.setValeur("Max");
		assertEquals("Léa 7", copie.wdInvoquerMethode("fWD_presente", new WDObjet[0]).getString());
		assertEquals("7", copie.wdInvoquerMembre("mWD_Age").getString());
		try
		{
			assertEquals("Léa salue Max", copie.wdInvoquerMethode("fWD_salue", new WDObjet[] { new WDChaine("Max") }).getString());
		}
		catch(WDException e)
		{
			fail(e.getMessage());
		}
		copie.setValeur(WDObjet.NULL);
		assertTrue(copie.isNull());
		try
		{
			// The message names the class as "Classe", not by its Java name.
			p.wdInvoquerMembre("mWD_Taille");
			fail();
		}
		catch(WDException e)
		{
			assertEquals("La classe Classe n'a pas de membre mWD_Taille.", e.getMessage());
		}
	}

	@Test(timeout = 60000)
	public void membreDeLaClasseParente()
	{
		final GWDCEleve e = new GWDCEleve();
		e.mWD_Age.setValeur(new WDEntier(9));
		e.mWD_Classe.setValeur("CM1");
		try
		{
			assertEquals("9", e.wdInvoquerMembre("mWD_Age").getString());
			assertEquals("CM1", e.wdInvoquerMembre("mWD_Classe").getString());
		}
		catch(WDException ex)
		{
			fail(ex.getMessage());
		}
	}

	@Test(timeout = 60000)
	public void copieDUneClasseDerivee()
	{
		final GWDCEleve e = new GWDCEleve();
		e.mWD_Age.setValeur(new WDEntier(9));
		e.mWD_Classe.setValeur("CM1");
		final GWDCEleve copie = new GWDCEleve();
		copie.setValeur(e);
		e.mWD_Age.setValeur(new WDEntier(10));
		assertEquals("9 CM1", copie.mWD_Age.getString() + " " + copie.mWD_Classe.getString());
	}

	@Test
	public void interoperabiliteJava() throws Exception
	{
		// Math.abs(-3) run by name returns 3, read back as an int.
		assertEquals(3, WDAPIJav.javaExecuteFonction("java.lang.Math", "abs", 5, new WDObjet[] { new WDEntier(-3) }).getInt());
		WDAPIJav.javaExecute(Programme.class.getName(), "bonjour");
		assertEquals("bonjour", Programme.recu);

		final Path dir = Files.createTempDirectory("javacharge");
		final File source = dir.resolve("Chargee.java").toFile();
		// Chargee is compiled at run time into a temporary directory, so it is not on the class
		// path and only javaCharge of that directory can make it callable.
		Files.write(source.toPath(), "public class Chargee { public static int deux() { return 2; } }".getBytes());
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, source.getPath()));
		assertTrue(WDAPIJav.javaCharge(dir.toString()).getBoolean());
		assertEquals(2, WDAPIJav.javaExecuteFonction("Chargee", "deux", 5).getInt());
		try
		{
			WDAPIJav.javaExecuteFonction("java.lang.Math", "nExistePas", 5);
			fail();
		}
		catch(WDException e)
		{
			// Only the prefix naming the failing function is checked.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Erreur dans la fonction JavaExécuteFonction."));
		}
	}
}
