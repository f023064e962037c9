package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIArbre;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.ext.ui.IWDTreeNode;
import fr.pcsoft.wdjava.ext.ui.IWDTreeView;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.bulle.ToolTipHelper;
import fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkin;
import fr.pcsoft.wdjava.framework.ihm.scrollbar.ScrollBarSkinAlt;
import fr.pcsoft.wdjava.framework.ihm.tree.TreeNodeItem;
import fr.pcsoft.wdjava.framework.ihm.tree.TreeNodeProperties;
import fr.pcsoft.wdjava.framework.ihm.tree.TreeNodeRenderer;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.icone.IconCache;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class WDArbre extends LabeledFrameField implements IWDTreeView
{
	private JTree tree;
	private JScrollPane scrollPane;
	private DefaultTreeModel treeModel;
	private TreeNodeItem rootNode;
	private boolean rootExpandPending = true;
	private TreeSelectionListener selectionListener;
	private TreeExpansionListener expansionListener;
	private boolean selectionByProgram = false;
	private boolean collapseByProgram = false;
	private boolean listeArretee = false; // ArbreListeFils : la procedure a renvoye Faux
	private Color selectionBackground = SystemColor.textHighlight;
	private Color selectionColor = Color.WHITE;
	private Font selectionFont;
	private Color nodeColor = Color.BLACK;
	private Color nodeBackground = Color.WHITE;
	private	static  String[] messageTable = 
	{
			xorDecodeString(xorEncodeChars("*")),
			xorDecodeString(xorEncodeChars("\u0010|40<\u0007l4*\"\u0011k5;4\u001bo2&2\u001b")),
			xorDecodeString(xorEncodeChars("\u0010|40<\u0007l4*\"\u0011k5,8\u001bj'!)"))	,		
			xorDecodeString(xorEncodeChars("\u0010|40<\u0007l4*\"\u0010b#\"8\u001bz")),
			xorDecodeString(xorEncodeChars("\u0001w6*\"\u0014|$=8")),
			xorDecodeString(xorEncodeChars("\u0010|40-\u0007a%04\u001bm)!3\u0000k")),
			xorDecodeString(xorEncodeChars("\u0013m20<\u0007l4*1\u001c}2*;\u001cb5")),
			xorDecodeString(xorEncodeChars("\u0010|40;\u001a`%;4\u001a`")),				
			xorDecodeString(xorEncodeChars("\u0010|40<\u0007l4*\"\u0005|),8\u0011{4*")),
			xorDecodeString(xorEncodeChars(""))
	};
	
	public WDArbre()
	{
		super();
				
		selectionFont = WDAPIJava.getDefaultFont();
		rootNode = new TreeNodeItem(this, WDMSG.getFormattedError(messageTable[9]), null, null, "", "");
		treeModel = new DefaultTreeModel(rootNode);
		tree = new WDTreeComponent(this, rootNode);
		tree.setOpaque(true);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setModel(treeModel);
		tree.setRootVisible(false);
		TreeNodeRenderer renderer = new TreeNodeRenderer(this);
		tree.setCellRenderer(renderer);
		scrollPane = new JScrollPane(tree);
		scrollPane.setOpaque(false);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		panneau.add(scrollPane);
	}	
	
	public void activerEcouteurSelection() {
		if (selectionListener==null) {
			selectionListener = new TreeSelectionHandler(this);
			tree.addTreeSelectionListener(selectionListener);
		}
	}

	public void activerEcouteurExpansion() {
		if (expansionListener==null) {
			expansionListener = new TreeExpansionHandler(this);
			tree.addTreeExpansionListener(expansionListener);
		}
	}
	
	public boolean isArbre() {
		return true;
	}

	public JComponent getCompPrincipal() {
		return tree;
	}

	public JComponent getCompConteneur() {
		return scrollPane;
	}

	protected void appliquerCouleur(int param) {
		nodeColor = WDAPIJava.couleurDepuisCode(param);
		tree.setForeground(nodeColor);
	}
	public Color getCouleurNoeud() {
		return nodeColor;
	}

	protected void appliquerCouleurFond(Color param) {
		tree.setOpaque(true);
		tree.setBackground(param);
		nodeBackground = param;
	}
	public Color getCouleurFondNoeud() {
		return nodeBackground;
	}

	protected void appliquerCouleurFondTransparent() {
		tree.setOpaque(false);
	}

	public void setValeur(WDObjet wdValeur) {
		setValeur(wdValeur.getInt());
	}
	public void setValeur(int value) {
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);
		tree.setSelectionRow(value -1);
		tree.scrollRowToVisible(value -1);
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
	}

	public WDObjet getValeur() {
		int[] li = tree.getSelectionRows();
		if (li == null)
			return new WDEntier(-1);
		else
			return new WDEntier((li[0]+1));
	}

	public String getNomType() {
		return WDMSG.getMessage(messageTable[4]);
	}
	public WDEntier getOccurrence() {
		return new WDEntier(countDescendants(rootNode));
	}
	public void setBulle(String val) {
		super.setBulle(val);
		if (val.equals(""))
			val=" ";
		ToolTipHelper.setBulle(tree, val);
	}
	
	public void setDoubleClic(String nom)
	{
		WDObjet o = WDAPIJava.trouverNoeud(nom);
		if (o != null) {
			doubleClickButton = (WDBouton)o;
			activerEcouteurClic();
		}
		else
			doubleClickButton = null;
	}
	
	public void setDoubleClic(WDObjet param) {
		if (param.isBouton()) {
			doubleClickButton = (WDBouton)param;
			activerEcouteurClic();
		}
		else
			doubleClickButton = null;
	}
	
	public WDChaine getDoubleClic() {
		return doubleClickButton!=null ? doubleClickButton.getNom() : new WDChaine("");
	}
	
	public void setSelectionParProgrammation(boolean val) {
		selectionByProgram = val;
	}
	public boolean estSelectionneParProgrammation() {
		return selectionByProgram;		
	}
	
	public void setEnrouleParProgrammation(boolean val) {
		collapseByProgram = val;
	}
	public boolean estEnrouleParProgrammation() {
		return collapseByProgram;		
	}

	public void setCouleurFondSelection(int couleur) {
		selectionBackground = WDAPIJava.couleurDepuisCode(couleur);
	}
	public void setCouleurSelection(int couleur) {
		selectionColor = WDAPIJava.couleurDepuisCode(couleur);
	}
	public Color getCouleurFondSelection() {
		return selectionBackground;
	}
	public Color getCouleurSelection() {
		return selectionColor;		
	}
	public Font getPoliceSelection() {
		return selectionFont;
	}
	
	public void setTailleChamp(int width, int height) {
		super.setTailleChamp(width, height);
		tree.revalidate();
	}

	protected void setStyleSelection(int param1, int param2, String police, double taillepolice, boolean paramBold, 
			boolean paramItalic)
	{
		setCouleurSelection(param1);
		setCouleurFondSelection(param2);
		selectionFont = WDAPIJava.creerPoliceTaille(police, taillepolice, paramBold, paramItalic);
	}
	
	protected void setStyleAscenseur(int idAspect, int minCouleur, int maxCouleur, int curseurCouleur, int caseCouleur, int sizeAscCurseur,
			int sizeCurseur) {
		if (scrollPane != null)
		{
			scrollPane.setOpaque(true);
			scrollPane.setBackground(WDAPIJava.couleurDepuisCode(maxCouleur));
			javax.swing.plaf.ScrollBarUI ui;
			java.awt.Color preRemplis = WDAPIJava.couleurDepuisCode(minCouleur);
			java.awt.Color surPassage = WDAPIJava.couleurDepuisCode(maxCouleur);
			java.awt.Color preClic = WDAPIJava.couleurDepuisCode(curseurCouleur);
			java.awt.Color surClic = WDAPIJava.couleurDepuisCode(caseCouleur);
			boolean isAlterLAF = WDAppelContexte.getContexte().getProjetEnCours().getLAF()==2;
			if (isAlterLAF)
			{
				ui = new ScrollBarSkinAlt(idAspect, preRemplis, surPassage, preClic, surClic, sizeAscCurseur, sizeCurseur);
				scrollPane.getVerticalScrollBar().setUI(ui);
				ui = new ScrollBarSkinAlt(idAspect, preRemplis, surPassage, preClic, surClic, sizeAscCurseur, sizeCurseur);
				scrollPane.getHorizontalScrollBar().setUI(ui);
			}
			else
			{
				ui = new ScrollBarSkin(idAspect, preRemplis, surPassage, preClic, surClic, sizeAscCurseur, sizeCurseur);
				scrollPane.getVerticalScrollBar().setUI(ui);
				ui = new ScrollBarSkin(idAspect, preRemplis, surPassage, preClic, surClic, sizeAscCurseur, sizeCurseur);
				scrollPane.getHorizontalScrollBar().setUI(ui);
			}
		}
	}

	public WDObjet get(int position) {
		TreePath tp = tree.getPathForRow(position-1);
		if (tp==null) {
			return new TreeNodeProperties(this, new TreeNodeItem(this, "", null, null, "", ""));
		}
		return ((TreeNodeItem)tp.getLastPathComponent()).getProprietes();		
	}

	public WDObjet get(String chemin) {
		TreeNodeItem noeud = findNodeByPath(chemin);
		if (noeud==null) {
			return new TreeNodeProperties(this, new TreeNodeItem(this, "", null, null, "", ""));
		}
		return noeud.getProprietes();
	}

	public boolean ajouterNoeud(String chemin, String cheminIcoFerme, String cheminIcoOuvert, String identifiant, String bulle, int mode)
	{		
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);
		ImageIcon icoOuvert = loadIcon(cheminIcoOuvert, false);
		ImageIcon icoFerme = loadIcon(cheminIcoFerme, true);
		
		ArrayList table = splitPath(chemin);
						
		int  j;
		TreeNodeItem	racine=rootNode;
		TreeNodeItem 	fils = null;
		for (j=0; j<table.size()-1; j++) {			
			fils = findChildByName(racine, (String)table.get(j));
			if (fils==null)
				break;
			else {
				racine=fils;
				fils=null;
			}
		}		
		// Create the missing intermediate nodes
		for (int i=j; i<table.size()-1; i++)
		{
			String nom = (String)table.get(i);
			TreeNodeItem child = new TreeNodeItem(this, nom, IconCache.getClosedFolderIcon(), IconCache.getOpenFolderIcon(), "", "");
			treeModel.insertNodeInto(child, racine, racine.getChildCount());
			racine = child;
		}
		
		String nom = (String)table.get(table.size()-1);
		TreeNodeItem n = new TreeNodeItem(this, nom, icoFerme, icoOuvert, identifiant, bulle);
		boolean r = insererNoeud(racine, n, mode);
		if (rootExpandPending && r) {
			tree.expandPath(new TreePath(treeModel.getPathToRoot(rootNode)));
			rootExpandPending = false;
		}
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
		return r;
	}
	
	public boolean copierNoeud(String chemin, String cheminDestination, int mode, boolean bCopie)
			throws WDException
	{
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);

		TreeNodeItem noeudACopier = findNodeByPath(chemin);

		if (noeudACopier == null) {
			throw new WDException(WDMSG.getFormattedError(
					messageTable[3]));
		}
						
		TreeNodeItem noeudCopie = noeudACopier;
		TreeNodeItem noeudDest;
		
		if (cheminDestination == null || cheminDestination.equals("")) {
			noeudDest = rootNode;
		} else {			
			noeudDest = findNodeByPath(cheminDestination);
			if (noeudDest == null) {
				throw new WDException(
						WDMSG.getFormattedError(messageTable[1]));
			}
		}

		if (noeudDest.isNodeAncestor(noeudCopie)) {
			throw new WDException(WDMSG.getFormattedError(
					messageTable[2]));	
		}
						
		TreeNodeItem ancienParent = null;
		int ancienIndex = 0;
		if (bCopie) {
			noeudCopie = (TreeNodeItem)noeudCopie.copier();
		} else {
			ancienParent = (TreeNodeItem)noeudCopie.getParent();
			ancienIndex = ancienParent.getIndex(noeudCopie);
			treeModel.removeNodeFromParent(noeudCopie);
		}
		
		boolean r = insererNoeud(noeudDest, noeudCopie, mode);
		if (!r && ancienParent != null) {
			// Déplacement refusé : le noeud reprend sa place
			treeModel.insertNodeInto(noeudCopie, ancienParent, ancienIndex);
		}
		
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
					
		return r;
	}

	public boolean deroulerNoeud(String chemin)
	{
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);
		TreeNodeItem noeud = findNodeByPath(chemin);
		if (noeud==null) {
			setEnrouleParProgrammation(false);
			setSelectionParProgrammation(false);
			return false;
		}
		TreePath tp = new TreePath(treeModel.getPathToRoot(noeud));
		if (!tree.isExpanded(tp)) {
			tree.expandPath(tp);
			scrollPathToView(tp, false);
		}
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
		return true;
	}

	public boolean enroulerNoeud(String chemin)
	{
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);
		TreeNodeItem noeud = findNodeByPath(chemin);
		if (noeud==null) {
			setEnrouleParProgrammation(false);
			setSelectionParProgrammation(false);
			return false;
		}
		TreePath tp = new TreePath(treeModel.getPathToRoot(noeud));
		if (!tree.isCollapsed(tp)) {
			tree.collapseRow(tree.getRowForPath(tp));
			scrollPathToView(tp, false);
		}		
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
		return true;
	}
	
	public boolean deroulerTout(String cheminDepart)
	{
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);
		TreeNodeItem noeud = rootNode;
		if (cheminDepart.compareTo("")!=0) {
			noeud = findNodeByPath(cheminDepart);
			if (noeud==null) {
				setEnrouleParProgrammation(false);
				setSelectionParProgrammation(false);
				return false;
			}
		}
		TreePath tp = new TreePath(treeModel.getPathToRoot(noeud));
		expandRecursive(tp);
		scrollPathToView(tp, false);
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
		return true;
	}

	public boolean enroulerTout(String cheminDepart)
	{
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);
		TreeNodeItem noeud = rootNode;
		if (cheminDepart.compareTo("")!=0) {
			noeud = findNodeByPath(cheminDepart);
			if (noeud==null) {
				setEnrouleParProgrammation(false);
				setSelectionParProgrammation(false);
				return false;
			}
		}
		TreePath tp = new TreePath(treeModel.getPathToRoot(noeud));
		collapseRecursive(tp);
		scrollPathToView(tp, false);
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
		return true;
	}

	public int getEtatNoeud(String chemin)
	{
		TreeNodeItem noeud = findNodeByPath(chemin);
		if (noeud==null)
			return -1;

		TreePath tp = new TreePath(treeModel.getPathToRoot(noeud));
		if (tree.isCollapsed(tp))
			return 2;
		else
			return 1;
	}

	public boolean insererNoeud(TreeNodeItem parent, TreeNodeItem n, int mode) {
		
		
		if ((mode & 0x1000)==4096) {
			if (hasChildNamed(parent, n.getLibelle())) {
				if((mode & 0x4000)!=16384)						
					return false;
				treeModel.insertNodeInto(n, parent, 0);
			} else {
				treeModel.insertNodeInto(n, parent, 0);
			}
			return true;
		}
		if ((mode & 0x2000) == 8192) {
			if(hasChildNamed(parent, n.getLibelle())) {
				if ((mode & 0x4000) != 16384)
					return false;
				treeModel.insertNodeInto(n, parent, parent.getChildCount());
			} else
				treeModel.insertNodeInto(n, parent, parent.getChildCount());
			return true;
		}
		
		// Always true: default insertion keeps the children sorted by label
		if ((mode & 0) == 0) {
			int i = 0;
			for (Enumeration e = parent.children(); e.hasMoreElements();i++) {
				TreeNodeItem n2 = (TreeNodeItem)e.nextElement();
				if (((String)n2.getUserObject()).compareToIgnoreCase(n.getLibelle())==0) {
					if((mode & 0x4000)!=16384) {						
						return false;
					}
				} else {
					if (((String)n2.getUserObject()).compareToIgnoreCase(n.getLibelle())>0) {
						treeModel.insertNodeInto(n, parent, i);
						return true;
					}
				}
			}
			treeModel.insertNodeInto(n, parent, i);
		} else 
			return false;
		return true;
	}
		
	public boolean insererNoeud(String cheminParent, String cheminNoeudLie, String cheminIcoFerme, String cheminIcoOuvert, 
			String identifiant, String bulle, int mode)
	{
		
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);
		ImageIcon icoOuvert = loadIcon(cheminIcoOuvert, false);
		ImageIcon icoFerme = loadIcon(cheminIcoFerme, true);

		TreeNodeItem noeud = findNodeByPath(cheminParent);
		if (noeud==null) {
			setEnrouleParProgrammation(false);
			setSelectionParProgrammation(false);
			return false;			
		}		
		TreeNodeItem newNoeud = new TreeNodeItem(this, cheminNoeudLie, icoFerme, icoOuvert, identifiant, bulle);
		TreeNodeItem parent = (TreeNodeItem)(noeud.getParent());
		if (mode == 5) {
			treeModel.insertNodeInto(newNoeud, parent, parent.getIndex(noeud));
		} else  {
			treeModel.insertNodeInto(newNoeud, parent, parent.getIndex(noeud)+1);
		}
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
		return true;
	}

	public boolean modifierNoeud(String cheminNoeud, String libelle, String cheminIcoFerme, String cheminIcoOuvert, 
			String identifiant, String bulle)	{
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);
		TreeNodeItem noeud = findNodeByPath(cheminNoeud);
		if (noeud==null) {
			setEnrouleParProgrammation(false);
			setSelectionParProgrammation(false);
			return false;			
		}
		if (libelle!=null) {
			noeud.setLibelle(libelle);
		}
		if (cheminIcoFerme!=null) {
			noeud.setIconeFerme(loadIcon(cheminIcoFerme, true));
		}
		if (cheminIcoOuvert!=null) {
			noeud.setIconeOuvert(loadIcon(cheminIcoOuvert, false));
		}
		if (identifiant!=null) {
			noeud.setType(identifiant);
		}
		if (bulle!=null) {
			noeud.setBulle(bulle);			
		}
		treeModel.nodeChanged(noeud);
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
		return true;
	}
	
	public int getNbFils(String cheminDepart, boolean fils)
	{
		TreeNodeItem noeud = rootNode;
		
		if (cheminDepart != null && !cheminDepart.equals(""))
			noeud = findNodeByPath(cheminDepart);
		
		if (noeud == null)
			return -1;

		if (fils)
			return noeud.getChildCount();
		else
			return countDescendants(noeud);
	}

	public String getPosition(boolean identifiant)	{
		Point p = scrollPane.getViewport().getViewPosition();
		TreePath firstPath = tree.getClosestPathForLocation((int)p.getX(), (int)p.getY());
		StringBuffer sb = new StringBuffer("");
		if (firstPath != null) {		
			Object [] nodes = firstPath.getPath();
			if (nodes.length > 1) {
				for (int i=1; i<nodes.length; i++) {
					if (i!=(nodes.length-1)) {
						sb.append(((TreeNodeItem)nodes[i]).getLibelle());
						if (identifiant) 
							sb.append(messageTable[0]).append(((TreeNodeItem)nodes[i]).getType()).append(messageTable[0]);
						sb.append("\t");
					}
					else {
						sb.append(((TreeNodeItem)nodes[i]).getLibelle());
						if (identifiant)
							sb.append(messageTable[0]).append(((TreeNodeItem)nodes[i]).getType()).append(messageTable[0]);
					}
				}
			}
		}		
		return sb.toString();
	}

	public String getPosition(String chemin)
	{
		TreeNodeItem noeud = findNodeByPath(chemin);
		if (noeud == null) {
			return "";
		}
		
		TreePath tp = new TreePath(treeModel.getPathToRoot(noeud));
		
		scrollPathToView(tp, true);
		
		return getPosition(false);
	}

	public String getFilsSuivant(String cheminParent, int mode)
	{
		TreeNodeItem parent = rootNode;

		if (cheminParent != null && !cheminParent.equals(""))
			parent = findNodeByPath(cheminParent);

		if (parent == null) {
			return "";
		}

		if (mode == 4096)	{
			if (parent.getChildCount() > 0) {
				TreeNodeItem n = (TreeNodeItem)parent.getFirstChild();
				if (n != null) {
					parent.setNoeudLie(n);
					return n.getLibelle();
				}
			}
		} else {
			if (parent.getNoeudLie() != null) {				
				TreeNodeItem next = (TreeNodeItem)parent.getChildAfter(parent.getNoeudLie());
				if (next != null)	{
					parent.setNoeudLie(next);
					return next.getLibelle();
				}
			}
		}
		return "";
	}

	public String getIdentifiant(String chemin)
	{
		TreeNodeItem n = findNodeByPath(chemin);
		if (n==null)
			return "";
		return n.getType();
	}
	
	public static String getSyntaxeIdentifiant(String val) {
		if (val==null) val="";
		return new StringBuffer().append(messageTable[0]).append(val).append(messageTable[0]).toString();
	}
	
	public String getNoeudSelectionne(boolean chemin)
	{
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);
		StringBuffer sb = new StringBuffer("");
		TreePath path = tree.getSelectionPath();
		if (path != null) {
			Object [] nodes = path.getPath();
			if (nodes.length > 1) {
				for (int i=1; i<nodes.length; i++)
				{
					if (i!=(nodes.length-1)) {
						sb.append(((TreeNodeItem)nodes[i]).getLibelle());
						if (chemin) {
							sb.append(messageTable[0]).append(((TreeNodeItem)nodes[i]).getType()).append(messageTable[0]);
						}
						sb.append("\t");
					} else {
						sb.append(((TreeNodeItem)nodes[i]).getLibelle());
						if (chemin) {
							sb.append(messageTable[0]).append(((TreeNodeItem)nodes[i]).getType()).append(messageTable[0]);
						}
					}
				}
			}
		}
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
		return sb.toString();
	}

	public boolean selectionnerNoeud(String chemin)
	{
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);
		TreeNodeItem n = findNodeByPath(chemin);
		if (n==null) {
			setEnrouleParProgrammation(false);
			setSelectionParProgrammation(false);
			return false;
		}
		TreePath tp = new TreePath(n.getPath());
		tree.setSelectionPath(tp);
		tree.scrollPathToVisible(tp);

		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
		return true;
	}

	public boolean supprimerNoeud(String chemin)
	{
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);
		TreeNodeItem n = findNodeByPath(chemin);
		if (n==null)  {
			setEnrouleParProgrammation(false);
			setSelectionParProgrammation(false);
			return false;
		}
		treeModel.removeNodeFromParent(n);
		if (rootNode.getChildCount()==0)
			rootExpandPending = true;
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
		return true;
	}

	public boolean supprimerTout()
	{
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);			
		for (int i = rootNode.getChildCount()-1; i >= 0; i--) {
			treeModel.removeNodeFromParent((TreeNodeItem)rootNode.getChildAt(i));
		}
		rootExpandPending = true;
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
		return true;
	}

	public boolean supprimerFils(String chemin)
	{
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);			
		TreeNodeItem n = findNodeByPath(chemin);
		if (n==null)  {
			setEnrouleParProgrammation(false);
			setSelectionParProgrammation(false);
			return false;
		}
		for (int i = n.getChildCount()-1; i >= 0; i--) {
			treeModel.removeNodeFromParent((TreeNodeItem)n.getChildAt(i));
		}
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
		return true;
	}

	public int getTypeNoeud(String chemin)
	{
		TreeNodeItem noeud = findNodeByPath(chemin);
		if (noeud == null)
			return -1;
		
		if (noeud.isLeaf())
			return 14;
		else
			return 13;
	}
	
    public boolean trierArbre(String chemin, int mode)
    {
        TreeNodeItem node = rootNode;
        
    	if (chemin!=null && !chemin.equals(WDObjet.NULL.getString()))
	    	node = findNodeByPath(chemin);
    	if (node == null)
    		return false;
	    	
    	if (mode == 8)
    		sortChildren(node, true);
    	else
    		sortChildren(node, false);
    	return true;
    }

	private void sortChildren(TreeNodeItem node, boolean DESC) {
		setEnrouleParProgrammation(true);
		setSelectionParProgrammation(true);
		node.children();

		TreeNodeItem[] a = new TreeNodeItem[node.getChildCount()];
		for(int i=0;i<node.getChildCount();i++) {
			TreeNodeItem c = (TreeNodeItem)node.getChildAt(i);
			a[i]=c;
			sortChildren(c, DESC);
		}
		quickSortNodes(a, 0, node.getChildCount()-1, node, DESC);
		setEnrouleParProgrammation(false);
		setSelectionParProgrammation(false);
	}

	private void quickSortNodes(TreeNodeItem a[], int lo0, int hi0, TreeNodeItem parent, boolean DESC) {
	    int lo = lo0;
	    int hi = hi0;	    
	    if (lo >= hi) 	return;
	    else {
	    	int mid = -1;
	    	
	    	if (DESC)	    		
	    		mid = partitionAscending(a, lo, hi, parent);
	    	else 
	    		mid = partitionDescending(a, lo, hi, parent);
	    		
	    	quickSortNodes(a, lo, mid-1, parent, DESC);
	    	quickSortNodes(a, mid+1, hi, parent, DESC);
	    }
	}

	private int partitionAscending(TreeNodeItem a[], int lo, int hi, TreeNodeItem parent) {
				    	
	    int left=lo;
	    int right=hi; 
	    
	    while (left < right) {
	    	while ( (left<right) && ((a[right].getLibelle().compareToIgnoreCase(a[left].getLibelle())) >= 0) ) 
				right--;  
			if (left<right) 
			{					
				swapNodes(a, left, right, parent);			
				left++;
				while ( (left<right) && ((a[left].getLibelle().compareToIgnoreCase(a[right].getLibelle())) <=0) ) 
					left++; 		
				if (left<right) 
				{
					swapNodes(a, left, right, parent);
					right--;
				}
			}		   
	    }
	    return left;		
	}

	private int partitionDescending(TreeNodeItem a[], int lo, int hi, TreeNodeItem parent) {
			
		int left=lo;
	    int right=hi;
	    
	    while (left < right) 
	    {
	    	while ( (left<right) && ((a[right].getLibelle().compareToIgnoreCase(a[left].getLibelle())) <= 0) )
				right--; 
			if (left<right) 
			{
				swapNodes(a, left, right, parent);			
				left++;
				while ( (left<right) && ((a[left].getLibelle().compareToIgnoreCase(a[right].getLibelle())) >= 0) ) 
					left++;
				
				if (left<right) 
				{
					swapNodes(a, left, right, parent);
					right--;
				}
			}		   
	    }
	    return left;
	}

	// Swaps two children both in the array and in the parent node
	private void swapNodes(TreeNodeItem a[], int index1, int index2, TreeNodeItem parent) {
		int ti2 = parent.getIndex(a[index2]);
		int ti1 = parent.getIndex(a[index1]);
		parent.insert(a[index1], ti2);
		parent.insert(a[index2], ti1);
		treeModel.nodeStructureChanged(parent);
		TreeNodeItem temp = a[index1];
		a[index1] = a[index2];
		a[index2] = temp;
	}

    public int _arbreListeFils(String cheminDepart, String name, WDObjet wdParametre, boolean itemCompletExport) {
        TreeNodeItem noeud = rootNode;
        
        if (cheminDepart != null) {
	    	noeud = findNodeByPath(cheminDepart);
	    	if (noeud == null) {
	    		return 0;
	    	}
        }
        
		WDCallback m = WDCallback.chercherProcedure(name, -1);
		if (m==null) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messageTable[7], WDMSG.getFormattedMessage(messageTable[6]))+"\n"+
					WDMSG.getMessageWithArg(messageTable[5], name));
		} else {
			listeArretee = false;
			return visitChildren(noeud, m, wdParametre, itemCompletExport, 1);
		}
		return 0;
    }
	
	// Calls the procedure for each descendant; returns the number of nodes visited
	private int visitChildren(TreeNodeItem node, WDCallback m, WDObjet parametre, boolean itemCompletExport, int niveau) {
		int r = 0;
		int n = Math.min(m.getNbParametre(), 5);
		for(Enumeration e=node.children();e.hasMoreElements();) 
		{
			TreeNodeItem n2 = (TreeNodeItem)e.nextElement();
			WDObjet[] par = new WDObjet[n];
			if (n>0) {
				for (int i=1; i<=n; i++) {
					switch(i) {
					case 1:
						par[i-1]=getNom();
						break;
					case 2:
						par[i-1]=new WDChaine(n2.getChemin(itemCompletExport, false));
						break;
					case 3:
						par[i-1]=new WDChaine(n2.getLibelleComplet(itemCompletExport));
						break;
					case 4:
						par[i-1]=new WDChaine(niveau);
						break;
					case 5:
						if (parametre != null)
							par[i-1]=parametre;
						else
							par[i-1]=WDObjet.NULL;
						break;
					}
				}
			}
			r++;
			try {
				WDObjet ret = (WDObjet) m.executerProcedureCallback(par, true);
				if (ret == null)
					ret = new WDBooleen(true);
				if (!ret.getBoolean()) {
					listeArretee = true; // Faux arrete tout le parcours, pas seulement ce niveau
					return r;
				}
			} catch(Exception ex) {
				WDAPIJava.lancerErreur(WDMSG.getFormattedError(messageTable[8])+"\n"+ex.getMessage());
			}
			r+=visitChildren(n2, m, parametre, itemCompletExport, niveau+1);
			if (listeArretee)
				return r;
		}		
		return r;
	}

    public String _arbreCherche(String cheminDepart, String identifiant, int mode) {
		boolean bFeuille = false;
		boolean bBranche = false;
		
		if ((mode & 0xe) == 14)
			bFeuille = true;
		if ((mode & 0xd) == 13)
			bBranche = true;
		if (!bFeuille && !bBranche) {
			bFeuille = true;
			bBranche = true;
		}
		boolean bUnSeulNiveau = false;
		if ((mode & 7) == 7)
			bUnSeulNiveau = true;
		
		TreeNodeItem noeud = rootNode;
		if (cheminDepart != null) {
	    	noeud = findNodeByPath(cheminDepart);
	    	if (noeud == null)
	    		return "";
	    }
		if (noeud.getType().equals(identifiant) &&
			((bFeuille && noeud.isLeaf()) || (bBranche && !noeud.isLeaf())) )
			return noeud.getChemin(true, true);
		
		return findRecursive(noeud, identifiant, bFeuille, bBranche, bUnSeulNiveau);		
	}
		
	private String findRecursive(TreeNodeItem noeud, String identifiant, boolean bFeuille, boolean bBranche, boolean bUnSeulNiveau) {
		for(Enumeration e=noeud.children();e.hasMoreElements();)
		{
			TreeNodeItem n2 = (TreeNodeItem)e.nextElement();
			if (n2.getType().equals(identifiant) &&
				((bFeuille && n2.isLeaf()) || (bBranche && !n2.isLeaf())) ) {
				return n2.getChemin(true, true);
			}
			if (!bUnSeulNiveau) {
				String ret = findRecursive(n2, identifiant, bFeuille, bBranche, bUnSeulNiveau);
				if (!ret.equals("")) 
					return ret;
			}
		}
		return "";
	}

	// A path element may carry an identifier enclosed between two separators
	private TreeNodeItem findChildByName(TreeNodeItem parent, String nom) {
		String type = null;
		String name = nom;
		int x = nom.indexOf(messageTable[0]);
		if (x != -1) {
			int y = nom.indexOf(messageTable[0], x+1);
			if (y != -1){
				name = nom.substring(0, x);
				type = nom.substring(x+messageTable[0].length(), y);
			}
		}
		
		for(Enumeration e=parent.children();e.hasMoreElements();)
		{
			TreeNodeItem n2 = (TreeNodeItem)e.nextElement();
			if (n2.getUserObject().toString().equalsIgnoreCase(name)) {
				if (type==null || type.equals(n2.getType())) {
					return n2;
				}
			}
		}
		return null;
	}

	private ArrayList splitPath(String path) {
		ArrayList table = new ArrayList();		
		StringCharacterIterator iter = new StringCharacterIterator(path);
		char car = iter.first();
		StringBuffer sb = new StringBuffer("");
		for (int i = iter.getBeginIndex(); i < iter.getEndIndex(); i++) {
		     if (car == '\t') {
		    	 table.add(sb.toString());
		    	 sb = new StringBuffer("");
		     } else
		    	 sb.append(car);
		     car = iter.next();
		}
		table.add(sb.toString());
		return table;
	}

	private ImageIcon loadIcon(String cheminIcone, boolean ferme)
	{		
		if (cheminIcone == null || cheminIcone.equals("") || cheminIcone.equals("")) {
			return IconCache.getDefaultIcon();
		} 
		else if (cheminIcone.equals("*")) {
			if (ferme == true)
				return IconCache.getClosedFolderIcon();
			else
				return IconCache.getOpenFolderIcon();
		} else {
			Image img = Toolkit.getDefaultToolkit().getImage(WDAPIFichier.formaterChemin(cheminIcone));
			if (img != null) {
				int h = 16;
				if (tree.getRowHeight() != 0)
					h = tree.getRowHeight();
				Image finalImage = img.getScaledInstance(h, h, 0);
				return new ImageIcon(finalImage);
			} else {
				return IconCache.getDefaultIcon();
			}
		}
	}
	
	private boolean hasChildNamed(TreeNodeItem noeud, String name) {		
		for(Enumeration e=noeud.children();e.hasMoreElements();)
		{
			String obj = (String) ((TreeNodeItem)e.nextElement()).getUserObject();
			if (obj.compareToIgnoreCase(name)==0) {
				return true;
			}
		}
		return false;
	}

	// Walks the tab-separated path, also searching under same-named siblings
	private TreeNodeItem findNodeByPath(String cheminNoeud) {
		ArrayList table = splitPath(cheminNoeud);		
		TreeNodeItem fils = null;
		TreeNodeItem	racine = rootNode;		
		for (int j=0; j<table.size(); j++) {
			fils = findChildByName(racine, (String)table.get(j));
			if (fils==null) {
				int occurance=1;
				TreeNodeItem frere = getFrere(racine, occurance);
				while (frere != null) {
					fils = findChildByName(frere, (String)table.get(j));
					if (fils!=null)
						break;
					occurance++;
					frere = getFrere(racine, occurance);
				}	
				if (fils==null)
					return null;
			}
			racine=fils;
			fils=null;
		}
		return racine;
	}

	// Returns the sibling with the same label at the given occurrence, or null
	public TreeNodeItem getFrere(TreeNodeItem noeud, int occurence) {
		TreeNodeItem parent = (TreeNodeItem)noeud.getParent();
		if (parent!=null) {
			Enumeration e=parent.children();
			int compte = 0;
			while(e.hasMoreElements()) 
			{
				TreeNodeItem n2 = (TreeNodeItem)e.nextElement();
				if (n2.getUserObject().toString().equalsIgnoreCase(noeud.getUserObject().toString())) {
					if (compte<occurence) {
						compte++;
						continue;
					}
					return n2;
				}
			}
		}
		return null;
	}

	private void expandRecursive(TreePath tp) {
		tree.expandPath(tp);
		DefaultMutableTreeNode n1 = (DefaultMutableTreeNode)tp.getLastPathComponent();
		Enumeration enumNode = n1.children();
		while (enumNode.hasMoreElements()) {
			DefaultMutableTreeNode n2 = (DefaultMutableTreeNode)enumNode.nextElement();
			expandRecursive(new TreePath(n2.getPath()));
		}
	}

	private void collapseRecursive(TreePath tp) {
		DefaultMutableTreeNode n1 = (DefaultMutableTreeNode)tp.getLastPathComponent();
		Enumeration enumNode = n1.children();
		while (enumNode.hasMoreElements()) {
			DefaultMutableTreeNode n2 = (DefaultMutableTreeNode)enumNode.nextElement();
			collapseRecursive(new TreePath(n2.getPath()));
		}
		tree.collapseRow(tree.getRowForPath(tp));
	}

	private int countDescendants(TreeNodeItem wdParent) {
		int r = wdParent.getChildCount();
		for(Enumeration e=wdParent.children();e.hasMoreElements();) {
			TreeNodeItem n = (TreeNodeItem)e.nextElement();
			r += countDescendants(n);
		}
		return r;
	}
	
	// When maxVisible is set, the path is moved as high as possible in the viewport
	private void scrollPathToView(TreePath tp, boolean maxVisible) {
		JViewport viewport = (JViewport) scrollPane.getViewport();
		tree.scrollPathToVisible(tp);
		Rectangle r =tree.getPathBounds(tp); 
		if (maxVisible && (r.getY()> ((Point)viewport.getViewPosition()).getY())) {
			double min = Math.min(r.getY(), (viewport.getViewSize().getHeight()-viewport.getHeight()));
			viewport.setViewPosition(new Point((int)((Point)viewport.getViewPosition()).getX(), (int)min));			
		}
	}
	
	
	public IWDTreeNode getNode(int position) {
		try {
			return (IWDTreeNode)get(position);
		} catch(ClassCastException e) {
			return null;
		} catch(WDException e) {
			return null;
		}
	}
	public IWDTreeNode getNode(String chemin) {
		try {
			return (IWDTreeNode)get(chemin);
		} catch(ClassCastException e) {
			return null;
		} catch(WDException e) {
			return null;
		}
	}
	public boolean addElement(String chemin) {
		try {
			return WDAPIArbre.arbreAjoute(this, chemin).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean addElement(String chemin, String cheminIcoFerme,String cheminIcoOuvert) {
		try {
			return WDAPIArbre.arbreAjoute(this, chemin, cheminIcoFerme, cheminIcoOuvert).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean addElement(String chemin, String cheminIcoFerme,String cheminIcoOuvert, String identifiant) {
		try {
			return WDAPIArbre.arbreAjoute(this, chemin, cheminIcoFerme, cheminIcoOuvert, identifiant).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean addElement(String chemin, String cheminIcoFerme,	String cheminIcoOuvert, String identifiant, int mode) {
		try {
			return WDAPIArbre.arbreAjoute(this, chemin, cheminIcoFerme, cheminIcoOuvert, identifiant, mode).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean addElement(String chemin, String cheminIcoFerme,	String cheminIcoOuvert, String identifiant,	int mode, String bulle) {
		try {
			return WDAPIArbre.arbreAjoute(this, chemin, cheminIcoFerme, cheminIcoOuvert, identifiant, mode, bulle).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean copyElement(String chemin, String destination) {
		try {
			return WDAPIArbre.arbreCopieElement(this, chemin, destination).getBoolean();
		} catch(WDException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}
	public boolean copyElement(String chemin, String destination, int mode) {
		try {
			return WDAPIArbre.arbreCopieElement(this, chemin, destination, mode).getBoolean();
		} catch(WDException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}
	public boolean moveElement(String chemin, String destination) {
		try {
			return WDAPIArbre.arbreDeplaceElement(this, chemin, destination).getBoolean();
		} catch(WDException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}
	public boolean moveElement(String chemin, String destination, int mode) {
		try {
			return WDAPIArbre.arbreDeplaceElement(this, chemin, destination, mode).getBoolean();
		} catch(WDException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}
	public boolean expand(String chemin) {
		try {
			return WDAPIArbre.arbreDeroule(this, chemin).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean expandAll() {
		try {
			return WDAPIArbre.arbreDerouleTout(this).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean expandAll(String chemin) {
		try {
			return WDAPIArbre.arbreDerouleTout(this, chemin).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean collapse(String chemin) {
		try {
			return WDAPIArbre.arbreEnroule(this, chemin).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean collapseAll() {
		try {
			return WDAPIArbre.arbreEnrouleTout(this).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean collapseAll(String chemin) {
		try {
			return WDAPIArbre.arbreEnrouleTout(this, chemin).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean insertElement(String chemin, String cheminOrdre) {
		try {
			return WDAPIArbre.arbreInsere(this, chemin, cheminOrdre).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean insertElement(String chemin, String cheminOrdre, String cheminIcoFerme, String cheminIcoOuvert) {
		try {
			return WDAPIArbre.arbreInsere(this, chemin, cheminOrdre, cheminIcoFerme, cheminIcoOuvert).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean insertElement(String chemin, String cheminOrdre, String cheminIcoFerme, String cheminIcoOuvert,	String identifiant) {
		try {
			return WDAPIArbre.arbreInsere(this, chemin, cheminOrdre, cheminIcoFerme, cheminIcoOuvert, identifiant).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean insertElement(String chemin, String cheminOrdre, String cheminIcoFerme, String cheminIcoOuvert,	String identifiant, int mode) {
		try {
			return WDAPIArbre.arbreInsere(this, chemin, cheminOrdre, cheminIcoFerme, cheminIcoOuvert, identifiant, mode).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean insertElement(String chemin, String cheminOrdre,	String cheminIcoFerme, String cheminIcoOuvert, String identifiant,	int mode, String bulle) {
		try {
			return WDAPIArbre.arbreInsere(this, chemin, cheminOrdre, cheminIcoFerme, cheminIcoOuvert, identifiant,	mode, bulle).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean modifyElement(String chemin, String chaine) {
		try {
			return WDAPIArbre.arbreModifie(this, chemin, chaine).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean modifyElement(String chemin, String chaine,String cheminIcoFerme, String cheminIcoOuvert) {
		try {
			return WDAPIArbre.arbreModifie(this, chemin, chaine, cheminIcoFerme, cheminIcoOuvert).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean modifyElement(String chemin, String chaine,String cheminIcoFerme, String cheminIcoOuvert, String identifiant) {
		try {
			return WDAPIArbre.arbreModifie(this, chemin, chaine, cheminIcoFerme, cheminIcoOuvert, identifiant).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean modifyElement(String chemin, String chaine,String cheminIcoFerme, String cheminIcoOuvert, String identifiant, String bulle) {
		try {
			return WDAPIArbre.arbreModifie(this, chemin, chaine, cheminIcoFerme, cheminIcoOuvert, identifiant, bulle).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public int getElementCount() {
		try {
			return WDAPIArbre.arbreOccurrence(this).getInt(); 
		} catch(WDException e) {
			return 0;
		}
	}
	public int getElementCount(String chemin) {
		try {
			return WDAPIArbre.arbreOccurrence(this,  chemin).getInt();
		} catch(WDException e) {
			return 0;
		}
	}
	public int getElementCount(String param1, int param2) {
		try {
			return WDAPIArbre.arbreOccurrence(this, param1, param2).getInt();
		} catch(WDException e) {
			return 0;
		}
	}
	public String displayPosition(String chemin) {
		try {
			return WDAPIArbre.arbrePosition(this, new WDChaine(chemin)).getString();
		} catch(WDException e) {
			return "";
		}
	}
	public String getFirstDisplayedElement() {
		try {
			return WDAPIArbre.arbrePosition(this).getString();
		} catch(WDException e) {
			return "";
		}
	}
	public String getChildElement(String chemin, int numeroDuFils) {
		try {
			return WDAPIArbre.arbreRecupereFils(this, chemin, numeroDuFils).getString();
		} catch(WDException e) {
			return "";
		}
	}
	public String getElementId(String chemin) {
		try {
			return WDAPIArbre.arbreRecupereIdentifiant(this, chemin).getString();
		} catch(WDException e) {
			return "";
		}
	}
	public String getSelectedElement() {
		try {
			return WDAPIArbre.arbreSelect(this).getString();
		} catch(WDException e) {
			return "";
		}
	}
	public boolean setSelectedElement(String chemin) {
		try {
			return WDAPIArbre.arbreSelectPlus(this, chemin).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean removeElement(String chemin) {
		try {
			return WDAPIArbre.arbreSupprime(this, chemin).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean removeChlid(String chemin) {
		try {
			return WDAPIArbre.arbreSupprimeFils(this, chemin).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean removeAll() {
		try {
			return WDAPIArbre.arbreSupprimeTout(this).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean sort(String chemin) {
		try {
			return WDAPIArbre.arbreTrie(this, new WDChaine(chemin)).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean sort(String chemin, int modeTri) {
		try {
			return WDAPIArbre.arbreTrie(this, chemin, modeTri).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean sort(int modeTri) {
		try {
			return WDAPIArbre.arbreTrie(this, new WDEntier(modeTri)).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public boolean sort() {
		try {
			return WDAPIArbre.arbreTrie(this).getBoolean();
		} catch(WDException e) {
			return false;
		}
	}
	public int getElementType(String chemin) {
		try {
			return WDAPIArbre.arbreTypeElement(this, chemin).getInt();
		} catch(WDException e) {
			return 14;
		}
	}
	public int getElementState(String chemin) {
		try {
			return WDAPIArbre.arbreEtat(this, chemin).getInt();
		} catch(WDException e) {
			return 2;
		}
	}
	
	static boolean isSelectingByProgram(WDArbre a) {
		return a.selectionByProgram;
	}
	static boolean isCollapsingByProgram(WDArbre a) {
		return a.collapseByProgram;
	}

	// Flips the first char of a one-character string; longer strings pass unchanged
	private static char[] xorEncodeChars(String message) {
		char[] tabCar = message.toCharArray();
		int offset =0;
		if (tabCar.length < 2) {
			offset = 125;
		}
		if (tabCar.length != 1)
			return tabCar;
		
		tabCar[0]^=offset;
		
		return tabCar;
	}

	// XORs each char with a five-value rotating key
	private static String xorDecodeString(char[] tabChars){
		int i=0, l; char[] k;
		for (k=tabChars, l=k.length; l>i; ++i) k[i]^=i%5==0?85:i%5==1?46:i%5==2?102:i%5==3?111: 125;		
		return new String(k).intern();
	}
}
