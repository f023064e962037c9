package fr.pcsoft.wdjava.framework.hf;

import java.util.ArrayList;

/**
 * Cache d'une tranche d'enregistrements lus par une requête SELECT (accès JDBC), gardé par la rubrique
 * de parcours. Les lectures dans le cache mettent à jour HTrouve (setTrouve) et HEnDehors (setEnDehors)
 * du fichier.<br/>
 * Le curseur est lu dans le sens de sa requête (isForward) ; ses lignes sont rangées dans cet ordre.
 */
public class RecordCursor {

	/** Nombre de lignes lues par tranche tant que la taille des lignes n'est pas connue. */
	private static final int TAILLE_TRANCHE = 100;

	private ChampHF rubrique;
	private int stateCounter;
	private String searchValue = null;
	private boolean keyCompare = false;

	private ArrayList<Object[]> rows = new ArrayList<Object[]>();
	private int position = -1;
	private int batchSize = TAILLE_TRANCHE;
	private boolean forward = true;
	private Object[] startValues = null;
	private boolean endReached = false;
	private boolean beginReached = true;
	private boolean exhausted = false;
	private boolean scrolled = false;
	private boolean cacheable = true;

	public RecordCursor(ChampHF rubrique, int stateCounter) {
		this.rubrique = rubrique;
		this.stateCounter = stateCounter;
	}

	/**
	 * Curseur d'une recherche (HLitRecherche).
	 * @param searchValue valeur recherchée
	 * @param keyCompare vrai pour une recherche à l'identique, faux pour une recherche générique
	 * @param lastKey vrai si le parcours est limité aux enregistrements trouvés (la requête ne renvoie qu'eux)
	 */
	public RecordCursor(ChampHF rubrique, int stateCounter, String searchValue, boolean keyCompare, boolean lastKey) {
		this(rubrique, stateCounter);
		this.searchValue = searchValue;
		this.keyCompare = keyCompare;
	}

	// ------------------------------------------------------------------ remplissage

