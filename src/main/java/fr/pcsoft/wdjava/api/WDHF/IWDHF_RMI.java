/*
 * Declares, as a java.rmi Remote interface, the operations a client calls on an object on the
 * other side of an RMI link to run SQL queries and to read, search, filter and write HF data
 * files. WDHFClient uses the SQL part in one order. nSQLConnecte gives a connection number,
 * sqlInfoGene refreshes state that the getSQL getters then read, and SQLDeconnecte is followed by
 * libererContexteHF on disconnect. The HF part works on long identifiers for connections, files
 * and items, such as those the getId methods return, and moves records as WDStructureHF values.
 */
package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.hf.rmi.WDRubriqueDescription;
import fr.pcsoft.wdjava.framework.hf.rmi.WDRubriqueDescriptionEtendu;
import fr.pcsoft.wdjava.framework.hf.rmi.WDStructureHF;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface d'accès aux fichiers HF en RMI
 */
public interface IWDHF_RMI extends Remote
{
	// Accès à la base SQL
	void libererContexteHF() throws WDException, RemoteException;
	/**
	 * Every method of this interface declares RemoteException, as RMI requires of methods on a
	 * Remote interface. This one and enregistrerFichier declare no other exception.
	 */
	boolean isDistant() throws RemoteException;
	/**
	 * WDHFClient stores the returned int as its connection number and treats 0 as failure, so only
	 * a non-zero value marks a live connection.
	 */
	int nSQLConnecte(String alias, String sLogin, String sMP, String sServer, String sBase, String sCharSet, String sOption) throws RemoteException, WDJNIException;
	/**
	 * WDHFClient calls this just before libererContexteHF, inside the same try block, so if this
	 * call throws, the context release is skipped.
	 */
	void SQLDeconnecte() throws RemoteException,WDJNIException;
	/**
	 * Must run before the getSQL getters below. WDHFClient calls it with a server name and then
	 * copies each getter's result.
	 */
	void sqlInfoGene(String alias) throws RemoteException,WDJNIException;
	boolean sqlTransaction(int nOperation) throws RemoteException,WDJNIException;
	String sqlListeTable(boolean bVues, boolean bSysteme) throws RemoteException,WDJNIException;
	String sqlColonne(String table, boolean bSuffixe) throws RemoteException,WDJNIException;
	/**
	 * Overload with an int before the table. WDHFClient passes its connection number here, while
	 * the two-argument form takes only the table name and a flag.
	 */
	String sqlColonne(int nQuery, String table, boolean bSuffixe) throws RemoteException,WDJNIException;
	/**
	 * Cursor moves are addressed by a column-name string, and SQLAvance is the only one of the
	 * three that returns a value.
	 */
	int SQLAvance(String sColName) throws RemoteException,WDJNIException;
	void SQLSuivant(String sColName) throws RemoteException,WDJNIException;
	void SQLPrecedent(String sColName) throws RemoteException,WDJNIException;
	/**
	 * Reads address a value by column name and index together. SQLLitMemo returns a byte array and
	 * SQLLitMemoTexte a String.
	 */
	String SQLLitCol(String sColName, int indexCol) throws RemoteException,WDJNIException;
	String SQLCol(String sColName, int indexCol) throws RemoteException,WDJNIException;
	byte [] SQLLitMemo(String sColName, int indexCol) throws RemoteException,WDJNIException;
	String SQLLitMemoTexte(String sColName, int indexCol) throws RemoteException,WDJNIException;
	String getSQLBase() throws RemoteException,WDJNIException;
	int getSQLConnexion() throws RemoteException,WDJNIException;
	int getSQLEnCours() throws RemoteException,WDJNIException;
	boolean getSQLEnDehors() throws RemoteException,WDJNIException;
	String getSQLErreur() throws RemoteException,WDJNIException;
	String getSQLMesErreur() throws RemoteException,WDJNIException;
	/**
	 * WDHFClient sizes its title array from this count and copies that many entries from
	 * getSQLTitreCol, so after each sqlInfoGene the title array must hold at least this many
	 * names.
	 */
	int getSQLNbCol() throws RemoteException,WDJNIException;
	int getSQLNbLig() throws RemoteException,WDJNIException;
	boolean getSQLRecupEnCours() throws RemoteException,WDJNIException;
	int getSQLRequete() throws RemoteException,WDJNIException;
	String [] getSQLTitreCol() throws RemoteException,WDJNIException;
	/**
	 * The query is named by its first argument, and SQLFerme, SQLPremier and SQLDernier take the
	 * same name to act on it.
	 */
	int SQLExec(String nomRequete, String requeteSQL) throws RemoteException,WDJNIException;
	void SQLFerme(String nomRequete) throws RemoteException,WDJNIException;
	void SQLPremier(String nomRequete, int nbLigRetournes) throws RemoteException,WDJNIException;
	void SQLDernier(String nomRequete) throws RemoteException,WDJNIException;
	/**
	 * Writes text into a column addressed the same way as SQLLitCol, by name and index.
	 */
	void SQLModifie(String sColName, int indexCol, String sContenu) throws RemoteException,WDJNIException;
	void SQLPositionne(String sColName, int nIdFuturEnr) throws RemoteException,WDJNIException;
	
