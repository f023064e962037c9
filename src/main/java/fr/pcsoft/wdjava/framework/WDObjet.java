/*
 * Base of every WLangage value. Each conversion, property access, operator and substring
 * extraction defaults to raising the matching WLangage error through WDAPIJava.lancerErreur, then
 * returns null, 0 or false, so subclasses override only what their type supports. Operands are
 * unwrapped with getValeur(), which returns the object itself here. All comparison operators route
 * through one comparer method that returns a compareTo-style int, so a subtype overrides it once
 * to support them all. The primitive setValeur and operator overloads wrap their argument in
 * WDChaine, WDEntier, WDBooleen or WDReel and forward to the WDObjet version.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.math.BigDecimal;

/**
 * Racine de toutes les valeurs WLangage (variables, champs, fichiers...).<br>
 * Les operations non redefinies par une classe fille levent l'erreur WLangage correspondante
 * (conversion, operateur ou propriete interdite pour le type).<br>
 */
public abstract class WDObjet implements Cloneable, IWDElement, java.io.Serializable {

	/**
	 * Cles des messages d'erreur (bundle des messages).
	 */
	protected static final String ERR_CONVERSION = "ERR_CONVERSION";
	protected static final String ERR_OPERATEUR = "ERR_OPERATEUR";
	protected static final String ERR_PROPRIETE = "ERR_PROPRIETE";
	protected static final String ERR_INDICE = "ERR_INDICE";

	/**
	 * Cles des noms de types (bundle des titres).
	 */
	protected static final String TYPE_OBJET = "TYPE_OBJET";
	/**
	 * erreurConversion passes these keys to WDMSG.getFormattedTitle to name the target type, so
	 * each default getter below names its own target in the message.
	 */
	protected static final String TYPE_CHAINE = "TYPE_CHAINE";
	protected static final String TYPE_ENTIER = "TYPE_ENTIER";
	protected static final String TYPE_ENTIER8 = "TYPE_ENTIER8";
	protected static final String TYPE_REEL = "TYPE_REEL";
	protected static final String TYPE_MONETAIRE = "TYPE_MONETAIRE";
	protected static final String TYPE_BOOLEEN = "TYPE_BOOLEEN";
	protected static final String TYPE_DATE = "TYPE_DATE";
	protected static final String TYPE_HEURE = "TYPE_HEURE";
	protected static final String TYPE_DATEHEURE = "TYPE_DATEHEURE";

	/**
	 * Valeur WLangage <code>Null</code>.
	 */
	public static WDObjet NULL = new WDNull();

	/**
	 * Object.clone makes a field-by-field shallow copy; since WDObjet implements Cloneable,
	 * subclasses pass that check unless they override clone to throw.
	 */
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Copie de l'objet (utilisee pour la copie des membres de classe).
	 * @return la copie, <code>null</code> si l'objet ne peut pas etre copie.
	 */
	public WDObjet getClone() {
		try {
			return (WDObjet) clone();
		} catch (CloneNotSupportedException e) {
			// The exception is turned into null, so callers of getClone must handle a null copy.
			return null;
		}
	}

	// ------------------------------------------------------------------ type

	public String getNomType() {
		return WDMSG.getFormattedTitle(TYPE_OBJET);
	}

	/**
	 * Code du type de variable WLangage (0 void, 1 booleen, 8 entier, 9 entier8, 10 monetaire, 12 reel,
	 * 19 chaine, 24 date, 25 heure, 26 dateheure, 30 memo binaire, 34 tableau, 36/37 classe).
	 * @return -1 pour un objet qui n'est pas une variable typee.
	 */
	public int getTypeVar() {
		return -1;
	}

	public WDChaine getNom() {
		// Raises the property error naming "Nom" and this type, then returns null for callers that
		// keep running.
		WDAPIJava.lancerErreur(getMessageMauvaisePropriete("Nom"));
		return null;
	}

	public String getMessageMauvaisePropriete(String p_propriete) {
		// Used by getNom and getElement; the message takes the type name from getNomType, so a
		// subclass override of that name shows in the message.
		return WDMSG.getMessageWith2Args(ERR_PROPRIETE, p_propriete, getNomType());
	}

	public WDObjet getElement(String p_propriete) {
		WDAPIJava.lancerErreur(getMessageMauvaisePropriete(p_propriete));
		return null;
	}

