package fr.pcsoft.wdjava.framework.ihm;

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
			WDAPIListe.listeModifie(t, "Durand\tLille", 3);
			return null;
		});
		assertEquals(4, WDAPIListe.listeOccurrence(t).getInt());
		JTable j = t.getTable();
		for(int i = 0; i < j.getRowCount(); i++)
			System.out.println("ROW " + i + " " + j.getValueAt(i, 0) + " " + j.getValueAt(i, 1));
		edt(() -> { j.setRowSelectionInterval(2, 2); return null; });
		System.out.println("sel " + fen.selections + " " + fen.corps + " " + WDAPIListe.listeSelect(t).getInt());
		System.out.println("cell " + t.get(3).get(2).getString() + " row " + t.get(3).getValeur().getString());
	}
}
