/*
 * Joins this player into a ring of TCP links. A server thread receives from the previous player on
 * ringPort, and a client connection, opened on the first send, writes to the next address. Each
 * receiveMessage overload applies a message to the shared game and then decides whether to pass it
 * on. Chat, score and attack messages stop once they are back at their sender; state messages are
 * always forwarded.
 */
package Network.TCP;

import Data.AttackMessage;
import Data.ChatMessage;
import Data.ScoreMessage;
import Data.StateMessage;

import GameMain.GameMain_2;
import GameMain.Sound;

import Network.Settings;

import Players.Player;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class tcpTokenRing
{

	public tcpTokenRingThread thread;
	public tcpServerThread server;
	public tcpClient client;
	public GameMain_2 gm;
	private InetAddress next;

	public tcpTokenRing(GameMain_2 gm)
	{
		// A null game is only logged and is still stored.
		if (gm == null)
		{
			System.err.println("GameMain is NULL");
		}
		this.gm = gm;
	}

	public tcpTokenRing()
	{
	}

	public void setGame(GameMain_2 gm)
	{
		this.gm = gm;
	}

	public void startTokenRing(InetAddress NextToken)
	{
		try
		{
			next = NextToken;
			server = new tcpServerThread("ringServer", Settings.ringPort);
			server.start();
			System.err.println("[*] tcpTokenRing Server started");
			// Gives the server thread time to begin; the client connects later, on the first
			// sendMessage.
			Thread.sleep(1000);
			System.out.println(NextToken);
			client = new tcpClient();

		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.err.println("[-]tcpRing start error!\n");
		}
	}

	public void sendMessage(String s)
	{
		// Waits in 100 ms steps until startTokenRing has created the client, so messages sent
		// during startup are held rather than lost.
		while (client == null)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException ex)
			{
				Logger.getLogger(tcpTokenRing.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		if (client.thread == null)
		{
			// The first send opens the connection to next on ringPort, and later sends reuse it.
			client.startClient("ringClient", next, Settings.ringPort);
		}
		client.thread.writeData(s.getBytes());
	}

	public void receiveMessage(StateMessage m)
	{
		// updateGame returns the state to pass on, so the token keeps moving each time it arrives.
		StateMessage ret = gm.updateGame(m);
		sendMessage(ret.toString());
	}

	public void receiveMessage(AttackMessage m)
	{
		for (Player p : gm.players)
		{
			if (m.attacker.equals(p.name))
			{
				p.isAttacking = true;
				break;
			}
		}
		if (m.attacker.equals(gm.ownPlayer.name))
		{
			// if success == true : play sound and add score
			if (m.succes)
			{
				Sound s = new Sound();
				s.play("bitchslap");
				if (!gm.drawScoreBox)
				{
					// Integer share of 100: with 4 players each successful hit adds 25, and with 3
					// players it adds 33.
					gm.ownPlayer.score += 100 / gm.players.length;
				}
			}
		}
		else // send it again if it hasnt been processed:
		{
			// Euclidean distance from our own position to the attack point; own (3, 3) and attack
			// (6, 7) give 5.
			float dist = (float) Math.sqrt(Math.pow(gm.ownPlayer.l.x - m.l.x, 2) + Math.pow(gm.ownPlayer.l.y - m.l.y, 2));
			if (dist <= GameMain_2.BITE_RADIUS)
			{
				m.succes = true; //this will make sure that the player who actually made the hit knows about it :)
				gm.ownPlayer.getHit(10);
				Sound s = new Sound();
				s.play("auw");
			}
			// Forwarded whether or not it hit, so that it travels on until it reaches the
			// attacker.
			sendMessage(m.toString());
		}
	}

	public void receiveMessage(ScoreMessage m)
	{
		gm.addScore(m);
		System.err.println("score parsed as: " + m.score);
		// if the message has not been handled yet by myself, send it again
		if (!m.name.equals(gm.ownPlayer.name))
		{
			sendMessage(m.toString());
		}
	}

	public void receiveMessage(ChatMessage m)
	{
		if (gm.chat == null)
		{
			gm.chat = new ArrayList<String>();
		}
		System.err.println("chat received!");
		gm.chat.add("<" + m.name + "> " + m.content);
		// if the message has not been handled yet by myself, send it again
		if (!m.name.equals(Settings.name))
		{
			// Chat is compared against Settings.name, not the player's name, so the two must match
			// for the message to stop at its sender.
			sendMessage(m.toString());
		}
	}
}
