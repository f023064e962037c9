/*
 * Tests the tree view as the WDAPIArbre functions drive it. The FenArbre window holds one WDArbre
 * and two procedures, fWD_noeud and fWD_jusqualille. ArbreListeFils reaches these procedures
 * through the names "noeud" and "jusqualille", inside a call context that lister opens on the
 * window and always closes. The arbre helper turns the Swing tree model into indented text, so
 * whole layouts can be compared. The tests share one window and each starts with
 * arbreSupprimeTout.
 */
package fr.pcsoft.wdjava.framework.ihm;

import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.edt;
import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIArbre;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIListe;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.tree.TreeNodeProperties;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.icone.IconCache;

/**
 * The tree view driven by the Arbre* functions.
 */
public class WDArbreTest
{
	/** A window with a tree view and a local procedure for ArbreListeFils, as generated windows declare them. */
	public static class FenArbre extends WDFenetre
	{
		GWDARBRE mWD_ARBRE;
		/**
		 * Accumulates "path|label;" for every node the procedures receive. It is shared across
		 * listings, so the test clears it between them.
		 */
		final StringBuilder visites = new StringBuilder();

		static class GWDARBRE extends WDArbre
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(fenetre.getWDFenetreThis());
				setNom("ARBRE");
				setXInitial(5);
				setYInitial(5);
				setLargeurInitiale(250);
				setHauteurInitiale(200);
				setVisibleInitial(true);
				activerEcoute();
			}
			private final FenArbre fenetre;
			GWDARBRE(FenArbre _fth)
			{
				super();
				fenetre = _fth;
			}
		}
		/** Local procedure called by ArbreListeFils for each node. */
		public void fWD_noeud(WDObjet arbre, WDObjet chemin, WDObjet libelle)
		{
			// The path received ends with a tab, for example "Europe\t|France;", so the path and
			// the label stay distinguishable.
			visites.append(chemin.getString()).append('|').append(libelle.getString()).append(';');
		}
		/** Local procedure that stops the listing on Lille (renvoyer Faux). */
		public WDObjet fWD_jusqualille(WDObjet arbre, WDObjet chemin, WDObjet libelle)
		{
			fWD_noeud(arbre, chemin, libelle);
			// Returning false for Lille stops the whole ArbreListeFils run after that node.
			return new WDBooleen(!libelle.getString().equals("Lille"));
		}
		@Override
		protected void creerChamps()
		{
			mWD_ARBRE = new GWDARBRE(this);
		}
		@Override
		public void initialiserObjet()
		{
			setNom("Fen_Arbre");
			setLargeurInitiale(300);
			setHauteurInitiale(260);
			setTitre("Arbre");
			mWD_ARBRE.initialiserObjet();
			m_conteneur.ajouterFils("ARBRE", mWD_ARBRE);
		}
	}

	static FenArbre fen;

	@AfterClass
	public static void fermer() throws Exception
	{
		ProjetDeTest.fermerTout();
	}

	@BeforeClass
	public static void ouvrir() throws Exception
	{
		fen = ProjetDeTest.ouvrir("Fen_Arbre", new FenArbre());
	}

	/** The tree as the user sees it: one line per node, indented by level. */
	static String arbre(javax.swing.tree.TreeNode n, String retrait)
	{
		// The root is called with an empty indent and prints nothing for itself. Each level down
		// adds one space, so a child of the root prints as " Europe\n" and its children as "
		// France\n".
		StringBuilder sb = new StringBuilder(retrait.length() == 0 ? "" : retrait + n + "\n");
		for(int i = 0; i < n.getChildCount(); i++)
			sb.append(arbre(n.getChildAt(i), retrait + " "));
		return sb.toString();
	}

	@Test
	public void arbreRempliParProgramme() throws Exception
	{
		final WDArbre a = fen.mWD_ARBRE;
		final javax.swing.JTree jt = (javax.swing.JTree) a.getCompPrincipal();
		final java.io.File img = java.io.File.createTempFile("noeud", ".png");
		// A 7x5 PNG in a temporary file serves as Japon's image; the renderer checks later expect
		// it to give an icon other than the default one.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(7, 5, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", img);
		edt(() -> {
			WDAPIArbre.arbreSupprimeTout(a);
			// A tab-separated path creates any missing intermediate nodes, so this single call
			// builds Europe, France and Paris.
			WDAPIArbre.arbreAjoute(a, "Europe\tFrance\tParis");
			WDAPIArbre.arbreAjoute(a, "Europe\tFrance\tLyon");
			WDAPIArbre.arbreAjoute(a, "Europe\tItalie\tRome", "", "", "r1");
			WDAPIArbre.arbreAjoute(a, "Asie\tJapon", img.getPath());
			WDAPIArbre.arbreInsere(a, "Europe\tItalie", "Espagne");
			return null;
		});
		assertEquals(9, WDAPIArbre.arbreOccurrence(a).getInt());
		// The tree now has 9 nodes: Europe, France, Paris, Lyon, Italie, Rome, Espagne, Asie and
		// Japon. Six of them lie under Europe.
		assertEquals(6, WDAPIArbre.arbreOccurrence(a, "Europe").getInt());
		assertEquals("France", WDAPIArbre.arbreRecupereFils(a, "Europe", 4096).getString());
		assertEquals("Italie", WDAPIArbre.arbreRecupereFils(a, "Europe", 0).getString());
		assertEquals("Europe\tItalie\tRome" + WDAPIArbre.arbreId("r1").getString(),
				WDAPIArbre.arbreCherche(a, "r1").getString().replace(WDAPIArbre.arbreId("").getString(), ""));
		assertEquals("r1", WDAPIArbre.arbreRecupereIdentifiant(a, "Europe\tItalie\tRome").getString());
		edt(() -> {
			WDAPIArbre.arbreModifie(a, "Europe\tFrance\tLyon", "Lille");
			WDAPIArbre.arbreCopieElement(a, "Europe\tFrance", "Asie");
			WDAPIArbre.arbreDeplaceElement(a, "Asie\tJapon", "Europe");
			WDAPIArbre.arbreSupprime(a, "Europe\tFrance\tParis");
			WDAPIArbre.arbreTrie(a);
			WDAPIArbre.arbreDeroule(a, "Europe");
			WDAPIArbre.arbreEnroule(a, "Asie");
			TreeNodeProperties italie = (TreeNodeProperties) a.get("Europe\tItalie"); // ARBRE["Europe"+TAB+"Italie"]
			italie.setCouleur(255);
			italie.setPoliceGras(true);
			return null;
		});
		assertEquals(" Asie\n  France\n   Lille\n   Paris\n Europe\n  Espagne\n  France\n   Lille\n  Italie\n   Rome\n  Japon\n",
				edt(() -> arbre((javax.swing.tree.TreeNode) jt.getModel().getRoot(), "")));
		// State 1 follows arbreDeroule on Europe and state 2 follows arbreEnroule on Asie.
		assertEquals(1, WDAPIArbre.arbreEtat(a, "Europe").getInt());
		assertEquals(2, WDAPIArbre.arbreEtat(a, "Asie").getInt());
		// what the user sees of Italie and Japon
		javax.swing.JLabel italie = edt(() -> (javax.swing.JLabel) jt.getCellRenderer().getTreeCellRendererComponent(jt,
				jt.getPathForRow(4).getLastPathComponent(), false, false, false, 4, false));
		assertEquals("Italie", italie.getText());
		assertEquals(java.awt.Color.RED, italie.getForeground());
		assertTrue(italie.getFont().isBold());
		assertNotSame(IconCache.getDefaultIcon(), edt(() -> ((javax.swing.JLabel) jt.getCellRenderer().getTreeCellRendererComponent(jt,
				jt.getPathForRow(5).getLastPathComponent(), false, false, true, 5, false)).getIcon()));
		assertSame(IconCache.getDefaultIcon(), edt(() -> ((javax.swing.JLabel) jt.getCellRenderer().getTreeCellRendererComponent(jt,
				jt.getPathForRow(2).getLastPathComponent(), false, false, true, 2, false)).getIcon()));
		// Italie, set bold, gets the width of its bold label
		assertEquals((int) edt(() -> jt.getCellRenderer().getTreeCellRendererComponent(jt, jt.getPathForRow(4).getLastPathComponent(),
				false, false, false, 4, false).getPreferredSize().width), (int) edt(() -> jt.getPathBounds(jt.getPathForRow(4)).width));
		// ArbreListeFils calls the window's procedure for each node under Europe
		assertEquals(6, lister(a, "noeud"));
		assertEquals("Europe\t|Espagne;Europe\t|France;Europe\tFrance\t|Lille;Europe\t|Italie;Europe\tItalie\t|Rome;Europe\t|Japon;", fen.visites.toString());
		// the procedure returns Faux on Lille: the whole listing stops there
		fen.visites.setLength(0);
		// The count includes Lille, the node whose procedure returned false, so it is 3.
		assertEquals(3, lister(a, "jusqualille"));
		assertEquals("Europe\t|Espagne;Europe\t|France;Europe\tFrance\t|Lille;", fen.visites.toString());
	}

	/** ArbreListeFils(ARBRE, "Europe", procedure) run as the window's code runs it. */
	static int lister(WDArbre a, String procedure) throws Exception
	{
		return edt(() -> {
			// Opens a call context on fen so that ArbreListeFils can resolve the procedure name on
			// the window. The finally block closes that context even when the call throws.
			WDAppelContexte.getContexte().initPCode(18, fen);
			try
			{
				return WDAPIArbre.arbreListeFils(a, new WDChaine("Europe"), new WDChaine(procedure)).getInt();
			}
			finally
			{
				WDAppelContexte.getContexte().finPCode();
			}
		});
	}

	/** Moving a node under a parent that already has a child of that label is refused: the node stays where it was. */
	@Test
	public void deplacementRefuseGardeLeNoeud() throws Exception
	{
		final WDArbre a = fen.mWD_ARBRE;
		final javax.swing.JTree jt = (javax.swing.JTree) a.getCompPrincipal();
		edt(() -> {
			WDAPIArbre.arbreSupprimeTout(a);
			WDAPIArbre.arbreAjoute(a, "Europe\tFrance\tParis");
			WDAPIArbre.arbreAjoute(a, "Asie\tParis");
			return null;
		});
		// Europe\tFrance already has a child named Paris, so the move returns false, and the
		// layout check shows that both Paris nodes are still in place.
		assertFalse(edt(() -> WDAPIArbre.arbreDeplaceElement(a, "Asie\tParis", "Europe\tFrance").getBoolean()));
		assertEquals(" Europe\n  France\n   Paris\n Asie\n  Paris\n",
				edt(() -> arbre((javax.swing.tree.TreeNode) jt.getModel().getRoot(), "")));
	}

	@Test
	public void procedureInconnueEtCheminInexistant() throws Exception
	{
		final WDArbre a = fen.mWD_ARBRE;
		edt(() -> {
			WDAPIArbre.arbreSupprimeTout(a);
			WDAPIArbre.arbreAjoute(a, "Europe\tFrance");
			return null;
		});
		// The path Asie\tChine does not exist: the insert returns false and creates nothing, so
		// occurrence on Asie returns -1.
		assertFalse(edt(() -> WDAPIArbre.arbreInsere(a, "Asie\tChine", "Inde").getBoolean()));
		assertEquals(-1, WDAPIArbre.arbreOccurrence(a, "Asie").getInt());
		assertFalse(edt(() -> WDAPIArbre.arbreTrie(a, new WDChaine("Asie")).getBoolean()));
		try
		{
			edt(() -> {
				WDAppelContexte.getContexte().initPCode(18, fen);
				try
				{
					// A null path is used here; the unknown procedure name is what raises the
					// error asserted below.
					return WDAPIArbre.arbreListeFils(a, null, new WDChaine("inconnue"));
				}
				finally
				{
					WDAppelContexte.getContexte().finPCode();
				}
			});
			fail();
		}
		catch(AssertionError e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("Erreur dans la fonction ArbreListeFils.\nLa procédure inconnue est inconnue."));
		}
		// copying a node that does not exist, a Liste* function on the tree
		try
		{
			edt(() -> WDAPIArbre.arbreCopieElement(a, "Asie", "Europe"));
			fail();
		}
		catch(AssertionError e)
		{
			assertTrue(e.getMessage(), e.getMessage().endsWith("Erreur dans la fonction ArbreCopieElément.\nL'élément à copier ou à déplacer n'existe pas."));
		}
		try
		{
			// A Liste* function applied to the tree is rejected with a type error naming both
			// Arbre and Liste.
			edt(() -> WDAPIListe.listeAjoute(a, "Rome"));
			fail();
		}
		catch(AssertionError e)
		{
			assertTrue(e.getMessage(), e.getMessage().endsWith("Erreur dans la fonction ListeAjoute.\nParamètre invalide.Le paramètre est de type Arbre alors que le type Liste est attendu."));
		}
	}
}
