package fr.pcsoft.wdjava.framework.ihm;

import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.edt;
import static org.junit.Assert.*;

import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;

/**
 * Issue 7, job 4: masked input on edit fields, typed by the user.
 */
public class SaisieMasqueeTest
{
	/** An edit field as generated windows declare theirs, with the input type and mask given. */
	static class GWDSAISIE extends WDChampSaisieSimple
	{
		private final WDFenetre fenetre;
		private final String nom;
		private final int type;
		private final Object masque;
		private final String format;
		GWDSAISIE(WDFenetre f, String nom, int type, Object masque, String format)
		{
			super();
			fenetre = f;
			this.nom = nom;
			this.type = type;
			this.masque = masque;
			this.format = format;
		}
		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(fenetre.getWDFenetreThis());
			setNom(nom);
			setXInitial(5);
			setYInitial(5);
			setLargeurInitiale(150);
			setHauteurInitiale(22);
			setVisibleInitial(true);
			setTypeSaisie(type);
			setMasqueSaisie(masque instanceof Integer ? new WDEntier((Integer) masque) : new WDChaine((String) masque));
			if(format != null)
				setFormatMemorise(format);
			activerEcoute();
		}
	}

	static class FenSaisie extends WDFenetre
	{
		GWDSAISIE mWD_MAJ, mWD_NUM, mWD_DATE;
		@Override
		protected void creerChamps()
		{
			mWD_MAJ = new GWDSAISIE(this, "MAJ", 0, 2, null);
			mWD_NUM = new GWDSAISIE(this, "NUM", 1, "999 999", null);
			mWD_DATE = new GWDSAISIE(this, "DATE", 2, "JJ/MM/AAAA", "AAAAMMJJ");
		}
		@Override
		public void initialiserObjet()
		{
			setNom("Fen_Saisie");
			setLargeurInitiale(300);
			setHauteurInitiale(200);
			setTitre("Saisie");
			for(GWDSAISIE c : new GWDSAISIE[] {mWD_MAJ, mWD_NUM, mWD_DATE})
			{
				c.initialiserObjet();
				m_conteneur.ajouterFils(c.nom, c);
			}
		}
	}

	static FenSaisie fen;

	@BeforeClass
	public static void ouvrir() throws Exception
	{
		fen = ProjetDeTest.ouvrir("Fen_Saisie", new FenSaisie());
	}

	static String taper(WDChamp champ, String texte) throws Exception
	{
		return edt(() -> {
			JTextComponent t = (JTextComponent) champ.getCompPrincipal();
			t.requestFocusInWindow();
			ProjetDeTest.taper(t, texte);
			return t.getText();
		});
	}

	@Test
	public void spike() throws Exception
	{
		System.out.println("MAJ '" + taper(fen.mWD_MAJ, "abc é") + "' val " + fen.mWD_MAJ.getValeur().getString());
		System.out.println("NUM '" + taper(fen.mWD_NUM, "12a345") + "' val " + fen.mWD_NUM.getValeur().getString() + " " + fen.mWD_NUM.getValeur().getClass().getSimpleName());
		System.out.println("DATE '" + taper(fen.mWD_DATE, "25122026") + "' val " + fen.mWD_DATE.getValeur().getString());
		edt(() -> { fen.mWD_DATE.setValeur(new WDChaine("20270314")); fen.mWD_NUM.setValeur(new WDChaine("1234")); return null; });
		System.out.println("set '" + ((JTextComponent) fen.mWD_DATE.getCompPrincipal()).getText() + "' '" + ((JTextComponent) fen.mWD_NUM.getCompPrincipal()).getText() + "'");
	}
}
