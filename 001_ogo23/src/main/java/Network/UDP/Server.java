/*
 * Resolves the group address and starts a ServerThread on the given port; exceptions are printed
 * and not rethrown.
 */
package Network.UDP;

import java.net.InetAddress;

public class Server
{
	//ServerThread
	public ServerThread serverThread;

	//Start server
	public void startServer(String sName, String sGroupID, int iPort)
	{
		try 
		{
			InetAddress iGroup = InetAddress.getByName(sGroupID);
			serverThread = new ServerThread(sName, true, iPort, iGroup);
			serverThread.start();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.err.println("[-]Lobby starting error!\n");
		}
	}
}
