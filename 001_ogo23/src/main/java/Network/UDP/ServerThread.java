/*
 * Host side of the lobby: the constructor registers this host first. On each parsed join message
 * the sender is added to the shared lobby and the UI is refreshed. The whole updated lobby is then
 * unicast to every entry, the host's own included.
 */
package Network.UDP;

import Data.ClientData;
import Data.JoinMessage;
import Data.Message;
import Data.OwnData;
import Data.Parser;

import MainPackage.Main;

import Network.Settings;

import java.net.DatagramPacket;
import java.net.InetAddress;

public class ServerThread extends udpMulticastThread
{
	public ServerThread(String sName, boolean bType, int iPort, InetAddress iGroup)
	{
		super(sName, bType, iPort, iGroup);
		// Register this host in the lobby
		ClientData own = OwnData.get();
		Main.lobbyData.newClient(own.IP, own.HostName, Settings.serverPort, Settings.name);
		Main.lf.updateLobbyData(Main.lobbyData);
	}
	
	@Override
	public int packetHandler(DatagramPacket dPacket)
	{
		// end thread
		if (dPacket == null)
			return 1;

		String sMessage = new String(dPacket.getData(), 0, dPacket.getLength());
		
		Parser p = new Parser();
		Message msg = p.parse(sMessage);
		
		if(msg instanceof JoinMessage)
		{
			JoinMessage j = (JoinMessage)msg;
			System.out.println("[*] received join message from " + dPacket.getAddress().getHostAddress());
			
			// The sender's source address and port become the client's entry, so replies reach the
			// socket the join came from; the display name comes from the message.
			Main.lobbyData.newClient(dPacket.getAddress().getHostAddress(), dPacket.getAddress().getHostName(), dPacket.getPort(), j.name);
			Main.lf.updateLobbyData(Main.lobbyData);
			
			// Send the updated lobby to every client
			try {
				for(ClientData c : Main.lobbyData.data)
				{
					// The try wraps the whole loop, so an exception for one entry stops the sends
					// to the entries after it.
					super.singleSend(Main.lobbyData.toMessage().toString().getBytes(), InetAddress.getByName(c.IP), c.port);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
}
