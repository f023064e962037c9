/*
 * Extends the one-hop lookup with a second hop. The current table.column value finds a record in
 * the middle file by middleColumn, and that record's leafColumn value finds a record in the deep
 * file by deepField. deepColumn of that second record is the result. resolveTable is overridden to
 * return the deep file, so getField, getColumn and setColumn address the last table, while
 * resolveMiddle returns the intermediate one. Both cursors are saved before their searches and
 * restored innermost first.
 */
package fr.pcsoft.wdjava.framework.hf.fieldref;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.GestionnaireHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;

public class DeepRef extends CompositeRef {	
	
	protected String deepKey = null;
	protected String deepField = null;
	protected String deepColumn = null;
	
	/**
	 * This is a separate field from CompositeRef's private separator and is decoded with this
	 * class's own key values.
	 */
	private static String separator = xorDecode(toXorChars("\u0014,"));
	
	
	/**
	 * Java runs CompositeRef() first, which leaves every field null. The deep names are parsed
	 * only when pKey gave two parts and refKey three. Each part is lowercased and stripped of
	 * accents.
	 */
	public DeepRef(String pKey,String refKey,String deepRefKey) {
		if(pKey != null) {
			String[] parts;
			parts = pKey.split(separator);
			if(parts.length > 1) {
				table = WDAPIChaine.supprimerAccent(parts[0].toLowerCase());				
				column = WDAPIChaine.supprimerAccent(parts[1].toLowerCase());	
				if(refKey != null) {
					parts = refKey.split(separator);
					if(parts.length > 2) {
						middleKey = WDAPIChaine.supprimerAccent(parts[0].toLowerCase());
						middleColumn = WDAPIChaine.supprimerAccent(parts[1].toLowerCase());					
						leafColumn = WDAPIChaine.supprimerAccent(parts[2].toLowerCase());
						if(deepRefKey != null) {
							parts = deepRefKey.split(separator);
							if(parts.length > 2) {
								deepKey = WDAPIChaine.supprimerAccent(parts[0].toLowerCase());					
								deepField = WDAPIChaine.supprimerAccent(parts[1].toLowerCase());					
								deepColumn = WDAPIChaine.supprimerAccent(parts[2].toLowerCase());
							}
						}						
					}
				}
			}
		}
	}
	
	/**
	 * Stores all eight names as given, with no normalization, unlike the parsing constructor.
	 */
	public DeepRef(String pOwner,String pField,String pRefOwner,String pRefField,String pRefKey,String pDeepOwner,String pDeepField,String pDeepKey) {
		table = pOwner;
		column = pField;
		middleKey = pRefOwner;
		middleColumn = pRefField;
		leafColumn = pRefKey;
		deepKey = pDeepOwner;
		deepField = pDeepField;
		deepColumn = pDeepKey;
	}
	/**
	 * Uses the same file-then-query lookup as CompositeRef.resolveTable. It is needed here because
	 * that method is overridden below to return the deep table.
	 */
	private HyperFileFile resolveMiddle() {
		HyperFileFile hf = GestionnaireHF.getInstance().getFichier(middleKey);
		if(hf != null) {
			return hf;
		}
		return GestionnaireHF.getInstance().getRequete(middleKey);		
	}
	/**
	 * Targets deepKey, so every caller of resolveTable, including setColumn and getField, works on
	 * the deep file.
	 */
	public HyperFileFile resolveTable() {
		HyperFileFile hf = GestionnaireHF.getInstance().getFichier(deepKey);
		if(hf != null) {
			return hf;
		}
		return GestionnaireHF.getInstance().getRequete(deepKey);	
	}

	/**
	 * Validity reflects the deep table. The label is cleared so the display name is rebuilt from
	 * buildKey.
	 */
	public void setColumn(String value) {
		deepColumn = WDAPIChaine.supprimerAccent(value.toLowerCase());
		HyperFileFile hf = resolveTable();
		setValid(hf != null && hf.getFieldByKey(value) != null);
		label = null;
	}
	public ChampHF getField() {
		HyperFileFile hf = resolveTable();
		if(hf != null) {
			return hf.getFieldByKey(deepColumn);
		}
		return null;	
	}
	public String getColumn() {
		return deepColumn;
	}
	/**
	 * All six files and fields must resolve before any search is made; otherwise emptyValue is
	 * returned.
	 */
	public WDObjet getValue() {
		HyperFileFile hf = findTable();
		if(hf != null) {
			ChampHF field = hf.getFieldByKey(column);
			if(field != null) {
			
				HyperFileFile refHf = resolveMiddle();				
				if(refHf != null) {
					ChampHF refField = refHf.getFieldByKey(middleColumn);					
					if(refField != null) {
						ChampHF refColumn = refHf.getFieldByKey(leafColumn);						
						if(refColumn != null) {
							
							HyperFileFile childHf = resolveTable();							
							if(childHf != null) {
								ChampHF cField = childHf.getFieldByKey(deepField);
								if(cField != null) {
									ChampHF cLeaf = childHf.getFieldByKey(deepColumn);
									if(cLeaf != null) {
							
										WDObjet valeur = null;
										// The middle file's position is saved before the outer
										// search so it can be restored whether or not the search
										// succeeds.
										int mpos = refHf.saveCurrentPosition(refField);
										if(refHf.searchRecord(refField,field.getValeur(),true,true,0) 
												&& refHf.isTrouve()) {
											// Recherche la valeur dans le fichier enfant
											int cpos = childHf.saveCurrentPosition(cField);
											// The deep search key is the middle record's
											// leafColumn value, read while the middle file is on
											// the found record.
											if(childHf.searchRecord(cField,refColumn.getValeur(),true,true,0) 
													&& childHf.isTrouve()) {
												valeur = cLeaf.getValeur();
											}	
											// The child position is restored before the middle
											// one, undoing the nested saves in reverse order.
											if(cpos >= 0) {
												WDAPIHF.hRetourPosition(cpos);
											}												
										}								
										if(mpos >= 0) {
											WDAPIHF.hRetourPosition(mpos);
										}							
										// A null value, from a failed search at either hop, also
										// falls through to emptyValue.
										if(valeur != null) {
											return valeur;
										}
									}
								}
								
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
	 * For a.b, middle c.d.e and deep f.g.h this gives "a.b\tc.d.e\tf.g.h".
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
		sb.append('\t');
		sb.append(deepKey);
		sb.append(".");
		sb.append(deepField);
		sb.append(".");
		sb.append(deepColumn);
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
		// Only a one-character input is XORed with 12 here.
		char [] chars =  pChars.toCharArray();
		if(chars.length == 1) {
			chars[0] ^= 12;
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
			pChars[i] = (char) ( pChars[i] ^ ( (i%5 == 0)?72:((i%5 == 1)?2:(i%5 == 2)?61:(i%5 == 3)?40:12) ) );
		}
		return new String(result).intern();
	}
}
