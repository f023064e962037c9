/*
 * Runs an SQL statement on the JDBC connection held by its SqlConnection and walks the result
 * through a scroll-insensitive, read-only ResultSet. execute closes any earlier statement, binds
 * values to ? markers when given, counts rows by jumping to the last row and back before the
 * first, then publishes row count, column count and position through WDAPISQL fields. The
 * navigation methods share positionner, which sets the out-of-range flag and current row number
 * and reloads the current record. Column reads check the values changed by modify, keyed by row
 * and column, before the ResultSet, and close drops both JDBC objects and these changes.
 */
package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

/**
 * Requête SQL* exécutée sur une connexion JDBC (SqlConnection) : parcours d'un ResultSet défilable.
 */
public class LocalSqlCursor extends SqlRequest {

	/**
	 * Both stay null while no query is open; every reader checks resultat for null and falls back
	 * to an empty value instead of calling JDBC.
	 */
	private Statement statement = null;
	private ResultSet resultat = null;
	/** Valeurs changées par SQLModifie, par "ligne:colonne" */
	private HashMap<String, String> modifications = new HashMap<String, String>();

	public LocalSqlCursor(String nom) {
		super(nom);
	}

	private SqlConnection getSqlConnection() {
		return (SqlConnection) getConnexion();
	}

	/**
	 * Records the exception on the connection and copies its error code and described message into
	 * WDAPISQL Erreur and MesErreur, so a caller that got false, "" or -1 can read why.
	 */
	private void erreur(SQLException e) {
		getSqlConnection().setLastException(e);
		WDAPISQL.Erreur.setValeur(String.valueOf(e.getErrorCode()));
		WDAPISQL.MesErreur.setValeur(SqlConnection.describeError(e));
	}

	public boolean execute(String requete) {
		return execute(requete, null);
	}

