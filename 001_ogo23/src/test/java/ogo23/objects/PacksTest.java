package ogo23.objects;

import GameMain.GameMain_2;
import GameMain.Sound;

import MainPackage.Main;
import MainPackage.TestSupport;

import Players.Location;
import Players.Player;

import com.sun.opengl.util.GLUT;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;
import javax.swing.JMenu;

import ogo23.Drawable3d;

import org.junit.After;
import org.junit.Test;

import static MainPackage.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PacksTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void packMenuChoosesTheFoldersThatAGameReadsSoundsAndTexturesFrom() throws Exception {
        TestSupport.startLobby();
        // Menu 1 of the lobby's bar holds the sound submenu at item 0 and the texture submenu at
        // item 1, and their items must come in the order of the arrays below.
        JMenu pack = Main.lf.getJMenuBar().getMenu(1);
        JMenu sound = (JMenu) pack.getItem(0), texture = (JMenu) pack.getItem(1);
        String[] sounds = {"BRUTAL", "REALISM", "DUKE"};
        for (int i = 0; i < sounds.length; i++) {
            onEdt(sound.getItem(i)::doClick);
            assertEquals(sounds[i], Main.soundPack);
            ByteArrayOutputStream errors = new ByteArrayOutputStream();
            PrintStream err = System.err;
            // Sound failures are detected from what is printed to System.err; the finally block
            // restores the stream even if play throws.
            System.setErr(new PrintStream(errors, true));
            try {
                for (String name : new String[] {"intro", "ambient", "bitchslap", "auw", "grow", "comp5"}) {
                    new Sound().play(name);
                }
            } finally {
                System.setErr(err);
            }
            assertFalse(errors.toString(), errors.toString().contains("Exception"));
        }
        String[] textures = {"BRUTAL", "REALISM", "DUKE", "MIXFLIP"};
        for (int i = 0; i < textures.length; i++) {
            onEdt(texture.getItem(i)::doClick);
            assertEquals(textures[i], Main.texturePack);
            drawScene();
        }
    }

    /** Draws one of each kind of object, which loads every texture of the chosen pack. */
    static void drawScene() throws Exception {
        // Clearing the static texture caches makes the next draw load from the newly chosen pack
        // instead of keeping the last one's.
        Pickup.tex = null;
        PlayerModel.humanTextures = null;
        PlayerModel.zombieTextures = null;
        Player human = new Player("127.0.0.1", "Hum", new Location(3, 3));
        Player zombie = new Player("127.0.0.1", "Zed", new Location(6, 3));
        zombie.zombieSkin = true;
        GameMain_2 gm = new GameMain_2(new Player[] {human, zombie}, human, null);
        Main.gm = gm;
        // Pickup here is this package's drawable, which wraps a Pickups.Pickup built by
        // makePickup.
        Drawable3d[] scene = {new Map(gm.maze), new SkyBox(gm), new PlayerModel(human), new PlayerModel(zombie),
                new Pickup(Pickups.Pickup.makePickup(1, 3, 3, gm), gm)};
        for (Drawable3d d : scene) {
            d.draw(new GL(), new GLUT(), new GLU());
        }
        assertFalse(Arrays.asList(Pickup.tex).contains(null));
        assertTrue(PlayerModel.humanTextures[15] != null && PlayerModel.zombieTextures[15] != null);
    }
}
