package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDObjet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

/**
 * Option d'un groupe d'options (sélecteur, interrupteur) : bouton a deux etats place dans le panneau du groupe.<br>
 * Sa valeur est Vrai quand l'option est cochee ; un clic sur l'option execute le traitement de clic du groupe.
 */
public abstract class OptionItem extends WDChamp {
	protected JToggleButton bouton;
	protected OptionGroupControl groupe = null;
	private boolean ecouteurClic = false;

	protected OptionItem(JToggleButton bouton) {
		this.bouton = bouton;
		bouton.setOpaque(false);
		panneau.setOpaque(false);
		panneau.add(bouton);
	}

	public JComponent getCompPrincipal() {
		return bouton;
	}

	public JComponent getCompConteneur() {
		return bouton;
	}

	/** Rattache l'option a son groupe : l'option prend la police du groupe. */
	public void setGroupe(OptionGroupControl groupe) {
		this.groupe = groupe;
		if (groupe.getNouvellePolice() != null) {
			police = groupe.getNouvellePolice();
			bouton.setFont(police);
		}
	}

	public void setValeur(boolean coche) {
		bouton.setSelected(coche);
	}

	public void setValeur(WDObjet valeur) {
		setValeur(valeur.getBoolean());
	}

	public WDObjet getValeur() {
		return new WDBooleen(bouton.isSelected());
	}

	public boolean getBoolean() {
		return bouton.isSelected();
	}

	public void activerEcouteurClic() {
		if (ecouteurClic) {
			return;
		}
		ecouteurClic = true;
		bouton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (groupe != null) {
					groupe.appelPCode(18);
				} else {
					appelPCode(18);
				}
			}
		});
	}
}
