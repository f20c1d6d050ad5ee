/*
 * Turns mouse input into camera and game actions: horizontal motion changes pitch, vertical motion
 * changes yaw, left click attacks, and middle or right click activates the held pickup. Rotation
 * is written straight into the Location that the Camera reads. A Robot warps the pointer back to
 * the canvas centre when it nears an edge or leaves the canvas, and isRecentering makes mouseMoved
 * skip the one event that warp causes.
 */
package ogo23;

import GameMain.GameMain_2;
import GameMain.Sound;

import Pickups.Timed;

import java.awt.AWTException;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

/**
 * Keeps track of mouse movement, keeps the mouse always in focus, except when the window gets out of focus
 */
public class CameraMouseListener implements MouseMotionListener, MouseListener {

    /**
     * Last pointer position, used as the origin for the next delta; it is updated after every move
     * event, including the skipped recentering one.
     */
    private Point mouseLocation;
    // The sensitivity for mouse movement.
    private float sensitivity = 0.3f;
    // reference to the camera
    Camera camera;
    // The center location of the screen.
    private Point centerLocation;
    // The mouse robot.
    private Robot robot;
    // Hold the dimensions.
    public Point dimensions;
    //the game controller
    final GameMain_2 game;
    SimpleJOGL frame;
    // Is the recentering of the mouse caused by it moving outside the frame, or because Java moved it to the center?
    public boolean isRecentering;

    @Override
    public void mouseDragged(MouseEvent me) {
    }

    @Override
    public void mouseClicked(MouseEvent me) {
        switch (me.getButton()) {
        case MouseEvent.BUTTON1:
        	game.attack();
            break;
        case MouseEvent.BUTTON2:
        case MouseEvent.BUTTON3:
            // A pickup is activated only when one is held, can be activated and is not done. A
            // Timed pickup that is already running leaves the switch through the inner break, so
            // it is not restarted and no sound plays.
            if (game.ownPlayer.pickup != null && game.ownPlayer.pickup.activate && !game.ownPlayer.pickup.done) {
                if (game.ownPlayer.pickup instanceof Timed) {
                    Timed tp = (Timed)game.ownPlayer.pickup;
                    if (tp.active) {
                        break;
                    }
                }
                game.ownPlayer.pickup.activate(game.time);
                Sound s = new Sound();
                s.play("comp5");
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent me) {
    	
    }

    @Override
    public void mouseReleased(MouseEvent me) {
    }

    @Override
    public void mouseEntered(MouseEvent me) {
    }

    @Override
    public void mouseExited(MouseEvent me) {
        recenterMouse();
    }

    /**
     * Wraps into the range 0 up to mod, where the plain remainder keeps the sign: -10 % 360 is
     * -10, so 350 is returned.
     */
    private float floatModulo(float f, int mod) {
        float ret = f % mod;
        return (ret < 0 ? ret + mod: ret);
    }

    @Override
    public void	mouseMoved(MouseEvent me) {
        // The move the Robot caused is consumed without rotating, otherwise the jump to the centre
        // would spin the view.
        if (isRecentering) {
            this.isRecentering = false;
        } else {
            int dx = me.getX() - this.mouseLocation.x;
            int dy = me.getY() - this.mouseLocation.y;
            if (game.hasMouseFocus) {
                // With sensitivity 0.3, a 10 pixel move to the right adds 3 degrees of pitch,
                // wrapped into 0 to 360.
                camera.location.pitch = this.floatModulo(camera.location.pitch + this.sensitivity * dx, 360);
                float nyaw = camera.location.yaw + this.sensitivity * dy;
                // A change that would take yaw outside 5 to 175 degrees is dropped, not clamped;
                // Camera.setLookAt looks level at 90, where the cosine term is zero.
                if (nyaw > 5 && nyaw < 175) {
                    camera.location.yaw = nyaw;
                }
            }
            // Recentre once the pointer is within 20 pixels of any edge of the shared dimensions.
            if (me.getX() < 20 || me.getX() > this.dimensions.x - 20 || me.getY() < 20 || me.getY() > this.dimensions.y - 20) {
                recenterMouse();
            }
        }
        this.mouseLocation.x = me.getX();
        this.mouseLocation.y = me.getY();
    }

    public void enableCursor() {
    	frame.canvas.setCursor(Cursor.getDefaultCursor());
    }
    
    public void disableCursor() {
    	frame.canvas.setCursor(frame.transparentCursor);
    }
    
    /**
     * Create a new Freelook listener.
     */
    public CameraMouseListener(Point dim, SimpleJOGL frame, Camera camera, GameMain_2 game) {
        this.game = game;
        this.dimensions = dim;
        this.frame = frame;
        this.camera = camera;
        this.mouseLocation = new Point(0, 0);
        this.mouseLocation.x = 0;
        this.mouseLocation.y = 0;
        this.centerLocation = new Point(0, 0);
        try {
            this.robot = new Robot();
        } catch (AWTException ex) {
            ex.printStackTrace();
        }
        disableCursor();
    }

    public synchronized void recenterMouse() {
        // Nothing happens without mouse focus, or when the Robot could not be created in the
        // constructor.
        if (!game.hasMouseFocus) return;
        if (this.robot != null) {
            this.centerLocation.x = this.dimensions.x / 2;
            this.centerLocation.y = this.dimensions.y / 2;
            SwingUtilities.convertPointToScreen(this.centerLocation, frame.frame);
            // Set before the move so that mouseMoved recognises the event the Robot triggers.
            this.isRecentering = true;
            this.robot.mouseMove(this.centerLocation.x, this.centerLocation.y);
        }
    }
}
