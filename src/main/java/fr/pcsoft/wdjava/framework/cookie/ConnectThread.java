package fr.pcsoft.wdjava.framework.cookie;

import java.net.Socket;

/**
 * Ouvre une socket dans un thread à part, pour que FtpClient puisse borner l'attente par un délai.
 * Le résultat est rangé dans socket[0] (null en cas d'échec).
 */
class ConnectThread extends Thread
{
	private final Socket[] socket;
	private final String host;
	private final int port;

	ConnectThread(FtpClient client, Socket[] socket, String host, int port)
	{
		this.socket = socket;
		this.host = host;
		this.port = port;
	}

	public void run()
	{
		try
		{
			socket[0] = new Socket(host, port);
		}
		catch (Exception e)
		{
			socket[0] = null;
		}
	}
}
