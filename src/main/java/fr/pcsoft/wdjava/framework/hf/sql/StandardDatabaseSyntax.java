package fr.pcsoft.wdjava.framework.hf.sql;

import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileAccess;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * SQL-syntax du SGBD.<br>
 */

public class StandardDatabaseSyntax extends JdbcConnection implements HyperFileAccess
{
	private static final String formatTemplate = decodeString(toXorChars("\u00124&_"));
	
	private static String[] keywords = {
		/* [0]  */	decodeString(toXorChars("\u001aT[G\u0008\u001d1")),
		/* [1]  */	decodeString(toXorChars("iWEM\u0006i")),
		/* [2]  */	decodeString(toXorChars("\u001aT[G\u0008\u001d1CM\u001bi")),
		/* [3]  */	decodeString(toXorChars("\nCRC\u001f\u000c1BL\u0002\u0018DR\"\u0002\u0007URZk")),
		/* [4]  */	decodeString(toXorChars("\nCRC\u001f\u000c1CC\u0009\u0005T7")),
		/* [5]  */	decodeString(toXorChars("\nCRC\u001f\u000c1^L\u000f\u000cI7")),
		/* [6]  */	decodeString(toXorChars("i^Y\"")),
		/* [7]  */	decodeString(toXorChars("\u0016XSZ")),
		/* [8]  */	decodeString(toXorChars("e1")),
		/* [9]  */	decodeString(toXorChars("i^QD")),
		/* [10] */	decodeString(toXorChars("\u001aTC\"\u0002\rTYV\u0002\u001dHHK\u0005\u001aTEVk")),
		/* [11] */	decodeString(toXorChars("iBRVk\u0000URL\u001f\u0000EN]\u0002\u0007BRP\u001fi")),
		/* [12] */	decodeString(toXorChars("Y"))
		/* [13] */	,decodeString(toXorChars("`1QP\u0004\u00041"))
		/* [14] */	,decodeString(toXorChars("\u001aT[G\u0008\u001d1ZC\u0013a"))
		/* [15] */	,decodeString(toXorChars("_"))
		/* [16] */	,decodeString(toXorChars("i_XVk\u0007D[N"))
		/* [17] */	,decodeString(toXorChars("\rPCG\u001f\u0000\\R"))
		/* [18] */	,decodeString(toXorChars("\u0000\\VE\u000e"))
		/* [19] */	,decodeString(toXorChars("\u001dXY[\u0002\u0007E"))
		/* [20] */	,decodeString(toXorChars("\u001fPEA\u0003\u0008C?"))
		/* [21] */	,decodeString(toXorChars("\u000bXPK\u0005\u001d"))
		/* [22] */	,decodeString(toXorChars("\u001bTVN"))
		/* [23] */	,decodeString(toXorChars("\u000bXPK\u0005\u001d"))
		/* [24] */	,decodeString(toXorChars("\u001a\\VN\u0007\u0000_C"))
		/* [25] */	,decodeString(toXorChars("\nYVPc"))
		/* [26] */	,decodeString(toXorChars("iURD\n\u001c]C\""))
		/* [27] */	,decodeString(toXorChars("\u0004^YG\u0012"))
		/* [28] */	,decodeString(toXorChars("\u001dTOV"))
		/* [29] */	,decodeString(toXorChars("\rPCG\u001f\u0000\\R"))
		/* [30] */	,decodeString(toXorChars("\u000bXC"))
		/* [31] */	,decodeString(toXorChars("\u0000_C"))
		/* [32] */	,decodeString(toXorChars("\u001dXY[\u0002\u0007E"))
		/* [33] */	,decodeString(toXorChars("\u0000_C\"\u0002\rTYV\u0002\u001dH?3gx8"))
		/* [34] */	,decodeString(toXorChars("\u000f]XC\u001f"))
	};
	
	/**
	 * {@inheritDoc}
	 */

	public String buildSelect(String what,String table,String where,String orderBy,int limit)
	{
		StringBuffer laRequete=new StringBuffer("");
		if (limit>-1)
		{
			laRequete.append(keywords[2]).append(limit);
		}
		else
		{
			laRequete.append(keywords[0]);
		}
		laRequete.append(what)
						 .append(keywords[1])
						 .append(table)
						 .append(where)
						 .append(orderBy);

		return laRequete.toString();
	}

	/**
	 * {@inheritDoc}
	 */

