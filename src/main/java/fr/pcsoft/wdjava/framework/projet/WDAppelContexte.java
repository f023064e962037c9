package fr.pcsoft.wdjava.framework.projet;

/**
 * Point d'acces au contexte d'execution de l'application.<br>
 * Le contexte est cree et enregistre par le projet (WDProjet.initialiserProjet) ;
 * tant qu'aucun projet n'est initialise, il n'y a pas de contexte (null).
 */
public class WDAppelContexte
{
	private static WDContexte contexte = null;

	/**
	 * Retourne le contexte d'execution en cours, ou null s'il n'y en a pas.
	 */
	public static WDContexte getContexte()
	{
		return contexte;
	}

	/*package*/ static void setContexte(WDContexte _contexte)
	{
		contexte = _contexte;
	}
}
