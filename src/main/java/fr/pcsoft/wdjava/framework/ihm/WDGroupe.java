package fr.pcsoft.wdjava.framework.ihm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Groupe de champs (ou d'options de menu, de colonnes) : l'etat donne au groupe est donne a chacun de ses membres.
 */
public class WDGroupe extends ElementFenetre {
	private ArrayList champs = new ArrayList();

	public WDGroupe() {
	}

	public boolean isGroupe() {
		return true;
	}

	/** Ajoute un element au groupe. */
	public void ajouterChamp(ElementFenetre champ) {
		if (!champs.contains(champ)) {
			champs.add(champ);
		}
	}

	public Collection getLstChamps() {
		return champs;
	}

	public void setEtat(int etat) {
		super.setEtat(etat);
		Iterator it = champs.iterator();
		while (it.hasNext()) {
			((ElementFenetre) it.next()).setEtat(etat);
		}
	}
}
