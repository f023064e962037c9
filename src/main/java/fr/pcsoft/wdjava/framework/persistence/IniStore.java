package fr.pcsoft.wdjava.framework.persistence;

import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIReg;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDTable;
import fr.pcsoft.wdjava.framework.ihm.TableColumnBase;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;

import java.io.File;

public class IniStore extends PersistenceBase {

	private static final String settingsSection = xorDecode(xorEncode("++\r\u001eL"));
	private static final String defaultSection = xorDecode(xorEncode("/8\u001e\u001cD\u001a-\u001e\u0018Z"));
	
	private String filePath = "";

	public IniStore(String filePath) {
		super();
		this.filePath = WDAPIFichier.formaterChemin(filePath);
		separateurColonne = "/";
	}

	@Override
	public void writeNode(WDChamp champ, String value) {
		String key = champ.getNomNoeudPersistance();
		if(key.equals("") || champ.getTypeSupportPersistance() != getSupportType() ) {
			key = buildNodeName(champ);
			champ.setNomNoeudPersistance(key, getSupportType());
		}
		value = value.replace("\\", "\\\\").replaceAll("\n", keyNames[19]).replaceAll("\r", keyNames[18]);
		WDAPIReg.iniEcrit(key, new WDChaine(keyNames[16]), new WDChaine(value), filePath);
		WDAPIReg.iniEcrit(key, new WDChaine(keyNames[15]), new WDChaine("" + champ.getQUID()), filePath);
		WDAPIReg.iniEcrit(key, new WDChaine(keyNames[11]), new WDChaine(champ.getChecksum()), filePath);
	}
	
	@Override
	public String readNode(WDChamp champ) {
		String key = buildNodeName(champ);
		String quid = WDAPIReg.iniLit(key, keyNames[15], "", filePath).getString();
		String checksum = WDAPIReg.iniLit(key, keyNames[11], "", filePath).getString();
		if( quid.equals("" + champ.getQUID()) && checksum.equals(champ.getChecksum())) {
			WDChaine value = WDAPIReg.iniLit(key, keyNames[16], null, filePath);
			return value==null?null:decoder(value.getString());
		}
		
		return null;
	}
	
	// <========================= Gestion de la fenêtre =========================

	@Override
	protected void writeWindowAttributes(String chunk, String position, String size, String ids, String checksum) {
		WDAPIReg.iniEcrit(chunk, new WDChaine(keyNames[4]), new WDChaine(position), filePath);
		WDAPIReg.iniEcrit(chunk, new WDChaine(keyNames[4]), new WDChaine(position), filePath);
		WDAPIReg.iniEcrit(chunk, new WDChaine(keyNames[0]), new WDChaine(size), filePath);
		WDAPIReg.iniEcrit(chunk, new WDChaine(keyNames[3]), new WDChaine(ids), filePath);
		WDAPIReg.iniEcrit(chunk, new WDChaine(keyNames[11]), new WDChaine(checksum), filePath);				
	}

	@Override
	public WDEntier[] readWindow(WDFenetre fenetre) {
		String key = buildNodeName(fenetre);
		WDEntier[] result = new WDEntier[5];

		// Le contenu de la fenêtre a été modifié
		if( !WDAPIReg.iniLit(key, keyNames[11], "", filePath).getString().equals(fenetre.getChecksum())) {
			return null;
		}
		String[] parts;
		
		WDChaine data = WDAPIReg.iniLit(key, keyNames[4], null, filePath);
		if(data != null ) {
			parts = data.getString().split(";");
			if (parts.length >= 2) {
				result[0] = new WDEntier(parts[0]);
				result[1] = new WDEntier(parts[1]);
			}
		}

		data = WDAPIReg.iniLit(key, keyNames[0], null, filePath);
		if(data != null ) {
			parts = data.getString().split(";");
			if (parts.length >= 2) {
				result[2] = new WDEntier(parts[0]);
				result[3] = new WDEntier(parts[1]);
			}
		}

		data = WDAPIReg.iniLit(key, keyNames[3], null, filePath);
		if(data != null ) {
			result[4] = new WDEntier(data.getString());
		}

		return result;
	}

