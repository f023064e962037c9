package fr.pcsoft.wdjava.framework.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDSTD.WDAPIDate;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDTableauFixe;
import fr.pcsoft.wdjava.framework.dialog.TimedOptionPane;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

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
		variable.set(null, new WDTableauFixe(1, new int[] { 1 }, 0, 19));
		try
		{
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

	/** An error raised with a message and a function name reports that message, not what the error before it left. */
	@Test(timeout = 60000)
	public void erreurAvecNomDeFonction()
	{
		new WDException("Première erreur", "Détail", 5, false);
		final WDException e = new WDException("Seconde erreur", "Fonction");
		assertEquals("Seconde erreur", WDException.getMessageException());
		assertEquals("", e.getMessageDetail());
		assertEquals(0, WDException.getCode());
		assertEquals("Fonction", e.getNomFonctionWL());
	}

	/** A dialog with the standard buttons gives back the index of the button clicked: the second one is 1. */
	@Test(timeout = 60000)
	public void boutonStandardChoisi() throws Exception
	{
		final int[] choix = new int[2];
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			int n = 0;
			for(int option : new int[] { JOptionPane.YES_NO_OPTION, JOptionPane.OK_CANCEL_OPTION })
			{
				final TimedOptionPane dialogue = new TimedOptionPane("Question", JOptionPane.QUESTION_MESSAGE, option, null, null, null);
				final java.util.List<JButton> boutons = new java.util.ArrayList<>();
				for(java.awt.Component c : ((java.awt.Container) dialogue.getComponent(1)).getComponents())
					if(c instanceof JButton)
						boutons.add((JButton) c);
				boutons.get(1).doClick();
				choix[n++] = dialogue.computeSelectedIndex();
			}
		});
		assertEquals(1, choix[0]);
		assertEquals(1, choix[1]);
	}

	/** The project's error file cannot be written (here it is a folder): the incident is shown, not lost. */
	@Test(timeout = 30000)
	public void fichierDErreurNonEcrit() throws Exception
	{
		final String dossier = java.nio.file.Files.createTempDirectory("err").toString();
		final java.lang.reflect.Method setContexte = WDAppelContexte.class.getDeclaredMethod("setContexte", WDContexte.class);
		setContexte.setAccessible(true);
		final WDContexte contexte = WDAppelContexte.getContexte();
		setContexte.invoke(null, new WDContexte(new WDProjet() { public String getFichierErrWL() { return dossier; } }));
		try
		{
			javax.swing.SwingUtilities.invokeLater(() -> new WDException("Erreur de test", true).afficher());
			for(int i = 0; i < 50 && (WDException.fenetreException == null || !WDException.fenetreException.estOuverte()); i++)
				Thread.sleep(100);
		}
		finally
		{
			setContexte.invoke(null, contexte);
		}
		assertTrue(WDException.fenetreException != null && WDException.fenetreException.estOuverte());
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			try { WDAPIFenetre.ferme(WDException.fenetreException); } catch(FatalError e) { } // it closed the window in focus
		});
	}
}
