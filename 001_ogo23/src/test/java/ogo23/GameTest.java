/*
 * Drives a one-player game through the listeners that SimpleJOGL's init puts on the GL canvas. It
 * feeds synthetic key and mouse events on the event thread, then reads the game and player state
 * they changed. waitFor polls for effects that arrive later, such as messages passing round the
 * ring, and TestSupport.reset clears the game after each test.
 */
package ogo23;

import GameMain.GameMain_2;

import MainPackage.Main;
import MainPackage.TestSupport;

import Pickups.Pickup;
import Pickups.Timed;

import Players.Player;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import ogo23.objects.PlayerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static MainPackage.TestSupport.onEdt;
import static MainPackage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** A lone host's game: its ring goes to itself, as in a one-player game. */
public class GameTest {

    GameMain_2 gm;
    Player me;
    GLCanvasAccess canvas;

    /** The canvas as SimpleJOGL's init wired it: keys to SimpleJOGL, mouse to CameraMouseListener. */
    static class GLCanvasAccess {
        final java.awt.Component c = Main.sjgl.canvas;

        /**
         * Hands the event straight to every key listener on the event thread, calling the method
         * that matches id, without going through the AWT queue.
         */
        void key(int id, int code, char ch) throws Exception {
            KeyEvent e = new KeyEvent(c, id, 0, 0, code, ch);
            onEdt(() -> {
                for (KeyListener l : c.getKeyListeners()) {
                    if (id == KeyEvent.KEY_PRESSED) l.keyPressed(e);
                    else if (id == KeyEvent.KEY_RELEASED) l.keyReleased(e);
                    else l.keyTyped(e);
                }
            });
        }

        /**
         * Each character goes as a KEY_TYPED event with no key code, so newline, backspace and
         * escape arrive as typed characters.
         */
        void type(String s) throws Exception {
            for (char ch : s.toCharArray()) key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ch);
        }

        /**
         * Only MOUSE_MOVED reaches motion listeners and only MOUSE_CLICKED reaches mouse
         * listeners; any other id goes to no one.
         */
        void mouse(int id, int x, int y, int button) throws Exception {
            MouseEvent e = new MouseEvent(c, id, 0, 0, x, y, 1, false, button);
            onEdt(() -> {
                for (MouseMotionListener l : c.getMouseMotionListeners()) if (id == MouseEvent.MOUSE_MOVED) l.mouseMoved(e);
                for (MouseListener l : c.getMouseListeners()) if (id == MouseEvent.MOUSE_CLICKED) l.mouseClicked(e);
            });
        }
    }

    @Before
    public void startGame() throws Exception {
        gm = TestSupport.startLoneGame();
        me = gm.ownPlayer;
        // Events sent before init has attached the listeners and given the canvas a real width
        // would be lost.
        waitFor("SimpleJOGL's init", () -> Main.sjgl.canvas.getKeyListeners().length > 0 && Main.sjgl.dimensions.x > 100);
        canvas = new GLCanvasAccess();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void wKeyMovesAlongTheHeadingAndTheMouseTurnsIt() throws Exception {
        // Moving the pointer 10 pixels to the right must raise pitch by exactly 3, that is 0.3 per
        // pixel.
        canvas.mouse(MouseEvent.MOUSE_MOVED, 500, 300, 0);
        float pitch = me.l.pitch;
        canvas.mouse(MouseEvent.MOUSE_MOVED, 510, 300, 0);
        assertEquals(pitch + 3, me.l.pitch, 0.01);

        // With pitch 0 the heading lies along x. Holding W must move x forward, but no farther
        // than speed times the held time plus 60 ms of slack, and must leave y unchanged.
        me.l.pitch = 0;
        float x = me.l.x, y = me.l.y;
        long start = System.currentTimeMillis();
        canvas.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_W, 'w');
        Thread.sleep(200);
        canvas.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_W, 'w');
        long held = System.currentTimeMillis() - start;
        Thread.sleep(100);
        assertTrue(me.l.x - x > 0);
        assertTrue(me.l.x - x <= me.speed * (held + 60) / 1000f);
        assertEquals(y, me.l.y, 0.001);
    }

    @Test
    public void walkingOntoAPickupTakesItAndTheRightButtonUsesIt() throws Exception {
        Thread.sleep(500); // a pickup lying on the start cell is taken first
        // Prefers the pickup already held if its activate flag is set and it is not done.
        // Otherwise it takes the first pickup in gm.pickups that is not forZombies and has
        // activate set.
        Pickup held = me.pickup, usable = held != null && held.activate && !held.done ? held : null;
        for (Pickup q : gm.pickups) if (usable == null && !q.forZombies && q.activate) usable = q;
        final Pickup p = usable;
        // Setting the player's position onto the pickup is enough for the game to hand it over,
        // after which the score must be at least 30.
        onEdt(() -> { me.l.x = p.x; me.l.y = p.y; });
        waitFor("the pickup to be taken", () -> me.pickup == p);
        assertTrue(me.score >= 30);
        // A right click uses the pickup: a Timed one must become active, and any other must set
        // canMoveThroughWall.
        canvas.mouse(MouseEvent.MOUSE_CLICKED, 500, 300, MouseEvent.BUTTON3);
        assertTrue(p instanceof Timed ? ((Timed) p).active : gm.canMoveThroughWall);
    }

    @Test
    public void enterTypeEnterSendsChatRoundTheRing() throws Exception {
        // Enter opens chat and backspace removes the x. A second Enter sends hi, which must come
        // back round the ring as a chat line under the name Player.
        canvas.key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '\n');
        assertTrue(gm.hasChatFocus);
        canvas.type("hix\b");
        assertEquals("hi", gm.chatString);
        canvas.key(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '\n');
        waitFor("the chat line", () -> gm.chat.contains("<Player> hi"));

        // Escape drops chat focus and discards the unsent text. The fathead line sent next must
        // leave headscale at 1 and add no chat line, so after 200 ms the chat holds one line.
        canvas.type("\nnope\u001b");
        assertFalse(gm.hasChatFocus);
        assertEquals("", gm.chatString);
        canvas.type("\nfathead\n");
        assertEquals(1f, PlayerModel.headscale, 0);
        Thread.sleep(200);
        assertEquals(1, gm.chat.size());
    }

    @Test
    public void escapeOrPTogglesMouseCapture() throws Exception {
        // Escape releases the mouse and restores the default cursor; p captures it again behind
        // the transparent cursor.
        canvas.type("\u001b");
        assertFalse(gm.hasMouseFocus);
        assertSame(Cursor.getDefaultCursor(), Main.sjgl.canvas.getCursor());
        canvas.type("p");
        assertTrue(gm.hasMouseFocus);
        assertSame(Main.sjgl.transparentCursor, Main.sjgl.canvas.getCursor());
    }

    @Test
    public void atTheTimeLimitScoresGoRoundTheRingIntoTheScoreBox() throws Exception {
        // Pushing the clock up to 299.9 brings on the score box without playing a whole game.
        waitFor("the score box", () -> {
            gm.time = Math.max(gm.time, 299.9f); // again, should a tick or the ring write an older clock over it
            return gm.drawScoreBox;
        });
        waitFor("the score message", () -> {
            try {
                return TestSupport.<Boolean>field(me, "scoreset");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(me.score >= 300);
    }
}
