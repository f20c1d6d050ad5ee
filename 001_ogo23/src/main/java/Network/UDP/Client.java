/*
 * Starts a ClientThread that listens for lobby datagrams on its own thread; start errors are only
 * printed to stderr.
 */
package Network.UDP;

public class Client
{
	// Thread
	public ClientThread thread;

	//Start client
	public void startClient(String sName, String sGroupID, int iPort, boolean fixedport)
	{
		try
		{
			thread = new ClientThread(sName, fixedport, iPort);
			thread.start();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.err.println("[-]Client start error!\n");
		}
	}
}
