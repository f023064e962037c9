package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.rmi.WDAccesHFDistant;
import fr.pcsoft.wdjava.framework.hf.rmi.WDRubriqueDescriptionEtendu;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Iterator;

/**
 * STAND-IN (issue 11 builds on it): partie Java du moteur HyperFile natif (PC SOFT), appelé par JNI.<br/>
 * Le moteur natif (fichiers .FIC/.NDX/.MMO, HF Client/Serveur) n'est pas livré avec ce projet :
 * aucune bibliothèque native n'est présente. Cette classe déclare les méthodes natives (jni*) appelées
 * par l'accès HF et tente de charger la bibliothèque {@link #LIBRAIRIE} ; sans elle, chaque appel natif
 * lève UnsatisfiedLinkError, que les appelants transforment en WDJNIException (message avec
 * {@link #getInfoLibrairie()}).<br/>
 * L'accès local au moteur est le même que l'accès distant : WDHF hérite des fonctions H* et SQL*
 * de {@link WDAccesHFDistant}, sans être exporté par RMI.
 */
public class WDHF extends WDAccesHFDistant implements IWDHF_RMI {

	private static final long serialVersionUID = 1L;

	/** Nom de la bibliothèque native du moteur HF. */
	public static final String LIBRAIRIE = "wdhf";

	private long contexte = 0;
	private String erreurChargement = null;

	public WDHF() {
		super();
	}

	// ------------------------------------------------------------------ cycle de vie

	/**
	 * Charge la bibliothèque native et crée le contexte HF.
	 * @return vrai si le moteur HF est disponible.
	 */
	public boolean initialiser() {
		if (contexte != 0) {
			return true;
		}
		try {
			System.loadLibrary(LIBRAIRIE);
			contexte = jniCreerContexteHF();
			erreurChargement = null;
		} catch (UnsatisfiedLinkError e) {
			erreurChargement = e.getMessage();
			contexte = 0;
		}
		return contexte != 0;
	}

	public long getContexte() {
		return contexte;
	}

	/**
	 * @return la bibliothèque native attendue et, si elle n'a pas pu être chargée, la raison.
	 */
	public String getInfoLibrairie() {
		String info = System.mapLibraryName(LIBRAIRIE) + " (java.library.path=" + System.getProperty("java.library.path") + ")";
		if (erreurChargement != null) {
			info += "\n" + erreurChargement;
		}
		return info;
	}

	public void libererContexteHF() {
		if (contexte != 0) {
			jniLibererContexteHF(contexte);
			contexte = 0;
		}
	}

	public boolean isDistant() throws RemoteException {
		return false;
	}

	// ------------------------------------------------------------------ identifiants

	public void libererIdFichier(long idFichier) {
		jniLibererIdFichier(contexte, idFichier);
	}

	public void libererIdFichiers(long[] idFichiers) {
		for (int i = 0; i < idFichiers.length; i++) {
			jniLibererIdFichier(contexte, idFichiers[i]);
		}
	}

	public void libererIdRubriques(long[] idRubriques) {
		for (int i = 0; i < idRubriques.length; i++) {
			jniLibererIdRubrique(contexte, idRubriques[i]);
		}
	}

	// ------------------------------------------------------------------ accès direct (HyperFileFile)

	public boolean readFirstLast(boolean premier, long idFichier, long idRubrique, int option) {
		return premier ? jniHLitPremier(contexte, idFichier, idRubrique, option) : jniHLitDernier(contexte, idFichier, idRubrique, option);
	}

	public boolean firstLast(boolean premier, long idFichier, long idRubrique, int option) {
		return premier ? jniHPremier(contexte, idFichier, idRubrique, option) : jniHDernier(contexte, idFichier, idRubrique, option);
	}

	public boolean readNextPrevious(boolean suivant, long idFichier, long idRubrique, int option) {
		return suivant ? jniHLitSuivant(contexte, idFichier, idRubrique, option) : jniHLitPrecedent(contexte, idFichier, idRubrique, option);
	}

	public boolean nextPrevious(boolean suivant, long idFichier, long idRubrique, int option) {
		return suivant ? jniHSuivant(contexte, idFichier, idRubrique, option) : jniHPrecedent(contexte, idFichier, idRubrique, option);
	}

