/*
 * Checks what a ring node does with each message type. It uses tcpTokenRing nodes whose client
 * sends to a ServerSocket that the test accepts and reads, so one node's output can be parsed and
 * handed to another. The tests cover an attack travelling from a zombie to a human and back, BEGIN
 * starting the first player, and which chat and score messages are forwarded.
 */
package Network.TCP;

import Data.AttackMessage;
import Data.ChatMessage;
import Data.Parser;
import Data.ScoreMessage;

import GameMain.GameMain_2;

import MainPackage.Main;
import MainPackage.TestSupport;

import Network.Settings;

import Players.Location;
import Players.Player;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import ogo23.SimpleJOGL;

import org.junit.After;
import org.junit.Test;

import static MainPackage.TestSupport.onEdt;
import static MainPackage.TestSupport.readMessage;
import static MainPackage.TestSupport.ringTo;
import static org.junit.Assert.assertEquals;

/** Two ring nodes in one JVM, each passing on to a socket that the test reads. */
public class RingTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /**
     * Builds a game for the given players with players[own] as this machine's player.
     */
    static GameMain_2 game(int own, Player... players) throws Exception {
        return new GameMain_2(players, players[own], null);
    }

    @Test
    public void aZombieClickSendsAnAttackThatHitsANearHumanAndScoresForTheAttacker() throws Exception {
        Player zed = new Player("127.0.0.1", "Zed", new Location(3, 3));
        GameMain_2 attacker = game(0, zed, new Player("127.0.0.1", "Hum", new Location(3, 3)));
        new SimpleJOGL(attacker);
        zed.convertToZombie();
        Player hum = new Player("127.0.0.1", "Hum", new Location(3, 13));
        GameMain_2 victim = game(1, new Player("127.0.0.1", "Zed", new Location(3, 3)), hum);
        Parser parser = new Parser();
        try (ServerSocket afterZed = new ServerSocket(0); ServerSocket afterHum = new ServerSocket(0)) {
            Main.tokenRing = ringTo(attacker, afterZed);
            tcpTokenRing humRing = ringTo(victim, afterHum);
            // A left click while the own player is a zombie must send an ATTACK. It carries the
            // attacker's name, its location and false for no hit yet.
            MouseEvent click = new MouseEvent(new Canvas(), MouseEvent.MOUSE_CLICKED, 0, 0, 9, 9, 1, false, MouseEvent.BUTTON1);
            onEdt(() -> Main.sjgl.mouseListener.mouseClicked(click));
            String attack = readMessage(afterZed.accept());
            assertEquals("Type: ATTACK\nZed:3.0:3.0:false\n|", attack);

            // The human at y 13 is 10 away from the attack and is hit, dropping to 90 hp. It then
            // passes the attack on marked true.
            humRing.receiveMessage((AttackMessage) parser.parse(attack));
            assertEquals(90, hum.hp, 0.5);
            Socket toZed = afterHum.accept();
            String hit = readMessage(toZed);
            assertEquals("Type: ATTACK\nZed:3.0:3.0:true\n|", hit);
            // Back at the attacker, the true flag scores 50 for Zed.
            Main.tokenRing.receiveMessage((AttackMessage) parser.parse(hit));
            assertEquals(100 / 2, zed.score);

            // At y 29 the attack misses, so hp stays at 90 and the attack is passed on still
            // false.
            humRing.receiveMessage(new AttackMessage("Zed", new Location(3, 29)));
            assertEquals(90, hum.hp, 0.5);
            assertEquals("Type: ATTACK\nZed:3.0:29.0:false\n|", readMessage(toZed));
        }
    }

    @Test
    public void beginMakesTheFirstPlayerStartItsGameAndSendTheStateWithItsClock() throws Exception {
        Settings.mynr = 0;
        Settings.totalPlayers = 1;
        Main.gm = game(0, new Player("127.0.0.1", "Me", new Location(3, 3)));
        Main.gm.time = 42;
        try (ServerSocket next = new ServerSocket(0)) {
            Main.tokenRing = ringTo(Main.gm, next);
            // BEGIN from the previous node makes player 0 of 1 send STATE, whose second line holds
            // the game clock of 42.
            new tcpServerThread("ringServer", 0).messageHandler("BEGIN", null);
            String[] state = readMessage(next.accept()).split("\n");
            assertEquals("Type: STATE", state[0]);
            assertEquals(42, Float.parseFloat(state[1]), 1);
        }
    }

    @Test
    public void chatAndScoresFromOthersArePassedOnAndOwnOnesStop() throws Exception {
        Settings.name = "Me";
        Player ann = new Player("127.0.0.1", "Ann", new Location(3, 3));
        GameMain_2 gm = game(0, new Player("127.0.0.1", "Me", new Location(3, 3)), ann);
        try (ServerSocket next = new ServerSocket(0)) {
            tcpTokenRing ring = ringTo(gm, next);
            // Ann's messages are forwarded, but the ones named Me stop here because Settings.name
            // is Me; all of them are still applied locally.
            ring.receiveMessage(new ChatMessage("Ann", "hi"));
            ring.receiveMessage(new ChatMessage("Me", "yo"));
            ring.receiveMessage(new ScoreMessage("Ann", 5));
            ring.receiveMessage(new ScoreMessage("Me", 7));
            // Closing the client ends the stream, and readMessage then returns a lone "|". That
            // shows nothing further was sent.
            ring.client.thread.close();
            try (Socket s = next.accept()) {
                assertEquals("Type: CHAT\nName: Ann\nMessage: hi\n|", readMessage(s));
                assertEquals("Type: SCORE\nAnn:5\n|", readMessage(s));
                assertEquals("|", readMessage(s));
            }
            // Both chat lines are kept locally as "<name> text", and both scores reach their
            // players.
            assertEquals(Arrays.asList("<Ann> hi", "<Me> yo"), gm.chat);
            assertEquals(5, ann.score);
            assertEquals(7, gm.ownPlayer.score);
        }
    }
}
