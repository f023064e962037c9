package fr.pcsoft.wdjava.framework.xml;

/**
 * Erreur d'utilisation du curseur XML (nœud absent, nom invalide, ...).
 */
public class XmlException extends Exception {

	public XmlException(String message) {
		super(message);
	}
}
