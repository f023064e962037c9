package fr.pcsoft.wdjava.framework.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.WDColonneTexteSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDTable;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * The three stores (Java preferences, XML file, INI file) keep a window's size/position/state, a table's width with
 * its columns' indexes and widths, and the trace window's state, and give them back to the next run; a changed
 * checksum (window or table changed in the editor) ignores what was saved.
 */
public class PersistenceStoresTest
{
	/**
	 * Each test gets a new empty folder, so the XML and INI files never exist before the first
	 * write.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Shared by the three tests: any checksum change made to it must be undone.
	 */
	private static WDFenetre fenetre;

	@BeforeClass
	public static void projet() throws Exception
	{
		// Starting the program first makes the WLangage context exist, so the real window and its
		// checksum can be used.
		fenetre = ProjetLance.contexte().getProjetEnCours().getFenetre("Fen_Choix");
	}

	/**
	 * Joins the values with spaces and writes a null as "-". For example, {700, 520, null} gives
	 * "700 520 -".
	 */
	private static String texte(WDEntier[] t)
	{
		StringBuilder s = new StringBuilder();
		for(WDEntier e : t)
			s.append(e == null ? "-" : e.getString()).append(' ');
		return s.toString().trim();
	}

	// what one run writes, the next run (a new store on the same support) reads
	private void ecritPuisRelit(PersistenceBase ecrit, java.util.concurrent.Callable<PersistenceBase> relit) throws Exception
	{
		// These are one-element arrays so that the lambda run on the Swing thread can hand back
		// what it builds.
		final WDTable[] table = new WDTable[1];
		final WDColonneTexteSimple[] col = new WDColonneTexteSimple[2];
		// invokeAndWait blocks until the table exists, so the writes below see the finished
		// columns.
		SwingUtilities.invokeAndWait(() -> {
			table[0] = new WDTable();
			table[0].setFenetre(fenetre);
			table[0].setNom("TableMail");
			table[0].setChecksum("77");
			for(int i = 0; i < 2; i++)
			{
				col[i] = new WDColonneTexteSimple();
				col[i].setNom(i == 0 ? "Date" : "Sujet");
				table[0].ajouterColonne(i == 0 ? "Date" : "Sujet", col[i]);
				col[i].setLargeurInitiale(100);
			}
			// "Sujet" is widened to 150 and moved first, so its saved index and width differ from
			// the ones it was created with.
			col[1].setLargeur(150);
			table[0].getTable().moveColumn(1, 0);
		});
		ecrit.writeWindowAttributes(ecrit.buildNodeName(fenetre), "700;520", "40;30", "1", fenetre.getChecksum());
		ecrit.saveTable(table[0], false);
		ecrit.writeTableFlags("300;200", "50;60", false, true, false, true);
		// The XML file is written out here, before a second store reads it.
		if(ecrit instanceof XmlStore)
			((XmlStore) ecrit).save();
		// A new store on the same support stands for the next run of the program.
		PersistenceBase s = relit.call();
		assertEquals("700 520 40 30 1", texte(s.readWindow(fenetre)));
		assertEquals("" + table[0].getLargeurInitiale(), s.readTableWidth(table[0]).getString());
		assertEquals("1 0 100 150 1", texte(s.readColumns(col[1])));
		// Size and position, then the four flags of writeTableFlags as 0/1 in the same order.
		assertEquals("300 200 50 60 0 1 0 1", texte(s.readTable()));
		// A table checksum that no longer matches the saved one makes the saved width be ignored.
		table[0].setChecksum("78");
		assertNull(s.readTableWidth(table[0]));
		String avant = fenetre.getChecksum();
		fenetre.setChecksum(avant + "9");
		try
		{
			assertNull(s.readWindow(fenetre));
		}
		finally
		{
			// Restored even on failure, because the other store tests read the same window.
			fenetre.setChecksum(avant);
		}
	}

	@Test
	public void preferences() throws Exception
	{
		ecritPuisRelit(new PreferencesPersistence("Projet de test"), () -> new PreferencesPersistence("Projet de test"));
	}

	@Test
	public void fichierXml() throws Exception
	{
		final String xml = tmp.getRoot().getPath() + "/p.xml";
		ecritPuisRelit(new XmlStore(xml, null, 0), () -> new XmlStore(xml, null, 0));
	}

	@Test
	public void fichierIni() throws Exception
	{
		final String ini = tmp.getRoot().getPath() + "/p.ini";
		ecritPuisRelit(new IniStore(ini), () -> new IniStore(ini));
	}
}
