package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.tree.TreeNodeItem;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;

/**
 * JTree d'un champ arbre : la bulle affichée est celle du noeud survolé, à défaut celle du champ.<br>
 */
class WDTreeComponent extends JTree {
	WDTreeComponent(WDArbre arbre, TreeNodeItem racine) {
		super(racine);
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	public String getToolTipText(MouseEvent e) {
		TreePath chemin = getPathForLocation(e.getX(), e.getY());
		if (chemin != null && chemin.getLastPathComponent() instanceof TreeNodeItem) {
			String bulle = ((TreeNodeItem) chemin.getLastPathComponent()).getBulle();
			if (bulle != null && !bulle.equals("")) { //$NON-NLS-1$
				return bulle;
			}
		}
		return super.getToolTipText(e);
	}
}
