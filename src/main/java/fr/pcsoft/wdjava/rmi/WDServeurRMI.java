package fr.pcsoft.wdjava.rmi;

import fr.pcsoft.wdjava.api.WDHF.IWDHF_RMI;
import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.rmi.WDAccesHFDistant;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * <u><b>Classe</b> :</u> WDServeurRMI - <i>Lancement serveur</i><br/>
 * Classe chargée de la mise à disposition du service d'accès distant aux HF via RMI.<br/>
 * Chaque client obtient un accès HF distant par {@link #getHF()}.
 */
public class WDServeurRMI extends UnicastRemoteObject implements IWDServeurRMI {

	/**
	 * Le pointeur sur le singleton WDServeurRMI.
	 */
	private static WDServeurRMI imp=null;
	/**
	 * Nombre de clients connectés
	 */
	private static int nb=0;
	/**
	 * Nom de la connexion
	 */
	private static String name="";
	/**
	 * Registre d'exportation des accès HF distants.
	 */
	private static Registry registre;
	/**
	 * Port de la connexion
	 */
	private static int port=-1;
	/**
	 * Liste de stockage des accès HF exporté sur le serveur
	 */
	private static ArrayList liste ;

	public static boolean actif;

	/**
	 * Chaînes codées : fragments d'URL d'enregistrement et clé du message d'erreur.
	 */
	private static String ms[]={
		xorDecode(toXorChars("o8rUn2\u0019Ssy\u0012\"\u007f")),
		xorDecode(toXorChars("o@Zih!\u0003^ix4U")),
		xorDecode(toXorChars("\u0008)iUN\u00129sSY\u001f={OT\u0005,~CH")), xorDecode(toXorChars("\u0017+ecy6\nCtY\r&"))};

	/**
	 * Constructeur permettant d'initialiser le service serveur.<br/>
	 * @throws RemoteException erreur de rappatriement de la déclaration distante.
	 */
	public WDServeurRMI() throws RemoteException {
		super();
		try {
			// on enregistre notre méthode proxy pour le client.
			name=ms[3];
			// on rapatrie le tout.
			Naming.rebind(name,this);
		}
		catch(RemoteException re) {
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(ms[2]));
		}
		catch(MalformedURLException mue) {
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(ms[2]));
		}
	}

	/**
	 * Constructeur permettant d'initialiser le service serveur sur un port précis.<br/>
	 * @param port le port choisi.
	 * @throws RemoteException erreur de création du service.
	 */
	public WDServeurRMI(int port) throws RemoteException {
		super();
		try {
			// on enregistre notre méthode proxy pour le client.
			Naming.rebind(ms[1]+port+ms[0],this);
		}
		catch(MalformedURLException mue) {
			WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(ms[2]));
		}
	}

	/**
	 * Fourni (et initialise si besoin) la référence sur l'instance du service privé de serveur RMI.<br/>
	 * En mode singleton, une seule instance doit exister.
	 * @param port le port de la connexion
	 * @return WDServeurRMI la référence sur l'instance du service. 
	 * @throws RemoteException erreur initialisation serveur.
	 */
	public static WDServeurRMI getInstance(int port) throws RemoteException {
		if(imp==null)
			imp=new WDServeurRMI(port);
		return imp;
	}

	/**
	 * Lance le service annuaire pour exporter la connexion serveur RMI du service d'accès distant.<br/>
	 * @param pk le numéro de port (non réservé) de la connexion.
	 * @throws RemoteException erreur de création du Registry.
	 */
	public static void lancerRegistry(int pk) throws RemoteException {
		if(pk>=1024&&pk<=65535) {
			if(registre==null||(port!=pk)) {
				registre=LocateRegistry.createRegistry(pk) ;
				port=pk;
			}
		}
	}

	/**
	 * Démarre le serveur : registre RMI sur le port de ses paramètres (propriété wdjava.rmi.port, 1099 par
	 * défaut) et enregistrement du serveur ; le programme tourne tant que le serveur est exporté.
	 */
	public static void main(String[] args) throws RemoteException {
		int p=Integer.getInteger("wdjava.rmi.port",1099).intValue();
		lancerRegistry(p);
		getInstance(p);
	}

	/**
	 * Méthode d'arrêt du serveur et de ses accès HF distants.
	 * @see WDServeurRMI_Stub
	 */
	public void stopperServeur() {
		Iterator it=liste.iterator();
		while(it.hasNext()) {
			try {
				UnicastRemoteObject.unexportObject((IWDHF_RMI)it.next(),true);
			}
			catch(NoSuchObjectException e) {}
		}
		// on détruit notre construction
		nb=0;
		imp=null;
		try {
			UnicastRemoteObject.unexportObject(registre,true);
		}
		catch(NoSuchObjectException e) {}
		finally {
			registre=null;
			try {
				// on détruit notre construction
				UnicastRemoteObject.unexportObject(this,true);
			}
			catch(NoSuchObjectException e) {}
		}
	}

	/**
	 * Permet d'initier un service d'accès distant aux HF.<br/>
	 * @return l'interface de l'accès distant au HF.
	 * @throws RemoteException erreur de rappatriement de la déclaration distante.
	 * @throws WDException erreur de création de l'adaptateur HF du serveur.
	 * @see #connection()
	 */
	public IWDHF_RMI getHF() throws RemoteException, WDException{
		IWDHF_RMI hf=new WDAccesHFDistant(this);
		connection();
		liste.add(hf);
		return hf;
	}

	/*
	 *  (non-Javadoc)
	 * @see fr.pcsoft.wdjava.rmi.IWDServeurRMI#deconnection()
	 */
	public void deconnection() throws RemoteException {
		nb--;
	}

	/*
	 *  (non-Javadoc)
	 * @see fr.pcsoft.wdjava.rmi.IWDServeurRMI#connection()
	 */
	public void connection() throws RemoteException {
		nb++;
	}

	/**
	 * @return le nombre de clients connectés.
	 */
	public static int getNbClient() {
		return nb;
	}

	/**
	 * Méthode encodant les chaîne en XOR.
	 * @param original String - la valeur à crypter.
	 * @see #xorDecode(char[])
	 * @return char[] - la valeur cryptée.
	 */
	private static char[] toXorChars(String original) {
		char chars[]=original.toCharArray();
		if(chars.length==1)
			chars[0]^=0xb;
		return chars;
	}

	/**
	 * Méthode décodant les chaîne en XOR.
	 * @param chars char[] - la valeur cryptée à décoder.
	 * @see #toXorChars(String)
	 * @return String - la valeur décodée.
	 */
	private static String xorDecode(char chars[]) {
		int cpt=0;
		for(int length=chars.length;length>cpt;cpt++) {
			switch(cpt%5) {
			case 0 :chars[cpt]^=0x40;break;
			case 1:chars[cpt]^=0x6f;break;
			case 2 :chars[cpt]^=0x36;break;
			case 3:chars[cpt]^=0x6;break;
			default:chars[cpt]^=0xb;
			}
		}
		return new String(chars).intern();
	}

	static {
		liste=new ArrayList();
	}
}
