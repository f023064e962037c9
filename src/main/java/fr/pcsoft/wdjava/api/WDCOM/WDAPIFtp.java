package fr.pcsoft.wdjava.api.WDCOM;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.IWDElement;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDEntier8;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.ErrorLogger;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.cookie.FtpClient;
import fr.pcsoft.wdjava.framework.cookie.FtpException;
import fr.pcsoft.wdjava.framework.cookie.Cookie;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class WDAPIFtp {
	private final static byte MODE_NONE = 0;
	private final static byte MODE_TEXT = 1;
	private final static byte MODE_BINARY = 2;
	private static FtpClient connections[] = null;
	private static int connectionCount = -1;
	private static Cookie currentFile = null;
	private static String messages[] = new String[] {
		decode(prepare("]\u001fs\u000b1o.")),
		decode(prepare("^\u0019q\u0010\u0016T\u0005`\u001b\u0019T\u0005")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u0000\u0000O\u0002l\u0001")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u0009\u0019X\u0003j\n\u0002D\u0002m\u001b\u0002T\u001eu\u000e\u0012W\u000e")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u001d\u0015K\u0004m\u001c\u0015")),
		decode(prepare("A")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u000b\u0015W\nj")),
		decode(prepare("^\u0019q\u0010\u0002^\u0005l\u0002\u001dZ\u000cf\u0010\u0016R\u0008k\u0006\u0015I")),
		decode(prepare("]\u001fs\u001d5u$N\"5]\"@'9~9")),
		decode(prepare("]\u001fs\u001d5k\u0018V? i\"N*")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u001d\u0015K\u0014p\u001a\u0000K\u0019f\u001c\u0003R\u0004m")),
		decode(prepare("]\u001fs\u00075n9F")),
		decode(prepare("]\u001fs\u001c%k;Q&=~\rJ,8r.Q")),
		decode(prepare("^\u0019q\u0010\u0003N\u001bs\u001d\u0015H\u0018j\u0000\u001eD\rj\u000c\u0018R\u000eq")),
		decode(prepare("]\u001fs\u001d5k\u000eM\u000c?n9P")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u001d\u0015K\u0014`\u0007\u0011U\u000cf\u0002\u0015U\u001f")),
		decode(prepare("]\u001fs\u000e$o9J-%o")),
		decode(prepare("")),
		decode(prepare("")),
		decode(prepare("]\u001fs\n>m$J*")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u001b\u0002Z\u0005p\u0009\u0015I\u001f")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u000e\u001eU\u001eo\n")),
		decode(prepare("]\u001fs\u001d\u00b9x>S\u00a7\"~")),
		decode(prepare("]\u001fs\u001d5k\u0008Q\u00a65")),
		decode(prepare("^\u0019q\u0010\u0013I\u000eb\u001b\u0019T\u0005|\u001d\u0015K\u000eq\u001b\u001fR\u0019f")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u000c\u001fV\u0006b\u0001\u0014^")),
		decode(prepare("]\u001fs\u000c?v&B!4~")),
		decode(prepare("]\u001fs\u001b1r'O*")),
		decode(prepare("]\u001fs\u000c?u%F,$~")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u000c\u001fU\u0005f\u0017\u0019T\u0005")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u000b\u0015H\u001fj\u0001\u0011O\u0002l\u0001")),
		decode(prepare("]\u001fs\u00039h?F\u00099x#J*\"")),
		decode(prepare("")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u001d\u0015K\u0014f\u0001\u000fX\u0004v\u001d\u0003")),
		decode(prepare("]\u001fs\u000b\u00b9x$M!5x?F")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u000b\u0015X\u0004m\u0001\u0015C\u0002l\u0001")),
		decode(prepare("^\u0019q\u0010\u0016O\u001b|\u000c\u001fU\u0005f\u0017\u0019T\u0005|\u0006\u001eM\no\u0006\u0014^"))};

	public static WDEntier ftpConnecte(String serveur,String utilisateur,String motDePasse,int port,boolean connexionPassive,int delaiMax)
	{
		ErrorLogger.reset();

		// 1: success, 2: timeout, 0: failure
		int status = 1;
		FtpClient ftpClient = new FtpClient(connexionPassive,delaiMax);
		try {
			if(!ftpClient.connect(serveur,utilisateur,motDePasse,port)) status = 0;
		} catch(java.net.SocketTimeoutException e){
			status = 2;
		} catch(IOException|FtpException e){
			status = 0;
		};

		if(status != 1){
			String fmsg = WDMSG.getMessageWith3Args(messages[29],serveur,String.valueOf(port),utilisateur);
			showError(WDMSG.getMessage(messages[28]),fmsg,ftpClient.getErrorMessage(),(status == 2));
			return new WDEntier(-1);
		}

		if (WDAppelContexte.getContexte() != null) WDAppelContexte.getContexte().connexionFTPOuverte();

		int connId = addConnection(ftpClient);
		return new WDEntier(connId);
	}

	public static WDEntier ftpConnecte(String serveur,String utilisateur,String motDePasse,int port,boolean connexionPassive)
	{
		return ftpConnecte(serveur,utilisateur,motDePasse,port,connexionPassive,20);
	}

	public static WDEntier ftpConnecte(String serveur,String utilisateur,String motDePasse,int port)
	{
		return ftpConnecte(serveur,utilisateur,motDePasse,port,true, 20);
	}

	public static WDEntier ftpConnecte(String serveur,String utilisateur,String motDePasse)
	{
		return ftpConnecte(serveur,utilisateur,motDePasse,21,true,20);
	}

	public static WDEntier ftpConnecte(String serveur,String utilisateur)
	{
		return ftpConnecte(serveur,utilisateur,"",21,true,20);
	}

	public static WDEntier ftpConnecte(String hote)
	{
		return ftpConnecte(hote,"","",21,true,20);
	}

	public static WDBooleen ftpDeconnecte(int connId)
	{
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[34]));
		if(ftpClient == null){
			return new WDBooleen(false);
		}

		int status = 1;
		try {
			if(!ftpClient.disconnect()) status = 0;
		} catch(java.net.SocketTimeoutException e){
			status = 2;
		} catch(IOException|FtpException e){
			status = 0;
		};

		if(status != 1){
			String fmsg = WDMSG.getMessageWithArg(messages[35],ftpClient.getHost());
			showError(WDMSG.getMessage(messages[34]),fmsg,ftpClient.getErrorMessage(),(status == 2));
			return new WDBooleen(false);
		}

		removeConnection(connId);

		return new WDBooleen(true);
	}

	public static WDBooleen ftpRepCree(int connId,String repertoire)
	{
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[23]));
		if(ftpClient == null){
			return new WDBooleen(false);
		}

		int status = 0;
		try {
			ftpClient.makeDirectory(repertoire);
			status = 1;
		} catch(java.net.SocketTimeoutException e){
			status = 2;
		} catch(IOException|FtpException e){
			status = 0;
		};

		if(status != 1){
			String fmsg = WDMSG.getMessageWithArg(messages[24],repertoire);
			showError(WDMSG.getMessage(messages[23]),fmsg,ftpClient.getErrorMessage(),(status == 2));
			return new WDBooleen(false);
		}

		return new WDBooleen(true);
	}

	public static WDObjet ftpRepEnCours(int connId)
	{
		String repertoire = "";
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[14]));
		if(ftpClient == null){
			return new WDChaine();
		}

		int status = 1;
		try {
			repertoire = ftpClient.getCurrentDirectory();
		} catch(java.net.SocketTimeoutException e){
			status = 2;
		} catch(IOException|FtpException e){
			status = 0;
		};

		if(status != 1){
			String fmsg = WDMSG.getFormattedMessage(messages[33]);
			showError(WDMSG.getMessage(messages[14]),fmsg,ftpClient.getErrorMessage(),(status == 2));
		}

		return new WDChaine(repertoire);
	}

	public static WDObjet ftpRepEnCours(int connId,String repertoire)
	{
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[14]));
		if(ftpClient == null){
			return new WDBooleen(false);
		}

		int status = 1;
		try {
			if(repertoire.equals("")){
				status = 0;
			} else {
				ftpClient.changeDirectory(repertoire);
			}
		} catch(java.net.SocketTimeoutException e){
			status = 2;
		} catch(IOException|FtpException e){
			status = 0;
		};

		if(status != 1){
			String fmsg = WDMSG.getMessageWithArg(messages[15],repertoire);
			showError(WDMSG.getMessage(messages[14]),fmsg,ftpClient.getErrorMessage(),(status == 2));
		}

		return new WDBooleen(status == 1);
	}

	public static WDBooleen ftpRepSupprime(int connId,String repertoire)
	{
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[9]));
		if(ftpClient == null){
			return new WDBooleen(false);
		}

		int status = 1;
		try {
			ftpClient.removeDirectory(repertoire);
		} catch(java.net.SocketTimeoutException e){
			status = 2;
		} catch(IOException|FtpException e){
			status = 0;
		};

		if(status != 1){
			String fmsg = WDMSG.getMessageWithArg(messages[10],repertoire);
			showError(WDMSG.getMessage(messages[9]),fmsg,ftpClient.getErrorMessage(),(status == 2));
		}

		return new WDBooleen(status == 1);
	}

	public static WDBooleen ftpSupprimeFichier(int connId,String nomFichier)
	{
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[12]));
		if(ftpClient == null){
			return new WDBooleen(false);
		}

		int status = 1;
		try {
			ftpClient.deleteFile(nomFichier);
		} catch(java.net.SocketTimeoutException e){
			status = 2;
		} catch(IOException|FtpException e){
			status = 0;
		};

		if(status != 1){
			String fmsg = WDMSG.getMessageWithArg(messages[13],nomFichier);
			showError(WDMSG.getMessage(messages[12]),fmsg,ftpClient.getErrorMessage(),(status == 2));
		}

		return new WDBooleen(status == 1);
	}

	public static WDBooleen ftpRenommeFichier(int connId,String ancienNom,String nouveauNom)
	{
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[8]));
		if(ftpClient == null){
			return new WDBooleen(false);
		}

		int status = 1;
		try {
			ftpClient.rename(ancienNom,nouveauNom);
		} catch(java.net.SocketTimeoutException e){
			status = 2;
		} catch(IOException|FtpException e){
			status = 0;
		};

		if(status != 1){
			String fmsg = WDMSG.getMessageWith2Args(messages[7],ancienNom,nouveauNom);
			showError(WDMSG.getMessage(messages[8]),fmsg,ftpClient.getErrorMessage(),(status == 2));
		}

		return new WDBooleen(status == 1);
	}

	public static WDEntier8 ftpTaille()
	{
		if(currentFile == null){
			return new WDEntier8();
		} else {
			return new WDEntier8(currentFile.getSize());
		}
	}

	public static WDEntier8 ftpTaille(int connId,String nomFichier)
	{
		long taille = -1;
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[27]));
		if(ftpClient != null)
		{
			int status = 1;
			try {
				Cookie fichierFTP = ftpClient.getFileEntry(nomFichier);
				if(fichierFTP != null){
					currentFile = fichierFTP;
					taille = fichierFTP.getSize();
				}
			} catch(java.net.SocketTimeoutException e){
				status = 2;
			} catch(IOException|FtpException e){
				status = 0;
			};

			if(taille == -1){
				String fmsg = WDMSG.getMessageWithArg(messages[3],nomFichier);
				showError(WDMSG.getMessage(messages[27]),fmsg,"",(status == 2));
			}
		}

		return new WDEntier8(taille);
	}

	public static WDChaine ftpDate(int option)
	{
		if(option != 0){
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[1],WDMSG.getMessage(messages[0]))+"\n"+WDMSG.getMessageWithArg(messages[2],String.valueOf(option)));
		}

		if(currentFile == null){
			return new WDChaine(messages[18]);
		} else {
			return new WDChaine(currentFile.getDate());
		}
	}

	public static WDChaine ftpDate()
	{
		return ftpDate(0);
	}

	public static WDChaine ftpDate(int connId,String nomFichier)
	{
		return ftpDate(connId,nomFichier,0);
	}

	public static WDChaine ftpDate(int connId,String nomFichier,int option)
	{
		if(option != 0){
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[1],WDMSG.getMessage(messages[0]))+"\n"+WDMSG.getMessageWithArg(messages[2],String.valueOf(option)));
		}

		String date = "";
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[0]));
		if(ftpClient != null)
		{
			int status = 1;
			try {
				Cookie fichierFTP = ftpClient.getFileEntry(nomFichier);
				if(fichierFTP != null){
					currentFile = fichierFTP;
					date = fichierFTP.getDate();
				}
			} catch(java.net.SocketTimeoutException e){
				status = 2;
			} catch(IOException|FtpException e) {
				status = 0;
			};

			if(date.equals("")){
				String fmsg = WDMSG.getMessageWithArg(messages[3],nomFichier);
				showError(WDMSG.getMessage(messages[0]),fmsg,"",(status == 2));
			}
		}

		return new WDChaine(date);
	}

	public static WDChaine ftpHeure(int option)
	{
		if(option != 0){
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[1],WDMSG.getMessage(messages[11]))+"\n"+WDMSG.getMessageWithArg(messages[2],String.valueOf(option)));
		}

		if(currentFile == null){
			return new WDChaine(messages[32]);
		} else {
			return new WDChaine(currentFile.getTime());
		}
	}

	public static WDChaine ftpHeure()
	{
		return ftpHeure(0);
	}

	public static WDChaine ftpHeure(int connId,String nomFichier)
	{
		return ftpHeure(connId,nomFichier,0);
	}

	public static WDChaine ftpHeure(int connId,String nomFichier,int option)
	{
		if(option != 0){
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(messages[1],WDMSG.getMessage(messages[11]))+"\n"+WDMSG.getMessageWithArg(messages[2],String.valueOf(option)));
		}

		String heure = "";

		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[11]));
		if(ftpClient != null)
		{
			int status = 1;
			try {
				Cookie fichierFTP = ftpClient.getFileEntry(nomFichier);
				if(fichierFTP != null){
					currentFile = fichierFTP;
					heure = fichierFTP.getTime();
				}
			} catch(java.net.SocketTimeoutException e){
				status = 2;
			} catch(IOException|FtpException e){
				status = 0;
			}

			if(heure.equals("")){
				String fmsg = WDMSG.getMessageWithArg(messages[3],nomFichier);
				showError(WDMSG.getMessage(messages[11]),fmsg,"",(status == 2));
			}
		}

		return new WDChaine(heure);
	}

	public static WDChaine ftpAttribut()
	{
		if(currentFile == null){
			return new WDChaine("");
		}

		String attributs = "";
		if(currentFile.isReadOnly()){
			attributs += "R";
		}

		if(currentFile.isDirectory()){
			attributs += "D";
		}

		return new WDChaine(attributs);
	}

	public static WDChaine ftpAttribut(int connId,String nomFichier)
	{
		String attributs = "";

		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[16]));
		if(ftpClient != null)
		{
			int status = 1;
			try {
				Cookie fichierFTP = ftpClient.getFileEntry(nomFichier);
				if(fichierFTP != null){
					currentFile = fichierFTP;
					if(fichierFTP.isReadOnly()){
						attributs += "R";
					}

					if(fichierFTP.isDirectory()){
						attributs += "D";
					}
				} else {
					attributs = messages[17];
				}
			} catch(java.net.SocketTimeoutException e){
				status = 2;
			} catch(IOException|FtpException e){
				status = 0;
			}

			if(status != 1)
			{
				attributs = messages[17];
				String fmsg = WDMSG.getMessageWithArg(messages[3],nomFichier);
				showError(WDMSG.getMessage(messages[16]),fmsg,"",(status == 2));
			}
		}

		return new WDChaine(attributs);
	}

	public static WDChaine ftpNom()
	{
		if(currentFile == null){
			return new WDChaine("");
		} else {
			return new WDChaine(currentFile.getName());
		}
	}

	public static WDBooleen ftpCommande(int connId,String serveurCommande,WDObjet resultat,WDObjet donnees,int typeTransfert,WDObjet memoire)
	{
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[26]));
		if(ftpClient != null)
		{
			int status = 1;

			try {
				String param = null;
				int iServ = -1;
				if((iServ = serveurCommande.indexOf(" ")) != -1){
					param = serveurCommande.substring(iServ + 1,serveurCommande.length());
					serveurCommande = serveurCommande.substring(0,iServ);
				};

				ftpClient.setTransferMode(typeTransfert);

				try {
					Socket dataSocket = ftpClient.openDataConnection(-1,serveurCommande,param);
					if(ftpClient.getReplyCode() < 1 || ftpClient.getReplyCode() > 3){
						status = 0;
					} else {
						if(memoire != null)
						{
							byte[] data = null;
							if(memoire.isMemoBinaire()){
								data = ((WDChaine)memoire).getDonneeBinaire();
							} else {
								data = memoire.getString().getBytes();
							}

							BufferedOutputStream outStream = new BufferedOutputStream(dataSocket.getOutputStream());
							outStream.write(data,0,data.length);
							outStream.close();
						} else if(donnees != null)  {
							BufferedInputStream inStream = new BufferedInputStream(dataSocket.getInputStream());
							ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
							int iByteCont = 0;
							byte dataBuffer[] = new byte[4096];
							while((iByteCont = inStream.read(dataBuffer)) != -1){
								baos.write(dataBuffer,0,iByteCont);
							}
							if(donnees.isChaine()){
								((WDChaine)donnees).setValeur(baos.toByteArray());
							} else {
								donnees.setValeur("");
							}
							baos.close();
							inStream.close();
						}

						dataSocket.close();
					}

				} finally {
					ftpClient.closeDataConnection(-1);
				}

			} catch(java.net.SocketTimeoutException e){
				status = 2;
			} catch(IOException|FtpException e){
				status = 0;
			};

			if(status != 1){
				String fmsg = WDMSG.getFormattedMessage(messages[25]);
				showError(WDMSG.getMessage(messages[26]),fmsg,ftpClient.getErrorMessage(),(status == 2));
			}

			resultat.setValeur(ftpClient.getErrorMessage());

			return new WDBooleen((status == 1));
		} else {
			return new WDBooleen(false);
		}
	}

	public static WDBooleen ftpCommande(int connId,String serveurCommande,WDObjet resultat,WDObjet donnees,int typeTransfert)
	{
		return ftpCommande(connId,serveurCommande,resultat,donnees,typeTransfert,null);
	}

	public static WDBooleen ftpCommande(int connId,String serveurCommande,WDObjet resultat,WDObjet donnees)
	{
		return ftpCommande(connId,serveurCommande,resultat,donnees,0,null);
	}

	public static WDBooleen ftpCommande(int connId,String serveurCommande,WDObjet resultat)
	{
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[26]));
		if(ftpClient == null){
			return new WDBooleen(false);
		}

		int status = 1;
		try {
			String param = null;
			int iServ = -1;
			if((iServ = serveurCommande.indexOf(" ")) != -1){
				param = serveurCommande.substring(iServ + 1,serveurCommande.length());
				serveurCommande = serveurCommande.substring(0,iServ);
			};
			ftpClient.sendCommand(-1,serveurCommande,param);
			if(ftpClient.getReplyCode() < 1 || ftpClient.getReplyCode() > 3){
				status = 0;
			};
		} catch(java.net.SocketTimeoutException e){
			status = 2;
		} catch(IOException|FtpException e){
			status = 0;
		};

		if(status != 1){
			String fmsg = WDMSG.getFormattedMessage(messages[25]);
			showError(WDMSG.getMessage(messages[26]),fmsg,ftpClient.getErrorMessage(),(status == 2));
		}

		resultat.setValeur(ftpClient.getErrorMessage());

		return new WDBooleen(status == 1);
	}

	public static WDBooleen ftpCommande(int connId,String serveurCommande)
	{
		return ftpCommande(connId,serveurCommande,new WDChaine());
	}

	public static WDBooleen ftpRecupere(int connId,String nomFichierDistant,String nomFichierLocal,IWDElement commande,int transfertOption)
	{
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[22]));
		if(ftpClient == null){
			return new WDBooleen(false);
		}

		int status = 1;

		try {
			Cookie fichierDistant = null;
			try {
				fichierDistant = ftpClient.getFileEntry(nomFichierDistant);
			} catch(Exception eF){
				// a missing entry is reported just below
			}
			if(fichierDistant == null)
			{
				String fmsg = WDMSG.getMessageWithArg(messages[3],nomFichierDistant);
				showError(WDMSG.getMessage(messages[22]),fmsg,ftpClient.getErrorMessage(),false);
				return new WDBooleen(false);
			}

			ftpClient.beginTransfer(transfertOption,fichierDistant.getSize());

			WDCallback wdCallBack = null;
			String nomCommande = null;
			if(commande != null){
				nomCommande = commande.toString();
			}
			if(nomCommande != null && nomCommande.length() > 0){
				wdCallBack = WDCallback.chercherProcedure(nomCommande,-1);
			}

			int iRet = 0;


			if(fichierDistant.isDirectory())
			{
				String repLocal = WDAPIChaine.completeRep(nomFichierLocal).getString() + fichierDistant.getName();

				WDAPIFichier.fRepCree(repLocal);

				Cookie[] dependances = ftpClient.listFiles(fichierDistant.getPath(),3,null,null);
				iRet = ftpClient.downloadEntries(dependances,repLocal,wdCallBack);
			} else {
				iRet = ftpClient.downloadFile(fichierDistant,nomFichierLocal,wdCallBack);
			}

			switch(iRet)
			{
				case 1:
				{
					String fmsg = WDMSG.getFormattedMessage(messages[21]);
					showError(WDMSG.getMessage(messages[22]),fmsg,"",false);
					return new WDBooleen(false);
				}

				case 2:
				{
					String fmsg = WDMSG.getMessageWithArg(messages[30],nomFichierLocal);
					showError(WDMSG.getMessage(messages[22]),fmsg,"",false);
					return new WDBooleen(false);
				}
			}

		} catch(java.net.SocketTimeoutException e){
			status = 2;
		} catch(IOException|FtpException e){
			status = 0;
		};

		if(status != 1){
			String fmsg = WDMSG.getMessageWithArg(messages[20],nomFichierDistant);
			showError(WDMSG.getMessage(messages[22]),fmsg,ftpClient.getErrorMessage(),(status == 2));
		}

		return new WDBooleen(status == 1);
	}

	public static WDBooleen ftpRecupere(int connId,String nomFichierDistant,String nomFichierLocal,IWDElement commande)
	{
		return ftpRecupere(connId,nomFichierDistant,nomFichierLocal,commande,0);
	}

	public static WDBooleen ftpRecupere(int connId,String nomFichierDistant,String nomFichierLocal)
	{
		return ftpRecupere(connId,nomFichierDistant,nomFichierLocal,null,0);
	}

	public static WDBooleen ftpEnvoie(int connId,String nomFichierLocal,String nomFichierDistant,IWDElement commande,int transfertOption)
	{
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[19]));
		if(ftpClient == null){
			return new WDBooleen(false);
		}

		int status = 1;

		try {
			File fichierLocal = WDAPIFichier.creerFichier(nomFichierLocal);
			if(!fichierLocal.exists() || !fichierLocal.canRead())
			{
				String fmsg = WDMSG.getMessageWithArg(messages[3],nomFichierLocal);
				showError(WDMSG.getMessage(messages[19]),fmsg,"",false);
				return new WDBooleen(false);
			}

			ftpClient.beginTransfer(transfertOption,fichierLocal.length());

			WDCallback wdCallBack = null;
			String nomCommande = null;
			if(commande != null){
				nomCommande = commande.toString();
			}
			if(nomCommande != null && nomCommande.length() > 0){
				wdCallBack = WDCallback.chercherProcedure(nomCommande,-1);
			}

			int iRet = 0;

			if(fichierLocal.isDirectory())
			{
				String repTarg = ftpClient.normalizePath(nomFichierDistant) + "/" + fichierLocal.getName();
				try {
					ftpClient.makeDirectory(repTarg);
				} catch(Exception eF){
					// the target directory may already exist
				}

				iRet = ftpClient.uploadFiles(fichierLocal.listFiles(),repTarg,wdCallBack);
			} else {
				if(nomFichierDistant.equals("") || nomFichierDistant.equals("/"))
				{
					nomFichierDistant = nomFichierDistant+fichierLocal.getName();
				} else {
					Cookie fichierDistant = null;
					try {
						fichierDistant = ftpClient.getFileEntry(nomFichierDistant);
					} catch(Exception eF){
						// an unknown target is used as the file name
					}

					if(fichierDistant != null && fichierDistant.isDirectory())
					{
						nomFichierDistant = WDAPIChaine.completeRep(nomFichierDistant).getString()+fichierLocal.getName();
					}
				}


				iRet = ftpClient.uploadFile(fichierLocal,nomFichierDistant,wdCallBack);
			}

			switch(iRet)
			{
				case 1:
				{
					String fmsg = WDMSG.getFormattedMessage(messages[21]);
					showError(WDMSG.getMessage(messages[19]),fmsg,"",false);
					return new WDBooleen(false);
				}
			}

		} catch(java.net.SocketTimeoutException e){
			status = 2;
		} catch(IOException|FtpException e){
			status = 0;
		};

		if(status != 1){
			String fmsg = WDMSG.getMessageWithArg(messages[20],nomFichierLocal);
			showError(WDMSG.getMessage(messages[19]),fmsg,ftpClient.getErrorMessage(),(status == 2));
		}

		return new WDBooleen(status == 1);
	}

	public static WDBooleen ftpEnvoie(int connId,String nomFichierLocal,String nomFichierDistant,IWDElement commande)
	{
		return ftpEnvoie(connId,nomFichierLocal,nomFichierDistant,commande,0);
	}

	public static WDBooleen ftpEnvoie(int connId,String nomFichierLocal,String nomFichierDistant)
	{
		return ftpEnvoie(connId,nomFichierLocal,nomFichierDistant,null,0);
	}

	public static WDEntier ftpListeFichier(int connId,String rep,IWDElement commande,int optFichier,WDObjet typeFichiers)
	{
		FtpClient ftpClient = getConnection(connId,WDMSG.getMessage(messages[31]));
		if(ftpClient == null){
			return new WDEntier(0);
		}

		int status = 1;

		try {
			WDCallback wdCallBack = null;
			String nomCommande = null;
			if(commande != null){
				nomCommande = commande.toString();
			}
			if(nomCommande != null && !nomCommande.equals("")){
				wdCallBack = WDCallback.chercherProcedure(nomCommande,-1);
			}

			return new WDEntier(ftpClient.listFiles(rep,optFichier,wdCallBack,typeFichiers).length);

		} catch(java.net.SocketTimeoutException e){
			status = 2;
		} catch(IOException|FtpException e){
			status = 0;
		};

		if(status != 1){
			String fmsg = WDMSG.getMessageWithArg(messages[3],rep);
			showError(WDMSG.getMessage(messages[31]),fmsg,ftpClient.getErrorMessage(),(status == 2));
		}

		return new WDEntier(0);
	}

	public static WDEntier ftpListeFichier(int connId,String rep,IWDElement commande,int optFichier)
	{
		return ftpListeFichier(connId,rep,commande,optFichier,null);
	}

	public static WDEntier ftpListeFichier(int connId,String rep,IWDElement commande)
	{
		return ftpListeFichier(connId,rep,commande,3,null);
	}

	public static WDEntier ftpListeFichier(int connId,String rep)
	{
		return ftpListeFichier(connId,rep,null,3,null);
	}

	private static int addConnection(FtpClient ftpClient)
	{
		if(connections == null){
			connections = new FtpClient[10];
		}

		connectionCount++;

		if(connectionCount >= connections.length){
			FtpClient nConn[] = new FtpClient[connections.length+10];
			System.arraycopy(connections,0,nConn,0,connections.length);
			connections = nConn;
		}

		connections[connectionCount] = ftpClient;

		return connectionCount;
	}

	private static void removeConnection(int connId)
	{
		if(connections != null && connId >= 0 && connId < connections.length){
			connections[connId] = null;
		}
	}

	private static FtpClient getConnection(int connId,String context)
	{
		ErrorLogger.reset();

		if(connections != null && connId >= 0 && connId < connections.length){
			FtpClient ftpClient = connections[connId];
			if(ftpClient != null && ftpClient.isConnected()){
				return ftpClient;
			}
		}

		String fmsg = WDMSG.getFormattedMessage(messages[36]);
		showError(context,fmsg,null,false);

		return null;
	}

	private static void showError(String nomOperation,String messagePrincipal,String msg2,boolean isTimeOut)
	{
		if(isTimeOut){
			messagePrincipal += messages[5] + WDMSG.getFormattedMessage(messages[6]);
		} else {
			if(msg2 != null && !msg2.equals("")){
				messagePrincipal += messages[5] + WDMSG.getMessageWithArg(messages[4],msg2);
			}
		}

		ErrorLogger.setMessage(messagePrincipal);
		ErrorLogger.setContext(nomOperation);
	}

	public static void fermerConnexionFTPOuvertes()
	{
		if(connections != null){
			for (int iI = 0; iI < connections.length; iI++) {
				FtpClient ftpClient = connections[iI];
				try {
					ftpClient.disconnect();
				} catch (Exception eD) {}
			}
		}
	}

	public static void setFichierFTPCourant(Cookie fic)
	{
		currentFile = fic;
	}

	private static char[] prepare(String s)
	{
		char[] chars = s.toCharArray();
		if(chars.length == 1){
			chars[0] ^= 0x50;
		}
		return chars;
	}

	private static String decode(char[] chars)
	{
		for (int iI = 0; iI < chars.length; iI++) {
			int key;
			switch(iI % 5)
			{
				case 0:
					key = 27;
					break;
				case 1:
					key = 75;
					break;
				case 2:
					key = 35;
					break;
				case 3:
					key = 79;
					break;
				default:
					key = 80;
					break;
			}
			chars[iI] = (char)(chars[iI] ^ key);
		}
		return new String(chars).intern();
	}

}
