/*
 * Base class of window fields: it keeps a field's geometry, display state and WLangage value on
 * one outer PanneauFond that has a null layout. Conversions and comparisons go to getValeur()
 * unless that returns the field itself, in which case the inherited behaviour runs. Position and
 * size setters act on the panel, and appliquerAncrage rebuilds position and size from a stored
 * reference plus the container's change in size, clamped to the min and max. Foreground and
 * background colours, font, cursor, tooltip, enabling and mouse listeners target
 * getCompPrincipal(), which subclasses may point at a component other than the panel. Persistence
 * stores the value as a string through the PersistenceManager store, and only when persistant is
 * set.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.bulle.ToolTipHelper;
import fr.pcsoft.wdjava.framework.ihm.cadre.FabriqueCadre;
import fr.pcsoft.wdjava.framework.ihm.menu.Menu;
import fr.pcsoft.wdjava.framework.persistence.PersistenceBase;
import fr.pcsoft.wdjava.framework.persistence.PersistenceManager;
import fr.pcsoft.wdjava.framework.ressource.curseur.CursorFactory;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.undo.UndoManager;

/**
 * Champ d'une fenetre (et la fenetre elle-meme) : panneau Swing, position, taille et ancrage, couleurs,
 * police, etat, bulle, navigation, lettre d'appel, menu contextuel et persistance de la valeur.<br>
 * La valeur WLangage d'un champ est celle que renvoie {@link #getValeur()} : les conversions et
 * comparaisons d'un champ portent sur sa valeur.
 */
public abstract class WDChamp extends ElementFenetre {
	/** Panneau externe du champ, place dans le panneau de son conteneur. */
	protected PanneauFond panneau = new PanneauFond();

	/** Fenetre du champ (fenetre mere pour une fenetre). */
	protected WDFenetre fenetreMere = null;

	/**
	 * Last values given to setX/setY; getX/getY read the panel instead, so anchoring or
	 * setPositionRelatif can leave these out of step with the real position.
	 */
	protected int x = 0, y = 0;
	protected int xInitial = 0, yInitial = 0;
	protected int largeurInitiale = 0, hauteurInitiale = 0;
	/**
	 * Minimum sizes, and maximums where -1 means no limit; they are applied only in
	 * appliquerAncrage, while setLargeur and setTailleChamp are not clamped.
	 */
	protected int largeurMin = 0, hauteurMin = 0;
	protected int largeurMax = -1, hauteurMax = -1;
	/**
	 * Plan 0 shows the field on every plan of its window, as worked out in appliquerVisibilite.
	 */
	protected int plan = 0;
	/**
	 * Pushed as the JLayeredPane layer by setAltitude when the panel's parent is a layered pane.
	 */
	protected int altitude = 0;

	/** Ancrage : 1 deplacement en bas, 2 hauteur, 4 deplacement a droite, 8 largeur. Taux en millieme. */
	protected int ancrage = 0;
	/**
	 * Thousandths of the container's size change passed on; 1000 passes the whole change, 500 half
	 * of it.
	 */
	protected int tauxAncrageDroite = 1000, tauxAncrageLargeur = 1000, tauxAncrageBas = 1000, tauxAncrageHauteur = 1000;
	/**
	 * A width of -1 means no reference has been taken yet, and the first appliquerAncrage call
	 * captures one.
	 */
	private int xAncrage = 0, yAncrage = 0, largeurAncrage = -1, hauteurAncrage = 0;

	/**
	 * Combined with the plan in appliquerVisibilite and also required by estNavigable.
	 */
	protected boolean visible = true;
	protected boolean visibleInitial = true;
	/**
	 * Gates both restaurerValeur and sauverValeur.
	 */
	protected boolean persistant = false;
	protected boolean libelleVisible = true;
	protected boolean navigable = true;

	/**
	 * Colour codes as given; the getters return these codes rather than reading the component's
	 * colour back.
	 */
	protected int couleur = 0;
	protected int couleurFond = 0;

