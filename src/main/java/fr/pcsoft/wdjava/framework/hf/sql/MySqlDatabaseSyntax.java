package fr.pcsoft.wdjava.framework.hf.sql;

import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileAccess;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

/**
 * SQL-syntax du SGBD.<br>
 */

public class MySqlDatabaseSyntax extends JdbcConnection implements HyperFileAccess
{
	private static String[] keywords = {
		decodeString(toXorChars("h\u0018")),
		decodeString(toXorChars("d~\u0003k\u000cd")),
		decodeString(toXorChars("dt\u0018i\u0008\u0010\u0018")),
		decodeString(toXorChars("\u0017}\u001da\u0002\u0010\u0018")),
		decodeString(toXorChars("e")),
		decodeString(toXorChars("\u0017}\u001da\u0002\u0010\u0018")),
		decodeString(toXorChars("\u0017}\u001da\u0002\u0010\u0018\u001ce\u0019l")),
		decodeString(toXorChars("dt\u0018i\u0008\u0010\u0018a")),
		decodeString(toXorChars("m\u0018\u0017v\u000e\u0009\u0018")),
		decodeString(toXorChars("e")),
		decodeString(toXorChars("h\u0018\u0004j\u0008\u0015m\u0014\u0004")),
		decodeString(toXorChars("\u0007j\u0014e\u0015\u0001\u0018\u0005e\u0003\u0008}q")),
		decodeString(toXorChars("h\u0018\u001aa\u0018d")),
		decodeString(toXorChars("h\u0018\u0001v\u0008\u0009y\u0003}a\u000f}\u0008\u0004")),
		decodeString(toXorChars("e"))
	};

	/**
	 * {@inheritDoc}
	 */

	public String getStatementPrefix()
	{
		return keywords[9];
	}

	/**
	 * {@inheritDoc}
	 */

	public String getStatementSuffix()
	{
		return keywords[4];
	}

	/**
	 * {@inheritDoc}
	 */

	public int getErrorType()
	{
		int max=99;
		switch(errorCode)
		{
			// doublon sur un index unique
			case 1062:
				max=1;
				break;
			// colonne inconnue
			case 1054:
				max=3;
				break;
			// table inexistante
			case 1146:
				max=2;
		}		
		return max;
	}




	/**
	 * {@inheritDoc}
	 */
	public String[] buildCreateScripts(HyperFileFile file)
	{
		StringBuffer sbTmp=new StringBuffer(keywords[11]);
		sbTmp.append(file.getFileName()).append(" (");
		StringBuffer clePrimaire=new StringBuffer();
		Iterator<ChampHF> iter=file.getFields().values().iterator();
		while(iter.hasNext())
		{
			ChampHF champ=iter.next();
			if (!champ.isComposite())
			{
				sbTmp.append(buildColumnDefinition(file,champ));
				// Ajout du séparateur
				sbTmp.append(keywords[0]);
			}
			if (champ.isPrimaryKey() || champ.isAutoId())
			{
				clePrimaire.append(keywords[13]);
			}
			else
			{
				if (champ.getKeyType()==1)
				{
					clePrimaire.append(keywords[10]);
				}
				else
				if (champ.getKeyType()==2)
				{
					clePrimaire.append(keywords[12]);
				}
			}
			if (champ.isComposite())
			{
				clePrimaire.append(champ.getName())
									 .append(" (");
				int compteur=0;
				for(Iterator<String> iterColonne=champ.getComponents().keySet().iterator();iterColonne.hasNext();compteur++)
				{
					// Ajout du séparateur si nécessaire
					if (compteur>0)
					{
						clePrimaire.append(keywords[0]);
					}
					clePrimaire.append(iterColonne.next());
				}
				clePrimaire.append(")");
			}
			else
			if (champ.isKey() || champ.isAutoId())
			{
				clePrimaire.append("(").append(champ.getName()).append(")");
			}
		}
		StringBuffer laRequete=new StringBuffer(sbTmp.toString().trim());
		if (laRequete.lastIndexOf(",")==laRequete.length()-1)
		{
			laRequete.setLength(laRequete.length()-1);
		}
		laRequete.append(clePrimaire.toString().trim());
		laRequete.append(")");
		return new String[]{laRequete.toString()};		
	}