	public boolean skip(boolean avance, long idFichier, long idRubrique, long nombre, int option) {
		return avance ? jniHAvance(contexte, idFichier, idRubrique, nombre, option) : jniHRecule(contexte, idFichier, idRubrique, nombre, option);
	}

	public boolean readSearchFirstLast(boolean premier, long idFichier, long idRubrique, WDObjet valeur, int option) {
		byte[] binaire = valeurBinaire(valeur);
		if (binaire != null) {
			return premier ? jniHLitRecherchePremierBin(contexte, idFichier, idRubrique, binaire, option)
					: jniHLitRechercheDernierBin(contexte, idFichier, idRubrique, binaire, option);
		}
		return premier ? jniHLitRecherchePremier(contexte, idFichier, idRubrique, valeur.getString(), option)
				: jniHLitRechercheDernier(contexte, idFichier, idRubrique, valeur.getString(), option);
	}

	public boolean searchFirstLast(boolean premier, long idFichier, long idRubrique, WDObjet valeur, int option) {
		byte[] binaire = valeurBinaire(valeur);
		if (binaire != null) {
			return premier ? jniHRecherchePremierBin(contexte, idFichier, idRubrique, binaire, option)
					: jniHRechercheDernierBin(contexte, idFichier, idRubrique, binaire, option);
		}
		return premier ? jniHRecherchePremier(contexte, idFichier, idRubrique, valeur.getString(), option)
				: jniHRechercheDernier(contexte, idFichier, idRubrique, valeur.getString(), option);
	}

	private static byte[] valeurBinaire(WDObjet valeur) {
		valeur = valeur.getValeur();
		if (valeur.isMemoBinaire()) {
			return ((WDChaine) valeur).getDonneeBinaire();
		}
		return null;
	}

	public boolean read(long idFichier, long idEnregistrement, int option) {
		return jniHLit(contexte, idFichier, idEnregistrement, option);
	}

	public boolean add(long idFichier, int option) {
		return jniHAjoute(contexte, idFichier, option);
	}

	public boolean modify(long idFichier, long idEnregistrement, int option) {
		return jniHModifie(contexte, idFichier, idEnregistrement, option);
	}

	public boolean resetAll(long idFichier) {
		return jniHRazTous(contexte, idFichier);
	}

	public boolean resetField(long idFichier, long idRubrique) {
		return jniHRaz(contexte, idFichier, idRubrique);
	}

	public boolean returnToPosition(long idFichier, int position, int option) {
		return jniHRetourPosition(contexte, idFichier, position, option);
	}

	/** HTrouve */
	public boolean isAtStart(long idFichier) {
		return jniGetHTrouve(contexte, idFichier);
	}

	/** HEnDehors */
	public boolean isAtEnd(long idFichier) {
		return jniGetHEnDehors(contexte, idFichier);
	}

	/**
	 * Lit la valeur d'une rubrique dans le tampon du moteur, selon son type HF.
	 */
	public Object readFieldValue(long idFichier, ChampHF rubrique) {
		long id = rubrique.getIdRubrique();
		if (jniIsNull(contexte, idFichier, id)) {
			return null;
		}
		switch (rubrique.getTypeHF()) {
			case 3 :
			case 9 :
				return Short.valueOf(getShort(id));
			case 5 :
			case 26 :
			case 38 :
				return Integer.valueOf(getInt(id));
			case 6 :
				return Float.valueOf(getFloat(id));
			case 7 :
				return Double.valueOf(getDouble(id));
			case 37 :
				return Boolean.valueOf(getBoolean(id));
			case 99 :
			case 100 :
				return null;
			case 24 :
			case 25 :
			case 27 :
				return Long.valueOf(getLong(id));
			case 28 :
			case 30 :
				return new WDChaine(getBinaire(id));
			case 17 :
				return new BigDecimal(getChaine(id));
			case 4 :
			case 36 :
				return Byte.valueOf(getByte(id));
			default :
				return getChaine(id);
		}
	}

	/**
	 * Lit les valeurs des rubriques, rangées par indice de rubrique.
	 */
	public Object[] readValues(long idFichier, Iterator rubriques, int nbRubriques) {
		Object[] valeurs = new Object[nbRubriques];
		while (rubriques.hasNext()) {
			ChampHF rubrique = (ChampHF) rubriques.next();
			valeurs[rubrique.getIndex()] = readFieldValue(idFichier, rubrique);
		}
		return valeurs;
	}

