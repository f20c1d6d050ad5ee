/*
 * Drives the lobby window through its buttons on the Swing event thread and plays the other side
 * of each exchange with plain sockets on the fixed ports. Those sockets act as a joiner that hears
 * broadcasts and sends JOIN, a host that broadcasts and answers with LOBBY, and TCP peers that
 * take START_GAME or feed the ring. Every test starts the lobby through TestSupport.startLobby and
 * ends with reset, which closes what the lobby opened so the next test can bind the same ports.
 * searchAndJoin is shared by the two tests that need a lobby already joined to a host.
 */
package GUI;

import Data.ClientData;
import Data.JoinMessage;
import Data.LobbyMessage;
import Data.OwnData;
import Data.Parser;

import MainPackage.Main;
import MainPackage.TestSupport;

import Network.UDP.Server;

import Pickups.Pickup;
import Network.Settings;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import static MainPackage.TestSupport.connect;
import static MainPackage.TestSupport.onEdt;
import static MainPackage.TestSupport.startLobby;
import static MainPackage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LobbyTest {

    @After
    public void tearDown() throws Exception {
        MainPackage.TestSupport.reset();
    }

    /**
     * Reads datagrams until one differs from skipped, so repeated BROADCAST packets can be passed
     * over. Each receive waits at most 5 s and the loop gives up after 5 s in total, throwing
     * SocketTimeoutException either way. Only the first 1024 bytes of a datagram are kept.
     */
    static String receive(DatagramSocket s, String skipped) throws Exception {
        s.setSoTimeout(5000);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
            s.receive(p);
            String text = new String(p.getData(), 0, p.getLength());
            if (!text.equals(skipped)) return text;
        }
        // Reached when only copies of skipped arrived before the deadline.
        throw new java.net.SocketTimeoutException("only " + skipped);
    }

    static void send(DatagramSocket s, String text, String host, int port) throws Exception {
        byte[] b = text.getBytes();
        s.send(new DatagramPacket(b, b.length, InetAddress.getByName(host), port));
    }

    /**
     * Calls each key listener directly with a typed newline instead of posting an event, so it
     * runs on the calling thread; callers wrap it in onEdt.
     */
    static void typeEnter(java.awt.Component c) {
        for (KeyListener l : c.getKeyListeners()) l.keyTyped(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
    }

    @Test
    public void startOpensLobbyWithOwnHostAndIpAndAsksForAName() throws Exception {
        startLobby();
        ClientData own = OwnData.get();
        assertTrue(Main.lf.isVisible());
        assertEquals("maZe lobby", Main.lf.getTitle());
        assertEquals(own.HostName, Main.lf.labelHost.getText());
        assertEquals(own.IP, Main.lf.labelIP.getText());
        assertTrue(Main.lf.sFrame.isVisible());
    }

    @Test
    public void settingsOkOrEnterStoresTheNameAndCancelKeepsIt() throws Exception {
        startLobby();
        SettingsFrame s = Main.lf.sFrame;
        // Settings.name is the global the lobby stores the chosen name in. Cancel must leave it
        // unchanged, while Enter in the field acts like OK.
        onEdt(() -> { s.name.setText("Alice"); s.ok.doClick(); });
        assertEquals("Alice", Settings.name);
        assertFalse(s.isVisible());
        onEdt(() -> Main.lf.settings.doClick());
        assertTrue(s.isVisible());
        onEdt(() -> { s.name.setText("Bob"); s.cancel.doClick(); });
        assertEquals("Alice", Settings.name);
        onEdt(() -> { s.name.setText("Carol"); typeEnter(s.name); });
        assertEquals("Carol", Settings.name);
    }

    @Test
    public void newGameListsTheHostBroadcastsAndAnswersAJoinWithTheLobby() throws Exception {
        startLobby();
        // The joiner listens on 1338 inside the multicast group. That way it receives the host's
        // BROADCAST as well as the LOBBY reply sent to it directly.
        try (MulticastSocket joiner = new MulticastSocket(1338)) {
            joiner.joinGroup(InetAddress.getByName(Settings.group));
            onEdt(() -> Main.lf.newGameButton.doClick());
            assertEquals("Start Game", Main.lf.newGameButton.getText());
            ClientData host = Main.lobbyData.data.get(0);
            assertEquals(OwnData.get().IP, host.IP);
            assertEquals(1337, host.port);
            assertEquals(1, Main.lf.info.getRowCount());
            // Two BROADCASTs are awaited to show the announcement repeats rather than being sent
            // once.
            assertEquals("BROADCAST", receive(joiner, ""));
            assertEquals("BROADCAST", receive(joiner, ""));

            send(joiner, new JoinMessage("127.0.0.1", 1338, "Bob").toString(), "127.0.0.1", 1337);
            // BROADCASTs keep arriving on the same socket, so they are skipped to reach the LOBBY
            // answer.
            LobbyMessage lobby = (LobbyMessage) new Parser().parse(receive(joiner, "BROADCAST"));
            assertEquals(2, lobby.ips.length);
            assertEquals("Bob", lobby.name[1]);
            assertEquals(1338, lobby.port[1]);
            assertEquals(2, Main.lf.info.getRowCount());
        }
    }

    @Test
    public void startGameSendsStartGameToJoinersOpensTheGameAndCirculatesTheState() throws Exception {
        startLobby();
        // The joiner needs only a plain socket to send JOIN. START_GAME arrives over TCP on port
        // 1337 at the joiner's address, not on the UDP port named in the JOIN.
        try (DatagramSocket joiner = new DatagramSocket(); ServerSocket joinerTcp = new ServerSocket(1337)) {
            onEdt(() -> Main.lf.newGameButton.doClick());
            send(joiner, new JoinMessage("127.0.0.1", 1338, "Bob").toString(), "127.0.0.1", 1337);
            // The second click must come after the JOIN is handled, or START_GAME would list only
            // the host.
            waitFor("the joiner in the lobby", () -> Main.lobbyData.data.size() == 2);
            onEdt(() -> Main.lf.newGameButton.doClick());
            try (Socket s = joinerTcp.accept()) {
                // The host is listed first under the default name Player, and takes number 0.
                assertEquals("Type: START_GAME\nNR: 2\n" + OwnData.get().IP + ":Player\n127.0.0.1:Bob\n|", TestSupport.readMessage(s));
            }
            assertEquals(0, Settings.mynr);
            assertEquals(2, Main.gm.players.length);
            // The title shows the frame rate only once rendering runs, which proves the game
            // window opened.
            waitFor("the frame rate in the title", () -> Arrays.stream(Frame.getFrames())
                    .anyMatch(f -> f.isVisible() && f.getTitle().matches("maZe @ \\d+ fps")));
            // Each pickup's respawnState is set and then awaited until it clears, which the test
            // takes as a state message having gone out. Doing it for two pickups needs at least
            // two passes.
            for (int round = 0; round < 2; round++) {
                Pickup p = Main.gm.pickups.get(round);
                p.respawnState = true;
                waitFor("a state message", () -> !p.respawnState);
            }
        }
    }

    /** Plays the host: its BROADCAST and LOBBY reach the searching lobby, which then joins it. */
    static DatagramSocket searchAndJoin() throws Exception {
        // Binds UDP 1337 as the host so the lobby's JOIN reaches this socket; the caller closes
        // it.
        DatagramSocket host = new DatagramSocket(1337);
        onEdt(() -> Main.lf.joinGameButton.doClick());
        assertEquals("Join Game", Main.lf.joinGameButton.getText());
        send(host, "BROADCAST", Settings.group, 1338);
        waitFor("the host in the table", () -> Main.lf.info.getRowCount() == 1);
        // The LOBBY names this machine as Me on 1338. So the table fills to two rows, and row 0 is
        // the host to be joined.
        send(host, "Type: LOBBY\nNR: 2\n127.0.0.1:1337:Host\n" + OwnData.get().IP + ":1338:Me\n\n|", "127.0.0.1", 1338);
        waitFor("the lobby list", () -> Main.lf.info.getRowCount() == 2);
        onEdt(() -> { Main.lf.info.setRowSelectionInterval(0, 0); Main.lf.joinGameButton.doClick(); });
        return host;
    }

    @Test
    public void searchListsTheHostAndJoinSendsJoinAndWaitsForTheStart() throws Exception {
        startLobby();
        Settings.name = "Me";
        try (DatagramSocket host = searchAndJoin()) {
            assertEquals("Host", Main.lobbyData.data.get(0).name);
            assertEquals("Me", Main.lf.info.getValueAt(1, 0));
            // An empty skipped text takes the first datagram. It must be the JOIN with this
            // machine's address and the name Me set above.
            String join = receive(host, "");
            assertEquals("Type: JOIN\n" + OwnData.get().IP + ":1338:Me\n|", join);
            assertFalse(Main.lf.joinGameButton.isEnabled());
            // connect retries until a TCP server accepts on 1337, which shows the joined lobby now
            // listens for the start; the connection is closed at once.
            connect(1337).close();
        }
    }

    @Test
    public void joinedLobbyStartsItsGameFromStartGameAndTakesTheState() throws Exception {
        startLobby();
        try (DatagramSocket host = searchAndJoin(); Socket start = connect(1337)) {
            String own = OwnData.get().IP;
            // START_GAME lists this machine second, so it takes number 1 and must open its ring
            // server before the previous player can connect.
            start.getOutputStream().write(("Type: START_GAME\nNR: 2\n127.0.0.1:Host\n" + own + ":Player\n|").getBytes());
            waitFor("the ring server", () -> Main.tokenRing != null && Main.tokenRing.server != null);
            assertEquals(1, Settings.mynr);
            assertEquals(2, Main.gm.players.length);
            assertEquals("Host", Main.gm.players[0].name);
            assertTrue(Main.sjgl != null);
            // The test plays the previous ring node on 1339. BEGIN must make this node open its
            // client to the next one. The STATE that follows must update the host's position,
            // health, clock and pickups.
            try (Socket previous = connect(1339)) {
                previous.getOutputStream().write("BEGIN".getBytes());
                waitFor("BEGIN passed on", () -> Main.tokenRing.client != null && Main.tokenRing.client.thread != null);
                previous.getOutputStream().write("Type: STATE\n2.5\n90 9.0 6.0 80 -1\n0 3.0 3.0 100 -1\n<<:1 \n\n|".getBytes());
                waitFor("the host's state and clock", () -> Main.gm.players[0].l.x == 9f && Main.gm.time >= 2.5f);
                assertEquals(80f, Main.gm.players[0].hp, 1);
                assertEquals(1, Main.gm.pickups.size());
                assertEquals(3f, Main.gm.pickups.get(0).x, 0);
            }
        }
    }

    @Test
    public void customIpJoinsATypedAddressCancelHidesAndABadAddressStays() throws Exception {
        startLobby();
        CustomIPFrame c = Main.lf.customFrame;
        onEdt(() -> Main.lf.custom.doClick());
        assertTrue(c.isVisible());
        onEdt(() -> c.cancel.doClick());
        assertFalse(c.isVisible());
        try (DatagramSocket host = new DatagramSocket(1337)) {
            // An address that cannot be resolved keeps the frame open so it can be corrected.
            onEdt(() -> { c.setVisible(true); c.ip.setText("no.such.host.invalid"); c.join.doClick(); });
            assertTrue(c.isVisible());
            // Enter in the field joins like the button does. It hides the frame and sends JOIN to
            // UDP 1337 on the typed address.
            onEdt(() -> { c.ip.setText("127.0.0.1"); typeEnter(c.ip); });
            assertFalse(c.isVisible());
            assertTrue(receive(host, "").startsWith("Type: JOIN\n"));
            connect(1337).close();
        }
    }

    @Test
    public void closeAllConnectionsClearsTheLobbyStopsTheServerAndRestoresTheButtons() throws Exception {
        startLobby();
        onEdt(() -> Main.lf.newGameButton.doClick());
        // The server is kept before the click because reset sets Main.lf.server to null, while its
        // thread still has to be checked.
        Server server = Main.lf.server;
        onEdt(() -> Main.lf.reset.doClick());
        assertTrue(Main.lobbyData.data.isEmpty());
        assertNull(Main.lf.server);
        assertFalse(Main.lf.broadcastTimer.isRunning());
        // Closing the lobby must also end the server's thread; the join waits up to 5 s for it.
        server.serverThread.join(5000);
        assertFalse(server.serverThread.isAlive());
        assertEquals("New Game", Main.lf.newGameButton.getText());
        assertEquals("Search Game", Main.lf.joinGameButton.getText());
        assertTrue(Main.lf.custom.isEnabled());
    }
}
