package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.rmi.WDAccesHFDistant;
import fr.pcsoft.wdjava.framework.hf.rmi.WDRubriqueDescriptionEtendu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * STAND-IN for PC SOFT's native HyperFile engine (not part of this project; it is a host, not rebuilt).<br/>
 * In WinDev, WDHF is the Java face of a native library reached through about 110 jni* calls. Here the same
 * members are plain Java: the engine keeps its files in an embedded H2 database and answers its SQL with it,
 * so that the runtime above it (WDAPIHF accessMode 1, WDAPISQL through WDHFClient/RmiCursor, the RMI server
 * WDServeurRMI/WDAccesHFDistant in accessMode 2) runs for real.
 * <ul>
 * <li>Analysis: the file given to HOuvreAnalyse (the project's "&lt;analysis&gt;.wdd" resource) is read in the
 * text format of AnalyseHF (lines FICHIER / RUBRIQUE / CLE, tab separated; CONNEXION lines are ignored).</li>
 * <li>Files: each HF file is a table of the H2 database "HyperFile" of its directory (the current directory,
 * HChangeRep("*"|file, dir), or the directory of an HF connection: source[/base]), so "dir/HyperFile.mv.db"
 * holds the data files of that directory. Items are columns; the record number is the hidden column HNUMENR;
 * unique keys are UNIQUE constraints (duplicates: HErreurDoublon), keys with duplicates are indexes.
 * HCreation's password (and HPasse's) are checked when the file is opened.</li>
 * <li>Browsing: by key (item or composite key), by record number without key; search: exact, or generic
 * (starts with) with option 2; filters are SQL conditions plus bounds on the key.</li>
 * <li>SQL* (SQLConnecte without JDBC type): source = directory of the files; queries run on its database.</li>
 * <li>Errors: HErreur codes 70001 unknown file/item, 70002 duplicate, 70003 password, 70004 file not created,
 * 70005 no current record, 70006 SQL error, 70007 analysis; HErreurInfo(1070) message, (1089) details;
 * every error but a duplicate is fatal (isErreurFatale).</li>
 * </ul>
 * Identifiers of files, items and connections are drawn from one counter, so a call that gets them in
 * either order finds which is which; a released identifier raises IllegalArgumentException (stale id).
 */
public class WDHF extends WDAccesHFDistant implements IWDHF_RMI {

	private static final long serialVersionUID = 1L;

	/** Nom du moteur (remplaçant de la bibliothèque native). */
	public static final String LIBRAIRIE = "H2";

	private long contexte = 0;

	public WDHF() {
		super();
	}

	// ------------------------------------------------------------------ cycle de vie

	/**
	 * Crée le contexte HF du moteur.
	 * @return vrai si le moteur HF est disponible.
	 */
	public boolean initialiser() {
		if (contexte == 0) {
			contexte = jniCreerContexteHF();
		}
		return contexte != 0;
	}

	public long getContexte() {
		return contexte;
	}

