package fr.pcsoft.wdjava.framework.ihm.clavier;

import java.awt.DefaultKeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;

/**
 * Gestionnaire du clavier de l'application (installe par le projet).<br>
 * Memorise les touches enfoncees (ToucheEnfoncee) et ignore les evenements clavier
 * pendant qu'il est desactive (fermeture d'une fenetre).
 */
public class GestionnaireClavier extends DefaultKeyboardFocusManager
{
	private boolean actif = true;
	private HashSet touchesEnfoncees = new HashSet();

	public void setActif(boolean _actif)
	{
		actif = _actif;
		if(!_actif) touchesEnfoncees.clear();
	}

	/**
	 * Indique si la touche (code de touche virtuelle) est enfoncee.
	 */
	public boolean isKeyPressed(int _codeTouche)
	{
		return touchesEnfoncees.contains(new Integer(_codeTouche));
	}

	public boolean dispatchKeyEvent(KeyEvent _evenement)
	{
		if(!actif)
		{
			_evenement.consume();
			return true;
		}
		if(_evenement.getID() == KeyEvent.KEY_PRESSED)
			touchesEnfoncees.add(new Integer(_evenement.getKeyCode()));
		else if(_evenement.getID() == KeyEvent.KEY_RELEASED)
			touchesEnfoncees.remove(new Integer(_evenement.getKeyCode()));
		return super.dispatchKeyEvent(_evenement);
	}
}
