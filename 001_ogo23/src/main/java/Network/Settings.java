/*
 * Process-wide mutable network settings: the player name, a multicast group address, three fixed
 * ports, and this player's ring position, which is filled in at game start.
 */
package Network;

import java.net.InetAddress;

public class Settings
{
	public static String name = "Player";
	public static String group = "230.0.0.1";
	public static final int serverPort = 1337;
	public static final int clientPort = 1338;
	public static final int ringPort = 1339;
	public static InetAddress nextAddr = null;
	/**
	 * Here -1 means not yet known; tcpServerThread sets it from the lobby list when the game
	 * starts.
	 */
	public static int mynr = -1;
	public static int totalPlayers = -1;
}
