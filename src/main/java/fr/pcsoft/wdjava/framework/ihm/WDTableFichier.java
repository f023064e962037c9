package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.ChampHF;
import fr.pcsoft.wdjava.framework.hf.GestionnaireHF;
import fr.pcsoft.wdjava.framework.hf.HyperFileFile;
import fr.pcsoft.wdjava.framework.hf.fieldref.FieldRef;
import fr.pcsoft.wdjava.framework.ihm.table.FileRow;
import fr.pcsoft.wdjava.framework.ihm.table.MemoryRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JScrollBar;
import javax.swing.Timer;

/**
 * Table fichier : ses lignes sont les enregistrements d'un fichier HyperFile parcouru sur une rubrique.
 * Chaque ligne est une {@link FileRow} qui retient l'indice (0-n) de son enregistrement dans le parcours ;
 * les cellules prennent la valeur des rubriques liées aux colonnes. La sélection est mémorisée en indices
 * d'enregistrement (absolus).
 */
public class WDTableFichier extends WDTable {

	boolean defilementPixel = false;
	boolean selectionProgrammee = false;

	private String rubriqueParcourue = "";
	private ParcoursTableFichier parcours = null;
	private Timer timer = null;
	/** 1 : lecture progressive du fichier en cours, 0 : lecture finie. */
	private int etatLecture = 0;
	private int nbEnregistrements = 0;
	private long tempsReponseMax = 0;
	private boolean ligneAjoutee = false;
	private int[] selectionLignes = new int[0];
	private boolean parcoursInverse = false;
	private boolean positionnementAuto = true;

	public WDTableFichier() {
		super();
		jTable.setSelectionModel(new TableFichierSelectionModel(this));
		jTable.addKeyListener(new TableFichierKeyAdapter(this));
		scrollPane.getVerticalScrollBar().addAdjustmentListener(new TableScrollListener(this));
	}

	public boolean isMemoire() {
		return false;
	}

	public void setRubriqueParcourue(String rubrique) {
		rubriqueParcourue = rubrique;
	}

	public WDChaine getRubriqueParcourue() {
		return new WDChaine(rubriqueParcourue);
	}

	/** Fin de l'initialisation de la table : elle lit son fichier. */
	public void finInit() {
		super.finInit();
		remplir();
	}

	/** (Re)lit le fichier parcouru et remplit la table. */
	public void remplir() {
		HyperFileFile fichier = getFichierSource(this);
		if (fichier == null) {
			return;
		}
		// An empty field name falls back to the file's default field.
		ChampHF rubrique = rubriqueParcourue.equals("") ? fichier.getDefaultField() : fichier.findField(rubriqueParcourue);
		parcours = new ParcoursTableFichier(fichier, rubrique);
		// Passing true rebuilds every row from the first record and starts the progressive read
		// again.
		reinitialiserLignes(this, 0, true);
	}

	// Valeurs des cellules de l'enregistrement courant : rubrique liée de chaque colonne
	private String[] lireValeurs() {
		String[] valeurs = new String[getNbColonne()];
		Iterator colonnes = getColonneTable();
		for (int i = 0; colonnes.hasNext(); i++) {
			FieldRef lien = ((TableColumnBase) colonnes.next()).getLiaisonFichierComplete();
			valeurs[i] = "";
			if (lien != null && lien.isValid()) {
				valeurs[i] = lien.getValue().getString();
			}
		}
		return valeurs;
	}

	/**
	 * Cherche la première ligne (à partir de l'indice 0-n) dont la rubrique vaut (ou commence par) la valeur.
	 * @return le numéro (1-n) de la ligne, -1 si aucune.
	 */
	public int chercheValeurRubrique(ChampHF rubrique, String valeur, boolean egal, int depart) {
		Iterator colonnes = getColonneTable();
		FieldRef lienRubrique = null;
		while (colonnes.hasNext() && lienRubrique == null) {
			FieldRef lien = ((TableColumnBase) colonnes.next()).getLiaisonFichierComplete();
			// A null field matches no column, so the search returns -1.
			if (rubrique != null && lien != null && lien.isValid() && lien.getField() == rubrique) {
				lienRubrique = lien;
			}
		}
		if (lienRubrique == null) {
			return -1;
		}
		// Les lignes pas encore affichées n'ont pas été lues : la valeur est celle de l'enregistrement.
		for (int i = Math.max(0, depart); i < nbLignes; i++) {
			// Each iteration moves the shared traversal, so the current record afterwards is the
			// last one tested.
			parcours.positionner(i, 0);
			String cellule = lienRubrique.getValue().getString();
			if (cellule != null && (egal ? cellule.equalsIgnoreCase(valeur) : cellule.toLowerCase().startsWith(valeur.toLowerCase()))) {
				return i + 1;
			}
		}
		return -1;
	}

