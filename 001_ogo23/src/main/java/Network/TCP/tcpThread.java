package Network.TCP;

import java.net.InetAddress;

/**
 * Base for threads that own one tcpSocket. Subclasses decide when to open it and how to handle
 * each read.
 */
public abstract class tcpThread extends Thread
{

	/* Variables */
	public tcpSocket tcpSocket;

	/* Abstract functions for message handling */
	abstract int messageHandler(String sMessage, InetAddress iAddress);

	/**
	 * Construct a new connection
	 *
	 * @param sName the threadname
	 * @param bType the connectiontype, true for server, false for client
	 * @param iPort the used port
	 */
	public tcpThread(String sName, boolean bType, int iPort, InetAddress iAddress)
	{
		super(sName);
		System.out.println("[DEBUG]Thread('" + sName + "') started <" + iPort + " | " + iAddress + ">!\n");
		tcpSocket = new tcpSocket();
	}

	public void close()
	{
		tcpSocket.close();
	}

	public void writeData(byte[] bMessage)
	{
		tcpSocket.writeData(bMessage);
	}

	public int readData(byte[] bMessage)
	{
		return tcpSocket.readData(bMessage);
	}

	/**
	 * Listen for incoming data
	 *
	 * @param bBuffer The recipient
	 * @return 1 as signal to close connection, -1 for an error
	 */
	public int listen(byte[] bBuffer) throws InterruptedException
	{
		int bytesRead = 0;
		int response = 0;
		// Each read takes up to 512 bytes. A longer message, or one split across reads, reaches
		// the handler in pieces.
		byte[] bMessage = new byte[512];
		String sMessage = "";

		// Only a handler result of 1 stops the loop; 0 and -1 keep reading.
		while (response != 1)
		{
			/* Read data */
			bytesRead = this.readData(bMessage);

			/* On a read error or end of stream, return error */
			if (bytesRead == -1)
			{
				System.out.println("[-]Connection lost!\n");
				return -1;
			}

			/* Parse message */
			sMessage = new String(bMessage, 0, bytesRead);

			/* Give message to the message handler */
			response = messageHandler(sMessage, tcpSocket.sTcpSocket.getInetAddress());
		}
		return 1;
	}
}