	/**
	 * {@inheritDoc}
	 */

	public String formatName(String name)
	{
		StringBuffer laRequete=new StringBuffer(keywords[14]);
		laRequete.append(name);
		return laRequete.toString();
	}

	/**
	 * {@inheritDoc}
	 */

	public String buildSelect(String what,String table,String where,String orderBy,int limit)
	{
		StringBuffer laRequete=new StringBuffer("");
		laRequete.append(keywords[3]);
		laRequete.append(what);
		laRequete.append(keywords[1]);
		laRequete.append(table);
		laRequete.append(where);
		laRequete.append(orderBy);
		if (limit>-1)
		{
			laRequete.append(keywords[2]).append(limit); 
		}
		return laRequete.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String buildRangeClause(String what, String table, String where, String orderBy, long offset, long maxResult, String keyColumn, boolean forward)
	{
		StringBuffer laRequete=new StringBuffer("");
		laRequete.append(keywords[3])
						 .append(what)
						 .append(keywords[1])
						 .append(table)
						 .append(where)
						 .append(orderBy)
						 .append(keywords[2])
						 .append(offset)
						 .append(keywords[0])
						 .append(maxResult);
		return laRequete.toString();
	}


	public boolean executeUpdate(String sql,int limite)
	{

		if (limite>0)
		{
			sql=new StringBuffer().append(sql).append(keywords[2]).append(limite).toString();
		}
		return super.executeUpdate(sql,limite);
	}

	/**
	 * {@inheritDoc}
	 */
	
	public long nextAutoIncrementValue(HyperFileFile file, ChampHF champ)
	{
		long prochaineValeur=0L;
		Statement stmt = null;
		try{
			if (file.getPendingFlag()==null)
			{
				StringBuffer sql=new StringBuffer();
				sql.append(keywords[5])
					 .append(champ.getName())
					 .append(keywords[1])
					 .append(file.getFileName())
					 .append(keywords[7])
					 ;
		
				stmt=connection.createStatement();
				// Exécution de la requête
				stmt.executeQuery(sql.toString());
				// Gestion du retour
				file.setPendingFlag(stmt.getResultSet().getMetaData().isAutoIncrement(1));
			}
			if (!file.getPendingFlag())
			{
				if (stmt!=null)
				{
					stmt.close();
				}
				StringBuffer laRequeteAutoIncrement=new StringBuffer();
				laRequeteAutoIncrement.append(keywords[6]).append(champ.getName()).append(keywords[8]).append(file.getFileName());
				stmt=connection.createStatement();
				stmt.executeQuery(laRequeteAutoIncrement.toString());
				if (stmt.getResultSet().next())
				{
					prochaineValeur=stmt.getResultSet().getLong(1);
				}
				prochaineValeur++;
			}
		}
		catch (SQLException e1)
		{
			errorCode = e1.getErrorCode();
			errorMessage = e1.getLocalizedMessage();
			prochaineValeur = -1;
		}
		finally
		{
			if (stmt!=null)
			{
				try
				{
					stmt.close();
				}
				catch (SQLException e4)
				{
					errorCode = e4.getErrorCode();
					errorMessage = e4.getLocalizedMessage();
					prochaineValeur = -1;
				}
			}
		}
		return prochaineValeur;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean supportsOffset()
	{
		return true;
	}

	private static char[] toXorChars(String value)
	{
		char[] gc=value.toCharArray();
		if (gc.length==1)
			gc[0]^=65/*'A'*/;

		return gc;
	}
	
	private static String decodeString(final char[] value)
	{
		for(int i=0,len=value.length;i<len;i++)
		{
			switch(i%5)
			{
				case 0:
					value[i] ^= 68;
					break;
				case 1:
					value[i] ^= 56;
					break;
				case 2:
					value[i] ^= 81;
					break;
				case 3:
					value[i] ^= 36;
					break;
				default:
					value[i] ^= 65;
					break;
			}
		}
		return new String(value).intern();
	}
}
