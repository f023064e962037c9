package fr.pcsoft.wdjava.api.WDVM;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.ErrorLogger;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.support.TimerManager;

import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Fonctions WLangage de la machine virtuelle : ErreurInfo, ExécuteTraitement, FinProgramme, Multitâche,
 * suppression des timers.
 */
public class WDAPIVM
{
	/** ErreurInfo : message de la dernière erreur. */
	public static final int ERR_MESSAGE = 2;

	/**
	 * ErreurInfo : information sur la dernière erreur non fatale.
	 *
	 * @param piInfo 2 : le message ; autre valeur : le texte complet (fonction, message, détail).
	 */
	public static WDObjet erreurInfo(int piInfo)
	{
		if (piInfo == ERR_MESSAGE)
			return new WDChaine(ErrorLogger.getMessage());

		StringBuffer sb = new StringBuffer();
		String[] parties = {ErrorLogger.getContext(), ErrorLogger.getMessage(), ErrorLogger.getDetail()};
		for (int i = 0; i < parties.length; i++)
		{
			if (parties[i].length() == 0)
				continue;
			if (sb.length() > 0)
				sb.append("\n");
			sb.append(parties[i]);
		}
		return new WDChaine(sb.toString());
	}

	/**
	 * ExécuteTraitement : exécute le traitement d'un champ pour l'événement donné (18 = clic, 14 = initialisation...).
	 */
	public static void executeTraitement(WDObjet poChamp, int piEvenement)
	{
		((ElementFenetre) poChamp).appelPCode(piEvenement);
	}

	/**
	 * FinProgramme : termine l'application (fermeture des sessions et connexions ouvertes).
	 *
	 * @param pbRelance non utilisé : le programme n'est pas relancé.
	 */
	public static void finProgramme(boolean pbRelance)
	{
		WDContexte contexte = WDAppelContexte.getContexte();
		if (contexte != null)
			contexte.terminerApplication();
		else
			System.exit(0);
	}

	/**
	 * Multitâche : rend la main pour traiter les événements en attente pendant |piDuree| centièmes de seconde
	 * (0 : seulement les événements déjà en attente).
	 */
	public static void multitache(int piDuree)
	{
		int iMillis = Math.abs(piDuree) * 10;
		if (!EventQueue.isDispatchThread())
		{
			try
			{
				Thread.sleep(iMillis);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			return;
		}

		// Sur le thread de l'interface : boucle secondaire qui distribue les événements pendant la durée
		final SecondaryLoop boucle = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		Timer fin = new Timer(iMillis, new FinBoucleListener(boucle));
		fin.setRepeats(false);
		fin.start();
		boucle.enter();
	}

	/**
	 * Multitâche sans paramètre : traite les événements en attente.
	 */
	public static void _multitache()
	{
		multitache(0);
	}

	/**
	 * Traite les événements en attente pour mettre à jour l'état du clavier avant un test de touche
	 * (ToucheEnfoncée sur la touche donnée).
	 */
	public static void MultitacheClavier(int piTouche)
	{
		multitache(0);
	}

	/**
	 * Arrête et supprime un timer.
	 */
	public static void supprimerTimer(int piIdTimer)
	{
		TimerManager.supprimer(piIdTimer);
	}

	/**
	 * Fin de la durée d'un Multitâche : sort de la boucle secondaire.
	 */
	private static class FinBoucleListener implements ActionListener
	{
		private final SecondaryLoop boucle;

		FinBoucleListener(SecondaryLoop boucle)
		{
			this.boucle = boucle;
		}

		public void actionPerformed(ActionEvent e)
		{
			boucle.exit();
		}
	}
}