	// <========================= Gestion de la table =========================

	@Override
	public void writeColumn(String nomColonne, String columnWidth, String xPosition, String yPosition, String height, String width, String columnOrder, String checksum,
			boolean isMultiColonne) {

		if (!isMultiColonne) {
			WDAPIReg.iniEcrit(nomColonne, new WDChaine(keyNames[9]), new WDChaine(columnWidth), filePath);
			// Enregistrement du checksum de la table
			WDAPIReg.iniEcrit(nomColonne, new WDChaine(keyNames[11]), new WDChaine(checksum), filePath);
		} else {
			WDAPIReg.iniEcrit(nomColonne, new WDChaine(keyNames[8]), new WDChaine(xPosition), filePath);
			WDAPIReg.iniEcrit(nomColonne, new WDChaine(keyNames[6]), new WDChaine(yPosition), filePath);
			WDAPIReg.iniEcrit(nomColonne, new WDChaine(keyNames[12]), new WDChaine(height), filePath);
			WDAPIReg.iniEcrit(nomColonne, new WDChaine(keyNames[7]), new WDChaine(width), filePath);
			WDAPIReg.iniEcrit(nomColonne, new WDChaine(keyNames[10]), new WDChaine(columnOrder), filePath);
		}
	}

	@Override
	public WDEntier readTableWidth(WDTable table) {
		String nomColonne = buildNodeName(table);

		// Le contenu de la table a été modifié
		if (!WDAPIReg.iniLit(nomColonne, keyNames[11], "", filePath).getString().equals(table.getChecksum())) {
			return null;
		}
		
		WDChaine data = WDAPIReg.iniLit(nomColonne, keyNames[9], null, filePath);
		return data==null?null:new WDEntier(data.getString());		
	}

	@Override
	public WDEntier[] readColumns(TableColumnBase column) {
		String key = buildNodeName(column);
		WDEntier[] result = new WDEntier[5];

		WDChaine data = WDAPIReg.iniLit(key, keyNames[8], null, filePath);
		if(data != null ) {
			result[0] = new WDEntier(data.getString());
		}
		
		data = WDAPIReg.iniLit(key, keyNames[6], null, filePath);
		if(data != null ) {
			result[1] = new WDEntier(data.getString());
		}

		data = WDAPIReg.iniLit(key, keyNames[12], null, filePath);
		if(data != null ) {
			result[2] = new WDEntier(data.getString());
		}
		data = WDAPIReg.iniLit(key, keyNames[7], null, filePath);
		if(data != null ) {
			result[3] = new WDEntier(data);
		}
		data = WDAPIReg.iniLit(key, keyNames[10], null, filePath);
		if(data != null ) {
			result[4] = new WDEntier(data.getString());
		}
		return result;
		
	}

	// <========================= Génération de la chaine de persistance =========================

	@Override
	protected String buildNodeName(ElementFenetre component) {
		StringBuffer nomNoeud = new StringBuffer("");
		if (component.isFenetre()) {
			nomNoeud.append(component.getNom().getString());
		} else if (component.isColonne()) {
			nomNoeud.append(buildNodeName((ElementFenetre) ((TableColumnBase) component).getTable()));
			nomNoeud.append("/").append(component.getNom().getString());
		} else if (component.isChamp()) {
			nomNoeud.append(((ElementFenetre) component).getFenetreMere().getNom().getString());
			nomNoeud.append(prefixWithSuperChamp("", (WDChamp) component, "/"));
			nomNoeud.append("/").append(component.getNom().getString());
		}
		String key = WDAPIChaine.sansAccent(new WDChaine(nomNoeud.toString())).getString();
		component.setNomNoeudPersistance(key, getSupportType());
		return key;
	}

	// <========================= Manipulation des valeurs =========================
	
