package fr.pcsoft.wdjava.framework.ihm;

import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.edt;
import static org.junit.Assert.*;

import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.format.MaskedDateTimeField;

/**
 * Masked input on edit fields, typed by the user.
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
		GWDSAISIE mWD_MAJ, mWD_NUM, mWD_DATE, mWD_HEURE, mWD_CHIFFRES, mWD_MONTANT, mWD_DATE_Y, mWD_DATE_YY, mWD_HEURE_AM;
		@Override
		protected void creerChamps()
		{
			mWD_MAJ = new GWDSAISIE(this, "MAJ", 0, 2, null);
			mWD_NUM = new GWDSAISIE(this, "NUM", 1, "9999,99", null);
			mWD_HEURE = new GWDSAISIE(this, "HEURE", 3, "HH:MM", "HHMM");
			mWD_CHIFFRES = new GWDSAISIE(this, "CHIFFRES", 0, 5, null);
			mWD_DATE = new GWDSAISIE(this, "DATE", 2, "JJ/MM/AAAA", "AAAAMMJJ");
			mWD_MONTANT = new GWDSAISIE(this, "MONTANT", 1, "999 999,99", null);
			mWD_DATE_Y = new GWDSAISIE(this, "DATE_Y", 2, "DD/MM/YYYY", "AAAAMMJJ");
			mWD_DATE_YY = new GWDSAISIE(this, "DATE_YY", 2, "DD/MM/YY", "AAAAMMJJ");
			mWD_HEURE_AM = new GWDSAISIE(this, "HEURE_AM", 3, "H:MM AM", "HHMM");
		}
		@Override
		public void initialiserObjet()
		{
			setNom("Fen_Saisie");
			setLargeurInitiale(300);
			setHauteurInitiale(200);
			setTitre("Saisie");
			for(GWDSAISIE c : new GWDSAISIE[] {mWD_MAJ, mWD_NUM, mWD_DATE, mWD_HEURE, mWD_CHIFFRES, mWD_MONTANT, mWD_DATE_Y, mWD_DATE_YY, mWD_HEURE_AM})
			{
				c.initialiserObjet();
				m_conteneur.ajouterFils(c.nom, c);
			}
		}
	}

	static FenSaisie fen;

	@AfterClass
	public static void fermer() throws Exception
	{
		ProjetDeTest.fermerTout();
	}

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

	static String valeur(WDChamp champ) throws Exception
	{
		return edt(() -> champ.getValeur().getString());
	}

	@Test
	public void saisieMiseEnFormeEtValeurMemorisee() throws Exception
	{
		assertEquals("ABC É", taper(fen.mWD_MAJ, "abc é"));
		assertEquals("ABC É", valeur(fen.mWD_MAJ));
		assertEquals("1234,67", taper(fen.mWD_NUM, "1234,67"));
		assertEquals("1234.67", valeur(fen.mWD_NUM));
		assertEquals("25/12/2026", taper(fen.mWD_DATE, "25122026"));
		assertEquals("20261225", valeur(fen.mWD_DATE));
		assertEquals("09:30", taper(fen.mWD_HEURE, "0930"));
		assertEquals("0930", valeur(fen.mWD_HEURE));
		// DATE = "20270314": the stored value is shown through the mask
		assertEquals("14/03/2027", edt(() -> {
			fen.mWD_DATE.setValeur(new WDChaine("20270314"));
			return ((JTextComponent) fen.mWD_DATE.getCompPrincipal()).getText();
		}));
		assertEquals("20270314", valeur(fen.mWD_DATE));
		// the same with the year written "YYYY" in the mask
		assertEquals("14/03/2027", edt(() -> {
			fen.mWD_DATE_Y.setValeur(new WDChaine("20270314"));
			return ((JTextComponent) fen.mWD_DATE_Y.getCompPrincipal()).getText();
		}));
		assertEquals("20270314", valeur(fen.mWD_DATE_Y));
		// and "YY": the last two digits of the year
		assertEquals("14/03/27", edt(() -> {
			fen.mWD_DATE_YY.setValeur(new WDChaine("20270314"));
			return ((JTextComponent) fen.mWD_DATE_YY.getCompPrincipal()).getText();
		}));
		assertEquals("20270314", valeur(fen.mWD_DATE_YY));
	}

	@Test
	public void masqueNumeriqueMisEnForme() throws Exception
	{
		final JTextComponent t = (JTextComponent) fen.mWD_MONTANT.getCompPrincipal();
		// the field loses the focus only once its window holds it
		for(int i = 0; i < 50 && !edt(() -> {
			javax.swing.SwingUtilities.getWindowAncestor(t).toFront();
			t.requestFocus();
			return t.isFocusOwner();
		}); i++)
			Thread.sleep(100);
		assertEquals("12345,67", taper(fen.mWD_MONTANT, "12345,67"));
		taper(fen.mWD_MAJ, ""); // the user leaves the field
		for(int i = 0; i < 50 && !t.getText().contains(" "); i++)
			Thread.sleep(100);
		assertEquals("12 345,67", edt(() -> t.getText()));
		assertEquals("12345.67", valeur(fen.mWD_MONTANT));
		// MONTANT = 1234.5
		assertEquals("1 234,50", edt(() -> {
			fen.mWD_MONTANT.setValeur(new fr.pcsoft.wdjava.framework.WDReel(1234.5));
			return t.getText();
		}));
		assertEquals("1234.5", valeur(fen.mWD_MONTANT));
		// a digit typed into the formatted text
		assertEquals("10 234,50", edt(() -> {
			t.requestFocusInWindow();
			t.select(1, 1);
			ProjetDeTest.taper(t, "0");
			return t.getText();
		}));
		assertEquals("10234.5", valeur(fen.mWD_MONTANT));
	}

	/** RAZ of an empty field "NULL if empty": the field stays empty. */
	@Test
	public void razDUnChampVideNullSiVide() throws Exception
	{
		assertEquals("", edt(() -> {
			fen.mWD_MAJ.setNullSiVide(true);
			try
			{
				fen.mWD_MAJ.setValeur("");
				fen.mWD_MAJ.raz(false);
				return ((JTextComponent) fen.mWD_MAJ.getCompPrincipal()).getText();
			}
			finally
			{
				fen.mWD_MAJ.setNullSiVide(false);
			}
		}));
	}

	@Test
	public void caracteresRefusesParLeMasque() throws Exception
	{
		assertEquals("12", taper(fen.mWD_CHIFFRES, "a1b2"));
		edt(() -> {
			fen.mWD_NUM.setValeur("");
			fen.mWD_DATE.setValeur("");
			return null;
		});
		assertEquals("1234,56", taper(fen.mWD_NUM, "12a345,567"));
		assertEquals("31/1_/____", taper(fen.mWD_DATE, "3113")); // no 13th month
	}

	/** A day, month or AM/PM hour digit above 3 or 1 goes on to the next slot: it is the day, month or hour 05. */
	@Test(timeout = 30000)
	public void jourEtMoisSurUnChiffre() throws Exception
	{
		edt(() -> {
			fen.mWD_DATE.setValeur("");
			return null;
		});
		assertEquals("5_/5_/2026", taper(fen.mWD_DATE, "552026"));
		assertEquals("20260505", valeur(fen.mWD_DATE));
		assertEquals("5_:30 PM", taper(fen.mWD_HEURE_AM, "530P"));
		assertEquals("1730", valeur(fen.mWD_HEURE_AM));
	}

	/** A minute or second slot left with its first digit only is read as that number, as the hour is: 09:3_ is 09:03, 09:3_:15 is 09:03:15. */
	@Test(timeout = 60000)
	public void minutesEtSecondesSurUnChiffre() throws Exception
	{
		edt(() -> {
			fen.mWD_HEURE.setValeur("");
			return null;
		});
		assertEquals("09:3_", taper(fen.mWD_HEURE, "093"));
		assertEquals("0903", valeur(fen.mWD_HEURE));
		final MaskedDateTimeField m = new MaskedDateTimeField(null, false);
		m.setPattern("HH:MM:SS");
		assertEquals("090315", m.parseTime("09:3_:15").getString().substring(0, 6));
		assertEquals("093004", m.parseTime("09:30:4_").getString().substring(0, 6));
	}

	/** A date mask given again by program, without the leading text of the previous one, reads the whole date. */
	@Test(timeout = 60000)
	public void masqueDateChangeParProgramme() throws Exception
	{
		final MaskedDateTimeField m = new MaskedDateTimeField(null, true);
		m.setPattern("(JJ/MM/AAAA)");
		m.setPattern("JJ/MM/AAAA");
		assertEquals("##/##/####", m.getFormatter().getMask());
		assertEquals("20261225", m.parseDate("25/12/2026").getString());
	}
}
