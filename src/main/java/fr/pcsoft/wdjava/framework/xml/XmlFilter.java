package fr.pcsoft.wdjava.framework.xml;

import java.util.Stack;

import org.w3c.dom.Node;

/**
 * Critères d'une recherche dans le curseur XML et état de son parcours
 * (nœud de référence, pile des indices des enfants visités).
 */
class XmlFilter {

	private String searchedValue;
	private boolean valueSearch;
	private int searchedType;
	private int mode;
	private int direction;
	private Node referenceNode = null;
	private Stack indexStack = new Stack();

	/**
	 * @param searchedValue valeur ou nom recherché (null : tout nœud convient)
	 * @param valueSearch vrai pour chercher aussi dans la valeur des nœuds
	 * @param searchedType types de nœud dont le nom est comparé (1 élément, 2 attribut, 0 aucun)
	 * @param mode 2 commence par, 4 contient, sinon égal ; 0x10 sans tenir compte de la casse ; 0x20 nom préfixé
	 * @param weight non utilisé par le parcours
	 * @param direction 0x10 enfants, 0x20 frères, 0x40 parents
	 */
	XmlFilter(String searchedValue, boolean valueSearch, int searchedType, int mode, boolean weight, int direction) {
		this.searchedValue = searchedValue;
		this.valueSearch = valueSearch;
		this.searchedType = searchedType;
		this.mode = mode;
		this.direction = direction;
	}

	int getDirection() {
		return direction;
	}

	Stack getIndexStack() {
		return indexStack;
	}

	Node getReferenceNode() {
		return referenceNode;
	}

	void setReferenceNode(Node node) {
		referenceNode = node;
	}

	boolean isValueSearch() {
		return valueSearch;
	}

	String getSearchedValue() {
		return searchedValue;
	}

	int getMode() {
		return mode;
	}

	boolean isCaseInsensitive() {
		return (mode & 0x10) == 0x10;
	}

	int getSearchedType() {
		return searchedType;
	}
}
