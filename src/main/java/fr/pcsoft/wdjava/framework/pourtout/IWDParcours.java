package fr.pcsoft.wdjava.framework.pourtout;

/**
 * Parcours d'une boucle POUR TOUT : testParcours() avance et dit s'il reste un élément,
 * finParcours() termine le parcours (restaure l'état d'avant la boucle).
 */
public interface IWDParcours {
	boolean testParcours();

	void finParcours();
}
