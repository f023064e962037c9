package fr.pcsoft.wdjava.framework.ihm;

import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.edt;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIArbre;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 * Issue 7, job 3: the tree view driven by the Arbre* functions.
 */
public class WDArbreTest
{
	/** A window with a tree view and a local procedure for ArbreListeFils, as generated windows declare them. */
	public static class FenArbre extends WDFenetre
	{
		GWDARBRE mWD_ARBRE;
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
			visites.append(chemin.getString()).append('|').append(libelle.getString()).append(';');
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

	@BeforeClass
	public static void ouvrir() throws Exception
	{
		fen = ProjetDeTest.ouvrir("Fen_Arbre", new FenArbre());
	}

	@Test
	public void spike() throws Exception
	{
		WDArbre a = fen.mWD_ARBRE;
		edt(() -> {
			System.out.println("ID " + WDAPIArbre.arbreId("x").getString());
			WDAPIArbre.arbreAjoute(a, "Europe\tFrance\tParis");
			WDAPIArbre.arbreAjoute(a, "Europe\tFrance\tLyon");
			WDAPIArbre.arbreAjoute(a, "Europe\tItalie\tRome", "", "", "r1");
			java.io.File img = java.io.File.createTempFile("noeud", ".png");
			javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(7, 5, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", img);
			WDAPIArbre.arbreAjoute(a, "Asie\tJapon", img.getPath());
			WDAPIArbre.arbreInsere(a, "Europe\tItalie", "Espagne");
			System.out.println("occ " + WDAPIArbre.arbreOccurrence(a).getInt() + " fils Europe " + WDAPIArbre.arbreOccurrence(a, "Europe").getInt());
			System.out.println("fils1 " + WDAPIArbre.arbreRecupereFils(a, "Europe", 4096).getString() + " fils2 " + WDAPIArbre.arbreRecupereFils(a, "Europe", 0).getString());
			System.out.println("cherche " + WDAPIArbre.arbreCherche(a, "r1").getString() + " / " + WDAPIArbre.arbreCherche(a, "zz").getString());
			System.out.println("id " + WDAPIArbre.arbreRecupereIdentifiant(a, "Europe\tItalie\tRome" + WDAPIArbre.arbreId("r1").getString()).getString());
			WDAPIArbre.arbreModifie(a, "Europe\tFrance\tLyon", "Lille");
			WDAPIArbre.arbreCopieElement(a, "Europe\tFrance", "Asie");
			WDAPIArbre.arbreDeplaceElement(a, "Asie\tJapon", "Europe");
			WDAPIArbre.arbreSupprime(a, "Europe\tFrance\tParis");
			WDAPIArbre.arbreTrie(a);
			WDAPIArbre.arbreDeroule(a, "Europe\tFrance");
			System.out.println("etat " + WDAPIArbre.arbreEtat(a, "Europe\tFrance").getInt() + " " + WDAPIArbre.arbreEtat(a, "Asie").getInt());
			WDAPIArbre.arbreEnroule(a, "Europe");
			System.out.println("etat2 " + WDAPIArbre.arbreEtat(a, "Europe").getInt());
			fr.pcsoft.wdjava.framework.ihm.tree.TreeNodeProperties p = (fr.pcsoft.wdjava.framework.ihm.tree.TreeNodeProperties) a.get("Europe\tItalie");
			p.setCouleur(255);
			p.setPoliceGras(true);
			System.out.println("style " + p.getCouleur().getInt() + " " + p.getPoliceGras().getBoolean());
			javax.swing.JTree jt = (javax.swing.JTree) a.getCompPrincipal();
			WDAPIArbre.arbreDeroule(a, "Europe");
			for (int r = 0; r < jt.getRowCount(); r++) {
				java.awt.Component k = jt.getCellRenderer().getTreeCellRendererComponent(jt, jt.getPathForRow(r).getLastPathComponent(), false, false, false, r, false);
				System.out.println("REND " + r + " " + jt.getPathForRow(r).getLastPathComponent() + " fg " + k.getForeground() + " bold " + k.getFont().isBold() + " icon " + ((javax.swing.JLabel) k).getIcon());
			}
			WDAppelContexte.getContexte().initPCode(18, fen);
			try {
				System.out.println("listefils " + WDAPIArbre.arbreListeFils(a, new WDChaine("Europe"), new WDChaine("noeud"), null, true).getInt() + " " + fen.visites);
			} finally {
				WDAppelContexte.getContexte().finPCode();
			}
			return null;
		});
		dump((javax.swing.tree.TreeNode) ((javax.swing.JTree) a.getCompPrincipal()).getModel().getRoot(), "");
	}

	static void dump(javax.swing.tree.TreeNode n, String ind)
	{
		System.out.println(ind + n);
		for(int i = 0; i < n.getChildCount(); i++) dump(n.getChildAt(i), ind + "  ");
	}
}
