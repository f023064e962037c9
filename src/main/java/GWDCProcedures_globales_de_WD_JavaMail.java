/*
 * Moves four account settings (user name, POP server, SMTP server, password) between shared values
 * on GWDPWD_JavaMail and persisted parameters stored under fixed keys; loading reads them back
 * with empty defaults, and saving writes the current values under the same keys.
 */
import fr.pcsoft.wdjava.api.WDSTD.WDAPIPersist;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIReg;

class GWDCProcedures_globales_de_WD_JavaMail
{
	public static void fWD_recupereParametres()
	{
		GWDPWD_JavaMail.vWD_NomUtilisateur.setValeur(WDAPIPersist.chargeParametre("NOMUTILISATEUR",""));
		GWDPWD_JavaMail.vWD_ServeurPOP.setValeur(WDAPIPersist.chargeParametre("SERVEURPOP",""));
		GWDPWD_JavaMail.vWD_ServeurSMTP.setValeur(WDAPIPersist.chargeParametre("SERVEURSMTP",""));
		GWDPWD_JavaMail.vWD_MotDePasse.setValeur(WDAPIPersist.chargeParametre("MOTDEPASSE",""));
		// Only the SMTP server has a fallback: when nothing was saved, the value from the
		// MAIL/SMTP entry of JavaMail.ini is used instead.
		if (GWDPWD_JavaMail.vWD_ServeurSMTP.opEgalSouple(""))
		{
			GWDPWD_JavaMail.vWD_ServeurSMTP.setValeur(WDAPIReg.iniLit("MAIL","SMTP","","JavaMail.ini"));
		}		
	}
	
	public static void fWD_sauveParametres()
	{
		WDAPIPersist.sauveParametre("NOMUTILISATEUR",GWDPWD_JavaMail.vWD_NomUtilisateur.getString());
		WDAPIPersist.sauveParametre("SERVEURPOP",GWDPWD_JavaMail.vWD_ServeurPOP.getString());
		WDAPIPersist.sauveParametre("SERVEURSMTP",GWDPWD_JavaMail.vWD_ServeurSMTP.getString());
		WDAPIPersist.sauveParametre("MOTDEPASSE",GWDPWD_JavaMail.vWD_MotDePasse.getString());
	}
}
