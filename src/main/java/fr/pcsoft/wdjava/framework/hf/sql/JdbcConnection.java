package fr.pcsoft.wdjava.framework.hf.sql;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;
import fr.pcsoft.wdjava.framework.hf.HyperFileQuery;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.RecordCursor;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.support.DateUtils;
import fr.pcsoft.wdjava.support.SizeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collection;
import java.util.Iterator;

/**
 * Classe abstraite définissant les mécanismes de connexion à une base de données via une requête SQL.
 * Cette classe permet de gérer les accès aux données via une connexion JDBC.
 * <br>Le driver JDBC est chargé dynamiquement en fonction des informations fournies pour la connexion.
 */
public abstract class JdbcConnection extends HyperFileQuery
{
	/**
	* Connection JDBC.
	*/
	protected Connection connection = null;
	
	private Statement statement = null;
	/**
	 * Ouverture de la connexion JDBC après chargement du driver.
	 * @param jdbcURL l'URL de connexion à utiliser.
	 * @param user le nom de l'utilisateur chargé de la connexion.
	 * @param pass le mot de passe de l'utilisateur
	 * @param dbName nom de la base de données
	 * @param jdbcDriverName nom de la classe du driver JDBC
	 * @return <code>true</code> si la connexion a été obtenue, <code>false</code> sinon.
	 */
	public boolean connect(String jdbcURL, String user, String pass, String dbName, String jdbcDriverName) 
	{
		loadDriver(jdbcDriverName,dbName,jdbcURL);
		
		try {
			connection = DriverManager.getConnection(jdbcURL, user, pass);
		} catch (SQLException s) {
			WDAPIJava.lancerErreur(
					WDMSG.getMessageWith2Args(messageKeys[25], jdbcURL, dbName)
					+"\n"
					+WDMSG.getMessageWith3Args(messageKeys[22], dbName, String.valueOf(s.getErrorCode()), s.getMessage())
					);
		} catch (Exception e) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(messageKeys[25], jdbcURL, dbName));
		}		
		databaseName = dbName;
		return connection != null;
	}
	/**
	 * chargement du driver nécessaire à l'accessibilité aux données
	 * @param jdbcDriverName nom du driver JDBC
	 * @param dbName nom de la base de la requête
	 * @param jdbcURL l'URL de connexion à utiliser (dans le cas d'une connexion JDBC).
	 */
	public void loadDriver(String jdbcDriverName, String dbName, String jdbcURL)
	{
		// On charge le driver JDBC
		try{
			Class.forName(jdbcDriverName);
		} catch (NoClassDefFoundError ncd){
			WDAPIJava.lancerErreur(
					WDMSG.getMessageWith2Args(messageKeys[25], dbName, jdbcURL)
					+"\n"
					+WDMSG.getMessageWithArg(messageKeys[26], jdbcDriverName)
					);
		} catch (ClassNotFoundException cnf){
			WDAPIJava.lancerErreur(
					WDMSG.getMessageWith2Args(messageKeys[25], dbName, jdbcURL)
					+"\n"
					+WDMSG.getMessageWithArg(messageKeys[26], jdbcDriverName)
					);
		}
	}
	/**
	 * Fermeture de la connexion SQL.
	 * @return toujours <code>true</code>; une erreur de fermeture est signalée.
	 */
	public boolean closeConnection()
    {
    	try {
			if (connection != null)
				connection.close();
		} catch (SQLException e) {
			WDAPIJava.lancerErreur(
					WDMSG.getFormattedMessage(messageKeys[21]) 
			+"\n"
			+WDMSG.getMessageWith3Args(messageKeys[22], "", String.valueOf(e.getErrorCode()), e.getMessage())
			);
		}
		return true;
    }
	/**
	 * Permet de savoir si la connexion au serveur SQL est ouverte.
	 * @return <code>true</code> si la connexion est ouverte, <code>false</code> sinon.
	 */
	public boolean isOpen()
    {
		try {
			if (connection == null)
				return false;
			return !connection.isClosed();
		} catch (SQLException e) { }
		return false;
    }
	/**
	 * Construction d'une requête SELECT.
	 * @param what colonnes lues
	 * @param table table lue
	 * @param where clause WHERE
	 * @param orderBy clause ORDER BY
	 * @param limit nombre maximal de lignes (ignoré)
	 * @return la requête SELECT.
	 */
	public String buildSelect(String what, String table, String where, String orderBy, int limit)
	{
		StringBuffer sb = new StringBuffer("");
		sb.append(messageKeys[24])
		.append(what).append(messageKeys[23])
		.append(table)
		.append(where)
		.append(orderBy);
		return sb.toString();
	}
	/**
	 * Indique si la connexion existe et n'est pas fermée.
	 */
	public boolean isConnected()
	{
		try {
			return connection != null && ! connection.isClosed();
		} catch (SQLException e) {
		}
		return false;
	}
	/**
	 * Type de la dernière erreur.
	 * @return toujours 0
	 */
	public int getErrorType()
	{
		return 0;
	}
	/**
	 * Exécute successivement une liste de requêtes SQL.
	 * @param sqlRequest requêtes à exécuter
	 * @return <code>true</code> si toutes les requêtes ont été exécutées sans erreur
	 */
	public boolean executeBatch(String[] sqlRequest)
	{
		if (connection == null)
			return false;
		Statement st = null;
		try {
			st = connection.createStatement();
			for (int i=0;i<sqlRequest.length;i++)
				st.execute(sqlRequest[i]);
		} catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			return false;
		} finally{
			if (st!=null){
				statement = null;
				try {
					st.close();
				} catch (SQLException e) {
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
					return false;
				}
			}
		}
		afterExecution();
		return true;
	}
	/**
	 * Exécute une requête SQL.
	 * @param sqlRequest requête à exécuter
	 * @param reusable <code>true</code> pour conserver le statement afin de lire son résultat
	 * @return <code>true</code> si la requête a été exécutée sans erreur
	 */
	public boolean executeStatement(String sqlRequest, boolean reusable)
	{
		if (connection == null)
			return false;
		Statement st = null;
		try {
			st = connection.createStatement();
			st.execute(sqlRequest);
			statement = st;
		} catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			return false;
		} finally{
			if (! reusable && st!=null){
				statement = null;
				try {
					st.close();
				} catch (SQLException e) {
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
					return false;
				}
			}
		}
		afterExecution();
		return true;
	}
	/**
	 * Exécute une requête préparée. Les paramètres WDChaine sont passés en binaire
	 * s'ils contiennent des données binaires ou désignent un fichier existant, en chaîne sinon.
	 * @param sqlRequest requête à exécuter
	 * @param sqlParams paramètres de la requête
	 * @return <code>true</code> si la requête a été exécutée sans erreur
	 */
	public boolean executePrepared(String sqlRequest, Object[] sqlParams)
	{
		if (connection == null)
			return false;
		PreparedStatement prep = null;
		FileInputStream fileInput = null;
		try {
			if (supportsGeneratedKeys())
				prep = connection.prepareStatement(sqlRequest,Statement.RETURN_GENERATED_KEYS);
			else
				prep = connection.prepareStatement(sqlRequest);
			for (int i = 1;i<=sqlParams.length;i++)
			{
				if (sqlParams[i-1] instanceof WDChaine)
				{
					WDChaine value = (WDChaine)sqlParams[i-1];
					boolean isBlob = false;
					if (value.getDonneeBinaire() != null){
						prep.setBytes(i,((WDChaine)sqlParams[i-1]).getDonneeBinaire());
						isBlob = true;
					}
					else
					{
						File fileAmount = WDAPIFichier.creerFichier(WDAPIFichier.formaterChemin(value.getString()));
						if (fileAmount.exists())
						{
							try {
								fileInput = new FileInputStream(fileAmount);
								prep.setBinaryStream(i,fileInput,(int) fileAmount.length());
								isBlob = true;
							}
							catch (FileNotFoundException er) {}
						}
					}
					if (! isBlob)
						prep.setString(i,value.getString());
				}
			}
			prep.executeUpdate();
			statement = prep;
		} catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			return false;
		} finally{
			// On ferme le fichier s'il a été ouvert
			if (fileInput != null) {
				try {
					fileInput.close();
				} catch (IOException e) {}
			}
		}
		afterExecution();
		return true;
	}
	/**
	 * Exécute une requête de mise à jour.
	 * @param sqlRequest requête à exécuter
	 * @return <code>true</code> si la requête a été exécutée sans erreur
	 */
	public boolean executeUpdate(String sqlRequest, int limit)
	{
		if (connection == null)
			return false;
		Statement st = null;
		try {
			st = connection.createStatement();
			st.executeUpdate(sqlRequest);
		} catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			return false;
		} finally{
			if (st!=null){
				try {
					st.close();
				} catch (SQLException e) {
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
					return false;
				}
			}
		}
		afterExecution();
		return true;
	}
	/**
	 * Fonction permettant d'effectuer des substitutions de chaines dans une requête
	 * avant execution de celle-ci
	 * @param sqlRequest requete SQL
	 * @return sqlRequest request modifiée
	 */
	public String translateSql(String sqlRequest, String count) 
	{
		return sqlRequest;
	}
	/**
	 * Permet de savoir si le driver JDBC utilisé supporte les clefs générées pendant les écritures. 
	 * @return true si la clef est générée automatiquement
	 */
	public boolean supportsGeneratedKeys() 
	{
		return true;
	}
	/**
	 * Obtient le résultat de la requête SQL présent sur la clef générée pendant l'écriture. .
	 * @return Objet avec la clef générée pendant l'écriture
	 */
	public Object getGeneratedKey() 
	{
		if (statement != null)
		{
			try {
				ResultSet rs = statement.getGeneratedKeys();
				if (rs.next())
					return rs.getObject(1);
				return null;
			} catch (SQLException e) {
				errorCode = e.getErrorCode();
				errorMessage = e.getLocalizedMessage();
				return null;
			}
			finally{
				try {
					statement.close();
					statement = null;
				} catch (SQLException e) {
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
					return null;
				}
			}
		}
		return null;
	}
	/**
	 * Lit toutes les lignes du résultat de la requête en cours et les écrit dans le curseur,
	 * puis fixe le nombre d'enregistrements à lire par tranche d'après la taille moyenne d'une ligne.
	 * @param file le fichier sur lequel la lecture doit s'effectuer. 
	 * @param cursor curseur sur lequel l'écriture doit s'effectuer.
	 * @return le nombre d'enregistrements lus, -1 en cas d'erreur
	 */
	 @SuppressWarnings({"deprecation", "unchecked"})
	public int readRecords(HyperFileFile file, RecordCursor cursor)
	{
		int result = 0;
		if (statement == null)
			return result;
		try {
			ResultSet rs = statement.getResultSet();
			int iLongueurMoyenne = 0;
			while (rs.next() )
			{
				Object[] rec = new Object[file.getFields().size()];
				int l = 0;
				int i=0;
				for (ChampHF curField : (Collection<ChampHF>) file.getFields().values())
				{
					if ( ! curField.isComposite())
					{
						i = curField.getIndex();
						switch(rs.getMetaData().getColumnType(i+1))
						{
						case Types.BIT :				// = -7;
							rec[i] = new Byte(rs.getByte(i+1)); 
							l+=12;
							break;
						case Types.BIGINT :			// = -5;
							rec[i] = new Long(rs.getLong(i+1)); 
							l+=16;
							break;
						case Types.LONGVARBINARY :	// = -4;
						case Types.VARBINARY :		// = -3;
						case Types.BINARY : 			// = -2;
						case Types.BLOB :			// = 2004;
						{
							WDChaine chaine = new WDChaine(rs.getBinaryStream(i+1));
							rec[i] = chaine;
							l = (int) (l + chaine.sizeOf());
							break;
						}
						case Types.NULL :			// = 0
							rec[i] = null; 
							break;
						case Types.CHAR :			// = 1;
						{
							String sTmp = rs.getString(i+1);
							rec[i] = sTmp;
							l = (int) (l + SizeUtils.sizeOf(sTmp));
							break;
						}
						case Types.NUMERIC :			// = 2;
						case Types.DECIMAL : 		// = 3;
						case Types.DOUBLE :			// = 8;
							rec[i] = new Double(rs.getDouble(i+1)); 
							l+=16;
							break;
						case Types.INTEGER :			//  = 4;
							rec[i] = new Integer(rs.getInt(i+1));
							l+=16;
							break;
						case Types.SMALLINT : 		// = 5;
							rec[i] = new Integer(rs.getInt(i+1));
							l+=16;
							break;
						case Types.FLOAT :			//  = 6;
							rec[i] = new Float(rs.getFloat(i+1)); 
							l+=16;
							break;
						case Types.BOOLEAN : 		// = 16;
							rec[i] = new Boolean(rs.getBoolean(i+1)); 
							l+=16;
							break;
						case Types.DATE : 			// = 91;
							rec[i] = rs.getDate(i+1); 
							l+=24;
							break;
						case Types.TIME : 			// = 92;
							rec[i] = rs.getTime(i+1); 
							l+=24;
							break;
						case Types.TIMESTAMP:		// = 93;
							rec[i] = rs.getTimestamp(i+1); 
							l+=24;
							break;
						case Types.JAVA_OBJECT : 	// 2000;
							rec[i] = rs.getObject(i+1); 
							l+=8;
							break;
						case Types.CLOB :			// = 2005;
						{
							String sTmp = "";
							Clob cTmp = rs.getClob(i+1);
							if (cTmp != null)
								sTmp = cTmp.getSubString(1, (int)cTmp.length());
							rec[i] = sTmp;
							l = (int) (l + SizeUtils.sizeOf(sTmp));
							break;
						}
						default:
						{
							String sTmp = rs.getString(i+1);
							rec[i] = sTmp;
							l = (int) (l + SizeUtils.sizeOf(sTmp));
							break;
						}
						}
						if (rs.wasNull())
						{
							rec[i] = null;
						}
					}
				}
				iLongueurMoyenne += l;
				// On écrit le tuple
				cursor.addRecord(rec,result++);
			}
			if (iLongueurMoyenne != 0 && result != 0 )
			{
				// On écrit le nombre d'enregistrement à lire par tranche dans le curseur 
				// pour qu'ils représentent au maximum 3Mo
				cursor.setBatchSize( 
						Math.min(
								500,
								Math.max(
										10,
										3145728 / Math.max(1, iLongueurMoyenne/result)
										)
								)
						);
			}
			// Fermeture du resultset
			rs.close();
			statement.close();
			statement = null;
		} catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			return -1;
		} 
		return result;
	}
	/**
	 * Lit la colonne donnée de la ligne suivante du résultat en tant qu'entier.
	 * @param column numéro de la colonne
	 * @param deleteQuery <code>true</code> pour fermer le résultat après lecture
	 * @return la valeur lue, <code>null</code> en cas d'erreur
	 */
	public Integer getIntValue(int column, boolean deleteQuery)
	{
		if (statement == null)
			return null;
		try{
			statement.getResultSet().next();
			int i = statement.getResultSet().getInt(column);
			return new Integer(i);
		}
		catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			return null;
		}
		finally{
			if (deleteQuery && statement!=null){
				try {
					statement.getResultSet().close();
					statement.close();
					statement = null;
				} catch (SQLException e) {
				}
			}
		}
	}
	/**
	 * Lit une colonne de la ligne suivante du résultat, convertie selon son type SQL.
	 * @param columnIdx index de la colonne (à partir de 0)
	 * @param deleteQuery <code>true</code> pour fermer le résultat après lecture
	 * @return Objet résultant la valeur de la colonne. Il peut s'agir d'un boolean, byte, int, long, float, double, une date ou un String.
	 */
	public Object getValue(int columnIdx, boolean deleteQuery)
	{
		if ( statement == null)
			return null;
		Object result = null;
		try 
		{
			ResultSet rs = statement.getResultSet();
			rs.next();
			switch (rs.getMetaData().getColumnType(columnIdx+1))
			{
			case Types.BIT :				// = -7;
				result = new Byte(rs.getByte(columnIdx+1));
				break;
			case Types.BIGINT :			// = -5;
				result = new Long(rs.getLong(columnIdx+1));
				break;
			case Types.LONGVARBINARY :	// = -4;
			case Types.VARBINARY :		// = -3;
			case Types.BINARY : 			// = -2;
			case Types.BLOB :			// = 2004;
				result = new WDChaine(rs.getBinaryStream(columnIdx+1)); 
				break;
			case Types.NULL :			// = 0
				result = null;
				break;
			case Types.CHAR :			// = 1;
				result = rs.getString(columnIdx+1); 
				break;
			case Types.NUMERIC :			// = 2;
			case Types.DECIMAL : 		// = 3;
			case Types.DOUBLE :			// = 8;
				result = new Double(rs.getDouble(columnIdx+1));
				break;
			case Types.INTEGER :			//  = 4;
				result = new Integer(rs.getInt(columnIdx+1));
				break;
			case Types.SMALLINT : 		// = 5;
				result = new Integer(rs.getInt(columnIdx+1));
				break;
			case Types.FLOAT :			//  = 6;
				result = new Float(rs.getFloat(columnIdx+1));
				break;
			case Types.BOOLEAN : 		// = 16;
				result = new Boolean(rs.getBoolean(columnIdx+1));
				break;
			case Types.DATE : 			// = 91;
				result = rs.getDate(columnIdx+1);
				break;
			case Types.TIME : 			// = 92;
				result = rs.getTime(columnIdx+1);
				break;
			case Types.TIMESTAMP:		// = 93;
				result = rs.getTimestamp(columnIdx+1);
				break;
			case Types.JAVA_OBJECT : 	// 2000;
				result = rs.getObject(columnIdx+1);
				break;
			case Types.CLOB :			// = 2005;
			{
				// On retourne une String
				String sTmp = "";
				Clob cTmp = rs.getClob(columnIdx+1);
				if (cTmp != null)
					sTmp = cTmp.getSubString(1, (int)cTmp.length());
				result = sTmp;
				break;
			}
			default:
				// Retour en chaine par défaut
				result = rs.getString(columnIdx+1);
				break;
			}
		} catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			return null;
		} 
		finally{
			if (deleteQuery && statement!=null){
				try {
					statement.getResultSet().close();
					statement.close();
					statement = null;
				} catch (SQLException e) {
				}
			}
		}
		return result;
	}
	/**
	 * Convertire un objet dans le type pour le coder en chaine.
	 * @param value objet à convertir
	 * @param typeSQL type de la valeur
	 * @return la valeur contenue dans l'objet.
	 */
	public Object formatValue(Object value, int typeSQL)
	{
		switch(typeSQL)
		{
		case 14:
			if (value instanceof Date)
				return DateUtils.formatDate(((Date) value));
			else if (value instanceof Timestamp)
				return DateUtils.formatDate(((Timestamp) value));
			return value.toString();
		case 11:
			if (value instanceof Time)
				return DateUtils.formatFullDatePrefix8(((Time) value));
			else if (value instanceof Timestamp)
				return DateUtils.formatFullDatePrefix8(((Timestamp) value));
			return value.toString();
		case 34:
			if (value instanceof Timestamp)
				return DateUtils.formatLongDate(((Timestamp) value));
			else if (value instanceof Date)
				return DateUtils.formatLongDate(((Date) value));
			else if (value instanceof Time)
				return DateUtils.formatLongDate(((Time) value));
			return value.toString();
		}
		return value;
	}
	/**
	 * Obtient la déclaration SQL associée à un champ pour la création de table dans la base de données.
	 * @return la chaine de caractères associée à la déclaration de champ en SQL.
	 */
	public String buildColumnDefinition(HyperFileFile file, ChampHF curField)
	{
		StringBuffer sb = new StringBuffer("");
		sb.append(curField.getName()).append(" ");
		switch (curField.getTypeHF())
		{
		case 2:
			sb.append(messageKeys[1])
			.append(curField.getLength()) 		// Longueur
			.append(")");
			break;
		case 3:
			sb.append(messageKeys[16]);
			break;
		case 4:
			sb.append(messageKeys[19]);
			break;
		case 5:
			sb.append(messageKeys[17]);
			break;
		case 6:
			sb.append(messageKeys[13]);
			break;
		case 7:
			sb.append(messageKeys[14]);
			break;
		case 9:
			sb.append(messageKeys[0]);
			break;
		case 11:
			sb.append(messageKeys[2]);
			break;
		case 12:
			sb.append(messageKeys[11]);
			break;
		case 14:
			sb.append(messageKeys[15]);
			break;
		case 17:
			sb.append(messageKeys[7]);
			break;
		case 24:
			sb.append(messageKeys[8]);
			break;
		case 25:
			sb.append(messageKeys[18]);
			break;
		case 26:
			sb.append(messageKeys[6]);
			break;
		case 27:
			sb.append(messageKeys[10]);
			break;
		case 28:
			sb.append(messageKeys[1])
			.append(curField.getLength()) 		// Longueur
			.append(")");
			break;
		case 29:
			sb.append(messageKeys[5]);
			break;
		case 30:
			sb.append(messageKeys[5]);
			break;
		case 34:
			sb.append(messageKeys[20]);
			break;
		case 35:
			sb.append(messageKeys[17]);
			break;
		case 36:
			sb.append(messageKeys[4]);
			break;
		case 37:
			sb.append(messageKeys[19]);
			break;
		case 38:
			sb.append(messageKeys[9]);
			break;
		default:
			break;
		}
		if (curField.getDefaultValue() != null && ! curField.isDefaultIgnored())
			sb.append(messageKeys[3])
			.append(file.formatValue(curField, curField.getDefaultValue()))
			;
		else if (curField.hasConstraint())
			sb.append(messageKeys[12]);
		return sb.toString();
	}
	/**
	 * Permet de lire une liste de lignes de taille donnée à partir d'un index donné dans une requête SQL ouverte
	 * @param list tableau de ChampsHyperFile servant à construire le retour
	 * @param length nombre de colonne du tableau résultat
	 * @param position position de la ligne de sélection à la quelle commencer à lire
	 * @return un tableau d'une ligne
	 */
	@SuppressWarnings("deprecation")
	public Object[] fetchRows(Object[] list,int length,int position) 
	{
		Object[] result = null;
		if (statement == null)
			return result;
		try {
			ResultSet rs = statement.getResultSet();
			int i;
			i = 0;
			int k = 0;
			boolean encore = true;
			System.currentTimeMillis();
			// Tant que l'on est pas à la position donnée, on se balade dans le curseur
			while (encore && i<position){
				encore = rs.next();
				i++;
			}
			if (i >= position)
			{ 
				i=0;
				result = new Object[length];
				// On ne lit que les colonnes de la sélection
				k = 0;
				while (k<list.length)
				{
					// On récupère les décalages réels des colonnes à lire dans la table
					i = ((ChampHF)list[k]).getIndex();
					switch(rs.getMetaData().getColumnType(k+1))
					{
					case Types.BIT :				// = -7;
						result[i] = new Byte(rs.getByte(k+1)); 
						break;
					case Types.BIGINT :			// = -5;
						result[i] = new Long(rs.getLong(k+1)); 
						break;
					case Types.LONGVARBINARY :	// = -4;
					case Types.VARBINARY :		// = -3;
					case Types.BINARY : 			// = -2;
					case Types.BLOB :			// = 2004;
						result[i] = null; 
						break;
					case Types.NULL :			// = 0
						result[i] = null; 
						break;
					case Types.CHAR :			// = 1;
						result[i] = rs.getString(k+1); 
						break;
					case Types.NUMERIC :			// = 2;
					case Types.DECIMAL : 		// = 3;
					case Types.DOUBLE :			// = 8;
						result[i] = new Double(rs.getDouble(k+1)); 
						break;
					case Types.INTEGER :			//  = 4;
						result[i] = new Integer(rs.getInt(k+1));
						break;
					case Types.SMALLINT : 		// = 5;
						result[i] = new Integer(rs.getInt(k+1));
						break;
					case Types.FLOAT :			//  = 6;
						result[i] = new Float(rs.getFloat(k+1)); 
						break;
					case Types.BOOLEAN : 		// = 16;
						result[i] = new Boolean(rs.getBoolean(k+1)); 
						break;
					case Types.DATE : 			// = 91;
						java.sql.Date tmp = rs.getDate(k+1); 
						result[i] = tmp;
						break;
					case Types.TIME : 			// = 92;
						result[i] = rs.getTime(k+1); 
						break;
					case Types.TIMESTAMP:		// = 93;
						result[i] = rs.getTimestamp(k+1); 
						break;
					case Types.JAVA_OBJECT : 	// 2000;
						result[i] = rs.getObject(k+1);
						break;
					case Types.CLOB :			// = 2005;
					{
						// On retourne une String
						String sTmp = "";
						Clob cTmp = rs.getClob(k+1);
						if (cTmp != null)
							sTmp = cTmp.getSubString(1, (int)cTmp.length());
						result[i] = sTmp;
						break;
					}
					default:
						result[i] = rs.getString(k+1);
						break;
					}
					if (rs.wasNull())
						result[i]=null;
					k++;
				}
			}
		} catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			return null;
		} 
		finally{
			if (statement != null){
				try {
					if (statement.getResultSet() != null)
						statement.getResultSet().close();
					statement.close();
					statement = null;
				} catch (SQLException e) {
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
					return null;
				}
			}
		}
		afterExecution();
		return result;
	}
	/**
	 * Liste des colonnes lues pour un fichier : les rubriques dans l'ordre de leur indice
	 * (les clés composées, qui ne sont pas des colonnes, sont décrites après les rubriques).
	 * @param file le fichier
	 * @return les noms des colonnes séparés par des virgules
	 */
	public String getColumnList(HyperFileFile file)
	{
		StringBuffer colonnes = new StringBuffer(" ");
		int compteur = 0;
		for (Iterator<?> iter = file.getFields().values().iterator(); iter.hasNext();)
		{
			ChampHF champ = (ChampHF) iter.next();
			if (champ.isComposite())
				continue;
			if (compteur++ > 0)
				colonnes.append(", ");
			colonnes.append(champ.getSqlName());
		}
		return colonnes.toString();
	}
	/**
	 * @param table nom de la table
	 * @return la requête de suppression de la table
	 */
	public String buildDropTable(String table)
	{
		return "DROP TABLE IF EXISTS " + table; // HCréation : le fichier peut ne pas encore exister
	}
	/**
	 * @return le nom du pilote JDBC de la connexion, vide si elle n'est pas ouverte.
	 */
	public String getDriverName()
	{
		try {
			if (connection != null)
				return connection.getMetaData().getDriverName();
		} catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
		}
		return "";
	}
	
	public static int lCpt=0;
	
	private static char[] toXorChars(String s)
	{ 
		char c[] = s.toCharArray();
		if (c.length == 1)c[0] ^= 0x3E;
		return c; 
	}		
	
	/**
	 * Décode une chaîne chiffrée par XOR avec une clé cyclique de 5 caractères.
	 * @param c caractères chiffrés, modifiés sur place
	 * @return la chaîne décodée
	 */
	private static String decodeString(char[] c)
	{

		for(int i=0,max=c.length;i<max;i++)
		{
			int b=0;
			switch(i % 5)
			{
				case 0:b=0x77;break;
				case 1:b=0x34;break;
				case 2:b=0x79;break;
				case 3:b=0x45;break;
				default: b=0x3E; break;
			}
			c[i]^=b;
		}

		String s=new String(c);
		return s.intern();
	}
	
	private static String[] messageKeys={
		decodeString(toXorChars("$y8\u0009r>z-ek9g0\u0002p2p")),
		decodeString(toXorChars("!u+\u0006v6fQ")),
		decodeString(toXorChars("#}4\u0000")),
		decodeString(toXorChars("Wp<\u0003\u007f\"x-e")),
		decodeString(toXorChars("#}7\u001cw9`Y\u0010p$}>\u000b{3")),
		decodeString(toXorChars(";{7\u0002|;{;")),
		decodeString(toXorChars(">z-ek9g0\u0002p2p")),
		decodeString(toXorChars("3q:\u000cs6xQw\n[\u0002P")),
		decodeString(toXorChars("5}>\u000cp#")),
		decodeString(toXorChars(">z-e\u007f\"`6\u001aw9w+\u0000s2z-")),
		decodeString(toXorChars("5}>\u000cp#\u0014,\u000bm>s7\u0000z")),
		decodeString(toXorChars("#}4\u0000")),
		decodeString(toXorChars("Wz6\u0011\u001e9a5\u0009")),
		decodeString(toXorChars("1x6\u0004j")),
		decodeString(toXorChars("3{,\u0007r2")),
		decodeString(toXorChars("3u-\u0000")),
		decodeString(toXorChars("$y8\u0009r>z-")),
		decodeString(toXorChars(">z-")),
		decodeString(toXorChars("5}>\u000cp#")),
		decodeString(toXorChars("#}7\u001cw9`")),
		decodeString(toXorChars("3u-\u0000j>y<")),
		decodeString(toXorChars("?r&\u0003{%y<\u0011k%q&\u0006q9z<\u001dw8z")),
		decodeString(toXorChars("?r&\u0000l%q,\u0017a=p;\u0006")),
		decodeString(toXorChars("Wr+\nsW")),
		decodeString(toXorChars("$q5\u0000}#\u0014")),
		decodeString(toXorChars("?r&\u0006q9z<\u001dw8z&\u0007\u007f$q")),
		decodeString(toXorChars("$e5\u001an>x6\u0011{(}7\u0011l8a/\u0004|;q"))};
}