	protected String bulle = "";
	protected String checksum = "";
	/**
	 * Text of the last cursor code setCurseurSouris accepted; an unknown code leaves it unchanged.
	 */
	protected String curseurTexte = "0";

	/** Cadre exterieur du champ et marges qu'il occupe. */
	protected Border cadre = null;
	/**
	 * Insets of cadre measured against the panel; null until a frame has been applied.
	 */
	protected Insets margesCadre = null;
	protected Border bordureInterne = null;

	protected UndoManager undoManager = null;

	/**
	 * A tab number of zero or less makes estNavigable false.
	 */
	protected int m_numTab = 0;
	protected int ordreNavigation = -1;

	/** Lettre d'appel (raccourci Alt+lettre), 65535 : celle du libelle. */
	protected boolean m_bLettreAppel = false;
	protected int lettreAppel = 65535;

	/** Menu contextuel systeme et menu contextuel WLangage du champ. */
	protected Menu menuSysteme = null;
	protected WDObjet menuContextuel = null;
	/**
	 * Install flags, so each mouse listener is added at most once whatever the number of setter
	 * calls.
	 */
	private boolean ecouteurMenuInstalle = false;
	private boolean ecouteurClicInstalle = false;

	/** Bouton dont le code est execute par le double clic sur le champ. */
	protected WDBouton doubleClickButton = null;

	/**
	 * Null until a font is set; getPoliceCourante then falls back to the main component's font.
	 */
	protected Font police = null;

	private WDSuperChamp superChamp = null;
	/**
	 * Target of raz; it is kept by reference, not copied.
	 */
	private WDObjet valeurInit = new WDChaine("");
	/**
	 * setLibelle changes this same object, so a WDChaine returned earlier by getLibelle reflects
	 * later label changes.
	 */
	private WDChaine libelleChamp = new WDChaine("");

	public WDChamp() {
		// A null layout means child components are placed by their own absolute bounds.
		panneau.setLayout(null);
	}

	// ------------------------------------------------------------------ composants

	/** Composant Swing principal du champ. */
	public JComponent getCompPrincipal() {
		// The base class returns the outer panel; subclasses that wrap a Swing control return it
		// instead, and styling and listeners then go there.
		return panneau;
	}

	/** Composant Swing qui recoit la taille du champ (hors libelle). */
	public JComponent getCompConteneur() {
		return panneau;
	}

	public JLayeredPane getPanel() {
		return panneau;
	}

	public boolean isChamp() {
		return true;
	}

	/** Gestionnaire d'annulation de la saisie du champ (null si le champ n'a pas de saisie annulable). */
	public UndoManager getUndoManager() {
		return undoManager;
	}

	/** Code d'activation des ecouteurs du champ (code genere). */
	public void activerEcoute() {
	}

	/** Initialisation des actions (code genere). */
	public void initialiserAction() {
	}

	/** Initialisation des objets contenus (colonnes, fils) : code genere. */
	public void initialiserSousObjets() {
	}

	/** Fin de l'initialisation du champ (apres les traitements d'initialisation) : ses modifications sont desormais signalees. */
	public void finInit() {
		activerEcouteurModification();
	}

	/** Traitement de fermeture de la fenetre du champ. */
	public void fermetureFenetre() {
	}

	/**
	 * Empty in the base class; subclasses override these hooks to register their listeners.
	 */
	public void activerEcouteurChamp() {
	}

	public void activerEcouteurClavier() {
	}

	public void activerEcouteurMouvement() {
	}

	public void activerEcouteurRoulette() {
	}

