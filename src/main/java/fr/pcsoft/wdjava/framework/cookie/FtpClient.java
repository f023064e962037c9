package fr.pcsoft.wdjava.framework.cookie;

import fr.pcsoft.wdjava.api.WDCOM.WDAPIFtp;
import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class FtpClient
{

	public static final int	CODE_REPONSE_POSITIVE_PRELIMINARY	= 1;

	public static final int	CODE_REPONSE_POSITIVE_COMPLETION	= 2;

	public static final int	CODE_REPONSE_POSITIVE_INTERMEDIATE	= 3;

	public static final int	CODE_REPONSE_NEGATIVE_TRANSIENT		= 4;

	public static final int	CODE_REPONSE_NEGATIVE_COMPLETION	= 5;

	public static final int	CODE_REPONSE_INVALIDE				= 0;

	private static final int	CMD_USER							= 0;

	private static final int	CMD_PASS							= 1;

	private static final int	CMD_GREETING						= 2;

	private static final int	CMD_QUIT							= 3;

	private static final int	CMD_CWD								= 4;

	private static final int	CMD_PWD								= 5;

	private static final int	CMD_MKD								= 6;

	private static final int	CMD_DELE							= 7;

	private static final int	CMD_RMD								= 7;

	private static final int	CMD_RNFR							= 8;

	private static final int	CMD_RNTO							= 9;

	private static final int	CMD_PASV							= 10;

	private static final int	CMD_PORT							= 11;

	private static final int	CMD_LIST							= 12;

	private static final int	CMD_SYST							= 13;

	private static final int	CMD_TYPE							= 14;

	private static final int	CMD_RETR							= 15;

	private static final int	CMD_STOR							= 16;

	public static final int	CMD_UNDEF							= -1;

	public static final byte	TRANSFERT_OK						= 0;

	public static final byte	TRANSFERT_ANNULE					= 1;

	public static final byte	TRANSFERT_ERR_DEST					= 2;

	public static final byte	TRANSFERT_ERR_FICHIER				= 3;

	private static final int	BUFFER_SIZE							= 64000;

	private static long				transferredBytes					= 0;

	private static long				fileSize							= 0;

	private static final String					emptyPrefix							= "";

	private static final String					emptySuffix							= "";

	private static final int	VALID_REPLY_CODES[][] = {
			{ CODE_REPONSE_POSITIVE_COMPLETION, CODE_REPONSE_POSITIVE_INTERMEDIATE },
			{ CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_PRELIMINARY, CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_INTERMEDIATE },
			{ CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_PRELIMINARY, CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_PRELIMINARY, CODE_REPONSE_POSITIVE_COMPLETION },
			{ CODE_REPONSE_POSITIVE_PRELIMINARY, CODE_REPONSE_POSITIVE_COMPLETION }
	};

	private String					host								= "";

	private int						timeoutSeconds						= 20;

	private boolean					passiveMode							= true;

	private Socket					controlSocket						= null;

	private PrintWriter				commandWriter						= null;

	private BufferedReader			responseReader						= null;

	private int						replyCode							= -1;

	private String					replyText							= "";

	private String					systemType							= null;

	private CookieParser			parser								= null;

	private int						transferMode						= CMD_UNDEF;

	private static final byte[]		lineSeparatorBytes;

	private static final byte		CR									= (byte) '\r';

	private static final byte		LF									= (byte) '\n';

	private static String[]			encodedStrings						= { fromXorChars(toXorChars("qwAr")),
																					fromXorChars(toXorChars("g|Yx")),
																					fromXorChars(toXorChars("g|Ke")),
																					fromXorChars(toXorChars("ak]r")),
																					fromXorChars(toXorChars("es^a")),
																					fromXorChars(toXorChars("xyI")),
																					fromXorChars(toXorChars("fk^c")),
																					fromXorChars(toXorChars("T\\bY\u0002X]xD")),
																					fromXorChars(toXorChars("y{^c")),
																					fromXorChars(toXorChars("A]yV\u0017")),
																					fromXorChars(toXorChars("eeI")),
																					fromXorChars(toXorChars("ffBe")),
																					fromXorChars(toXorChars("g\u007fI")),
																					fromXorChars(toXorChars("\u0015[~\u0017\u0009PSi\u001a\u0014[^t")),
																					fromXorChars(toXorChars("gwYe")),
																					fromXorChars(toXorChars("vScY\u0014A\u0012zE\u0012AW-C\u0014\u0015")),
																					fromXorChars(toXorChars("e}_c")),
																					fromXorChars(toXorChars("veI")),
																					fromXorChars(toXorChars("dgDc")),
																					fromXorChars(toXorChars("`aHe")),
																					fromXorChars(toXorChars("es^d")),
																					fromXorChars(toXorChars("\u001b\u001c")),
																					fromXorChars(toXorChars("`|Do")),
																					fromXorChars(toXorChars("88")),
																					};

	static
	{
		lineSeparatorBytes = System.getProperty(fromXorChars(
				toXorChars("Y[cRUFW}V\u0009TFbE"))).getBytes();
	}

	public FtpClient(boolean passiveMode, int timeoutSeconds)
	{
		this.passiveMode = passiveMode;
		this.timeoutSeconds = timeoutSeconds;

	}

	public String getErrorMessage()
	{
		if (String.valueOf(replyCode).startsWith(String.valueOf(CODE_REPONSE_POSITIVE_COMPLETION)))
		{
			return "";
		}
		return replyText;
	}

	public final int getReplyCode()
	{
		return replyCode;
	}

	public String getHost()
	{
		return host;
	}

	public boolean isConnected()
	{
		return ((controlSocket != null) && controlSocket.isConnected());
	}

	public boolean connect(String host, String user, String password, int port)
			throws FtpException, IOException
	{
		this.host = host;
		boolean ret = true;
		if ((user == null) || user.equals(""))
		{
			user = encodedStrings[7];
		}
		controlSocket = connectSocket(host, port);

		if (controlSocket != null)
		{
			controlSocket.setSoTimeout(timeoutSeconds * 1000);
			responseReader = new BufferedReader(new InputStreamReader(
					controlSocket.getInputStream()));
			commandWriter = new PrintWriter(new OutputStreamWriter(controlSocket.getOutputStream()),
					true);
			// On lit la salutation
			readReply(CMD_GREETING);

			// on se connecte
			login(user, password);
		} else ret = false;

		return ret;
	}

	private Socket connectSocket(String host, int port)
	{
		final Socket socket[] = { null };
		Thread connectionThread = new ConnectThread(this, socket, host, port);

		connectionThread.setDaemon(true);
		connectionThread.start();
		try
		{
			connectionThread.join(timeoutSeconds * 1000);
		} catch (InterruptedException ignored) { }
		// Arrêt du thread de connexion une fois le délai écoulé
		connectionThread.stop();
		return socket[0];
	}

	public boolean disconnect() throws IOException, FtpException
	{
		try
		{
			quit();
		} finally
		{
			if (responseReader != null)
			{
				responseReader.close();
				responseReader = null;
			}
			if (commandWriter != null)
			{
				commandWriter.close();
				commandWriter = null;
			}
			if (controlSocket != null)
			{
				controlSocket.close();
				controlSocket = null;
			}
		}

		return true;
	}

	public void changeDirectory(String directory) throws IOException, FtpException
	{
		directory = normalizePath(directory);
		sendCommand(CMD_CWD, encodedStrings[17], directory);
		if (replyCode != CODE_REPONSE_POSITIVE_COMPLETION)
		{
			throw new FtpException(replyText);
		}
	}

	public String getCurrentDirectory() throws IOException, FtpException
	{
		sendCommand(CMD_PWD, encodedStrings[10], null);
		if (replyCode != CODE_REPONSE_POSITIVE_COMPLETION)
		{
			throw new FtpException(replyText);
		}
		int start = replyText.indexOf("\"");
		int end = replyText.lastIndexOf("\"");
		String cwd = replyText.substring(start + 1, end);

		return cwd;
	}

	public void makeDirectory(String name) throws IOException, FtpException
	{
		name = normalizePath(name);
		if (name.equals(""))
			name = "/";
		sendCommand(CMD_MKD, encodedStrings[5], name);
		if (replyCode != CODE_REPONSE_POSITIVE_COMPLETION)
		{
			throw new FtpException(replyText);
		}
	}

	public void deleteFile(String fileName) throws IOException, FtpException
	{
		fileName = normalizePath(fileName);

		sendCommand(CMD_DELE, encodedStrings[0], fileName);
		if (replyCode != CODE_REPONSE_POSITIVE_COMPLETION)
		{
			throw new FtpException(replyText);
		}
	}

	public void removeDirectory(String directory) throws IOException, FtpException
	{
		directory = normalizePath(directory);

		sendCommand(CMD_RMD, encodedStrings[12], directory);
		if (replyCode != CODE_REPONSE_POSITIVE_COMPLETION)
		{
			throw new FtpException(replyText);
		}
	}

	public void rename(String oldName, String newName) throws IOException, FtpException
	{
		oldName = normalizePath(oldName);
		newName = normalizePath(newName);

		// On envoie le mot clé spécifiant que l'on va renommer ce fichier.
		sendCommand(CMD_RNFR, encodedStrings[2], oldName);
		if (replyCode != CODE_REPONSE_POSITIVE_INTERMEDIATE)
		{
			throw new FtpException(replyText);
		}

		sendCommand(CMD_RNFR, encodedStrings[2], oldName);
		if (replyCode != CODE_REPONSE_POSITIVE_INTERMEDIATE)
		{
			throw new FtpException(replyText);
		}

		// On précise le nouveau nom du fichier
		sendCommand(CMD_RNTO, encodedStrings[1], newName);
		if (replyCode != CODE_REPONSE_POSITIVE_COMPLETION)
		{
			throw new FtpException(replyText);
		}

	}

	public CookieParser getParser() throws IOException, FtpException
	{
		if (parser == null)
		{
			if (isUnixServer())
				parser = new NetscapeCookieParser();
			else parser = new LegacyCookieParser();
		}
		return parser;
	}

	private String getSystemType() throws IOException, FtpException
	{
		if (systemType == null)
		{
			sendCommand(CMD_SYST, encodedStrings[6], null);
			if (replyCode != CODE_REPONSE_POSITIVE_COMPLETION)
			{
				throw new FtpException(replyText);
			} else
			{
				// Récupérer le type de système présenté par le serveur
				systemType = replyText.substring(4);
			}
		}
		return systemType;
	}

	private boolean isUnixServer() throws IOException, FtpException
	{
		return getSystemType().toUpperCase().startsWith(encodedStrings[22]);
	}

	public Cookie[] listFiles(String rep, int fileType, WDCallback callback, WDObjet callbackParam)
			throws IOException, FtpException
	{
		ArrayList<Cookie> entries = new ArrayList<Cookie>(500);
		String directory = normalizePath(rep);
		String appliedFilter = WDAPIFichier.fExtraitChemin(directory, 12).getString();
		String parentDirectory = null;
		Pattern placeHolderFilter = null;

		if ((appliedFilter.indexOf('*') != -1) || (appliedFilter.indexOf('?') != -1))
		{
			placeHolderFilter = Pattern.compile(WDAPIFichier.formaterExpReg(appliedFilter), Pattern.CASE_INSENSITIVE);
			directory = normalizePath(WDAPIFichier.fExtraitChemin(directory, 2).getString());
		}

		Socket dataSocket = null;
		BufferedReader responseReader = null;

		parser = getParser();

		try
		{
			dataSocket = openDataConnection(CMD_LIST, encodedStrings[8],
					directory);
			responseReader = new BufferedReader(new InputStreamReader(dataSocket.getInputStream()));
			String line = responseReader.readLine();
			if ((line == null) || (line.length() <= 0))
			{
				return new Cookie[0];
			}
			updateParser(line);
			do
			{
				Cookie entry = parser.parseCookie(null, line);
				if (entry == null)
					continue;
				if (parentDirectory == null)
				{
					if (entry.getName().equals(".") || (placeHolderFilter != null) || !entry.getName().equals(appliedFilter))
					{
						parentDirectory = directory;
					} else
					{
						parentDirectory = normalizePath(WDAPIFichier.fExtraitChemin(directory, 2).getString());
					}
					if (!parentDirectory.equals("")
							&& !parentDirectory.endsWith("/"))
						parentDirectory = parentDirectory + "/";
				}
				if (matchesFilter(placeHolderFilter, appliedFilter, entry, fileType))
				{
					entry.setPath(parentDirectory + entry.getName());
					entries.add(entry);
					if (callback != null)
					{
						if (!invokeCallback(callback, entry, callbackParam).getBoolean())
						{
							return (Cookie[]) entries.toArray(new Cookie[entries.size()]);
						}
					}
				}

			} while ((line = responseReader.readLine()) != null);
		} finally
		{
			if (responseReader != null)
				responseReader.close();
			if (dataSocket != null)
			{
				dataSocket.close();
				readReply(CMD_LIST);
			}
		}

		return (Cookie[]) entries.toArray(new Cookie[entries.size()]);

	}

	private boolean matchesFilter(Pattern placeHolderFilter, String appliedFilter, Cookie entry,
			int fileType)
	{
		boolean accept = true;
		int numFilters = 3;
		for (int currentFilter = 1; accept && (currentFilter <= numFilters); currentFilter++)
		{
			switch (currentFilter)
			{
			case 1:
				if ((entry.getName().compareTo(".") == 0)
						|| (entry.getName().compareTo(encodedStrings[21]) == 0))
					accept = false;
				break;
			case 2:
				if (placeHolderFilter != null)
				{
					accept = placeHolderFilter.matcher(entry.getName()).matches();
				} else
				{
					accept = true;
				}
				break;
			case 3:
				accept = ((((fileType & 2) == 2) && entry.isDirectory()) || (((fileType & 1) == 1) && !entry.isDirectory()));
				break;

			default:
				break;
			}
		}
		return accept;
	}

	private WDObjet invokeCallback(WDCallback callback, Cookie entry, WDObjet param)
	{
		int numArgs = Math.min(callback.getNbParametre(), 6);
		WDObjet[] params = new WDObjet[numArgs];
		if (numArgs > 0)
		{
			for (int i = 1; i <= numArgs; i++)
			{
				switch (i)
				{
				case 1:
					params[i - 1] = new WDChaine(entry.getName());
					break;
				case 2:
					params[i - 1] = new WDChaine(entry.getSize());
					break;
				case 3:
					params[i - 1] = new WDChaine(entry.getFlags());
					break;
				case 4:
					params[i - 1] = new WDChaine(entry.getDate());
					break;
				case 5:
					params[i - 1] = new WDChaine(entry.getTime());
					break;
				case 6:
					if (param != null)
					{
						params[i - 1] = param;
					} else
					{
						params[i - 1] = new WDEntier(0);
					}
					break;
				default:
					break;
				}
			}
		}
		try
		{
			WDObjet result = (WDObjet) callback.executerProcedureCallback(params, true);
			if (result != null)
			{
				return result;
			} else
			{
				return new WDBooleen(true);
			}
		} catch (Exception e)
		{
			WDAPIJava.lancerErreur(e.getMessage());
			return new WDBooleen(false);
		}
	}

	public Cookie getFileEntry(String fileName) throws IOException, FtpException
	{
		String fullName = normalizePath(fileName);
		// LIST d'un répertoire donne son contenu : on cherche l'entrée dans la liste du répertoire parent
		String name = WDAPIFichier.fExtraitChemin(fullName, 12).getString();
		Cookie[] entries = listFiles(WDAPIFichier.fExtraitChemin(fullName, 2).getString(), 3, null, null);
		for (int i = 0; i < entries.length; i++)
			if (entries[i].getName().equals(name))
				return entries[i];
		throw new FtpException("");
	}

	private void updateParser(String testEntry) throws IOException, FtpException
	{
		CookieParser parser = getParser();
		if (!parser.isNetscapeFormat() && NetscapeCookieParser.isFlagPrefix(testEntry))
		{
			parser = new NetscapeCookieParser();
		}
		this.parser = parser;
	}

	public int downloadEntries(Cookie[] entries, String localPath, WDCallback callback)
			throws IOException, FtpException
	{
		int state = TRANSFERT_OK;
		Cookie entry;
		for (int i = 0; i < entries.length; i++)
		{
			entry = entries[i];
			String targetPath = WDAPIChaine.completeRep(localPath).getString() + entry.getName();
			if (!isInsideDirectory(new File(localPath), new File(targetPath)))
			{
				continue;
			}
			if (entry.isDirectory())
			{
				String subDirectory = targetPath;
				WDAPIFichier.fRepCree(subDirectory);
				Cookie[] entries2 = listFiles(entry.getPath(), 3, null,
						null);
				state = downloadEntries(entries2, subDirectory, callback);
				if (state != TRANSFERT_OK)
				{
					break;
				}
			} else
			{
				state = downloadFile(entry, targetPath, callback);
				if (state != TRANSFERT_OK)
				{
					break;
				}
			}
		}
		return state;
	}

	public int downloadFile(Cookie entry, String localFileName, WDCallback callback)
			throws IOException, FtpException
	{
		File destinationFile = new File(localFileName);
		Socket dataSocket = null;

		try
		{
			FileOutputStream fos;
			try
			{
				if (destinationFile.exists() && !destinationFile.canWrite())
				{
					throw new IOException(encodedStrings[15] + localFileName
							+ encodedStrings[13]);
				}
				if (destinationFile.isDirectory())
				{
					File directory = destinationFile;
					destinationFile = new File(directory, entry.getName());
					if (!isInsideDirectory(directory, destinationFile))
					{
						throw new IOException(localFileName);
					}
				}
				fos = new FileOutputStream(destinationFile);
			} catch (IOException ioe)
			{
				return TRANSFERT_ERR_DEST;
			}

			try
			{
				dataSocket = openDataConnection(CMD_RETR, encodedStrings[14],
						entry.getPath());
				// publier le nom du fichier courant
				WDAPIFtp.setFichierFTPCourant(entry);

				if (!receiveData(fos, dataSocket, entry, callback))
					return TRANSFERT_ANNULE;
			} finally
			{
				if (dataSocket != null)
				{
					readReply(CMD_RETR);
				}
			}
		}

		catch (Exception ioe)
		{
			destinationFile.delete();
			throw ioe;
		} finally
		{
			if (dataSocket != null)
			{
				dataSocket.close();
			}
		}

		return TRANSFERT_OK;
	}

	public int uploadFile(File localFile, String remoteFileName, WDCallback callback)
			throws IOException, FtpException
	{
		Socket dataSocket = null;
		remoteFileName = normalizePath(remoteFileName);
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(localFile);
		} catch (IOException ioe)
		{
			return TRANSFERT_ERR_DEST;
		}
		try
		{
			dataSocket = openDataConnection(CMD_STOR, encodedStrings[11],
					remoteFileName);
			if (sendData(fis, localFile.length(), dataSocket, callback))
				return TRANSFERT_OK;
			else return TRANSFERT_ANNULE;
		} finally
		{
			if (dataSocket != null)
			{
				dataSocket.close();
				readReply(CMD_STOR);
			}
		}
	}

	public int uploadFiles(File[] localFiles, String remoteDir, WDCallback callback)
			throws IOException, FtpException
	{
		int state = TRANSFERT_OK;
		File file;
		for (int i = 0; i < localFiles.length; i++)
		{
			file = localFiles[i];
			if (file.isDirectory())
			{
				String newDirectory = normalizePath(remoteDir) + "/" + file.getName(); //$NON-NLS-1$

				try
				{
					makeDirectory(newDirectory);
				} catch (Exception ignored) { }
				state = uploadFiles(file.listFiles(), newDirectory, callback);
				if (state != TRANSFERT_OK)
					break;
			} else
			{
				state = uploadFile(file, normalizePath(remoteDir) + "/" + file.getName(), callback);
				if (state != TRANSFERT_OK)
					break;
			}
		}
		return state;
	}

	private static boolean isInsideDirectory(File base, File target) throws IOException
	{
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator))
		{
			basePath = basePath + File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}

	private boolean receiveData(FileOutputStream fos, Socket dataSocket, Cookie entry,
			WDCallback callback) throws IOException
	{
		BufferedOutputStream data = new BufferedOutputStream(fos);
		BufferedInputStream bis = null;
		boolean cancelled = false;
		try
		{
			bis = new BufferedInputStream(new DataInputStream(dataSocket.getInputStream()));
			byte[] inputByteArray = new byte[BUFFER_SIZE];
			int nRead = 0;
			int totalRead = 0;
			byte previousByte = 0;
			byte currentByte;
			while (((totalRead = bis.read(inputByteArray, 0, BUFFER_SIZE)) >= 0) && !cancelled)
			{
				nRead = totalRead;
				while ((nRead >= 0) && (totalRead < BUFFER_SIZE))
				{
					nRead = bis.read(inputByteArray, totalRead, BUFFER_SIZE - totalRead);
					totalRead += Math.max(0, nRead);
				}
				transferredBytes += totalRead;
				if (transferMode == 1)
				{
					// conversion des fins de ligne CR LF vers le séparateur local
					currentByte = 0;
					for (int i = 0; i < totalRead; i++)
					{
						currentByte = inputByteArray[i];
						boolean lf = currentByte == LF;
						if (previousByte == CR)
							if (lf)
								data.write(lineSeparatorBytes, 0, lineSeparatorBytes.length);
							else data.write(previousByte);
						previousByte = (currentByte == CR) ? CR : 0;
						if ((previousByte != CR) && !lf)
						{
							data.write(inputByteArray[i]);
						}
					}
				} else
				{
					data.write(inputByteArray, 0, totalRead);
				}
				if (callback != null)
				{
					int numArgs = Math.min(callback.getNbParametre(), 2);
					WDObjet[] params = new WDObjet[numArgs];

					switch (numArgs)
					{
					case 1:
						params[0] = new WDEntier(entry.getSize());
						break;
					case 2:
						params[0] = new WDEntier(entry.getSize());
						params[1] = new WDEntier(transferredBytes);
						break;

					default:
						break;
					}
					try
					{
						WDObjet result = (WDObjet) callback.executerProcedureCallback(params, true);

						if (result != null)
						{
							cancelled = !result.getBoolean();
						}
					} catch (Exception e)
					{
						WDAPIJava.lancerErreur(e.getMessage());
					}
				}
			}
			if ((transferMode == 1) && (previousByte == CR))
			{
				data.write(CR);
			}
		} finally
		{
			if (bis != null)
				bis.close();
			if (data != null)
			{
				data.flush();
				data.close();
			}
		}
		return !cancelled;
	}

	public boolean sendData(FileInputStream fis, long nbByteTotal, Socket dataSocket,
			WDCallback callback) throws IOException, FtpException
	{
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		boolean cancelled = false;
		try
		{
			bis = new BufferedInputStream(fis);
			bos = new BufferedOutputStream(new DataOutputStream(dataSocket.getOutputStream()));
			byte[] inBytes = new byte[BUFFER_SIZE];
			byte[] matchBuffer = null;
			int nread = 0;
			int maxChar = 0, j = 0;

			while ((nread = bis.read(inBytes)) > 0 && !cancelled)
			{
				if (transferMode == 1)
				{
					// conversion du séparateur local vers CR LF
					for (j = 0; j < nread; j++)
					{
						boolean match = true;
						int k = 0;
						for (; (maxChar < lineSeparatorBytes.length) && (j + maxChar < nread); maxChar++)
						{
							if (inBytes[j + maxChar] != lineSeparatorBytes[maxChar])
							{
								match = false;
								break;
							} else
							{
								k++;
							}
						}
						if (match)
						{
							if (maxChar == lineSeparatorBytes.length)
							{
								bos.write(CR);
								bos.write(LF);
								maxChar = 0;
								j += k - 1;
								matchBuffer = null;
							} else
							{
								matchBuffer = new byte[k];
								for (int d = 0; d < k; d++)
								{
									matchBuffer[d] = inBytes[j + d];
								}
							}
						} else
						{
							if (matchBuffer != null)
							{
								bos.write(matchBuffer);
								matchBuffer = null;
							}
							bos.write(inBytes[j]);
							maxChar = 0;
						}
					}
				} else
				{
					bos.write(inBytes, 0, nread);
				}
				if (matchBuffer != null)
				{
					bos.write(matchBuffer);
				}
				transferredBytes += nread;
				if (callback != null)
				{
					int numArgs = Math.min(callback.getNbParametre(), 2);
					WDObjet[] params = new WDObjet[numArgs];

					switch (numArgs)
					{
					case 1:
						params[0] = new WDEntier(nbByteTotal);
						break;
					case 2:
						params[0] = new WDEntier(nbByteTotal);
						params[1] = new WDEntier(transferredBytes);
						break;

					default:
						break;
					}
					try
					{
						WDObjet result = (WDObjet) callback.executerProcedureCallback(params, true);
						if (result != null)
						{
							cancelled = !result.getBoolean();
						}
					} catch (Exception e)
					{
						WDAPIJava.lancerErreur(e.getMessage());
					}
				}

			}
		} finally
		{
			if (bis != null)
				bis.close();
			if (bos != null)
			{
				bos.flush();
				bos.close();
			}
		}
		return !cancelled;
	}

	private void login(String user, String password) throws FtpException, IOException
	{
		sendCommand(CMD_USER, encodedStrings[19], user);
		if (replyCode != CODE_REPONSE_POSITIVE_INTERMEDIATE
				&& replyCode != CODE_REPONSE_POSITIVE_COMPLETION)
		{
			throw new FtpException(replyText);
		}
		sendCommand(CMD_PASS, encodedStrings[20], password);
		if (replyCode != CODE_REPONSE_POSITIVE_COMPLETION)
		{
			throw new FtpException(replyText);
		}
	}

	private void quit() throws IOException, FtpException
	{
		sendCommand(CMD_QUIT, encodedStrings[18], null);
		if (replyCode != CODE_REPONSE_POSITIVE_COMPLETION)
		{
			throw new FtpException(replyText);
		}
	}

	public void sendCommand(int expectedReply, String command, String param) throws FtpException,
			IOException
	{
		resetReply();

		if (commandWriter == null)
			return;
		try
		{
			if (param != null)
			{
				commandWriter.print(command + " " + param + encodedStrings[23]); //$NON-NLS-1$
			} else
			{
				commandWriter.print(command + encodedStrings[23]);
			}
			commandWriter.flush();
		} finally
		{
			readReply(expectedReply);
		}
	}

	public void readReply(int expectedReply) throws FtpException, IOException
	{
		String line = "";
		StringBuffer currentReply = new StringBuffer();
		do
		{
			line = responseReader.readLine();

			if (line == null)
				throw new FtpException("");

			currentReply.append(line).append("\n");
		} while (!isReplyEnd(line));
		replyText = currentReply.toString();
		replyCode = parseReplyCode(line);

		if (expectedReply == CMD_UNDEF)
			return;

		int[] codes = VALID_REPLY_CODES[expectedReply];
		boolean valid = false;
		for (int i = 0; i < codes.length; i++)
		{
			if (replyCode == codes[i])
			{
				valid = true;
				break;
			}
		}
		if (!valid)
		{
			throw new FtpException(replyText);
		}
	}

	// Lit la réponse finale d'un transfert quand la dernière réponse était préliminaire (1xx)
	public void closeDataConnection(int expectedReply) throws FtpException, IOException
	{
		if (replyCode == CODE_REPONSE_POSITIVE_PRELIMINARY)
		{
			readReply(expectedReply);
		}
	}

	private void resetReply()
	{
		replyCode = CMD_UNDEF;
		replyText = "";
	}

	private boolean isReplyEnd(String line)
	{
		if ((line == null) || (line.length() < 4))
			return false;

		return (line.charAt(3) == ' ') && Character.isDigit(line.charAt(0))
				&& Character.isDigit(line.charAt(1)) && Character.isDigit(line.charAt(2));
	}

	private int parseReplyCode(String line)
	{
		if ((line == null) || (line.length() <= 0))
			return CODE_REPONSE_INVALIDE;

		char c = line.charAt(0);

		if (!Character.isDigit(c))
			return CODE_REPONSE_INVALIDE;

		int code = Integer.parseInt(String.valueOf(c));
		if ((code < CODE_REPONSE_POSITIVE_PRELIMINARY) && (code >= 0))
		{
			return CODE_REPONSE_INVALIDE;
		}
		return code;
	}

	public void setTransferMode(int type) throws IOException, FtpException
	{
		if (type == transferMode)
		{
			return;
		} else if (type == 1)
		{
			sendCommand(CMD_TYPE, encodedStrings[3], "A");
			transferMode = 1;
		} else
		{
			sendCommand(CMD_TYPE, encodedStrings[3], "I");
			transferMode = 0;
		}
	}

	public void beginTransfer(int type, long size) throws IOException, FtpException
	{
		transferredBytes = 0;
		fileSize = size;
		setTransferMode(type);
	}

	public Socket openDataConnection(int expectedReply, String command, String param)
			throws IOException, FtpException
	{
		Socket dataSocket = null;
		ServerSocket server = null;
		try
		{
			if (passiveMode)
			{
				dataSocket = openPassiveConnection();
			} else
			{
				server = openActiveConnection();
			}
			sendCommand(expectedReply, command, param);
		} finally
		{
			if (!passiveMode)
			{
				if ((server != null) && (replyCode >= CODE_REPONSE_POSITIVE_PRELIMINARY)
						&& (replyCode <= CODE_REPONSE_POSITIVE_INTERMEDIATE))
				{
					dataSocket = server.accept();
				}
				if (server != null)
					server.close();
			}
		}
		return dataSocket;
	}

	private Socket openPassiveConnection() throws IOException, FtpException
	{
		Socket dataSocket = null;
		sendCommand(CMD_PASV, encodedStrings[4], null);
		int ipOctets = 4;
		int portOctets = 2;
		int totalOctets = ipOctets + portOctets;
		String[] slist = new String[totalOctets];
		replyText = replyText.substring(replyText.indexOf('(') + 1, replyText.indexOf(')'));
		StringTokenizer st = new StringTokenizer(replyText, ",");
		for (int i = 0; i < totalOctets; i++)
		{
			slist[i] = st.nextToken();
		}
		dataSocket = connectSocket(slist[0] + '.' + slist[1] + '.' + slist[2] + '.' + slist[3],
				(Integer.parseInt(slist[4]) << 8) + Integer.parseInt(slist[5]));
		if (dataSocket == null)
			throw new java.net.ConnectException(replyText);
		return dataSocket;
	}

	private ServerSocket openActiveConnection() throws IOException, FtpException
	{
		ServerSocket server = null;
		int ipOctets = 4;
		int portOctets = 2;
		int totalOctets = ipOctets + portOctets;
		int[] ftpBytes = new int[totalOctets];

		String hostStr = controlSocket.getLocalAddress().getHostAddress();
		StringTokenizer st = new StringTokenizer(hostStr, "."); //$NON-NLS-1$

		for (int i = 0; i < 4; i++)
		{
			ftpBytes[i] = Integer.parseInt(st.nextToken());
		}
		server = new ServerSocket(0);
		int port = server.getLocalPort();

		ftpBytes[4] = (port & 0xff00) >> 8;
		ftpBytes[5] = port & 0xff;

		StringBuffer portCmdBuffer = new StringBuffer();
		for (int i = 0; i < ftpBytes.length; i++)
		{
			portCmdBuffer.append(ftpBytes[i]);
			if (i < ftpBytes.length - 1)
			{
				portCmdBuffer.append(",");
			}
		}
		sendCommand(CMD_PORT, encodedStrings[16], portCmdBuffer.toString());
		return server;
	}

	public final String normalizePath(String source)
	{
		if (source != null)
		{
			source = WDAPIJava.remplacerTexte(
					WDAPIJava.remplacerTexte(source, "\\", "/").trim(),
					"//", "/");
			if (source.endsWith("/") && (source.length() > 1))
			{
				source = source.substring(0, source.length() - 1);
			}
			return source;
		}
		return "";
	}

	private static char[] toXorChars(String str)
	{
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= '{';
		return chars;
	}

	private static String fromXorChars(char[] c)
	{
		for (int i = 0, count = c.length; i < count; i++)
		{
			c[i] ^= (i % 5 == 0 ? 53
					: (i % 5 == 1 ? 50
							: (i % 5 == 2 ? 13 : (i % 5 == 3 ? 55 : 123))));
		}
		return new String(c).intern();
	}

}