	/** Indice de la première ligne affichée. */
	public int getFirstIndex() {
		// rowAtPoint returns -1 when no row is under the viewport origin, for example on an empty
		// table, so the result is clamped to 0.
		return Math.max(0, jTable.rowAtPoint(scrollPane.getViewport().getViewPosition()));
	}

	/** Une ligne devient la ligne courante (le traitement de sélection part de l'écouteur de sélection de la table). */
	void ligneSelectectionne(int ligne) {
		// This is skipped while ignorerSelection is set, so reselection done in code does not move
		// the current row.
		if (ligne >= 0 && ligne < nbLignes && !ignorerSelection) {
			ligneCourante = ligne;
		}
	}

	// ------------------------------------------------------------------ accès des écouteurs et minuteries

	static ParcoursTableFichier getSource(WDTableFichier t) {
		return t.parcours;
	}

	static ParcoursTableFichier getContexteParcours(WDTableFichier t) {
		return t.parcours;
	}

	static void setEtatLecture(WDTableFichier t, int etat) {
		t.etatLecture = etat;
	}

	static Timer getTimer(WDTableFichier t) {
		return t.timer;
	}

	static void setTimer(WDTableFichier t, Timer timer) {
		t.timer = timer;
	}

	static int getNbEnregistrements(WDTableFichier t) {
		return t.nbEnregistrements;
	}

	static int getHauteurLigne(WDTableFichier t) {
		return t.jTable.getRowHeight();
	}

	static int getTempsReponseMax(WDTableFichier t) {
		return (int) t.tempsReponseMax;
	}

	/** Ajoute au compte des enregistrements ceux lus en fin de lecture progressive. */
	static void ajouterLignesLues(WDTableFichier t, int nb) {
		majNbLignes(t, nb);
		t.etatLecture = 0;
	}

	/**
	 * Met à jour le compte des enregistrements après une avance de la lecture progressive : une ligne par
	 * enregistrement parcouru, ses valeurs lues quand elle est affichée (défilement).
	 */
	static void majNbLignes(WDTableFichier t, long delai) {
		// The traversal index is 0-based, so index 41 means 42 records. The count never goes down
		// here.
		t.nbEnregistrements = Math.max(t.nbEnregistrements, t.parcours.getIndex(t.parcours) + 1);
		// Each new row is a FileRow for the record with the same index, with no values until it is
		// displayed. The loop ends only because insertRow increases nbLignes.
		while (t.nbLignes < t.nbEnregistrements) {
			t.modele.insertRow(t.nbLignes, new FileRow(t.modele, t.getNbColonne(), t.nbLignes));
		}
	}

	/** Nombre de lignes visibles d'une page. */
	static int getNbLignesPage(WDTableFichier t) {
		// Both max(1) guards avoid a division by zero and an empty page: a 300 px viewport with 20
		// px rows gives 15.
		return Math.max(1, t.scrollPane.getViewport().getHeight() / Math.max(1, t.jTable.getRowHeight()));
	}

	static boolean isLigneAjoutee(WDTableFichier t) {
		return t.ligneAjoutee;
	}

	static void setLigneAjoutee(WDTableFichier t, boolean ajoutee) {
		t.ligneAjoutee = ajoutee;
	}

	static int[] getSelectionLignes(WDTableFichier t) {
		return t.selectionLignes;
	}

	static void setSelectionLignes(WDTableFichier t, int[] lignes) {
		t.selectionLignes = lignes;
	}

	static HyperFileFile getFichierSource(WDTableFichier t) {
		String nom = t.getFichierParcouru().getString();
		if (nom.equals("")) {
			return null;
		}
		return GestionnaireHF.getInstance().getFichier(nom);
	}

	/** Retire de la sélection mémorisée les lignes (indices affichés) de la plage. */
	static void supprimerPlageSelectionFichier(WDTableFichier t, int debut, int fin) {
		int premier = t.getFirstIndex();
		ArrayList<Integer> restantes = new ArrayList<Integer>();
		for (int ligne : t.selectionLignes) {
			// Debut and fin are relative to the first displayed row, and both ends are inclusive:
			// premier 10, debut 0, fin 4 removes 10 to 14.
			if (ligne < premier + debut || ligne > premier + fin) {
				restantes.add(ligne);
			}
		}
		int[] lignes = new int[restantes.size()];
		for (int i = 0; i < lignes.length; i++) {
			lignes[i] = restantes.get(i);
		}
		t.selectionLignes = lignes;
	}

