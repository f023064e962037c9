package fr.pcsoft.wdjava.framework.hf.rmi;

import fr.pcsoft.wdjava.api.WDHF.IWDHF_RMI;
import fr.pcsoft.wdjava.api.WDHF.WDHF;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.rmi.WDServeurRMI;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class WDAccesHFDistant implements Externalizable,IWDHF_RMI 
{
	private static final long serialVersionUID = 1L;
	private transient WDHF hf;
	private transient HashMap descriptionsById=new HashMap();
	private WDServeurRMI serveur;
	// encoded message table, indexed by the error paths below
	private static String[] messages={
decodeString(decodeChars("%\u0009\u0002-#\u0008\n\u000c+<\u00193\u000c6")),	//0
decodeString(decodeChars(">\u000b/\u0015:\u00093\u000510")),	//1
decodeString(decodeChars(">\u000b/\u001d;)?\u000b7'\u001e")),	//2
decodeString(decodeChars(">\u000b/\n0\u000e/\u0013\u001d;.5\u0016*&")),	//3
decodeString(decodeChars("%\u001c\n4!\u001f? 78\u0000?\r;0=;\u0011")),	//4
decodeString(decodeChars(">\u000b/\u001b:\u00034\u0006;!\u0008")),	//5
decodeString(decodeChars("%\n\u000c+<\u00193\u000c6\u0016\u0002/\u00119;\u0019?")),	//6
decodeString(decodeChars("%\u0019\u000b9;\n? 7;\u0003?\u001b1:\u0003")),	//7
decodeString(decodeChars("%\u0017\u000c<<\u000b3\u0006")),	//8
decodeString(decodeChars("%\u0019\u0011=4\u00193\u000c6\u0006\u0004\u0013\r=-\u0004)\u00179;\u0019")),	//9
decodeString(decodeChars("%\u001b\r6 \u0001?1=6\u0005?\u0011;=\u0008")),	//10
decodeString(decodeChars(">\u000b/\u0011;\u000b5$=;\u0008")),	//11
decodeString(decodeChars("\u0004)-:\u0010\u0003(-=0\u0009\n\u0002*&\u0008")),	//12
decodeString(decodeChars("%\u001f\u0011*0\u0018(!4:\u000e;\u0004=")),	//13
decodeString(decodeChars("%\n\u0002+&\u0008")),	//14
decodeString(decodeChars("%\u001c\n4!\u001f?")),	//15
decodeString(decodeChars("%\u001f\u0011*0\u0018('7 \u000f6\u000c6")),	//16
decodeString(decodeChars(">\u000b/\u001e0\u001f7\u0006")),	//17
decodeString(decodeChars("%\u001c\n4!\u001f?*<0\u0003.\n) \u0008")),	//18
decodeString(decodeChars(">\u000b/\u001b:\u00034\u0006 <\u00024")),	//19
decodeString(decodeChars("*?\u0017\u00111+3\u00000<\u0008(+\u001e")),	//20
decodeString(decodeChars("%\u0017\u000c<095\u0016+")),	//21
decodeString(decodeChars("%\u001b\u00097 \u0019?")),	//22
decodeString(decodeChars("%\u001e\u0006;'\u0004. 7;\u0003?\u001b1:\u0003")),	//23
decodeString(decodeChars("%\u001e\u0006+4\u000e.\n.0+3\u000f,'\u0008")),	//24
decodeString(decodeChars("%\u001f\u0011*0\u0018(*6!\u0008=\u00111!\u0008")),	//25
decodeString(decodeChars("%\u0015\u0016.'\u0008")),	//26
decodeString(decodeChars(">\u000b/\u001c0\u001f4\n='")),	//27
decodeString(decodeChars("%\u001f\u0011*0\u0018(.7!)?39&\u001e?")),	//28
decodeString(decodeChars(">\u000b/\u001b:\u00015\r609;\u000140")),	//29
decodeString(decodeChars(">\u000b/\u0008:\u001e3\u00171:\u00034\u0006")),	//30
decodeString(decodeChars("%\u0016\n+!\u0008\u0008\u0016:'\u0004+\u0016=")),	//31
decodeString(decodeChars("*?\u0017\u00111?/\u0001*<\u001c/\u0006\u0010\u0013")),	//32
decodeString(decodeChars(">\u000b/\u0008'\u00089\u0006<0\u0003.")),	//33
decodeString(decodeChars("%\u000c\u0006*<\u000b3\u0006\u000b!\u001f/\u0000, \u001f?")),	//34
decodeString(decodeChars("%\u001c<\u001d\u0007?\u001f6\n\n'\u0014*")),	//35
decodeString(decodeChars(">\u000b/\u001d'\u001f?\u0016*")),	//36
decodeString(decodeChars("%\u0009\u0016(%\u001f3\u000e=")),	//37
decodeString(decodeChars("%\u001c\n4!\u001f?*<0\u0003.\n) \u0008\u0018\n6")),	//38
decodeString(decodeChars(">\u000b/\n0\u001c/\u0006,0")),	//39
decodeString(decodeChars("%\u001c\u0006*8\u0008")),	//40
decodeString(decodeChars(">\u000b/\u0014<\u001e.\u0006\u000c4\u000f6\u0006+")),	//41
decodeString(decodeChars("%\u001c\u000c*6\u0008\u001f\u0000*<\u0019/\u0011=")),	//42
decodeString(decodeChars("%\u0019\u000c6&\u0019(\u00161!;;\u000f\u001b9\u0008")),	//43
decodeString(decodeChars(">\u000b/\u001d;.5\u0016*&")),	//44
decodeString(decodeChars("%\u001f\u0011*0\u0018(*63\u0002")),	//45
decodeString(decodeChars("%\u0019\u000b9;\n?1=%")),	//46
decodeString(decodeChars(">\u000b/\u001d-\u00089")),	//47
decodeString(decodeChars(">\u000b/\u0014<\u0019\u0019\u000c4")),	//48
decodeString(decodeChars("\u0004) 9;*3\u0015=\u001b\u000f\u001f\r*\u0002\u00053\u000f=\u0013\u00046\u000f1;\n")),	//49
decodeString(decodeChars("\u0019;\u000140;3\u0011, \u000c6.7#\u0008")),	//50
decodeString(decodeChars("$)&*'\u0008/\u0011\u001e4\u0019;\u000f=")),	//51
decodeString(decodeChars("%\u0014\u0001\u001d;\u001f")),	//52
decodeString(decodeChars("%\u0017\u000c<0")),	//53
decodeString(decodeChars("%\u001f\u001b=6\u0018.\u0006\n0\u001c/\u0006,0")),	//54
decodeString(decodeChars("%\u001c\n4!\u001f? 78\u0000?\r;0=;\u0011\u001a<\u0003")),	//55
decodeString(decodeChars("!3\u0001='\u0008(*<\u0016\u00024\r=-\u00045\r")),	//56
decodeString(decodeChars(">\u000b/\u000c'\u000c4\u001096\u00193\u000c6")),	//57
decodeString(decodeChars("%\u001b\u0000,<\u001b?%19\u0019(\u0006")),	//58
decodeString(decodeChars(">\u000b/\u001c0\u000e5\r60\u000e.\u0006")),	//59
decodeString(decodeChars("%\u001c\u0006*8\u0008\u0019\u000c6;\u0008\"\n7;")),	//60
decodeString(decodeChars(">\u000b/\u000b \u0004,\u00026!")),	//61
decodeString(decodeChars("%\u0019\u000b9;\n? 40")),	//62
decodeString(decodeChars(">\u000b/\u0014<\u0019\u0017\u00065:")),	//63
decodeString(decodeChars("*?\u0017\u00111.5\r60\u00153\u000c6\u001d+")),	//64
decodeString(decodeChars(">\u000b/\u0014<\u0019\u0017\u00065:9?\u001b,0")),	//65
decodeString(decodeChars("%\u001f\u0011*0\u0018(")),	//66
decodeString(decodeChars(">\u000b/\u001b:\u00015\r60")),	//67
decodeString(decodeChars("%\u0015\u0016.'\u0008\u001b\r99\u0014)\u0006")),	//68
decodeString(decodeChars("$)--9\u0001")),	//69
decodeString(decodeChars("%\u001f\u001b=6\u0018.\u0006\n0\u001c/\u0006,0>\u000b/")),	//70
decodeString(decodeChars("%\u0019\u0011=4\u00193\u000c6")),	//71
decodeString(decodeChars("%\u0016\n:0\u001f?37&\u0004.\n7;")),	//72
decodeString(decodeChars("%\u0014\u00165\u0010\u0003(")),	//73
decodeString(decodeChars(">\u000b/\u00167.5\u000f")),	//74
decodeString(decodeChars(">?\u0017\u000e4\u0001?\u0016*\u001b\u00186\u000f")),	//75
decodeString(decodeChars("%\u0015\u0016.'\u0008\u0019\u000c6;\u0008\"\n7;")),	//76
decodeString(decodeChars("%\u000c\u0006*&\u00045\r")),	//77
decodeString(decodeChars(">\u000b/\u0008'\u00087\n='")),	//78
decodeString(decodeChars(">\u000b/\u000c<\u0019(\u0006\u001b:\u0001")),	//79
decodeString(decodeChars(">\u000b/\u001b:\u0001")),	//80
decodeString(decodeChars(">\u000b/\u00167!3\u0004")),	//81
decodeString(decodeChars(">\u000b/\u001a4\u001e?")),	//82
decodeString(decodeChars(">\u000b/\u0019#\u000c4\u0000=")),	//83
decodeString(decodeChars("\n?\u0017\u00167(4\u0011\u000f=\u00046\u0006\u001e<\u00016\n62")),	//84
decodeString(decodeChars(">\u000b/\u00150\u001e\u001f\u0011*0\u0018(")),	//85
	};
	
	/**
	 * Accès local (WDHF) : l'objet est lui-même le moteur HF et n'est pas exporté.
	 */
	protected WDAccesHFDistant() {
		hf=(WDHF)this;
	}
	public WDAccesHFDistant(WDServeurRMI serveur) throws RemoteException {
		super();
		this.serveur=serveur;
		UnicastRemoteObject.exportObject(this,0);	
		hf = new WDHF();
		hf.initialiser();
	}
	public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
	}
	public void writeExternal(ObjectOutput out) throws IOException {
	}
	public int nSQLConnecte(String _sMotClef,String _sFichierINI,String _sUtilisateur,String _sMotDePasse,String _sBase,String _sServeur,String _sListeAutresServeurs) throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLConnecte(hf.getContexte(), _sMotClef, _sFichierINI, _sUtilisateur, _sMotDePasse, _sBase, _sServeur, _sListeAutresServeurs);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[5],e));
		}
	}
	public void SQLDeconnecte() throws RemoteException,WDJNIException {
		try {
			hf.jniSQLDeconnecte(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[59],e));
		}
	}
	public boolean sqlTransaction(int _nOperation) throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLTransaction(hf.getContexte(),_nOperation);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[57],e));
		}
	}
	public void sqlInfoGene(String _sMotClef) throws RemoteException,WDJNIException {
		try {
			hf.jniSQLInfoGene(hf.getContexte(),_sMotClef);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[11],e));
		}
	}
	public String sqlListeTable(boolean _bAutonome,boolean _bFailSiNonConnecte) throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLListeTables(hf.getContexte(), _bAutonome, _bFailSiNonConnecte);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[41],e));
		}
	}
	public String sqlColonne(String _sTable,boolean _bAutonome) throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLColonne(hf.getContexte(), _sTable, _bAutonome);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[67],e));
		}
	}
	public String sqlColonne(int _nType,String _sTable,boolean _bAutonome) throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLColonneTable(hf.getContexte(), _nType, _sTable, _bAutonome);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[29],e));
		}
	}
	public int SQLAvance(String _sCurseur) throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLAvance(hf.getContexte(), _sCurseur);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[83],e));
		}
	}
	public void SQLSuivant(String _sCurseur) throws RemoteException,WDJNIException {
		try {
			hf.jniSQLSuivant(hf.getContexte(), _sCurseur);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[61],e));
		}
	}
	public void SQLPrecedent(String _sCurseur) throws RemoteException,WDJNIException {
		try {
			hf.jniSQLPrecedent(hf.getContexte(), _sCurseur);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[33],e));
		}
	}
	public String SQLLitCol(String _sCurseur,int _nNumCol) throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLLitCol(hf.getContexte(), _sCurseur, _nNumCol);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[48],e));
		}
	}
	public String SQLCol(String _sCurseur,int _nNumCol) throws RemoteException,WDJNIException  {
		try {
			return hf.jniSQLCol(hf.getContexte(), _sCurseur, _nNumCol);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[80],e));
		}
	}
	public byte[] SQLLitMemo(String _sCurseur,int _nNumCol) throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLLitMemo(hf.getContexte(), _sCurseur, _nNumCol);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[63],e));
		}
	}
	public String SQLLitMemoTexte(String _sCurseur,int _nNumCol) throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLLitMemoTexte(hf.getContexte(), _sCurseur, _nNumCol);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[65],e));
		}
	}
	public String getSQLBase() throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLBase(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[82],e));
		}
	}
	public int getSQLConnexion() throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLConnexion(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[19],e));
		}
	}
	public int getSQLEnCours() throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLEnCours(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[44],e));
		}
	}
	public boolean getSQLEnDehors() throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLEnDehors(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[2],e));
		}
	}
	public String getSQLErreur() throws RemoteException,WDJNIException {
		try {
			String sRetour=hf.jniSQLErreur(hf.getContexte());
			if (sRetour==null)
				sRetour="";
			return sRetour;
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[36],e));
		}
	}
	public String getSQLMesErreur() throws RemoteException,WDJNIException {
		try {
			String sRetour=hf.jniSQLMesErreur(hf.getContexte());
			if (sRetour==null)
				sRetour="";
			return sRetour;
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[85],e));
		}
	}
	public int getSQLNbCol() throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLNbCol(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[74],e));
		}
	}
	public int getSQLNbLig() throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLNbLig(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[81],e));
		}
	}
	public boolean getSQLRecupEnCours() throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLRecupEnCours(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[3],e));
		}
	}
	public int getSQLRequete() throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLRequete(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[39],e));
		}
	}
	public String[] getSQLTitreCol() throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLTitreCol(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[79],e));
		}
	}
	public int SQLExec(String _sRequete,String _sCurseur) throws RemoteException,WDJNIException {
		try {
			return hf.jniSQLExec(hf.getContexte(), _sRequete, _sCurseur);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[47],e));
		}
	}
	public void SQLFerme(String _sCurseur) throws RemoteException, WDJNIException {
		try {
			hf.jniSQLFerme(hf.getContexte(), _sCurseur);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[17],e));
		}
	}
	public void SQLPremier(String _sCurseur,int _nOption) throws RemoteException,WDJNIException {
		try {
			hf.jniSQLPremier(hf.getContexte(), _sCurseur, _nOption);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[78],e));
		}
	}
	public void SQLDernier(String _sCurseur) throws RemoteException,WDJNIException {
		try {
			hf.jniSQLDernier(hf.getContexte(), _sCurseur);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[27],e));
		}
	}
	public void SQLModifie(String _sCurseur,int _nNumCol,String _sValeur) throws RemoteException,WDJNIException {
		try {
			hf.jniSQLModifie(hf.getContexte(), _sCurseur, _nNumCol, _sValeur);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[1],e));
		}
	}
	public void SQLPositionne(String _sCurseur,int _nNumLig) throws RemoteException,WDJNIException {
		try {
			hf.jniSQLPositionne(hf.getContexte(), _sCurseur, _nNumLig);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[30],e));
		}
	}
	public boolean HPasse(String _sSource) throws RemoteException,WDJNIException {
		try {
			return hf.jniHPasse(hf.getContexte(), _sSource, null);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[14],e));
		}
	}
	public boolean HPasse(String _sSource,String _sDest) throws RemoteException,WDJNIException {
		try {
			return hf.jniHPasse(hf.getContexte(), _sSource, _sDest);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[14],e));
		}
	}
	public boolean HChangeRep(String _sNouvRep,String _sAncienRep) throws RemoteException,WDJNIException {
		try {
			return hf.jniHChangeRep(hf.getContexte(), _sNouvRep, _sAncienRep);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[46],e));
		}
	}
	public boolean HDecritConnexion(String _sIdConnexion,String _sProvider,String _sServeur,String _sCatalogue,String _sUtilisateur,String _sMotDePasse,int _nDriver,String _sOption,int _bSQLCreate) throws RemoteException,WDJNIException {
		try {
			return hf.jniHDecritConnexion(hf.getContexte(), _sIdConnexion,_sProvider, _sServeur, _sCatalogue, _sUtilisateur, _sMotDePasse, _nDriver, _sOption, _bSQLCreate);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[23],e));
		}
	}
	public WDStructureHF HLitPremierDernier(boolean _bPremier,long _idFichier,int _nMode,int _bAvecValeur) throws RemoteException, WDJNIException {
		long ptrRubrique;
		boolean bOk=false;
		WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
		ptrRubrique=m_rubDescription[_nMode].getIdRubrique(hf,_idFichier); 
		if (_bPremier) {
			bOk = hf.jniHLitPremier(hf.getContexte(), _idFichier, ptrRubrique, _bAvecValeur);
		} else {
			bOk = hf.jniHLitDernier(hf.getContexte(), _idFichier, ptrRubrique, _bAvecValeur);
		}
		return buildStructure(_idFichier,m_rubDescription,true,bOk);
	}
	public WDStructureHF HPremierDernier(boolean _bPremier,long _idFichier,int _nMode,int _bAvecValeur) throws RemoteException, WDJNIException {
		long ptrRubrique;
		boolean bOk=false;
		WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
		ptrRubrique=m_rubDescription[_nMode].getIdRubrique(hf,_idFichier); 
		if (_bPremier) {
			bOk = hf.jniHPremier(hf.getContexte(), _idFichier, ptrRubrique, _bAvecValeur);
		} else {
			bOk = hf.jniHDernier(hf.getContexte(), _idFichier, ptrRubrique, _bAvecValeur);
		}
		return buildStructure(_idFichier,m_rubDescription,false,bOk);
	}
	public WDStructureHF HLitSuivantPrecedent(boolean _bSuivant,long _idFichier,int _nMode,int _bAvecValeur) throws RemoteException, WDJNIException {
		long ptrRubrique;
		boolean bOk=false;
		WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
		ptrRubrique=m_rubDescription[_nMode].getIdRubrique(hf,_idFichier); 
		if (_bSuivant) {
			bOk = hf.jniHLitSuivant(hf.getContexte(), _idFichier, ptrRubrique, _bAvecValeur);
		} else {
			bOk = hf.jniHLitPrecedent(hf.getContexte(), _idFichier, ptrRubrique, _bAvecValeur);
		}
		return buildStructure(_idFichier,m_rubDescription,true,bOk);
	}
	public WDStructureHF HSuivantPrecedent(boolean _bSuivant,long _idFichier,int _nMode,int _bAvecValeur) throws RemoteException, WDJNIException {
		long ptrRubrique;
		boolean bOk=false;
		WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
		ptrRubrique=m_rubDescription[_nMode].getIdRubrique(hf,_idFichier); 
		if (_bSuivant) {
			bOk = hf.jniHSuivant(hf.getContexte(), _idFichier, ptrRubrique, _bAvecValeur);
		} else {
			bOk = hf.jniHPrecedent(hf.getContexte(), _idFichier, ptrRubrique, _bAvecValeur);
		}
		return buildStructure(_idFichier,m_rubDescription,false,bOk);
	}
	public WDStructureHF HAvanceRecule(boolean _bAvance,long _idFichier,int _nMode,long _nNbrEnregistrement,int _bAvecValeur) throws RemoteException, WDJNIException {
		long ptrRubrique;
		boolean bOk=false;
		WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
		ptrRubrique=m_rubDescription[_nMode].getIdRubrique(hf,_idFichier); 
		if (_bAvance) {
			bOk = hf.jniHAvance(hf.getContexte(), _idFichier, ptrRubrique, _nNbrEnregistrement, _bAvecValeur);
		} else {
			bOk = hf.jniHRecule(hf.getContexte(), _idFichier, ptrRubrique, _nNbrEnregistrement, _bAvecValeur);
		}
		return buildStructure(_idFichier,m_rubDescription,true,bOk);
	}
	public WDStructureHF HLitRecherchePremierDernier(boolean _bRecherchePremier,long _idFichier,int _nMode,String _struct, int _nOption) throws RemoteException, WDJNIException {
		long ptrRubrique;
		boolean bStill;
		WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
		ptrRubrique=m_rubDescription[_nMode].getIdRubrique(hf,_idFichier); 
		if (_bRecherchePremier) {
			bStill=hf.jniHLitRecherchePremier(hf.getContexte(), _idFichier, ptrRubrique, _struct, _nOption);
		} else {
			bStill=hf.jniHLitRechercheDernier(hf.getContexte(), _idFichier, ptrRubrique, _struct, _nOption);
		}
		return buildStructure(_idFichier,m_rubDescription,true,bStill);
	}
	public WDStructureHF HLitRecherchePremierDernierBin(boolean _bRecherchePremier,long _idFichier, int _nMode, byte[] _struct, int _nOption) throws RemoteException, WDJNIException {
		boolean bStill;
		long ptrRubrique;
		WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
		ptrRubrique=m_rubDescription[_nMode].getIdRubrique(hf,_idFichier); 
		if (_bRecherchePremier) {
			bStill=hf.jniHLitRecherchePremierBin(hf.getContexte(), _idFichier, ptrRubrique, _struct, _nOption);
		} else {
			bStill=hf.jniHLitRechercheDernierBin(hf.getContexte(), _idFichier, ptrRubrique, _struct, _nOption);
		}
		return buildStructure(_idFichier,m_rubDescription,true,bStill);
	}
	public WDStructureHF HRecherchePremierDernier(boolean _bRecherchePremier,long _idFichier,int _nMode,String _struct, int _nOption) throws RemoteException,WDJNIException {
		boolean bStill;
		long ptrRubrique;
		WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
		ptrRubrique=m_rubDescription[_nMode].getIdRubrique(hf,_idFichier); 
		if (_bRecherchePremier) {
			bStill=hf.jniHRecherchePremier(hf.getContexte(), _idFichier, ptrRubrique, _struct, _nOption);
		} else {
			bStill=hf.jniHRechercheDernier(hf.getContexte(), _idFichier, ptrRubrique, _struct, _nOption);
		}
		return buildStructure(_idFichier,m_rubDescription,false,bStill);
	}
	public WDStructureHF HRecherchePremierDernierBin(boolean _bRecherchePremier,long _idFichier,int _nMode,byte[] _struct, int _nOption) throws RemoteException,WDJNIException {
		boolean bStill;
		long ptrRubrique;
		WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
		ptrRubrique=m_rubDescription[_nMode].getIdRubrique(hf,_idFichier); 
		if (_bRecherchePremier) {
			bStill=hf.jniHRecherchePremierBin(hf.getContexte(), _idFichier, ptrRubrique, _struct, _nOption);
		} else {
			bStill=hf.jniHRechercheDernierBin(hf.getContexte(), _idFichier, ptrRubrique, _struct, _nOption);
		}
		return buildStructure(_idFichier,m_rubDescription,false,bStill);
	}
	public boolean HOuvreAnalyse(String _sFichier,String _sRep) throws RemoteException,WDJNIException {
		try {
			return hf.jniHOuvreAnalyse(hf.getContexte(), _sFichier, _sRep, null,null,null);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[68],e));
		}
	}
	public boolean HOuvreAnalyse(String _sFichierSansChemin,String _sRepANL,String _sRepFIC,String _sUtilisateur,String _sMotDePasse) throws RemoteException,WDJNIException {
		try {
			return hf.jniHOuvreAnalyse(hf.getContexte(), _sFichierSansChemin, _sRepANL, _sRepFIC, _sUtilisateur, _sMotDePasse);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[68],e));
		}
	}
	public boolean HOuvreConnexion(long _idDecritConnexion) throws RemoteException,WDJNIException {
		try {
			return hf.jniHOuvreConnexion(hf.getContexte(), _idDecritConnexion);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[76],e));
		}
	}
	public boolean HChangeConnexion(long idFichier,long idDecritConnexion) throws RemoteException,WDJNIException {
		try {
			return hf.jniHChangeConnexion(hf.getContexte(), idFichier,idDecritConnexion);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[7],e));
		}
	}
	public boolean HChangeConnexionTous(long idDecritConnexion) throws RemoteException,WDJNIException {
		try {
			return hf.jniHChangeConnexionTous(hf.getContexte(), idDecritConnexion);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[7],e));
		}
	}
	public boolean HOuvreConnexion(long idDecritConnexion,String _sProvider,String _sServeur,String _sCatalogue,String _sUtilisateur,String _sMotDePasse,int _nDriver,String _sOption,int _bSQLCreate) throws RemoteException,WDJNIException {
		try {
			return hf.jniHOuvreConnexion(hf.getContexte(), idDecritConnexion,_sProvider,_sServeur,_sCatalogue,_sUtilisateur,_sMotDePasse,_nDriver,_sOption,_bSQLCreate);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[76],e));
		}
	}
	public String HErreurInfo(int _nColonne) throws RemoteException,WDJNIException {
		try {
			return hf.jniHErreurInfo(hf.getContexte(), _nColonne);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[45],e));
		}
	}
	public int HErreur(int _nType) throws RemoteException,WDJNIException {
		try {
			return hf.jniHErreur(hf.getContexte(), _nType);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[66],e));
		}
	}
	public boolean HFermeConnexion(long idDecritConnexion) throws RemoteException,WDJNIException {
		try {
			return hf.jniHFermeConnexion(hf.getContexte(), idDecritConnexion);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[60],e));
		}
	}
	public boolean HOuvre(long _idFichier,String _sFichier,int _bOuvrirSeul) throws RemoteException,WDJNIException {
		try {
			return hf.jniHOuvre(hf.getContexte(), _idFichier, _sFichier, _bOuvrirSeul);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[26],e));
		}
	}
	public boolean HFerme(long _idFichier) throws RemoteException,WDJNIException {
		try {
			return hf.jniHFerme(hf.getContexte(), _idFichier);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[40],e));
		}
	}
	public boolean HCreation(long _idFichier,String _sFichierSansChemin,String _sRepANL,String _sRepFIC,int _bReinitialiser) throws RemoteException,WDJNIException {
		try {
			return hf.jniHCreation(hf.getContexte(), _idFichier,_sFichierSansChemin,_sRepANL,_sRepFIC,_bReinitialiser);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[71],e));
		}
	}
	public boolean HCreationSiInexistant(long _idFichier,String _sFichierSansChemin,String _sRepANL,String _sRepFIC,int _bReinitialiser) throws RemoteException,WDJNIException {
		try {
			return hf.jniHCreationSiInexistant(hf.getContexte(), _idFichier,_sFichierSansChemin,_sRepANL,_sRepFIC,_bReinitialiser);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[9],e));
		}
	}
	public WDStructureHF HRaz(long _idFichier,int _nMode) throws RemoteException,WDJNIException {
		long ptrRubrique;
		boolean bOk=false;
		WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
		ptrRubrique=m_rubDescription[_nMode].getIdRubrique(hf,_idFichier);
		bOk= hf.jniHRaz(hf.getContexte(), _idFichier, ptrRubrique);
		return buildStructure(_idFichier,m_rubDescription,true,bOk);
	}
	public WDStructureHF HRazTous(long _idFichier) throws RemoteException,WDJNIException {
		WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
		boolean b=hf.jniHRazTous(hf.getContexte(), _idFichier);
		return buildStructure(_idFichier,m_rubDescription,true,b);
	}
	public boolean HAnnuleRecherche(long _idFichier,long _idRecherche) throws RemoteException,WDJNIException {
		try {
			return hf.jniHAnnuleRecherche(hf.getContexte(), _idFichier,_idRecherche);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[10],e));
		}
	}
	public long HNbEnr(long _idFichier,int _bAutonome) throws RemoteException,WDJNIException {
		try {
			return hf.jniHNbEnr(hf.getContexte(), _idFichier,_bAutonome);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[52],e));
		}
	}
	public int HSauvePosition(long _idFichier) throws RemoteException,WDJNIException {
		try {
			return hf.jniHSauvePosition(hf.getContexte(), _idFichier,0);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[0],e));
		}
	}
	public int HSauvePosition(long _idFichier,long m_idFichierVersion) throws RemoteException,WDJNIException {
		try {
			return hf.jniHSauvePosition(hf.getContexte(), _idFichier,m_idFichierVersion);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[0],e));
		}
	}
	public WDStructureHF HRetourPosition(long _idFichier,int _nSection,int _bAvecValeur) throws RemoteException,WDJNIException {
		boolean b=hf.jniHRetourPosition(hf.getContexte(), _idFichier,_nSection,_bAvecValeur);
		WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
		return buildStructure(_idFichier,m_rubDescription,true,b);
	}
	public boolean HLiberePosition(int _nSection) throws RemoteException,WDJNIException {
		try {
			return hf.jniHLiberePosition(hf.getContexte(), _nSection);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[72],e));
		}
	}
	public boolean HAjoute(WDStructureHF struct,long _idFichier,int _existe) throws RemoteException,WDJNIException {
		boolean bOk=false;
		if (struct!=null && struct.getValeurs()!=null) {
			storeStructure(_idFichier,struct,(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier)));
			try {
				bOk=hf.jniHAjoute(hf.getContexte(), _idFichier,_existe);
			} catch(UnsatisfiedLinkError e) {
				throw new WDJNIException(buildErrorMessage(messages[22],e));
			}
		}
		return bOk;
	}
	public WDStructureHF HAjouteAvecMaj(WDStructureHF struct,int _nRang,long _idFichier,int _existe) throws RemoteException,WDJNIException {
		if (struct!=null && struct.getValeurs()!=null) {
			WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
			storeStructure(_idFichier,struct,m_rubDescription);
			try {
				boolean	bOk =  hf.jniHAjoute(hf.getContexte(), _idFichier, _existe);
				WDRubriqueDescription rub=m_rubDescription[_nRang]; 
				if (rub==null)
					return null;
				Object[] o=new Object[1];
				o[0]=readValue(_idFichier,rub);
				struct.setResultat(bOk);
				struct.setValeurs(o);
				return struct;
			} catch(UnsatisfiedLinkError e) {
				throw new WDJNIException(buildErrorMessage(messages[22],e));
			}
		}
		return null;
	}
	public boolean HModifie(WDStructureHF struct,long _idFichier,int _existe) throws RemoteException,WDJNIException {
		boolean bOk=false;
		if (struct!=null && struct.getValeurs()!=null) {
			storeStructure(_idFichier,struct,(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier)));
			try {
				bOk=hf.jniHModifie(hf.getContexte(), _idFichier,_existe); 
			} catch(UnsatisfiedLinkError e) {
				throw new WDJNIException(buildErrorMessage(messages[8],e));
			}
		}
		return bOk;
	}
	public boolean HModifie(WDStructureHF struct,long _idFichier,long _idFichierVersion,int _existe) throws RemoteException,WDJNIException {
		boolean bOk=false;
		if (struct!=null && struct.getValeurs()!=null) {
			storeStructure(_idFichier,struct,(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier)));
			try {
				bOk=hf.jniHModifie(hf.getContexte(), _idFichier,_idFichierVersion,_existe); 
			} catch(UnsatisfiedLinkError e) {
				throw new WDJNIException(buildErrorMessage(messages[8],e));
			}
		}
		return bOk;
	}
	public WDStructureHF HModifieAvecMaj(WDStructureHF struct,int _nRang,long _idFichier,int _existe) throws RemoteException,WDJNIException {
		if (struct!=null && struct.getValeurs()!=null) {
			WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
			storeStructure(_idFichier,struct,m_rubDescription);
			try {
				boolean	bOk = hf.jniHModifie(hf.getContexte(), _idFichier,_existe);	
				WDRubriqueDescription rub=m_rubDescription[_nRang]; 
				if (rub==null)
					return null;
				Object[] o=new Object[1];
				o[0]=readValue(_idFichier,rub);
				struct.setResultat(bOk);
				struct.setValeurs(o);
				return struct;
			} catch(UnsatisfiedLinkError e) {
				throw new WDJNIException(buildErrorMessage(messages[8],e));
			}
		}
		return null;
	}
	public WDStructureHF HModifieAvecMaj(WDStructureHF struct,int _nRang,long _idFichier,long _idFichierVersion,int _existe) throws RemoteException,WDJNIException {
		if (struct!=null && struct.getValeurs()!=null) {
			WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
			storeStructure(_idFichier,struct,m_rubDescription);
			try {
				boolean	bOk = hf.jniHModifie(hf.getContexte(), _idFichier,_idFichierVersion,_existe);	
				WDRubriqueDescription rub=m_rubDescription[_nRang]; 
				if (rub==null)
					return null;
				Object[] o=new Object[1];
				o[0]=readValue(_idFichier,rub);
				struct.setResultat(bOk);
				struct.setValeurs(o);
				return struct;
			} catch(UnsatisfiedLinkError e) {
				throw new WDJNIException(buildErrorMessage(messages[8],e));
			}
		}
		return null;
	}
	public boolean HSupprime(long idMapping,long idFichier,int existe) throws RemoteException,WDJNIException {
		try {
			return hf.jniHSupprime(hf.getContexte(), idMapping,idFichier,existe);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[37],e));
		}
	}
	public boolean HErreurDoublon() throws RemoteException,WDJNIException {
		try {
			return hf.jniHErreurDoublon(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[16],e));
		}
	}
	
	
	public String HFiltre(long _pIdDescription,long _idFichier,WDObjet _pPositionDepart,WDObjet _pPositionFin,String _sFiltre) throws RemoteException,WDJNIException {
		try {
			if (_pPositionDepart.isMemoBinaire()) {
				if (_pPositionFin.isMemoBinaire())
					return hf.jniHFiltreBinBin(hf.getContexte(), _pIdDescription,_idFichier, ((WDChaine)_pPositionDepart).getDonneeBinaire(), ((WDChaine)_pPositionFin).getDonneeBinaire(), _sFiltre);
				else
					return hf.jniHFiltreBinString(hf.getContexte(), _pIdDescription,_idFichier, ((WDChaine)_pPositionDepart).getDonneeBinaire(), _pPositionFin.getString(), _sFiltre);
			} else {
				if (_pPositionFin.isMemoBinaire())
					return hf.jniHFiltreStringBin(hf.getContexte(), _pIdDescription,_idFichier, _pPositionDepart.getString(), ((WDChaine)_pPositionFin).getDonneeBinaire(), _sFiltre);
				else
					return hf.jniHFiltreStringString(hf.getContexte(), _pIdDescription,_idFichier, _pPositionDepart.getString(), _pPositionFin.getString(), _sFiltre);
			}
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[15],e));
		}
	}
	public String HFiltre(long _idFichier,String _sFiltre) throws RemoteException,WDJNIException {
		try {
			return hf.jniHFiltreStringString(hf.getContexte(), _idFichier,0, null, null, _sFiltre);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[15],e));
		}
	}
	public boolean HActiveFiltre(long idFichier) throws RemoteException,WDJNIException {
		try {
			return hf.jniHActiveFiltre(hf.getContexte(), idFichier);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[58],e));
		}
	}
	public boolean HDesactiveFiltre(long idFichier) throws RemoteException,WDJNIException {
		try {
			return hf.jniHDesactiveFiltre(hf.getContexte(), idFichier);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[24],e));
		}
	}
	public String HFiltreCommencePar(long _pIdDescription,long idFichier,String[] cle) throws RemoteException,WDJNIException {
		try {
			return hf.jniHFiltreCommencePar(hf.getContexte(), _pIdDescription,idFichier,cle);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[4],e));
		}
	}
	public String HFiltreCommenceParBin(long _pIdDescription,long idFichier,final byte[] cle) throws RemoteException,WDJNIException {
		try {
			return hf.jniHFiltreCommenceParBin(hf.getContexte(), _pIdDescription,idFichier,cle);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[55],e));
		}
	}
	public String HFiltreIdentique(long _pIdDescription,long idFichier,String[] cle) throws RemoteException,WDJNIException {
		try {
			return hf.jniHFiltreIdentique(hf.getContexte(), _pIdDescription,idFichier,cle);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[18],e));
		}
	}
	public String HFiltreIdentiqueBin(long _pIdDescription,long idFichier, final byte[] cle) throws RemoteException,WDJNIException {
		try {
			return hf.jniHFiltreIdentiqueBin(hf.getContexte(), _pIdDescription,idFichier,cle);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[38],e));
		}
	}
	public WDChaine HConstruitValCle(long _idFichier,long idMap,final String[] cles) throws RemoteException,WDJNIException {
		try {
			return new WDChaine(hf.jniHConstruitValCle(hf.getContexte(), _idFichier,idMap,cles));
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[43],e));
		}
	}
	public String HListeRubrique(long _idFichier,String rub,String remplacement,int i) throws RemoteException,WDJNIException {
		try {
			return hf.jniHListeRubrique(hf.getContexte(), _idFichier,rub,remplacement,i);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[31],e));
		}
	}
	public int HPositionCourante(long _pIdDescription,long _idFichier,int i) throws RemoteException,WDJNIException {
		try {
			return hf.jniHPositionCourante(hf.getContexte(), _pIdDescription,_idFichier,i);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[6],e));
		}
	}
	public boolean HExecuteRequete(long _idFichier,int _nTypeRequete,String[] cles) throws RemoteException,WDJNIException {
		try {
			return hf.jniHExecuteRequete(hf.getContexte(), _idFichier,0,_nTypeRequete,cles);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[54],e));
		}
	}
	public boolean HExecuteRequete(long _pIdDescription,long _idFichier,int _nTypeRequete,String[] cles) throws RemoteException,WDJNIException {
		try {
			return hf.jniHExecuteRequete(hf.getContexte(), _pIdDescription,_idFichier,_nTypeRequete,cles);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[54],e));
		}
	}
	public boolean HExecuteRequeteSQL(long _idFichier,int _nTypeRequete,String requete) throws RemoteException,WDJNIException {
		try {
			return hf.jniHExecuteRequeteSQL(hf.getContexte(), _idFichier,0,_nTypeRequete,requete);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[70],e));
		}
	}
	public boolean HExecuteRequeteSQL(long _pIdDescription,long _idFichier,int _nTypeRequete,String requete) throws RemoteException,WDJNIException {
		try {
			return hf.jniHExecuteRequeteSQL(hf.getContexte(), _pIdDescription,_idFichier,_nTypeRequete,requete);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[70],e));
		}
	}
	public long HNumEnr(long _idFichier) throws RemoteException,WDJNIException {
		try {
			return hf.jniHNumEnr(hf.getContexte(), _idFichier);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[73],e));
		}
	}
	public boolean HErreurMotDePasse() throws RemoteException,WDJNIException {
		try {
			return hf.jniHErreurMotDePasse(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[28],e));
		}
	}
	public boolean HErreurIntegrite() throws RemoteException,WDJNIException {
		try {
			return hf.jniHErreurIntegrite(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[25],e));
		}
	}
	public boolean HErreurBlocage() throws RemoteException,WDJNIException {
		try {
			return hf.jniHErreurBlocage(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[13],e));
		}
	}
	public int HVersion(long idFichier) throws RemoteException,WDJNIException {
		try {
			return hf.jniHVersion(hf.getContexte(), idFichier);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[77],e));
		}
	}
	public int HVerifieStructure(long _idFichier,int _nOption) throws RemoteException,WDJNIException {
		try {
			if (_idFichier==-1)
				return hf.jniHVerifieStrutureTous(hf.getContexte(), _nOption);
			else
				return hf.jniHVerifieStruture(hf.getContexte(), _idFichier, _nOption);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[34],e));
		}
	}
	public WDStructureHF HLit(long _idFichier,long _idMapping,int _bAvecValeur) throws RemoteException,WDJNIException {
		WDRubriqueDescription[] m_rubDescription=(WDRubriqueDescription[])descriptionsById.get(new Long(_idFichier));
		boolean b=hf.jniHLit(hf.getContexte(), _idFichier,_idMapping,_bAvecValeur);
		return buildStructure(_idFichier,m_rubDescription,true,b);
	}
	public boolean HChangeCle(long _idFichier,long _idMapping,int _nOption) throws RemoteException,WDJNIException {
		try {
			return hf.jniHChangeCle(hf.getContexte(), _idFichier,_idMapping,_nOption);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[62],e));
		}
	}
	public void HForceEcriture(long _idFichier) throws RemoteException,WDJNIException {
		try {
			if (_idFichier==-1)
				hf.jniHForceEcritureTous(hf.getContexte());
			else
				hf.jniHForceEcriture(hf.getContexte(), _idFichier);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[42],e));
		}
	}
	public int HMode(long _idFichier,int _nModePartage,int _nModeReaction) throws RemoteException,WDJNIException {
		try {
			return hf.jniHMode(hf.getContexte(), _idFichier,_nModePartage,_nModeReaction);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[53],e));
		}
	}
	public int HModeTous(int _nModePartage,int _nModeReaction) throws RemoteException,WDJNIException {
		try {
			return hf.jniHModeTous(hf.getContexte(), _nModePartage,_nModeReaction);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[21],e));
		}
	}
	public boolean isNbEnrNeedParse(long _idFichier,long _pIdDescription) throws RemoteException,WDJNIException {
		try {
			return hf.isNbEnrNeedParse(hf.getContexte(), _idFichier,_pIdDescription);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[12],e));
		}
	}
	public long tableVirtualMove(long _idFichier,long _pIdDescription, long _pNumEnr, int _pNumCol) throws RemoteException,WDJNIException {
		try {
			return hf.tableVirtualMove(hf.getContexte(), _idFichier,_pIdDescription,_pNumEnr,_pNumCol);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[50],e));
		}
	}
	public boolean isCanGiveNbEnrWhileFilling(long _idFichier) throws RemoteException,WDJNIException {
		try {
			return hf.isCanGiveNbEnrWhileFilling(hf.getContexte(), _idFichier);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[49],e));
		}
	}
	public long getNbEnrWhileFilling(long _idFichier) throws RemoteException,WDJNIException {
		try {
			return hf.getNbEnrWhileFilling(hf.getContexte(), _idFichier);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[84],e));
		}
	}
	public boolean isNull(long _idFichier,long idMapping) {
		try {
			return hf.jniIsNull(hf.getContexte(), _idFichier,idMapping);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[69],e));
		}
	}
	public void setValeurNull(long _idFichier,long idMapping) {
		try {
			hf.jniSetValeurNull(hf.getContexte(), _idFichier,idMapping);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[75],e));
		}
	}
	public long enregistrerFichier(String nomFichier,WDRubriqueDescription[] rubrique) throws RemoteException {
		long idFichier=hf.getIdFichierHF(nomFichier);
		descriptionsById.put(new Long(idFichier),rubrique);
		return idFichier;
	}
	public boolean isDistant() throws RemoteException {
		return true;
	}

	public boolean isErreurFatale() throws RemoteException,WDJNIException {
		try {
			return hf.jniIsErreurFatale(hf.getContexte());
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[51],e));
		}
	}
	public void libererContexteHF() throws RemoteException,WDException  {
		if (descriptionsById.size()>0) {
			ArrayList tIdFichier=new ArrayList(30);
			ArrayList tIdRubrique=new ArrayList(200);
			for (Iterator it=descriptionsById.keySet().iterator();it.hasNext();) {
				Long key=(Long)it.next();
				tIdFichier.add(key);
				WDRubriqueDescription[] tRub=(WDRubriqueDescription[])descriptionsById.get(key);
				for (int i=0;i<tRub.length;i++) {
					long idRub=tRub[i].getIdRubriqueCache();
					if (idRub!=-1)
						tIdRubrique.add(new Long(idRub));
				}
			}		
			tIdFichier.trimToSize();
			long[] idFich=new long[tIdFichier.size()];
			for (int i=0;i<tIdFichier.size();i++) {
				idFich[i]=((Long)tIdFichier.get(i)).longValue();
			}
			tIdRubrique.trimToSize();
			long[] idRub=new long[tIdRubrique.size()];
			for (int i=0;i<tIdRubrique.size();i++) {
				idRub[i]=((Long)tIdRubrique.get(i)).longValue();
			}
			descriptionsById.clear();
			hf.libererIdRubriques(idRub);
			hf.libererIdFichiers(idFich);
		}
		hf.libererContexteHF();
		
		serveur.deconnection();
		try {
			UnicastRemoteObject.unexportObject(this,true);
		} catch(NoSuchObjectException e) {
		}
		
		serveur=null;
		hf=null;
	}
	
	public void libererIdFichierEtRubrique(long idFichier) throws RemoteException,WDException {
		WDRubriqueDescription[] tRub=(WDRubriqueDescription[])descriptionsById.get(new Long(idFichier));
		if (tRub!=null) {
			ArrayList tIdRubrique=new ArrayList(20);
			for (int i=0;i<tRub.length;i++) {
				long idRub=tRub[i].getIdRubriqueCache();
				if (idRub!=-1)
					tIdRubrique.add(new Long(idRub));
			}
			tIdRubrique.trimToSize();
			long[] idRub=new long[tIdRubrique.size()];
			for (int i=0;i<tIdRubrique.size();i++) {
				idRub[i]=((Long)tIdRubrique.get(i)).longValue();
			}
			descriptionsById.remove(new Long(idFichier));
			hf.libererIdRubriques(idRub);
			hf.libererIdFichier(idFichier);
		}
	}
	public void libererIdConnexionHF(long _idConnexion) throws RemoteException,WDException {
		try {
			hf.jniLibererIdConnexion(hf.getContexte(), _idConnexion);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[56],e));
		}
	}
	
   // Reads the current record's item values according to each item's type code.
   // A stale item id raises IllegalArgumentException: the id is reloaded and the item read again.
   private WDStructureHF buildStructure(long idFichier,WDRubriqueDescription[] descRub, boolean bAvecValeur,boolean bOk) throws RemoteException {
    	WDStructureHF res=new WDStructureHF();
		res.setTrouve(hf.jniGetHTrouve(hf.getContexte(), idFichier));
		res.setEnDehors(hf.jniGetHEnDehors(hf.getContexte(), idFichier));
		if (bAvecValeur) {
			Object[] valeurs=new Object[descRub.length];
			for (int i = 0; i < valeurs.length; i++) {
				WDRubriqueDescription rub=descRub[i]; 
				long idRubrique=rub.getIdRubrique(hf,idFichier);
				try {
					switch (rub.getType()) {
						case 3 :
						case 9 :
							short i2=hf.getShort(idRubrique);
							valeurs[rub.getIndice()]=new Short(i2);
							break;
						case 5 :
						case 26 :
						case 38 :
							int i4=hf.getInt(idRubrique);
							valeurs[rub.getIndice()]=new Integer(i4);
							break;
						case 6 :
							float f=hf.getFloat(idRubrique);
							valeurs[rub.getIndice()]=new Float(f);
							break;
						case 7 : 
							double d=hf.getDouble(idRubrique);
							valeurs[rub.getIndice()]=new Double(d);
							break;
						case 37 : 
							boolean bool=hf.getBoolean(idRubrique);
							valeurs[rub.getIndice()]=new Boolean(bool);
							break;
						case 99 :
						case 100 :
							break;
						case 24 : 
						case 25 : 
						case 27 : 
							long l=hf.getLong(idRubrique);
							valeurs[rub.getIndice()]=new Long(l);
							break;
						case 28 :
						case 30 : 
							WDChaine chaine=new WDChaine(hf.getBinaire(idRubrique));
							valeurs[rub.getIndice()]=chaine;
							break;						
						case 17 : 
							BigDecimal bi=new BigDecimal(hf.getChaine(idRubrique));
							valeurs[rub.getIndice()]=bi;
							break;
						case 4 : 
						case 36 : 
							byte b1=hf.getByte(idRubrique);
							valeurs[rub.getIndice()]=new Byte(b1);
							break;
						default:
							valeurs[rub.getIndice()]=hf.getChaine(idRubrique);
						}
				} catch(NumberFormatException e) {
					// a decimal item whose text is no number (empty): passed as its text
					valeurs[rub.getIndice()]=hf.getChaine(idRubrique);
				} catch(IllegalArgumentException e) {
					rub.chargerIdRubrique(hf,idFichier);
					i--;
				}
			}
			res.setValeurs(valeurs);
		} else {
			res.setValeurs(null);
		}
    	res.setResultat(bOk);
	return res;
	}
   
	// Writes the structure's values into the record buffer, by item type code.
	private void storeStructure(long idFichier,WDStructureHF struct,WDRubriqueDescription[] descRub) throws RemoteException {
		if (struct==null || struct.getValeurs()==null) {
			return;
		}
		Object[] valeurs=struct.getValeurs(); 
		for (int i = 0; i < valeurs.length; i++) {
			WDRubriqueDescription rub=descRub[i]; 
			long idRubrique=rub.getIdRubrique(hf,idFichier);
			try {
				switch (rub.getType()) {
					case 3 :
					case 9 :
						hf.setShort(idRubrique, ((Number)valeurs[rub.getIndice()]).shortValue());
						break;
					case 5 :
					case 26 :
					case 38 :
						hf.setInt(idRubrique, ((Integer)valeurs[rub.getIndice()]).intValue());
						break;
					case 6 :
						hf.setFloat(idRubrique, ((Float)valeurs[rub.getIndice()]).floatValue());
						break;
					case 7 : 
						hf.setDouble(idRubrique, ((Double)valeurs[rub.getIndice()]).doubleValue());
						break;
					case 37 : 
						hf.setBoolean(idRubrique, ((Boolean)valeurs[rub.getIndice()]).booleanValue());
						break;
					case 99 :
					case 100 :
						break;
					case 24 : 
					case 25 : 
					case 27 : 
						hf.setLong(idRubrique, ((Long)valeurs[rub.getIndice()]).longValue());
						break;
					case 28 :
					case 30 : 
						hf.setBinaire(idRubrique,((WDChaine)valeurs[rub.getIndice()]).getDonneeBinaire());
						break;						
					case 17 : 
						hf.setChaine(idRubrique, valeurs[rub.getIndice()].toString());
						break;
					case 4 : 
					case 36 : 
						hf.setByte(idRubrique, ((Byte)valeurs[rub.getIndice()]).byteValue());
						break;
					default:
						hf.setChaine(idRubrique, (String)valeurs[rub.getIndice()]);
				}
			} catch(IllegalArgumentException e) {
				rub.chargerIdRubrique(hf,idFichier);
				i--;
			}
		}
	}
	
	public Object readValue(long idFichier,WDRubriqueDescription rub) throws RemoteException, WDJNIException {
		try {
			switch (rub.getType()) {
				case 3 :
				case 9 :
					short i2=hf.getShort(rub.getIdRubriqueCache());
					return  new Short(i2);
				case 5 :
				case 26 :
				case 38 :
					int i4=hf.getInt(rub.getIdRubriqueCache());
					return  new Integer(i4);
				case 6 :
					float f=hf.getFloat(rub.getIdRubriqueCache());
					return  new Float(f);
				case 7 : 
					double d=hf.getDouble(rub.getIdRubriqueCache());
					return  new Double(d);
				case 37 : 
					boolean bool=hf.getBoolean(rub.getIdRubriqueCache());
					return  new Boolean(bool);
				case 99 :
				case 100 :
					break;
				case 24 : 
				case 25 : 
				case 27 : 
					long l=hf.getLong(rub.getIdRubriqueCache());
					return  new Long(l);
				case 28 :
				case 30 : 
					WDChaine chaine=new WDChaine(hf.getBinaire(rub.getIdRubriqueCache()));
					return chaine;						
				case 17 : 
					BigDecimal bi=new BigDecimal(hf.getChaine(rub.getIdRubriqueCache()));
					return  bi;
				case 4 : 
				case 36 : 
					byte b1=hf.getByte(rub.getIdRubriqueCache());
					return  new Byte(b1);
				default:
					return hf.getChaine(rub.getIdRubriqueCache());
				}
		} catch(NumberFormatException e) {
			// a decimal item whose text is no number (empty): passed as its text
			return hf.getChaine(rub.getIdRubriqueCache());
		} catch(IllegalArgumentException e) {
			rub.chargerIdRubrique(hf,idFichier);
			return readValue(idFichier,rub);
		}
		return null;
	}

	public long getIdFichierHF(String nomDuFichier) throws RemoteException,WDJNIException {
		try {
			return hf.jniGetIdFichierHF(hf.getContexte(), nomDuFichier);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[20],e));
		}
	}
	public long getIdConnexionHF(String nomDeConnexion) throws RemoteException,WDJNIException {
		try {
			return hf.jniGetIdConnexionHF(hf.getContexte(), nomDeConnexion);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[64],e));
		}
	}
	public long getIdRubriqueHF(long idFichier,String nomDeRubrique) throws RemoteException,WDJNIException {
		try {
			return hf.jniGetIdRubriqueHF(hf.getContexte(), idFichier,nomDeRubrique);
		} catch(UnsatisfiedLinkError e) {
			throw new WDJNIException(buildErrorMessage(messages[32],e));
		}
	}    
	public long getIdRubriqueHF2(long idFichier,int nModeRubrique,boolean bOptimise) throws RemoteException,WDJNIException {
		long	ret=-1;
		WDRubriqueDescription[] col=(WDRubriqueDescription[])descriptionsById.get(new Long(idFichier));
		if(col!=null) {
			WDRubriqueDescription rub=col[nModeRubrique];
			if(bOptimise){
				rub.chargerIdRubrique(hf,idFichier);
				ret=rub.getIdRubriqueCache();
			} else {
				ret=rub.getIdRubriqueCache();
			}
			if(ret==-1) {
				rub.chargerIdRubrique(hf,idFichier);
				ret=rub.getIdRubriqueCache();
			}
		} 
		return ret;
	}

	public WDRubriqueDescriptionEtendu[] getDescriptionRequete(long idFichier) throws WDJNIException,RemoteException {
		WDRubriqueDescriptionEtendu[] tRet=hf.getDescriptionRequete(idFichier); 
		descriptionsById.put(new Long(idFichier),tRet);
		return tRet;
	}
	
	public Object executeRequeteLiaisonMultiFichier(String _sNomRequete,String _sRequete) throws RemoteException,WDJNIException {
		return hf.executeRequeteLiaisonMultiFichier(_sNomRequete, _sRequete);
	}
	
	private String buildErrorMessage(String message,UnsatisfiedLinkError e) {
		String ret=WDMSG.getMessageWith2Args(messages[35],message,hf.getInfoLibrairie());
		if (e.getMessage()!=null) {
			ret+="\n"+e.getMessage();
		}
		if (e.getCause()!=null) {
			ret+="\n"+e.getCause();
		}
		return ret;
	}
	
	private static char[] decodeChars(String chars) {
		char[] t=chars.toCharArray();
		if (t.length==1) {
			t[0]^=85;
		}
		return t;
	}

	// XOR with a 5-value rotating key
	private static String decodeString(char[] t) {
		for (int i=0,n=t.length;i<n;i++) {
			switch(i%5) {
				case 0:t[i]^=109;break;
				case 1:t[i]^=90;break;
				case 2:t[i]^=99;break;
				case 3:t[i]^=88;break;
				default:t[i]^=85;break;
			}
		}
		return new String(t).intern();
	}
	
}
