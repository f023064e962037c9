package fr.pcsoft.wdjava.framework.hf;

import fr.pcsoft.wdjava.api.WDHF.IWDHF_RMI;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDMonetaire;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Rubrique d'un fichier ou d'une requête HF.<br/>
 * Décrit la rubrique (type HF, taille, clé, valeur par défaut...) et donne accès à sa valeur
 * dans le tampon du fichier. Une rubrique clé garde le curseur de parcours (accès JDBC)
 * et les curseurs des positions sauvées.<br/>
 * Types HF : 2 texte, 3 entier 2, 4 entier 1, 5 entier 4, 6 réel 4, 7 réel 8, 9 entier 2 non signé,
 * 11 heure, 14 date, 17 monétaire, 24/25/27 entiers 8, 26 entier 4 non signé, 28 binaire,
 * 29 mémo texte, 30 mémo binaire, 34 date-heure, 35 entier 4, 36 entier 1 non signé, 37 booléen,
 * 38 identifiant automatique, 100 clé composée.
 */
public class ChampHF extends WDDataAccess {

	/** Types numériques (triés) */
	private static final int[] TYPES_NUMERIQUES = { 3, 4, 5, 6, 7, 9, 17, 24, 25, 26, 27, 35, 36, 37, 38 };
	/** Types gérés (triés) */
	private static final int[] TYPES_GERES = { 2, 3, 4, 5, 6, 7, 9, 11, 12, 14, 17, 24, 25, 26, 27, 28, 29, 30, 34, 35, 36, 37, 38, 100 };

	private String nom;
	private int typeHF;
	private int taille = 0;
	private int indice = 0;
	private String libelle = "";

	/** 0 pas clé, 1 clé unique, 2 clé avec doublons, 3 identifiant (clé primaire) */
	private int typeCle = 0;
	private boolean autoId = false;
	private boolean descendant = false;
	/** composantes d'une clé composée : nom de rubrique (sans casse ni accent) -> tri descendant */
	private LinkedHashMap<String, Boolean> composantes = new LinkedHashMap<String, Boolean>();

	private Object valeurDefaut = null;
	private boolean nullAutorise = true;
	private boolean nullParDefaut = false;

	private long idRubrique = -1;
	private HyperFileFile fichier = null;
	private String nomFichier = "";

	/* Colonne de requête */
	private String alias = null;
	private String expression = null;
	private boolean optionActive = true;

	/* Parcours */
	private RecordCursor curseur = null;
	private boolean filtree = false;
	private HashMap<Integer, RecordCursor> positions = new HashMap<Integer, RecordCursor>();

	public ChampHF(String nom, int typeHF) {
		this.nom = nom;
		this.typeHF = typeHF;
	}

	// ------------------------------------------------------------------ description (analyse)

