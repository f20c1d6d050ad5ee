/*
 * Builds the game window and runs the render loop. The constructor creates the scene lists, the
 * canvas, a camera bound to the own player's location, a 60 fps animator, a two-second FPS timer
 * and the UpdateThread, then starts the game. Each display call sets the camera, draws player and
 * pickup models, then the map and sky box, then the overlay in a pixel-aligned orthographic
 * projection. Key events either edit the chat line or fill the set of held keys, and closing the
 * window stops drawing and ticking before ending the game.
 */
package ogo23;

import Data.ChatMessage;

import GameMain.GameMain_2;

import MainPackage.Main;

import Pickups.Pickup;

import Players.Player;

import com.sun.opengl.util.Animator;
import com.sun.opengl.util.FPSAnimator;
import com.sun.opengl.util.GLUT;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.MemoryImageSource;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;
import javax.swing.JFrame;

import ogo23.objects.HPZbar;
import ogo23.objects.Map;
import ogo23.objects.PickupNotifier;
import ogo23.objects.PlayerModel;
import ogo23.objects.RechargeMeter;
import ogo23.objects.ScoreBox;
import ogo23.objects.SkyBox;
import ogo23.objects.TextBox;

public class SimpleJOGL implements GLEventListener, KeyListener {

    GLUT glut;
    GLU glu;
    /**
     * Counts display calls; FPSChecker reads it and resets it every two seconds.
     */
    public int framecounter = 0;
    Frame frame;
    Timer fpstimer;
    String title = "maZe";
    GLCanvas canvas;
    /**
     * One Point shared with the 2D objects and the mouse listener; reshape writes into it instead
     * of replacing it, so every holder sees the new size.
     */
    Point dimensions;
    public CameraMouseListener mouseListener;
    Cursor transparentCursor;
    public Camera camera;
    public GameMain_2 gameMain;
    /**
     * Replaced as a whole by reInitialiseDrawables; display and the update timer index into
     * whichever list the field holds.
     */
    public List<Drawable3d> objects;
    public List<Drawable2d> objects2d;
    public List<StaticDrawable3d> sObjects; // non-updating objects
    UpdateThread updater;

    public SimpleJOGL(GameMain_2 game) {
        this.gameMain = game;
        Main.gm = game;
        Main.sjgl = this;
        glu = new GLU();
        glut = new GLUT();
        dimensions = new Point(0, 0);

        sObjects = new LinkedList<StaticDrawable3d>();
        objects = new LinkedList<Drawable3d>();
        objects2d = new LinkedList<Drawable2d>();

        Map map = new Map(game.maze);
        sObjects.add(map);
        sObjects.add(new SkyBox(game));

        objects2d.add(new PickupNotifier(dimensions, game));
        objects2d.add(new RechargeMeter(dimensions, game));
        objects2d.add(new TextBox(dimensions, game));
        objects2d.add(new ScoreBox(dimensions, game));
        objects2d.add(new HPZbar(dimensions, game.ownPlayer));

        // Overwrites the LinkedList above with a fresh ArrayList of player and pickup models.
        reInitialiseDrawables();

        frame = new JFrame(title);
        GLCapabilities capabilities = new GLCapabilities();
        capabilities.setDoubleBuffered(true);
        canvas = new GLCanvas(capabilities);
        frame.add(canvas);
        frame.pack();
        frame.setSize(1024, 640);

        // The camera holds the player's own Location, so mouse rotation changes that player's
        // pitch and yaw directly.
        camera = new Camera(game.ownPlayer.l);
        final Animator animator = new FPSAnimator(canvas, 60);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // windowClosing arrives on the event dispatch thread; the blocking stop and join
                // run on a new thread instead, and the game ends only after drawing and ticking
                // have stopped.
                new Thread(new Runnable() {

                    public void run() {
                        fpstimer.cancel();
                        animator.stop();
                        updater.t.cancel();
                        try {
                            updater.join();
                        } catch (InterruptedException ex) {
                            Logger.getLogger(SimpleJOGL.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        gameMain.endGame();
                        System.exit(0);
                    }
                }).start();
            }
        });
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        animator.start();
        fpstimer = new Timer();
        fpstimer.schedule(new FPSChecker(), 2 * 1000, 2 * 1000);
        updater = new UpdateThread(this);
        updater.start();

