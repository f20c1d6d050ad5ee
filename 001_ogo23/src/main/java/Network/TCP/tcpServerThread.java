/*
 * Accepts the ring's incoming TCP connection and dispatches each received text. BEGIN starts the
 * game. A start-game message builds the player list, the game and a new token ring. State, chat,
 * score and attack messages go to the current tcpTokenRing. All of this goes through the static
 * fields in Main, reading and replacing Main.tokenRing and Main.gm and reading Settings.mynr and
 * the lobby data.
 */
package Network.TCP;

import Data.AttackMessage;
import Data.ChatMessage;
import Data.ClientData;
import Data.Message;
import Data.OwnData;
import Data.Parser;
import Data.ScoreMessage;
import Data.StartGameMessage;
import Data.StateMessage;

import GameMain.GameMain_2;

import MainPackage.Main;

import Network.Settings;

import Players.Location;
import Players.Player;

import java.net.InetAddress;

import ogo23.SimpleJOGL;

public class tcpServerThread extends tcpThread
{

	int iPort;
	String sName;

	/**
	 * Construct a new connection
	 *
	 * @param sName the threadname
	 * @param iPort the used port
	 */
	public tcpServerThread(String sName, int iPort)
	{
		// The socket is not opened here; run opens it, so the blocking accept happens on this
		// thread and not on the caller's.
		super(sName, true, iPort, null);
		this.sName = sName;
		this.iPort = iPort;
	}

	@Override
	public void run()
	{
		/* Initiate listening loop */
		System.out.println("trying to open server at port : " + iPort);
		// This blocks until one peer connects. A failure is only printed, which leaves the streams
		// null, so the first read returns -1.
		super.tcpSocket.open(true, iPort, null);
		try
		{
			System.err.println("[*] starting tcpServerThread");
			// messageHandler returns 0 on every path, so listen returns only when a read yields -1
			// after the peer closes or a read fails.
			listen(new byte[256]);
		}
		catch (InterruptedException ex)
		{
			System.err.println("interrupted");
		}

		/* Close everything before ending */
		System.err.println("[*] closing tcpServerthread " + Thread.currentThread().getName());
		close();

	}

	/**
	 * Handle a received message
	 *
	 * @param sMessage The read data
	 * @return 1 as signal to close connection, 0 to continue listening and -1
	 * for an error
	 */
	@Override
	public int messageHandler(String sMessage, InetAddress iAddress)
	{
		// Every player except number 0 passes BEGIN on unchanged; player 0 instead sends a fresh
		// StateMessage, which starts the state token circulating.
		if (sMessage.equals("BEGIN"))
		{
			Main.tokenRing.gm.startGame();
			if(Settings.mynr != 0){
				Main.tokenRing.sendMessage(sMessage);
			} else {
				StateMessage sm = new StateMessage();
				Main.tokenRing.sendMessage(sm.toString());
			}
			return 0;
		}

		Parser p = new Parser();
		// One read may hold several messages joined by '|'; for example 'X|Y' gives two parts,
		// each parsed in turn.
		String[] mesgs = sMessage.split("[|]");
		for (String mesg : mesgs)
		{
			Message m = p.parse(mesg);
			if (m instanceof StartGameMessage)
			{
				StartGameMessage sgm = (StartGameMessage) m;

				try
				{
					// Closes the lobby's client connection before the ring connections take over.
					Main.lf.client.thread.close();
					System.err.println("[-] Closed udp client");

					InetAddress nexttoken = InetAddress.getByName(sgm.getNext());
					System.err.println("Next Token: " + nexttoken);

					// Players are built in lobby order and all start at (3, 3), so index i matches
					// lobby entry i, which is used for mynr below.
					Player[] plist = new Player[Main.lobbyData.data.size()];
					for (int i = 0; i < Main.lobbyData.data.size(); i++)
					{
						ClientData c = Main.lobbyData.data.get(i);
						Player pl = new Player(c.IP, c.name, new Location(3f, 3f));
						plist[i] = pl;
					}
					// mynr is assigned only once, as the index of the lobby entry whose IP equals
					// our own. With duplicate IPs the last match wins; with no match it stays -1,
					// indexing plist with -1 throws, and the catch below prints it.
					if (Settings.mynr == -1)
					{
						for (int i = 0; i < Main.lobbyData.data.size(); i++)
						{
							if (OwnData.get().IP.equals(Main.lobbyData.data.get(i).IP))
							{
								Settings.mynr = i;
								System.out.println("mynumber set to " + i);
							}
						}
					}
					GameMain_2 gm = new GameMain_2(plist, plist[Settings.mynr], null); // Create new gamemain
					Main.gm = gm;
					SimpleJOGL game = new SimpleJOGL(gm); // Set opengl game
					// Give game to tokenring
					Main.tokenRing = new tcpTokenRing(game.gameMain);
					Main.tokenRing.startTokenRing(nexttoken);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if (m instanceof StateMessage)
			{
				// A StateMessage that arrives before any ring exists is logged and dropped.
				if (Main.tokenRing != null)
				{
					StateMessage sm = (StateMessage) m;
					Main.tokenRing.receiveMessage(sm);
				}
				else
				{
					System.err.println("[-] No tokenring to process StateMessage!");
				}
			}
			// Chat, score and attack messages are dropped too while there is no ring.
			else if (Main.tokenRing == null)
			{
				System.err.println("[-] No tokenring to process message!");
			}
			else if (m instanceof ChatMessage)
			{
				Main.tokenRing.receiveMessage((ChatMessage) m);
			}
			else if (m instanceof ScoreMessage)
			{
				System.err.println("received score message\n" + m.toString());
				Main.tokenRing.receiveMessage((ScoreMessage) m);
			}
			else if (m instanceof AttackMessage)
			{
				Main.tokenRing.receiveMessage((AttackMessage) m);
			}

		}

		return 0;
	}
}
