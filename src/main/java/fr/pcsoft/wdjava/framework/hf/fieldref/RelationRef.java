/*
 * Describes a link from a field of an owner file or query to a field reached through one or two
 * related tables, either parsed from tab-separated text or given as names. ownerName and fieldName
 * hold the starting field, and ownerKey and fieldKey hold the table and field at the far end. When
 * a relation segment is present, buildExpression also assembles an expression from decoded
 * fragments and the names. resolveOwner and resolveOwnerKey look for a file and then a query,
 * raising an error when neither exists; getOwnerField and getField depend on them.
 */
package fr.pcsoft.wdjava.framework.hf.fieldref;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.GestionnaireHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class RelationRef {
	private String ownerName;
	private String ownerKey;
	private String fieldName;
	private String fieldKey;
	private String expression = null;
	private boolean valid = true;
	private StringBuffer text;
	
	/**
	 * Indexes 0 to 2 are split patterns for the parts of a segment, 3 to 7 are fragments joined
	 * into the expression, and 8 is the message for a name that cannot be resolved.
	 */
	private static String[] separators = new String[] {
		xorDecode(toXorChars("g\u001f")),
		xorDecode(toXorChars("g\u001f")),
		xorDecode(toXorChars("g\u001f")),
		xorDecode(toXorChars("\u001bpG%_")),
		xorDecode(toXorChars("htE$<o\u0011")),
		xorDecode(toXorChars("\u001bw[.2\u001b")),
		xorDecode(toXorChars("{")),
		xorDecode(toXorChars("\u001bfA$-~\u0011")),
		xorDecode(toXorChars("swV'6xy@$-dxG\"0u\u007f\\"))
	};
	
	/**
	 * The first tab segment gives the owner and field, which also serve as ownerKey and fieldKey
	 * until a relation segment replaces them. Three or more segments select the two-hop expression
	 * and exactly two select the one-hop one; with fewer, expression stays null.
	 */
	public RelationRef(String pText) {	
		text = new StringBuffer(pText);
		if(pText != null) {
			String[] parts;
			String[] relationParts;
			parts = pText.split("\t");
			if(parts.length > 0) {
				
				relationParts = parts[0].split(separators[1]);
				if(relationParts.length > 1) {
					
					ownerName = WDAPIChaine.supprimerAccent(relationParts[0].toLowerCase());				
					fieldName = WDAPIChaine.supprimerAccent(relationParts[1].toLowerCase());	
					ownerKey = ownerName;
					fieldKey = fieldName;	
					
				}					
			}
			if(parts.length > 2) {						
				String owner = "";
				String ownerField = "";
				String ownerKey_ = "";
				// The second segment must split into at least three parts, otherwise no expression
				// is built.
				relationParts = parts[1].split(separators[0]);
				if(relationParts.length > 2) {
					owner = relationParts[0];
					ownerField = relationParts[1];
					ownerKey_ = relationParts[2];
					String ownerKey1 = "";
					String refField = "";
					String refKey = "";
					
					// parts is reused for the third segment. If that segment has fewer than three
					// parts, its names stay "" but the expression is still built with them.
					parts = parts[2].split(separators[0]);
					if(parts.length > 2) {
						ownerKey1 = parts[0];
						refField = parts[1];
						refKey = parts[2];
						// The far end is taken from the first two parts of the last segment,
						// normalized.
						ownerKey = WDAPIChaine.supprimerAccent(parts[0].toLowerCase());
						fieldKey = WDAPIChaine.supprimerAccent(parts[1].toLowerCase());
						
					}
					expression = buildExpression(ownerName,fieldName ,owner,ownerField,ownerKey_ , ownerKey1, refField, refKey);
				}
			} else if(parts.length == 2) {
				String refKey = "";
				String refField = "";
				String ownerField = "";
				
				relationParts = parts[1].split(separators[2]);
				if(relationParts.length > 2) {
					refKey = relationParts[0];
					refField = relationParts[1];
					ownerField = relationParts[2];
					ownerKey = WDAPIChaine.supprimerAccent(relationParts[0].toLowerCase());
					fieldKey = WDAPIChaine.supprimerAccent(relationParts[1].toLowerCase());
					// The raw segment parts are passed here, so the expression keeps their
					// original case and accents while ownerKey and fieldKey are normalized.
					expression = buildExpression(ownerName, fieldName, refKey, refField, ownerField);
				}	
				
			}
		}
	}
	
	/**
	 * With no relation, the owner serves as its own key table and no expression exists.
	 */
	public RelationRef(String pOwner,String pField) {		
		ownerName = pOwner;
		ownerKey = pOwner;
		fieldName = pField;
		fieldKey = pField;	
		text = new StringBuffer(pOwner);
		text.append(".");
		text.append(pField);
	}

	/**
	 * ownerKey is the referenced table and fieldKey is pRefKey. text records the same names in the
	 * tab-separated layout that the parsing constructor reads.
	 */
	public RelationRef(String pOwner,String pField,String pRefOwner,String pRefField,String pRefKey) {
		ownerName = pOwner;
		fieldName = pField;
		ownerKey = pRefOwner;
		fieldKey = pRefKey;		
		expression = buildExpression(pOwner,pField,pRefOwner,pRefField,pRefKey);
		
		text = new StringBuffer(pOwner);
		text.append(".");
		text.append(pField);
		text.append("\t");
		text.append(pRefOwner);text.append(".");
		text.append(pRefField);text.append(".");
		text.append(pRefKey);
	}
	/**
	 * Génère l'expression correspondant au lien
	 */
	private String buildExpression(String pOwner,String pField,String pRefOwner,String pRefField,String pRefKey) {		
		// For owner a, field b and related names c, d, e the result is separators[4] + "c.e" +
		// separators[5] + "a,c" + separators[7] + "a.b=c.d" + separators[3] + "a.b=" +
		// separators[6].
		StringBuffer sb = new StringBuffer(separators[4]);
		sb.append(pRefOwner);sb.append('.');
		sb.append(pRefKey);
		sb.append(separators[5]);
		
		sb.append(pOwner);
		// When the related table is the owner itself, its name is listed once, giving "a" instead
		// of "a,a".
		if(!pRefOwner.equals(pOwner)) {
			sb.append(',');
			sb.append(pRefOwner);
		}
		
		sb.append(separators[7]);
		
		sb.append(pOwner);sb.append('.');sb.append(pField);sb.append('=');
		sb.append(pRefOwner);sb.append('.');sb.append(pRefField);
		sb.append(separators[3]);
		
		
		sb.append(pOwner);sb.append('.');sb.append(pField);sb.append('=');
		
		sb.append(separators[6]);
		return sb.toString();
	}
	/**
	 * ownerKey and fieldKey point at the second related table and its pRefField2.
	 */
	public RelationRef(String pOwner,String pField,String pRefOwner1,String pRefField1,String pRefKey1,String pRefOwner2,String pRefField2,String pRefKey2) {
		ownerName = pOwner;
		fieldName = pField;
		ownerKey = pRefOwner2;
		fieldKey = pRefField2;		
		expression = buildExpression(pOwner,pField,pRefOwner1,pRefField1,pRefKey1,pRefOwner2,pRefField2,pRefKey2);
		
		text = new StringBuffer(pOwner);
		text.append(".");
		text.append(pField);
		text.append("\t");
						
		text.append(pRefOwner1);text.append(".");
		text.append(pRefField1);text.append(".");
		text.append(pRefKey1);
		text.append("\t");
		
		text.append(pRefOwner2);text.append(".");
		text.append(pRefField2);text.append(".");
		text.append(pRefKey2);
	}
	private String buildExpression(String pOwner,String pField,String pRefOwner1,String pRefField1,String pRefKey1,String pRefOwner2,String pRefField2,String pRefKey2) {
		// Works like the one-hop form, but the second related table's key comes first. Two
		// equality conditions chain the owner to the first related table and that table to the
		// second.
		StringBuffer sb = new StringBuffer(separators[4]);
		sb.append(pRefOwner2);sb.append('.');
		sb.append(pRefKey2);
		sb.append(separators[5]);
		sb.append(pOwner);
		if(!pRefOwner1.equals(pOwner)) {
			sb.append(',');
			sb.append(pRefOwner1);
		}
		// Each distinct table is listed once. With owner a, first related a and second b the list
		// is "a,b"; with all three equal to a it is just "a".
		if(!pRefOwner2.equals(pOwner) 
				&& !pRefOwner2.equals(pRefOwner1)) {
			sb.append(',');
			sb.append(pRefOwner2);
		}
		
		sb.append(separators[7]);
		
		sb.append(pOwner);sb.append('.');sb.append(pField);sb.append('=');
		sb.append(pRefOwner1);sb.append('.');sb.append(pRefField1);
		sb.append(separators[3]);
		
		sb.append(pRefOwner1);sb.append('.');sb.append(pRefKey1);sb.append('=');
		sb.append(pRefOwner2);sb.append('.');sb.append(pRefField2);
		sb.append(separators[3]);
		
		sb.append(pOwner);sb.append('.');sb.append(pField);sb.append('=');
		
		sb.append(separators[6]);
		return sb.toString();
	}
	public final String getOwnerName() {
		return ownerName;
	}
	public final HyperFileFile resolveOwner() {
		HyperFileFile hf = GestionnaireHF.getInstance().getFichier(ownerName);
		if(hf != null) {
			return hf;
		}
		hf = GestionnaireHF.getInstance().getRequete(ownerName);
		if(hf != null) {
			return hf;
		}
		// Reached only when neither a file nor a query matched; null is returned if the error call
		// returns.
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(separators[8], ownerName));
		return null;
	}
	
	public void setOwnerKey(String pOwnerKey) {
		ownerKey = pOwnerKey;
	}
	/**
	 * Modifie le nom du fichier ou de la requete propriétaire
	 *
	 * @param pName
	 * 			le nom
	 */
	public void setOwnerName(String pName) {
		ownerName = pName;
	}	
	/**
	 * Modifie le nom du champ en lien avec le champ propriétaire
	 *
	 * @param fieldName
	 * 			le nom
	 */
	public void setFieldKey(String fieldName) {
		// Validity requires a non-empty name and a matching field in the ownerKey table.
		this.fieldKey = WDAPIChaine.supprimerAccent(fieldName.toLowerCase());
		ChampHF field = resolveOwnerKey().getFieldByKey(this.fieldKey);
		this.setValid(!fieldName.equals("") && field != null);
	}
	public final HyperFileFile resolveOwnerKey() {
		HyperFileFile hf = GestionnaireHF.getInstance().getFichier(ownerKey);
		if(hf != null) {
			return hf;
		}
		hf = GestionnaireHF.getInstance().getRequete(ownerKey);
		if(hf != null) {
			return hf;
		}
		WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(separators[8], ownerKey));
		return null;
	}
	public final ChampHF getOwnerField() {
		return resolveOwner().requireField(fieldName);
	}
	public final ChampHF getField() {		
		return resolveOwnerKey().requireField(fieldKey);
	}
	public final String getFieldKey() {
		return fieldKey;
	}
	
	public final boolean hasExpression() {
		return expression != null;
	}
	public final String getExpression() {
		return expression;
	}
	public boolean isValid() {
		return valid;
	}
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	public String getText() {
		// Returns "" when text is null.
		return text != null?text.toString():"";
	}	
	/**
	 * Convertit une chaine protégée en tableau de caractères à décoder
	 *
	 * @param pChars
	 * 		chaine protégée
	 * @return les caractères à décoder
	 */
	private static char[] toXorChars(String pChars) {	
		// Only a one-character input is XORed with 127 here.
		char [] chars =  pChars.toCharArray();
		if(chars.length == 1) {
			chars[0] ^= 127;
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
			pChars[i] = (char) ( pChars[i] ^ ( (i%5 == 0)?59:((i%5 == 1)?49:(i%5 == 2)?9:(i%5 == 3)?97:127) ) );
		}
		return new String(result).intern();
	}
}
