package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Connexion ouverte par SQLConnecte : connexion JDBC (SqlConnection) ou connexion au moteur HF,
 * local ou distant (WDHFClient). Garde les requêtes (curseurs) exécutées sur la connexion.
 */
public abstract class DatabaseBase {

	private static int dernierId = 0;

	private Integer id;
	private ArrayList<SqlRequest> requetes = new ArrayList<SqlRequest>();

	public DatabaseBase() {
		synchronized (DatabaseBase.class) {
			id = Integer.valueOf(++dernierId);
		}
	}

	/**
	 * @return le numéro de la connexion (renvoyé par SQLConnecte).
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * Rattache une requête exécutée sur la connexion.
	 */
	public void addRequest(SqlRequest requete) {
		requete.setConnexion(this);
		requetes.add(requete);
	}

	/**
	 * Ferme les requêtes de la connexion et les retire de la table des requêtes de SQL*.
	 * @param tableRequetes requêtes par nom (en minuscules)
	 */
	public void closeRequests(Hashtable tableRequetes) {
		for (Iterator<SqlRequest> it = requetes.iterator(); it.hasNext();) {
			SqlRequest requete = it.next();
			requete.close();
			if (tableRequetes != null) {
				tableRequetes.remove(requete.getName().toLowerCase());
			}
		}
		requetes.clear();
	}

	/**
	 * @return une nouvelle requête (curseur) de nom donné sur la connexion.
	 */
	public abstract SqlRequest createQuery(String nom);

	public abstract boolean connect(String source, String utilisateur, String motDePasse, String base, String type,
			String serveur, String chemin);

	public abstract boolean isNotConnected();

	public abstract void disconnect();

	/**
	 * Met à jour les variables SQL.* (base, erreur...) pour la connexion ou pour la requête nommée.
	 */
	public abstract void refreshInfo(String nomRequete);

	/**
	 * @return la liste des colonnes d'une table (SQLColonne).
	 */
	public abstract WDChaine getColumn(String table, boolean avecType);

	/**
	 * @return la liste des tables de la base (SQLListeTable).
	 */
	public abstract WDChaine getTableList(boolean avecType, boolean tablesEtVuesSeules);

	/**
	 * SQLTransaction : 1 début, 2 fin (validation), 3 annulation.
	 */
	public abstract boolean transaction(int operation);

	/**
	 * HPasse sur la connexion. Une connexion sans fichiers HF n'a pas de mot de passe de fichier :
	 * rien n'est refusé.
	 */
	public WDBooleen checkPassword(String motDePasse) {
		return new WDBooleen(true);
	}

	/**
	 * HPasse(utilisateur, mot de passe) sur la connexion. Voir {@link #checkPassword(String)}.
	 */
	public WDBooleen checkPassword(String utilisateur, String motDePasse) {
		return new WDBooleen(true);
	}

	/**
	 * HChangeRep sur la connexion. Une connexion sans fichiers HF n'a pas de répertoire de fichiers :
	 * rien n'est refusé.
	 */
	public WDBooleen changePassword(String ancien, String nouveau) {
		return new WDBooleen(true);
	}
}
