package fr.pcsoft.wdjava.framework.xml;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implémentation du curseur xml
 * 
 */
public class XmlCursor {
	/**
	 * Le préfixe réservé des attributs qui ne sont pas parcourus
	 */
	private final static String reservedPrefix = decodeString(toXorChars("B-+GH")); //$NON-NLS-1$

	/**
	 * Le nom de la source de donnée
	 */
	private String sourceName = ""; //$NON-NLS-1$

	/**
	 * Le document xml
	 */
	private Document document = null;

	/**
	 * Le nœud courant trouvé
	 */
	private Node current = null;

	/**
	 * Si un élément a été trouvé par les méthodes de mouvements de curseur
	 */
	private boolean found = false;

	/**
	 * Si aucun élément correspond au critère de recherche donné par les méthodes
	 * de mouvements de curseur
	 */
	private boolean notFound = true;

	/**
	 * Le filtre appliqué aux méthodes de recherche du curseur
	 */
	private XmlFilter filter = null;

	/**
	 * Les états du curseur sauvegardés
	 */
	private ArrayList savedStates = null;

	public static boolean enabled = false;

	/**
	 * Chaînes utilisées par la classe
	 */
	private static String[] strings = new String[30];
	static {
		int i = 0;
		strings[i++] = decodeString(toXorChars("\u007f\u0012\u0015vcw\u000c\u0018gtw\u001f\u000egm{\u000c\u000em~"));
		strings[i++] = decodeString(toXorChars("s\u0013\u0008\u0004\u0003\u0002u~\u0004\u0009"));
		strings[i++] = decodeString(toXorChars("B-+"));
		strings[i++] = decodeString(toXorChars("o\u0014\u0001\u0004\u0003"));
		strings[i++] = decodeString(toXorChars("M))MTM3j\u0018\u0009\u000fp"));
		strings[i++] = decodeString(toXorChars("^/$]BJ%jZBI4\"D"));
		strings[i++] = decodeString(toXorChars("o\u0013jhhy\u0009\u000e"));
		strings[i++] = decodeString(toXorChars("U-.]\u0016B-+\u0004__#+HI[4.FU"));
		strings[i++] = decodeString(toXorChars("W%3AT^"));
		strings[i++] = decodeString(toXorChars("^/$]BJ%jYNX,.J"));
		strings[i++] = decodeString(toXorChars("q\u000f\u000e\u0011\u0016h"));
		strings[i++] = decodeString(toXorChars("C%4"));
		strings[i++] = decodeString(toXorChars("s\u0013\u0008\u0004\u0003\u0002u~\u0004\n"));
		strings[i++] = decodeString(toXorChars("_.$F_S. "));
		strings[i++] = decodeString(toXorChars("o\u0014\u0001\u0004\n\u000c"));
		strings[i++] = decodeString(toXorChars("3"));
		strings[i++] = decodeString(toXorChars("o\u0014\u0001\u0004\n\u000c\u0002\u0002"));
		strings[i++] = decodeString(toXorChars("s\u0013\u0008\u0004\u0003\u0002u~\u0004\n\u000f"));
		strings[i++] = decodeString(toXorChars("M))MTM3j\u0018\u0009\u000fr"));
		strings[i++] = decodeString(toXorChars("o\u0014\u0001\u0004\n\u000c\u000c\u0002"));
		strings[i++] = decodeString(toXorChars("S.#LUN"));
		strings[i++] = decodeString(toXorChars("T/"));
		strings[i++] = decodeString(toXorChars("A(3]K\u0000ohQVVn&YZY(\"\u0007TH'hQHV4:@U^%)]\u0016[-(\\UN"));
		strings[i++] = decodeString(toXorChars("|\u0003\u0013vcw\u000c\u0015lou\u0015\u0015yti\u0009\u0013`tt"));
		strings[i++] = decodeString(toXorChars("\u007f\u0012\u0015v}u\u000e\u0004}ru\u000e"));
		strings[i++] = decodeString(toXorChars("\u007f\u0012\u0015vcw\u000c\u0018yti\u0009\u0013`tt"));
		strings[i++] = decodeString(toXorChars("a\u0001jsZ\u0017:\u0018\u0013fa\u0001jsZ\u0017:w\u0004\u0002eziu\u0016gj"));
		strings[i++] = decodeString(toXorChars("\u007f\u0012\u0015vcw\u000c\u0018{zy\u0009\u0009l"));
		strings[i++] = decodeString(toXorChars("\u007f\u0012\u0015vcw\u000c\u0018hny\u0015\u0009vuu\u0005\u0012m"));
		strings[i++] = decodeString(toXorChars("\u007f\u0012\u0015vcw\u000c\u0018hon\u0012\u000eknn\u001f\u0006kh\u007f\u000e\u0013"));
	}

	/**
	 * Constructeur de l'objet, avec les initialisations nécessaire
	 * 
	 * @param sourceName
	 *            le nom de la source de données
	 * @param document
	 *            le document xml à parcourir
	 */
	public XmlCursor(String sourceName, Document document) {
		this.sourceName = sourceName;
		this.document = document;
		this.current = document.getDocumentElement();
	}

	/**
	 * indique si aucun élément correspond au critère de recherche donné par les
	 * méthodes de mouvements de curseur
	 * 
	 * @return si aucun élément correspond au critère de recherche donné par les
	 *         méthodes de mouvements de curseur
	 */
	public boolean isNotFound() {
		return notFound;
	}

	/**
	 * indique si un élément a été trouvé par les méthodes de mouvements de
	 * curseur
	 * 
	 * @return si un élément a été trouvé par les méthodes de mouvements de
	 *         curseur
	 */
	public boolean isFound() {
		return found;
	}

	/**
	 * Réinitialise le nœud courant au nœud racine
	 * 
	 * @return
	 */
	public boolean resetToRoot() {
		if (document.getDocumentElement() != null) {
			current = document.getDocumentElement();
			return true;
		}
		return false;
	}

