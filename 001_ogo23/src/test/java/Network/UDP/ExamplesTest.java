/*
 * Runs the two network examples against each other on local threads. The first test runs the UDP
 * server and client from udpSockLib, which must both finish. The second runs SocketLib's TCP echo
 * server on port 4444 and drives it with a plain Socket.
 */
package Network.UDP;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ExamplesTest {

    @Test
    public void udpServerWaitsForSynAndBothEndAfterAckAndFin() throws Exception {
        Thread server = new Thread(() -> new udpSockLib().serverExample());
        server.start();
        // The pause lets the server reach its wait for a client before the test checks that it is
        // still alive.
        Thread.sleep(500);
        assertTrue("the server listens", server.isAlive());
        Thread client = new Thread(() -> new udpSockLib().clientExample());
        client.start();
        // join with a timeout returns even if a thread hangs, so the isAlive checks below are what
        // fail a stuck exchange.
        client.join(5000);
        server.join(5000);
        assertFalse(client.isAlive());
        assertFalse(server.isAlive());
    }

    @Test
    public void socketLibEchoesLinesUntilBye() throws Exception {
        SocketLib lib = new SocketLib();
        Thread server = new Thread(() -> {
            lib.setupServer(4444);
            lib.readMessage();
            lib.closeServer();
        });
        server.start();
        try (Socket c = MainPackage.TestSupport.connect(4444)) {
            PrintWriter out = new PrintWriter(c.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
            out.println("hello");
            assertEquals("hello", in.readLine());
            out.println("Bye.");
            assertEquals("Bye.", in.readLine());
            server.join(5000);
            assertFalse(server.isAlive());
            // After closeServer the stream ends, so readLine gives null instead of blocking.
            assertNull(in.readLine());
        }
    }
}
