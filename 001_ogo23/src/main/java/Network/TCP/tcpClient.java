/*
 * Wraps one outgoing TCP connection. startClient builds a tcpClientThread, which connects while it
 * is being constructed, and then starts it; any exception is printed rather than thrown.
 */
package Network.TCP;

import java.net.InetAddress;

public class tcpClient
{
	public tcpClientThread thread;

	public tcpClient()
	{
	}

	public void startClient(String sName, InetAddress iAddress, int iPort)
	{
		try
		{
			thread = new tcpClientThread(sName, false, iPort, iAddress);
			System.err.println("[*] tcpClientThread created");
			thread.start();
		}
		catch (Exception e)
		{
			System.err.println("[-] tcpClient start error!\n");
			e.printStackTrace();
		}
	}
}
