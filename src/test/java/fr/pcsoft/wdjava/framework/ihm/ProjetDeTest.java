package fr.pcsoft.wdjava.framework.ihm;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.framework.exception.FatalError;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 * Test support: windows of the tests (built as generated code builds them) opened in the running WD JavaMail
 * project, code run on the event thread as event code runs, and the user's clicks and keys.
 */
public final class ProjetDeTest
{
	/**
	 * Windows opened through ouvrir(); fermer() takes them out of this list.
	 */
	private static final java.util.List<WDFenetre> ouvertes = new java.util.ArrayList<WDFenetre>();

	/** Opens the window as a sister window (OuvreSoeur) under the name given. */
	static <F extends WDFenetre> F ouvrir(String nom, F fenetre) throws Exception
	{
		ProjetLance.contexte(); // the program runs, as its user starts it
		edt(() -> {
			WDAppelContexte.getContexte().getProjetEnCours().ajouterFenetre(nom, fenetre);
			WDAPIFenetre.ouvreSoeur(fenetre);
			return null;
		});
		ouvertes.add(fenetre);
		return fenetre;
	}

	/** Closes the windows the tests opened, so that later tests find the program as they expect it. */
	static void fermerTout() throws Exception
	{
		// Iterates over a copy because fermer() removes from the list, which would break an
		// iterator over it.
		for(WDFenetre f : ouvertes.toArray(new WDFenetre[0]))
			fermer(f);
	}

	/** Closes the window (Ferme), unless it is the last one: that would end the program (System.exit). */
	public static void fermer(WDFenetre f) throws Exception
	{
		// Removed even when the window stays open below, so the list never holds it twice.
		ouvertes.remove(f);
		edt(() -> {
			if(f.estOuverte() && f.getNbFenetreOuverte() > 1)
				try
				{
					WDAPIFenetre.ferme(f);
				}
				catch(FatalError e)
				{
					// end of the code of the window closed
				}
			return null;
		});
	}

	/** Runs the code on the event thread, as the program's event code runs, and gives its result or its exception. */
	public static <T> T edt(Callable<T> code) throws Exception
	{
		// Slot 0 takes the result, slot 1 the throwable, since the Runnable cannot throw.
		// invokeAndWait throws an Error when called on the event thread itself, so edt() must only
		// be called from the test thread.
		final Object[] res = new Object[2];
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				res[0] = code.call();
			}
			catch(Throwable t)
			{
				res[1] = t;
			}
		});
		if(res[1] instanceof WDException) // its printStackTrace opens a modal error window: give its message instead
		{
			final AssertionError e = new AssertionError("WL error: " + ((WDException) res[1]).getMessage());
			// Keeps the stack of the failing WL call, so the failure points at it and not at
			// edt().
			e.setStackTrace(((Throwable) res[1]).getStackTrace());
			throw e;
		}
		if(res[1] instanceof Exception)
			throw (Exception) res[1];
		if(res[1] instanceof Error)
			throw (Error) res[1];
		return (T) res[0];
	}

	/** A mouse click of the user (left or right button) at x,y of the component. */
	static void clic(Component c, int x, int y, boolean droit)
	{
		final int b = droit ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
		final long w = System.currentTimeMillis();
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, w, droit ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, droit, b));
		// Released and clicked carry no button mask because the button is up by then; only the
		// right-button press is flagged as a popup trigger.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, w, 0, x, y, 1, false, b));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, w, 0, x, y, 1, false, b));
	}

	/** The user types the text in the component, key by key. */
	static void taper(Component c, String texte)
	{
		for(char ch : texte.toCharArray())
		{
			final int code = KeyEvent.getExtendedKeyCodeForChar(ch);
			final long w = System.currentTimeMillis();
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, w, 0, code, ch));
			// AWT requires VK_UNDEFINED for KEY_TYPED; the character alone carries the key.
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, w, 0, KeyEvent.VK_UNDEFINED, ch));
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, w, 0, code, ch));
		}
	}
}
