/*
 * Base reference to one column of a file or query, named by lowercased, accent-free table and
 * column strings. findTable asks the GestionnaireHF singleton for a file first and a query second.
 * resolveTable and getField are hooks that CompositeRef and DeepRef redirect to other tables.
 * Setters recompute the valid flag and clear any label, and getDisplayName falls back to buildKey.
 */
package fr.pcsoft.wdjava.framework.hf.fieldref;

import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.GestionnaireHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;

public class FieldRef {
	/**
	 * One shared instance, returned by getValue here and in the subclasses whenever no value can
	 * be found.
	 */
	protected static final WDChaine emptyValue = new WDChaine(xorDecode(toXorChars("")));
	protected String table = null;
	protected String column = null;
	/**
	 * Starts true and changes only through setValid, which the setters call.
	 */
	private boolean valid = true;
	protected String label;

	public static int count = 0;
	
	private static String separator = xorDecode(toXorChars("u1"));
	
	public FieldRef() {
		
	}
	
	/**
	 * The key needs at least two parts after splitting; otherwise table and column stay null.
	 */
	public FieldRef(String pKey) {
		if(pKey != null) {
			String[] parts;
			parts = pKey.split(separator);
			if(parts.length > 1) {
				table = WDAPIChaine.supprimerAccent(parts[0].toLowerCase());				
				column = WDAPIChaine.supprimerAccent(parts[1].toLowerCase());	
			}
		}		
	}
	
	/**
	 * No normalization is done here, so callers must pass names that are already lowercased and
	 * accent-free.
	 */
	public FieldRef(String pTable,String pColumn) {
		table = pTable;
		column = pColumn;
	}
	
	public final String getTable() {
		return table;
	}
	public final HyperFileFile findTable() {
		HyperFileFile hf = GestionnaireHF.getInstance().getFichier(table);
		if(hf != null) {
			return hf;
		}
		return GestionnaireHF.getInstance().getRequete(table);
	}
	/**
	 * pTable must not be null. Validity is true only if a file or query with the normalized name
	 * exists.
	 */
	public void setTable(String pTable) {
		table = WDAPIChaine.supprimerAccent(pTable.toLowerCase());
		setValid(findTable() != null);
		label = null;
	}
	public HyperFileFile resolveTable() {
		return findTable();
	}
	/**
	 * Validity is checked through resolveTable, so in a subclass it tests the table that subclass
	 * redirects to.
	 */
	public void setColumn(String pColumn) {
		column = WDAPIChaine.supprimerAccent(pColumn.toLowerCase());
		HyperFileFile hf = resolveTable();
		setValid(hf != null && hf.getFieldByKey(pColumn) != null);
		label = null;
	}
	public ChampHF findField() {
		HyperFileFile hf = findTable();
		if(hf != null) {
			return hf.getFieldByKey(column);
		}
		return null;
	}
	public ChampHF getField() {
		return findField();
	}
	public String getColumn() {
		return column;
	}
	public boolean isComposite() {
		return false;	
	}
	/**
	 * Returns the field's value for the file's current record, or emptyValue if the table or
	 * column cannot be resolved.
	 */
	public WDObjet getValue() {
		ChampHF field = findField();
		if(field == null) {
			return emptyValue;
		}
		return field.getValeur();
	}
	public void setValid(boolean b) {
		valid = b;
	}
	public boolean isValid() {
		return valid;	
	}
	
	public void setLabel(String pLabel) {
		label = pLabel;
	}
	/**
	 * A label set by setLabel takes precedence until setTable or setColumn clears it.
	 */
	public String getDisplayName() {
		if(label != null) {
			return label;
		}	
		return buildKey();
	}	
	protected String buildKey() {
		return new StringBuffer(table).append(".").append(column).toString();
	}
	/**
	 * Convertit une chaine protégée en tableau de caractères à décoder
	 *
	 * @param pChars
	 * 		chaine protégée
	 * @return les caractères à décoder
	 */
	private static char[] toXorChars(String pChars) {	
		// Only a one-character input is XORed with 13 here.
		char [] chars =  pChars.toCharArray();
		if(chars.length == 1) {
			chars[0] ^= 13;
		}
		return chars;
	}
	/**
	 * Permet de décacher une chaine de caractères 
	 *
	 * @param pChars
	 * 		chaine protégée
	 * @return chaine non protégée
	 */
	private static String xorDecode(char[] pChars) {
		
		// The array is rewritten in place, with the key cycling over five values by index modulo
		// 5; the interned result is returned.
		char[] result = pChars;
		for(int i=0,n=pChars.length;i<n;i++) {
			pChars[i] = (char) ( pChars[i] ^ ( (i%5 == 0)?41:((i%5 == 1)?31:(i%5 == 2)?110:(i%5 == 3)?38:13) ) );
		}
		return new String(result).intern();
	}
}
