package fr.pcsoft.wdjava.framework.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * XML document cursor: navigation, search, add, rename, delete and save of a document.
 */
public class XmlCursorTest
{
	private static XmlCursor carnet() throws Exception
	{
		String xml = "<carnet xmlns:x=\"urn:x\"><contact nom=\"Dupont\"><mail>a@b.fr</mail></contact>"
				+ "<contact nom=\"Durand\"><mail>c@d.fr</mail></contact></carnet>";
		return new XmlCursor("carnet", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))));
	}

	/** Children (attributes first, xmlns skipped), siblings, parent, paths. */
	@Test
	public void navigation() throws Exception
	{
		XmlCursor c = carnet();
		assertEquals("carnet", c.getName());
		assertTrue(c.moveToFirstChild());
		assertEquals("/carnet/contact[1]", c.getPath(null));
		assertTrue(c.moveToFirstChild());
		assertEquals(2, c.getNodeType2());
		assertEquals("Dupont", c.getText());
		assertEquals("/carnet/contact[1]/@nom", c.getPath(null));
		assertTrue(c.moveToNextSibling());
		assertEquals("a@b.fr", c.getText());
		assertFalse(c.moveToNextSibling());
		assertTrue(c.moveToParent());
		assertTrue(c.moveToNextSibling());
		assertEquals("Durand", c.getAttributeValue("nom", 0));
		assertTrue(c.moveToPreviousSibling());
		assertEquals("Dupont", c.getAttributeValue("NOM", 0x10));
	}

	/** Next/previous go to the first/last child; on the root or on a node without children they find nothing. */
	@Test(timeout = 10000)
	public void suivantPrecedent() throws Exception
	{
		XmlCursor c = carnet();
		assertFalse(c.moveToNext());
		assertFalse(c.moveToPrevious());
		c.moveToFirstChild();
		int n = 0;
		while (c.moveToNext())
			n++;
		assertEquals(1, n);
		assertTrue(c.isNotFound());
	}

	/** A CDATA child is neither an element nor an attribute. */
	@Test(timeout = 10000)
	public void enfantDuType() throws Exception
	{
		XmlCursor c = new XmlCursor("d", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader("<d><![CDATA[x]]></d>"))));
		assertFalse(c.hasChildOfType(2));
		assertTrue(carnet().hasChildOfType(1));
	}

	/** Search on values (starts with / contains) and on element names ignoring case, from the root through the children. */
	@Test
	public void recherche() throws Exception
	{
		XmlCursor c = carnet();
		c.setFilter("c@d", true, 0, 2, false, 0x10);
		assertTrue(c.searchForward(null));
		assertEquals("/carnet/contact[2]/mail", c.getPath(null));
		c.resetToRoot();
		c.setFilter("@B.", true, 0, 4 | 0x10, false, 0x10);
		assertTrue(c.searchForward(null));
		assertEquals("a@b.fr", c.getText());
		c.resetToRoot();
		c.setFilter("MAIL", false, 1, 0x10, false, 0x10);
		assertTrue(c.searchForward(null));
		assertEquals("/carnet/contact[1]/mail", c.getPath(null));
		c.resetToRoot();
		c.setFilter("absent", true, 1, 0, false, 0x10);
		assertFalse(c.searchForward(null));
		assertTrue(c.isNotFound());
	}

	/** Add an element with an attribute and a child, rename, delete (an element, an attribute), then save (whole document, current node, without header). */
	@Test
	public void ajoutRenommageSuppressionSauvegarde() throws Exception
	{
		XmlCursor c = carnet();
		assertTrue(c.addElement("contact", "", true));
		c.addAttribute("nom", "Martin", false);
		c.addElement("mail", "e@f.fr", false);
		assertTrue(c.renameNode("ami"));
		assertEquals("ami", c.getName());
		assertEquals("<ami nom=\"Martin\"><mail>e@f.fr</mail></ami>", c.serialize(1 | 2, 6).replaceAll(">\\s+<", "><").trim());
		c.resetToRoot();
		c.moveToFirstChild();
		assertTrue(c.deleteNode());
		assertEquals("carnet", c.getName());
		String texte = c.serialize(0, 6).replaceAll(">\\s+<", "><").trim();
		assertTrue(texte, texte.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\""));
		assertTrue(texte, texte.endsWith("<contact nom=\"Durand\"><mail>c@d.fr</mail></contact><ami nom=\"Martin\"><mail>e@f.fr</mail></ami></carnet>"));
		assertTrue(c.serialize(0, 2).contains("encoding=\"ISO-8859-1\""));
		assertTrue(c.serialize(0, 3).contains("encoding=\"US-ASCII\""));
		assertTrue(c.serialize(0, 11).contains("encoding=\"windows-1252\""));
		// an attribute is removed from the element that carries it, which becomes the current node
		c.moveToFirstChild();
		c.moveToFirstChild();
		assertTrue(c.deleteNode());
		assertEquals("<contact><mail>c@d.fr</mail></contact>", c.serialize(1 | 2, 6).replaceAll(">\\s+<", "><").trim());
		// the encoding asked for, not the one the document declared; what precedes the root is kept
		String declare = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!--c--><d/>";
		texte = new XmlCursor("d", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(declare)))).serialize(0, 2);
		assertTrue(texte, texte.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"") && texte.contains("<!--c-->"));
	}

	/** The text of an element with child elements is written once, in its first text node (the one read back), or in a new one when it has none. */
	@Test(timeout = 60000)
	public void texteDUnElementAvecEnfants() throws Exception
	{
		XmlCursor c = new XmlCursor("d", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader("<d>\n <e/>\n</d>"))));
		c.setText("v");
		assertEquals("v", c.getText());
		assertEquals("<d>v<e/></d>", c.serialize(1 | 2, 6).replaceAll("\\s", ""));
		c = carnet();
		c.moveToFirstChild();
		c.setText("ami");
		assertEquals("ami", c.getText());
		assertEquals("<contactnom=\"Dupont\"><mail>a@b.fr</mail>ami</contact>", c.serialize(1 | 2, 6).replaceAll("\\s", ""));
	}

	/** Error paths: invalid name, parent of the root, missing attribute, nothing selected (messages of the running program). */
	@Test
	public void erreurs() throws Exception
	{
		ProjetLance.contexte();
		XmlCursor c = carnet();
		String[] messages = new String[4];
		try { c.renameNode("1 nom"); fail(); } catch(XmlException e) { messages[0] = e.getMessage(); }
		try { c.moveToParent(); fail(); } catch(XmlException e) { messages[1] = e.getMessage(); }
		c.moveToFirstChild();
		try { c.getAttributeValue("age", 0); fail(); } catch(XmlException e) { messages[2] = e.getMessage(); }
		c.resetToRoot();
		c.deleteNode();
		try { c.getText(); fail(); } catch(XmlException e) { messages[3] = e.getMessage(); }
		try { c.restoreState(7, 0); fail(); } catch(WDException e) { assertEquals("Erreur dans la fonction XMLRetourPosition.\nLa position sauvegardée 7 n'existe pas ou a déjà été libérée.", e.getMessage()); }
		assertEquals("1 nom n'est pas un nom XML valide.", messages[0]);
		assertEquals("L'élément racine n'a pas de parent.", messages[1]);
		assertEquals("L'attribut age n'existe pas.", messages[2]);
		assertEquals("Aucun élément n'est sélectionné dans le document XML carnet.", messages[3]);
	}
}
