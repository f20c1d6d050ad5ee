/*
 * Draws a vertical health bar at the right edge of a 2D overlay, filled in proportion to the
 * player's hp and pulsing in blue as update steps colc.
 */
package ogo23.objects;

import Players.Player;

import com.sun.opengl.util.GLUT;

import java.awt.Point;

import javax.media.opengl.GL;

import ogo23.Drawable2d;

 public class HPZbar extends Drawable2d{

 	volatile int colc = 0;
 	Player player;
 	
 	public HPZbar(Point dim, Player p) {
 		super(dim);
 		player = p;
 	}

 	@Override
 	public void draw(GL gl, GLUT glut) {
 		float width = dimensions.x/20;
 		float height = dimensions.y/4;
 		// colc runs from 0 to 355 in steps of 5, so col stays between 200 and 255 and peaks at
 		// colc 180.
 		int col = (int)( 55 * Math.sin(Math.PI * colc/360) )+200;
 		gl.glPushMatrix();
		gl.glTranslatef(dimensions.x-width*1.20f, dimensions.y/2-height/2, 0);
		gl.glColor3f(1,1,1);
		gl.glBegin(GL.GL_LINE_STRIP);{
			gl.glVertex2f(-1,-1);
			gl.glVertex2f(-1, height+1);
			gl.glVertex2f(width+1,height+1);
			gl.glVertex2f(width+1,-1);
			gl.glVertex2f(-1,-1);
		}gl.glEnd();
 		gl.glBegin(GL.GL_QUADS);{
 			gl.glColor3f(0.3f,0.4627451f,col/255f);
 			// The fill spans from height times the fraction of hp lost up to height. At half of
 			// maxHp it covers height/2 to height.
 			gl.glVertex2f(0, height * (Player.maxHp-player.hp)/Player.maxHp );
 			gl.glColor3f(0.3f,0.0f,col/255f);
 			gl.glVertex2f(0, height);
 			gl.glVertex2f(width,height);
 			gl.glColor3f(0.3f,0.4627451f,col/255f);
 			gl.glVertex2f(width, height * (Player.maxHp-player.hp)/Player.maxHp );
 		}gl.glEnd();
 		gl.glPopMatrix();
 	}

 	@Override
 	public void update(int tick) {
 		colc = (colc+5)%360;
 	}

}
