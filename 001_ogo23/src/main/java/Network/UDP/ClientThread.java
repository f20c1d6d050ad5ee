/*
 * Client side of the lobby: each datagram the thread's multicast socket receives is handled here.
 * The first BROADCAST adds its sender to the shared lobby. Any other datagram is parsed, and a
 * lobby message replaces the whole lobby shown in the UI.
 */
package Network.UDP;

import Data.LobbyMessage;
import Data.Message;
import Data.Parser;

import MainPackage.Main;

import java.net.DatagramPacket;

public class ClientThread extends udpMulticastThread
{
	public int port;
	public boolean joined = false;
	
	public ClientThread(String sName, boolean bType, int iPort)
	{
		super(sName, bType, iPort, null);
		// Records the port actually bound, which is an ephemeral one when bType is false and iPort
		// is not used.
		this.port = this.mSocket.getLocalPort();
	}
	
	@Override
	public int packetHandler(DatagramPacket dPacket)
	{
		// end thread
		if (dPacket == null)
			return 1;

		String sMessage = new String(dPacket.getData(), 0, dPacket.getLength());
		
		if(sMessage.equals("BROADCAST") && !joined)
		{
			joined = true;
			Main.lobbyData.newClient(dPacket.getAddress().getHostAddress(), dPacket.getAddress().getHostName(), dPacket.getPort(), dPacket.getAddress().getHostName());
			Main.lf.updateLobbyData(Main.lobbyData);
		}
		else
		{
			Parser p = new Parser();
			Message msg = p.parse(sMessage);
			if(msg instanceof LobbyMessage)
			{
				LobbyMessage m = (LobbyMessage)msg;
				Main.lobbyData = m.toLobbyData();
				Main.lf.updateLobbyData(Main.lobbyData);
			}
		}
		
		return 0;
	}
}