	// Gestion de mot de passe
	boolean HPasse(String sMP) throws RemoteException,WDJNIException;
	/**
	 * WDHFClient wraps both HPasse forms and HChangeRep in WDBooleen and returns false when the
	 * remote call fails.
	 */
	boolean HPasse(String sLogin, String sMP) throws RemoteException,WDJNIException;
	boolean HChangeRep(String sVieuxMP, String sNouveauMP) throws RemoteException,WDJNIException;
	
	/**
	 * Takes alias, ini file name, credentials, folder, authentication type, security type and key,
	 * and an int of flags, and reports the outcome as a boolean.
	 */
	boolean HDecritConnexion(String sAlias, String sNomFicIni, String sLogin, String sMP, String sDossier, String sTypeAuth, int nTypeSecurite, String sClefSecurite, int nFlages) throws RemoteException,WDJNIException;
	
	/**
	 * The navigation methods share one shape: a leading boolean selects between the two directions
	 * in the method name, numAcces is a long access handle, and the final int is a lock value.
	 * Each returns the record it reaches as a WDStructureHF.
	 */
	WDStructureHF HLitPremierDernier(boolean bPremierDernier, long numAcces, int nbRubrique, int nLock) throws RemoteException,WDJNIException;
	WDStructureHF HPremierDernier(boolean bPremierDernier, long numAcces, int nbRubrique, int nLock) throws RemoteException,WDJNIException;
	WDStructureHF HLitSuivantPrecedent(boolean bSuivantPrecedent, long numAcces, int nbRubrique, int nLock) throws RemoteException,WDJNIException;
	WDStructureHF HSuivantPrecedent(boolean bSuivantPrecedent, long numAcces, int nCle, int nLock) throws RemoteException,WDJNIException;
	/**
	 * Adds a long record count, so one call can move several records instead of one.
	 */
	WDStructureHF HAvanceRecule(boolean bAvanceRecule, long numAcces, int nCle, long nbEnr, int nLock) throws RemoteException,WDJNIException;
	/**
	 * Recherche et retourne le premier enregistrement correspondant à la valeur fournie
	 * @param bPremierDernier
	 * @param numAcces
	 * @param nCle
	 * @param sContenu
	 * @param nLock
	 * @return le résultat de la recherche
	 * @throws WDJNIException 
	 * @throws java.rmi.RemoteException 
	 */
	WDStructureHF HLitRecherchePremierDernier(boolean bPremierDernier, long numAcces, int nCle, String sContenu, int nLock) throws RemoteException,WDJNIException;
	/**
	 * The Bin variants take the searched value as a byte array instead of a String and keep every
	 * other parameter the same.
	 */
	WDStructureHF HLitRecherchePremierDernierBin(boolean bPremierDernier, long numAcces, int nCle, byte[] baContenu, int nLock) throws RemoteException,WDJNIException;
	WDStructureHF HRecherchePremierDernier(boolean bPremierDernier, long numAcces, int nCle, String sContenu, int nLock) throws RemoteException,WDJNIException;
	WDStructureHF HRecherchePremierDernierBin(boolean bPremierDernier, long numAcces, int nCle, byte[] baContenu, int nLock) throws RemoteException,WDJNIException;
	
