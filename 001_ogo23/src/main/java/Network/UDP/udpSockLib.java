package Network.UDP;

import java.net.InetAddress;

public class udpSockLib
{
	public void serverExample()
	{
		try
		{
			// Receiving data
			byte[] bBuffer = new byte[256];

			// Receiver Thread
			udpThread uUDP = new udpThread("ServerExample", true, 4445);
			// run() opens the socket; wait for it before listening
			uUDP.start();
			uUDP.join();
			// Listener
			uUDP.listen(bBuffer);

			// Close thread
			uUDP.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("[-]Something went wrong with the server =D");
		}
	}

	public void clientExample()
	{
		try
		{
			// Sending data
			byte[] bBuffer = new byte[256];
			InetAddress iDestination = InetAddress.getByName("localhost");
			int iPort = 4445;
			String sMessage = "SYN";

			// Sender Thread
			udpThread uUDP = new udpThread("ClientExample", false, 0);
			uUDP.start();
			uUDP.join();
			// Sending packet
			bBuffer = sMessage.getBytes();
			uUDP.send(bBuffer, iDestination, iPort);
			// Receiving response
			// in Handler
			uUDP.listen(bBuffer);

			// Close thread
			uUDP.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("[-]Something went wrong with the client =D");
		}
	}
}
