package fr.pcsoft.wdjava.framework.hf;

import fr.pcsoft.wdjava.api.WDHF.IWDHF_RMI;
import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDHF.WDAPISQL;
import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDataAccess;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDJNIException;
import fr.pcsoft.wdjava.framework.hf.sql.MySqlDatabaseSyntax;
import fr.pcsoft.wdjava.framework.hf.sql.StandardDatabaseSyntax;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.rmi.RemoteException;

public class HyperFileConnection extends WDDataAccess implements HyperFileAccess {

	// modes de fonctionnement de la connexion
	final static byte MODE_NONE 	= 0;
	final static byte MODE_LOCAL 	= 1;
	final static byte MODE_REMOTE 	= 2;

	private String connectionName = "";

	private String sourceName = "";
	private String user = "";
	private String password = "";
	private String database = "";
	
	private int type = 6;
	private String server = "";
	
	private HyperFileQuery driver = null;
	
	private boolean open = false; 

	// connexion décrite par programmation (HOuvreConnexion / HDécritConnexion) et non par l'analyse
	private boolean declaree = false;

	// identifiant de la connexion à utiliser quand on utilise le RMI de WD
	private long connectionId = -1;

	private static String[] messages = {
		/* 00 */decode7(decode7("X\u0006c\u0013H^\u000ey\u0008N_\u000ec\u0003BB\u0016y\u0005U")),
		/* 01 */decode7(decode7("X\u0004Y3uy4\u007f?i~%D9h~")),
		/* 02 */decode7(decode7("X\u0006c\u0013H^\u000ey\u0008N_\u000ec\u0015DX\u0005\u007f")),
		/* 03 */decode7(decode7("X\u000fI&uu\u0003S>iu8U?i")),
		/* 04 */decode7(decode7("X\u0006c\u0013H^\u000ey\u0008N_\u000ec\u0003F^\u0013c\u0000N\\\u000fh\u0015")),
		/* 05 */decode7(decode7("")),
		/* 06 */decode7(decode7("")),
		/* 07 */decode7(decode7("X9L5u0\u0006U<b0\u0003P9b~4\u0013\u0003bb6Y%u")),
		/* 08 */decode7(decode7("X\u0006c\u0013H^\u000ey\u0008N_\u000ec\u0015KU\ry\u001eS")),
		/* 09 */decode7(decode7("X\u0006c\u0013H^\u000ey\u0008N_\u000ec\u0000U_\u0010n\u0019BD\u0005c\u001cBS\u0014i\u0002B")),
		/* 10 */decode7(decode7("X\u0006c\u0013H^\u000ey\u0008N_\u000ec\u0000U_\u0010n\u0019BD\u0005c\u0015DB\u0009h\u0005UU")),
		/* 11 */decode7(decode7("z$^3'}9O!k")),
		/* 12 */decode7(decode7("U\u0012n\u000fA_\u000e\u007f\u0004N_\u000e")),
		/* 13 */decode7(decode7("z$^3'c1Pptu2J5u")),
		/* 14 */decode7(decode7("X\u0006c\u0000N\\\u000fh\u0015XY\u000e\u007f\u001fI^\u0015"))};

	public HyperFileConnection(String connectionName, int providerType) {
		super();
		this.connectionName = connectionName;
		type = providerType;
		switch(providerType) {
		case 3 :
			driver = new StandardDatabaseSyntax();
			break;
		case 6 :
			driver = new MySqlDatabaseSyntax();
			break;
		default : break;
		}
	}
	
