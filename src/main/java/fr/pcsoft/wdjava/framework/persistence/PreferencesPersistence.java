package fr.pcsoft.wdjava.framework.persistence;

import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;
import fr.pcsoft.wdjava.framework.ihm.TableColumnBase;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDTable;

import java.util.StringTokenizer;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class PreferencesPersistence extends PersistenceBase {
	
	protected String prefix = "";
	
	public int getSupportType() {
		return 0;
	}

	public PreferencesPersistence(String pPrefix) {
		super();
		this.prefix = pPrefix;
		separateurColonne = "/";
	}

	public void writeNode(WDChamp pChamp, String pValue) {
		String nodeName = pChamp.getNomNoeudPersistance();
		if (nodeName.equals("") || pChamp.getTypeSupportPersistance() != getSupportType()){
			nodeName = buildNodeName((ElementFenetre) pChamp);
			pChamp.setNomNoeudPersistance(nodeName , getSupportType());
		}
		try {
			if (pValue == null)
				pValue = "";
			// Preferences values are limited to 8192 characters
			if (pValue.length() > 8192)
				pValue = pValue.substring(0, 8192);
			
			Preferences nodevalues = Preferences.userRoot().node(nodeName);
			nodevalues.put(keys[15],pValue);
			nodevalues.put(keys[14],pChamp.getQUID()+"");
			nodevalues.put(keys[6],pChamp.getChecksum());
		}
		catch (IllegalArgumentException ex ){
			// ignore

		}
		catch (IllegalStateException e) {
			// ignore
		}
		catch (SecurityException e) {
			// ignore
		}
	}

	public String readNode(WDChamp pChamp) {
		String nodeName = buildNodeName((ElementFenetre) pChamp);

		try {
			if (!Preferences.userRoot().nodeExists(nodeName))
				return null;
			Preferences nodevalues = Preferences.userRoot().node(nodeName);
			
			String qid = nodevalues.get(keys[14],"");
			String key = nodevalues.get(keys[6],"");
			if (!qid.equals(pChamp.getQUID()+"")||!key.equals(pChamp.getChecksum()))
				return null;
			else
				return nodevalues.get(keys[15] , null);
		}
		catch (IllegalArgumentException ex ){
			return null;

		}
		catch (IllegalStateException e) {
			return null;

		}
		catch (BackingStoreException e) {
			return null;

		}
		catch (SecurityException e) {
			// ignore
		}
		return null;
	}

	protected void writeWindowAttributes(String pName, String pXpos, String pYpos, String pState, String pKey) {
		try {
			Preferences nodevalues = Preferences.userRoot().node(pName);
			nodevalues.put(keys[5],pXpos);		
			nodevalues.put(keys[3],pYpos);			
			nodevalues.put(keys[1],pState);
			nodevalues.put(keys[6],pKey);
		}
		catch (IllegalArgumentException ex ){
			// ignore

		}
		catch (IllegalStateException e) {
			// ignore
		}
		catch (SecurityException e) {
			// ignore
		}
	}

	public WDEntier[] readWindow(WDFenetre pFenetre) {
		String nodeName = buildNodeName((ElementFenetre) pFenetre);
		WDEntier[]posSize = new WDEntier[5];
		try {		
			if (!Preferences.userRoot().nodeExists(nodeName))
				return posSize;
			Preferences nodevalues = Preferences.userRoot().node(nodeName);
			
			String s = nodevalues.get(keys[6], "");
			if (!s.equals(pFenetre.getChecksum()))
				return null;
	
			s = nodevalues.get(keys[5], null);
			if (s != null) {
				String[] t = s.split(";");
				if (t.length >= 2) {
					posSize[0] = new WDEntier(t[0]);
					posSize[1] =new WDEntier(t[1]);
				}
			}
			
			s = nodevalues.get(keys[3], null);
			if (s != null) {
				String[] t = s.split(";");
				if (t.length >= 2) {
					posSize[2] =  new WDEntier(t[0]);
					posSize[3] =new WDEntier(t[1]);
				}
			}
			s = nodevalues.get(keys[1], null);
			if (s != null) {
				posSize[4] = new WDEntier(s);
			}
			return posSize;
		}
		catch (IllegalArgumentException ex ){

		}
		catch (IllegalStateException e) {

		}
		catch (BackingStoreException e) {

		}
		catch (SecurityException e) {
			// ignore
		}
		return posSize;
	}

	public void writeColumn(String pName, String pXraw, String pVis, String pPos, String pHier, String pEtat, String pPda, String pKey, boolean Tab) {
		try {		
			Preferences nodevalues = Preferences.userRoot().node(pName);
			if(!Tab){
				nodevalues.put(keys[11],pXraw);
				nodevalues.put(keys[6],pKey);
			}
			else {
				nodevalues.put(keys[10],pVis);		
				nodevalues.put(keys[8],pPos);
				nodevalues.put(keys[9],pHier);		
				nodevalues.put(keys[7],pEtat);
				nodevalues.put(keys[12],pPda);
			}
		}
		catch (IllegalArgumentException ex ){
			// ignore

		}
		catch (IllegalStateException e) {
			// ignore
		}
		catch (SecurityException e) {
			// ignore
		}
	}

	public WDEntier readTableWidth(WDTable pTable){
		String nodeName = buildNodeName((ElementFenetre) pTable);
		try {
			if (!Preferences.userRoot().nodeExists(nodeName))
				return null;
			Preferences nodevalues = Preferences.userRoot().node(nodeName);
			
	
			String s = nodevalues.get(keys[6], "");
			if (!s.equals(pTable.getChecksum()))
				return null;
	
			s = nodevalues.get(keys[11], null);
			if (s != null) {
				return new WDEntier(s);
			}
		}
		catch (IllegalArgumentException ex ){

		}
		catch (IllegalStateException e) {

		}
		catch (BackingStoreException e) {

		}
		catch (SecurityException e) {
			// ignore
		}
		return null;
	}
	
	public WDEntier[] readColumns(TableColumnBase pColonne) {
		String nodeName = buildNodeName((ElementFenetre) pColonne);
		WDEntier[]colPrp = new WDEntier[5];
		
		try {		
			String s = "";
			if (Preferences.userRoot().nodeExists(nodeName)) {
				Preferences nodevalues = Preferences.userRoot().node(nodeName);
				s = nodevalues.get(keys[10], null);
				if (s != null) {
					colPrp[0] = new WDEntier(s);
				}			
				
				s = nodevalues.get(keys[8], null);
				if (s != null) {
					colPrp[1] = new WDEntier(s);
				}
				
				s = nodevalues.get(keys[9], null);
				if (s != null) {
					colPrp[2] = new WDEntier(s);
				}
				
				s = nodevalues.get(keys[7], null);
				if (s != null) {
					colPrp[3] = new WDEntier(s);
				}
				
				s = nodevalues.get(keys[12], null);
				if (s != null) {
					colPrp[4] = new WDEntier(s);
				}
				return colPrp;
			}
		}
		catch (IllegalArgumentException ex ){

		}
		catch (IllegalStateException e) {

		}
		catch (BackingStoreException e) {

		}
		catch (SecurityException e) {
			// ignore
		}
		return colPrp;
	}
	
	public void writeValue(String pKey, String pValue) {
		String[] t = splitKey(pKey);
		Preferences nodevalues = Preferences.userRoot().node(t[0]);
		nodevalues.put(WDAPIChaine.sansAccent(new WDChaine(t[1])).getString().toLowerCase(),pValue);
	}

	public String readValue(String pKey) {
		String[] t = splitKey(pKey);

		try {		
			if (!Preferences.userRoot().nodeExists(t[0]))
				return null;			
			Preferences nodevalues = Preferences.userRoot().node(t[0]);
			return nodevalues.get( WDAPIChaine.sansAccent(new WDChaine(t[1])).getString().toLowerCase(), null);		
	
		}
		catch (BackingStoreException e) {
			return null;

		}
	}

	// Removes the key (as a sub-node or as a value); returns whether something was removed
	public boolean delete(String pKey) {
		String[] t = splitKey(pKey);

		try {		
			String s = WDAPIChaine.sansAccent(new WDChaine(t[1])).getString().toLowerCase();
			if ( Preferences.userRoot().nodeExists(t[0]+"/"+s)) {
				Preferences.userRoot().node(t[0]+"/"+s).removeNode();
				return true;
			}
			else if (Preferences.userRoot().nodeExists(t[0])) {
			 	if ((Preferences.userRoot().node(t[0]).get( s , null )) != null){
			 		Preferences.userRoot().node(t[0]).remove( s );
			 		return true;
			 	}
			}
			return false;
		}
		catch (BackingStoreException e) {
			return false;

		}
	}

	// Removes the whole prefix node; returns whether it existed
	public boolean deleteAll() {
		try {	
			if (!Preferences.userRoot().nodeExists(WDAPIChaine.sansAccent(new WDChaine(prefix)).getString().toLowerCase()))
				return false;
			else {
				Preferences.userRoot().node(WDAPIChaine.sansAccent(new WDChaine(prefix)).getString().toLowerCase()).removeNode();
				return true;
			}		
		}
		catch (BackingStoreException e) {
			return false;

		}
	}

	
	protected String buildNodeName(ElementFenetre pChamp) {
		StringBuffer sb = new StringBuffer("");
		if (pChamp.isFenetre()) {
			sb.append(prefix);
			sb.append("/").append(pChamp.getNom().getString());
		}
		else if (pChamp.isColonne()) {
			sb.append(buildNodeName((ElementFenetre) ((TableColumnBase) pChamp).getTable()));
			sb.append("/").append(pChamp.getNom().getString());
		}
		else if (pChamp.isChamp()) {
			sb.append(prefix);
			sb.append("/").append(pChamp.getFenetreMere().getNom().getString());
			sb.append(prefixWithSuperChamp("",(WDChamp)pChamp, "/"));
			sb.append("/").append(pChamp.getNom().getString());
		}
		
		String nodeName = WDAPIChaine.sansAccent(new WDChaine(sb.toString())).getString().toLowerCase();
		pChamp.setNomNoeudPersistance(nodeName,getSupportType());
		return nodeName;
	}
	
	// Returns the node path built from the key and the last token as the value name
	protected String[] splitKey(String pKey) {
		if (pKey == null)
			pKey ="";
		
		pKey = pKey.replaceAll(keys[13], "");
		StringTokenizer st = new StringTokenizer(pKey,"/");
		StringBuffer nodeName = new StringBuffer("");
		String name ="";
		nodeName.append(prefix);
		String n = "";
		while ( st.hasMoreElements()){
			n = st.nextToken();
			if (st.countTokens() != 0)
				nodeName.append("/").append(n);
			else
				name = n;
		}
		return new String[] { WDAPIChaine.sansAccent(new WDChaine(nodeName.toString())).getString().toLowerCase(), name };
	}

	public void writeTableFlags(String pXpos, String pYpos, boolean IsMax, boolean pPeHL, boolean pPeCL, boolean pPeLG) {
	
		Preferences nodevalues = Preferences.userRoot().node(prefix+"/"+nodeSuffix);
		if (pPeLG){
			nodevalues.put(keys[5],pXpos);		
			nodevalues.put(keys[3],pYpos);
			nodevalues.put(keys[1],IsMax?"1":"0");
		}
		nodevalues.put(keys[4],pPeHL?"1":"0");
		nodevalues.put(keys[2],pPeCL?"1":"0");
		nodevalues.put(keys[0],pPeLG?"1":"0");
	}

	public WDEntier[] readTable() {
		WDEntier[] entiers = new WDEntier[8];		
		try {
			if (Preferences.userRoot().nodeExists(prefix+"/"+nodeSuffix)) {
				Preferences nodevalues = Preferences.userRoot().node(prefix+"/"+nodeSuffix);			
					String	s = nodevalues.get(keys[5], null);
					if (s != null) {
						String[] t = s.split(";");
						if (t.length >= 2) {
							entiers[0] = new WDEntier(t[0]);
							entiers[1] = new WDEntier(t[1]);
						}
					}
					
					s = nodevalues.get(keys[3], null);
					if (s != null) {
						String[] t = s.split(";");
						if (t.length >= 2) {
							entiers[2] = new WDEntier(t[0]);
							entiers[3] = new WDEntier(t[1]);
						}
					}
					s = nodevalues.get(keys[1], null);
					if (s != null) {
						entiers[4] = new WDEntier(s);
					}
					s = nodevalues.get(keys[4], null);
					if (s != null) {
						entiers[5] = new WDEntier(s);
					}
					
					s = nodevalues.get(keys[2], null);
					if (s != null) {
						entiers[6] = new WDEntier(s);
					}
					
					s = nodevalues.get(keys[0], null);
					if (s != null) {
						entiers[7] = new WDEntier(s);
					}
			}
		}
		catch (IllegalArgumentException ex ){

		}
		catch (IllegalStateException e) {

		}
		catch (BackingStoreException e) {

		}
		catch (SecurityException e) {
			// ignore
		}		
		return entiers;
	}
	
	private static String[] keys = new String[16];
	private static final String nodeSuffix = xorDecode(xorEncode("'V\u00054n"));
	static{
		int i=0;
		keys[i++] = xorDecode(xorEncode(" E\u0011!n4E\u00163n"));//0
		keys[i++] = xorDecode(xorEncode(">E\u001c>f:W\u00012"));//1
		keys[i++] = xorDecode(xorEncode("2W\u00072e A\u0011%c"));//2
		keys[i++] = xorDecode(xorEncode("#K\u0017>\u007f:K\n"));//3
		keys[i++] = xorDecode(xorEncode("!A\u00108~!H\r0e6"));//4
		keys[i++] = xorDecode(xorEncode("'E\r;g6"));//5
		keys[i++] = xorDecode(xorEncode("0L\u00014` Q\u0009"));//6
		keys[i++] = xorDecode(xorEncode("?E\u00160n&V"));//7
		keys[i++] = xorDecode(xorEncode(":J\u0000>h6G\u000b\"y2J\u0010"));//8
		keys[i++] = xorDecode(xorEncode("?E\u00160n&V\r9b'M\u0005;n"));//9
		keys[i++] = xorDecode(xorEncode(":J\u0000>h6G\u00162j'M\u000b9"));//10
		keys[i++] = xorDecode(xorEncode("?E\u00160n&V\u00106i?A"));//11
		keys[i++] = xorDecode(xorEncode("%M\u0017>i?A"));//12
		keys[i++] = xorDecode(xorEncode(""));//13
		keys[i++] = xorDecode(xorEncode("\"Q\r3"));//14
		keys[i++] = xorDecode(xorEncode("%E\u00082~!"));
	}
        private static char[] xorEncode(String pStr) {
		char[] t = pStr.toCharArray();
		if (t.length == 1)
			t[0] ^= 0xb;
		return t;
	}


	// XOR with a repeating five-character key
	private static String xorDecode(char[] pCh) {
		for (int i = 0, sz = pCh.length; sz > i; i++)
			pCh[i] ^= (i % 5 == 0 ? 'S' : (i % 5 == 1 ? '$' : (i % 5 == 2 ? 'd' : (i % 5 == 3 ? 'W' : 0xb))));
		return new String(pCh).intern();
	}
	
}