	/**
	 * The five-argument form adds a login, a password and a server to the description and file
	 * name.
	 */
	boolean HOuvreAnalyse(String sDescription, String sNomFichier) throws RemoteException,WDJNIException;
	boolean HOuvreAnalyse(String sDescription, String sNomFichier,String sLogin, String sMotDePasse, String sServer) throws RemoteException,WDJNIException;
	
	/**
	 * These take an int access number, while the navigation methods take numAcces as a long.
	 */
	int HErreur(int numAcces) throws RemoteException,WDJNIException;
	String HErreurInfo(int numAcces) throws RemoteException,WDJNIException;
	boolean isErreurFatale() throws RemoteException,WDJNIException;

	long getIdConnexionHF(String sNomNomConnexion) throws RemoteException,WDJNIException;
	/**
	 * Returns a long file id. getIdRubriqueHF and getIdRubriqueHF2 take it to find an item, and
	 * libererIdFichierEtRubrique takes it back.
	 */
	long getIdFichierHF(String sNonImplantation)throws RemoteException,WDJNIException;
	/**
	 * Retrouve l'id HF (valeur unique) en fonction de son nom
	 * @param idFichier id unique du fichier de données
	 * @param sNomImplantation le nom de la rubrique à rechercher
	 * @return l'id unique de la rubrique
	 * @throws WDJNIException 
	 * @throws java.rmi.RemoteException 
	 */
	long getIdRubriqueHF(long idFichier, String sNomImplantation) throws RemoteException,WDJNIException;
	/**
	 * Looks an item up by an int instead of by name, with a boolean that changes how that int is
	 * read.
	 */
	long getIdRubriqueHF2(long idFichier, int nIdConfRubrique, boolean bIdRubrique) throws RemoteException,WDJNIException;
	/**
	 * Both release methods declare WDException rather than WDJNIException, like libererContexteHF.
	 */
	void libererIdFichierEtRubrique(long idFichier) throws RemoteException,WDException;
	void libererIdConnexionHF(long idConnexionHF) throws WDException, RemoteException;

	/**
	 * The one-argument form opens an already described connection id. The long form also supplies
	 * the name, credentials, server, data, access type, security key and mode.
	 */
	boolean HOuvreConnexion(long idConnexionHF) throws RemoteException,WDJNIException;
	boolean HOuvreConnexion(long idConnexionHF, String sNomConnexion, String sLogin, String sMotdepasse, String sServer, String sDonnees,int nTypeAccesServeur, String sClefSecurite, int nMode) throws RemoteException,WDJNIException;
	/**
	 * Takes two connection ids, while the Tous form takes only one.
	 */
	boolean HChangeConnexion(long idConnexionHF1,long idConnexionHF2) throws RemoteException,WDJNIException;
	boolean HChangeConnexionTous(long idConnexionHF)throws RemoteException,WDJNIException;
	boolean HFermeConnexion(long idConnexionHF)throws RemoteException,WDJNIException;

	/**
	 * Opens a file by name under a long connection id. HFerme and the creation methods then
	 * address the file by a long file id instead.
	 */
	boolean HOuvre(long idConnexionHF,String nomFichier,int typeOuverture) throws RemoteException,WDJNIException;
	boolean HFerme(long idFichier) throws RemoteException,WDJNIException;
	boolean HCreation(long idFichier, String participationMemo,String sNomConnexion,String sDescriptionFichier, int nTypeCreationValue)throws RemoteException,WDJNIException;
	boolean HCreationSiInexistant(long idFichier, String participationMemo,String sNomConnexion,String sDescriptionFichier, int cr)throws RemoteException,WDJNIException;