	/**
	 * Écrit les valeurs (rangées par indice de rubrique) dans le tampon du moteur.
	 */
	public void writeValues(long idFichier, Object[] rubriques, Object[] valeurs) {
		for (int i = 0; i < rubriques.length; i++) {
			ChampHF rubrique = (ChampHF) rubriques[i];
			long id = rubrique.getIdRubrique();
			Object valeur = valeurs[rubrique.getIndex()];
			if (valeur == null) {
				if (rubrique.getTypeHF() != 99 && rubrique.getTypeHF() != 100) {
					jniSetValeurNull(contexte, idFichier, id);
				}
				continue;
			}
			switch (rubrique.getTypeHF()) {
				case 3 :
				case 9 :
					setShort(id, ((Number) valeur).shortValue());
					break;
				case 5 :
				case 26 :
				case 38 :
					setInt(id, ((Number) valeur).intValue());
					break;
				case 6 :
					setFloat(id, ((Number) valeur).floatValue());
					break;
				case 7 :
					setDouble(id, ((Number) valeur).doubleValue());
					break;
				case 37 :
					setBoolean(id, ((Boolean) valeur).booleanValue());
					break;
				case 99 :
				case 100 :
					break;
				case 24 :
				case 25 :
				case 27 :
					setLong(id, ((Number) valeur).longValue());
					break;
				case 28 :
				case 30 :
					setBinaire(id, ((WDChaine) valeur).getDonneeBinaire());
					break;
				case 4 :
				case 36 :
					setByte(id, ((Number) valeur).byteValue());
					break;
				default :
					setChaine(id, valeur.toString());
			}
		}
	}

	// ------------------------------------------------------------------ fonctions propres au moteur local

	public WDRubriqueDescriptionEtendu[] getDescriptionRequete(long idRequete) throws WDJNIException {
		try {
			return jniGetDescriptionRequete(contexte, idRequete);
		} catch (UnsatisfiedLinkError e) {
			throw new WDJNIException(getInfoLibrairie());
		}
	}

	public Object executeRequeteLiaisonMultiFichier(String nomRequete, String requeteSQL) throws WDJNIException {
		try {
			return jniExecuteRequeteLiaisonMultiFichier(contexte, nomRequete, requeteSQL);
		} catch (UnsatisfiedLinkError e) {
			throw new WDJNIException(getInfoLibrairie());
		}
	}

	// ------------------------------------------------------------------ méthodes natives

	private native long jniCreerContexteHF();

	private native void jniLibererContexteHF(long ctx);

	private native void jniLibererIdFichier(long ctx, long idFichier);

	private native void jniLibererIdRubrique(long ctx, long idRubrique);

	private native WDRubriqueDescriptionEtendu[] jniGetDescriptionRequete(long ctx, long idRequete);

	private native Object jniExecuteRequeteLiaisonMultiFichier(long ctx, String nomRequete, String requeteSQL);

	public native boolean isNbEnrNeedParse(long ctx, long idFichier, long idRubrique);

	public native long tableVirtualMove(long ctx, long idFichier, long idRubrique, long idEnregistrement, int colonne);

	public native boolean isCanGiveNbEnrWhileFilling(long ctx, long idFichier);

	public native long getNbEnrWhileFilling(long ctx, long idFichier);

	/* Tampon de l'enregistrement : valeur d'une rubrique (IllegalArgumentException si l'identifiant est périmé) */
	public native short getShort(long idRubrique);

	public native int getInt(long idRubrique);

	public native long getLong(long idRubrique);

	public native float getFloat(long idRubrique);

	public native double getDouble(long idRubrique);

	public native boolean getBoolean(long idRubrique);

	public native byte getByte(long idRubrique);

	public native String getChaine(long idRubrique);

	public native byte[] getBinaire(long idRubrique);

	public native void setShort(long idRubrique, short valeur);

	public native void setInt(long idRubrique, int valeur);

	public native void setLong(long idRubrique, long valeur);

	public native void setFloat(long idRubrique, float valeur);

	public native void setDouble(long idRubrique, double valeur);

	public native void setBoolean(long idRubrique, boolean valeur);

	public native void setByte(long idRubrique, byte valeur);

	public native void setChaine(long idRubrique, String valeur);

	public native void setBinaire(long idRubrique, byte[] valeur);

