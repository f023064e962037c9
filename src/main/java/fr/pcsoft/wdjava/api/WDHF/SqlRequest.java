package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.SelectableListField;
import fr.pcsoft.wdjava.framework.ihm.WDTable;

/**
 * Requête (curseur) exécutée par SQLExec sur une connexion SQL*.<br/>
 * Deux modes de parcours : SQLAvance + SQLLitCol (traversalMode 2), ou SQLPremier/SQLSuivant...
 * + SQLCol / variables associées par SQLAssocie (traversalMode 1).
 */
public abstract class SqlRequest {

	private static int dernierId = 0;

	/** Nom de la requête (homonyme de SQLExec) */
	protected String queryName;
	/** 1 parcours par SQLPremier/SQLSuivant..., 2 parcours par SQLAvance */
	protected int traversalMode = 0;
	/** Nombre de colonnes du résultat */
	protected int columnCount = 0;

	private int id;
	private DatabaseBase connexion = null;
	private WDObjet[] variables = null;

	public SqlRequest(String nom) {
		queryName = nom;
		synchronized (SqlRequest.class) {
			id = ++dernierId;
		}
	}

	public String getName() {
		return queryName;
	}

	public int getId() {
		return id;
	}

	void setConnexion(DatabaseBase connexion) {
		this.connexion = connexion;
	}

	protected DatabaseBase getConnexion() {
		return connexion;
	}

	/**
	 * SQLInfoGene sur la requête : met à jour les variables SQL.*.
	 */
	public void updateInfo() {
		if (connexion != null) {
			connexion.refreshInfo(queryName);
		}
	}

	// ------------------------------------------------------------------ variables associées (SQLAssocie)

	/**
	 * @return vrai si la requête est parcourue par SQLPremier/SQLSuivant... (SQLCol, SQLModifie) ou a des
	 * variables associées, faux si elle se lit par SQLAvance + SQLLitCol.
	 */
	public boolean isBound() {
		return variables != null || traversalMode == 1;
	}

	public void bind(WDObjet[] variables) {
		this.variables = variables;
	}

	/**
	 * Copie les colonnes de la ligne courante dans les variables associées.
	 */
	protected void loadCurrentRecord() {
		if (variables == null) {
			return;
		}
		for (int i = 0; i < variables.length && i < columnCount; i++) {
			if (variables[i] != null) {
				variables[i].setValeur(getColumn(i + 1));
			}
		}
	}

	// ------------------------------------------------------------------ SQLTable

	/**
	 * Remplit un champ liste ou table avec toutes les lignes du résultat (colonnes séparées par TAB).
	 * @param avecTitres 1 pour donner aux colonnes de la table les noms des colonnes du résultat
	 */
	public void fillList(SelectableListField champ, int avecTitres) {
		champ.supprimerTout();
		if (avecTitres == 1 && champ.isTable()) {
			WDTable table = (WDTable) champ;
			String[] titres = getColumnInfo(false).split("\r\n");
			for (int i = 0; i < titres.length && i < table.getNbColonne(); i++) {
				table.setNomColonne(titres[i], i);
			}
		}
		first();
		while (!WDAPISQL.EnDehors.getBoolean()) {
			StringBuffer ligne = new StringBuffer();
			for (int i = 1; i <= columnCount; i++) {
				if (i > 1) {
					ligne.append('\t');
				}
				ligne.append(getColumn(i));
			}
			champ.ajouterElement(ligne.toString());
			next();
		}
	}

	// ------------------------------------------------------------------ opérations

	public abstract boolean execute(String requete);

	/** SQLAvance : lit la ligne suivante (0 si lue) */
	public abstract WDEntier advance();

	/** SQLCol : colonne de la ligne courante (parcours SQLPremier/SQLSuivant) */
	public abstract String getColumn(int colonne);

	/** SQLLitCol : colonne de la ligne lue par SQLAvance */
	public abstract String readColumn(int colonne);

	/** SQLLitMemoTexte */
	public abstract String readMemoText(int colonne);

	/** SQLLitMemo */
	public abstract WDChaine readMemo(int colonne);

	/** SQLColonne(requête) : noms des colonnes du résultat, séparés par RC */
	public abstract String getColumnInfo(boolean avecType);

	public abstract void first();

	public abstract void last();

	public abstract void next();

	public abstract void previous();

	/** SQLPositionne */
	public abstract void moveTo(int ligne);

	/** SQLModifie */
	public abstract void modify(int colonne, String valeur);

	/** SQLFerme */
	public abstract void close();
}
