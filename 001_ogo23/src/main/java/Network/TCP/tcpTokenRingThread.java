package Network.TCP;

import GameMain.GameMain_2;

import java.net.InetAddress;

/**
 * Relay that accepts one connection at a time and forwards each read to the next node over a new
 * connection.
 */
public class tcpTokenRingThread extends tcpThread
{

	private InetAddress nextToken;
	private tcpClientThread clientThread;
	private int tokenPort;
	private GameMain_2 gm;

	/**
	 * Construct a new token ring thread
	 *
	 * @param sName the threadname
	 * @param iListenPort the port to listen on, and send the token to
	 * @param iNextToken the address of the next token owner
	 */
	public tcpTokenRingThread(String sName, int iListenPort, InetAddress iNextToken, GameMain_2 gm)
	{
		super(sName, true, iListenPort, null);
		nextToken = iNextToken;
		tokenPort = iListenPort;
		this.gm = gm;
	}

	/**
	 * Loop that listens for the incoming token
	 */
	@Override
	public synchronized void run()
	{
		try
		{
			/* Opens a socket and waits for the incoming token */
			int listenCode = 0;


			System.err.println("[*]starting tcpTokenRingThread listener");
			while (listenCode != 1)
			{
				// Reopens the listening socket after each lost connection. listen returns -1 then,
				// so the loop repeats. A socket that could not be opened, for example on a port in
				// use, ends the loop instead.
				tcpSocket.open(true, tokenPort, nextToken);
				if (tcpSocket.tcpInput == null) break;
				listenCode = listen(new byte[256]);
				tcpSocket.close();
			}

		}
		catch (InterruptedException ex)
		{
			System.err.println("[-] tcpTokenRingThread listen interrupted");
		}

		System.err.println("[+]closing tcpTokenRingThread");

		/* After a connection has been shutdown, we close everything */
		close();

	}

	/**
	 * Send the received message to the next tokenowner
	 *
	 * @param sMessage The received message
	 * @return always 0
	 */
	@Override
	public int messageHandler(String sMessage, InetAddress iAddress)
	{

		/* Let's see what's in the box */
		System.out.println("[TokenRing] Handling: '" + sMessage + "'\n");

		/* Token received, try to create a connection to the next token owner */
		clientThread = new tcpClientThread("tokenConnecter", false, tokenPort, nextToken);

		/* Creation was succesfull, try to send it */
		if (clientThread != null)
		{
			// The socket was already connected in the constructor, so writing right after start
			// works.
			clientThread.start();
			clientThread.writeData(sMessage.getBytes());
			// One outgoing connection per message, closed right after the write.
			clientThread.close();
		}
		else
		{
			System.out.println("[-]Error sending message '" + sMessage + "' to next token!");
		}
		return 0;
	}
}
