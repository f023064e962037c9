package fr.pcsoft.wdjava.framework.ihm;

import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.edt;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDessin;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIListe;
import fr.pcsoft.wdjava.framework.WDChaine;

/**
 * Issue 7, job 2: list box and combo box filled by program through the Liste* and Combo* functions.
 */
public class ListeComboTest
{
	/** A window with a list box and an editable combo box, declared as the generated windows declare their fields. */
	static class FenListe extends WDFenetre
	{
		GWDLISTE mWD_LISTE;
		GWDCOMBO mWD_COMBO;
		int selections = 0;

		static class GWDLISTE extends WDListe
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(fenetre.getWDFenetreThis());
				setNom("LISTE");
				setXInitial(5);
				setYInitial(5);
				setLargeurInitiale(150);
				setHauteurInitiale(120);
				setVisibleInitial(true);
				setModeSelection(2);
				activerEcoute();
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
			}
			private final FenListe fenetre;
			GWDLISTE(FenListe _fth)
			{
				super();
				fenetre = _fth;
			}
		}
		static class GWDCOMBO extends WDCombo
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(fenetre.getWDFenetreThis());
				setNom("COMBO");
				setXInitial(170);
				setYInitial(5);
				setLargeurInitiale(150);
				setHauteurInitiale(22);
				setVisibleInitial(true);
				setAvecSaisie(true);
				setTriee(true);
				setSaisieAssistee(true);
				activerEcoute();
			}
			private final FenListe fenetre;
			GWDCOMBO(FenListe _fth)
			{
				super();
				fenetre = _fth;
			}
		}
		@Override
		protected void creerChamps()
		{
			mWD_LISTE = new GWDLISTE(this);
			mWD_COMBO = new GWDCOMBO(this);
		}
		@Override
		public void initialiserObjet()
		{
			setNom("Fen_Liste");
			setLargeurInitiale(350);
			setHauteurInitiale(200);
			setTitre("Listes");
			mWD_LISTE.initialiserObjet();
			m_conteneur.ajouterFils("LISTE", mWD_LISTE);
			mWD_COMBO.initialiserObjet();
			m_conteneur.ajouterFils("COMBO", mWD_COMBO);
		}
	}

	static FenListe fen;

	@BeforeClass
	public static void ouvrir() throws Exception
	{
		fen = ProjetDeTest.ouvrir("Fen_Liste", new FenListe());
	}

	@Test
	public void spike() throws Exception
	{
		WDListe l = fen.mWD_LISTE;
		WDCombo c = fen.mWD_COMBO;
		edt(() -> {
			WDAPIListe.listeAjoute(l, "Paris\r\nLyon");
			WDAPIListe.listeAjoute(l, "Nantes" + WDAPIDessin.gLien("44").getString());
			WDAPIListe.listeInsere(l, "Brest", 1);
			WDAPIListe.listeModifie(l, "Lille", 3);
			System.out.println("occ " + WDAPIListe.listeOccurrence(l).getInt());
			for (int i = 1; i <= l.getNbElement(); i++) System.out.println("EL " + i + " " + l.get(i).getValeurAffichee().getString() + " / " + l.get(i).getString());
			WDAPIListe.listeSupprime(l, 1);
			System.out.println("cherche " + WDAPIListe.listeCherche(l, "lil").getInt() + " " + WDAPIListe.listeCherche(l, "Nantes", true).getInt());
			WDAPIListe.listeSelectPlus(l, new int[]{1, 3});
			System.out.println("sel " + WDAPIListe.listeSelect(l).getInt() + " " + WDAPIListe.listeSelect(l, 2).getInt() + " n " + WDAPIListe.listeSelectOccurrence(l).getInt() + " val " + l.getValeur().getString());
			WDAPIListe.listeAjoute(c, "Zoé\r\nAlain\r\nMarc");
			for (int i = 1; i <= c.getNbElement(); i++) System.out.println("CO " + i + " " + c.get(i).getString());
			WDAPIListe.comboOuvre(c);
			return null;
		});
		Thread.sleep(300);
		edt(() -> { System.out.println("popup " + c.getCombo().isPopupVisible()); WDAPIListe.comboFerme(c); return null; });
		Thread.sleep(300);
		edt(() -> { System.out.println("popup " + c.getCombo().isPopupVisible()); return null; });
		// user clicks item 2 of the list
		edt(() -> { java.awt.Rectangle r = l.list.getCellBounds(1, 1); ProjetDeTest.clic(l.list, r.x + 3, r.y + 3, false); return null; });
		edt(() -> {
			javax.swing.text.JTextComponent ed = (javax.swing.text.JTextComponent) c.getCombo().getEditor().getEditorComponent();
			ed.requestFocusInWindow();
			ProjetDeTest.taper(ed, "ma");
			return null;
		});
		Thread.sleep(300);
		edt(() -> { javax.swing.text.JTextComponent ed = (javax.swing.text.JTextComponent) c.getCombo().getEditor().getEditorComponent(); System.out.println("typed '" + ed.getText() + "' val " + c.getValeur().getString() + " sel " + ed.getSelectedText()); return null; });
		System.out.println("cherche " + WDAPIListe.listeCherche(l, "lil", false).getInt() + " " + WDAPIListe.listeCherche(l, "Nantes").getInt());
		edt(() -> { l.setValeur(new WDChaine("44")); System.out.println("glien sel " + WDAPIListe.listeSelect(l).getInt()); return null; });
		System.out.println("selections " + fen.selections + " val " + l.getValeur().getString());
	}
}
