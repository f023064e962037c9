/*
 * Opens a window with a 60-row table and drives its vertical scroll bar with hand-made mouse
 * events, reading the tooltip text before the drag, during it and after release. The window
 * classes follow the pattern of generated code: creerChamps builds the table, whose constructor
 * builds its column, then initialiserObjet sets the window, table and column properties in that
 * order. bulle searches every showing window for a showing tooltip.
 */
package fr.pcsoft.wdjava.framework.ihm;

import static fr.pcsoft.wdjava.framework.ihm.ProjetDeTest.edt;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JScrollBar;
import javax.swing.JToolTip;

import org.junit.AfterClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIListe;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPITable;
import fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkin;

/**
 * The vertical scroll bar of a table shows, while its thumb is dragged, a tooltip with the rows shown.
 */
public class AscenseurBulleTest
{
	/** A window with a table whose scroll bar style asks for the tooltip, as generated windows declare it. */
	static class FenAscenseur extends WDFenetre
	{
		GWDTABLE mWD_TABLE;
		static class GWDTABLE extends WDTable
		{
			GWDNumero mWD_Numero;
			class GWDNumero extends WDColonneTexteSimple
			{
				@Override
				public void initialiserObjet()
				{
					super.initialiserObjet();
					// Reaches the window through the enclosing table, whose fenetre is set in the
					// constructor before this runs.
					setFenetre(GWDTABLE.this.fenetre.getWDFenetreThis());
					setNom("Numero");
					setLargeurInitiale(100);
					setTitre("Numéro");
					setVisibleInitial(true);
				}
			}
			@Override
			public void initialiserSousObjets()
			{
				ajouterColonne("Numero", mWD_Numero);
				mWD_Numero.initialiserObjet();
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
				setLargeurInitiale(200);
				setHauteurInitiale(200);
				setVisibleInitial(true);
				setHauteurLigne(18);
				setCadreTitreColonne(18,17,12632256,-201326592,0,4,4,true);
				setStyleAscenseur(2,-159383552,-234881024,-251658240,-218103808,4,4,1);
				// The column is added last, once the table's own properties are set.
				initialiserSousObjets();
			}
			private final FenAscenseur fenetre;
			GWDTABLE(FenAscenseur _fth)
			{
				super();
				fenetre = _fth;
				// Built here because GWDNumero is an inner class and needs this table instance.
				mWD_Numero = new GWDNumero();
			}
		}
		@Override
		protected void creerChamps()
		{
			mWD_TABLE = new GWDTABLE(this);
		}
		@Override
		public void initialiserObjet()
		{
			setNom("Fen_Ascenseur");
			setLargeurInitiale(260);
			setHauteurInitiale(280);
			setTitre("Ascenseur");
			// The table is initialised before it is added to the window's container.
			mWD_TABLE.initialiserObjet();
			m_conteneur.ajouterFils("TABLE", mWD_TABLE);
		}
	}

	/** The text of the tooltip shown on screen, null if none is shown. */
	static String bulle()
	{
		// Returns the first showing tooltip found, window by window, or null when none shows.
		for(Window w : Window.getWindows())
			if(w.isShowing())
			{
				JToolTip t = chercher(w);
				if(t != null)
					return t.getTipText();
			}
		return null;
	}

	static JToolTip chercher(Container c)
	{
		// Depth-first: the first showing tooltip met, at any nesting level, is returned.
		for(Component e : c.getComponents())
		{
			if(e instanceof JToolTip && e.isShowing())
				return (JToolTip) e;
			if(e instanceof Container && chercher((Container) e) != null)
				return chercher((Container) e);
		}
		return null;
	}

	@AfterClass
	public static void fermer() throws Exception
	{
		// Closes the windows the tests opened, once the whole class has run.
		ProjetDeTest.fermerTout();
	}

	@Test
	public void bulleDuCurseurPendantLeDeplacement() throws Exception
	{
		final FenAscenseur f = ProjetDeTest.ouvrir("Fen_Ascenseur", new FenAscenseur());
		final WDTable t = f.mWD_TABLE;
		final JScrollBar barre = t.getScroller().getVerticalScrollBar();
		// Sixty rows, more than the 200-pixel table shows with 18-pixel rows, so the bar can
		// scroll.
		edt(() -> {
			for(int i = 1; i <= 60; i++)
				WDAPITable.tableAjouteLigne(t, new String[] {"" + i});
			return null;
		});
		assertTrue(barre instanceof TooltipScrollBar);
		assertTrue(barre.getUI() instanceof ScrollBarSkin);
		// the user presses the thumb, drags it down, then releases it
		final Rectangle curseur = edt(() -> {
			// Validates the layout first so that the thumb rectangle reflects the 60 rows.
			barre.getParent().validate();
			return ((ScrollBarSkin) barre.getUI()).getThumbRect();
		});
		assertEquals(new JScrollBar(JScrollBar.VERTICAL).getPreferredSize().width, barre.getWidth()); // styled, normal width
		edt(() -> {
			// Presses 2 pixels below the thumb's top at its horizontal centre, inside the thumb.
			barre.dispatchEvent(new MouseEvent(barre, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
					curseur.x + curseur.width / 2, curseur.y + 2, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		final String avant = edt(() -> bulle());
		edt(() -> {
			// Drags 60 pixels down with the button still held.
			barre.dispatchEvent(new MouseEvent(barre, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
					curseur.x + curseur.width / 2, curseur.y + 2 + 60, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		final String pendant = edt(() -> bulle());
		edt(() -> {
			barre.dispatchEvent(new MouseEvent(barre, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
					curseur.x + curseur.width / 2, curseur.y + 2 + 60, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		final String apres = edt(() -> bulle());
		// Each text reads first row - last row / total: rows 1 to 11 before the drag, 24 to 35
		// during it; release removes the tooltip and leaves row 24 first.
		assertEquals("1 - 11 / 60", avant);
		assertEquals("24 - 35 / 60", pendant); // normal arrows: a shorter track
		assertNull(apres);
		assertEquals(24, WDAPIListe.listePosition(t).getInt());
	}
}
