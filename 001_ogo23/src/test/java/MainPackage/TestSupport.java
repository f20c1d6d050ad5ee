package MainPackage;

import GameMain.GameMain_2;

import Network.Settings;
import Network.TCP.tcpClient;
import Network.TCP.tcpTokenRing;

import Players.Player;

import java.awt.Frame;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import ogo23.objects.PlayerModel;

import static org.junit.Assert.assertTrue;

/**
 * Shared by the tests: the ports are fixed and the tests share one JVM, so every test ends by
 * closing what it opened and resetting the static state.
 */
public class TestSupport {

    public interface Action {
        void run() throws Exception;
    }

    public static void onEdt(final Action a) throws Exception {
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    a.run();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null) throw failure[0];
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Starts the lobby as the start command does. */
    public static void startLobby() throws Exception {
        onEdt(() -> Main.main(new String[0]));
    }

    /** Hosts a lobby alone and starts the game: the ring runs from this machine to itself. */
    public static GameMain_2 startLoneGame() throws Exception {
        startLobby();
        JButton newGameButton = field(Main.lf, "newGameButton");
        onEdt(newGameButton::doClick);
        onEdt(newGameButton::doClick);
        waitFor("the game to start", () -> Main.gm != null && Main.tokenRing != null
                && Main.tokenRing.client != null && Main.tokenRing.client.thread != null);
        return Main.gm;
    }

    /** A ring node whose next player is the given server socket on this machine. */
    public static tcpTokenRing ringTo(GameMain_2 gm, ServerSocket next) {
        tcpTokenRing ring = new tcpTokenRing(gm);
        ring.client = new tcpClient();
        ring.client.startClient("ringClient", InetAddress.getLoopbackAddress(), next.getLocalPort());
        return ring;
    }

    /** Connects to a server on this machine that another thread is still opening. */
    public static Socket connect(int port) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new Socket("127.0.0.1", port);
            } catch (java.net.ConnectException e) {
                if (i > 100) throw e;
                Thread.sleep(100);
            }
        }
    }

    /** Reads what arrives on an accepted connection until the "|" that ends a message. */
    public static String readMessage(Socket s) throws Exception {
        s.setSoTimeout(10000);
        StringBuilder b = new StringBuilder();
        int c;
        while ((c = s.getInputStream().read()) != -1 && c != '|') b.append((char) c);
        return b.append('|').toString();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    public static void reset() throws Exception {
        onEdt(() -> {
            for (Frame f : Frame.getFrames()) f.dispose();
        });
        if (Main.gm != null) ((Timer) field(Main.gm, "timer")).stop();
        if (Main.tokenRing != null) {
            if (Main.tokenRing.server != null) Main.tokenRing.server.close();
            if (Main.tokenRing.client != null && Main.tokenRing.client.thread != null) Main.tokenRing.client.thread.close();
        }
        if (Main.lf != null) {
            if (Main.lf.server != null) {
                Main.lf.server.serverThread.close();
                onEdt(() -> Main.lf.broadcastTimer(false));
            }
            if (Main.lf.client != null) Main.lf.client.thread.close();
        }
        Main.lobbyData = null;
        Main.lf = null;
        Main.tokenRing = null;
        Main.gm = null;
        Main.sjgl = null;
        Main.texturePack = "REALISM";
        Main.soundPack = "DUKE";
        Settings.name = "Player";
        Settings.mynr = -1;
        Settings.totalPlayers = -1;
        Player.zombieAmount = 0;
        Player.zombieSpeed = 0;
        PlayerModel.headscale = 0.3f;
        // let closed sockets release their ports before the next test binds them
        Thread.sleep(200);
    }
}