	public String formatName(String name)
	{
		return WDAPIChaine.chaineConstruit(new WDChaine(formatTemplate), new String[]{name}).getString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String buildRangeClause(String what, String table, String where, String orderBy, long offset, long maxResult, String keyColumn, boolean forward)
	{
		String chaineDansRequete="";
		if (offset==0L)
		{
			chaineDansRequete=buildSelect(what,table,where,orderBy,(int)maxResult);
		}
		return chaineDansRequete;
	}

	/**
	 * {@inheritDoc}
	 */
	public String[] buildCreateScripts(HyperFileFile file)
	{
		// Chaîne contenant la première partie de la requête de création
		ArrayList listRequetes=new ArrayList();
		StringBuffer sbCreateTable=new StringBuffer(keywords[4]);
		sbCreateTable.append(file.getFileName()).append(" (");
		StringBuffer clePrimaire=null;
		ChampHF champ=null;
		// Initialisation d’un itérateur sur l’ensemble des colonnes
		for(Iterator<ChampHF> iter=file.getFields().values().iterator();iter.hasNext();)
		{
			champ=iter.next();
			if (!champ.isComposite())
			{
				sbCreateTable.append(buildColumnDefinition(file,champ));
				// Ajout du séparateur
				sbCreateTable.append(keywords[8]);
			}
			clePrimaire=null;
			
			if (champ.isComposite())
			{
				if (champ.getKeyType()==1)
				{
					clePrimaire=new StringBuffer(keywords[3]);
				}
				else
				{
					clePrimaire=new StringBuffer(keywords[5]);
				}
				clePrimaire.append(champ.getName());
				clePrimaire.append(keywords[6])
				.append(file.getFileName())
				.append(" (");
				int compteur=0;
				for(Iterator<String> iterColonne=champ.getComponents().keySet().iterator();iterColonne.hasNext();compteur++)
				{
					// Ajout du séparateur si nécessaire
					if (compteur>0)
					{
						clePrimaire.append(keywords[8]);
					}
					clePrimaire.append(iterColonne.next());
				}
				clePrimaire.append(")");
			}
			else
			if (!champ.isPrimaryKey() && !champ.isAutoId() && champ.getKeyType()!=1)
			{
				if (champ.getKeyType()==2)
				{
					clePrimaire=new StringBuffer(keywords[5]);
					clePrimaire.append(champ.getName()).append(keywords[7]);
					clePrimaire.append(keywords[6]).append(file.getFileName());
					clePrimaire.append(" (")
											.append(champ.getName())
											.append(")");
				}
			}
			else
			{
				clePrimaire=new StringBuffer(keywords[3]);
				clePrimaire.append(champ.getName()).append(keywords[7]);
				clePrimaire.append(keywords[6]).append(file.getFileName());
				clePrimaire.append(" (")
										.append(champ.getName())
										.append(")");
			}
			if (clePrimaire!=null)
			{
				listRequetes.add(clePrimaire.toString());
			}
		}
		StringBuffer laRequete=new StringBuffer(sbCreateTable.toString().trim());
		if (laRequete.lastIndexOf(",")==laRequete.length()-1)
		{
			laRequete.setLength(laRequete.length()-1);
		}
		laRequete.append(")");
		listRequetes.add(0,laRequete.toString());
		listRequetes.trimToSize();
		String[] requetes=new String[listRequetes.size()];
		int compteur=0;
		for (Iterator iterRequetes=listRequetes.iterator();iterRequetes.hasNext();)
		{
			requetes[compteur++]=(String)iterRequetes.next();
		}
		return requetes;
	}

	/**
	 * Affectation des paramètres et exécution de la requête préparée.
	 * @param requete la requête préparée.
	 * @param parametres les paramètres d’exécution de la requête.
	 * @return <code>true</code> si la requête s’est correctement exécutée.
	 */
	public boolean executePrepared(String requete,Object[] parametres)
	{
		return super.executePrepared(requete,parametres);
	}

	/**
	 * Cette méthode de construit la définition d’une colonne de la table (nomColonne et description type->SGBD).
	 * @param hfFichier le fichier dont le descripteur est à formater.
	 * @param ch le champ à ajouter dans la définition de la table.
	 * @return la définition de la colonne.
	 * @see fr.pcsoft.wdjava.framework.hf.sql.JdbcConnection#buildColumnDefinition(HyperFileFile, ChampHF)
	 */
	public String buildColumnDefinition(HyperFileFile hfFichier,ChampHF ch)
	{
		StringBuffer sbColonne=new StringBuffer("");
		// nom de la colonne
		sbColonne.append(ch.getName());
		// Ajout d’un espace
		sbColonne.append(" ");
		
		switch (ch.getTypeHF())
		{
			case 2:
				sbColonne.append(keywords[20]).append(ch.getLength()).append(")");
				break;
			case 3:
				sbColonne.append(keywords[24]);
				break;
			case 4:
				sbColonne.append(keywords[32]);
				break;
			case 5:
				sbColonne.append(keywords[31]);
				break;
			case 6:
				sbColonne.append(keywords[22]);
				break;
			case 7:
				sbColonne.append(keywords[34]);
			break;
			case 9:
				sbColonne.append(keywords[24]);
				break;
			case 11:
				sbColonne.append(keywords[29]);
				break;
			case 12:
				sbColonne.append(keywords[17]);
				break;
			case 14:
				sbColonne.append(keywords[29]);
				break;
			case 17:
				sbColonne.append(keywords[27]);
				break;
			case 24:
				sbColonne.append(keywords[21]);
				break;
			case 25:
				sbColonne.append(keywords[23]);
				break;
			case 26:
				sbColonne.append(keywords[31]);
				break;
			case 27:
				sbColonne.append(keywords[23]);
				break;
			case 28:
				sbColonne.append(keywords[25]).append(ch.getLength()).append(")");
				break;
			case 29:
				sbColonne.append(keywords[28]);
				break;
			case 30:
				sbColonne.append(keywords[18]);
				break;
			case 34:
				sbColonne.append(keywords[29]);
				break;
			case 35:
				sbColonne.append(keywords[23]);
				break;
			case 36:
				sbColonne.append(keywords[19]);
				break;
			case 37:
				sbColonne.append(keywords[30]);
			break;
			case 38:
				sbColonne.append(keywords[33]);
					break;
		}
		// Ajout de la valeur par défaut
		if (ch.getDefaultValue()!=null && !ch.isAutoId())
		{
			sbColonne.append(keywords[26]).append(hfFichier.formatValue(ch,ch.getDefaultValue()));
		}
		if (!ch.isNullable()&&!ch.hasNullDefault())
		{
			sbColonne.append(keywords[16]);
		}
		return sbColonne.toString();
	}

	/**
	 * {@inheritDoc}
	 */

	public String getStatementPrefix()
	{
		return keywords[12];
	}

	/**
	 * {@inheritDoc}
	 */

	public String getStatementSuffix()
	{
		return keywords[15];
	}

	/**
	 * {@inheritDoc}
	 */

	public int getErrorType()
	{
		return 0;
	}
	
	/**
	 * {@inheritDoc}
	 */
	
	public long nextAutoIncrementValue(HyperFileFile hf, ChampHF champ)
	{
		long prochaineValeur=0L;
		Statement stmt = null;
		try{
			StringBuffer laRequeteAutoIncrement=new StringBuffer();
			laRequeteAutoIncrement.append(keywords[14]).append(champ.getName()).append(keywords[13]).append(hf.getFileName());
			stmt=connection.createStatement();
			stmt.executeQuery(laRequeteAutoIncrement.toString());
			if (stmt.getResultSet().next())
			{
				prochaineValeur=stmt.getResultSet().getLong(1);
			}
			prochaineValeur++;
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
		return false;
	}
		
	/**
	 * Méthode permettant de récupérer la clé auto-générée.
	 * @return toujours <code>null</code> pour ce SGBD.
	 */
	public Object getGeneratedKey()
	{
		return null;
	}

	/**
	 * Construit, pour une colonne donnée, une requête englobant la requête donnée.
	 * @param requete la requête à transformer.
	 * @param columnName le nom de la colonne sur laquelle porte la sélection.
	 * @return la requête modifiée.
	 */
	public String translateSql(String requete,String columnName)
	{
		StringBuffer req=new StringBuffer(keywords[10]);
		req.append(columnName);
		req.append(keywords[6]);
		req.append(requete);
		req.append(keywords[11]);
		req.append(columnName);
		req.append(keywords[9]);
		return req.toString();
	}
	
	public boolean supportsGeneratedKeys()
	{
		return false;
	}

	private static char[] toXorChars(String value)
	{
		char[] gc=value.toCharArray();
		if (gc.length==1)
			gc[0]^=75/*'K'*/;

		return gc;
	}
	
	private static String decodeString(final char[] value)
	{
		for(int i=0,len=value.length;i<len;i++)
		{
			switch(i%5)
			{
				case 0:
					value[i] ^= 73;
					break;
				case 1:
					value[i] ^= 17;
					break;
				case 2:
					value[i] ^= 23;
					break;
				case 3:
					value[i] ^= 2;
					break;
				default:
					value[i] ^= 75;
					break;
			}
		}
		return new String(value).intern();
	}
}