	public HyperFileConnection(String connectionName, String driverName) {
		super();
		this.connectionName = connectionName;
		if (driverName.equalsIgnoreCase(messages[11])) {
			driver = new MySqlDatabaseSyntax();
			type = 6;
		} else if (driverName.equalsIgnoreCase(messages[13])) {
			driver = new StandardDatabaseSyntax();
			type = 3;
		} else if (driverName.equalsIgnoreCase(messages[7])) {
			type = 11;
		} else {
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[12], WDAPIHF.getDerniereFonctionHF()+"\n"+WDMSG.getFormattedMessage(messages[14]) ));
		}
	}
	
	/**
	 * Fonction retournant le nom de la connexion 
	 */
	public String getConnectionName() {
		return connectionName;
	}

	/**
	 * Assigne la source de données de la connexion (ODBC, MySQL, ...)
	 * @param source <String> Nom de la source
	 */
	public void setSourceName(String source) {
		sourceName = source;
	}

	/**
	 * Fonction retournant la source de données de la connexion 
	 */
	public String getSourceName() {
		return sourceName;
	}
	
	/**
	 * Assigne l'utilisateur de la connexion 
	 * @param user <String> Nom de l'utilisateur
	 */
	public void setUser(String user) {
		this.user = user;
	}
	
	/**
	 * Fonction retournant l'utilisateur de la connexion
	 */
	public String getUser() {
		return user;
	}
	
	/**
	 * Assigne le mots de passe de l'utilisateur de la connexion 
	 * @param password <String> mots de passe de l'utilisateur
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * Fonction retournant le mots de passe de l'utilisateur de la connexion 
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Assigne le chemin de la base de données	 
	 * @param database <String> chemin de la base de données
	 */
	public void setDatabase(String database) {
		this.database = database;
	}
	
	/**
	 * Fonction retournant le chemin la base de données
	 */
	public String getDatabase() {
		return database;
	}

	/**
	 * Assigne le serveur de la connexion
	 * @param server <String> Nom du serveur
	 */
	public void setServer(String server) {
		this.server = server;
	}
	
	/**
	 * Fonction retournant le nom du serveur de la connexion
	 */
	public String getServer() {
		return server;
	}

	/**
	 * Fonction retournant le type de connexion 
	 */
	public int getType() {
		return type;
	}

	/**
	 * Assigne l'état de la connexion 
	 * @param b <boolean> état de la connexion
	 */
	public void setOpen(boolean b) {
		open = b;	
	}

	/**
	 * Fonction retournant l'état d'ouverture de la connexion 
	 */
	public boolean isOpen() {
		return open;
	}
	
	/**
	 * Ouverture de la connexion 
	 */
	public boolean openConnection(boolean prompt, String passwordTmp) {
		if (isRemote()) {
			boolean bOk = false;
			try {
				IWDHF_RMI proxy = GestionnaireHF.getInstance().getAccesHF();
				bOk = proxy.HOuvreConnexion(getConnectionId());
				if (!bOk) {
					connectionId = -1;
					WDAPIHF.traiterErreurHyperFile( proxy );
				}
			} catch (RemoteException e) {
				WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
			} catch (WDJNIException e) {
				WDAPISQL.erreurJNI(e);
			}
			return bOk;
		} 

		// Pas de RMI il faut faire la demande directement
		String pwd = (passwordTmp != null ? passwordTmp : password);
		if (server == null || server.equals("")) {
			WDAPIJava.lancerErreur(WDMSG.getMessageWith2Args(messages[2], sourceName, database) +"\n"+ WDMSG.getMessageWith3Args(messages[0], connectionName, WDMSG.getMessage(messages[3]), WDMSG.getMessage(messages[1])));
		}
		return getDriver().connect(sourceName, user, pwd, database, server);
	}
	
	/**
	 * Fermeture de la connexion
	 */
	public boolean closeConnection() {
		if (isRemote()) {
			
			boolean bOk = false;
			try {
				if (connectionId!=-1) {
					IWDHF_RMI proxy = GestionnaireHF.getInstance().getAccesHF() ;
					bOk = proxy.HFermeConnexion(getConnectionId());
					if (!bOk) {
						WDAPIHF.traiterErreurHyperFile(proxy);
					}
					proxy.libererIdConnexionHF(connectionId);
					connectionId = -1;
				}
			} catch (RemoteException e) {
				WDAPISQL.erreurRMI(WDAPIHF.getDerniereFonctionHF(), e);
			} catch (WDJNIException e) {
				WDAPISQL.erreurJNI(e);
			}
			return bOk;
		} 
		return getDriver().closeConnection();
	}
	
	/**
	 * Détermine si la connexion est connectée 
	 */
	public boolean isConnected() {
		if (isRemote()) {
			return connectionId != -1;
		}
		return getDriver().isConnected();
	}

	/**
	 * Indique que la connexion a été décrite par programmation (HOuvreConnexion, HDécritConnexion).
	 */
	public void setDeclaree(boolean declaree) {
		this.declaree = declaree;
	}

	/**
	 * Indicateur TCP/IP de HListeConnexion : 1 si la base est atteinte par le réseau
	 * (serveur HF distant, ou URL JDBC avec un hôte), 0 sinon.
	 */
	public int getIndicateurTCPIP() {
		return (isRemote() || sourceName.indexOf("//") >= 0) ? 1 : 0;
	}

	/**
	 * Retourne le flag indiquant si la connexion passe par le RMI
	 */
	public boolean isRemote() {
		return (type==11) || (type==1);
	}
	
	/**
	 * Retourne le driver de la base de données
	 */
	public HyperFileQuery getDriver() {
		if (driver == null) {
			String partialMessage = "";
			switch(type) {
			case 99 : partialMessage = messages[5]; break;
			case 100 : partialMessage = messages[6]; break;
			default : break;
			}
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[4],getConnectionName()));
		}
		return driver;
	}

	/**
	 * Ceci n'est pas une methode de cryptage<br>
	 * Fonction qui transforme une chaine codé en caratere de 0 à 255<br>
	 * Au retour la chaine originale	 
	 * @param source
	 */
	private String transformText(String source) {
		StringBuffer dest= new StringBuffer("");
		// On la met à l'envers
		StringBuffer c = new StringBuffer(source);
		c.reverse();
		for (int i = 0; i < c.length(); i++) {
			dest.append( (char) (255 - WDAPIChaine.asc( String.valueOf(c.charAt(i)) ).getInt() ));
		}
		return dest.toString();
	}
	
	/**
	 * Fonction retournant l'identifiant de la connexion dans le GestionnaireHF
	 */
	public long getConnectionId() {
		if (connectionId==-1) {
			try {
				connectionId = GestionnaireHF.getInstance().getAccesHF().getIdConnexionHF(connectionName);
			} catch (RemoteException e) {
				WDAPISQL.erreurRMI("", e);
			} catch (WDJNIException e) {
				WDAPISQL.erreurJNI(e);
			}
		}
		return connectionId;
	}

	// implémentation de WDDataAccess
	
	public WDChaine getNom() {
		return new WDChaine( connectionName );
	}

	public void setValeur(WDObjet objet) {
	}

	public WDObjet getValeur() {
		return new WDChaine( connectionName );
	}

	public boolean isConnexion() {
		return true;
	}

	public WDObjet getElement(String nomElement) {
		WDAPIJava.lancerErreur(WDMSG.getFormattedMessage(messages[8]));
		return null;
	}

	public void setSource(String dataSource) {
		sourceName = dataSource;
	}

	public WDChaine getSource() {
		return new WDChaine( sourceName );
	}

	public void setUtilisateur(String userName) {
		user = userName;	
	}

	public WDChaine getUtilisateur() {
		return new WDChaine( user );
	}

	public void setProvider(int provider) {
	}

	public WDEntier getProvider() {
		return new WDEntier(0);
	}

	public String getDriverName() {
		return isRemote() ? messages[7] : getDriver().getDriverName();
	}

	public WDChaine getLibelle() {
		return new WDChaine( connectionName );
	}

	public void setBaseDeDonnees(String database) {
		this.database = database;
	}

	public WDChaine getBaseDeDonnees() {
		return new WDChaine( database );
	}

	public String getMessageAccesPropieteInterdite(String propriete) {
		return WDMSG.getMessageWith2Args(messages[10], propriete, connectionName);
	}	

    public String getMessageLecturePropieteInterdite(String propriete) {
		return WDMSG.getMessageWith2Args(messages[9], propriete, connectionName);
	}
	
	private static char[] decode7(String source) {
		char[] t = source.toCharArray();
		if (t.length == 1) {
			t[0] ^= 7;
		}
		return t;
    }

	// décodage des chaînes par un XOR cyclique sur 5 valeurs
	private static String decode7(char[] source) {
		for(int i = 0, len = source.length; i < len; ++i) {
			switch (i % 5) {
				case 0: source[i] ^= 0x10; break;
				case 1: source[i] ^= 0x40; break;
				case 2: source[i] ^= 0x3C; break;
				case 3: source[i] ^= 0x50; break;
				default: source[i] ^= 0x07; break;
			}
		}
		return new String(source).intern(); 
	}
}