	/**
	 * @return le moteur utilisé (pour les messages d'erreur du moteur).
	 */
	public String getInfoLibrairie() {
		return "HyperFile (" + LIBRAIRIE + ")";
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

	/** Identifiant de la rubrique dans le moteur : chargé s'il ne l'est pas encore ou s'il est périmé. */
	private long idRubrique(long idFichier, ChampHF rubrique) {
		if (!rubriques.containsKey(rubrique.getIdRubrique())) {
			rubrique.setIdRubrique(jniGetIdRubriqueHF(contexte, idFichier, rubrique.getName()));
		}
		return rubrique.getIdRubrique();
	}

	/**
	 * Lit la valeur d'une rubrique dans le tampon du moteur, selon son type HF.
	 */
	public Object readFieldValue(long idFichier, ChampHF rubrique) {
		long id = idRubrique(idFichier, rubrique);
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
			long id = idRubrique(idFichier, rubrique);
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
		return jniGetDescriptionRequete(contexte, idRequete);
	}

	public Object executeRequeteLiaisonMultiFichier(String nomRequete, String requeteSQL) throws WDJNIException {
		return jniExecuteRequeteLiaisonMultiFichier(contexte, nomRequete, requeteSQL);
	}

	// ------------------------------------------------------------------ moteur : état

	/** Description d'une rubrique (ou d'une clé composée) de l'analyse. */
	private static class DefRub {
		String nom;
		int type;
		int typeCle;
		boolean autoId;
		String[] composantes;
	}

	/** Un fichier ouvert par le moteur : tampon, position, recherche, filtre. */
	private class Fic {
		String nom;
		ArrayList<DefRub> rubs;
		Object[] tampon;
		long numEnr = 0;
		Object[] posCle = null;
		DefRub cle = null;
		String recherche = null;
		Object[] rechercheValeurs = null;
		String filtre = null;
		boolean filtreActif = false;
		boolean trouve = false;
		boolean dehors = true;
		boolean ouvert = false;
		int mode = 0;
		int version = 0;
		WDRubriqueDescriptionEtendu[] description = new WDRubriqueDescriptionEtendu[0];
	}

	private LinkedHashMap<String, ArrayList<DefRub>> analyse = new LinkedHashMap<String, ArrayList<DefRub>>();
	private String repDefaut = new File("").getAbsolutePath();
	private HashMap<String, String> repFichiers = new HashMap<String, String>();
	private HashMap<String, String> motsDePasse = new HashMap<String, String>();
	private HashMap<String, Connection> bases = new HashMap<String, Connection>();
	private HashMap<Long, Fic> fichiers = new HashMap<Long, Fic>();
	private HashMap<Long, Object[]> rubriques = new HashMap<Long, Object[]>();
	private HashMap<Long, String[]> connexions = new HashMap<Long, String[]>();
	private HashMap<Integer, Object[]> positions = new HashMap<Integer, Object[]>();
	private static long dernierId = 0;
	private static int dernierContexte = 0;
	private int dernierePosition = 0;
	private int modeTous = 0;

	private int erreur = 0;
	private String erreurMessage = "";
	private String erreurDetail = "";
	private boolean erreurDoublon = false;

	private static synchronized long nouvelId() {
		return ++dernierId;
	}

	private void raz() {
		erreur = 0;
		erreurMessage = "";
		erreurDetail = "";
		erreurDoublon = false;
	}

	private boolean echec(int code, String message, String detail) {
		erreur = code;
		erreurMessage = message;
		erreurDetail = detail == null ? "" : detail;
		erreurDoublon = code == 70002;
		return false;
	}

	private boolean echecSQL(SQLException e, Fic f) {
		if (e.getErrorCode() == 23505) {
			return echec(70002, "Doublon sur une clé unique du fichier " + f.nom + ".", e.getMessage());
		}
		return echec(70006, "Erreur du moteur HF" + (f == null ? "" : " sur le fichier " + f.nom) + " : " + e.getMessage(), e.getSQLState());
	}

	private Fic fic(long idFichier, long autreId) {
		Fic f = fichiers.get(idFichier);
		if (f == null) {
			f = fichiers.get(autreId);
		}
		if (f == null) {
			throw new IllegalArgumentException("Identifiant de fichier HF inconnu : " + idFichier);
		}
		return f;
	}

	private DefRub rub(Fic f, long idRubrique, long autreId) {
		Object[] r = rubriques.get(idRubrique);
		if (r == null || r[0] != f) {
			r = rubriques.get(autreId);
		}
		return r == null || r[0] != f ? null : (DefRub) r[1];
	}

	/** Rubrique du fichier (parcours, recherche, HRaz) : un identifiant qui n'est pas une rubrique du fichier est périmé. */
	private DefRub cle(Fic f, long idRubrique, long autreId) {
		DefRub r = rub(f, idRubrique, autreId);
		if (r == null) {
			throw new IllegalArgumentException("Identifiant de rubrique périmé : " + idRubrique);
		}
		return r;
	}

	private static String q(String nom) {
		return "\"" + nom.toUpperCase() + "\"";
	}

	// ------------------------------------------------------------------ moteur : analyse et fichiers

	private boolean lireAnalyse(String chemin) {
		raz();
		try {
			BufferedReader lecteur = new BufferedReader(new InputStreamReader(new FileInputStream(chemin), StandardCharsets.UTF_8));
			try {
				ArrayList<DefRub> rubs = null;
				String ligne;
				while ((ligne = lecteur.readLine()) != null) {
					String[] c = ligne.split("\t", -1);
					if (c[0].equals("FICHIER")) {
						rubs = new ArrayList<DefRub>();
						analyse.put(c[1].toLowerCase(), rubs);
					} else if (rubs != null && (c[0].equals("RUBRIQUE") || c[0].equals("CLE"))) {
						DefRub r = new DefRub();
						r.nom = c[1];
						if (c[0].equals("RUBRIQUE")) {
							r.type = Integer.parseInt(c[2]);
							r.typeCle = Integer.parseInt(c[4]);
							r.autoId = c[5].equals("1");
						} else {
							r.type = 100;
							r.typeCle = Integer.parseInt(c[2]);
							r.composantes = new String[c.length - 3];
							for (int i = 3; i < c.length; i++) {
								r.composantes[i - 3] = c[i].endsWith("-") ? c[i].substring(0, c[i].length() - 1) : c[i];
							}
						}
						rubs.add(r);
					}
				}
			} finally {
				lecteur.close();
			}
			return true;
		} catch (IOException e) {
			return echec(70007, "Impossible d'ouvrir l'analyse " + chemin + ".", e.getMessage());
		} catch (RuntimeException e) {
			return echec(70007, "Analyse " + chemin + " invalide.", e.toString());
		}
	}

	private Connection base(String rep) throws SQLException {
		Connection c = bases.get(rep);
		if (c == null) {
			c = DriverManager.getConnection("jdbc:h2:" + new File(rep, "HyperFile").getAbsolutePath(), "sa", "");
			bases.put(rep, c);
		}
		return c;
	}

	private Connection base(Fic f) throws SQLException {
		String rep = repFichiers.get(f.nom.toLowerCase());
		return base(rep == null ? repDefaut : rep);
	}

	private boolean existe(Fic f) throws SQLException {
		ResultSet rs = base(f).getMetaData().getTables(null, null, f.nom.toUpperCase(), null);
		boolean b = rs.next();
		rs.close();
		return b;
	}

	/** Ouvre le fichier s'il ne l'est pas : il doit exister, et le mot de passe (HPasse) doit être le sien. */
	private boolean ouvrir(Fic f) {
		if (f.ouvert) {
			return true;
		}
		if (f.rubs == null) {
			return echec(70001, "Le fichier " + f.nom + " n'est pas décrit dans l'analyse.", null);
		}
		try {
			if (!existe(f)) {
				return echec(70004, "Le fichier " + f.nom + " n'existe pas.", null);
			}
			ResultSet rs = base(f).createStatement().executeQuery(
					"SELECT REMARKS FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME='" + f.nom.toUpperCase() + "'");
			String mdp = rs.next() ? rs.getString(1) : null;
			rs.close();
			if (mdp != null && mdp.length() > 0) {
				String donne = motsDePasse.get(f.nom.toLowerCase());
				if (!mdp.equals(donne == null ? motsDePasse.get("*") : donne)) {
					return echec(70003, "Mot de passe incorrect pour le fichier " + f.nom + ".", null);
				}
			}
		} catch (SQLException e) {
			return echecSQL(e, f);
		}
		f.ouvert = true;
		return true;
	}

	private boolean creer(Fic f, String motDePasse, boolean siInexistant) {
		raz();
		if (f.rubs == null) {
			return echec(70001, "Le fichier " + f.nom + " n'est pas décrit dans l'analyse.", null);
		}
		try {
			if (siInexistant && existe(f)) {
				return ouvrir(f);
			}
			Statement st = base(f).createStatement();
			st.execute("DROP TABLE IF EXISTS " + q(f.nom));
			StringBuffer sql = new StringBuffer("CREATE TABLE " + q(f.nom) + " (HNUMENR BIGINT INVISIBLE GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY");
			for (DefRub r : f.rubs) {
				if (r.composantes == null) {
					sql.append(", ").append(q(r.nom)).append(' ').append(typeSQL(r.type));
				}
			}
			st.execute(sql.append(')').toString());
			int n = 0;
			for (DefRub r : f.rubs) {
				if (r.typeCle != 0) {
					String cols = r.composantes == null ? q(r.nom) : q(String.join("\",\"", r.composantes));
					st.execute("CREATE " + (r.typeCle == 2 ? "" : "UNIQUE ") + "INDEX " + q(f.nom + "_" + (++n)) + " ON " + q(f.nom) + " (" + cols + ")");
				}
			}
			if (motDePasse != null && motDePasse.length() > 0) {
				st.execute("COMMENT ON TABLE " + q(f.nom) + " IS '" + motDePasse.replace("'", "''") + "'");
				motsDePasse.put(f.nom.toLowerCase(), motDePasse);
			}
			st.close();
		} catch (SQLException e) {
			return echecSQL(e, f);
		}
		f.ouvert = true;
		f.numEnr = 0;
		f.dehors = true;
		return true;
	}

	private static String typeSQL(int type) {
		switch (type) {
			case 3 :
			case 9 :
				return "SMALLINT";
			case 5 :
			case 26 :
			case 38 :
				return "INTEGER";
			case 6 :
				return "REAL";
			case 7 :
				return "DOUBLE PRECISION";
			case 37 :
				return "BOOLEAN";
			case 24 :
			case 25 :
			case 27 :
				return "BIGINT";
			case 28 :
			case 30 :
				return "BLOB";
			case 17 :
				return "DECFLOAT";
			case 4 :
			case 36 :
				return "TINYINT";
			default :
				return "VARCHAR";
		}
	}

	/** Valeur d'une colonne lue, dans le type Java de la rubrique. */
	private static Object lireColonne(ResultSet rs, int col, int type) throws SQLException {
		Object v = rs.getObject(col);
		if (v == null) {
			return null;
		}
		switch (type) {
			case 28 :
			case 30 :
				return rs.getBytes(col);
			case 17 :
				return rs.getBigDecimal(col);
			default :
				return convertir(v, type);
		}
	}

	/** Conversion d'une valeur vers le type Java d'une rubrique. */
	private static Object convertir(Object v, int type) {
		if (v == null) {
			return null;
		}
		boolean nombre = v instanceof Number;
		String s = v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : v.toString().trim();
		switch (type) {
			case 3 :
			case 9 :
				return Short.valueOf(nombre ? ((Number) v).shortValue() : (short) Double.parseDouble(s));
			case 5 :
			case 26 :
			case 38 :
				return Integer.valueOf(nombre ? ((Number) v).intValue() : (int) Double.parseDouble(s));
			case 6 :
				return Float.valueOf(nombre ? ((Number) v).floatValue() : Float.parseFloat(s));
			case 7 :
				return Double.valueOf(nombre ? ((Number) v).doubleValue() : Double.parseDouble(s));
			case 37 :
				return Boolean.valueOf(v instanceof Boolean ? ((Boolean) v).booleanValue() : s.equals("1") || s.equalsIgnoreCase("true"));
			case 24 :
			case 25 :
			case 27 :
				return Long.valueOf(nombre ? ((Number) v).longValue() : (long) Double.parseDouble(s));
			case 28 :
			case 30 :
				return v instanceof byte[] ? v : s.getBytes(StandardCharsets.UTF_8);
			case 17 :
				return new BigDecimal(s);
			case 4 :
			case 36 :
				return Byte.valueOf(nombre ? ((Number) v).byteValue() : (byte) Double.parseDouble(s));
			default :
				return v instanceof String ? v : s;
		}
	}

	private ArrayList<String> colonnes(Fic f) {
		ArrayList<String> c = new ArrayList<String>();
		for (DefRub r : f.rubs) {
			if (r.composantes == null) {
				c.add(r.nom);
			}
		}
		return c;
	}

	private String[] colonnesCle(DefRub cle) {
		return cle == null ? new String[0] : cle.composantes != null ? cle.composantes : new String[] {cle.nom};
	}

	private int indice(Fic f, String nom) {
		for (int i = 0; i < f.rubs.size(); i++) {
			if (f.rubs.get(i).nom.equalsIgnoreCase(nom)) {
				return i;
			}
		}
		return -1;
	}

	/** Charge la ligne (HNUMENR, colonnes) dans la position et, si demandé, dans le tampon. */
	private void charger(Fic f, ResultSet rs, boolean tampon) throws SQLException {
		f.numEnr = rs.getLong(1);
		String[] cle = colonnesCle(f.cle);
		f.posCle = new Object[cle.length];
		ArrayList<String> cols = colonnes(f);
		for (int i = 0; i < cols.size(); i++) {
			int k = indice(f, cols.get(i));
			Object v = lireColonne(rs, i + 2, f.rubs.get(k).type);
			if (tampon) {
				f.tampon[k] = v;
			}
			for (int j = 0; j < cle.length; j++) {
				if (cle[j].equalsIgnoreCase(cols.get(i))) {
					f.posCle[j] = rs.getObject(i + 2);
				}
			}
		}
	}

	/**
	 * Parcours : lit le premier enregistrement dans l'ordre de la clé (sens croissant ou non), après la
	 * position courante si "apres", en respectant la recherche et le filtre en cours.
	 */
	private boolean parcourir(Fic f, DefRub cle, boolean croissant, boolean apres, long saut, boolean lire) {
		raz();
		if (!ouvrir(f)) {
			return false;
		}
		if (cle != null && cle.typeCle == 0 && cle.composantes == null) {
			cle = null;
		}
		if (cle != f.cle) {
			f.cle = cle;
			if (apres) {
				repositionner(f);
			}
		}
		String[] cols = colonnesCle(cle);
		StringBuffer tuple = new StringBuffer("(");
		StringBuffer ordre = new StringBuffer();
		for (String c : cols) {
			tuple.append(q(c)).append(',');
			ordre.append(q(c)).append(croissant ? "" : " DESC").append(',');
		}
		tuple.append("HNUMENR)");
		ordre.append("HNUMENR").append(croissant ? "" : " DESC");
		ArrayList<Object> params = new ArrayList<Object>();
		StringBuffer where = new StringBuffer(" WHERE 1=1");
		if (apres && f.posCle != null) {
			where.append(" AND ").append(tuple).append(croissant ? " > (" : " < (");
			for (Object v : f.posCle) {
				where.append("?,");
				params.add(v);
			}
			where.append("?)");
			params.add(Long.valueOf(f.numEnr));
		}
		if (f.recherche != null) {
			where.append(" AND ").append(f.recherche);
			for (Object v : f.rechercheValeurs) {
				params.add(v);
			}
		}
		if (f.filtre != null && f.filtreActif) {
			where.append(" AND (").append(f.filtre).append(')');
		}
		StringBuffer sql = new StringBuffer("SELECT HNUMENR");
		for (String c : colonnes(f)) {
			sql.append(',').append(q(c));
		}
		sql.append(" FROM ").append(q(f.nom)).append(where).append(" ORDER BY ").append(ordre)
				.append(" LIMIT 1 OFFSET ").append(Math.max(0, saut - 1));
		try {
			PreparedStatement ps = base(f).prepareStatement(sql.toString());
			for (int i = 0; i < params.size(); i++) {
				ps.setObject(i + 1, params.get(i));
			}
			ResultSet rs = ps.executeQuery();
			boolean lu = rs.next();
			if (lu) {
				charger(f, rs, lire);
			}
			ps.close();
			f.trouve = lu;
			f.dehors = !lu;
			return lu;
		} catch (SQLException e) {
			return echecSQL(e, f);
		}
	}

	/** Relit les valeurs de clé de l'enregistrement courant (changement de clé de parcours). */
	private void repositionner(Fic f) {
		f.posCle = null;
		if (f.numEnr > 0) {
			lireNumero(f, f.numEnr, false);
		}
	}

	private boolean lireNumero(Fic f, long numEnr, boolean tampon) {
		StringBuffer sql = new StringBuffer("SELECT HNUMENR");
		for (String c : colonnes(f)) {
			sql.append(',').append(q(c));
		}
		sql.append(" FROM ").append(q(f.nom)).append(" WHERE HNUMENR=?");
		try {
			PreparedStatement ps = base(f).prepareStatement(sql.toString());
			ps.setLong(1, numEnr);
			ResultSet rs = ps.executeQuery();
			boolean lu = rs.next();
			if (lu) {
				charger(f, rs, tampon);
			}
			ps.close();
			return lu;
		} catch (SQLException e) {
			return echecSQL(e, f);
		}
	}

	/** Condition de recherche sur la clé : égalité, ou "commence par" sur la dernière composante (générique). */
	private void chercher(Fic f, DefRub cle, String valeur, int option) {
		String[] cols = colonnesCle(cle);
		String[] vals = cols.length > 1 ? valeur.split("\u0000", -1) : new String[] {valeur};
		StringBuffer cond = new StringBuffer("(1=1");
		ArrayList<Object> params = new ArrayList<Object>();
		for (int i = 0; i < cols.length && i < vals.length; i++) {
			int type = f.rubs.get(indice(f, cols[i])).type;
			boolean generique = (option & 0x1000) == 0x1000 && i == vals.length - 1 && convertir("0", type) instanceof String;
			cond.append(" AND ").append(q(cols[i])).append(generique ? " LIKE ?" : "=?");
			params.add(generique ? vals[i].replace("%", "\\%") + "%" : convertir(vals[i], type));
		}
		f.cle = cle;
		f.posCle = null;
		f.recherche = cond.append(')').toString();
		f.rechercheValeurs = params.toArray();
	}

	private boolean rechercher(long idFichier, long idRubrique, String valeur, boolean premier, int option, boolean lire) {
		Fic f = fic(idFichier, idRubrique);
		DefRub cle = cle(f, idRubrique, idFichier);
		chercher(f, cle, valeur, option);
		return parcourir(f, cle, premier, false, 1, lire);
	}

	private Object[] valeurRubrique(long idRubrique) {
		Object[] r = rubriques.get(idRubrique);
		if (r == null) {
			throw new IllegalArgumentException("Identifiant de rubrique périmé : " + idRubrique);
		}
		return r;
	}

	private Object valeur(long idRubrique) {
		Object[] r = valeurRubrique(idRubrique);
		Fic f = (Fic) r[0];
		return f.tampon[f.rubs.indexOf(r[1])];
	}

	private void affecter(long idRubrique, Object v) {
		Object[] r = valeurRubrique(idRubrique);
		Fic f = (Fic) r[0];
		DefRub d = (DefRub) r[1];
		if (d.composantes == null) {
			f.tampon[f.rubs.indexOf(d)] = convertir(v, d.type);
		}
	}

	/** Valeur par défaut d'une rubrique (HRaz) */
	private static Object defaut(int type) {
		switch (type) {
			case 28 :
			case 30 :
				return new byte[0];
			case 37 :
				return Boolean.FALSE;
			case 99 :
			case 100 :
				return null;
			default :
				return convertir("0", type) instanceof String ? "" : convertir("0", type);
		}
	}

	/** HAjoute (numEnr 0) ou HModifie : écrit le tampon. */
	private boolean ecrire(Fic f, long numEnr) {
		raz();
		if (!ouvrir(f)) {
			return false;
		}
		ArrayList<String> cols = colonnes(f);
		StringBuffer sql = new StringBuffer(numEnr == 0 ? "INSERT INTO " + q(f.nom) + " (" : "UPDATE " + q(f.nom) + " SET ");
		for (int i = 0; i < cols.size(); i++) {
			sql.append(i > 0 ? "," : "").append(q(cols.get(i))).append(numEnr == 0 ? "" : "=?");
		}
		if (numEnr == 0) {
			sql.append(") VALUES (").append("?,".repeat(cols.size() - 1)).append("?)");
		} else {
			sql.append(" WHERE HNUMENR=").append(numEnr);
		}
		try {
			for (int i = 0; i < cols.size(); i++) {
				DefRub r = f.rubs.get(indice(f, cols.get(i)));
				Object v = f.tampon[indice(f, cols.get(i))];
				if (r.autoId && numEnr == 0 && (v == null || ((Number) v).longValue() == 0)) {
					ResultSet rs = base(f).createStatement().executeQuery("SELECT COALESCE(MAX(" + q(r.nom) + "),0)+1 FROM " + q(f.nom));
					rs.next();
					f.tampon[indice(f, cols.get(i))] = convertir(Long.valueOf(rs.getLong(1)), r.type);
					rs.close();
				}
			}
			PreparedStatement ps = base(f).prepareStatement(sql.toString(), new String[] {"HNUMENR"});
			for (int i = 0; i < cols.size(); i++) {
				ps.setObject(i + 1, f.tampon[indice(f, cols.get(i))]);
			}
			ps.executeUpdate();
			if (numEnr == 0) {
				ResultSet rs = ps.getGeneratedKeys();
				rs.next();
				numEnr = rs.getLong(1);
			}
			ps.close();
			f.version++;
			f.recherche = null;
			return lireNumero(f, numEnr, false);
		} catch (SQLException e) {
			return echecSQL(e, f);
		}
	}

	// ------------------------------------------------------------------ méthodes du moteur (jni*)

	private long jniCreerContexteHF() {
		synchronized (WDHF.class) {
			return ++dernierContexte;
		}
	}

	private void jniLibererContexteHF(long ctx) {
		for (Connection c : bases.values()) {
			try {
				c.close();
			} catch (SQLException e) {
				// base déjà fermée
			}
		}
		bases.clear();
		fichiers.clear();
		rubriques.clear();
		positions.clear();
		sqlCurseurs.clear();
		sqlBase = null;
	}

	private void jniLibererIdFichier(long ctx, long idFichier) {
		fichiers.remove(idFichier);
	}

	private void jniLibererIdRubrique(long ctx, long idRubrique) {
		rubriques.remove(idRubrique);
	}

	public boolean isNbEnrNeedParse(long ctx, long idFichier, long idRubrique) {
		Fic f = fic(idFichier, idRubrique);
		return f.filtre != null && f.filtreActif || f.recherche != null;
	}

	/** Table mémoire : numéro de l'enregistrement de rang "ligne" (1..) dans l'ordre de la clé. */
	public long tableVirtualMove(long ctx, long idFichier, long idRubrique, long ligne, int colonne) {
		Fic f = fic(idFichier, idRubrique);
		return parcourir(f, rub(f, idRubrique, idFichier), true, false, ligne, false) ? f.numEnr : -1;
	}

	public boolean isCanGiveNbEnrWhileFilling(long ctx, long idFichier) {
		return true;
	}

	public long getNbEnrWhileFilling(long ctx, long idFichier) {
		return jniHNbEnr(ctx, idFichier, 0);
	}

	/* Tampon de l'enregistrement : valeur d'une rubrique (IllegalArgumentException si l'identifiant est périmé) */
	public short getShort(long idRubrique) {
		Object v = valeur(idRubrique);
		return v == null ? 0 : ((Number) convertir(v, 3)).shortValue();
	}

	public int getInt(long idRubrique) {
		Object v = valeur(idRubrique);
		return v == null ? 0 : ((Number) convertir(v, 5)).intValue();
	}

	public long getLong(long idRubrique) {
		Object v = valeur(idRubrique);
		return v == null ? 0 : ((Number) convertir(v, 24)).longValue();
	}

	public float getFloat(long idRubrique) {
		Object v = valeur(idRubrique);
		return v == null ? 0 : ((Number) convertir(v, 6)).floatValue();
	}

	public double getDouble(long idRubrique) {
		Object v = valeur(idRubrique);
		return v == null ? 0 : ((Number) convertir(v, 7)).doubleValue();
	}

	public boolean getBoolean(long idRubrique) {
		Object v = valeur(idRubrique);
		return v != null && ((Boolean) convertir(v, 37)).booleanValue();
	}

	public byte getByte(long idRubrique) {
		Object v = valeur(idRubrique);
		return v == null ? 0 : ((Number) convertir(v, 4)).byteValue();
	}

	public String getChaine(long idRubrique) {
		Object v = valeur(idRubrique);
		return v == null ? "" : (String) convertir(v, 2);
	}

	public byte[] getBinaire(long idRubrique) {
		Object v = valeur(idRubrique);
		return v == null ? new byte[0] : (byte[]) convertir(v, 28);
	}

	public void setShort(long idRubrique, short valeur) {
		affecter(idRubrique, Short.valueOf(valeur));
	}

	public void setInt(long idRubrique, int valeur) {
		affecter(idRubrique, Integer.valueOf(valeur));
	}

	public void setLong(long idRubrique, long valeur) {
		affecter(idRubrique, Long.valueOf(valeur));
	}

	public void setFloat(long idRubrique, float valeur) {
		affecter(idRubrique, Float.valueOf(valeur));
	}

	public void setDouble(long idRubrique, double valeur) {
		affecter(idRubrique, Double.valueOf(valeur));
	}

	public void setBoolean(long idRubrique, boolean valeur) {
		affecter(idRubrique, Boolean.valueOf(valeur));
	}

	public void setByte(long idRubrique, byte valeur) {
		affecter(idRubrique, Byte.valueOf(valeur));
	}

	public void setChaine(long idRubrique, String valeur) {
		affecter(idRubrique, valeur);
	}

	public void setBinaire(long idRubrique, byte[] valeur) {
		affecter(idRubrique, valeur);
	}

	/* Fonctions H* du moteur */
	public boolean jniGetHEnDehors(long ctx, long p1) {
		return fic(p1, 0).dehors;
	}

	public boolean jniGetHTrouve(long ctx, long p1) {
		return fic(p1, 0).trouve;
	}

	public long jniGetIdConnexionHF(long ctx, String p1) {
		for (java.util.Map.Entry<Long, String[]> e : connexions.entrySet()) {
			if (e.getValue()[0].equalsIgnoreCase(p1)) {
				return e.getKey();
			}
		}
		long id = nouvelId();
		connexions.put(id, new String[] {p1, null, null});
		return id;
	}

	public long jniGetIdFichierHF(long ctx, String p1) {
		for (java.util.Map.Entry<Long, Fic> e : fichiers.entrySet()) {
			if (e.getValue().nom.equalsIgnoreCase(p1)) {
				return e.getKey();
			}
		}
		Fic f = new Fic();
		f.nom = p1;
		f.rubs = analyse.get(p1.toLowerCase());
		f.tampon = new Object[f.rubs == null ? 0 : f.rubs.size()];
		long id = nouvelId();
		fichiers.put(id, f);
		return id;
	}

	public long jniGetIdRubriqueHF(long ctx, long p1, String p2) {
		Fic f = fic(p1, 0);
		int i = f.rubs == null ? -1 : indice(f, p2);
		if (i < 0) {
			echec(70001, "La rubrique " + p2 + " n'existe pas dans le fichier " + f.nom + ".", null);
			return -1;
		}
		for (java.util.Map.Entry<Long, Object[]> e : rubriques.entrySet()) {
			if (e.getValue()[0] == f && e.getValue()[1] == f.rubs.get(i)) {
				return e.getKey();
			}
		}
		long id = nouvelId();
		rubriques.put(id, new Object[] {f, f.rubs.get(i)});
		return id;
	}

	public boolean jniHActiveFiltre(long ctx, long p1) {
		Fic f = fic(p1, 0);
		f.filtreActif = f.filtre != null;
		return f.filtreActif;
	}

	public boolean jniHAjoute(long ctx, long p1, int p2) {
		return ecrire(fic(p1, 0), 0);
	}

	public boolean jniHAnnuleRecherche(long ctx, long p1, long p2) {
		Fic f = fic(p1, p2);
		f.recherche = null;
		return true;
	}

	public boolean jniHAvance(long ctx, long p1, long p2, long p3, int p4) {
		Fic f = fic(p1, p2);
		return parcourir(f, cle(f, p2, p1), true, true, p3, true);
	}

	public boolean jniHChangeCle(long ctx, long p1, long p2, int p3) {
		Fic f = fic(p1, p2);
		f.cle = rub(f, p2, p1);
		f.recherche = null;
		repositionner(f);
		return true;
	}

	public boolean jniHChangeConnexion(long ctx, long p1, long p2) {
		Fic f = fichiers.containsKey(p1) ? fichiers.get(p1) : fichiers.get(p2);
		String[] c = connexions.get(fichiers.containsKey(p1) ? p2 : p1);
		if (f == null || c == null || c[1] == null) {
			return echec(70001, "Connexion inconnue.", null);
		}
		f.ouvert = false;
		repFichiers.put(f.nom.toLowerCase(), c[1]);
		return true;
	}

	public boolean jniHChangeConnexionTous(long ctx, long p1) {
		String[] c = connexions.get(p1);
		if (c == null || c[1] == null) {
			return echec(70001, "Connexion inconnue.", null);
		}
		jniHChangeRep(ctx, "*", c[1]);
		return true;
	}

	/** HChangeRep(fichier ou "*", répertoire) */
	public boolean jniHChangeRep(long ctx, String p1, String p2) {
		raz();
		if (!new File(p2).isDirectory()) {
			return echec(70004, "Le répertoire " + p2 + " n'existe pas.", null);
		}
		String rep = new File(p2).getAbsolutePath();
		if (p1.equals("*")) {
			repDefaut = rep;
			repFichiers.clear();
		} else {
			repFichiers.put(p1.toLowerCase(), rep);
		}
		for (Fic f : fichiers.values()) {
			if (p1.equals("*") || f.nom.equalsIgnoreCase(p1)) {
				f.ouvert = false;
				f.numEnr = 0;
				f.posCle = null;
			}
		}
		return true;
	}

	/** Valeur d'une clé composée : composantes séparées par le caractère 0. */
	public String jniHConstruitValCle(long ctx, long p1, long p2, String[] p3) {
		return String.join("\u0000", p3);
	}

	public boolean jniHCreation(long ctx, long p1, String p2, String p3, String p4, int p5) {
		return creer(fic(p1, 0), p2, false);
	}

	public boolean jniHCreationSiInexistant(long ctx, long p1, String p2, String p3, String p4, int p5) {
		return creer(fic(p1, 0), p2, true);
	}

	/** HDécritConnexion(nom, utilisateur, mot de passe, source, base, fournisseur...) : décrite, ouverte par HOuvreConnexion. */
	public boolean jniHDecritConnexion(long ctx, String p1, String p2, String p3, String p4, String p5, String p6, int p7, String p8, int p9) {
		long id = jniGetIdConnexionHF(ctx, p1);
		connexions.put(id, new String[] {p1, null, p2, p3, p4, p5, p6});
		return true;
	}

	public boolean jniHDernier(long ctx, long p1, long p2, int p3) {
		Fic f = fic(p1, p2);
		f.recherche = null;
		return parcourir(f, cle(f, p2, p1), false, false, 1, false);
	}

	public boolean jniHDesactiveFiltre(long ctx, long p1) {
		fic(p1, 0).filtreActif = false;
		return true;
	}

	public int jniHErreur(long ctx, int p1) {
		return erreur;
	}

	public boolean jniHErreurBlocage(long ctx) {
		return false;
	}

	public boolean jniHErreurDoublon(long ctx) {
		return erreurDoublon;
	}

	public String jniHErreurInfo(long ctx, int p1) {
		if (p1 == 1070) {
			return erreurMessage;
		}
		if (p1 == 1089) {
			return erreurDetail;
		}
		return erreur == 0 ? "" : erreur + " : " + erreurMessage + (erreurDetail.length() > 0 ? "\r\n" + erreurDetail : "");
	}

	public boolean jniHErreurIntegrite(long ctx) {
		return false;
	}

	public boolean jniHErreurMotDePasse(long ctx) {
		return erreur == 70003;
	}

	public boolean jniHExecuteRequete(long ctx, long p1, long p2, int p3, String[] p4) {
		return echec(70001, "Requête " + fic(p1, p2).nom + " : seules les requêtes SQL (HExécuteRequêteSQL) sont disponibles.", null);
	}

	/** HExécuteRequêteSQL : le résultat devient le fichier de la requête (parcours par numéro). */
	public boolean jniHExecuteRequeteSQL(long ctx, long p1, long p2, int p3, String p4) {
		raz();
		Fic f = fic(p1, p2);
		String[] c = connexions.get(fichiers.get(p1) == f ? p2 : p1);
		String rep = c == null || c[1] == null ? repDefaut : c[1];
		try {
			PreparedStatement ps = base(rep).prepareStatement(p4);
			ResultSetMetaData m = ps.getMetaData();
			f.description = new WDRubriqueDescriptionEtendu[m.getColumnCount()];
			for (int i = 0; i < f.description.length; i++) {
				f.description[i] = new WDRubriqueDescriptionEtendu(m.getTableName(i + 1), m.getColumnLabel(i + 1), typeHF(m.getColumnType(i + 1)), i);
			}
			ps.close();
			Statement st = base(rep).createStatement();
			st.execute("DROP TABLE IF EXISTS " + q(f.nom));
			st.execute("CREATE TABLE " + q(f.nom) + " AS SELECT * FROM (" + p4 + ") WITH NO DATA");
			st.execute("ALTER TABLE " + q(f.nom) + " ADD COLUMN HNUMENR BIGINT INVISIBLE GENERATED BY DEFAULT AS IDENTITY BEFORE " + q(f.description[0].getName()));
			StringBuffer cols = new StringBuffer();
			for (WDRubriqueDescriptionEtendu d : f.description) {
				cols.append(cols.length() > 0 ? "," : "").append(q(d.getName()));
			}
			st.execute("INSERT INTO " + q(f.nom) + " (" + cols + ") SELECT * FROM (" + p4 + ")");
			st.close();
			repFichiers.put(f.nom.toLowerCase(), rep);
			f.rubs = new ArrayList<DefRub>();
			for (WDRubriqueDescriptionEtendu d : f.description) {
				DefRub r = new DefRub();
				r.nom = d.getName();
				r.type = d.getType();
				f.rubs.add(r);
			}
			f.tampon = new Object[f.rubs.size()];
			f.ouvert = true;
			f.numEnr = 0;
			f.cle = null;
			return parcourir(f, null, true, false, 1, true);
		} catch (SQLException e) {
			return echecSQL(e, f);
		}
	}

	private WDRubriqueDescriptionEtendu[] jniGetDescriptionRequete(long ctx, long idRequete) {
		return fic(idRequete, 0).description;
	}

	private static int typeHF(int typeSQL) {
		switch (typeSQL) {
			case java.sql.Types.SMALLINT :
				return 3;
			case java.sql.Types.INTEGER :
				return 5;
			case java.sql.Types.BIGINT :
				return 24;
			case java.sql.Types.REAL :
				return 6;
			case java.sql.Types.DOUBLE :
			case java.sql.Types.FLOAT :
				return 7;
			case java.sql.Types.BOOLEAN :
				return 37;
			case java.sql.Types.TINYINT :
				return 4;
			case java.sql.Types.DECIMAL :
			case java.sql.Types.NUMERIC :
				return 17;
			case java.sql.Types.BLOB :
			case java.sql.Types.VARBINARY :
				return 28;
			default :
				return 2;
		}
	}

	private Object jniExecuteRequeteLiaisonMultiFichier(long ctx, String nomRequete, String requeteSQL) {
		long id = jniGetIdFichierHF(ctx, nomRequete);
		return Boolean.valueOf(jniHExecuteRequeteSQL(ctx, id, 0, 0, requeteSQL));
	}

	public boolean jniHFerme(long ctx, long p1) {
		Fic f = fic(p1, 0);
		f.ouvert = false;
		f.numEnr = 0;
		f.posCle = null;
		f.recherche = null;
		f.filtre = null;
		return true;
	}

	public boolean jniHFermeConnexion(long ctx, long p1) {
		String[] c = connexions.get(p1);
		if (c != null) {
			c[1] = null;
		}
		return c != null;
	}

	/** HFiltre : condition (syntaxe SQL) et bornes sur la clé de parcours ; renvoie la clé de parcours. */
	private String filtrer(long p1, long p2, Object debut, Object fin, String condition, boolean commencePar) {
		Fic f = fic(p1, p2);
		DefRub cle = rub(f, p1, p2);
		StringBuffer cond = new StringBuffer(condition == null || condition.length() == 0 ? "1=1" : "(" + condition + ")");
		String[] cols = colonnesCle(cle);
		if (cle != null && debut != null) {
			String d = debut instanceof byte[] ? new String((byte[]) debut, StandardCharsets.UTF_8) : debut.toString();
			String[] vd = cols.length > 1 ? d.split("\u0000", -1) : new String[] {d};
			String[] vf = fin == null ? null : cols.length > 1 ? fin.toString().split("\u0000", -1) : new String[] {fin.toString()};
			for (int i = 0; i < cols.length && i < vd.length; i++) {
				String v = "'" + vd[i].replace("'", "''") + "'";
				if (fin == null && commencePar && i == vd.length - 1) {
					cond.append(" AND ").append(q(cols[i])).append(" LIKE '").append(vd[i].replace("'", "''").replace("%", "\\%")).append("%'");
				} else if (fin == null) {
					cond.append(" AND ").append(q(cols[i])).append('=').append(v);
				} else {
					cond.append(" AND ").append(q(cols[i])).append(">=").append(v);
					if (i < vf.length) {
						cond.append(" AND ").append(q(cols[i])).append("<='").append(vf[i].replace("'", "''")).append('\'');
					}
				}
			}
		}
		f.filtre = cond.toString();
		f.filtreActif = true;
		if (cle != null) {
			f.cle = cle;
		}
		f.numEnr = 0;
		f.posCle = null;
		return f.cle == null ? "" : f.cle.nom;
	}

	public String jniHFiltreBinBin(long ctx, long p1, long p2, byte[] p3, byte[] p4, String p5) {
		return filtrer(p1, p2, p3, new String(p4, StandardCharsets.UTF_8), p5, false);
	}

	public String jniHFiltreBinString(long ctx, long p1, long p2, byte[] p3, String p4, String p5) {
		return filtrer(p1, p2, p3, p4, p5, false);
	}

	public String jniHFiltreCommencePar(long ctx, long p1, long p2, String[] p3) {
		return filtrer(p1, p2, String.join("\u0000", p3), null, null, true);
	}

	public String jniHFiltreCommenceParBin(long ctx, long p1, long p2, byte[] p3) {
		return filtrer(p1, p2, p3, null, null, true);
	}

	public String jniHFiltreIdentique(long ctx, long p1, long p2, String[] p3) {
		return filtrer(p1, p2, String.join("\u0000", p3), null, null, false);
	}

	public String jniHFiltreIdentiqueBin(long ctx, long p1, long p2, byte[] p3) {
		return filtrer(p1, p2, p3, null, null, false);
	}

	public String jniHFiltreStringBin(long ctx, long p1, long p2, String p3, byte[] p4, String p5) {
		return filtrer(p1, p2, p3, new String(p4, StandardCharsets.UTF_8), p5, false);
	}

	public String jniHFiltreStringString(long ctx, long p1, long p2, String p3, String p4, String p5) {
		return filtrer(p1, p2, p3, p4, p5, false);
	}

	public void jniHForceEcriture(long ctx, long p1) {
		try {
			base(fic(p1, 0)).createStatement().execute("CHECKPOINT SYNC");
		} catch (SQLException e) {
			echecSQL(e, fic(p1, 0));
		}
	}

	public void jniHForceEcritureTous(long ctx) {
		for (java.util.Map.Entry<Long, Fic> e : fichiers.entrySet()) {
			if (e.getValue().ouvert) {
				jniHForceEcriture(ctx, e.getKey());
			}
		}
	}

	public boolean jniHLiberePosition(long ctx, int p1) {
		return positions.remove(p1) != null;
	}

	/** HListeRubrique : noms des rubriques (RC entre deux) ; la rubrique p2 (non vide) est remplacée par p3. */
	public String jniHListeRubrique(long ctx, long p1, String p2, String p3, int p4) {
		Fic f = fic(p1, 0);
		StringBuffer l = new StringBuffer();
		for (DefRub r : f.rubs == null ? new ArrayList<DefRub>() : f.rubs) {
			if (r.composantes == null || (p4 & 1) == 1) {
				l.append(l.length() > 0 ? "\r\n" : "").append(p2 != null && p2.length() > 0 && r.nom.equalsIgnoreCase(p2) ? p3 : r.nom);
			}
		}
		return l.toString();
	}

	public boolean jniHLit(long ctx, long p1, long p2, int p3) {
		raz();
		Fic f = fic(p1, 0);
		if (!ouvrir(f)) {
			return false;
		}
		boolean lu = lireNumero(f, p2, true);
		f.trouve = lu;
		f.dehors = !lu;
		return lu || echec(70005, "L'enregistrement " + p2 + " du fichier " + f.nom + " n'existe pas.", null);
	}

	public boolean jniHLitDernier(long ctx, long p1, long p2, int p3) {
		Fic f = fic(p1, p2);
		f.recherche = null;
		return parcourir(f, cle(f, p2, p1), false, false, 1, true);
	}

	public boolean jniHLitPrecedent(long ctx, long p1, long p2, int p3) {
		Fic f = fic(p1, p2);
		return parcourir(f, cle(f, p2, p1), false, true, 1, true);
	}

	public boolean jniHLitPremier(long ctx, long p1, long p2, int p3) {
		Fic f = fic(p1, p2);
		f.recherche = null;
		return parcourir(f, cle(f, p2, p1), true, false, 1, true);
	}

	public boolean jniHLitRechercheDernier(long ctx, long p1, long p2, String p3, int p4) {
		return rechercher(p1, p2, p3, false, p4, true);
	}

	public boolean jniHLitRechercheDernierBin(long ctx, long p1, long p2, byte[] p3, int p4) {
		return rechercher(p1, p2, new String(p3, StandardCharsets.UTF_8), false, p4, true);
	}

	public boolean jniHLitRecherchePremier(long ctx, long p1, long p2, String p3, int p4) {
		return rechercher(p1, p2, p3, true, p4, true);
	}

	public boolean jniHLitRecherchePremierBin(long ctx, long p1, long p2, byte[] p3, int p4) {
		return rechercher(p1, p2, new String(p3, StandardCharsets.UTF_8), true, p4, true);
	}

	public boolean jniHLitSuivant(long ctx, long p1, long p2, int p3) {
		Fic f = fic(p1, p2);
		return parcourir(f, cle(f, p2, p1), true, true, 1, true);
	}

	public int jniHMode(long ctx, long p1, int p2, int p3) {
		Fic f = fic(p1, 0);
		int avant = f.mode;
		f.mode = p2;
		return avant;
	}

	public int jniHModeTous(long ctx, int p1, int p2) {
		int avant = modeTous;
		modeTous = p1;
		for (Fic f : fichiers.values()) {
			f.mode = p1;
		}
		return avant;
	}

	public boolean jniHModifie(long ctx, long p1, int p2) {
		Fic f = fic(p1, 0);
		if (f.numEnr <= 0) {
			return echec(70005, "Aucun enregistrement en cours dans le fichier " + f.nom + ".", null);
		}
		return ecrire(f, f.numEnr);
	}

	public boolean jniHModifie(long ctx, long p1, long p2, int p3) {
		return jniHModifie(ctx, fichiers.containsKey(p1) ? p1 : p2, p3);
	}

	public long jniHNbEnr(long ctx, long p1, int p2) {
		raz();
		Fic f = fic(p1, 0);
		if (!ouvrir(f)) {
			return -1;
		}
		try {
			ResultSet rs = base(f).createStatement().executeQuery("SELECT COUNT(*) FROM " + q(f.nom));
			rs.next();
			long n = rs.getLong(1);
			rs.close();
			return n;
		} catch (SQLException e) {
			echecSQL(e, f);
			return -1;
		}
	}

	public long jniHNumEnr(long ctx, long p1) {
		return fic(p1, 0).numEnr;
	}

	public boolean jniHOuvre(long ctx, long p1, String p2, int p3) {
		raz();
		Fic f = fic(p1, 0);
		if (p2 != null && p2.length() > 0) {
			motsDePasse.put(f.nom.toLowerCase(), p2);
		}
		f.ouvert = false;
		return ouvrir(f);
	}

	/** HOuvreAnalyse(analyse, mot de passe, répertoire des fichiers...) */
	public boolean jniHOuvreAnalyse(long ctx, String p1, String p2, String p3, String p4, String p5) {
		if (p3 != null && p3.length() > 0) {
			repDefaut = new File(p3).getAbsolutePath();
		}
		return lireAnalyse(p1);
	}

	public boolean jniHOuvreConnexion(long ctx, long p1) {
		String[] c = connexions.get(p1);
		if (c == null || c.length < 7) {
			return echec(70001, "Connexion non décrite.", null);
		}
		return jniHOuvreConnexion(ctx, p1, c[2], c[3], c[4], c[5], c[6], 0, "", 0);
	}

	/** HOuvreConnexion(id, utilisateur, mot de passe, source, base, fournisseur, ...) : répertoire source[/base]. */
	public boolean jniHOuvreConnexion(long ctx, long p1, String p2, String p3, String p4, String p5, String p6, int p7, String p8, int p9) {
		raz();
		File rep = p5 == null || p5.length() == 0 ? new File(p4) : new File(p4, p5);
		if (!rep.isDirectory()) {
			return echec(70004, "La source " + rep + " de la connexion n'existe pas.", null);
		}
		String[] c = connexions.get(p1);
		if (c == null) {
			connexions.put(p1, c = new String[] {"", null, null});
		}
		c[1] = rep.getAbsolutePath();
		return true;
	}

	/** HPasse(mot de passe) pour tous les fichiers, ou HPasse(fichier, mot de passe) */
	public boolean jniHPasse(long ctx, String p1, String p2) {
		if (p2 == null) {
			motsDePasse.put("*", p1);
		} else {
			motsDePasse.put(p1.toLowerCase(), p2);
		}
		for (Fic f : fichiers.values()) {
			if (p2 == null || f.nom.equalsIgnoreCase(p1)) {
				f.ouvert = false;
			}
		}
		return true;
	}

	/** Position de l'enregistrement en cours dans l'ordre de la clé, en pourcentage. */
	public int jniHPositionCourante(long ctx, long p1, long p2, int p3) {
		Fic f = fic(p1, p2);
		long total = jniHNbEnr(ctx, fichiers.containsKey(p1) ? p1 : p2, 0);
		if (f.numEnr <= 0 || total <= 0 || f.posCle == null) {
			return 0;
		}
		StringBuffer sql = new StringBuffer("SELECT COUNT(*) FROM " + q(f.nom) + " WHERE (");
		for (String c : colonnesCle(f.cle)) {
			sql.append(q(c)).append(',');
		}
		sql.append("HNUMENR) <= (").append("?,".repeat(f.posCle.length)).append("?)");
		try {
			PreparedStatement ps = base(f).prepareStatement(sql.toString());
			for (int i = 0; i < f.posCle.length; i++) {
				ps.setObject(i + 1, f.posCle[i]);
			}
			ps.setLong(f.posCle.length + 1, f.numEnr);
			ResultSet rs = ps.executeQuery();
			rs.next();
			int rang = rs.getInt(1);
			ps.close();
			return (int) (rang * 100 / total);
		} catch (SQLException e) {
			echecSQL(e, f);
			return -1;
		}
	}

	public boolean jniHPrecedent(long ctx, long p1, long p2, int p3) {
		Fic f = fic(p1, p2);
		return parcourir(f, cle(f, p2, p1), false, true, 1, false);
	}

	public boolean jniHPremier(long ctx, long p1, long p2, int p3) {
		Fic f = fic(p1, p2);
		f.recherche = null;
		return parcourir(f, cle(f, p2, p1), true, false, 1, false);
	}

	public boolean jniHRaz(long ctx, long p1, long p2) {
		Fic f = fic(p1, p2);
		DefRub r = cle(f, p2, p1);
		f.tampon[f.rubs.indexOf(r)] = defaut(r.type);
		return true;
	}

	public boolean jniHRazTous(long ctx, long p1) {
		Fic f = fic(p1, 0);
		for (int i = 0; i < f.tampon.length; i++) {
			f.tampon[i] = defaut(f.rubs.get(i).type);
		}
		return true;
	}

	public boolean jniHRechercheDernier(long ctx, long p1, long p2, String p3, int p4) {
		return rechercher(p1, p2, p3, false, p4, false);
	}

	public boolean jniHRechercheDernierBin(long ctx, long p1, long p2, byte[] p3, int p4) {
		return rechercher(p1, p2, new String(p3, StandardCharsets.UTF_8), false, p4, false);
	}

	public boolean jniHRecherchePremier(long ctx, long p1, long p2, String p3, int p4) {
		return rechercher(p1, p2, p3, true, p4, false);
	}

	public boolean jniHRecherchePremierBin(long ctx, long p1, long p2, byte[] p3, int p4) {
		return rechercher(p1, p2, new String(p3, StandardCharsets.UTF_8), true, p4, false);
	}

	public boolean jniHRecule(long ctx, long p1, long p2, long p3, int p4) {
		Fic f = fic(p1, p2);
		return parcourir(f, cle(f, p2, p1), false, true, p3, true);
	}

	public boolean jniHRetourPosition(long ctx, long p1, int p2, int p3) {
		Object[] p = positions.get(p2);
		if (p == null) {
			return echec(70005, "Position " + p2 + " inconnue.", null);
		}
		Fic f = (Fic) p[0];
		f.cle = (DefRub) p[2];
		f.recherche = (String) p[3];
		f.rechercheValeurs = (Object[]) p[4];
		f.numEnr = ((Long) p[1]).longValue();
		f.trouve = ((Boolean) p[5]).booleanValue();
		f.dehors = ((Boolean) p[6]).booleanValue();
		return f.numEnr <= 0 || lireNumero(f, f.numEnr, true);
	}

	public int jniHSauvePosition(long ctx, long p1, long p2) {
		Fic f = fic(p1, p2);
		positions.put(++dernierePosition, new Object[] {f, Long.valueOf(f.numEnr), f.cle, f.recherche, f.rechercheValeurs,
				Boolean.valueOf(f.trouve), Boolean.valueOf(f.dehors)});
		return dernierePosition;
	}

	public boolean jniHSuivant(long ctx, long p1, long p2, int p3) {
		Fic f = fic(p1, p2);
		return parcourir(f, cle(f, p2, p1), true, true, 1, false);
	}

	/** HSupprime(fichier, numéro d'enregistrement ou 0 : l'enregistrement en cours) */
	public boolean jniHSupprime(long ctx, long p1, long p2, int p3) {
		raz();
		Fic f = fic(p1, p2);
		long num = fichiers.get(p1) == f ? p2 : p1;
		if (num <= 0) {
			num = f.numEnr;
		}
		if (!ouvrir(f)) {
			return false;
		}
		try {
			int n = base(f).createStatement().executeUpdate("DELETE FROM " + q(f.nom) + " WHERE HNUMENR=" + num);
			f.version += n;
			return n == 1 || echec(70005, "L'enregistrement " + num + " du fichier " + f.nom + " n'existe pas.", null);
		} catch (SQLException e) {
			return echecSQL(e, f);
		}
	}

	/** HVérifieStructure : 0 si la table a les rubriques de l'analyse, 1 sinon. */
	public int jniHVerifieStruture(long ctx, long p1, int p2) {
		Fic f = fic(p1, 0);
		if (!ouvrir(f)) {
			return 1;
		}
		try {
			ResultSet rs = base(f).createStatement().executeQuery("SELECT * FROM " + q(f.nom) + " LIMIT 0");
			ResultSetMetaData m = rs.getMetaData();
			ArrayList<String> cols = colonnes(f);
			boolean ok = m.getColumnCount() == cols.size();
			for (int i = 0; ok && i < cols.size(); i++) {
				ok = m.getColumnLabel(i + 1).equalsIgnoreCase(cols.get(i));
			}
			rs.close();
			return ok ? 0 : 1;
		} catch (SQLException e) {
			echecSQL(e, f);
			return 1;
		}
	}

	public int jniHVerifieStrutureTous(long ctx, int p1) {
		int r = 0;
		for (Long id : new ArrayList<Long>(fichiers.keySet())) {
			r |= jniHVerifieStruture(ctx, id, p1);
		}
		return r;
	}

	public int jniHVersion(long ctx, long p1) {
		return fic(p1, 0).version;
	}

	public boolean jniIsErreurFatale(long ctx) {
		return erreur != 0 && !erreurDoublon;
	}

	public boolean jniIsNull(long ctx, long p1, long p2) {
		Object[] r = valeurRubrique(fichiers.containsKey(p1) ? p2 : p1);
		Fic f = (Fic) r[0];
		return ((DefRub) r[1]).composantes == null && f.tampon[f.rubs.indexOf(r[1])] == null;
	}

	public void jniLibererIdConnexion(long ctx, long p1) {
		connexions.remove(p1);
	}

	public void jniSetValeurNull(long ctx, long p1, long p2) {
		Object[] r = valeurRubrique(fichiers.containsKey(p1) ? p2 : p1);
		Fic f = (Fic) r[0];
		f.tampon[f.rubs.indexOf(r[1])] = null;
	}

	// ------------------------------------------------------------------ fonctions SQL* du moteur

	/** Résultat d'une requête SQL* : lignes lues en mémoire. */
	private static class Curseur {
		String[] titres = new String[0];
		int[] types = new int[0];
		ArrayList<Object[]> lignes = new ArrayList<Object[]>();
		int ligne = 0;
		int nbLig = 0;
		int requete = 0;
	}

	private Connection sqlBase = null;
	private String sqlNomBase = "";
	private int sqlConnexion = 0;
	private HashMap<String, Curseur> sqlCurseurs = new HashMap<String, Curseur>();
	private Curseur sqlCourant = null;
	private String sqlErreur = "00000";
	private String sqlMesErreur = "";

	private Curseur curseur(String nom) {
		Curseur c = sqlCurseurs.get(nom);
		sqlCourant = c;
		return c == null ? new Curseur() : c;
	}

	private void sqlEchec(SQLException e) {
		sqlErreur = e.getSQLState() == null ? String.valueOf(e.getErrorCode()) : e.getSQLState();
		sqlMesErreur = e.getMessage();
	}

	private static boolean dehors(Curseur c) {
		return c.ligne < 1 || c.ligne > c.lignes.size();
	}

	private Object colonne(String nom, int col) {
		Curseur c = curseur(nom);
		return dehors(c) || col < 1 || col > c.titres.length ? null : c.lignes.get(c.ligne - 1)[col - 1];
	}

	/** SQLConnecte : la source désigne le répertoire des fichiers HF (vide : le répertoire en cours). */
	public int jniSQLConnecte(long ctx, String p1, String p2, String p3, String p4, String p5, String p6, String p7) {
		String rep = p1 == null || p1.length() == 0 ? repDefaut : new File(p1).getAbsolutePath();
		sqlErreur = "00000";
		sqlMesErreur = "";
		if (!new File(rep).isDirectory()) {
			sqlErreur = "70004";
			sqlMesErreur = "Le répertoire " + rep + " n'existe pas.";
			return 0;
		}
		try {
			sqlBase = base(rep);
		} catch (SQLException e) {
			sqlEchec(e);
			return 0;
		}
		sqlNomBase = p4 == null || p4.length() == 0 ? rep : p4;
		sqlConnexion = (int) nouvelId();
		return sqlConnexion;
	}

	public int jniSQLAvance(long ctx, String p1) {
		Curseur c = curseur(p1);
		if (c.ligne <= c.lignes.size()) {
			c.ligne++;
		}
		return dehors(c) ? 100 : 0;
	}

	public String jniSQLBase(long ctx) {
		return sqlNomBase;
	}

	public String jniSQLCol(long ctx, String p1, int p2) {
		return jniSQLLitCol(ctx, p1, p2);
	}

	public String jniSQLColonne(long ctx, String p1, boolean p2) {
		Curseur c = curseur(p1);
		StringBuffer l = new StringBuffer();
		for (int i = 0; i < c.titres.length; i++) {
			l.append(i > 0 ? "\r\n" : "").append(c.titres[i]);
			try {
				l.append(p2 ? "\t" + SqlConnection.sqlTypeToName(c.types[i], 0) : "");
			} catch (SQLException e) {
				sqlEchec(e);
			}
		}
		return l.toString();
	}

	public String jniSQLColonneTable(long ctx, int p1, String p2, boolean p3) {
		if (jniSQLExec(ctx, "SELECT * FROM " + p2 + " LIMIT 0", "\u0000colonnes") == 0) {
			return "";
		}
		String l = jniSQLColonne(ctx, "\u0000colonnes", p3);
		jniSQLFerme(ctx, "\u0000colonnes");
		return l;
	}

	public int jniSQLConnexion(long ctx) {
		return sqlConnexion;
	}

	public void jniSQLDeconnecte(long ctx) {
		sqlCurseurs.clear();
		sqlCourant = null;
		sqlBase = null;
		sqlConnexion = 0;
	}

	public void jniSQLDernier(long ctx, String p1) {
		Curseur c = curseur(p1);
		c.ligne = c.lignes.size();
	}

	public int jniSQLEnCours(long ctx) {
		return sqlCourant == null || dehors(sqlCourant) ? 0 : sqlCourant.ligne;
	}

	public boolean jniSQLEnDehors(long ctx) {
		return sqlCourant == null || dehors(sqlCourant);
	}

	public String jniSQLErreur(long ctx) {
		return sqlErreur;
	}

	/** SQLExec : 1 si la requête a été exécutée (le résultat est lu en mémoire), 0 sinon. */
	public int jniSQLExec(long ctx, String p1, String p2) {
		sqlErreur = "00000";
		sqlMesErreur = "";
		if (sqlBase == null) {
			sqlErreur = "08003";
			sqlMesErreur = "Pas de connexion SQL.";
			return 0;
		}
		Curseur c = new Curseur();
		try {
			Statement st = sqlBase.createStatement();
			if (st.execute(p1)) {
				ResultSet rs = st.getResultSet();
				ResultSetMetaData m = rs.getMetaData();
				c.titres = new String[m.getColumnCount()];
				c.types = new int[c.titres.length];
				for (int i = 0; i < c.titres.length; i++) {
					c.titres[i] = m.getColumnLabel(i + 1);
					c.types[i] = m.getColumnType(i + 1);
				}
				while (rs.next()) {
					Object[] ligne = new Object[c.titres.length];
					for (int i = 0; i < ligne.length; i++) {
						ligne[i] = c.types[i] == java.sql.Types.BLOB || c.types[i] == java.sql.Types.VARBINARY ? rs.getBytes(i + 1) : rs.getString(i + 1);
					}
					c.lignes.add(ligne);
				}
				c.nbLig = c.lignes.size();
				c.requete = 1;
			} else {
				c.nbLig = st.getUpdateCount();
				c.requete = 2;
			}
			st.close();
		} catch (SQLException e) {
			sqlEchec(e);
			return 0;
		}
		sqlCurseurs.put(p2, c);
		sqlCourant = c;
		return 1;
	}

	public void jniSQLFerme(long ctx, String p1) {
		if (sqlCurseurs.remove(p1) == sqlCourant) {
			sqlCourant = null;
		}
	}

	public void jniSQLInfoGene(long ctx, String p1) {
		sqlCourant = sqlCurseurs.get(p1);
	}

	/** SQLListeTable : tables (et vues si p1) de la base, RC entre deux. */
	public String jniSQLListeTables(long ctx, boolean p1, boolean p2) {
		StringBuffer l = new StringBuffer();
		try {
			ResultSet rs = sqlBase.getMetaData().getTables(null, p2 ? null : "PUBLIC", "%", p1 ? new String[] {"TABLE", "BASE TABLE", "VIEW"} : new String[] {"TABLE", "BASE TABLE"});
			while (rs.next()) {
				l.append(l.length() > 0 ? "\r\n" : "").append(rs.getString("TABLE_NAME"));
			}
			rs.close();
		} catch (SQLException e) {
			sqlEchec(e);
		}
		return l.toString();
	}

	public String jniSQLLitCol(long ctx, String p1, int p2) {
		Object v = colonne(p1, p2);
		return v == null ? "" : v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : v.toString();
	}

	public byte[] jniSQLLitMemo(long ctx, String p1, int p2) {
		Object v = colonne(p1, p2);
		return v == null ? null : v instanceof byte[] ? (byte[]) v : v.toString().getBytes(StandardCharsets.UTF_8);
	}

	public String jniSQLLitMemoTexte(long ctx, String p1, int p2) {
		return jniSQLLitCol(ctx, p1, p2);
	}

	public String jniSQLMesErreur(long ctx) {
		return sqlMesErreur;
	}

	public void jniSQLModifie(long ctx, String p1, int p2, String p3) {
		Curseur c = curseur(p1);
		if (!dehors(c) && p2 >= 1 && p2 <= c.titres.length) {
			c.lignes.get(c.ligne - 1)[p2 - 1] = p3;
		}
	}

	public int jniSQLNbCol(long ctx) {
		return sqlCourant == null ? 0 : sqlCourant.titres.length;
	}

	public int jniSQLNbLig(long ctx) {
		return sqlCourant == null ? 0 : sqlCourant.nbLig;
	}

	public void jniSQLPositionne(long ctx, String p1, int p2) {
		curseur(p1).ligne = p2;
	}

	public void jniSQLPrecedent(long ctx, String p1) {
		Curseur c = curseur(p1);
		if (c.ligne > 0) {
			c.ligne--;
		}
	}

	public void jniSQLPremier(long ctx, String p1, int p2) {
		curseur(p1).ligne = 1;
	}

	public boolean jniSQLRecupEnCours(long ctx) {
		return false;
	}

	public int jniSQLRequete(long ctx) {
		return sqlCourant == null ? 0 : sqlCourant.requete;
	}

	public void jniSQLSuivant(long ctx, String p1) {
		Curseur c = curseur(p1);
		if (c.ligne <= c.lignes.size()) {
			c.ligne++;
		}
	}

	public String[] jniSQLTitreCol(long ctx) {
		return sqlCourant == null ? new String[0] : sqlCourant.titres;
	}

	/** SQLTransaction : 1 début, 2 validation, 3 annulation. */
	public boolean jniSQLTransaction(long ctx, int p1) {
		try {
			if (p1 == 1) {
				sqlBase.setAutoCommit(false);
			} else if (p1 == 2) {
				sqlBase.commit();
				sqlBase.setAutoCommit(true);
			} else {
				sqlBase.rollback();
				sqlBase.setAutoCommit(true);
			}
			return true;
		} catch (SQLException e) {
			sqlEchec(e);
			return false;
		}
	}
}
