/*
 * Declares the English-named operations of a tree control for Java code, most of them taking a
 * node path. They cover adding, inserting, copying, moving, modifying and removing nodes,
 * expanding and collapsing, counting, sorting, selecting and node lookup as IWDTreeNode. Most
 * operations return a boolean, and many come as overload chains that add one optional argument at
 * a time.
 */
package fr.pcsoft.wdjava.ext.ui;

/**
 * Interface Java publique d'un champ arbre (API anglaise de WDArbre).<br>
 * Les chemins sont les chemins WLangage des noeuds (libelles separes par TAB).
 */
public interface IWDTreeView {

	IWDTreeNode getNode(int position);

	IWDTreeNode getNode(String path);

	/**
	 * The addElement overloads add, in this order, closed and opened icon paths, an identifier, a
	 * mode and a tooltip. insertElement follows the same order after its order path, and
	 * modifyElement does too after its text, but with no mode.
	 */
	boolean addElement(String path);

	boolean addElement(String path, String closedIcon, String openedIcon);

	boolean addElement(String path, String closedIcon, String openedIcon, String id);

	boolean addElement(String path, String closedIcon, String openedIcon, String id, int mode);

	boolean addElement(String path, String closedIcon, String openedIcon, String id, int mode, String tooltip);

	boolean copyElement(String path, String destination);

	boolean copyElement(String path, String destination, int mode);

	boolean moveElement(String path, String destination);

	boolean moveElement(String path, String destination, int mode);

	boolean expand(String path);

	boolean expandAll();

	boolean expandAll(String path);

	boolean collapse(String path);

	boolean collapseAll();

	boolean collapseAll(String path);

	boolean insertElement(String path, String orderPath);

	boolean insertElement(String path, String orderPath, String closedIcon, String openedIcon);

	boolean insertElement(String path, String orderPath, String closedIcon, String openedIcon, String id);

	boolean insertElement(String path, String orderPath, String closedIcon, String openedIcon, String id, int mode);

	boolean insertElement(String path, String orderPath, String closedIcon, String openedIcon, String id, int mode,
			String tooltip);

	boolean modifyElement(String path, String text);

	boolean modifyElement(String path, String text, String closedIcon, String openedIcon);

	boolean modifyElement(String path, String text, String closedIcon, String openedIcon, String id);

	boolean modifyElement(String path, String text, String closedIcon, String openedIcon, String id, String tooltip);

	int getElementCount();

	int getElementCount(String path);

	int getElementCount(String path, int type);

	String displayPosition(String path);

	String getFirstDisplayedElement();

	String getChildElement(String path, int childNumber);

	String getElementId(String path);

	String getSelectedElement();

	boolean setSelectedElement(String path);

	boolean removeElement(String path);

	boolean removeChlid(String path);

	boolean removeAll();

	/**
	 * sort can target one path or the whole tree, each with or without a sortMode.
	 */
	boolean sort(String path);

	boolean sort(String path, int sortMode);

	boolean sort(int sortMode);

	boolean sort();

	int getElementType(String path);

	int getElementState(String path);
}
