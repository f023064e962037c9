package fr.pcsoft.wdjava.framework.hf.sql;

import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileAccess;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;

import java.util.Iterator;

/**
 * SQL-syntax du SGBD.<br>
 */

public class GenericDatabaseSyntax extends JdbcConnection implements HyperFileAccess
{
	private static String[] keywords = {	
		decodeString(toXorChars("/s]O\u001dG\u0015^R\u000c\\a8")),
		decodeString(toXorChars("\\pT^\u001d[\u0015")),
		decodeString(toXorChars("/gWL\r/zVW\u0007")),
		decodeString(toXorChars("/sJT\u0013/")),
		decodeString(toXorChars("s")),
		decodeString(toXorChars("s"))}
	;
	
	/**
	 * {@inheritDoc}
	 */

	public String buildSelect(String what,String table,String where,String orderBy,int limit)
	{
		StringBuffer laRequete=new StringBuffer("");
		laRequete.append(keywords[1]).append(what).append(keywords[3]).append(table)
						 .append(where).append(orderBy).append(keywords[0]).append(limit)
						 .append(keywords[2]);
		return laRequete.toString();
	}

	/**
	 * {@inheritDoc}
	 */

	public String getColumnList(HyperFileFile file)
	{
		StringBuffer nomColonnes=new StringBuffer(" ");
		// Contrôle de l’ajout d’un séparateur 
		int compteur=0;
		// Parcours des colonnes
		for(Iterator<String> iter=file.getFields().keySet().iterator();iter.hasNext();compteur++)
		{
			// Ajout du séparateur si nécessaire
			if (compteur>0)
			{
				nomColonnes.append(", ");
			}
			// Ajout de la description
			nomColonnes.append("\"")
			.append(iter.next())
			.append("\"");
		}
		return nomColonnes.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public String buildRangeClause(String what, String table, String where, String orderBy, long offset, long maxResult, String keyColumn, boolean forward)
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public String formatName(String name)
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 * @see fr.pcsoft.wdjava.framework.hf.HyperFileAccess#buildCreateScripts(fr.pcsoft.wdjava.framework.hf.HyperFileFile)
	 */
	public String[] buildCreateScripts(HyperFileFile file)
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */

	public String getStatementPrefix()
	{
		return keywords[4];
	}

	/**
	 * {@inheritDoc}
	 */

	public String getStatementSuffix()
	{
		return keywords[5];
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
		return 0L;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean supportsOffset()
	{
		return false;
	}

	private static char[] toXorChars(String value)
	{
		char[] gc=value.toCharArray();
		if (gc.length==1)
			gc[0]^=94/*^='^'*/;

		return gc;
	}
	
	private static String decodeString(final char[] value)
	{
		for(int i=0,len=value.length;i<len;i++)
		{
			switch(i%5)
			{
				case 0:
					value[i] ^= 15;
					break;
				case 1:
					value[i] ^= 53;
					break;
				case 2:
					value[i] ^= 24;
					break;
				case 3:
					value[i] ^= 27;
					break;
				default:
					value[i] ^= 94;
					break;
			}
		}
		return new String(value).intern();
	}
}
