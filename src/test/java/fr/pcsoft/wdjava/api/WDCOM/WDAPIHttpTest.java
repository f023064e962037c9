package fr.pcsoft.wdjava.api.WDCOM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;

/**
 * HTTPRequête and HTTPDonneRésultat, called as generated code calls them, against the JDK's HttpServer on 127.0.0.1.
 */
public class WDAPIHttpTest
{
	static HttpServer serveur;
	static String url;

	@BeforeClass
	public static void demarre() throws Exception
	{
		WDAPIFtpTest.lanceProjet(WDAPIHttpTest.class.getName());
		serveur = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// echoes what it received; the path /absent gives 404, /sans-libelle 499 (a status line without reason phrase)
		serveur.createContext("/", (HttpExchange e) -> {
			String corps = e.getRequestMethod() + "|" + e.getRequestURI() + "|" + e.getRequestHeaders().getFirst("User-Agent") + "|"
				+ e.getRequestHeaders().getFirst("Accept-Language") + "|" + e.getRequestHeaders().getFirst("Authorization") + "|"
				+ e.getRequestHeaders().getFirst("Proxy-Authorization") + "|" + new String(e.getRequestBody().readAllBytes(), "UTF-8");
			byte[] octets = corps.getBytes("UTF-8");
			e.getResponseHeaders().add("X-Essai", "oui");
			e.sendResponseHeaders(e.getRequestURI().getPath().equals("/absent") ? 404 : e.getRequestURI().getPath().equals("/sans-libelle") ? 499 : 200, octets.length);
			try(OutputStream os = e.getResponseBody()) { os.write(octets); }
		});
		serveur.start();
		url = "127.0.0.1:" + serveur.getAddress().getPort();
	}

	@AfterClass
	public static void arrete()
	{
		serveur.stop(0);
	}

	// GET (default user agent and language), then POST with data, user agent, language and basic authentication (a long password: one header line), then a method given
	@Test
	public void requeteEtResultat()
	{
		String mdp = "secret-de-plus-de-cinquante-sept-caracteres-0123456789abcdef";
		assertTrue(WDAPIHttp.HTTPRequete(url + "/page?x=1").getBoolean());
		assertEquals("GET|/page?x=1|WDJava|fr|null|null|", WDAPIHttp.HTTPDonneResultat(2).getString());
		String entete = WDAPIHttp.HTTPDonneResultat(1).getString();
		assertTrue(entete, entete.startsWith("HTTP/1.1 200 OK\r\n"));
		assertTrue(entete, entete.contains("\r\nX-essai: oui"));

		assertTrue(WDAPIHttp.HTTPRequete("http://" + url + "/form", "Agent/1", "", "a=1&b=2", "en", "bob", mdp).getBoolean());
		assertEquals("POST|/form|Agent/1|en|Basic " + Base64.getEncoder().encodeToString(("bob:" + mdp).getBytes()) + "|null|a=1&b=2",
			WDAPIHttp.HTTPDonneResultat().getString());

		// the method given is the one sent
		assertTrue(WDAPIHttp.HTTPRequete(url + "/objet", "", "DELETE").getBoolean());
		assertEquals("DELETE|/objet|WDJava|fr|null|null|", WDAPIHttp.HTTPDonneResultat().getString());
		assertTrue(WDAPIHttp.HTTPRequete(url + "/objet", "", "PUT", "v=2").getBoolean());
		assertEquals("PUT|/objet|WDJava|fr|null|null|v=2", WDAPIHttp.HTTPDonneResultat().getString());
	}

	// A 404 and a refused connection give false and fill ErreurInfo
	@Test
	public void echecs() throws Exception
	{
		assertFalse(WDAPIHttp.HTTPRequete(url + "/absent").getBoolean());
		assertEquals("HTTPRequête\nLa requête HTTP a échoué.\nNot Found (404)\n", WDAPIVM.erreurInfo(19).getString());
		int libre;
		try(ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) { libre = s.getLocalPort(); }
		assertFalse(WDAPIHttp.HTTPRequete("127.0.0.1:" + libre + "/").getBoolean());
		assertTrue(WDAPIVM.erreurInfo(19).getString().startsWith("HTTPRequête\nLa requête HTTP a échoué."));
		assertFalse(WDAPIHttp.HTTPRequete("").getBoolean());
		assertEquals("HTTPRequête\nL'adresse de la requête est vide.", WDAPIVM.erreurInfo(19).getString());
	}

	// An error status whose status line has no reason phrase gives false and fills ErreurInfo
	@Test
	public void echecSansLibelle()
	{
		assertFalse(WDAPIHttp.HTTPRequete(url + "/sans-libelle").getBoolean());
		assertEquals("HTTPRequête\nLa requête HTTP a échoué.\n\n", WDAPIVM.erreurInfo(19).getString());
	}

	// Proxy sends the requests (with the proxy credentials, long ones on one line) to the proxy; Proxy("") stops it
	@Test
	public void proxy()
	{
		try
		{
			WDAPIHttp.proxy("127.0.0.1", serveur.getAddress().getPort(), "pbob", "psecret-de-plus-de-cinquante-sept-caracteres-0123456789");
			assertTrue(WDAPIHttp.HTTPRequete("http://serveur.invalid/via").getBoolean());
			assertEquals("GET|http://serveur.invalid/via|WDJava|fr|null|Basic " + Base64.getEncoder().encodeToString("pbob:psecret-de-plus-de-cinquante-sept-caracteres-0123456789".getBytes()) + "|",
				WDAPIHttp.HTTPDonneResultat().getString());
		}
		finally
		{
			WDAPIHttp.proxy("");
		}
		assertFalse(WDAPIHttp.HTTPRequete("http://serveur.invalid/via").getBoolean());
	}
}