	/* Fonctions H* et SQL* du moteur */
	public native boolean jniGetHEnDehors(long ctx, long p1);
	public native boolean jniGetHTrouve(long ctx, long p1);
	public native long jniGetIdConnexionHF(long ctx, String p1);
	public native long jniGetIdFichierHF(long ctx, String p1);
	public native long jniGetIdRubriqueHF(long ctx, long p1, String p2);
	public native boolean jniHActiveFiltre(long ctx, long p1);
	public native boolean jniHAjoute(long ctx, long p1, int p2);
	public native boolean jniHAnnuleRecherche(long ctx, long p1, long p2);
	public native boolean jniHAvance(long ctx, long p1, long p2, long p3, int p4);
	public native boolean jniHChangeCle(long ctx, long p1, long p2, int p3);
	public native boolean jniHChangeConnexion(long ctx, long p1, long p2);
	public native boolean jniHChangeConnexionTous(long ctx, long p1);
	public native boolean jniHChangeRep(long ctx, String p1, String p2);
	public native String jniHConstruitValCle(long ctx, long p1, long p2, String[] p3);
	public native boolean jniHCreation(long ctx, long p1, String p2, String p3, String p4, int p5);
	public native boolean jniHCreationSiInexistant(long ctx, long p1, String p2, String p3, String p4, int p5);
	public native boolean jniHDecritConnexion(long ctx, String p1, String p2, String p3, String p4, String p5, String p6, int p7, String p8, int p9);
	public native boolean jniHDernier(long ctx, long p1, long p2, int p3);
	public native boolean jniHDesactiveFiltre(long ctx, long p1);
	public native int jniHErreur(long ctx, int p1);
	public native boolean jniHErreurBlocage(long ctx);
	public native boolean jniHErreurDoublon(long ctx);
	public native String jniHErreurInfo(long ctx, int p1);
	public native boolean jniHErreurIntegrite(long ctx);
	public native boolean jniHErreurMotDePasse(long ctx);
	public native boolean jniHExecuteRequete(long ctx, long p1, long p2, int p3, String[] p4);
	public native boolean jniHExecuteRequeteSQL(long ctx, long p1, long p2, int p3, String p4);
	public native boolean jniHFerme(long ctx, long p1);
	public native boolean jniHFermeConnexion(long ctx, long p1);
	public native String jniHFiltreBinBin(long ctx, long p1, long p2, byte[] p3, byte[] p4, String p5);
	public native String jniHFiltreBinString(long ctx, long p1, long p2, byte[] p3, String p4, String p5);
	public native String jniHFiltreCommencePar(long ctx, long p1, long p2, String[] p3);
	public native String jniHFiltreCommenceParBin(long ctx, long p1, long p2, byte[] p3);
	public native String jniHFiltreIdentique(long ctx, long p1, long p2, String[] p3);
	public native String jniHFiltreIdentiqueBin(long ctx, long p1, long p2, byte[] p3);
	public native String jniHFiltreStringBin(long ctx, long p1, long p2, String p3, byte[] p4, String p5);
	public native String jniHFiltreStringString(long ctx, long p1, long p2, String p3, String p4, String p5);
	public native void jniHForceEcriture(long ctx, long p1);
	public native void jniHForceEcritureTous(long ctx);
	public native boolean jniHLiberePosition(long ctx, int p1);
	public native String jniHListeRubrique(long ctx, long p1, String p2, String p3, int p4);
	public native boolean jniHLit(long ctx, long p1, long p2, int p3);
	public native boolean jniHLitDernier(long ctx, long p1, long p2, int p3);
	public native boolean jniHLitPrecedent(long ctx, long p1, long p2, int p3);
	public native boolean jniHLitPremier(long ctx, long p1, long p2, int p3);
	public native boolean jniHLitRechercheDernier(long ctx, long p1, long p2, String p3, int p4);
	public native boolean jniHLitRechercheDernierBin(long ctx, long p1, long p2, byte[] p3, int p4);
	public native boolean jniHLitRecherchePremier(long ctx, long p1, long p2, String p3, int p4);
	public native boolean jniHLitRecherchePremierBin(long ctx, long p1, long p2, byte[] p3, int p4);
	public native boolean jniHLitSuivant(long ctx, long p1, long p2, int p3);
	public native int jniHMode(long ctx, long p1, int p2, int p3);
	public native int jniHModeTous(long ctx, int p1, int p2);
	public native boolean jniHModifie(long ctx, long p1, int p2);
	public native boolean jniHModifie(long ctx, long p1, long p2, int p3);
	public native long jniHNbEnr(long ctx, long p1, int p2);
	public native long jniHNumEnr(long ctx, long p1);
	public native boolean jniHOuvre(long ctx, long p1, String p2, int p3);
	public native boolean jniHOuvreAnalyse(long ctx, String p1, String p2, String p3, String p4, String p5);
	public native boolean jniHOuvreConnexion(long ctx, long p1);
	public native boolean jniHOuvreConnexion(long ctx, long p1, String p2, String p3, String p4, String p5, String p6, int p7, String p8, int p9);
	public native boolean jniHPasse(long ctx, String p1, String p2);
	public native int jniHPositionCourante(long ctx, long p1, long p2, int p3);
	public native boolean jniHPrecedent(long ctx, long p1, long p2, int p3);
	public native boolean jniHPremier(long ctx, long p1, long p2, int p3);
	public native boolean jniHRaz(long ctx, long p1, long p2);
	public native boolean jniHRazTous(long ctx, long p1);
	public native boolean jniHRechercheDernier(long ctx, long p1, long p2, String p3, int p4);
	public native boolean jniHRechercheDernierBin(long ctx, long p1, long p2, byte[] p3, int p4);
	public native boolean jniHRecherchePremier(long ctx, long p1, long p2, String p3, int p4);
	public native boolean jniHRecherchePremierBin(long ctx, long p1, long p2, byte[] p3, int p4);
	public native boolean jniHRecule(long ctx, long p1, long p2, long p3, int p4);
	public native boolean jniHRetourPosition(long ctx, long p1, int p2, int p3);
	public native int jniHSauvePosition(long ctx, long p1, long p2);
	public native boolean jniHSuivant(long ctx, long p1, long p2, int p3);
	public native boolean jniHSupprime(long ctx, long p1, long p2, int p3);
	public native int jniHVerifieStruture(long ctx, long p1, int p2);
	public native int jniHVerifieStrutureTous(long ctx, int p1);
	public native int jniHVersion(long ctx, long p1);
	public native boolean jniIsErreurFatale(long ctx);
	public native boolean jniIsNull(long ctx, long p1, long p2);
	public native void jniLibererIdConnexion(long ctx, long p1);
	public native int jniSQLAvance(long ctx, String p1);
	public native String jniSQLBase(long ctx);
	public native String jniSQLCol(long ctx, String p1, int p2);
	public native String jniSQLColonne(long ctx, String p1, boolean p2);
	public native String jniSQLColonneTable(long ctx, int p1, String p2, boolean p3);
	public native int jniSQLConnecte(long ctx, String p1, String p2, String p3, String p4, String p5, String p6, String p7);
	public native int jniSQLConnexion(long ctx);
	public native void jniSQLDeconnecte(long ctx);
	public native void jniSQLDernier(long ctx, String p1);
	public native int jniSQLEnCours(long ctx);
	public native boolean jniSQLEnDehors(long ctx);
	public native String jniSQLErreur(long ctx);
	public native int jniSQLExec(long ctx, String p1, String p2);
	public native void jniSQLFerme(long ctx, String p1);
	public native void jniSQLInfoGene(long ctx, String p1);
	public native String jniSQLListeTables(long ctx, boolean p1, boolean p2);
	public native String jniSQLLitCol(long ctx, String p1, int p2);
	public native byte[] jniSQLLitMemo(long ctx, String p1, int p2);
	public native String jniSQLLitMemoTexte(long ctx, String p1, int p2);
	public native String jniSQLMesErreur(long ctx);
	public native void jniSQLModifie(long ctx, String p1, int p2, String p3);
	public native int jniSQLNbCol(long ctx);
	public native int jniSQLNbLig(long ctx);
	public native void jniSQLPositionne(long ctx, String p1, int p2);
	public native void jniSQLPrecedent(long ctx, String p1);
	public native void jniSQLPremier(long ctx, String p1, int p2);
	public native boolean jniSQLRecupEnCours(long ctx);
	public native int jniSQLRequete(long ctx);
	public native void jniSQLSuivant(long ctx, String p1);
	public native String[] jniSQLTitreCol(long ctx);
	public native boolean jniSQLTransaction(long ctx, int p1);
	public native void jniSetValeurNull(long ctx, long p1, long p2);
}