	/**
	 * Both reset methods return the record as a WDStructureHF, and only HRaz takes a lock value.
	 */
	WDStructureHF HRaz(long idFichier,int lockValue) throws RemoteException,WDJNIException;
	WDStructureHF HRazTous(long idFichier) throws RemoteException,WDJNIException;
	boolean HAnnuleRecherche(long idFichier, long idTableauAcces) throws RemoteException,WDJNIException;

	long HNbEnr(long idFichier,int nCleFiltre) throws RemoteException,WDJNIException;
	/**
	 * HSauvePosition returns an int. HRetourPosition takes an int numEnr with a lock value, and
	 * HLiberePosition takes an int.
	 */
	int HSauvePosition(long idFichier,long position) throws RemoteException,WDJNIException;
	int HSauvePosition(long idFichier) throws RemoteException,WDJNIException;
	WDStructureHF HRetourPosition(long idFichier,int numEnr, int lockValue) throws RemoteException,WDJNIException;
	boolean HLiberePosition(int postion)throws RemoteException,WDJNIException;
	/**
	 * HAjoute returns only a boolean. HAjouteAvecMaj also takes an int auto-increment key and
	 * returns a WDStructureHF.
	 */
	boolean HAjoute(WDStructureHF structureHF,long idFichier,int lockValue)throws RemoteException,WDJNIException;
	WDStructureHF HAjouteAvecMaj(WDStructureHF structureHF,int clefAutoIncremente,long idFichier,int lockValue)throws RemoteException,WDJNIException;
	/**
	 * Each HModifie and HModifieAvecMaj has two forms: one identifies the record by an int key,
	 * and the other also passes a long record id.
	 */
	boolean HModifie(WDStructureHF structureHF,long idFichier,int nCleIdentification)throws RemoteException,WDJNIException;
	boolean HModifie(WDStructureHF structureHF,long idFichier, long idEnregistrement,int nCleIdentification)throws RemoteException,WDJNIException;
	WDStructureHF HModifieAvecMaj(WDStructureHF structureHF, int clefAutoIncremente, long idFichier, int nCleIdentification)throws RemoteException,WDJNIException;
	WDStructureHF HModifieAvecMaj(WDStructureHF structureHF, int clefAutoIncremente, long idFichier, long idEnregistrement, int nCleIdentification)throws RemoteException,WDJNIException;
	boolean HSupprime(long idFichier, long idEnregistrement, int nCleIdentification)throws RemoteException,WDJNIException;

	boolean HErreurDoublon()throws RemoteException,WDJNIException;
	/**
	 * Both HFiltre forms return a String. The long form bounds one key between two WDObjet values
	 * and adds a condition string.
	 */
	String HFiltre(long idFichier,long nCleIdentification, WDObjet wdDateMin , WDObjet wdDateMax,String sFiltre)throws RemoteException,WDJNIException;
	String HFiltre(long idFichier, String sFiltre)throws RemoteException,WDJNIException;
	boolean HActiveFiltre(long idFichier)throws RemoteException,WDJNIException;
	boolean HDesactiveFiltre(long indexeFichier)throws RemoteException,WDJNIException;

	/**
	 * As with searches, each filter has a String array form and a Bin form that takes a byte
	 * array.
	 */
	String HFiltreCommencePar(long idFichier,long nCleIdentification, String [] asContenu)throws RemoteException,WDJNIException;
	String HFiltreCommenceParBin(long idFichier,long nCleIdentification, byte[] baContenu)throws RemoteException,WDJNIException;
	String HFiltreIdentique(long idFichier,long nCleIdentification, String [] asContenu)throws RemoteException,WDJNIException;
	String HFiltreIdentiqueBin(long idFichier,long nCleIdentification, byte[] baContenu)throws RemoteException,WDJNIException;