	static int getOccurrenceCount(WDTableFichier t) {
		return t.nbLignes;
	}

	static boolean isParcoursInverse(WDTableFichier t) {
		return t.parcoursInverse;
	}

	static boolean isPositionnementAuto(WDTableFichier t) {
		return t.positionnementAuto;
	}

	/**
	 * Défilement vertical : les enregistrements de la page affichée sont relus pour rafraîchir leurs valeurs.
	 */
	static void defilerVerticalementFichier(WDTableFichier t, JScrollBar ascenseur, int nouveau, int ancien) throws WDException {
		if (t.parcours == null || nouveau == ancien) {
			return;
		}
		// One extra row covers a partly visible last line: nouveau 20 with a 15-row page rereads
		// rows 20 to 35.
		int fin = Math.min(t.nbLignes, nouveau + getNbLignesPage(t) + 1);
		for (int ligne = nouveau; ligne < fin; ligne++) {
			MemoryRow l = t.modele.getRow(ligne);
			if (l.estLigneFichier()) {
				t.parcours.positionner(((FileRow) l).getNumeroEnregistrement(), 0);
				l.setValeurs(t.lireValeurs());
			}
		}
		// The max keeps the range valid when fin is not past nouveau.
		t.modele.fireTableRowsUpdated(nouveau, Math.max(nouveau, fin - 1));
	}

	/** Resélectionne les lignes affichées dont l'enregistrement est dans la sélection mémorisée. */
	static void reselectionnerLignesFichier(WDTableFichier t, int premier) {
		// The flag stays set for the whole rebuild so the selection listener ignores these
		// changes.
		t.ignorerSelection = true;
		t.jTable.clearSelection();
		// A sorted copy leaves the stored selection unchanged. Indices outside the current rows
		// are skipped.
		int[] lignes = t.selectionLignes.clone();
		Arrays.sort(lignes);
		for (int ligne : lignes) {
			if (ligne >= 0 && ligne < t.nbLignes) {
				t.jTable.getSelectionModel().addSelectionInterval(ligne, ligne);
			}
		}
		t.ignorerSelection = false;
	}

	static int getNbLignesAffichees(WDTableFichier t) {
		return t.nbLignes;
	}

	/**
	 * Relit la première page d'enregistrements du fichier dans la table (la minuterie lit la suite) et affiche la ligne donnée.
	 * @param relire false : garde les valeurs lues et ne fait que se replacer.
	 */
	static void reinitialiserLignes(WDTableFichier t, int premiere, boolean relire) {
		if (t.parcours != null && relire) {
			t.ligneAjoutee = true;
			t.supprimerTout();
			// The previous timer is stopped so that two timers never advance the same traversal.
			if (t.timer != null) {
				t.timer.stop();
				t.timer = null;
			}
			long debut = System.currentTimeMillis();
			ParcoursTableFichier p = t.parcours;
			// Starting at -1 makes the first avancer land on the first record (or the last one
			// when reversed).
			p.positionner(-1, 0);
			// Because the test is <=, one row more than the height holds is read: 200 px with 20
			// px rows gives 11 rows.
			while (t.nbLignes * getHauteurLigne(t) <= t.scrollPane.getHeight() && p.avancer(p, !t.parcoursInverse, true, 0)) {
				t.modele.insertRow(t.nbLignes, new FileRow(t.modele, t.lireValeurs(), p.getIndex(p), null));
			}
			// This keeps the longest first-page read, in milliseconds.
			t.tempsReponseMax = Math.max(t.tempsReponseMax, System.currentTimeMillis() - debut);
			t.nbEnregistrements = t.nbLignes;
			t.etatLecture = 0;
			if (!p.estFinie()) {
				// The rest of the file is read in steps every 300 ms.
				t.timer = new Timer(300, new ScrollStepAction(t));
				t.timer.start();
			}
			t.ligneAjoutee = false;
		}
		if (premiere >= 0 && premiere < t.nbLignes) {
			t.jTable.scrollRectToVisible(t.jTable.getCellRect(premiere, 0, true));
		}
		reselectionnerLignesFichier(t, premiere);
	}
}
