package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ihm.image.ImageTools;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Timer;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Champ bouton : libelle, images (fond et image du bouton a plusieurs etats), type (normal, validation,
 * abandon) et delai avant validation automatique.
 */
public class WDBouton extends WDChamp {
	/** Bouton Swing (son fond est dessine par le gestionnaire de rendu). */
	JButton boutonSwing;

	RenduBouton gestionnaireRendu = new RenduBouton();

	private int typeBouton = 0;
	private boolean ecouteurClic = false;
	private Timer minuterie = null;
	private CountdownTask decompte = null;

	public WDBouton() {
		boutonSwing = new JButton() {
			protected void paintComponent(Graphics g) {
				gestionnaireRendu.dessinerFond(this, g);
				super.paintComponent(g);
			}
		};
		boutonSwing.setMargin(new Insets(0, 0, 0, 0));
		boutonSwing.setRolloverEnabled(true);
		boutonSwing.addMouseListener(new BoutonMouseAdapter(this));
		panneau.add(boutonSwing);
	}

	public JComponent getCompPrincipal() {
		return boutonSwing;
	}

	public JComponent getCompConteneur() {
		return boutonSwing;
	}

	public boolean isBouton() {
		return true;
	}

	/** Le clic sur le bouton (souris, clavier, lettre d'appel) execute son traitement de clic. */
	public void activerEcouteurClic() {
		if (ecouteurClic) {
			return;
		}
		ecouteurClic = true;
		boutonSwing.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				arreterDelai();
				appelPCode(18);
			}
		});
	}

	// ------------------------------------------------------------------ libelle

	public void setLibelle(String texte) {
		super.setLibelle(texte);
		boutonSwing.setText(libelleVisible ? WDAPIJava.traiterRaccourciLibelle(texte, this) : "");
	}

	protected void setPresenceLibelle(boolean presenceLibelle) {
		super.setPresenceLibelle(presenceLibelle);
		setLibelle(getLibelle().getString());
	}

	public void enregistrerLettreAppel(int lettre) {
		super.enregistrerLettreAppel(lettre);
		boutonSwing.setMnemonic(lettre == -1 ? 0 : Character.toUpperCase((char) lettre));
	}

	/** Cadrage vertical du libelle : 0 haut, 1 centre, 2 bas. */
	public void setLibelleVAlign(int cadrage) {
		setCadrageVertical(cadrage);
		boutonSwing.setVerticalAlignment(cadrage == 0 ? SwingConstants.TOP : (cadrage == 2 ? SwingConstants.BOTTOM : SwingConstants.CENTER));
	}

	/** Cadrage horizontal du libelle : 0 gauche, 2 droite, autre centre. */
	public void setLibelleHAlign(int cadrage) {
		setCadrageHorizontal(cadrage);
		boutonSwing.setHorizontalAlignment(cadrage == 0 ? SwingConstants.LEFT : (cadrage == 2 ? SwingConstants.RIGHT : SwingConstants.CENTER));
	}

	// ------------------------------------------------------------------ type

	/** Type du bouton : 0 normal, 1 validation (touche Entree), 3 abandon (touche Echap et fermeture de la fenetre). */
	public void setTypeBouton(int type) {
		this.typeBouton = type;
		if (type == 1) {
			associerTouche(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		} else if (type == 3) {
			associerTouche(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
			if (fenetre != null) {
				fenetre.setBoutonAbandon(this);
			}
		}
	}

	// La touche clique le bouton quand sa fenetre est active
	private void associerTouche(KeyStroke touche) {
		String nomAction = "WDBouton" + typeBouton;
		boutonSwing.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(touche, nomAction);
		boutonSwing.getActionMap().put(nomAction, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (boutonSwing.isEnabled() && boutonSwing.isShowing()) {
					boutonSwing.doClick();
				}
			}
		});
	}

	// ------------------------------------------------------------------ images

	/** Nombre d'etats de l'image du bouton. */
	public void setImageEtat(int nbEtats) {
		gestionnaireRendu.setNbEtatsImage(nbEtats);
	}

	/** Nombre d'etats de l'image de fond. */
	public void setImageFondEtat(int nbEtats) {
		gestionnaireRendu.setNbEtatsFond(nbEtats);
	}

	/** Image de fond en trois parties (bords fixes, milieu etire). */
	public void setImageFondTroisImage(boolean troisParties) {
		gestionnaireRendu.setTroisParties(troisParties);
	}

	/**
	 * Image du bouton ("" : aucune).
	 *
	 * @param position position de l'image par rapport au libelle : 2 au-dessus, autre a gauche
	 */
	public void setImage(String chemin, int transparence, int position) {
		gestionnaireRendu.setImage(chargerImage(chemin, transparence));
		if (position == 2) {
			boutonSwing.setVerticalTextPosition(SwingConstants.BOTTOM);
			boutonSwing.setHorizontalTextPosition(SwingConstants.CENTER);
		} else {
			boutonSwing.setVerticalTextPosition(SwingConstants.CENTER);
			boutonSwing.setHorizontalTextPosition(SwingConstants.TRAILING);
		}
		gestionnaireRendu.mettreAJourRendu(boutonSwing);
	}

	/**
	 * Image de fond du bouton ("" : fond standard), etiree a la taille du bouton.
	 *
	 * @param transparence 2 : couleur du point en bas a droite transparente, 3 : couleur du point en haut a gauche
	 */
	public void setImageFond(String chemin, int mode, int symetrie, int transparence) {
		gestionnaireRendu.setImageFond(chargerImage(chemin, transparence));
		gestionnaireRendu.mettreAJourRendu(boutonSwing);
	}

	// Charge une image (magenta transparent), null si absente
	private static BufferedImage chargerImage(String chemin, int transparence) {
		if (chemin == null || chemin.equals("")) {
			return null;
		}
		BufferedImage image = ImageTools.loadImage(chemin);
		return image == null ? null : PanneauImage.rendreTransparente(image, transparence);
	}

	public void setTailleChamp(int largeur, int hauteur) {
		super.setTailleChamp(largeur, hauteur);
		gestionnaireRendu.mettreAJourRendu(boutonSwing);
	}

	public void setEtat(int etat) {
		super.setEtat(etat);
		gestionnaireRendu.mettreAJourRendu(boutonSwing);
	}

	// ------------------------------------------------------------------ delai avant validation

	/** Clique le bouton au bout du delai (en centiemes de seconde), le decompte etant affiche dans le libelle. */
	public void setDelai(int delai) {
		arreterDelai();
		decompte = new CountdownTask(this, delai);
		minuterie = new Timer(true);
		minuterie.scheduleAtFixedRate(decompte, 1000, 1000);
	}

	private void arreterDelai() {
		if (minuterie != null) {
			decompte.cancel();
			minuterie.cancel();
			minuterie = null;
			decompte = null;
		}
	}
}