	/**
	 * Exécute la requête, les valeurs données (si non null) liées dans l'ordre à ses marqueurs ?.
	 */
	public boolean execute(String requete, Object[] valeurs) {
		// Closing first releases the previous ResultSet and statement and forgets earlier
		// modifications, so the cursor holds one result at a time.
		close();
		try {
			if (valeurs == null) {
				// The scroll-insensitive type is required by last(), beforeFirst(), previous() and
				// absolute() used below; without values the SQL text is only passed at execute
				// time.
				statement = getSqlConnection().getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
			} else {
				PreparedStatement prepare = getSqlConnection().getConnection().prepareStatement(requete,
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				// JDBC parameters are 1-based, so valeurs[0] binds the first ? marker; an empty
				// array binds nothing.
				for (int i = 0; i < valeurs.length; i++) {
					prepare.setObject(i + 1, valeurs[i]);
				}
				statement = prepare;
			}
			// True means the statement produced a ResultSet; false means it returned an update
			// count instead.
			if (valeurs == null ? statement.execute(requete) : ((PreparedStatement) statement).execute()) {
				resultat = statement.getResultSet();
				columnCount = resultat.getMetaData().getColumnCount();
				int nbLignes = 0;
				// Rows are counted by moving to the last one: with 3 rows last() lands on row 3
				// and NbLig becomes 3, while an empty result makes last() return false and the
				// count stays 0. beforeFirst then puts the cursor back so the first advance or
				// next reads row 1.
				if (resultat.last()) {
					nbLignes = resultat.getRow();
				}
				resultat.beforeFirst();
				WDAPISQL.NbLig.setValeur(nbLignes);
			} else {
				columnCount = 0;
				// For a statement without rows, NbLig takes the number of rows it changed.
				WDAPISQL.NbLig.setValeur(statement.getUpdateCount());
			}
			WDAPISQL.NbCol.setValeur(columnCount);
			// Success resets the position (not out of range, current row 0) and clears the
			// connection's last exception.
			WDAPISQL.EnDehors.setValeur(false);
			WDAPISQL.EnCours.setValeur(0);
			getSqlConnection().setLastException(null);
			return true;
		} catch (SQLException e) {
			erreur(e);
			return false;
		}
	}

	/**
	 * When the move failed or no result is open, it flags out of range with row 0 and leaves the
	 * loaded record as it was.
	 */
	private void positionner(boolean trouve) throws SQLException {
		WDAPISQL.EnDehors.setValeur(!trouve);
		WDAPISQL.EnCours.setValeur(trouve ? resultat.getRow() : 0);
		if (trouve) {
			loadCurrentRecord();
		}
	}

	/**
	 * Sets traversalMode 2 and moves one row without loading the record; returns 0 when a row was
	 * read, 100 past the end or with no open result, -1 on SQL error.
	 */
	public WDEntier advance() {
		traversalMode = 2;
		if (resultat == null) {
			WDAPISQL.EnDehors.setValeur(true);
			return new WDEntier(100);
		}
		try {
			boolean lue = resultat.next();
			WDAPISQL.EnDehors.setValeur(!lue);
			WDAPISQL.EnCours.setValeur(lue ? resultat.getRow() : 0);
			return new WDEntier(lue ? 0 : 100);
		} catch (SQLException e) {
			erreur(e);
			return new WDEntier(-1);
		}
	}

	private String lireColonne(int colonne) {
		if (resultat == null) {
			return "";
		}
		try {
			// A value set by modify for this row and column wins over the database value; the key
			// for column 3 of row 2 is "2:3".
			String modifiee = modifications.get(resultat.getRow() + ":" + colonne);
			if (modifiee != null) {
				return modifiee;
			}
			String valeur = resultat.getString(colonne);
			// SQL NULL reads as an empty string.
			return valeur == null ? "" : valeur;
		} catch (SQLException e) {
			erreur(e);
			return "";
		}
	}

	public String getColumn(int colonne) {
		return lireColonne(colonne);
	}

	public String readColumn(int colonne) {
		return lireColonne(colonne);
	}

	public String readMemoText(int colonne) {
		if (resultat == null) {
			return "";
		}
		try {
			// CLOB columns are read whole as text; other types go through lireColonne, which also
			// applies modify's values.
			if (resultat.getMetaData().getColumnType(colonne) == java.sql.Types.CLOB) {
				Clob clob = resultat.getClob(colonne);
				return clob == null ? "" : clob.getSubString(1, (int) clob.length());
			}
			return lireColonne(colonne);
		} catch (SQLException e) {
			erreur(e);
			return "";
		}
	}

	public WDChaine readMemo(int colonne) {
		if (resultat == null) {
			return new WDChaine("");
		}
		try {
			byte[] octets = resultat.getBytes(colonne);
			if (octets == null) {
				return new WDChaine("");
			}
			return new WDChaine(octets);
		} catch (SQLException e) {
			erreur(e);
			return new WDChaine("");
		}
	}

	/**
	 * Builds one line per column joined by CRLF: the label, then with avecType a tab and the type
	 * name from SQL type and display size; two columns A and B give "A\r\nB".
	 */
	public String getColumnInfo(boolean avecType) {
		if (resultat == null) {
			return "";
		}
		StringBuffer liste = new StringBuffer();
		try {
			ResultSetMetaData meta = resultat.getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				if (i > 1) {
					liste.append("\r\n");
				}
				liste.append(meta.getColumnLabel(i));
				if (avecType) {
					liste.append('\t').append(SqlConnection.sqlTypeToName(meta.getColumnType(i), meta.getColumnDisplaySize(i)));
				}
			}
		} catch (SQLException e) {
			erreur(e);
			return "";
		}
		return liste.toString();
	}

	public void first() {
		traversalMode = 1;
		try {
			// With no result open the && stops before any JDBC call and positionner(false) marks
			// out of range.
			positionner(resultat != null && resultat.first());
		} catch (SQLException e) {
			erreur(e);
		}
	}

	public void last() {
		traversalMode = 1;
		try {
			positionner(resultat != null && resultat.last());
		} catch (SQLException e) {
			erreur(e);
		}
	}

	public void next() {
		try {
			positionner(resultat != null && resultat.next());
		} catch (SQLException e) {
			erreur(e);
		}
	}

	public void previous() {
		try {
			positionner(resultat != null && resultat.previous());
		} catch (SQLException e) {
			erreur(e);
		}
	}

	public void moveTo(int ligne) {
		traversalMode = 1;
		try {
			// Rows start at 1; a ligne of 0 or less is refused before absolute, which would
			// otherwise move before the first row or count from the end.
			positionner(resultat != null && ligne > 0 && resultat.absolute(ligne));
		} catch (SQLException e) {
			erreur(e);
		}
	}

	public void modify(int colonne, String valeur) {
		if (resultat == null) {
			return;
		}
		try {
			// The change stays in memory, keyed by current row and column, and the record is
			// reloaded so the buffer shows it; close or the next execute discards it.
			modifications.put(resultat.getRow() + ":" + colonne, valeur);
			loadCurrentRecord();
		} catch (SQLException e) {
			erreur(e);
		}
	}

	/**
	 * A failure while closing is recorded, but the fields are still reset afterwards, so the
	 * cursor ends empty either way.
	 */
	public void close() {
		try {
			if (resultat != null) {
				resultat.close();
			}
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException e) {
			erreur(e);
		}
		resultat = null;
		statement = null;
		modifications.clear();
	}
}
