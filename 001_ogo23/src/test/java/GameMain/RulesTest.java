/*
 * Checks game rules directly on a GameMain_2 whose loop never starts. The rules covered are
 * movement against walls and the map edge, how held keys turn into movement per update, and
 * turning into a zombie. They also include picking up and expiry of pickups, deployed traps,
 * pickup ids, score intake and the score order. Each test builds two players at (3, 3) with me as
 * the own player, and sets Main.gm so code that reaches the game through Main finds it. reset
 * restores the static zombie counters afterwards.
 */
package GameMain;

import MainPackage.Main;
import MainPackage.TestSupport;

import Data.ScoreMessage;

import Pickups.DeployedTrap;
import Pickups.Pickup;
import Pickups.SprintHuman;
import Pickups.Timed;

import Players.Location;
import Players.Player;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import ogo23.objects.ScoreBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the game rests on, on a game that is built but not started. */
public class RulesTest {

    GameMain_2 gm;
    Player me, other;

    @Before
    public void setUp() throws Exception {
        me = new Player("127.0.0.1", "Me", new Location(3, 3));
        other = new Player("127.0.0.1", "Other", new Location(3, 3));
        gm = new GameMain_2(new Player[] {me, other}, me, null);
        Main.gm = gm;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void wallsAndTheMapEdgeStopMovesAndAnEscapePassesOneWall() {
        // At (9, 4), a step of 0.5 in y and a step of -10 in x must both leave the position
        // unchanged.
        me.l.x = 9;
        me.l.y = 4;
        gm.moveOwnPlayer(0f, 0.5f);
        assertEquals(4, me.l.y, 0);
        gm.moveOwnPlayer(-10f, 0f);
        assertEquals(9, me.l.x, 0);

        Pickup escape = Pickup.makePickup(0, 9, 4, gm);
        escape.pickup(0, me);
        // Using the escape lets one move cross the wall, landing at y 8.5. It then clears
        // canMoveThroughWall, so the step back is blocked again.
        me.usePickup();
        gm.moveOwnPlayer(0f, 0.5f);
        assertEquals(8.5, me.l.y, 0.001);
        assertFalse(gm.canMoveThroughWall);
        gm.moveOwnPlayer(0f, -1f);
        assertEquals(8.5, me.l.y, 0.001);
    }

    @Test
    public void twoKeysTogetherMoveNoFasterThanOneAtThePlayersSpeed() throws Exception {
        ArrayList<Integer> keys = new ArrayList<>(Arrays.asList(KeyEvent.VK_W, KeyEvent.VK_D));
        // The step length depends on the time since the updater was built or last ran. The
        // timestamps around construction and around the tick therefore bound the distance between
        // speed times the shortest and the longest possible elapsed seconds.
        long before = System.currentTimeMillis();
        GameUpdater updater = new GameUpdater(gm, keys);
        long after = System.currentTimeMillis();
        Thread.sleep(100);
        long tick = System.currentTimeMillis();
        updater.actionPerformed(null);
        long end = System.currentTimeMillis();
        float dx = me.l.x - 3, dy = me.l.y - 3;
        float moved = (float) Math.hypot(dx, dy);
        assertTrue(dx > 0);
        // Equal dx and dy with a total length inside those bounds shows diagonal input is
        // normalized rather than adding two full steps.
        assertEquals(dx, dy, 0.001);
        assertTrue(moved >= me.speed * (tick - after) / 1000f - 0.001f);
        assertTrue(moved <= me.speed * (end - before) / 1000f + 0.001f);

        // S with A must move the other way on both axes, again by equal amounts.
        keys.set(0, KeyEvent.VK_S);
        keys.set(1, KeyEvent.VK_A);
        float x = me.l.x, y = me.l.y;
        Thread.sleep(50);
        updater.actionPerformed(null);
        assertTrue(me.l.x < x);
        assertEquals(me.l.x - x, me.l.y - y, 0.001);
    }

    @Test
    public void whenNoHumanIsLeftTheGameEndsAndSendsItsScore() throws Exception {
        try (ServerSocket next = new ServerSocket(0)) {
            // The ring's client sends to next, so the score sent at game end can be read from the
            // accepted socket.
            Main.tokenRing = TestSupport.ringTo(gm, next);
            me.isZombie = true;
            other.isZombie = true;
            me.score = 70;
            // One update with no human left must end the game: the score box is shown and this
            // player's score goes out as Me:70.
            new GameUpdater(gm, new ArrayList<Integer>()).actionPerformed(null);
            assertTrue(gm.drawScoreBox);
            try (Socket s = next.accept()) {
                assertEquals("Type: SCORE\nMe:70\n|", TestSupport.readMessage(s));
            }
        }
    }

    @Test
    public void aPlayerTurnsAtZeroHpKeepingItsTimeAndEachNewZombieIsSlower() {
        gm.time = 12;
        Pickup held = Pickup.makePickup(4, 0, 0, gm);
        held.pickup(0, me);
        held.activate(0);
        // 99 damage leaves the player human; the next point turns it, ending the held sprint and
        // emptying its hand.
        me.getHit(99);
        assertFalse(me.isZombie);
        me.getHit(1);
        assertTrue(me.isZombie && me.zombieSkin && held.done);
        assertNull(me.pickup);
        ((Timed) held).updateActiveTime(13);
        // The score is expected to be 30 plus the clock of 12 at which the player turned, not the
        // later time 13 passed to the pickup.
        assertEquals(30 + 12, me.score);
        // The first zombie moves at 8 and the second at 6.4, which is 0.8 times that.
        assertEquals(8f, me.speed, 0.001);
        other.convertToZombie();
        assertEquals(6.4f, other.speed, 0.001);
    }

    @Test
    public void pickupsGoOnlyToTheirSideAndFreeHandsAndHealthIsCapped() {
        // A human refuses a stealth pickup. It also refuses a pickup whose respawnTime of 5 still
        // lies ahead of time 0.
        Pickup stealth = Pickup.makePickup(5, 0, 0, gm);
        stealth.pickup(0, me);
        assertNull(stealth.owner);
        Pickup later = Pickup.makePickup(4, 0, 0, gm);
        later.respawnTime = 5;
        later.pickup(0, me);
        assertNull(later.owner);

        Pickup sprint = Pickup.makePickup(4, 0, 0, gm);
        sprint.pickup(0, me);
        // With the sprint still held, the walking-dead pickup must not replace it.
        Pickup walkingDead = Pickup.makePickup(2, 0, 0, gm);
        walkingDead.pickup(0, me);
        assertSame(sprint, me.pickup);
        me.hp = 95;
        // Health at 95 is capped at 100 rather than raised past it.
        Pickup health = Pickup.makePickup(1, 0, 0, gm);
        health.pickup(0, me);
        assertEquals(100, me.hp, 0);
        assertTrue(health.done && sprint.done);
        assertEquals(60, me.score);
    }

    @Test
    public void timedPickupsRunOutUndoTheirEffectAndRespawnElsewhere() {
        SprintHuman sprint = (SprintHuman) Pickup.makePickup(4, 0, 0, gm);
        sprint.pickup(0, me);
        sprint.activate(0);
        // At time 5 the sprint is still active at 2.4 times the base speed of 5. At 11 it has run
        // out and speed is back to 5.
        sprint.updateActiveTime(5);
        assertEquals(5 * 2.4f, me.speed, 0.001);
        sprint.updateActiveTime(11);
        assertEquals(5, me.speed, 0.001);
        assertTrue(sprint.done);
        // Respawning at time 11 to cell (6, 9) returns true and clears the holder's hand. It also
        // sets respawnTime to 12 and flags respawnState.
        assertTrue(sprint.respawnPickup(11, 6, 9));
        assertNull(me.pickup);
        assertEquals(12, sprint.respawnTime, 0);
        assertEquals(new Point(6, 9), new Point((int) sprint.x, (int) sprint.y));
        assertTrue(sprint.respawnState);
    }

    @Test
    public void aZombieTrapDeploysOneThatHoldsAHumanAndNeverRespawns() {
        other.convertToZombie();
        other.l = new Location(6, 3);
        // A zombie using the trap deploys a new pickup at its own x of 6, which becomes the first
        // entry of gm.pickups.
        Pickup trap = Pickup.makePickup(6, 0, 0, gm);
        trap.pickup(0, other);
        other.usePickup();
        Pickup deployed = gm.pickups.get(0);
        assertTrue(deployed instanceof DeployedTrap);
        assertEquals(6, deployed.x, 0);
        // A human stepping in is held at speed 0 until the trap's time has run out, then goes back
        // to 5. A deployed trap refuses to respawn.
        deployed.pickup(1, me);
        assertEquals(0, me.speed, 0);
        ((Timed) deployed).updateActiveTime(6);
        assertEquals(5, me.speed, 0);
        assertFalse(deployed.respawnPickup(6, 0, 0));
    }

    @Test
    public void everyPickupIdMapsBackToItsKind() {
        // Ids 0 to 9 each make a pickup whose id reads back the same, while 10 makes none.
        for (int id = 0; id <= 9; id++) {
            assertEquals(id, Pickup.pickupId(Pickup.makePickup(id, 0, 0, gm)));
        }
        assertNull(Pickup.makePickup(10, 0, 0, gm));
    }

    @Test
    public void aScoreIsTakenOnceAndTheScoreBoxListsTheHighestFirst() {
        gm.addScore(new ScoreMessage("Other", 40));
        // A second score for the same player is ignored, so Other keeps 40.
        gm.addScore(new ScoreMessage("Other", 99));
        assertEquals(40, other.score);
        me.score = 10;
        // With Other at 40 and Me at 10, indexes lists Other's position in the players array
        // first.
        assertArrayEquals(new int[] {1, 0}, new ScoreBox(new Point(), gm).indexes(gm.players));
    }
}
