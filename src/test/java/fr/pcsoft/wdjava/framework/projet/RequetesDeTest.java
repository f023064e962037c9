package fr.pcsoft.wdjava.framework.projet;

/**
 * Test support: gives the running project a WDR query, as the generated project registers its
 * queries (ajouterRequeteWDR) for getRequeteWDR / getCodeRequeteWDR.
 */
public final class RequetesDeTest
{
	public static void ajouter(String nom, String codeSQL)
	{
		// Needs the program to be running already: call ProjetLance.contexte() first.
		WDAppelContexte.getContexte().getProjetEnCours().ajouterRequeteWDR(nom, codeSQL);
	}
}