	private static final String[] keyNames;
	static {
		keyNames = new String[20];
		keyNames[19] = xorDecode(xorEncode("#\u0005\u0002"));
		keyNames[18] = xorDecode(xorEncode("#\u0005\u001e"));

		keyNames[17] = xorDecode(xorEncode(""));	
		keyNames[16] = xorDecode(xorEncode("\u00098\u0000\u0018\\\r"));
		keyNames[15] = xorDecode(xorEncode("\u000e,\u0005\u0019"));
		keyNames[14] = xorDecode(xorEncode("#\u0005\u001e"));
		keyNames[13] = xorDecode(xorEncode("#\u0005\u0002"));
		keyNames[12] = xorDecode(xorEncode("\u00138\u001e\u001aL\n+\u0005\u0013@\u000b0\r\u0011L"));
		keyNames[11] = xorDecode(xorEncode("\u001c1\u0009\u001eB\u000c,\u0001"));
		keyNames[10] = xorDecode(xorEncode("\u00090\u001f\u0014K\u0013<"));
		keyNames[9] = xorDecode(xorEncode("\u00138\u001e\u001aL\n+\u0018\u001cK\u0013<"));
		keyNames[8] = xorDecode(xorEncode("\u00167\u0008\u0014J\u001a:\u001e\u0018H\u000b0\u0003\u0013"));
		keyNames[7] = xorDecode(xorEncode("\u00138\u001e\u001aL\n+"));
		keyNames[6] = xorDecode(xorEncode("\u00167\u0008\u0014J\u001a:\u0003\u0008[\u001e7\u0018"));
		keyNames[5] = xorDecode(xorEncode("\r<\u0018\u0012\\\r5\u0005\u001aG\u001a"));
		keyNames[4] = xorDecode(xorEncode("\u000b8\u0005\u0011E\u001a"));
		keyNames[3] = xorDecode(xorEncode("\u00128\u0014\u0014D\u0016*\u0009\u0018"));
		keyNames[2] = xorDecode(xorEncode("\u000c8\u0019\u000bL\u00188\u001e\u0019L"));
		keyNames[1] = xorDecode(xorEncode("\u001e*\u000f\u0018G\u000c<\u0019\u000fA"));
		keyNames[0] = xorDecode(xorEncode("\u000f6\u001f\u0014]\u00166\u0002"));
	}
	
	@Override
	public void writeValue(String clef, String valeur) {
		String[] keyparts = splitKey(clef);
		valeur = valeur.replace("\\", "\\\\").replaceAll("\n", keyNames[19]).replaceAll("\r", keyNames[18]);
		WDAPIReg.iniEcrit(keyparts[0], new WDChaine(keyparts[1]), new WDChaine(valeur), filePath);
	}

	@Override
	public String readValue(String clef) {
		String[] keyparts = splitKey(clef);
		WDChaine data = WDAPIReg.iniLit(keyparts[0], keyparts[1], null, filePath);
		return data==null?null:decoder(data.getString());
	}

	public boolean delete(String key) {
		String[] keyparts = splitKey(key);
		boolean result = WDAPIReg.iniLit(keyparts[0] + "/" + keyparts[1], "", null, filePath) != null && WDAPIReg.iniEcrit(keyparts[0] + "/" + keyparts[1], WDObjet.NULL, WDObjet.NULL, filePath).getBoolean();
		if(!result && WDAPIReg.iniLit(keyparts[0], keyparts[1], null, filePath) != null) {
			result = WDAPIReg.iniEcrit(keyparts[0], new WDChaine(keyparts[1]), WDObjet.NULL, filePath).getBoolean();
		}
		return result;
	}
	
	protected String[] splitKey( String key ) {
		if( key == null) {
			key = "";
		}
		key = key.replaceAll(keyNames[17], "");
		int index = key.lastIndexOf("/");
		String nomValeur ;
		String nomSection ;
		if(index > -1) {
			nomValeur = key.substring(index+1, key.length());
			nomSection = key.substring(0,index);
		} else {
			nomSection = defaultSection;
			nomValeur = key;
		}
		return new String[] { nomSection, nomValeur };
	}
	
