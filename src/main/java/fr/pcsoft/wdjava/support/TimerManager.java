package fr.pcsoft.wdjava.support;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

/**
 * Timer WLangage : appelle une procédure toutes les n centièmes de seconde tant que sa fenêtre est ouverte.
 */
public class TimerManager
{
	// Timers en cours, par identifiant
	private static final Map timers = new HashMap();

	private final int id;
	private final WDFenetre fenetre;
	private final Timer timer;

	/**
	 * Crée et démarre un timer.
	 *
	 * @param _id identifiant du timer
	 * @param _fenetre fenêtre du timer (le timer s'arrête à sa fermeture), ou null
	 * @param _delai période en centièmes de seconde
	 * @param _callback procédure appelée
	 */
	public TimerManager(int _id, WDFenetre _fenetre, int _delai, WDCallback _callback)
	{
		id = _id;
		fenetre = _fenetre;
		// The period is in hundredths of a second and the Swing Timer takes milliseconds: 5 gives
		// 50 ms.
		timer = new Timer(_delai * 10, new TimerListener(this, _callback));
		synchronized (timers)
		{
			// There is one timer per id. A new timer replaces the one with the same id and stops
			// it.
			TimerManager ancien = (TimerManager) timers.put(Integer.valueOf(id), this);
			if (ancien != null)
				ancien.stop();
		}
		timer.start();
	}

	static WDFenetre getWindow(TimerManager _timer)
	{
		return _timer.fenetre;
	}

	static int getTimerId(TimerManager _timer)
	{
		return _timer.id;
	}

	/**
	 * This does not remove the timer from the map; supprimer does both.
	 */
	public void stop()
	{
		timer.stop();
	}

	/**
	 * Arrête et oublie le timer d'identifiant donné.
	 */
	public static void supprimer(int _id)
	{
		TimerManager t;
		synchronized (timers)
		{
			t = (TimerManager) timers.remove(Integer.valueOf(_id));
		}
		// The timer is stopped outside the lock. Only the caller that removed it from the map
		// stops it.
		if (t != null)
			t.stop();
	}
}