        // Must exist before the GL listener is added below, because init registers it on the
        // canvas.
        mouseListener = new CameraMouseListener(dimensions, this, camera, game);

        canvas.addGLEventListener(this);

        game.startGame();
    }
    
    /**
     * Builds one PlayerModel per player and one pickup model per game pickup, then swaps the new
     * list in with a single field assignment.
     */
    public void reInitialiseDrawables () {
    	objects = new ArrayList<Drawable3d>();
    	for (Player p : gameMain.players) {
    		objects.add(new PlayerModel(p));
    	}
    	for (Pickup p : gameMain.pickups) {
    		objects.add(new ogo23.objects.Pickup(p, gameMain));
    	}
    }

    private class FPSChecker extends TimerTask {

        @Override
        public void run() {
            // Read and reset so the next two-second window counts from zero.
            final int frames = framecounter;
            framecounter = 0;
            // Frames counted over two seconds are halved: 120 frames gives a title ending in @ 60
            // fps.
            frame.setTitle(title + " @ " + (frames / 2) + " fps");
        }
    }

    // Methods required for the implementation of GLEventListener

    /**
     * Initialize the GL drawing: input listeners, lighting, fog, texture filtering and the invisible cursor.
     */
    public void init(GLAutoDrawable drawable) {
        // Input listeners are attached once the canvas is ready; the canvas takes focus so key
        // events reach this class.
        canvas.addMouseMotionListener(this.mouseListener);
        canvas.addMouseListener(this.mouseListener);
        canvas.addKeyListener(this);
        canvas.requestFocus();
        GL gl = drawable.getGL();
        System.err.println("INIT GL IS: " + gl.getClass().getName());
        // Print out some information about the currently OpenGL environment
        String glRenderer = gl.glGetString(GL.GL_RENDERER);
        System.err.println("Renderer: " + glRenderer);
        String glVendor = gl.glGetString(GL.GL_VENDOR);
        System.err.println("Vendor: " + glVendor);
        String glVersion = gl.glGetString(GL.GL_VERSION);
        System.err.println("Version: " + glVersion);
        gl.setSwapInterval(1); // VSYNC
        // Same colour as the fog, so distant geometry fades into the background.
        gl.glClearColor(97f / 255f, 141f / 255f, 197f / 255f, 0f);
        gl.glEnable(GL.GL_DEPTH_TEST);
        // Back faces are culled, so each quad must be wound counter-clockwise as seen from its
        // visible side.
        gl.glEnable(GL.GL_CULL_FACE);

        gl.glEnable(GL.GL_LIGHTING);
        gl.glShadeModel(GL.GL_SMOOTH);
        // Rescales normals to unit length after transforms, so lighting stays correct on scaled
        // models.
        gl.glEnable(GL.GL_NORMALIZE);

        //Lighting constants
        float[] ambientLight = {0.2f, 0.2f, 0.2f, 0.6f};
        // Ambient light                
        float[] globalAmbient = {0.4f, 0.4f, 0.4f, 0.4f};
        // Diffuse (non-shiny) light component
        float[] diffuseLight = {0.5f, 0.5f, 0.45f, 0.3f};
        // Specular (shiny) light component.
        float[] specularLight = {1f, 1f, 1f, 1f};
        // Light position.
        float[] position = {500f, 500f, 500f, 1f};

        // Assign created components to GL_LIGHT0
        gl.glLightfv(GL.GL_LIGHT0, GL.GL_AMBIENT, ambientLight, 0);
        gl.glLightfv(GL.GL_LIGHT0, GL.GL_DIFFUSE, diffuseLight, 0);
        gl.glLightfv(GL.GL_LIGHT0, GL.GL_SPECULAR, specularLight, 0);
        // A w of 1 makes LIGHT0 a point light at (500, 500, 500), not a direction.
        gl.glLightfv(GL.GL_LIGHT0, GL.GL_POSITION, position, 0);
        gl.glLightModelfv(GL.GL_LIGHT_MODEL_AMBIENT, globalAmbient, 0);
        gl.glEnable(GL.GL_LIGHT0);

        gl.glHint(GL.GL_PERSPECTIVE_CORRECTION_HINT, GL.GL_NICEST);
        gl.glEnable(GL.GL_TEXTURE_2D);

        // Fog Parameters
        float density = 0.002f;
        gl.glEnable(GL.GL_FOG); // Enables GL_FOG
        float[] fogColor = {97f / 255f, 141f / 255f, 197f / 255f, 1.0f};
        // EXP2 keeps exp(-(density * distance)^2) of an object's colour: at the far plane of 300
        // that is exp(-0.36), about 0.70.
        gl.glFogi(GL.GL_FOG_MODE, GL.GL_EXP2);
        gl.glFogfv(GL.GL_FOG_COLOR, fogColor, 0);         // Set Fog Color
        gl.glFogf(GL.GL_FOG_DENSITY, density);           // How Dense Will The Fog Be
        gl.glHint(GL.GL_FOG_HINT, GL.GL_NICEST);          // Fog Hint Value

        //anisotropic filtering
        if (gl.isExtensionAvailable("GL_EXT_texture_filter_anisotropic")) {
            float[] max = new float[1];
            gl.glGetFloatv(GL.GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT, max, 0);
            System.out.println("Anisotropic filtering enabled (" + max[0] + ")");
            gl.glTexParameterf(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAX_ANISOTROPY_EXT, max[0]);
        }

        // Zero-filled ARGB pixels have alpha 0, so the 16 by 16 cursor image is fully transparent.
        int[] curPixels = new int[16 * 16];

        Image image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(16, 16, curPixels, 0, 16));
        transparentCursor = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "invisibleCursor");
        canvas.setCursor(transparentCursor);
    }

    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
        GL gl = drawable.getGL();
        // The raw size is stored before the height guard, so dimensions can hold a height of 0
        // while the aspect is computed with 1.
        dimensions.y = height;
        dimensions.x = width;
        if (height <= 0) {
            height = 1;
        }
        float h = (float) width / (float) height;
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL.GL_PROJECTION);
        gl.glLoadIdentity();

        // 90 degree vertical field of view, near plane 0.05, far plane 300; a 1024 by 640 canvas
        // gives an aspect of 1.6.
        glu.gluPerspective(90.0f, h, 0.05, 300.0);
        gl.glMatrixMode(GL.GL_MODELVIEW);
        gl.glLoadIdentity();
        System.err.println("reshape!");
    }

    public void display(GLAutoDrawable drawable) {
        ++framecounter;
        GL gl = drawable.getGL();

        // Clear the drawing area
        gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
        // Reset the current matrix to the "identity"
        gl.glLoadIdentity();
        // Applied right after the identity so the camera transform underlies every object drawn
        // this frame.
        camera.setLookAt(glu);

        // Dynamic models first, then the static map and sky box, all under the same camera.
        for (int i = 0; i < objects.size(); i++) {
            objects.get(i).draw(gl, glut, glu);
        }
        for (int i = 0; i < sObjects.size(); i++) {
            sObjects.get(i).draw(gl, glut, glu);
        }
        // Switches to the overlay projection; leave2d must follow so the next frame starts from
        // the 3D matrices and lighting.
        init2d(gl, dimensions.y, dimensions.x);
        for (int i = 0; i < objects2d.size(); i++) {
            objects2d.get(i).draw(gl, glut);
        }
        leave2d(gl);
        // Flush all drawing operations to the graphics card
        gl.glFlush();
    }

    public void displayChanged(GLAutoDrawable arg0, boolean arg1, boolean arg2) {
    }

    private void init2d(GL gl, int h, int w) {
        gl.glMatrixMode(GL.GL_PROJECTION);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        // Bottom h and top 0 put the origin at the top-left with y growing downward, matching AWT
        // pixel coordinates.
        gl.glOrtho(0.0, w, h, 0, 0.0, 1.0);
        gl.glMatrixMode(GL.GL_MODELVIEW);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        gl.glPushAttrib(GL.GL_DEPTH_TEST);
        gl.glDisable(GL.GL_DEPTH_TEST);
        gl.glDisable(GL.GL_LIGHTING);
    }

    private void leave2d(GL gl) {
        // Lighting is switched back on, and the projection and modelview pops undo the pushes in
        // init2d.
        gl.glEnable(GL.GL_LIGHTING);
        gl.glPopAttrib();
        gl.glMatrixMode(GL.GL_PROJECTION);
        gl.glPopMatrix();
        gl.glMatrixMode(GL.GL_MODELVIEW);
        gl.glPopMatrix();
    }

    /**
     * While chat has focus, typed characters edit gameMain.chatString; otherwise Enter opens chat
     * and Escape or p toggles mouse focus.
     */
    public void keyTyped(KeyEvent e) {
        if (gameMain.hasChatFocus) {
            switch (e.getKeyChar()) {
            case '\b':
                if (gameMain.chatString.length() > 0) {
                    gameMain.chatString = gameMain.chatString.substring(0, gameMain.chatString.length() - 1);
                }
                break;
            case KeyEvent.VK_ENTER:
                gameMain.hasChatFocus = false;
                // This exact text is not sent: it toggles the static PlayerModel.headscale,
                // setting 1 from any other value and 0.3 from 1, then clears the line.
                if (gameMain.chatString.equals("fathead")) {
                    if (PlayerModel.headscale != 1) {
                        PlayerModel.headscale = 1f;
                    } else {
                        PlayerModel.headscale = 0.3f;
                    }
                    gameMain.chatString = "";

                    return;
                }
                // Any other line is broadcast as a ChatMessage carrying the player name, then
                // cleared.
                Main.tokenRing.sendMessage(new ChatMessage(gameMain.ownPlayer.name, gameMain.chatString).toString());
                gameMain.chatString = "";
                break;
            case KeyEvent.VK_ESCAPE:
                gameMain.hasChatFocus = false;
                gameMain.chatString = "";
                break;
            default:
                // Action keys such as arrows or function keys are not appended.
                if (!e.isActionKey()) {
                    gameMain.chatString += e.getKeyChar();
                }
                break;
            }
        } else {

            switch (e.getKeyChar()) {
            case KeyEvent.VK_ENTER:
                gameMain.hasChatFocus = true;
                // Held keys are cleared on entering chat, because keyPressed and keyReleased
                // ignore input while chatting and a held key would otherwise stay down.
                gameMain.downKeys.clear();
                break;
            case KeyEvent.VK_ESCAPE:
            case 'p':
                System.out.println("escape");
                gameMain.hasMouseFocus = !gameMain.hasMouseFocus;

                // With mouse focus the cursor is hidden; without it the default cursor shows and
                // camera rotation and recentering stop.
                if (gameMain.hasMouseFocus) {
                	mouseListener.disableCursor();
                } else {
                	mouseListener.enableCursor();
                }
                break;
            }
        }
    }

    public void keyPressed(KeyEvent e) {
        if (!gameMain.hasChatFocus) {
            // Auto-repeat can deliver more presses for a held key; a code already present is not
            // added again, so each key appears at most once.
            for (int k : gameMain.downKeys) if (e.getKeyCode() == k) return;
            gameMain.downKeys.add(e.getKeyCode());
        }
    }

    public void keyReleased(KeyEvent e) {
        if (!gameMain.hasChatFocus) {
            for (int i = 0; i < gameMain.downKeys.size(); i++) {
                int k = gameMain.downKeys.get(i);
                if (e.getKeyCode() == k) {
                    gameMain.downKeys.remove(i);
                    return;
                }
            }
        }
    }
}
