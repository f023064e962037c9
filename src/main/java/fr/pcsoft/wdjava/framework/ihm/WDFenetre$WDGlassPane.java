package fr.pcsoft.wdjava.framework.ihm;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

/**
 * Vitre (glass pane) d'une fenetre : bloque la saisie quand la fenetre est grisee
 * (etat grise, GFI pendant l'ouverture d'une fenetre fille ou d'une boite de dialogue)
 * et affiche le sablier.
 */
public class WDFenetre$WDGlassPane extends JComponent {

	// Couleur du voile de grisage (GFI)
	private static final Color VOILE_GFI = new Color(128, 128, 128, 96);

	private final WDFenetre fenetre;
	private boolean seul = false;
	private int niveauGFI = 0;
	private boolean sablier = false;

	public WDFenetre$WDGlassPane(WDFenetre fenetre) {
		super();
		this.fenetre = fenetre;
		setOpaque(false);
		// Les evenements souris et clavier sont interceptes quand la vitre est visible
		addMouseListener(new MouseAdapter() {});
		addMouseMotionListener(new MouseAdapter() {});
		addKeyListener(new KeyAdapter() {});
		RootPaneContainer conteneur = null;
		if (WDFenetre.getModalDialog(fenetre) != null) conteneur = WDFenetre.getModalDialog(fenetre);
		else if (WDFenetre.getFrame(fenetre) != null) conteneur = WDFenetre.getFrame(fenetre);
		else if (WDFenetre.getApplet(fenetre) != null) conteneur = WDFenetre.getApplet(fenetre);
		if (conteneur != null) conteneur.setGlassPane(this);
		setVisible(false);
	}

	/**
	 * Fenetre grisee (etat 1) : la fenetre est affichee mais ne recoit plus de saisie.
	 */
	public void afficheSeul(boolean _seul) {
		seul = _seul;
		majAffichage();
	}

	/** Grise la fenetre (GFI) pendant l'affichage d'une fenetre fille ou d'une boite de dialogue. */
	public void activerGFI() {
		niveauGFI++;
		majAffichage();
	}

	public void desactiverGFI() {
		if (niveauGFI > 0) niveauGFI--;
		majAffichage();
	}

	public void afficherSablier() {
		sablier = true;
		majAffichage();
	}

	public void masquerSablier() {
		sablier = false;
		majAffichage();
	}

	private void majAffichage() {
		setCursor(sablier ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
		setVisible(seul || niveauGFI > 0 || sablier);
		repaint();
	}

	protected void paintComponent(Graphics g) {
		if (niveauGFI > 0 || seul) {
			g.setColor(VOILE_GFI);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}
}
