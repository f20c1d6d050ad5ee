/*
 * Draws a circular charge arc at screen centre for the local player while it is a zombie and the
 * score box is hidden, its length following ownPlayer.attackTime. A white band slightly larger
 * than the arc is drawn first, then a red-to-orange band on top of it.
 */
package ogo23.objects;

import GameMain.GameMain_2;

import Players.Player;

import com.sun.opengl.util.GLUT;

import java.awt.Point;

import javax.media.opengl.GL;

import ogo23.Drawable2d;

public class RechargeMeter extends Drawable2d {

    GameMain_2 game;

    
    public RechargeMeter(Point dimensions, GameMain_2 g) {
        super(dimensions);
        game = g;
    }
    @Override
    public void draw(GL gl, GLUT glut) {
        
        if (game.ownPlayer.isZombie && !game.drawScoreBox) {
            // Radii scale with screen height: at 810 pixels the inner radius is 20.25 and the
            // outer 30.
            float sizeInner = dimensions.y / 40f;
            float sizeOuter = dimensions.y / 27f;
            // Vertex pairs per band: attackTime equal to maxAttackTime gives 25 steps, half of it
            // 12.5, which the loops run as i = 0 to 12.
            double steps = (25f * game.ownPlayer.attackTime) / Player.maxAttackTime;
            
            gl.glPushMatrix();

            gl.glTranslatef(dimensions.x / 2, dimensions.y / 2, 0);
            gl.glColor3f(1, 1, 1);

            //floating circle:
            gl.glPushMatrix();
            gl.glBegin(GL.GL_TRIANGLE_STRIP);

            float size2i = sizeInner - 1.1f;
            float size2o = sizeOuter + 1.1f;

            for (int i = 0; i <= steps; i++) {
                // Vertex i sits at attackTime*pi*i/steps, so the arc ends at attackTime*pi
                // radians; the first vertex is turned back by pi/80 and the rest forward, so the
                // white band sticks out past both ends of the coloured arc, and 1.1 pixels past
                // each radius.
                double arg = (game.ownPlayer.attackTime * Math.PI * 2 * i / (2 * steps)) + (Math.PI / ((i == 0) ? -80f : 80f));

                double x2 = size2o * Math.cos(arg);
                double y2 = size2o * Math.sin(arg);
                gl.glVertex2f((float) x2, (float) y2);

                double x1 = size2i * Math.cos(arg);
                double y1 = size2i * Math.sin(arg);
                gl.glVertex2f((float) x1, (float) y1);

            }
            gl.glEnd();
            gl.glPopMatrix();

            gl.glBegin(GL.GL_TRIANGLE_STRIP);

            for (int i = 0; i <= steps; i++) {
                // Colour is set per vertex, red on the outer edge and orange on the inner, giving
                // a radial gradient across the band.
                gl.glColor3f(1, 0, 0);

                double arg = (game.ownPlayer.attackTime * Math.PI * 2 * i / (2 * steps));

                double x2 = sizeOuter * Math.cos(arg);
                double y2 = sizeOuter * Math.sin(arg);
                gl.glVertex2f((float) x2, (float) y2);

                gl.glColor3f(1, 0.4627451f, 0.06666667f);
                double x1 = sizeInner * Math.cos(arg);
                double y1 = sizeInner * Math.sin(arg);
                gl.glVertex2f((float) x1, (float) y1);

            }
            gl.glEnd();
            gl.glPopMatrix();

        }
    }

    @Override
    public void update(int tick) {
    }
}