	/**
	 * Retourne le nom de l'élément sélectionné, vide si aucun élément n'est
	 * sélectionné
	 * 
	 * @return le nom de l'élément sélectionné, vide si aucun élément n'est
	 *         sélectionné
	 * @throws XmlException
	 */
	public String getName() throws XmlException {
		Node node = requireCurrent(false);
		if (node == null) {
			return ""; //$NON-NLS-1$
		}
		return getNodeName2(node, false);
	}

	/**
	 * Retourne le prefix de l'élément sélectionné, vide si aucun élément n'est
	 * sélectionné ou que l'élément n'a pas de préfixe
	 * 
	 * @return le prefix de l'élément sélectionné, vide si aucun élément n'est
	 *         sélectionné
	 * @throws XmlException
	 *             si aucun élément n'a été sélectionné
	 */
	public String getPrefix() throws XmlException {
		Node node = requireCurrent(false);
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			return ""; //$NON-NLS-1$
		}
		String prefix = current.getPrefix();
		return (prefix == null ? "" : prefix); //$NON-NLS-1$
	}

	/**
	 * Retourne le namespace représente le 'Uniform Resource Identifier' (URI)
	 * de l'élément sélectionné, vide si aucun élément n'est sélectionné ou que
	 * l'élément n'a pas d'URI (namespace)
	 * 
	 * @return le namespace représente le 'Uniform Resource Identifier' (URI) de
	 *         l'élément sélectionné
	 * @throws XmlException
	 *             si aucun élément n'a été sélectionné
	 */
	public String getNamespaceUri() throws XmlException {
		Node node = requireCurrent(false);
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			return ""; //$NON-NLS-1$
		}
		String uri = current.getNamespaceURI();
		return (uri == null ? "" : uri); //$NON-NLS-1$
	}

	/**
	 * Permet de renommer le nœud courant avec le nom donné
	 * 
	 * @param newName
	 * @return
	 * @throws XmlException
	 */
	public boolean renameNode(String newName) throws XmlException {
		Node node = requireCurrent(false);
		if (node == null) {
			return false;
		}
		if (!isValidName(newName)) {
			throw new XmlException(WDMSG.getMessageWithArg(strings[0], newName));
		}
		Node parent = getParentNode(current);
		if (parent == null) {
			parent = document;
		}
		switch (current.getNodeType()) {
		case Node.ELEMENT_NODE:
			Element element = document.createElement(newName);
			// Copie des attributs
			NamedNodeMap attributeList = current.getAttributes();
			if (attributeList != null) {
				for (int i = 0; i < attributeList.getLength(); i++) {
					Node attrNode = attributeList.item(i);
					element.setAttribute(attrNode.getNodeName(),
							attrNode.getNodeValue());
				}
			}
			// on copie les enfants en clonant ceux de l'élément courant
			// pour le remplacer par le nouvel élément après
			NodeList childs = current.getChildNodes();
			for (int i = 0; i < childs.getLength(); i++) {
				element.appendChild(childs.item(i).cloneNode(true));
			}
			parent.replaceChild(element, current);
			current = element;
			break;
		case Node.ATTRIBUTE_NODE:
			Attr attr = document.createAttribute(newName);
			attr.setNodeValue(current.getNodeValue());
			// on supprime l'ancien attibut donc le nom ne correspond plus
			((Element) parent).removeAttributeNode((Attr) current);
			((Element) parent).setAttributeNodeNS(attr);
			current = attr;
			break;
		}
		return true;
	}

	/**
	 * retourne la valeur textuel du nœud courant
	 * 
	 * @return la valeur textuel du nœud courant
	 * @throws XmlException
	 */
	public String getText() throws XmlException {
		Node node = requireCurrent(false);
		if (node == null) {
			return ""; //$NON-NLS-1$
		}
		return getNodeText(node);
	}

	/**
	 * modifie la valeur texte du nœud courant par celle donnée
	 * 
	 * @param value
	 * @throws XmlException
	 */
	public void setText(String value) throws XmlException {
		Node node = requireCurrent(false);
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE:
			setNodeText(node, value);
			break;
		case Node.ATTRIBUTE_NODE:
		case Node.CDATA_SECTION_NODE:
		case Node.COMMENT_NODE:
			node.setNodeValue(value);
			break;
		}
	}

	/**
	 * Permet de supprimer le nœud courant
	 * 
	 * @return si la suppression a été effectué
	 * @throws XmlException
	 */
	public boolean deleteNode() throws XmlException {
		Node node = requireCurrent(false);
		Node parent = getParentNode(node);
		if (parent == null) {
			document.removeChild(node);
			current = null;
		} else if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
			((Element) parent).removeAttributeNode((Attr) node);
			current = parent;
		} else {
			parent.removeChild(node);
			current = parent;
		}
		return true;
	}

	/**
	 * Libère les ressources
	 */
	public void release() {
		document = null;
		current = null;
		filter = null;
	}

	/**
	 * Sérialise le document ou le nœud courant
	 * 
	 * @param flags
	 *            les flags de sérialisation
	 * @param encoding
	 *            l'encodage retourné
	 * @return le document sérialisé au format spécifié
	 * @throws Exception
	 */
	public String serialize(int flags, int encoding) throws Exception {
		Node serializeNode = document;
		// pour ne sérialiser qu'à partir du nœud courant
		if ((flags & 1) == 1) {
			serializeNode = requireCurrent(false);
		} else {
			// le transformeur garderait l'encodage déclaré par le document : on lui en passe les nœuds
			serializeNode = document.createDocumentFragment();
			for (Node fils = document.getFirstChild(); fils != null; fils = fils.getNextSibling())
				if (fils.getNodeType() != Node.DOCUMENT_TYPE_NODE)
					serializeNode.appendChild(fils.cloneNode(true));
		}
		DOMSource domSource = new DOMSource(serializeNode);
		StringWriter sw = new StringWriter();
		StreamResult streamResult = new StreamResult(sw);
		TransformerFactory tf = TransformerFactory.newInstance();
		Transformer serializer;
		try {
			serializer = tf.newTransformer();
			serializer.setOutputProperty(strings[20], strings[11]);
			serializer.setOutputProperty(strings[22], strings[15]);
			serializer.setOutputProperty(strings[8], strings[2]);
			if (document.getDoctype() != null) {
				if (document.getDoctype().getPublicId() != null) {
					serializer.setOutputProperty(strings[9],
							document.getDoctype().getPublicId());
				}
				if (document.getDoctype().getSystemId() != null) {
					serializer.setOutputProperty(strings[5],
							document.getDoctype().getSystemId());
				}
			}
			if ((flags & 2) == 2) {
				serializer.setOutputProperty(strings[7], strings[11]);
			} else {
				serializer.setOutputProperty(strings[7], strings[21]);
			}
			String encodingStr = "";
			switch (encoding) {
			case 2:
				encodingStr = strings[12];
				break;
			case 3:
				encodingStr = strings[6];
				break;
			case 6:
				encodingStr = strings[3];
				break;
			case 7:
				encodingStr = strings[14];
				break;
			case 8:
				encodingStr = strings[16];
				break;
			case 9:
				encodingStr = strings[19];
				break;
			case 10:
				encodingStr = strings[17];
				break;
			case 11:
				encodingStr = strings[18];
				break;
			case 12:
				encodingStr = strings[1];
				break;
			case 13:
				encodingStr = strings[4];
				break;
			case 14:
				encodingStr = strings[10];
				break;
			default:
				encodingStr = ""; //$NON-NLS-1$
			}
			if (encodingStr.equals("") || !Charset.isSupported(encodingStr)) { //$NON-NLS-1$
				encodingStr = strings[3];
			}
			// encodage de sortie
			serializer.setOutputProperty(strings[13], encodingStr);
			serializer.transform(domSource, streamResult);
		} catch (Exception eSerialize) {
			throw eSerialize;
		}
		return sw.toString();
	}

	/**
	 * renvoie le nom du nœud parent du courant
	 * 
	 * @return le nom du nœud parent du courant
	 * @throws XmlException
	 */
	public String getParentValue() throws XmlException {
		Node node = requireCurrent(false);
		if (node != null && getParentNode(node) != null) {
			return getNodeName2(getParentNode(current), false);
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * indique le type du nœud courant : -1 : aucun nœud n'est
	 * sélectionné 1 : nœud élément 2 : nœud attibut
	 * 
	 * @return indique le type du nœud courant
	 * @throws XmlException
	 */
	public int getNodeType2() throws XmlException {
		if (requireCurrent(false) == null) {
			return -1;
		}
		if (current.getNodeType() == Node.ATTRIBUTE_NODE) {
			return 2;
		}
		return 1;
	}

	/**
	 * retourne la valeur de l'attribut donné
	 * 
	 * @param name
	 *            le nom de l'attribut
	 * @param mode
	 *            le mode de recherche
	 * @return la valeur de l'attribut donné
	 * @throws XmlException
	 */
	public String getAttributeValue(String name, int mode) throws XmlException {
		Node node = requireCurrent(false);
		String value = null;
		if (!node.hasAttributes()) {
			throw new XmlException(WDMSG.getMessageWithArg(strings[29], name));
		}
		boolean isCaseInsensitive = false;
		// La casse n'est pas prise en compte
		if ((mode & 0x10) == 16) {
			isCaseInsensitive = true;
			mode = mode - 16;
		}
		NamedNodeMap attrs = node.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node attr = attrs.item(i);
			if (matches(attr.getNodeName(), name, mode, isCaseInsensitive)) {
				value = attr.getNodeValue();
				break;
			}
		}
		if (value == null) {
			throw new XmlException(WDMSG.getMessageWithArg(strings[29], name));
		}
		return value;
	}

	/**
	 * Se positionne sur le premier enfant, retourne si un enfant a été trouvé
	 */
	public boolean moveToFirstChild() throws XmlException {
		Node child = firstChildNode();
		if (child != null) {
			select(child);
			return true;
		}
		clearFound();
		return false;
	}

	/**
	 * se positionne sur le parent
	 * 
	 * @throws XmlException
	 */
	public boolean moveToParent() throws XmlException {
		if (current != null) {
			Node parent = getParentNode(current);
			if (parent == null) {
				clearFound();
				// Impossible d'aller sur le parent, l'élément est la racine
				throw new XmlException(WDMSG.getFormattedMessage(strings[27]));
			}
			select(parent);
			return true;
		}
		clearFound();
		throw new XmlException(WDMSG.getMessageWithArg(strings[28], sourceName));
	}

	/**
	 * se positionne sur le nœud suivant
	 * 
	 * @return si un nœud suivant a été trouvé
	 * @throws XmlException
	 */
	public boolean moveToNext() throws XmlException {
		if (current != null) {
			Node next = null;
			if (getParentNode(current) != null) {
				Node child = firstChildNode();
				if (child != null) {
					next = child;
				}
			}
			if (next != null) {
				select(next);
				return true;
			}
		}
		clearFound();
		return false;
	}

	/**
	 * se positionne sur le nœud précédent
	 * 
	 * @return si un nœud précédent a été trouvé
	 * @throws XmlException
	 */
	public boolean moveToPrevious() throws XmlException {
		if (current != null) {
			Node previous = null;
			if (getParentNode(current) != null) {
				Node last = lastChildNode();
				if (last != null) {
					previous = last;
				}
			}
			if (previous != null) {
				select(previous);
				return true;
			}
		}
		clearFound();
		return false;
	}

	/**
	 * Se positionne sur le nœud frère suivant
	 * 
	 * @throws XmlException
	 * 
	 */
	public boolean moveToNextSibling() throws XmlException {
		Node sibling = nextSiblingNode(requireCurrent(true));
		if (sibling != null) {
			select(sibling);
			return true;
		}
		clearFound();
		return false;
	}

	/**
	 * Se positionne sur le nœud frère précédent
	 * 
	 * @throws XmlException
	 */
	public boolean moveToPreviousSibling() throws XmlException {
		Node sibling = previousSiblingNode(requireCurrent(true));
		if (sibling != null) {
			select(sibling);
			return true;
		}
		clearFound();
		return false;
	}

	/**
	 * Parcours récursivement le document, l'élement et les enfants en fonction
	 * des critères de recherches si le nœud donné est à null, prend le nœud
	 * courant
	 * 
	 * @param node
	 * @return si l'élément a été trouvé
	 * @throws XmlException
	 */
	public boolean searchForward(Node node) throws XmlException {
		if (node == null) {
			node = requireCurrent(true);
		}
		boolean found = false;
		if (filter != null) {

			// recherche sur les enfants
			if ((filter.getDirection() & 0x10) == 16) {
				Node[] children = getNavigableChildren(node);
				for (int i = 0; !found && i < children.length; i++) {
					filter.getIndexStack().push(new Integer(i));
					found = matchNode(children[i]);
					if (!found) {
						found = searchForward(children[i]);
					}
				}
				// pour remonter la pile des objets
				if ((!found) && (filter.getIndexStack().size() > 0)) {
					Integer integer = (Integer) filter.getIndexStack().pop();
					if (integer != null) {
						Node sibling = nextSiblingAt(integer, node);
						if (sibling != null) {
							found = matchNode(sibling);
							if (!found) {
								found = searchForward(sibling);
							}
						}
					}
				}
			}
			// recherche sur le frère
			if (!found && (filter.getDirection() & 0x20) == 32) {
				Node next = nextSiblingNode(filter.getReferenceNode());
				if (next != null) {
					filter.setReferenceNode(next);
					found = matchNode(next);
					if (!found) {
						found = searchForward(next);
					}
				}
			}
			// recherche sur les parents
			if (!found && (filter.getDirection() & 0x40) == 64) {
				Node parent = getParentNode(filter.getReferenceNode());
				if (parent != null) {
					if (getParentNode(parent) != null) {
						found = matchNode(parent);
						if (!found) {
							found = searchForward(parent);
						}
					} else {
						Node sibling = nextSiblingNode(filter.getReferenceNode());
						if (sibling != null) {
							filter.setReferenceNode(sibling);
							found = matchNode(sibling);
							if (!found) {
								found = searchForward(sibling);
							}
						}
					}
				}
			}
		}
		if (!found) {
			clearFound();
		}
		return found;
	}

	/**
	 * parcours récursivement le document, l'élement et les enfants en fonction
	 * des critères de recherches si le nœud donné est à null, prend le nœud
	 * courant
	 * 
	 * @param node
	 * @return si l'élément a été trouvé
	 * @throws XmlException
	 */
	public boolean searchBackward(Node node) throws XmlException {
		if (node == null) {
			node = requireCurrent(true);
		}
		boolean found = false;
		if (filter != null) {
			// recherche sur les enfants
			if ((filter.getDirection() & 0x10) == 16) {
				Node[] children = getNavigableChildren(node);
				for (int i = children.length - 1; !found && i >= 0; i--) {
					filter.getIndexStack().push(new Integer(i));
					found = matchNode(children[i]);
					if (!found) {
						found = searchBackward(children[i]);
					}
				}
				// pour remonter la pile des objets
				if ((!found) && (filter.getIndexStack().size() > 0)) {
					Integer integer = (Integer) filter.getIndexStack().pop();
					if (integer != null) {
						Node sibling = previousSiblingAt(integer, node);
						if (sibling != null) {
							found = matchNode(sibling);
							if (!found) {
								found = searchBackward(sibling);
							}
						}

					}
				}
			}
			// recherche sur le frère
			if (!found && (filter.getDirection() & 0x20) == 32) {
				Node previous = previousSiblingNode(filter.getReferenceNode());
				if (previous != null) {
					filter.setReferenceNode(previous);
					found = matchNode(previous);
					if (!found) {
						found = searchBackward(previous);
					}
				}
			}
			// recherche sur les parents
			if (!found && (filter.getDirection() & 0x40) == 64) {
				Node parent = getParentNode(filter.getReferenceNode());
				if (parent != null) {
					if (getParentNode(parent) != null) {
						found = matchNode(parent);
						if (!found) {
							found = searchBackward(parent);
						}
					} else {
						Node previous = previousSiblingNode(filter.getReferenceNode());
						if (previous != null) {
							filter.setReferenceNode(previous);
							found = matchNode(previous);
							if (!found) {
								found = searchBackward(previous);
							}
						}
					}
				}
			}
		}
		if (!found) {
			clearFound();
		}
		return found;
	}

	/**
	 * ajoute l'attribut au nœud courant
	 * 
	 * @param name
	 * @param value
	 * @param select
	 *            si l'attibut est sélectionné
	 * @return si l'ajout a été effectué
	 * @throws XmlException
	 */
	public boolean addAttribute(String name, String value, boolean select) throws XmlException {
		Attr attr = null;
		Node attrNode = requireCurrent(false);
		switch (attrNode.getNodeType()) {
		case Node.ELEMENT_NODE:
			attr = document.createAttribute(name);
			attr.setNodeValue(value);
			((Element) attrNode).setAttributeNode(attr);
			break;
		case Node.ATTRIBUTE_NODE:
			attr = document.createAttribute(name);
			attr.setNodeValue(value);
			((Element) getParentNode(attrNode)).setAttributeNode(attr);
			break;
		}
		if (select && attr != null) {
			select(attr);
		}
		return (attr != null);
	}

	/**
	 * ajoute l'élément donné
	 * 
	 * @param name
	 * @param value
	 * @param select
	 * @return si le nœud est inséré
	 * @throws XmlException
	 */
	public boolean addElement(String name, String value, boolean select) throws XmlException {
		Element element = null;
		if (document.getDocumentElement() == null) {
			element = document.createElement(name);
			element.appendChild(document.createTextNode(value));
			document.appendChild(element);
		} else {
			Node attrNode = requireCurrent(false);
			switch (attrNode.getNodeType()) {
			case Node.ELEMENT_NODE:
				element = document.createElement(name);
				element.appendChild(document.createTextNode(value));
				((Element) attrNode).appendChild(element);
				break;
			case Node.ATTRIBUTE_NODE:
				element = document.createElement(name);
				element.appendChild(document.createTextNode(value));
				((Element) getParentNode(attrNode)).appendChild(element);
				break;
			}
		}
		if (select && element != null) {
			select(element);
		}
		return (element != null);
	}

	/**
	 * insère l'élément au nœud courant et le sélectionne si demandé
	 * 
	 * @param name
	 * @param value
	 * @param where
	 * @param select
	 * @return si l'insertion a été effectué
	 * @throws XmlException
	 */
	public boolean insertElement(String name, String value, int where, boolean select) throws XmlException {
		Node element = null;
		if (document.getDocumentElement() == null) {
			element = document.createElement(name);
			element.appendChild(document.createTextNode(value));
			document.appendChild(element);
		} else {
			Node attrNode = requireCurrent(false);
			switch (attrNode.getNodeType()) {
			case Node.ELEMENT_NODE:
				Element father = (Element) getParentNode(attrNode);
				if (father == null) {
					return true;
				}
				element = document.createElement(name);
				element.appendChild(document.createTextNode(value));
				if (where == 1) {
					father.insertBefore(element, attrNode);
				} else {
					Node nextSibling = attrNode.getNextSibling();
					if (nextSibling != null) {
						father.insertBefore(element, nextSibling);
					} else {
						father.appendChild(element);
					}
				}
				break;
			case Node.ATTRIBUTE_NODE:
				// Quel que soit le where l'attribut ne peut s'ajouter qu'en
				// frère de l'attribut courant
				element = document.createAttribute(name);
				((Attr) element).setNodeValue(value);
				((Element) getParentNode(attrNode)).setAttributeNode((Attr) element);
				break;
			}
		}
		if (select && element != null) {
			select(element);
		}
		return (element != null);
	}

	/**
	 * importe le nœud de la source donnée à la position du curseur courant
	 * 
	 * @param source
	 *            la source dont on importe le nœud racine
	 * @param where
	 * @return si l'import a été effectué
	 * @throws XmlException
	 */
	public boolean importFrom(XmlCursor source, int where) throws XmlException {
		Node currentNode = requireCurrent(false);
		Node toImport = source.getRoot();
		if (toImport == null) {
			return false;
		}
		Node importedNode = document.importNode(toImport, true);
		if (where == 16) {
			currentNode.appendChild(importedNode);
		} else {
			switch (currentNode.getNodeType()) {
			case Node.ELEMENT_NODE:
				Element father = (Element) getParentNode(currentNode);
				if (father == null) {
					return true;
				}
				if (where == 1) {
					father.insertBefore(importedNode, currentNode);
				} else {
					Node nextSibling = currentNode.getNextSibling();
					if (nextSibling != null) {
						father.insertBefore(importedNode, nextSibling);
					} else {
						father.appendChild(importedNode);
					}
				}
				break;
			case Node.ATTRIBUTE_NODE:
				((Element) getParentNode(currentNode)).appendChild(importedNode);
				break;
			}
		}
		return true;
	}

	/**
	 * recherche les enfant du type de nœud donné à partir de la position
	 * courante
	 * 
	 * @param nodeType
	 *            le type de nœud
	 * @return si des enfants ayant pour type le type donné existent
	 * @throws XmlException
	 */
	public boolean hasChildOfType(int nodeType) throws XmlException {
		Node node = requireCurrent(false);
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			return false;
		}
		Node[] children = getNavigableChildren(node);
		for (int i = 0; i < children.length; i++) {
			int type = 0;
			if (children[i].getNodeType() == Node.ATTRIBUTE_NODE) {
				type = 2;// ajoute le type ATTRIB
			}
			if (children[i].getNodeType() == Node.COMMENT_NODE || children[i].getNodeType() == Node.ELEMENT_NODE) {
				type = 1;// ajoute le type ELEMENT ou COMMENT
			}
			if ((type & nodeType) != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * indique si le curseur a un filtre actif
	 * 
	 * @return si le curseur a un filtre actif
	 */
	public boolean hasFilter() {
		return filter != null;
	}

	/**
	 * réinitialise le filtre du curseur
	 */
	public void clearFilter() {
		filter = null;
	}

	/**
	 * Retourne la racine du document.
	 * 
	 * @return la racine du document.
	 */
	public Node getRoot() {
		return document.getDocumentElement();
	}

	/**
	 * positionne un filtre de recherche et sélectionne l'élement de recherche
	 * dans le curseur
	 * 
	 * @param searchedValue
	 *            valeur recherchée
	 * @param isName
	 * @param searchedType
	 * @param mode
	 * @param weight
	 * @param direction
	 * @throws XmlException
	 */
	public void setFilter(String searchedValue, boolean isName, int searchedType, int mode, boolean weight, int direction) throws XmlException {
		filter = new XmlFilter(searchedValue, isName, searchedType, mode, weight, direction);
		filter.setReferenceNode(requireCurrent(true));
	}

	/**
	 * Retourne une copie du document avec pour nœud racine le nœud courant Le
	 * nœud courant ne doit pas être null
	 * 
	 * @param cloneName
	 *            le nom du nouveau clone
	 * @return une copie du document avec pour nœud racine le nœud courant
	 * @throws XmlException
	 * @throws ParserConfigurationException
	 */
	public XmlCursor cloneDocument(String cloneName) throws XmlException, ParserConfigurationException {
		Node clonedNode = requireCurrent(false);
		Document clonedDocument;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		clonedDocument = builder.newDocument();
		clonedDocument.appendChild(clonedDocument.importNode(clonedNode, true));
		XmlCursor cursor = new XmlCursor(cloneName, clonedDocument);
		return cursor;
	}

	/**
	 * retourne le chemin d'accès représentant le nœud donné
	 * 
	 * @param node
	 *            le nœud dont on veut le chemin relatif
	 * @return la String représentant le chemin d'accès au nœud
	 * @throws XmlException
	 */
	public String getPath(Node node) throws XmlException {
		if (node == null) {
			node = requireCurrent(false);
		}
		StringBuffer path = new StringBuffer();
		if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
			path.append("/@").append(node.getNodeName()); //$NON-NLS-1$
			return getPath(getParentNode(node)) + path.toString();
		} else {
			Node parent = getParentNode(node);
			if (parent != null) {
				path = new StringBuffer(getPath(parent));
			}
			path.append("/").append(getNodeName2(node, true)); //$NON-NLS-1$
			int position = countSameNamedSiblings(node);
			if (position > 0) {
				path.append("[").append(position).append("]"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return path.toString();
		}
	}

	/**
	 * La position du nœud donné parmi ses frères ayant le même nom que lui
	 * 
	 * @param node
	 *            le nœud pour lequel il faut connaître la position
	 * @return la position du nœud parmi ses frères de même nom, -1 s'il n'a
	 *         aucun frère de même nom
	 */
	private int countSameNamedSiblings(Node node) {
		int max = 0;
		int count = 0;
		Node parent = getParentNode(node);
		if (parent != null) {
			Node[] siblings = getNavigableChildren(parent);
			for (int j = 0; j < siblings.length; j++) {
				if (siblings[j].getNodeType() == Node.ELEMENT_NODE && getNodeName2(node, false).equals(getNodeName2(siblings[j], false))) {
					if (siblings[j].equals(node)) {
						count = max + 1;
					} else {
						max++;
						if (count > 0) {
							break;
						}
					}
				}
			}
		}
		return max > 0 ? count : -1;
	}

	/**
	 * Sauve l'état du curseur
	 * 
	 * @return le numéro de l'état sauvegardé
	 * @throws XmlException
	 */
	public int saveState() throws XmlException {
		Node currentNode = requireCurrent(false);
		XmlSnapshot snapshot = new XmlSnapshot();
		snapshot.filter = filter;
		snapshot.found = found;
		snapshot.notFound = notFound;
		snapshot.node = currentNode;
		if (savedStates == null) {
			savedStates = new ArrayList();
		}
		savedStates.add(snapshot);
		return savedStates.size() - 1;
	}

	/**
	 * restore le curseur dans l'état équivalent au numéro donné
	 * 
	 * @param snapshotNum
	 *            le numéro d'état sauvegardé
	 * @param restoreSnapshot
	 *            action sur l'état sauvegardé
	 * @return
	 * @throws XmlException
	 */
	public boolean restoreState(int snapshotNum, int restoreSnapshot) throws XmlException {
		if (savedStates == null || snapshotNum < 0 || snapshotNum >= savedStates.size() || savedStates.get(snapshotNum) == null) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[24], WDMSG.getMessage(strings[23])) + "\n"
					+ WDMSG.getMessageWithArg(strings[25], String.valueOf(snapshotNum)));
		}

		XmlSnapshot snapshot = (XmlSnapshot) savedStates.get(snapshotNum);

		// restaurer les paramètres
		found = snapshot.found;
		notFound = snapshot.notFound;
		if (((restoreSnapshot & 8) == 8)) {
			filter = snapshot.filter;
		}
		Node snapshotNode = snapshot.node;
		if (snapshotNode != null && snapshotNode.getOwnerDocument() != null) {
			current = snapshotNode;
		} else {
			current = null;
		}
		// supprimer le snapshot de la liste à moins que sa conservation soit demandée
		if ((restoreSnapshot & 2) != 2) {
			savedStates.set(snapshotNum, null);
		}
		return true;
	}

	/**
	 * élément trouvé et fixe le nœud courant avec le nœud donné
	 * 
	 * @param currentNode
	 */
	private void select(Node currentNode) {
		found = true;
		notFound = false;
		current = currentNode;
	}

	/**
	 * Positionne les variables found à found=false et notFound=true
	 */
	private void clearFound() {
		found = false;
		notFound = true;
	}

	/**
	 * Le nœud courant
	 * 
	 * @param notFound
	 *            si l'état de recherche doit être réinitialisé en l'absence
	 *            de nœud courant
	 * @return le nœud courant
	 * @throws XmlException
	 *             si aucun élément n'a été sélectionné
	 */
	private Node requireCurrent(boolean notFound) throws XmlException {
		if (current == null) {
			if (notFound) {
				clearFound();
			}
			throw new XmlException(WDMSG.getMessageWithArg(strings[28], sourceName));
		}
		return current;
	}

	/**
	 * la correspondance avec le nœud donné
	 * 
	 * @param node
	 * @return si une correspondance a été trouvée
	 */
	private boolean matchNode(Node node) {
		if (!isNavigableType(node.getNodeType())) {
			return false;
		}
		boolean found = false;
		// recherche sur la valeur de l'élément
		if (filter.isValueSearch()) {
			if (filter.getSearchedValue() == null) {
				found = true;
			} else {
				found = matches(getNodeText(node), filter.getSearchedValue(), filter.getMode(), filter.isCaseInsensitive());
			}
		}
		// Recherche sur le nom de l'élément
		if (!found && filter.getSearchedType() != 0) {
			int type = 1;
			if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
				type = 2;// ajoute le type ATTRIB
			}
			if ((type & filter.getSearchedType()) == type) {
				if (filter.getSearchedValue() == null) {
					found = true;
				} else {
					found = matches(getNodeName2(node, (filter.getMode() & 0x20) == 32), filter.getSearchedValue(), filter
							.getMode(), filter.isCaseInsensitive());
				}
			}
		}
		if (found) {
			select(node);
		}
		return found;
	}

	/**
	 * Indique si le nom donné est un nom valide pour un xml.
	 * 
	 * @param name
	 *            le nom à valider
	 * @return si le nom donné est un nom valide pour un xml.
	 */
	private boolean isValidName(String name) {
		if (name == null || (name.equals(""))) { //$NON-NLS-1$
			return false;
		}
		return name.matches(strings[26]);
	}

	/**
	 * la correspondance
	 * 
	 * @param text
	 * @param searchedString
	 * @param mode
	 * @param isCaseInsensitive
	 *            si la casse est ignorée
	 * @return si une correspondance a été trouvée
	 */
	private boolean matches(String text, String searchedString, int mode, boolean isCaseInsensitive) {
		if (isCaseInsensitive) {
			text = text.toLowerCase();
			searchedString = searchedString.toLowerCase();
		}
		switch (mode & 0x0F) {
		case 2:
			return text.startsWith(searchedString);
		case 4:
			return text.indexOf(searchedString) >= 0;
		default:
			return text.equals(searchedString);
		}
	}

	/**
	 * le frère suivant sélectionnable au noeud donné
	 * 
	 * @param integer
	 *            l'index où aller cherher le frère
	 * @param node
	 *            le nœud courant parent
	 * @return le noeud suivant sélectionnable
	 */
	private Node nextSiblingAt(Integer integer, Node node) {
		Node nextSibling = null;
		if (getParentNode(node) != null) {
			Node[] children = getNavigableChildren(getParentNode(node));
			if (children.length > (integer.intValue() + 1)) {
				nextSibling = children[(integer.intValue() + 1)];
			}
			if (nextSibling == null) {
				if (filter.getIndexStack().size() > 0) {
					Integer inte = (Integer) filter.getIndexStack().pop();
					if (inte != null) {
						nextSibling = nextSiblingAt(inte, getParentNode(node));
					}
				}
			} else {
				filter.getIndexStack().push(new Integer(integer.intValue() + 1));
			}
		}
		return nextSibling;
	}

	/**
	 * le frère précédent sélectionnable au noeud donné
	 * 
	 * @param integer
	 *            l'index où aller cherher le frère
	 * @param node
	 *            le nœud courant parent
	 * @return le noeud précédent sélectionnable
	 */
	private Node previousSiblingAt(Integer integer, Node node) {
		Node previousSibling = null;
		if (getParentNode(node) != null) {
			Node[] children = getNavigableChildren(getParentNode(node));
			if ((integer.intValue() - 1) >= 0) {
				previousSibling = children[(integer.intValue() - 1)];
			}
			if (previousSibling == null) {
				if (filter.getIndexStack().size() > 0) {
					Integer inte = (Integer) filter.getIndexStack().pop();
					if (inte != null) {
						previousSibling = previousSiblingAt(inte, getParentNode(node));
					}
				}
			} else {
				filter.getIndexStack().push(new Integer(integer.intValue() - 1));
			}
		}
		return previousSibling;
	}

	/**
	 * Retourne un tableau de nœud avec tous les nœuds sélectionnables
	 * 
	 * @param node
	 *            le nœud pour lequel les enfants sont recherchés
	 * @return un tableau de nœud avec tous les nœuds sélectionnables
	 */
	private Node[] getNavigableChildren(Node node) {
		int attributeLength = 0;
		NamedNodeMap nodeAttributes = node.getAttributes();
		if (nodeAttributes != null) {
			attributeLength = nodeAttributes.getLength();
		}
		NodeList nodeChilds = node.getChildNodes();
		int listSize = attributeLength + nodeChilds.getLength();
		ArrayList children = new ArrayList(listSize);
		// Ajout des attributs
		if (nodeAttributes != null) {
			for (int i = 0; i < nodeAttributes.getLength(); i++) {
				if (!(nodeAttributes.item(i).getNodeName().toLowerCase()).startsWith(reservedPrefix)) {
					children.add(nodeAttributes.item(i));
				}
			}
		}
		// Ajout de tous les noeuds
		for (int i = 0; i < nodeChilds.getLength(); i++) {
			if (isNavigableType(nodeChilds.item(i).getNodeType())) {
				children.add(nodeChilds.item(i));
			}
		}
		children.trimToSize();
		return (Node[]) children.toArray(new Node[children.size()]);
	}

	/**
	 * le premier enfant du noeud courant
	 * 
	 * @return le premier enfant du noeud courant
	 */
	private Node firstChildNode() {
		if (current == null) {
			return null;
		}
		if (current.hasAttributes()) {
			NamedNodeMap attrs = current.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Node node = attrs.item(i);
				// Si l'attribut ne commence pas par le préfixe réservé
				// c'est un attribut utilisateur
				if (!(node.getNodeName().toLowerCase()).startsWith(reservedPrefix)) {
					return node;
				}
			}
		}
		NodeList children = current.getChildNodes();
		if (children == null) {
			return null;
		}
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (isNavigableType(node.getNodeType())) {
				return node;
			}
		}
		return null;
	}

	/**
	 * le dernier enfant du noeud courant
	 * 
	 * @return le dernier enfant du noeud courant
	 */
	private Node lastChildNode() {
		if (current == null) {
			return null;
		}
		if (current.hasAttributes()) {
			NamedNodeMap attrs = current.getAttributes();
			for (int i = attrs.getLength() - 1; i >= 0; i--) {
				Node node = attrs.item(i);
				if (!node.getNodeName().toLowerCase().startsWith(reservedPrefix)) {
					return node;
				}
			}
		}
		NodeList children = current.getChildNodes();
		if (children == null) {
			return null;
		}
		for (int i = children.getLength() - 1; i >= 0; i--) {
			Node node = children.item(i);
			if (isNavigableType(node.getNodeType())) {
				return node;
			}
		}
		return null;
	}

	/**
	 * le noeud parent du noeud donné
	 * 
	 * @param node
	 *            le noeud pour lequel on cherche le noeud parent
	 * @return le noeud parent
	 */
	private Node getParentNode(Node node) {
		if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
			// Le noeud parent d'un attribut doit être le noeud qui porte
			// l'attribut et non pas le document
			return ((Attr) node).getOwnerElement();
		}
		Node parent = node.getParentNode();
		if (parent == null) {
			return null;
		}
		if (parent.getNodeType() == Node.DOCUMENT_NODE) {
			return null;
		}
		return parent;
	}

	/**
	 * le noeud sélectionnable suivant au noeud donné
	 * 
	 * @param node
	 *            le noeud donné
	 * @return le noeud sélectionnable suivant
	 */
	private Node nextSiblingNode(Node node) {
		Node next;
		if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
			Node parent = ((Attr) node).getOwnerElement();
			if (parent != null) {
				NamedNodeMap attrs = parent.getAttributes();
				for (int i = 0; i < attrs.getLength(); i++) {
					if (attrs.item(i).getNodeName().equals(node.getNodeName()) && i < attrs.getLength() - 1) {
						return attrs.item(i + 1);
					}
				}
				NodeList children = parent.getChildNodes();
				if (children == null) {
					return null;
				}
				for (int i = 0; i < children.getLength(); i++) {
					Node child = children.item(i);
					if (isNavigableType(child.getNodeType())) {
						return child;
					}
				}
			}
		} else {
			next = node.getNextSibling();
			while (next != null) {
				if (isNavigableType(next.getNodeType())) {
					return next;
				}
				next = next.getNextSibling();
			}
		}
		return null;
	}

	/**
	 * le noeud sélectionnable précédent au noeud donné
	 * 
	 * @param node
	 *            le noeud donné
	 * @return le noeud précédent sélectionnable
	 */
	private Node previousSiblingNode(Node node) {
		Node previous;
		if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
			Node parent = ((Attr) node).getOwnerElement();
			if (parent != null) {
				NamedNodeMap attrs = parent.getAttributes();
				for (int i = 0; i < attrs.getLength(); i++) {
					if (attrs.item(i).getNodeName().equals(node.getNodeName()) && i > 0) {
						return attrs.item(i - 1);
					}
				}
			}
		} else {
			previous = node.getPreviousSibling();
			while (previous != null) {
				if (isNavigableType(previous.getNodeType())) {
					return previous;
				}
				previous = previous.getPreviousSibling();
			}
		}
		return null;
	}

	/**
	 * si le type de noeud est sélectionnable
	 * 
	 * @param nodeType
	 *            le type de noeud
	 * @return si le type de noeud est sélectionnable
	 */
	private boolean isNavigableType(int nodeType) {
		switch (nodeType) {
		case Node.ATTRIBUTE_NODE:
		case Node.ELEMENT_NODE:
		case Node.COMMENT_NODE:
		case Node.CDATA_SECTION_NODE:
			return true;
		}
		return false;
	}

	/**
	 * le texte du noeud donné s'il est du type sélectionnable
	 * 
	 * @param node
	 *            le noeud donné
	 * @return le texte du noeud
	 */
	private String getNodeText(Node node) {
		String nodeText = ""; //$NON-NLS-1$
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE:
			nodeText = getTextChild(node);
			break;
		case Node.ATTRIBUTE_NODE:
		case Node.CDATA_SECTION_NODE:
		case Node.COMMENT_NODE:
			nodeText = node.getNodeValue();
			break;
		}
		return nodeText == null ? "" : nodeText; //$NON-NLS-1$
	}

	/**
	 * le noeud text fils du noeud donné
	 * 
	 * @param node
	 *            le noeud donné
	 * @return le noeud text fils du noeud donné, vide si le noeud donné ne
	 *         possède pas d'enfant de type TEXT
	 */
	private String getTextChild(Node node) {
		NodeList children = node.getChildNodes();
		if (children == null) {
			return ""; //$NON-NLS-1$
		}
		for (int j = 0; j < children.getLength(); j++) {
			Node child = children.item(j);
			if (child.getNodeType() == Node.TEXT_NODE) {
				return child.getNodeValue();
			}
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Défini le texte du nœud donné à la valeur donnée
	 * 
	 * @param node
	 *            le nœud dont on veut fixer la valeur
	 * @param textContent
	 *            le texte à fixer
	 */
	private void setNodeText(Node node, String textContent) {
		NodeList children = node.getChildNodes();
		if (children == null || children.getLength() == 0) {
			node.appendChild(document.createTextNode(textContent));
			return;
		}
		for (int j = 0; j < children.getLength(); j++) {
			Node child = children.item(j);
			if (child.getNodeType() == Node.TEXT_NODE) {
				child.setNodeValue(textContent);
				return;
			}
		}
		node.appendChild(document.createTextNode(textContent));
	}

	/**
	 * si le nom du noeud doit être pris en compte avec le préfixe
	 * 
	 * @param node
	 *            le noeud donné
	 * @param onlyLocalName
	 *            si le nom du noeud doit être pris en compte avec le préfixe
	 * @return le nom du noeud
	 */
	private String getNodeName2(Node node, boolean onlyLocalName) {
		if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
			return node.getNodeName();
		}
		if (!onlyLocalName && node.getLocalName() != null) {
			return node.getLocalName();
		}
		return node.getNodeName();
	}

	private static char[] toXorChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 59);
		}
		return chars;
	}

	private static String decodeString(char[] karrcCrypted) {
		char[] karrcDecrypted = karrcCrypted;
		for (int i = 0, iMax = karrcDecrypted.length; i < iMax; i++) {
			switch (i % 5) {
			case 0:
				karrcDecrypted[i] = (char) (karrcDecrypted[i] ^ 58);
				break;
			case 1:
				karrcDecrypted[i] = (char) (karrcDecrypted[i] ^ 64);
				break;
			case 2:
				karrcDecrypted[i] = (char) (karrcDecrypted[i] ^ 71);
				break;
			case 3:
				karrcDecrypted[i] = (char) (karrcDecrypted[i] ^ 41);
				break;
			default:
				karrcDecrypted[i] = (char) (karrcDecrypted[i] ^ 59);
				break;
			}
		}
		return new String(karrcDecrypted).intern();
	}
}
