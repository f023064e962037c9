/*
 * Checks that fWD_recupereParametres falls back to the SMTP key of JavaMail.ini when no SMTP
 * server is saved. Before each test the four account globals are captured, and after it they are
 * restored and saved again.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.pcsoft.wdjava.api.WDSTD.WDAPIPersist;
import fr.pcsoft.wdjava.framework.projet.ProjetLance;

/**
 * The program's global procedure fWD_recupereParametres: JavaMail.ini's [MAIL] SMTP key gives the SMTP server
 * when none was saved (saving and loading the account: ProgramStartTest).
 */
public class JavaMailParametresTest
{
	@BeforeClass
	public static void projet() throws Exception
	{
		ProjetLance.contexte();
	}

	/**
	 * Index order is user name, POP server, SMTP server, password, and retiens and remets both
	 * rely on it.
	 */
	private final String[] avant = new String[4];

	@Before
	public void retiens()
	{
		avant[0] = GWDPWD_JavaMail.vWD_NomUtilisateur.getString();
		avant[1] = GWDPWD_JavaMail.vWD_ServeurPOP.getString();
		avant[2] = GWDPWD_JavaMail.vWD_ServeurSMTP.getString();
		avant[3] = GWDPWD_JavaMail.vWD_MotDePasse.getString();
	}

	@After
	public void remets()
	{
		GWDPWD_JavaMail.vWD_NomUtilisateur.setValeur(avant[0]);
		GWDPWD_JavaMail.vWD_ServeurPOP.setValeur(avant[1]);
		GWDPWD_JavaMail.vWD_ServeurSMTP.setValeur(avant[2]);
		GWDPWD_JavaMail.vWD_MotDePasse.setValeur(avant[3]);
		// Saving again writes back the SERVEURSMTP parameter that the test deleted.
		GWDCProcedures_globales_de_WD_JavaMail.fWD_sauveParametres();
	}

	@Test
	public void serveurSmtpDuFichierIni() throws Exception
	{
		File ini = new File("JavaMail.ini");
		try
		{
			// Written to the working directory, ISO-8859-1 with CRLF line ends.
			Files.write(ini.toPath(), "[MAIL]\r\nSMTP=smtp.ini.fr\r\n".getBytes(StandardCharsets.ISO_8859_1));
			// With no saved value, the procedure has to read the ini file.
			WDAPIPersist.supprimeParametre("SERVEURSMTP");
			GWDCProcedures_globales_de_WD_JavaMail.fWD_recupereParametres();
			assertEquals("smtp.ini.fr", GWDPWD_JavaMail.vWD_ServeurSMTP.getString());
		}
		finally
		{
			// Deleted even when the assertion fails, so no later run sees this SMTP value.
			ini.delete();
		}
	}
}