	// \\, \n et \r décodés en une passe
	private static String decoder(String valeur) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < valeur.length(); i++) {
			char c = valeur.charAt(i);
			if (c == '\\' && i + 1 < valeur.length() && "\\nr".indexOf(valeur.charAt(i + 1)) != -1) {
				c = valeur.charAt(++i);
				c = c == 'n' ? '\n' : (c == 'r' ? '\r' : c);
			}
			sb.append(c);
		}
		return sb.toString();
	}

	@Override
	public boolean deleteAll() {
		File file = new File(filePath);
		if( file.exists() ) {
			return file.delete();
		}
		return false;
	}

	@Override
	public void writeTableFlags(String largeurObjet, String hauteurObjet, boolean largeurWindev, boolean hauteurWindev, boolean sansBarreTitre, boolean isRestaurerDefaut) {
		if(isRestaurerDefaut) {			
			WDAPIReg.iniEcrit(settingsSection, new WDChaine(keyNames[4]), new WDChaine(largeurObjet), filePath);
			WDAPIReg.iniEcrit(settingsSection, new WDChaine(keyNames[0]), new WDChaine(hauteurObjet), filePath);
			WDAPIReg.iniEcrit(settingsSection, new WDChaine(keyNames[3]), new WDChaine(largeurWindev), filePath);
		} 
		WDAPIReg.iniEcrit(settingsSection, new WDChaine(keyNames[5]), new WDChaine(hauteurWindev), filePath);
		WDAPIReg.iniEcrit(settingsSection, new WDChaine(keyNames[1]), new WDChaine(sansBarreTitre), filePath);
		WDAPIReg.iniEcrit(settingsSection, new WDChaine(keyNames[2]), new WDChaine(isRestaurerDefaut), filePath);
	}

	@Override
	public WDEntier[] readTable() {
		String[] parts;
		WDEntier[] result = new WDEntier[8];
		
		WDChaine key = WDAPIReg.iniLit(settingsSection, keyNames[4], null, filePath);
		if(key != null ) {
			parts = key.getString().split(";");
			if (parts.length >= 2) {
				result[0] = new WDEntier(parts[0]);
				result[1] = new WDEntier(parts[1]);
			}
		}

		key = WDAPIReg.iniLit(settingsSection, keyNames[0], null, filePath);
		if(key != null ) {
			parts = key.getString().split(";");
			if (parts.length >= 2) {
				result[2] = new WDEntier(parts[0]);
				result[3] = new WDEntier(parts[1]);
			}
		}

		key = WDAPIReg.iniLit(settingsSection, keyNames[3], null, filePath);
		if(key != null ) {
			result[4] = new WDEntier(key.getString());
		}
	
		key = WDAPIReg.iniLit(settingsSection, keyNames[5], null, filePath);
		if(key != null ) {
			result[5] = new WDEntier(key);
		}
		
		key = WDAPIReg.iniLit(settingsSection, keyNames[1], null, filePath);
		if(key != null ) {
			result[6] = new WDEntier(key);
		}
		
		key = WDAPIReg.iniLit(settingsSection, keyNames[2], null, filePath);
		if(key != null ) {
			result[7] = new WDEntier(key);
		}

		return result;
	}

	@Override
	public int getSupportType() {
		return 3;
	}
	
	private static char[] xorEncode(String clearText) {
		char[] chars = clearText.toCharArray();
		int min = 2;
		if(chars.length == 1) {
			chars[0] ^= 0x29;
		}
		return chars;

	}
	private static String xorDecode(char[] cryptedChars) {
		int len = cryptedChars.length;
		char[] chars = cryptedChars;
		for(int i=0; i<len; i++) {
			char c = chars[i];
			int octet = 0;
			switch (i%5) {
			case 0:
				octet = 127;
				break;
			case 1:
				octet = 89;
				break;
			case 2:
				octet = 108;
				break;
			case 3:
				octet = 125;
				break;
			default:
				octet = 41;
				break;
			}
			chars[i] = (char) (c ^ octet);
		}
		return new String(chars).intern();
	}
}