	/** Le clic sur le composant principal execute le traitement de clic du champ. */
	public void activerEcouteurClic() {
		// Without this guard a second call would add a second listener and run the click code
		// twice per click.
		if (ecouteurClicInstalle) {
			return;
		}
		ecouteurClicInstalle = true;
		getCompPrincipal().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only a left click, and only while etat is 0; clicks in any other state are
				// ignored.
				if (SwingUtilities.isLeftMouseButton(e) && etat == 0) {
					appelPCode(18);
				}
			}
		});
	}

	// ------------------------------------------------------------------ fenetre

	public void setFenetre(WDFenetre fenetre) {
		super.setFenetre(fenetre);
		// Kept as well so appliquerVisibilite can read the window's plan.
		this.fenetreMere = fenetre;
	}

	public WDSuperChamp getSuperChamp() {
		return superChamp;
	}

	public void setSuperChamp(WDSuperChamp superChamp) {
		this.superChamp = superChamp;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getChecksum() {
		return checksum;
	}

	// ------------------------------------------------------------------ libelle

	public void setLibelle(String libelle) {
		libelleChamp.setValeur(libelle);
	}

	public WDChaine getLibelle() {
		return libelleChamp;
	}

	protected void setPresenceLibelle(boolean presenceLibelle) {
		this.libelleVisible = presenceLibelle;
	}

	// ------------------------------------------------------------------ valeur

	protected void setValeurInitiale(String valeurInitiale) {
		setValeurInitiale(new WDChaine(valeurInitiale));
	}

	protected void setValeurInitiale(WDObjet valeurInitiale) {
		// Stores the target for raz and then shows it at once.
		this.valeurInit = valeurInitiale;
		setValeur(valeurInitiale);
	}

	public WDObjet getValeurInitiale() {
		return valeurInit;
	}

	/** Remet le champ a sa valeur initiale (un champ sans valeur, comme un bouton, n'est pas modifie). */
	public void raz(boolean reinitialiser) {
		// Fields whose value is themselves, as valeurChamp reports with null, keep their state.
		if (valeurChamp() != null) {
			setValeur(getValeurInitiale());
		}
	}

	// Valeur du champ quand elle n'est pas le champ lui-meme
	private WDObjet valeurChamp() {
		WDObjet valeur = getValeur();
		// Returning null here makes every getter and operator below fall back to the inherited
		// version; otherwise v.getString() on this would call this method again without end.
		return valeur == this ? null : valeur;
	}

	public String getString() {
		WDObjet v = valeurChamp();
		// For example, a field whose value is the string "12" answers getString with "12" and
		// getInt with whatever that value converts to.
		return v != null ? v.getString() : super.getString();
	}

	public int getInt() {
		WDObjet v = valeurChamp();
		return v != null ? v.getInt() : super.getInt();
	}

	public long getLong() {
		WDObjet v = valeurChamp();
		return v != null ? v.getLong() : super.getLong();
	}

	public double getDouble() {
		WDObjet v = valeurChamp();
		return v != null ? v.getDouble() : super.getDouble();
	}

	public boolean getBoolean() {
		WDObjet v = valeurChamp();
		return v != null ? v.getBoolean() : super.getBoolean();
	}

	public BigDecimal getMonetaire() {
		WDObjet v = valeurChamp();
		return v != null ? v.getMonetaire() : super.getMonetaire();
	}

	/**
	 * Comparisons follow the same pattern: they compare the field's value, not the field object.
	 */
	public boolean opEgal(WDObjet valeur) {
		WDObjet v = valeurChamp();
		return v != null ? v.opEgal(valeur) : super.opEgal(valeur);
	}

	public boolean opDiff(WDObjet valeur) {
		WDObjet v = valeurChamp();
		return v != null ? v.opDiff(valeur) : super.opDiff(valeur);
	}

	public boolean opEgalSouple(WDObjet valeur) {
		WDObjet v = valeurChamp();
		return v != null ? v.opEgalSouple(valeur) : super.opEgalSouple(valeur);
	}

	public boolean opSup(WDObjet valeur) {
		WDObjet v = valeurChamp();
		return v != null ? v.opSup(valeur) : super.opSup(valeur);
	}

	public boolean opInf(WDObjet valeur) {
		WDObjet v = valeurChamp();
		return v != null ? v.opInf(valeur) : super.opInf(valeur);
	}

	// ------------------------------------------------------------------ persistance

	protected void setPersistant(boolean persistant) {
		this.persistant = persistant;
	}

	/**
	 * Relit la valeur memorisee du champ persistant.
	 *
	 * @return true si une valeur a ete restauree.
	 */
	public boolean restaurerValeur() {
		PersistenceBase store = PersistenceManager.getStore();
		// A field that is not persistent, or a missing store, returns false without reading
		// anything.
		if (!persistant || store == null) {
			return false;
		}
		String valeur = store.readNode(this);
		// Null from readNode means nothing was stored; the current value is left untouched.
		if (valeur == null) {
			return false;
		}
		// The stored text goes back through setValeur, so the field converts it as it would any
		// assigned string.
		setValeur(valeur);
		return true;
	}

	/** Memorise la valeur du champ persistant. */
	public void sauverValeur() {
		PersistenceBase store = PersistenceManager.getStore();
		if (persistant && store != null) {
			// Written as the value's string form, the same form restaurerValeur reads back.
			store.writeNode(this, getValeur().getString());
		}
	}

	// ------------------------------------------------------------------ position et taille

	public void setXInitial(int x) {
		this.xInitial = x;
		// Records the initial value and also moves the field there.
		setX(x);
	}

	public void setYInitial(int y) {
		this.yInitial = y;
		setY(y);
	}

	public void setLargeurInitiale(int largeur) {
		this.largeurInitiale = largeur;
		// Keeps the panel's current height and resizes only the width.
		setTailleChamp(largeur, panneau.getHeight());
	}

	public void setHauteurInitiale(int hauteur) {
		this.hauteurInitiale = hauteur;
		setTailleChamp(panneau.getWidth(), hauteur);
	}

	public int getLargeurInitiale() {
		return largeurInitiale;
	}

	public void setX(int x) {
		this.x = x;
		// Moves the panel while keeping its current y, so setX and setY can be called in any
		// order.
		setPositionRelatif(x, panneau.getY());
	}

	public void setY(int y) {
		this.y = y;
		setPositionRelatif(panneau.getX(), y);
	}

	public WDEntier getX() {
		// Reads the live panel position, which reflects anchoring, not the stored x.
		return new WDEntier(panneau.getX());
	}

	public WDEntier getY() {
		return new WDEntier(panneau.getY());
	}

	public void setPositionRelatif(int x, int y) {
		panneau.setLocation(x, y);
	}

	/** Donne la taille du champ (panneau externe et composant). */
	public void setTailleChamp(int largeur, int hauteur) {
		panneau.setSize(largeur, hauteur);
		JComponent comp = getCompConteneur();
		// When the container is the panel itself it was already sized; otherwise both get the same
		// size, with no allowance for margins.
		if (comp != null && comp != panneau) {
			comp.setSize(largeur, hauteur);
		}
	}

	public void setLargeur(int largeur) {
		setTailleChamp(largeur, panneau.getHeight());
	}

	public void setHauteur(int hauteur) {
		setTailleChamp(panneau.getWidth(), hauteur);
	}

	public WDEntier getLargeur() {
		return new WDEntier(panneau.getWidth());
	}

	public WDEntier getHauteur() {
		return new WDEntier(panneau.getHeight());
	}

	public void setLargeurMin(int largeurMin) {
		this.largeurMin = largeurMin;
	}

	public void setHauteurMin(int hauteurMin) {
		this.hauteurMin = hauteurMin;
	}

	public void setLargeurMax(int largeurMax) {
		this.largeurMax = largeurMax;
	}

	public void setHauteurMax(int hauteurMax) {
		this.hauteurMax = hauteurMax;
	}

	public WDEntier getLargeurMin() {
		return new WDEntier(largeurMin);
	}

	public WDEntier getHauteurMin() {
		return new WDEntier(hauteurMin);
	}

	public WDEntier getLargeurMax() {
		return new WDEntier(largeurMax);
	}

	public WDEntier getHauteurMax() {
		return new WDEntier(hauteurMax);
	}

	/** Position de la souris dans le champ. */
	public int getSourisPosX() {
		Point p = MouseInfo.getPointerInfo().getLocation();
		// Screen coordinates of the pointer are converted to the main component's coordinates, so
		// the result is negative or beyond the size when the pointer is outside the field.
		SwingUtilities.convertPointFromScreen(p, getCompPrincipal());
		return p.x;
	}

	public int getSourisPosY() {
		Point p = MouseInfo.getPointerInfo().getLocation();
		SwingUtilities.convertPointFromScreen(p, getCompPrincipal());
		return p.y;
	}

	// ------------------------------------------------------------------ ancrage

	public void setAncrage(int ancrage) {
		// Bit mask as described on the field; bits can be combined, for example 12 moves right and
		// widens.
		this.ancrage = ancrage;
	}

	public void setTauxAncrageDroite(int taux) {
		this.tauxAncrageDroite = taux;
	}

	public void setTauxAncrageLargeur(int taux) {
		this.tauxAncrageLargeur = taux;
	}

	public void setTauxAncrageBas(int taux) {
		this.tauxAncrageBas = taux;
	}

	public void setTauxAncrageHauteur(int taux) {
		this.tauxAncrageHauteur = taux;
	}

	/** Memorise la position et la taille de reference de l'ancrage (taille de reference du conteneur). */
	void memoriserAncrage() {
		// Reference geometry from which every later anchoring is computed.
		xAncrage = panneau.getX();
		yAncrage = panneau.getY();
		largeurAncrage = panneau.getWidth();
		hauteurAncrage = panneau.getHeight();
	}

	/**
	 * Replace le champ selon son ancrage.
	 *
	 * @param dLargeur ecart de largeur du conteneur depuis sa taille de reference
	 * @param dHauteur ecart de hauteur du conteneur depuis sa taille de reference
	 */
	public void appliquerAncrage(int dLargeur, int dHauteur) {
		// Without anchoring nothing happens, and not even a reference is taken.
		if (ancrage == 0) {
			return;
		}
		if (largeurAncrage < 0) {
			// The first call takes the current geometry as the reference, so a delta passed then
			// is applied from where the field stands.
			memoriserAncrage(); // pas encore de reference : position et taille actuelles du champ
		}
		// Always starting from the reference rather than the current bounds makes repeated calls
		// with the same deltas give the same result instead of adding up.
		int nx = xAncrage, ny = yAncrage, nl = largeurAncrage, nh = hauteurAncrage;
		if ((ancrage & 4) != 0) {
			// For example dLargeur 200 and taux 500 add 100; integer division truncates toward
			// zero, so dLargeur -3 at 500 gives -1.
			nx += dLargeur * tauxAncrageDroite / 1000;
		}
		if ((ancrage & 8) != 0) {
			nl += dLargeur * tauxAncrageLargeur / 1000;
		}
		if ((ancrage & 1) != 0) {
			ny += dHauteur * tauxAncrageBas / 1000;
		}
		if ((ancrage & 2) != 0) {
			nh += dHauteur * tauxAncrageHauteur / 1000;
		}
		// The maximum is applied first and the minimum last, so the minimum wins a conflict: min
		// 50 and max 40 give 50.
		if (largeurMax >= 0) {
			nl = Math.min(nl, largeurMax);
		}
		if (hauteurMax >= 0) {
			nh = Math.min(nh, hauteurMax);
		}
		// Negative minimums are raised to 0, so a shrinking container never yields a negative
		// size.
		nl = Math.max(nl, Math.max(0, largeurMin));
		nh = Math.max(nh, Math.max(0, hauteurMin));
		setPositionRelatif(nx, ny);
		// Position is always set, but size only when it changed, to avoid needless resizing.
		if (nl != panneau.getWidth() || nh != panneau.getHeight()) {
			setTailleChamp(nl, nh);
		}
	}

	// ------------------------------------------------------------------ plan, visibilite, altitude

	public void setPlan(int plan) {
		this.plan = plan;
		// Visibility depends on the plan, so the panel is recomputed at once.
		appliquerVisibilite();
	}

	public WDEntier getPlan() {
		return new WDEntier(plan);
	}

	/** Affiche le champ s'il est visible et sur le plan affiche par sa fenetre (plan 0 : tous les plans). */
	void appliquerVisibilite() {
		// A window, whose fenetreMere is itself, or a field with no window uses plan 0 for its
		// window.
		int planFenetre = fenetreMere != null && fenetreMere != this ? fenetreMere.plan : 0;
		// For example plan 2 in a window on plan 3 is hidden; plan 0 or window plan 0 shows it
		// whenever visible is true.
		panneau.setVisible(visible && (plan == 0 || planFenetre == 0 || plan == planFenetre));
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		appliquerVisibilite();
	}

	public WDBooleen getVisible() {
		return new WDBooleen(visible);
	}

	public void setVisibleInitial(boolean visibleInitial) {
		this.visibleInitial = visibleInitial;
		// Records the initial flag and applies it immediately.
		setVisible(visibleInitial);
	}

	public WDBooleen getVisibleInitial() {
		return new WDBooleen(visibleInitial);
	}

	public void setAltitude(int altitude) {
		this.altitude = altitude;
		// The layer is set only if the panel is already in a JLayeredPane; otherwise the value is
		// just stored.
		if (panneau.getParent() instanceof JLayeredPane) {
			((JLayeredPane) panneau.getParent()).setLayer(panneau, altitude);
		}
	}

	public WDEntier getAltitude() {
		return new WDEntier(altitude);
	}

	// ------------------------------------------------------------------ etat

	public void setEtat(int etat) {
		super.setEtat(etat);
		JComponent comp = getCompPrincipal();
		// In the base class comp is the panel, which is never disabled here; for a wrapped control
		// etat 4 disables it and any other value enables it.
		if (comp != null && comp != panneau) {
			comp.setEnabled(etat != 4);
		}
	}

	// ------------------------------------------------------------------ navigation

	public void setNavigable(boolean navigable) {
		this.navigable = navigable;
	}

	/** Indique si le champ peut prendre le focus. */
	public boolean estNavigable(boolean utilisation) {
		// All four conditions must hold: navigable, visible, etat not 4 and a positive tab number.
		return navigable && visible && etat != 4 && m_numTab > 0;
	}

	public void setNumTab(int numTab) {
		this.m_numTab = numTab;
	}

	public WDEntier getNumTab() {
		return new WDEntier(m_numTab);
	}

	public int getOrdreNavigation() {
		return ordreNavigation;
	}

	public void prendreFocus() throws WDException {
		getCompPrincipal().requestFocusInWindow();
	}

	public void setLettreAppel(int lettre) {
		// 65535 keeps the current letter, as the field comment says.
		if (lettre != 65535) {
			enregistrerLettreAppel(lettre);
		}
	}

	/** Enregistre la lettre d'appel du champ (-1 : aucune). */
	public void enregistrerLettreAppel(int lettre) {
		// The flag follows the letter, so -1 both clears the letter and marks none as set.
		this.m_bLettreAppel = lettre != -1;
		this.lettreAppel = lettre;
	}

	// ------------------------------------------------------------------ bulle, curseur, menus

	public void setBulle(String bulle) {
		this.bulle = bulle;
		// Kept for getBulle and also pushed to the component through ToolTipHelper.
		ToolTipHelper.setBulle(getCompPrincipal(), bulle);
	}

	public WDChaine getBulle() {
		return new WDChaine(bulle);
	}

	public void setCurseurSouris(int curseur) {
		Cursor c = null;
		// Each accepted code maps to one Swing cursor, and 0 and 32512 both give the default.
		switch (curseur) {
			case 0:
			case 32512:
				c = Cursor.getDefaultCursor();
				break;
			case 31000:
				c = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
				break;
			case 32513:
				c = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
				break;
			case 32514:
				c = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
				break;
			case 32515:
				c = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
				break;
			case 32516:
				c = CursorFactory.createAlternateCursor();
				break;
			case 32642:
				c = Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
				break;
			case 32643:
				c = Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
				break;
			case 32644:
				c = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
				break;
			case 32645:
				c = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
				break;
			case 32646:
				c = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
				break;
			case 32648:
				c = CursorFactory.createPrimaryCursor();
				break;
			case 32651:
				c = CursorFactory.createCenteredCursor();
				break;
			default:
				// An unknown code returns before either the stored text or the component cursor
				// changes.
				return;
		}
		curseurTexte = String.valueOf(curseur);
		getCompPrincipal().setCursor(c);
	}

	public WDChaine getCurseurSouris() {
		return new WDChaine(curseurTexte);
	}

	/** Bouton execute par le clic droit ("" : aucun). */
	public void setClicDroit(String nomBouton) {
		// Cleared first, so an empty name, an unknown node or a node that is not a button leaves
		// no right-click button.
		boutonClicDroit = null;
		if (!nomBouton.equals("")) {
			WDObjet o = WDAPIJava.trouverNoeud(nomBouton);
			if (o != null && o.isBouton()) {
				boutonClicDroit = (WDBouton) o;
			}
		}
	}

	public WDChaine getClicDroit() {
		return boutonClicDroit != null ? boutonClicDroit.getNom() : new WDChaine("");
	}

	/** Menu contextuel systeme du champ. */
	public Menu creerMenuSysteme() {
		// The base returns null, so setMenuContextuelSysteme installs the listener but no system
		// menu shows.
		return null;
	}

	public void setMenuContextuelSysteme() {
		menuSysteme = creerMenuSysteme();
		installerEcouteurMenu();
	}

	/** Menu contextuel WLangage du champ (null : menu systeme). */
	public void setMenuContextuel(WDObjet menu) {
		menuContextuel = menu;
		installerEcouteurMenu();
	}

	// Le clic droit ouvre le menu contextuel du champ ou execute son bouton de clic droit
	private void installerEcouteurMenu() {
		// A null main component installs nothing and leaves the flag unset, so a later call can
		// still install.
		if (ecouteurMenuInstalle || getCompPrincipal() == null) {
			return;
		}
		ecouteurMenuInstalle = true;
		// Both press and release are handled because Swing's isPopupTrigger is true on press on
		// some platforms and on release on others.
		getCompPrincipal().addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				afficherMenu(e);
			}

			public void mouseReleased(MouseEvent e) {
				afficherMenu(e);
			}
		});
	}

	private void afficherMenu(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		// Priority: right-click button first, then a WLangage menu if it is a Menu, then the
		// system menu.
		if (boutonClicDroit != null) {
			boutonClicDroit.appelPCode(18);
		} else if (menuContextuel instanceof Menu) {
			// The opening field's name is set before showing, so the menu knows which field opened
			// it.
			if (menuContextuel instanceof fr.pcsoft.wdjava.framework.ihm.menu.WDMenuContextuel) ((fr.pcsoft.wdjava.framework.ihm.menu.WDMenuContextuel) menuContextuel).setNomChampOuverture(getNom().getString()); // pour ChampContextuel
			((Menu) menuContextuel).afficherMenuContextuel(e);
		} else if (menuSysteme != null) {
			menuSysteme.afficherMenuContextuel(e);
		}
	}

	// ------------------------------------------------------------------ couleurs

	public void setCouleur(int couleur) {
		this.couleur = couleur;
		appliquerCouleur(couleur);
	}

	public WDEntier getCouleur() {
		return new WDEntier(couleur);
	}

	protected void appliquerCouleur(int couleur) {
		JComponent comp = getCompPrincipal();
		if (comp != null) {
			comp.setForeground(WDAPIJava.couleurDepuisCode(couleur));
		}
	}

	/** Couleur de fond (-1 ou 0xFF000000 : transparent). */
	public void setCouleurFond(int couleurFond) {
		this.couleurFond = couleurFond;
		// Either code makes the component non-opaque; its background colour itself is left as it
		// was.
		if (couleurFond == -1 || couleurFond == -16777216) {
			appliquerCouleurFondTransparent();
		} else {
			appliquerCouleurFond(WDAPIJava.couleurDepuisCode(couleurFond));
		}
	}

	public WDEntier getCouleurFond() {
		return new WDEntier(couleurFond);
	}

	protected void appliquerCouleurFond(Color couleur) {
		JComponent comp = getCompPrincipal();
		if (comp != null) {
			// Opacity must be on, or Swing would not paint the new background.
			comp.setOpaque(true);
			comp.setBackground(couleur);
		}
	}

	protected void appliquerCouleurFondTransparent() {
		JComponent comp = getCompPrincipal();
		if (comp != null) {
			comp.setOpaque(false);
		}
	}

	// ------------------------------------------------------------------ cadre

	protected void setCadreExterieur(int style, int couleurFond, int couleurCadre, int couleurSecondaire, int largeurCadre, int rayonArrondi) {
		// Here only -1 makes the outer panel transparent.
		if (couleurFond == -1) {
			panneau.setOpaque(false);
		} else {
			panneau.setOpaque(true);
			panneau.setBackground(WDAPIJava.couleurDepuisCode(couleurFond));
		}
		// A new frame is built on every call from the converted colours, the width and the
		// rounding radius.
		cadre = FabriqueCadre.creerCadre(style, WDAPIJava.couleurDepuisCode(couleurCadre), WDAPIJava.couleurDepuisCode(couleurSecondaire), largeurCadre, rayonArrondi);
		appliquerCadreExterieur();
		// Styles 17 and 18 also switch the panel's active-frame mode on.
		if (style == 17 || style == 18) {
			panneau.setCadreActif(true);
		}
	}

	protected void appliquerCadreExterieur() {
		if (cadre != null) {
			panneau.setBorder(cadre);
			// The margins are recomputed each time a frame is applied.
			margesCadre = cadre.getBorderInsets(panneau);
		}
	}

	// ------------------------------------------------------------------ police

	public void setNouvellePolice(String nom, double taille, boolean gras, boolean italique) {
		// The double overload goes through creerPoliceTaille, the int one below through
		// creerPolice.
		police = WDAPIJava.creerPoliceTaille(nom, taille, gras, italique);
		appliquerPolice(police);
	}

	public void setNouvellePolice(String nom, int taille, boolean gras, boolean italique) {
		police = WDAPIJava.creerPolice(nom, taille, gras, italique);
		appliquerPolice(police);
	}

	public Font getNouvellePolice() {
		return police;
	}

	private void appliquerPolice(Font f) {
		JComponent comp = getCompPrincipal();
		if (comp != null) {
			comp.setFont(f);
		}
	}

	private Font getPoliceCourante() {
		// With no font set, this needs a non-null main component.
		return police != null ? police : getCompPrincipal().getFont();
	}

	public void setPoliceGras(boolean gras) {
		Font f = getPoliceCourante();
		// Only the bold bit changes: bold plus italic (3) with gras false gives 3 & ~1 = 2, so
		// italic stays.
		police = f.deriveFont(gras ? f.getStyle() | Font.BOLD : f.getStyle() & ~Font.BOLD);
		appliquerPolice(police);
	}

	public WDBooleen getPoliceGras() {
		return new WDBooleen(getPoliceCourante().isBold());
	}

	public void setPoliceItalique(boolean italique) {
		Font f = getPoliceCourante();
		police = f.deriveFont(italique ? f.getStyle() | Font.ITALIC : f.getStyle() & ~Font.ITALIC);
		appliquerPolice(police);
	}

	public WDBooleen getPoliceItalique() {
		return new WDBooleen(getPoliceCourante().isItalic());
	}

	public void setPoliceNom(String nom) {
		Font f = getPoliceCourante();
		// A new font under the given name keeps the current style and integer size.
		police = new Font(nom, f.getStyle(), f.getSize());
		appliquerPolice(police);
	}

	public WDChaine getPoliceNom() {
		return new WDChaine(getPoliceCourante().getName());
	}

	public void setPoliceTaille(int taille) {
		// The size is converted to pixels before deriving; getPoliceTaille converts the font's
		// integer size back with tailleEnPoints.
		police = getPoliceCourante().deriveFont((float) WDAPIJava.tailleEnPixels(taille));
		appliquerPolice(police);
	}

	public WDEntier getPoliceTaille() {
		return new WDEntier(WDAPIJava.tailleEnPoints(getPoliceCourante().getSize()));
	}
}
