/*
 * Draws the on-screen text layer: the last ten chat lines, the chat input with a blinking cursor,
 * a mouse-capture hint, elapsed time against GameUpdater.TIME_LIMIT and the local player's score.
 * update only drives the cursor blink.
 */
package ogo23.objects;

import GameMain.GameMain_2;
import GameMain.GameUpdater;

import com.sun.opengl.util.GLUT;

import java.awt.Point;
import java.text.DecimalFormat;

import javax.media.opengl.GL;

import ogo23.Drawable2d;

public class TextBox extends Drawable2d {

    GameMain_2 game;
    volatile boolean cursorFlicker = true;
    
    public TextBox(Point dimensions, GameMain_2 game) {
        super(dimensions);
        this.game = game;
    }
    private static DecimalFormat secForm = new DecimalFormat("00");

    @Override
    public void draw(GL gl, GLUT glut) {
        int fontHeight = 18;
        int xdim = dimensions.x;
        int ydim = dimensions.y;
        int yloc = ydim - (11) * fontHeight;


        gl.glColor3f(1, 1, 1);

        // Starts ten lines from the end, or at 0 when there are fewer.
        for (int i = Math.max(game.chat.size() - 10, 0); i < game.chat.size(); i++) {
            String mesg = game.chat.get(i);
            printText(5, yloc, mesg, gl, glut);
            yloc += fontHeight;
        }

        //Print the chat string.
        if (game.hasChatFocus) {
            printText(2, ydim - fontHeight, "> " + game.chatString + (cursorFlicker?"_":""), gl, glut);
        }


        gl.glColor3f(1, 1, 0);


        if (!game.hasMouseFocus) {
            printText(xdim / 2 - 100, ydim / 2, "Hit ESC to capture mouse.", gl, glut);

        }

        gl.glColor3f(1f, 0.7529412f, 0.79607844f);

        // Elapsed time against the time limit; a limit of 300 seconds shows as "5:00".
        printText(xdim / 2 - 20, ydim / 25, secFormat(game.time) + " / " + secFormat(GameUpdater.TIME_LIMIT), gl, glut);

        gl.glColor3f(1, 1, 1);
        printText(8, 5 + fontHeight, "Score: " + Integer.toString(game.ownPlayer.score), gl, glut);
        
    }

    void printText(int x, int y, String s, GL gl, GLUT glut) {
        gl.glRasterPos2i(x, y);
        glut.glutBitmapString(GLUT.BITMAP_HELVETICA_18, s);
    }

    @Override
    public void update(int tick) {
        // The cursor shows on ticks 11 to 19 of every 20.
        cursorFlicker = tick%20 > 10;
    }
    
    /**
     * Whole minutes, then seconds padded to two digits: 125.7 gives "2:05".
     */
    private String secFormat(float sec) {
            return ((int) (sec/60)) + ":" + secForm.format((int)(sec%60));
    }
}
