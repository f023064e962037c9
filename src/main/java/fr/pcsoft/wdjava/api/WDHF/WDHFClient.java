/*
 * Implements the SQL operations of DatabaseBase by forwarding them to an IWDHF_RMI remote object.
 * Each call that reaches the remote follows one pattern. A RemoteException goes to
 * WDAPISQL.erreurRMI with a message looked up from asMessages, a WDJNIException goes to
 * WDAPISQL.erreurJNI, and where a result is due a neutral value is returned: an empty string,
 * false, or connection 0. nConnexion is non-zero only after a successful connect, and disconnect
 * resets it.
 */
package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDTableauDynamique;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.rmi.RemoteException;

/**
 * Implémentation des requêtes SQL en RMI via le protocole HF
 */
public class WDHFClient extends DatabaseBase
{
	/**
	 * Shared by every call and by each RmiCursor from createQuery. Only the one-argument
	 * constructor assigns it.
	 */
	protected IWDHF_RMI remote;
	/**
	 * Connection number from nSQLConnecte. isNotConnected tests it against 0, and disconnect and
	 * any failed connect set it back to 0.
	 */
	protected int nConnexion;
	/**
	 * Message keys for WDMSG.getMessage, one per operation: 0 table list, 1 column, 2 both
	 * password checks, 3 info refresh, 4 password change, 5 connect, 6 transaction, 7 disconnect.
	 */
	private static String [] asMessages;
	static
	{
		// Filled once at class load. Each entry goes through toXorChars and then decodeString, so
		// a one-character entry receives both masks.
		WDHFClient.asMessages=new String[]{
			WDHFClient.decodeString(WDHFClient.toXorChars("")),
			WDHFClient.decodeString(WDHFClient.toXorChars("")),
			WDHFClient.decodeString(WDHFClient.toXorChars("")),
			WDHFClient.decodeString(WDHFClient.toXorChars("")),
			WDHFClient.decodeString(WDHFClient.toXorChars("")),
			WDHFClient.decodeString(WDHFClient.toXorChars("")),
			WDHFClient.decodeString(WDHFClient.toXorChars("")),
			WDHFClient.decodeString(WDHFClient.toXorChars(""))
			};
	}
	
	/**
	 * Constructeur par défaut
	 */
	public WDHFClient()
	{
		super();
	}

	/**
	 * Consturteur en utilisant une connexion existant
	 * @param remote la connexion à utiliser
	 */
	public WDHFClient(IWDHF_RMI remote)
	{
		// Chains to the default constructor so DatabaseBase is set up before remote is assigned.
		this();
		this.remote=remote;
	}
	
	/**
	 * Retourne l'objet RMI associé au protcole de connexion
	 * @return L'objet distant associé
	 */
	public IWDHF_RMI getRemote()
	{
		return remote;
	}

	@Override
	public SqlRequest createQuery(String sNomCurseur)
	{
		// Each cursor gets this client's remote reference, so cursors and client use one endpoint.
		return new RmiCursor(sNomCurseur,remote);
	}

	@Override
	public boolean connect(String sNomAlias, String sLogin, String sMP, String sServeur, String sBase, String sCharSet,String sOptions)
	{
		try
		{
			// A return of 3, for example, is stored and makes connect return true, while a return
			// of 0 leaves the client not connected.
			nConnexion=remote.nSQLConnecte(sNomAlias,sLogin,sMP,sServeur,sBase,sCharSet,sOptions);
		}
		catch (RemoteException e)
		{
			WDAPISQL.erreurRMI(WDMSG.getMessage(asMessages[5]),e);
			nConnexion=0;
		}
		catch (WDJNIException e)
		{
			WDAPISQL.erreurJNI(e);
			nConnexion=0;
		}
		return nConnexion!=0;
	}

	@Override
	public boolean isNotConnected()
	{
		return nConnexion==0;
	}

	@Override
	public void disconnect()
	{
		try
		{
			remote.SQLDeconnecte();
			remote.libererContexteHF();
		}
		catch (RemoteException e)
		{
			WDAPISQL.erreurRMI(WDMSG.getMessage(asMessages[7]),e);
		}
		catch (WDJNIException e)
		{
			WDAPISQL.erreurJNI(e);
		}
		// Reset even when a call failed, so isNotConnected reports true afterwards in every case.
		nConnexion=0;
	}