	public void setTaille(int taille) {
		this.taille = taille;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public void setTypeCle(int typeCle) {
		this.typeCle = typeCle;
	}

	public void setAutoId(boolean autoId) {
		this.autoId = autoId;
	}

	/**
	 * Ajoute une composante à une clé composée.
	 */
	public void ajouterComposante(String nomRubrique, boolean descendant) {
		composantes.put(WDAPIChaine.supprimerAccent(nomRubrique.toLowerCase()), Boolean.valueOf(descendant));
	}

	public void setValeurDefaut(Object valeurDefaut) {
		this.valeurDefaut = valeurDefaut;
	}

	public void setNullAutorise(boolean nullAutorise) {
		this.nullAutorise = nullAutorise;
	}

	// ------------------------------------------------------------------ nom

	public String getName() {
		return getSqlName();
	}

	/**
	 * @return le nom de la colonne SQL de la rubrique : pour une colonne de requête renommée
	 * (expression AS alias), son alias.
	 */
	public String getSqlName() {
		if (alias != null && !alias.equals(expression)) {
			return alias;
		}
		return nom;
	}

	/**
	 * @return le tri ORDER BY d'une colonne de requête dans la requête elle-même :
	 * son expression (ou son nom), descendante selon le sens de parcours.
	 */
	public String getNomSql(boolean enAvant) {
		String sql = expression != null ? expression : nom;
		return (enAvant != descendant) ? sql : sql + " DESC";
	}

	/**
	 * @return le tri ORDER BY de la rubrique (composantes d'une clé composée), selon le sens de parcours.
	 */
	public String getOrderByName(boolean enAvant) {
		if (!isComposite()) {
			return (enAvant != descendant) ? getSqlName() : getSqlName() + " DESC";
		}
		StringBuffer tri = new StringBuffer();
		for (Iterator<String> it = composantes.keySet().iterator(); it.hasNext();) {
			String composante = it.next();
			ChampHF rubrique = fichier != null ? fichier.findField(composante) : null;
			tri.append(rubrique != null ? rubrique.getSqlName() : composante);
			if (enAvant == composantes.get(composante).booleanValue()) {
				tri.append(" DESC");
			}
			if (it.hasNext()) {
				tri.append(", ");
			}
		}
		return tri.toString();
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public void setOptionActive(boolean optionActive) {
		this.optionActive = optionActive;
	}

	/**
	 * @return vrai pour une colonne de requête qui ne peut pas être lue : type inconnu,
	 * ou option de la requête désactivée.
	 */
	public boolean estInvalide() {
		return typeHF < 0 || !optionActive;
	}

	/**
	 * @return une ligne de HListeRubrique : le nom (précédé du fichier pour un nom long),
	 * suivi du libellé si demandé.
	 */
	public String describe(boolean nomCourt, boolean avecLibelle) {
		StringBuffer ligne = new StringBuffer();
		if (!nomCourt && fichier != null) {
			ligne.append(fichier.getFileName()).append('.');
		}
		ligne.append(nom);
		if (avecLibelle) {
			ligne.append('\t').append(libelle);
		}
		return ligne.toString();
	}

	// ------------------------------------------------------------------ type

	public int getTypeHF() {
		return typeHF;
	}

	public boolean isNumericType() {
		return java.util.Arrays.binarySearch(TYPES_NUMERIQUES, typeHF) >= 0;
	}

	public boolean isMemo() {
		return typeHF == 29 || typeHF == 30;
	}

	/**
	 * @return vrai si le type de la rubrique n'est pas géré par l'accès Java.
	 */
	public boolean isUnsupported() {
		return java.util.Arrays.binarySearch(TYPES_GERES, typeHF) < 0;
	}

	public boolean isRubrique() {
		return true;
	}

	public int getLength() {
		return taille;
	}

	// ------------------------------------------------------------------ position

	public int getIndex() {
		return indice;
	}

	public void setIndex(int indice) {
		this.indice = indice;
	}

	// ------------------------------------------------------------------ clés

	public int getKeyType() {
		return typeCle;
	}

	/**
	 * @return le rang de la clé pour le choix de la rubrique de parcours par défaut
	 * (identifiant, puis clé unique, puis clé avec doublons).
	 */
	public int getKeyRank() {
		switch (typeCle) {
			case 3 :
				return 3;
			case 1 :
				return 2;
			case 2 :
				return 1;
			default :
				return 0;
		}
	}

	public boolean isKey() {
		return typeCle != 0;
	}

	public boolean isAutoId() {
		return autoId;
	}

	public boolean isPrimaryKey() {
		return typeCle == 3;
	}

	public boolean isUniqueKey() {
		return typeCle == 1;
	}

	public boolean isComposite() {
		return !composantes.isEmpty();
	}

	public Iterator<String> getComponentNames() {
		return composantes.keySet().iterator();
	}

	public int getComponentCount() {
		return composantes.size();
	}

	public String getFirstComponentKey() {
		return composantes.isEmpty() ? null : composantes.keySet().iterator().next();
	}

	public HashMap<String, Boolean> getComponents() {
		return composantes;
	}

	public boolean isDescending() {
		return descendant;
	}

	public void setDescending(boolean descendant) {
		this.descendant = descendant;
	}

	// ------------------------------------------------------------------ valeurs par défaut, null

	public Object getDefaultValue() {
		// HRaz : un identifiant automatique repart de 0 (nouvelle valeur à l'ajout)
		return (valeurDefaut == null && autoId) ? Long.valueOf(0) : valeurDefaut;
	}

	/**
	 * @return vrai si la valeur par défaut ne peut pas être déclarée dans la table SQL
	 * (identifiant automatique, mémo).
	 */
	public boolean isDefaultIgnored() {
		return autoId || isMemo();
	}

	/**
	 * @return vrai si la colonne doit être déclarée NOT NULL.
	 */
	public boolean hasConstraint() {
		return !nullAutorise && !nullParDefaut;
	}

	public boolean hasNullDefault() {
		return nullParDefaut;
	}

	public boolean isNullable() {
		return nullAutorise;
	}

	/**
	 * @return la plus petite valeur du type (remplace le caractère 0 dans les bornes de filtre).
	 */
	public Object getMinValue() {
		switch (typeHF) {
			case 3 :
				return Short.valueOf(Short.MIN_VALUE);
			case 4 :
				return Byte.valueOf(Byte.MIN_VALUE);
			case 5 :
			case 35 :
				return Integer.valueOf(Integer.MIN_VALUE);
			case 9 :
			case 26 :
			case 36 :
			case 37 :
			case 38 :
				return Integer.valueOf(0);
			case 24 :
			case 25 :
			case 27 :
				return Long.valueOf(Long.MIN_VALUE);
			case 6 :
			case 7 :
			case 17 :
				return Double.valueOf(-Double.MAX_VALUE);
			default :
				return "";
		}
	}

	/**
	 * @return la plus grande valeur du type (remplace le caractère 255 dans les bornes de filtre).
	 */
	public Object getMaxValue() {
		switch (typeHF) {
			case 3 :
				return Short.valueOf(Short.MAX_VALUE);
			case 4 :
				return Byte.valueOf(Byte.MAX_VALUE);
			case 5 :
			case 35 :
				return Integer.valueOf(Integer.MAX_VALUE);
			case 9 :
				return Integer.valueOf(65535);
			case 36 :
				return Integer.valueOf(255);
			case 37 :
				return Integer.valueOf(1);
			case 26 :
			case 38 :
				return Long.valueOf(4294967295L);
			case 24 :
			case 25 :
			case 27 :
				return Long.valueOf(Long.MAX_VALUE);
			case 6 :
			case 7 :
			case 17 :
				return Double.valueOf(Double.MAX_VALUE);
			default :
				return String.valueOf((char) 0xFFFF);
		}
	}

	/**
	 * @return la valeur recherchée sous la forme de la clé : nombre pour une rubrique numérique, chaîne sinon.
	 */
	public Object toKeyValue(WDObjet valeur) {
		valeur = valeur.getValeur();
		if (isNumericType()) {
			switch (typeHF) {
				case 6 :
				case 7 :
					return Double.valueOf(valeur.getDouble());
				case 17 :
					return valeur.getMonetaire();
				default :
					return Long.valueOf(valeur.getLong());
			}
		}
		return valeur.getString();
	}

	// ------------------------------------------------------------------ identifiant natif

	public long getIdRubrique() {
		return idRubrique;
	}

	public void setIdRubrique(long idRubrique) {
		this.idRubrique = idRubrique;
	}

	/**
	 * Recharge l'identifiant de la rubrique auprès du moteur HF (identifiant périmé).
	 */
	public void refreshIdRubrique(IWDHF_RMI hf, long idFichier) throws RemoteException, WDJNIException {
		idRubrique = hf.getIdRubriqueHF(idFichier, nom);
	}

	// ------------------------------------------------------------------ fichier

	public void setFile(HyperFileFile fichier) {
		this.fichier = fichier;
		if (nomFichier.equals("")) {
			nomFichier = fichier.getFileName();
		}
	}

	public HyperFileFile getFichierParent() {
		return fichier;
	}

	/**
	 * Fichier d'origine d'une colonne de requête.
	 */
	public void setNomFichier(String nomFichier) {
		this.nomFichier = nomFichier;
	}

	/**
	 * @return une copie de la description de la rubrique (sans état de parcours),
	 * pour une colonne de requête.
	 */
	public ChampHF dupliquer() {
		ChampHF copie = new ChampHF(nom, typeHF);
		copie.taille = taille;
		copie.libelle = libelle;
		copie.typeCle = typeCle;
		copie.autoId = autoId;
		copie.descendant = descendant;
		copie.composantes = new LinkedHashMap<String, Boolean>(composantes);
		copie.valeurDefaut = valeurDefaut;
		copie.nullAutorise = nullAutorise;
		copie.nullParDefaut = nullParDefaut;
		copie.nomFichier = nomFichier;
		return copie;
	}

	// ------------------------------------------------------------------ parcours

	public RecordCursor getCursor() {
		return curseur;
	}

	public void setCursor(RecordCursor curseur) {
		this.curseur = curseur;
	}

	public boolean isFiltered() {
		return filtree;
	}

	public void setFiltered(boolean filtree) {
		this.filtree = filtree;
	}

	/**
	 * Oublie le parcours en cours et les positions sauvées.
	 */
	public void clearState() {
		curseur = null;
		positions.clear();
	}

	/**
	 * Sauve le curseur courant sous l'identifiant de position (HSauvePosition).
	 */
	public void setPositionId(Integer id) {
		if (curseur != null) {
			positions.put(id, curseur.copie());
		}
	}

	/**
	 * Reprend le curseur sauvé sous l'identifiant de position (HRetourPosition).
	 * @param stateCounter état courant du fichier : le curseur repris relira la base à la lecture suivante
	 * @param preserve vrai pour garder la sauvegarde
	 */
	public void restoreCursor(Integer id, int stateCounter, boolean preserve) {
		RecordCursor sauve = preserve ? positions.get(id) : positions.remove(id);
		if (sauve != null) {
			sauve.setStateCounter(stateCounter);
			curseur = preserve ? sauve.copie() : sauve;
		}
	}

	/**
	 * @return les curseurs sauvés, par identifiant de position.
	 */
	public HashMap<Integer, RecordCursor> getPositionCache() {
		return positions;
	}

	// ------------------------------------------------------------------ valeur (tampon du fichier)

	public WDObjet getValeur() {
		Object valeur = null;
		if (fichier != null && fichier.getBufferValues() != null) {
			valeur = fichier.getBufferValues()[indice];
		}
		if (valeur == null) {
			return new WDChaine("");
		}
		if (valeur instanceof WDObjet) {
			return (WDObjet) valeur;
		}
		if (valeur instanceof Long) {
			return new WDEntier8(((Long) valeur).longValue());
		}
		if (valeur instanceof Integer || valeur instanceof Short || valeur instanceof Byte) {
			return new WDEntier(((Number) valeur).intValue());
		}
		if (valeur instanceof BigDecimal) {
			return new WDMonetaire((BigDecimal) valeur);
		}
		if (valeur instanceof Number) {
			return new WDReel(((Number) valeur).doubleValue());
		}
		if (valeur instanceof Boolean) {
			return new WDBooleen(((Boolean) valeur).booleanValue());
		}
		return new WDChaine(valeur.toString());
	}

	public String getString() {
		return getValeur().getString();
	}

	public int getInt() {
		return getValeur().getInt();
	}

	public long getLong() {
		return getValeur().getLong();
	}

	public double getDouble() {
		return getValeur().getDouble();
	}

	public boolean getBoolean() {
		return getValeur().getBoolean();
	}

	public void setValeur(WDObjet valeur) {
		valeur = valeur.getValeur();
		Object valeurTampon;
		switch (typeHF) {
			case 3 :
				valeurTampon = Short.valueOf((short) valeur.getInt());
				break;
			case 5 :
			case 9 :
			case 26 :
			case 35 :
			case 38 :
				valeurTampon = Integer.valueOf(valeur.getInt());
				break;
			case 6 :
				valeurTampon = Float.valueOf((float) valeur.getDouble());
				break;
			case 7 :
				valeurTampon = Double.valueOf(valeur.getDouble());
				break;
			case 37 :
				valeurTampon = Boolean.valueOf(valeur.getBoolean());
				break;
			case 24 :
			case 25 :
			case 27 :
				valeurTampon = Long.valueOf(valeur.getLong());
				break;
			case 28 :
			case 30 :
				valeurTampon = new WDChaine(valeur);
				break;
			case 17 :
				valeurTampon = valeur.getMonetaire();
				break;
			case 4 :
			case 36 :
				valeurTampon = Byte.valueOf((byte) valeur.getInt());
				break;
			default :
				valeurTampon = valeur.getString();
		}
		if (fichier != null) {
			if (fichier.getBufferValues() == null) {
				fichier.setBufferValues(fichier.collectValues());
			}
			fichier.getBufferValues()[indice] = valeurTampon;
		}
	}

	public void setValeur(String valeur) {
		setValeur(new WDChaine(valeur));
	}

	public WDChaine getNom() {
		return new WDChaine(nom);
	}

	public String getMessageAccesPropieteInterdite(String propriete) {
		return getMessageMauvaisePropriete(propriete);
	}

	public String getMessageLecturePropieteInterdite(String propriete) {
		return getMessageMauvaisePropriete(propriete);
	}
}
