/*
 * Resolves a value through one lookup: the current value of table.column is searched on
 * middleColumn of the file or query named by middleKey, and leafColumn of the record found is
 * returned. Files are looked up before queries through the GestionnaireHF singleton. The middle
 * file's cursor position is saved before the search and restored afterwards, so reading a value
 * leaves that file on the record it was on.
 */
package fr.pcsoft.wdjava.framework.hf.fieldref;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.GestionnaireHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;

public class CompositeRef extends FieldRef {
	protected String middleKey = null;
	protected String middleColumn = null;
	protected String leafColumn = null;
	
	/**
	 * Decoded once when the class loads; String.split treats it as a regular expression, and both
	 * constructor keys are cut on it.
	 */
	private static String separator = xorDecode(toXorChars("(;"));
	
	
	public CompositeRef() {
		
	}
	
	/**
	 * pKey needs at least two parts and reflKey at least three, otherwise the missing names stay
	 * null. Each part is lowercased and stripped of accents, so lookups match the normalized keys.
	 */
	public CompositeRef(String pKey,String reflKey) {
		if(pKey != null) {
			String[] parts;
			parts = pKey.split(separator);
			if(parts.length > 1) {
				table = WDAPIChaine.supprimerAccent(parts[0].toLowerCase());				
				column = WDAPIChaine.supprimerAccent(parts[1].toLowerCase());	
				if(reflKey != null) {
					parts = reflKey.split(separator);
					if(parts.length > 2) {
						middleKey = WDAPIChaine.supprimerAccent(parts[0].toLowerCase());
						middleColumn = WDAPIChaine.supprimerAccent(parts[1].toLowerCase());					
						leafColumn = WDAPIChaine.supprimerAccent(parts[2].toLowerCase());
					}
				}
			}
		}
	}
	
	/**
	 * Names are stored as given, with no lowercasing or accent removal, so callers must pass
	 * normalized names.
	 */
	public CompositeRef(String pOwner,String pField,String pRefOwner,String pRefField,String pRefKey) {
		table = pOwner;
		column = pField;
		middleKey = pRefOwner;
		middleColumn = pRefField;
		leafColumn = pRefKey;
	}
	public HyperFileFile resolveTable() {
		HyperFileFile hf = GestionnaireHF.getInstance().getFichier(middleKey);
		if(hf != null) {
			return hf;
		}
		return GestionnaireHF.getInstance().getRequete(middleKey);	
	}
	/**
	 * Stores the normalized name and recomputes validity against the middle table. It clears label
	 * so getDisplayName falls back to buildKey.
	 */
	public void setColumn(String value) {
		leafColumn = WDAPIChaine.supprimerAccent(value.toLowerCase());
		HyperFileFile hf = resolveTable();
		setValid(hf != null && hf.getFieldByKey(value) != null);
		label = null;
	}
	public ChampHF getField() {
		HyperFileFile hf = resolveTable();
		if(hf != null) {
			return hf.getFieldByKey(leafColumn);
		}
		return null;	
	}
	public String getColumn() {
		return leafColumn;
	}
	/**
	 * If any file or field is missing, or the search fails, this returns the shared emptyValue.
	 */
	public WDObjet getValue() {
		HyperFileFile hf = findTable();
		if(hf != null) {
			ChampHF field = hf.getFieldByKey(column);
			if(field != null) {
			
				HyperFileFile refHf = resolveTable();
				if(refHf != null) {
					ChampHF refField = refHf.getFieldByKey(middleColumn);					
					if(refField != null) {
						ChampHF refColumn = refHf.getFieldByKey(leafColumn);
						if(refColumn != null) {
							WDObjet valeur = null;
							
							int mpos = refHf.saveCurrentPosition(refField);
							// The leaf value is read while the middle file is still on the found
							// record; restoring the position first would read the record that was
							// current before the search.
							if(refHf.searchRecord(refField,field.getValeur(),true,true,0) 
									&& refHf.isTrouve()) {
								valeur = refColumn.getValeur();
							}								
							// A negative saved position means there is nothing to restore.
							if(mpos >= 0) {
								WDAPIHF.hRetourPosition(mpos);
							}							
							if(valeur != null) {
								return valeur;
							}
						}
						
					}	
					
					
				}
				
			}
		}
		return emptyValue;
	}
	public boolean isComposite() {
		return true;	
	}
	/**
	 * For table a, column b and middle names c, d, e this gives "a.b\tc.d.e", with a tab between
	 * the two segments.
	 */
	protected String buildKey() {
		StringBuffer sb = new StringBuffer(table);
		sb.append(".");
		sb.append(column);
		
		sb.append('\t');
		
		sb.append(middleKey);
		sb.append(".");
		sb.append(middleColumn);
		sb.append(".");
		sb.append(leafColumn);
		return sb.toString();
	}
	/**
	 * Convertit une chaine protégée en tableau de caractères à décoder
	 *
	 * @param pChars
	 * 		chaine protégée
	 * @return les caractères à décoder
	 */
	private static char[] toXorChars(String pChars) {	
		// Only a one-character input is XORed with 63 here; longer input passes through unchanged.
		char [] chars =  pChars.toCharArray();
		if(chars.length == 1) {
			chars[0] ^= 63;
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
		
		// result is the same array as pChars, so the caller's array is rewritten in place. Each
		// char is XORed with one of five key values picked by its index modulo 5, and the interned
		// string is returned.
		char[] result = pChars;
		for(int i=0,n=pChars.length;i<n;i++) {
			pChars[i] = (char) ( pChars[i] ^ ( (i%5 == 0)?116:((i%5 == 1)?21:(i%5 == 2)?51:(i%5 == 3)?69:63) ) );
		}
		return new String(result).intern();
	}
}