	public WDObjet get(int p_indice) {
		// The index is turned into text by string concatenation before it is passed as the second
		// message argument.
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(ERR_INDICE, getNomType(), p_indice + ""));
		return null;
	}

	// ------------------------------------------------------------------ valeur

	public WDObjet getValeur() {
		// Wrappers such as WDObjetDynamique override this to return the referenced value; every
		// operator calls it on its operand before testing the operand's nature.
		return this;
	}

	public WDObjet getValeurAffichee() {
		// Both this and getValeurMemorisee default to getValeur, so a class that overrides only
		// getValeur changes all three.
		return getValeur();
	}

	public WDObjet getValeurMemorisee() {
		return getValeur();
	}

	/**
	 * Leve l'erreur "conversion impossible" vers le type dont on donne la cle.
	 */
	protected void erreurConversion(String p_cleTypeCible) {
		// The source name comes from getNomType and the target name from the title bundle:
		// WDObjet.getLong reports a conversion from this type to TYPE_ENTIER8.
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(ERR_CONVERSION, getNomType(), WDMSG.getFormattedTitle(p_cleTypeCible)));
	}

	/**
	 * Leve l'erreur "operateur interdit" entre ce type et celui de l'operande.
	 */
	protected void erreurOperateur(String p_operateur, WDObjet p_operande) {
		// A null operand yields an empty type name instead of a NullPointerException; otherwise
		// the operand is unwrapped first, so the message names the value's type rather than its
		// wrapper's.
		WDAPIJava.lancerErreur(WDMSG.getMessageWith3Args(ERR_OPERATEUR, p_operateur, getNomType(), p_operande != null ? p_operande.getValeur().getNomType() : ""));
	}

	public String getString() {
		// The value after each conversion error (null, 0 or false) is what the caller receives if
		// lancerErreur returns.
		erreurConversion(TYPE_CHAINE);
		return null;
	}

	public int getInt() {
		erreurConversion(TYPE_ENTIER);
		return 0;
	}

	public long getLong() {
		erreurConversion(TYPE_ENTIER8);
		return 0;
	}

	public double getDouble() {
		erreurConversion(TYPE_REEL);
		return 0;
	}

	public boolean getBoolean() {
		erreurConversion(TYPE_BOOLEEN);
		return false;
	}

	public String getDate() {
		erreurConversion(TYPE_DATE);
		return null;
	}

	public String getHeure() {
		erreurConversion(TYPE_HEURE);
		return null;
	}

	public String getDateHeure() {
		erreurConversion(TYPE_DATEHEURE);
		return null;
	}

	public BigDecimal getMonetaire() {
		erreurConversion(TYPE_MONETAIRE);
		return null;
	}

	/**
	 * Valeur a transmettre a une requete SQL (la chaine de la valeur, sauf pour les types qui ont un type SQL propre).
	 */
	public Object getTypeSQL() {
		// Defaults to getString, so a type without a string conversion raises the conversion error
		// here too.
		return getString();
	}

	public WDDate getPartieDate() {
		// Built from getDate, so a type without a date conversion raises the conversion error
		// before any WDDate is made; WDHeure overrides the time counterpart to return itself.
		return new WDDate(getDate());
	}

	public WDHeure getPartieHeure() {
		return new WDHeure(getHeure());
	}

	public void setValeur(WDObjet p_valeur) {
		// The default assignment refuses every source; the message names the source's unwrapped
		// type and then this type.
		WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(ERR_CONVERSION, p_valeur.getValeur().getNomType(), getNomType()));
	}

	public void setValeur(String p_valeur) {
		// Each overload wraps the primitive and dispatches to setValeur(WDObjet), so overriding
		// that one method covers them all, unless the subclass also overrides an overload, as
		// WDEntier8 does for int.
		setValeur(new WDChaine(p_valeur));
	}

	public void setValeur(int p_valeur) {
		setValeur(new WDEntier(p_valeur));
	}

	public void setValeur(boolean p_valeur) {
		setValeur(new WDBooleen(p_valeur));
	}

	public void setValeur(double p_valeur) {
		setValeur(new WDReel(p_valeur));
	}

	// ------------------------------------------------------------------ nature

	public boolean isBooleen() { return false; }
	public boolean isChaine() { return false; }
	public boolean isDate() { return false; }
	public boolean isDateHeure() { return false; }
	public boolean isHeure() { return false; }
	public boolean isDecimal() { return false; }
	public boolean isEntier() { return false; }
	public boolean isMemoBinaire() { return false; }
	public boolean isMonetaire() { return false; }
	public boolean isNumerique() { return false; }
	public boolean isReel() { return false; }
	public boolean isVarTemps() { return false; }
	public boolean isTableau() { return false; }
	public boolean isTableauFixe() { return false; }
	public boolean isObjetAPCode() { return false; }

	/**
	 * @return <code>true</code> si l'objet vaut Null.
	 */
	public boolean isNull() {
		// Defaults to isValeurNull, which is true only for NULL; numeric types such as WDEntier8
		// override isNull to treat zero as Null.
		return isValeurNull();
	}

	public boolean isNotNull() {
		return !isNull();
	}

	/**
	 * @return <code>true</code> si l'objet est la valeur {@link #NULL}.
	 */
	public boolean isValeurNull() {
		return false;
	}

	public boolean isArbre() { return false; }
	public boolean isBouton() { return false; }
	public boolean isChamp() { return false; }
	public boolean isChampImage() { return false; }
	public boolean isChampListe() { return false; }
	public boolean isColonne() { return false; }
	public boolean isColonneCombo() { return false; }
	public boolean isCombo() { return false; }
	public boolean isConnexion() { return false; }
	public boolean isFenetre() { return false; }
	public boolean isFichier() { return false; }
	public boolean isLibelle() { return false; }
	public boolean isListe() { return false; }
	public boolean isMenuContextuel() { return false; }
	public boolean isNoeud() { return false; }
	public boolean isOptionMenu() { return false; }
	public boolean isRequete() { return false; }
	public boolean isRubrique() { return false; }
	public boolean isSuperChamp() { return false; }
	public boolean isTable() { return false; }

	// ------------------------------------------------------------------ operateurs

	public WDObjetChaine opPlus(WDObjet p_valeur) {
		erreurOperateur("+", p_valeur);
		return null;
	}

	public WDObjetChaine opMoins(WDObjet p_valeur) {
		erreurOperateur("-", p_valeur);
		return null;
	}

	public WDObjetChaine opMult(WDObjet p_valeur) {
		erreurOperateur("*", p_valeur);
		return null;
	}

	public WDObjetChaine opDiv(WDObjet p_valeur) {
		erreurOperateur("/", p_valeur);
		return null;
	}

	public WDObjetChaine opDiv(int p_valeur) {
		// Wraps the int in WDEntier so that the subclass's opDiv(WDObjet) does the work.
		return opDiv(new WDEntier(p_valeur));
	}

	public WDObjetChaine opMod(WDObjet p_valeur) {
		erreurOperateur("%", p_valeur);
		return null;
	}

	public WDObjetChaine opMoinsUnaire() {
		// Unary operators pass this object as the operand, so the message names this type twice.
		erreurOperateur("-", this);
		return null;
	}

	public WDObjetChaine opInc() {
		erreurOperateur("++", this);
		return null;
	}

	public WDObjetChaine opDec() {
		erreurOperateur("--", this);
		return null;
	}

	/**
	 * Compare l'objet a une autre valeur pour les operateurs de comparaison (defaut : operateur interdit).
	 * @return negatif, 0 ou positif comme {@link Comparable#compareTo(Object)}.
	 */
	protected int comparer(WDObjet p_valeur, String p_operateur) {
		// The base version raises the operator error; each operator below passes its own symbol,
		// so the message shows which comparison failed.
		erreurOperateur(p_operateur, p_valeur);
		return 0;
	}

	public boolean opSup(WDObjet p_valeur) {
		// Each operator maps the compareTo-style result. For 5 against 3, comparer returns a
		// positive value, so opSup is true and opInfEgal is false.
		return comparer(p_valeur, ">") > 0;
	}

	public boolean opSupEgal(WDObjet p_valeur) {
		return comparer(p_valeur, ">=") >= 0;
	}

	public boolean opInf(WDObjet p_valeur) {
		return comparer(p_valeur, "<") < 0;
	}

	public boolean opInf(int p_valeur) {
		return opInf(new WDEntier(p_valeur));
	}

	public boolean opInfEgal(WDObjet p_valeur) {
		return comparer(p_valeur, "<=") <= 0;
	}

	public boolean opEgal(WDObjet p_valeur) {
		// Equality also goes through comparer, so a type that cannot compare raises the operator
		// error for = and <> as well, unless it overrides opEgal as WDNull does.
		return comparer(p_valeur, "=") == 0;
	}

	public boolean opEgal(int p_valeur) {
		return opEgal(new WDEntier(p_valeur));
	}

	public boolean opEgal(boolean p_valeur) {
		return opEgal(new WDBooleen(p_valeur));
	}

	public boolean opEgal(String p_valeur) {
		return opEgal(new WDChaine(p_valeur));
	}

	public boolean opDiff(WDObjet p_valeur) {
		return comparer(p_valeur, "<>") != 0;
	}

	public boolean opDiff(int p_valeur) {
		return opDiff(new WDEntier(p_valeur));
	}

	public boolean opCommencePar(WDObjet p_valeur) {
		// Pattern operators have no route through comparer and raise the operator error unless a
		// subclass overrides them.
		erreurOperateur("[=", p_valeur);
		return false;
	}

	public boolean opEgalSouple(WDObjet p_valeur) {
		erreurOperateur("~=", p_valeur);
		return false;
	}

	public boolean opEgalSouple(String p_valeur) {
		return opEgalSouple(new WDChaine(p_valeur));
	}

	public boolean opEgalTresSouple(WDObjet p_valeur) {
		erreurOperateur("~~", p_valeur);
		return false;
	}

	// ------------------------------------------------------------------ sous-chaines

	public WDChaine extraireChaine(int p_position) {
		// Substring extraction defaults to the operator error with this object as the operand; the
		// symbol gives the bracket syntax used.
		erreurOperateur("[[ ]]", this);
		return null;
	}

	public WDChaine extraireChaine(int p_position, String p_valeur) {
		erreurOperateur("[[ ]]", this);
		return null;
	}

	public WDChaine extraireFinChaine(int p_position) {
		erreurOperateur("[[ A ]]", this);
		return null;
	}

	public WDChaine extraireFinChaine(int p_position, String p_valeur) {
		erreurOperateur("[[ A ]]", this);
		return null;
	}

	public WDChaine extraireDebutChaine(int p_position) {
		erreurOperateur("[[ A ]]", this);
		return null;
	}

	public WDChaine extraireDebutChaine(int p_position, String p_valeur) {
		erreurOperateur("[[ A ]]", this);
		return null;
	}

	public WDChaine extraireSousChaine(int p_debut, int p_fin) {
		erreurOperateur("[[ A ]]", this);
		return null;
	}

	public WDChaine extraireSousChaine(int p_debut, int p_fin, String p_valeur) {
		erreurOperateur("[[ A ]]", this);
		return null;
	}

	public WDChaine extrairePartieChaine(int p_debut, int p_longueur) {
		erreurOperateur("[[ SUR ]]", this);
		return null;
	}

	public WDChaine extrairePartieChaine(int p_debut, int p_longueur, String p_valeur) {
		erreurOperateur("[[ SUR ]]", this);
		return null;
	}

	/**
	 * Valeur WLangage <code>Null</code> : chaine vide, 0 en numerique, faux en booleen.
	 */
	private static class WDNull extends WDObjet {
		/**
		 * Converts to an empty string, 0, false and a zero BigDecimal instead of raising errors,
		 * so Null can take part in expressions.
		 */
		public boolean isValeurNull() { return true; }
		public String getString() { return ""; }
		public int getInt() { return 0; }
		public long getLong() { return 0; }
		public double getDouble() { return 0; }
		public boolean getBoolean() { return false; }
		public BigDecimal getMonetaire() { return new BigDecimal(0); }
		/**
		 * Tests isNull on the unwrapped operand, so NULL equals any value whose isNull is true,
		 * such as a WDEntier8 holding zero or an unallocated WDObjetDynamique.
		 */
		public boolean opEgal(WDObjet p_valeur) { return p_valeur.getValeur().isNull(); }
		/**
		 * Defined from opEgal so that the two results stay opposite.
		 */
		public boolean opDiff(WDObjet p_valeur) { return !opEgal(p_valeur); }
	}
}