	/**
	 * Builds a key value from a String array and returns it as a WDChaine rather than a plain
	 * String.
	 */
	WDChaine HConstruitValCle(long idFichier, long nCleIdentification, String [] asContenu)throws RemoteException,WDJNIException;

	String HListeRubrique(long idFichier,String sNomCle, String sExpressionRubriques, int nFlag)throws RemoteException,WDJNIException;

	int HPositionCourante(long idFichier,long nIdRubrique, int valCourant)throws RemoteException,WDJNIException;
	/**
	 * Each query runner has two forms, with and without a leading connection id. HExecuteRequete
	 * passes a String array of arguments, while HExecuteRequeteSQL passes SQL text.
	 */
	boolean HExecuteRequete(long idRequete,int idEnr,String[] arg0)throws RemoteException,WDJNIException;
	boolean HExecuteRequete(long idConnexion,long idRequete,int idEnr,String[] arg0)throws RemoteException,WDJNIException;
	boolean HExecuteRequeteSQL(long idConnexion, long idRequete, int idEnr, String betterSQL)throws RemoteException,WDJNIException;
	boolean HExecuteRequeteSQL(long idRequete, int idEnr, String betterSQL)throws RemoteException,WDJNIException;
	long HNumEnr(long idFichier)throws RemoteException,WDJNIException;

	// Erreurs fréquentes
	boolean HErreurMotDePasse()throws RemoteException,WDJNIException;
	/**
	 * The error checks take no arguments and report the latest failure of their kind as a boolean.
	 */
	boolean HErreurIntegrite()throws RemoteException,WDJNIException;
	boolean HErreurBlocage()throws RemoteException,WDJNIException;

	int HVersion(long idFichier)throws RemoteException,WDJNIException;
	int HVerifieStructure(long idFichier,int nAdaptHyperFileva)throws RemoteException,WDJNIException;

	WDStructureHF HLit(long idFichier,long idEnr,int lockValue)throws RemoteException,WDJNIException;
	
	boolean HChangeCle(long idFichier,long idFiltre,int nCleNumero)throws RemoteException,WDJNIException;

	void HForceEcriture(long idFichier)throws RemoteException,WDJNIException;
	/**
	 * HModeTous takes the same attr and op ints as HMode but drops the file id.
	 */
	int HMode(long idFichier,int attr, int op)throws RemoteException,WDJNIException;
	int HModeTous(int attr, int op)throws RemoteException,WDJNIException;

	boolean isNbEnrNeedParse(long idFichier,long idRubrique)throws RemoteException,WDJNIException;

	/**
	 * Takes file, item and last loaded record ids with a filter key, and returns a long.
	 */
	long tableVirtualMove(long idFichier,long idRubrique, long idDerniersEnrChargeEnTableLocale, int clefFiltre)throws RemoteException,WDJNIException;
	boolean isCanGiveNbEnrWhileFilling(long idFichier) throws RemoteException,WDJNIException;
	long getNbEnrWhileFilling(long idFichier)throws RemoteException,WDJNIException;
	/**
	 * isNull and setValeurNull address one item by file id and item id.
	 */
	boolean isNull(long idFichier,long idRubrique) throws RemoteException,WDJNIException;
	void setValeurNull(long idFichier, long idRubrique) throws RemoteException,WDJNIException;

	/**
	 * Takes a file name with an array of item descriptions and returns a long. Like isDistant, it
	 * declares only RemoteException.
	 */
	long enregistrerFichier(String sNomFichier, WDRubriqueDescription [] arLuDescription)throws RemoteException;
	/**
	 * Returns a plain Object, so callers must cast the result.
	 */
	Object executeRequeteLiaisonMultiFichier(String sNomRequete,String sSQL) throws RemoteException,WDJNIException;

	/**
	 * Récupère la description d'une requête en tenant compte des jointures
	 * @param idRequete
	 * @return la description de la requête
	 * @throws WDJNIException
	 */
	WDRubriqueDescriptionEtendu[] getDescriptionRequete(long idRequete) throws WDJNIException, RemoteException;

}