	/**
	 * Range une ligne lue à l'indice donné de la tranche.
	 */
	public void addRecord(Object[] record, int indice) {
		// Index 0 starts a new batch: the old rows are dropped and the cursor goes back before the
		// first row. Rows must then arrive as 0, 1, 2 and so on, because ArrayList.add throws if
		// the index is past the current size.
		if (indice == 0) {
			rows.clear();
			position = -1;
			exhausted = false;
		}
		rows.add(indice, record);
	}

	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}

	/**
	 * @return le nombre de lignes à demander par tranche.
	 */
	public int getFetchSize() {
		return batchSize;
	}

	// ------------------------------------------------------------------ lecture

	private Object[] lire(int nouvellePosition, HyperFileFile fichier) {
		// Leaving the batch parks the cursor just outside it: -1 below, size() above. The next
		// step in the other direction lands on the edge row again. Example: with 3 rows at
		// position 2, readNext gives position 3 and exhausted, then readPrevious reads row 2. Only
		// leaving past the end sets exhausted.
		if (nouvellePosition < 0 || nouvellePosition >= rows.size()) {
			exhausted = nouvellePosition >= 0;
			position = nouvellePosition < 0 ? -1 : rows.size();
			fichier.setTrouve(false);
			fichier.setEnDehors(true);
			return null;
		}
		exhausted = false;
		position = nouvellePosition;
		// HTrouve depends on whether the row matches the search value, not only on a row being
		// there.
		fichier.setTrouve(correspond(rows.get(position)));
		fichier.setEnDehors(false);
		return rows.get(position);
	}

	/**
	 * @return vrai si la ligne correspond à la valeur recherchée (HTrouve) : égale pour une recherche
	 * à l'identique, commençant par la valeur pour une recherche générique ; toujours vrai hors recherche
	 * et pour une clé composée.
	 */
	private boolean correspond(Object[] ligne) {
		// With no search value, or on a composite key, every row in the batch counts as found.
		if (searchValue == null || rubrique.isComposite()) {
			return true;
		}
		Object valeur = ligne[rubrique.getIndex()];
		if (valeur == null) {
			return false;
		}
		// Numeric keys are compared as doubles, so "10" and "10.0" match. If either side does not
		// parse, the row is not found.
		if (rubrique.isNumericType()) {
			try {
				return Double.parseDouble(valeur.toString()) == Double.parseDouble(searchValue);
			} catch (NumberFormatException e) {
				return false;
			}
		}
		String texte = valeur.toString();
		if (keyCompare) {
			return texte.equalsIgnoreCase(searchValue);
		}
		// Generic search is a case-insensitive prefix test: "Dupont" matches "dup". A value
		// shorter than the searched text never matches.
		return texte.regionMatches(true, 0, searchValue, 0, searchValue.length());
	}

	/**
	 * @return la première ligne de la tranche (premier enregistrement dans le sens du curseur).
	 */
	public Object[] readFirst(HyperFileFile fichier) {
		return lire(0, fichier);
	}

	/**
	 * @return la dernière ligne de la tranche.
	 */
	public Object[] readLast(HyperFileFile fichier) {
		// On an empty batch this reads index -1, so the cursor stays before the first row and
		// HTrouve is false.
		return lire(rows.size() - 1, fichier);
	}

	public Object[] readNext(HyperFileFile fichier) {
		return lire(position + 1, fichier);
	}

	public Object[] readPrevious(HyperFileFile fichier) {
		return lire(position - 1, fichier);
	}

	public Object[] skipForward(int nombre, HyperFileFile fichier) {
		// Only setPosition(-1) clears this flag; reads and new batches leave it set.
		scrolled = true;
		return lire(position + nombre, fichier);
	}

	public Object[] skipBackward(int nombre, HyperFileFile fichier) {
		scrolled = true;
		return lire(position - nombre, fichier);
	}

	// ------------------------------------------------------------------ recherche

	public String getSearchValue() {
		return searchValue;
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	/**
	 * @return vrai si le curseur est celui d'une recherche de valeur.
	 */
	public boolean isValueSearch() {
		return searchValue != null;
	}

	public boolean isKeyCompare() {
		return keyCompare;
	}

	// ------------------------------------------------------------------ position et sens

	/**
	 * @return l'indice de la ligne courante dans la tranche (-1 avant la première).
	 */
	public int getRow() {
		return position;
	}

	/**
	 * @return une copie de l'état du curseur (tranche et ligne courante), que les lectures suivantes ne déplacent pas
	 * (position sauvée par HSauvePosition).
	 */
	public RecordCursor copie() {
		// The row list is new, but the row arrays and startValues are shared with this cursor, not
		// copied.
		RecordCursor c = new RecordCursor(rubrique, stateCounter, searchValue, keyCompare, false);
		c.rows.addAll(rows);
		c.position = position;
		c.batchSize = batchSize;
		c.forward = forward;
		c.startValues = startValues;
		c.endReached = endReached;
		c.beginReached = beginReached;
		c.exhausted = exhausted;
		c.scrolled = scrolled;
		c.cacheable = cacheable;
		return c;
	}

	public Object[][] getRows() {
		// Returns a new array, but each row array is the same object the cursor holds.
		return rows.toArray(new Object[rows.size()][]);
	}

	/**
	 * Place le curseur avant la ligne d'indice <i>position</i> + 1 ; -1 recharge la tranche
	 * à partir de l'enregistrement courant du fichier.
	 */
	public void setPosition(int position) {
		this.position = position;
		// -1 clears both bounds and the skip flag, so the next read fetches a new batch from the
		// file's current record.
		if (position == -1) {
			beginReached = false;
			endReached = false;
			scrolled = false;
		}
	}

	public boolean isForward() {
		return forward;
	}

	public void setForward(boolean forward) {
		this.forward = forward;
	}

	/**
	 * @return les valeurs de l'enregistrement à partir duquel la tranche suivante est lue.
	 */
	public Object[] getStartValues() {
		return startValues;
	}

	public void setStartValues(Object[] startValues) {
		this.startValues = startValues;
	}

	// ------------------------------------------------------------------ état

	public int getStateCounter() {
		return stateCounter;
	}

	public void setStateCounter(int stateCounter) {
		this.stateCounter = stateCounter;
	}

	/**
	 * Marque les lignes en cache comme périmées (le fichier a changé) ou à jour.
	 */
	public void setDirty(boolean dirty) {
		// Only true has an effect: the counter becomes -1. False leaves the counter from
		// setStateCounter as it is.
		if (dirty) {
			stateCounter = -1;
		}
	}

	/**
	 * Vide le cache : la prochaine lecture relit la base.
	 */
	public void invalidate() {
		// beginReached and scrolled are kept here; only setPosition(-1) resets them.
		rows.clear();
		position = -1;
		endReached = false;
		exhausted = false;
		setDirty(true);
	}

	/**
	 * Une tranche lue avec un saut (HAvance de plus d'un enregistrement) ne sert pas de cache.
	 */
	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

	// ------------------------------------------------------------------ bornes

	/**
	 * @return vrai si la requête a renvoyé moins de lignes que demandé (fin du fichier dans le sens du curseur).
	 */
	public boolean isEndReached() {
		// A batch read with a skip (cacheable false) never reports its end, and so is never
		// complete.
		return endReached && cacheable;
	}

	public void setEndReached(boolean endReached) {
		this.endReached = endReached;
	}

	/**
	 * @return vrai si la lecture est repassée avant la première ligne d'une tranche lue depuis le début
	 * du fichier (curseur ouvert par HLitPremier/HLitDernier) ; au-delà de la fin de la tranche, il faut
	 * lire la tranche suivante.
	 */
	public boolean isBeginReached() {
		// The start bound counts only while the cursor is before the first row.
		return beginReached && position < 0;
	}

	/**
	 * @return vrai si la tranche contient tout le parcours (début et fin).
	 */
	public boolean isComplete() {
		return beginReached && endReached && cacheable;
	}

	/**
	 * @return vrai si la dernière lecture est sortie de la tranche.
	 */
	public boolean isExhausted() {
		return exhausted;
	}

	/**
	 * @return vrai si le curseur a été déplacé par un saut.
	 */
	public boolean isScrolled() {
		return scrolled;
	}
}
