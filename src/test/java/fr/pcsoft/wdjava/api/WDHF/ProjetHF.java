package fr.pcsoft.wdjava.api.WDHF;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import fr.pcsoft.wdjava.framework.hf.AnalyseHF;
import fr.pcsoft.wdjava.framework.hf.GestionnaireHF;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

/**
 * Test support: a generated project that has an analysis ("HFTest": the resources HFTest.hfa for the
 * runtime and HFTest.wdd for the HF engine) is made the current project for the data tests, then the previous
 * project is put back. The HF access of GestionnaireHF is created anew, as at a program's first H* call.
 */
public final class ProjetHF
{
	private static WDContexte precedent;

	/** Makes the HFTest project current; returns an empty directory for the data files. */
	public static synchronized File demarrer() throws Exception
	{
		// Kept so arreter can put the previous project back.
		precedent = WDAppelContexte.getContexte();
		WDMSG.loadBundles();
		contexte(new WDContexte(new WDProjet() {
			public String getNomAnalyseProjet()
			{
				return "HFTest";
			}
		}));
		// Class.forName also initializes WDAPIHF, so its static setup runs before the HF access is
		// reset below.
		Class.forName(WDAPIHF.class.getName());
		nouvelAcces();
		return Files.createTempDirectory("hf").toFile();
	}

	/**
	 * As at a program's start: the files of the analysis are described anew and the next H* call creates the HF
	 * access.
	 */
	public static void nouvelAcces() throws Exception
	{
		// The old access is closed and forgotten before the analysis is loaded, so the next H*
		// call builds an access from the new description.
		sansAcces();
		AnalyseHF.instance.charger(ClassLoader.getSystemResourceAsStream("HFTest.hfa"));
	}

	/** Closes the local HF engine (its databases) and forgets the HF access. */
	private static void sansAcces() throws Exception
	{
		// accesHF is private and has no setter, so it is reached by reflection; a rename of the
		// field breaks this.
		Field acces = GestionnaireHF.class.getDeclaredField("accesHF");
		acces.setAccessible(true);
		// Only a WDHF has a local engine to free; any other value, or null, is just dropped.
		if(acces.get(GestionnaireHF.getInstance()) instanceof WDHF)
			((WDHF) acces.get(GestionnaireHF.getInstance())).libererContexteHF();
		acces.set(GestionnaireHF.getInstance(), null);
	}

	public static synchronized void arreter() throws Exception
	{
		sansAcces();
		contexte(precedent);
		new File("HFTest.wdd").delete();
	}

	private static void contexte(WDContexte contexte) throws Exception
	{
		// setContexte is not public, hence the reflective call with a static target (null).
		Method m = WDAppelContexte.class.getDeclaredMethod("setContexte", WDContexte.class);
		m.setAccessible(true);
		m.invoke(null, contexte);
	}
}
