/*
 * Two-position button field built on a Swing toggle button whose background is drawn by a
 * RenduBouton before the standard painting. Its value is the toggle's selected state. Once
 * activerEcouteurModification has been called, each change of state refreshes the rendering and
 * then runs process 17.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDObjet;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

/**
 * Bouton a deux positions (on/off) : sa valeur est Vrai quand il est enfonce.
 */
public class WDBoutonOnOff extends WDChamp {
	/** Bouton Swing (son fond est dessine par le gestionnaire de rendu). */
	JToggleButton boutonSwing;

	RenduBouton gestionnaireRendu = new RenduBouton();

	/**
	 * The same object is returned by every getValeur call and is refreshed from the toggle state
	 * on each call, so a caller that keeps it sees later changes only after calling getValeur
	 * again.
	 */
	private WDBooleen valeur = new WDBooleen(false);
	private boolean ecouteurModification = false;

	public WDBoutonOnOff() {
		boutonSwing = new JToggleButton() {
			protected void paintComponent(Graphics g) {
				gestionnaireRendu.dessinerFond(this, g);
				super.paintComponent(g);
			}
		};
		boutonSwing.setMargin(new Insets(0, 0, 0, 0));
		boutonSwing.setRolloverEnabled(true);
		boutonSwing.addMouseListener(new BoutonOnOffMouseAdapter(this));
		panneau.add(boutonSwing);
	}

	public JComponent getCompPrincipal() {
		return boutonSwing;
	}

	public JComponent getCompConteneur() {
		return boutonSwing;
	}

	public void setLibelle(String texte) {
		super.setLibelle(texte);
		boutonSwing.setText(WDAPIJava.traiterRaccourciLibelle(texte, this));
	}

	public void setValeur(WDObjet valeur) {
		boutonSwing.setSelected(valeur.getBoolean());
	}

	public WDObjet getValeur() {
		valeur.setValeur(boutonSwing.isSelected());
		return valeur;
	}

	/** Le changement de position execute le traitement de modification. */
	public void activerEcouteurModification() {
		if (ecouteurModification) {
			return;
		}
		// The flag stops a second call from adding a second listener, which would run the
		// modification process twice for each change.
		ecouteurModification = true;
		boutonSwing.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Process 17 runs for every item state change, whether the user clicked or
				// setValeur changed the selection.
				gestionnaireRendu.mettreAJourRendu(boutonSwing);
				appelPCode(17);
			}
		});
	}
}
