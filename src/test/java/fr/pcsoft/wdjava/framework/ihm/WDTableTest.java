package fr.pcsoft.wdjava.framework.ihm;

import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.clic;
import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.edt;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIListe;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPITable;
import fr.pcsoft.wdjava.framework.WDChaine;

/**
 * Issue 7, job 1: the memory table, built and driven as generated code and its user drive it.
 */
public class WDTableTest
{
	/** A window with a table of two text columns, declared as the generated windows declare theirs. */
	static class FenTable extends WDFenetre
	{
		GWDTABLE mWD_TABLE;
		int selections = 0;
		String corps = null;

		static class GWDTABLE extends WDTable
		{
			GWDNom mWD_Nom;
			class GWDNom extends WDColonneTexteSimple
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(GWDTABLE.this.fenetre.getWDFenetreThis());
					setNom("Nom");
					setLargeurInitiale(120);
					setTitre("Nom");
					setVisibleInitial(true);
					setTriable(true);
					setAvecRecherche(true);
					activerEcoute();
				}
			}
			GWDVille mWD_Ville;
			class GWDVille extends WDColonneTexteSimple
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					setFenetre(GWDTABLE.this.fenetre.getWDFenetreThis());
					setNom("Ville");
					setLargeurInitiale(150);
					setTitre("Ville");
					setVisibleInitial(true);
					setTriable(true);
					setAvecRecherche(true);
					activerEcoute();
				}
			}
			@Override
			public void initialiserSousObjets()
			{
				ajouterColonne("Nom", mWD_Nom);
				ajouterColonne("Ville", mWD_Ville);
				mWD_Nom.initialiserObjet();
				mWD_Ville.initialiserObjet();
			}
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(fenetre.getWDFenetreThis());
				setNom("TABLE");
				setType(9);
				setEtatInitial(1);
				setXInitial(5);
				setYInitial(5);
				setLargeurInitiale(300);
				setHauteurInitiale(200);
				setVisibleInitial(true);
				setHauteurLigne(18);
				setModeSelection(fenetre.modeSelection);
				setPersistant(true);
				setMenuContextuelSysteme();
				setCadreTitreColonne(18,17,12632256,-201326592,0,4,4,true);
				setStyleTitreColonne(0,"Tahoma",-11.0,false,false,1);
				activerEcoute();
				initialiserSousObjets();
			}
			@Override
			public void activerEcoute()
			{
				activerEcouteurSelection();
			}
			@Override
			public void selectionLigne()
			{
				super.selectionLigne();
				fenetre.selections++;
				fenetre.corps = fenetre.mWD_TABLE.mWD_Ville.get(fenetre.mWD_TABLE).getString();
			}
			private final FenTable fenetre;
			GWDTABLE(FenTable _fth)
			{
				super();
				fenetre = _fth;
				mWD_Nom = new GWDNom();
				mWD_Ville = new GWDVille();
			}
		}
		final int modeSelection;
		FenTable(int modeSelection)
		{
			this.modeSelection = modeSelection;
		}
		@Override
		protected void creerChamps()
		{
			mWD_TABLE = new GWDTABLE(this);
		}
		@Override
		public void initialiserObjet()
		{
			setNom("Fen_Table");
			setLargeurInitiale(400);
			setHauteurInitiale(300);
			setTitre("Table");
			setPersistant(false);
			mWD_TABLE.initialiserObjet();
			m_conteneur.ajouterFils("TABLE", mWD_TABLE);
		}
	}

	static FenTable fen;

	@BeforeClass
	public static void ouvrir() throws Exception
	{
		fen = ProjetDeTest.ouvrir("Fen_Table", new FenTable(1));
	}

	@Test
	public void spike() throws Exception
	{
		WDTable t = fen.mWD_TABLE;
		edt(() -> {
			WDAPITable.tableSupprimeTout(t);
			WDAPITable.tableAjouteLigne(t, new String[]{"Martin", "Paris"});
			WDAPITable.tableAjouteLigne(t, new String[]{"Durand", "Lyon"});
			WDAPIListe.listeAjoute(t, "Bernard\tNantes");
			WDAPIListe.listeInsere(t, "Adam\tBrest", 1);
			t.get(3).setValeur(new WDChaine("Durand\tLille"));
			t.get(2).get(2).setValeur(new WDChaine("Rennes"));
			WDAPIListe.listeSupprime(t, 4);
			return null;
		});
		assertEquals(3, WDAPIListe.listeOccurrence(t).getInt());
		JTable j = t.getTable();
		for(int i = 0; i < j.getRowCount(); i++)
			System.out.println("ROW " + i + " " + j.getValueAt(i, 0) + " " + j.getValueAt(i, 1));
		edt(() -> { j.setRowSelectionInterval(2, 2); return null; });
		System.out.println("sel " + fen.selections + " " + fen.corps + " " + WDAPIListe.listeSelect(t).getInt());
		// header click on the title of column 1
		JTableHeader h = j.getTableHeader();
		edt(() -> { java.awt.Rectangle r = h.getHeaderRect(0); clic(h, r.x + r.width / 2, r.y + r.height / 2, false); return null; });
		for(int i = 0; i < j.getRowCount(); i++)
			System.out.println("SORTED " + i + " " + j.getValueAt(i, 0) + " " + j.getValueAt(i, 1));
		edt(() -> { java.awt.Rectangle r = h.getHeaderRect(0); clic(h, r.x + r.width / 2, r.y + r.height / 2, false); return null; });
		for(int i = 0; i < j.getRowCount(); i++)
			System.out.println("SORTED2 " + i + " " + j.getValueAt(i, 0) + " " + j.getValueAt(i, 1));
		// context menu
		edt(() -> { j.setRowSelectionInterval(1, 1); java.awt.Rectangle r = j.getCellRect(1, 1, true); clic(j, r.x + 3, r.y + 3, true); return null; });
		Thread.sleep(300);
		edt(() -> {
			for(java.awt.Component c : javax.swing.MenuSelectionManager.defaultManager().getSelectedPath().length > 0 ? new java.awt.Component[0] : new java.awt.Component[0]) {}
			TableContextMenu m = WDTable.getMenuContextuel(t);
			System.out.println("menu visible " + m.isVisible());
			for(java.awt.Component c : m.getComponents())
				if(c instanceof javax.swing.JMenuItem) System.out.println("ITEM " + ((javax.swing.JMenuItem) c).getText() + " vis " + c.isVisible() + " en " + c.isEnabled());
			return null;
		});
		edt(() -> {
			t.get(1).setCouleur(255);
			((fr.pcsoft.wdjava.framework.ihm.table.TableCell) t.get(2).get(1)).setCouleurFond(65280);
			((fr.pcsoft.wdjava.framework.ihm.table.TableCell) t.get(2).get(2)).setPoliceGras(true);
			for(int r = 0; r < 3; r++) for(int c = 0; c < 2; c++) {
				java.awt.Component k = j.prepareRenderer(j.getCellRenderer(r, c), r, c);
				java.awt.Component tf = ((fr.pcsoft.wdjava.framework.ihm.table.TextFieldCellRenderer) k).getChamp().getCompPrincipal();
				System.out.println("REND " + r + c + " fg " + tf.getForeground() + " bg " + k.getBackground() + " bold " + tf.getFont().isBold() + " " + k.getClass().getSimpleName());
			}
			System.out.println("cellcol " + t.get(1).getCouleur().getInt() + " " + ((fr.pcsoft.wdjava.framework.ihm.table.TableCell) t.get(2).get(1)).getCouleurFond().getInt() + " " + ((fr.pcsoft.wdjava.framework.ihm.table.TableCell) t.get(2).get(2)).getPoliceGras().getBoolean());
			return null;
		});
		// search zone: click on the filter icon of column 2
		edt(() -> {
			TableColumnBase col = t.getColonne(1, true);
			java.awt.Rectangle r = h.getHeaderRect(1);
			javax.swing.JLabel f = (javax.swing.JLabel) col.headerComponent.getComponent(2);
			System.out.println("filter " + f.getBounds() + " hdr " + r + " comps " + col.headerComponent.getComponentCount());
			for (java.awt.Component cc : col.headerComponent.getComponents()) System.out.println(" hc " + cc.getBounds() + " " + ((javax.swing.JLabel) cc).getIcon());
			clic(h, r.x + f.getX() + 2, r.y + f.getY() + 2, false);
			return null;
		});
		Thread.sleep(200);
		edt(() -> {
			for (java.awt.Component cc : t.panneau.getComponents()) System.out.println("PAN " + cc.getClass().getSimpleName() + " " + cc.isVisible() + " " + cc.getBounds());
			return null;
		});
		System.out.println("cell " + t.get(3).get(2).getString() + " row " + t.get(3).getValeur().getString());
	}
}
