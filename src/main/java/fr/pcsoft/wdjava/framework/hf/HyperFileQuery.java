package fr.pcsoft.wdjava.framework.hf;

/**
 * Pilote SQL d'une connexion HF (accès JDBC) : connexion, génération des requêtes dans la syntaxe
 * de la base, exécution et lecture des résultats dans un curseur.<br/>
 * La dernière erreur de la base est gardée dans errorCode/errorMessage ; getErrorType() la classe
 * (1 doublon, 2 table inconnue, 3 colonne inconnue, 0 ou autre sinon).
 */
public abstract class HyperFileQuery {

	/** Code de la dernière erreur de la base (0 si aucune). */
	protected int errorCode = 0;
	/** Message de la dernière erreur de la base. */
	protected String errorMessage = "";
	/** Base de données de la connexion. */
	protected String databaseName = "";

	/**
	 * Appelé après une exécution réussie : oublie l'erreur précédente.
	 */
	protected void afterExecution() {
		// Code and message are cleared together. databaseName is kept, so getErrorDetail still
		// names the base.
		errorCode = 0;
		errorMessage = "";
	}

	/**
	 * The value is 0 when no error has been recorded since the last call to afterExecution.
	 */
	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * @return la base de données concernée par l'erreur.
	 */
	public String getErrorDetail() {
		// This returns the connection's base even when errorCode is 0. It does not come from the
		// error itself.
		return databaseName;
	}

	// ------------------------------------------------------------------ connexion

	public abstract boolean connect(String url, String user, String password, String database, String driverClass);

	public abstract boolean closeConnection();

	public abstract boolean isConnected();

	/**
	 * @return le nom du pilote de la base.
	 */
	public abstract String getDriverName();

	// ------------------------------------------------------------------ syntaxe

	/**
	 * @return SELECT <i>colonnes</i> FROM <i>table</i> <i>where</i> <i>orderBy</i> limité à <i>limite</i> lignes.
	 */
	public abstract String buildSelect(String colonnes, String table, String where, String orderBy, int limite);

	/**
	 * @return le SELECT d'une tranche de <i>limite</i> lignes après <i>decalage</i> lignes.
	 */
	public abstract String buildRangeClause(String colonnes, String table, String where, String orderBy, long decalage,
			long limite, String colonneCle, boolean enAvant);

	/**
	 * @return vrai si la base sait lire une tranche après un décalage (buildRangeClause).
	 */
	public abstract boolean supportsOffset();

	/**
	 * @return la liste des colonnes de la table du fichier.
	 */
	public abstract String getColumnList(HyperFileFile fichier);

	public abstract String translateSql(String sql, String table);

	public abstract String buildDropTable(String table);

	public abstract String[] buildCreateScripts(HyperFileFile fichier);

	// ------------------------------------------------------------------ exécution

	public abstract boolean executeStatement(String sql, boolean garderResultat);

	public abstract boolean executePrepared(String sql, Object[] parametres);

	public abstract boolean executeUpdate(String sql, int limite);

	public abstract boolean executeBatch(String[] requetes);

	public abstract Object getGeneratedKey();

	public abstract Integer getIntValue(int colonne, boolean fermer);

	public abstract int readRecords(HyperFileFile fichier, RecordCursor curseur);

	public abstract Object[] fetchRows(Object[] rubriques, int nbRubriques, int position);

	public abstract long nextAutoIncrementValue(HyperFileFile fichier, ChampHF rubrique);

	/**
	 * @return le type de la dernière erreur (1 doublon, 2 table inconnue, 3 colonne inconnue).
	 */
	public abstract int getErrorType();
}