	@Override
	public void refreshInfo(String sServeur)
	{
		try
		{
			remote.sqlInfoGene(sServeur);
			WDAPISQL.Base.setValeur(remote.getSQLBase());
			WDAPISQL.Erreur.setValeur(remote.getSQLErreur());
			WDAPISQL.MesErreur.setValeur(remote.getSQLMesErreur());
			WDAPISQL.EnDehors.setValeur(remote.getSQLEnDehors());
			WDAPISQL.EnCours.setValeur(remote.getSQLEnCours());
			WDAPISQL.NbCol.setValeur(remote.getSQLNbCol());
			WDAPISQL.NbLig.setValeur(remote.getSQLNbLig());
			WDAPISQL.RecupEnCours.setValeur(remote.getSQLRecupEnCours());
			String [] arLibelleCol=remote.getSQLTitreCol();
			int nCurIndex;
			// Reads back the count just stored. The titles are 1-based, hence the +1: with 3
			// columns, positions 1 to 3 receive arLibelleCol[0] to arLibelleCol[2].
			int nNbCol=WDAPISQL.NbCol.getInt();

			WDAPISQL.TitreCol=new WDTableauDynamique(1,new int[]{nNbCol},0,19);
			
			for(nCurIndex=0;nCurIndex<nNbCol;nCurIndex++)
			{
				WDAPISQL.TitreCol.get(nCurIndex+1).setValeur(arLibelleCol[nCurIndex]);
			}
		}
		catch (RemoteException e)
		{
			WDAPISQL.erreurRMI(WDMSG.getMessage(asMessages[3]),e);
		}
		catch (WDJNIException e)
		{
			WDAPISQL.erreurJNI(e);
		}
	}

	@Override
	public WDChaine getColumn(String sNomColonne, boolean bVraiTitre)
	{
		String sRet;
		try
		{
			// Uses the overload with an int first argument and passes the connection number there.
			sRet=remote.sqlColonne(nConnexion,sNomColonne,bVraiTitre);
		}
		catch (RemoteException e)
		{
			WDAPISQL.erreurRMI(WDMSG.getMessage(asMessages[1]),e);
			sRet="";
		}
		catch (WDJNIException e)
		{
			WDAPISQL.erreurJNI(e);
			sRet="";
		}
		return new WDChaine(sRet);
	}

	@Override
	public WDChaine getTableList(boolean bVues, boolean bSysteme)
	{
		String sRet;
		try
		{
			sRet=remote.sqlListeTable(bVues,bSysteme);
		}
		catch (RemoteException e)
		{
			WDAPISQL.erreurRMI(WDMSG.getMessage(asMessages[0]),e);
			sRet="";
		}
		catch (WDJNIException e)
		{
			WDAPISQL.erreurJNI(e);
			sRet="";
		}
		return new WDChaine(sRet);
	}

	@Override
	public boolean transaction(int nOpType)
	{
		try
		{
			// A remote false and a failed call both end as false, so callers cannot tell them
			// apart.
			return remote.sqlTransaction(nOpType);
		}
		catch (RemoteException e)
		{
			WDAPISQL.erreurRMI(WDMSG.getMessage(asMessages[6]),e);
		}
		catch (WDJNIException e)
		{
			WDAPISQL.erreurJNI(e);
		}
		return false;
	}

	@Override
	public WDBooleen checkPassword(String sMP)
	{
		try
		{
			return new WDBooleen(remote.HPasse(sMP));
		}
		catch (RemoteException e)
		{
			WDAPISQL.erreurRMI(WDMSG.getMessage(asMessages[2]),e);
		}
		catch (WDJNIException e)
		{
			WDAPISQL.erreurJNI(e);
		}
		return new WDBooleen(false);
	}

	@Override
	public WDBooleen checkPassword(String sNom, String sMP)
	{

		try
		{
			return new WDBooleen(remote.HPasse(sNom,sMP));
		}
		catch (RemoteException e)
		{
			WDAPISQL.erreurRMI(WDMSG.getMessage(asMessages[2]),e);
		}
		catch (WDJNIException e)
		{
			WDAPISQL.erreurJNI(e);
		}
		return new WDBooleen(false);
	}

	@Override
	public WDBooleen changePassword(String sVieuxMP, String sNvMP)
	{
		try
		{
			return new WDBooleen(remote.HChangeRep(sVieuxMP,sNvMP));
		}
		catch (RemoteException e)
		{
			WDAPISQL.erreurRMI(WDMSG.getMessage(asMessages[4]),e);
		}
		catch (WDJNIException e)
		{
			WDAPISQL.erreurJNI(e);
		}
		return new WDBooleen(false);
	}
	
	private static char [] toXorChars(String s)
	{
		// String.toCharArray returns a new array, so decodeString can overwrite it in place.
		char[] caChar=s.toCharArray();
		// Une chaîne de moins de deux caractères reçoit un masque supplémentaire sur son premier caractère
		if(caChar.length==1)
		{
			// A one-character array is XORed with 0x7e here and again with 0x29 at position 0 in
			// decodeString, a net mask of 0x57. Empty and longer arrays pass through unchanged.
			caChar[0]^=(char)0x7e;
		}
		return caChar;
	}

	private static String decodeString(char[] prmCA)
	{
		int nLg=prmCA.length;
		for(int nPos=0;nPos<nLg;nPos++)
		{
			// Le masque dépend de la position modulo 5
			int nCurMask;
			// The mask repeats every five positions. For example, position 7 gives 7%5=2 and so
			// mask 0x49.
			switch(nPos%5)
			{
			case 0:
				nCurMask=0x29;
				break;
			case 1:
				nCurMask=0xa;
				break;
			case 2:
				nCurMask=0x49;
				break;
			case 3:
				nCurMask=0x38;
				break;
			default:
				nCurMask=0x7e;
			}
			prmCA[nPos]^=(char)nCurMask;
		}
		// intern returns the pooled instance, so equal results share one String object.
		return new String(prmCA).intern();
	}
	
}
