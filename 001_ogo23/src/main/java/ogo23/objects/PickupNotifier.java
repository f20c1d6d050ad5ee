/*
 * Shows, in the top-right corner of the overlay, either the minimap when the local player has the
 * map, or an icon of the pickup the player holds.
 */
package ogo23.objects;

import GameMain.GameMain_2;

import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.texture.Texture;

import java.awt.Point;

import javax.media.opengl.GL;

import ogo23.Drawable2d;

public class PickupNotifier extends Drawable2d{

	public PickupNotifier(Point dimensions, GameMain_2 g) {
		super(dimensions);
		game = g;
	}
	GameMain_2 game;
	
	@Override
	public void draw(GL gl, GLUT glut) {
		if(game.ownPlayer.hasMap){
			MiniMap.draw(gl, glut, dimensions, game);
			return;
		}
		if(game.ownPlayer.pickup == null){
			return;
		}
		// The icon is 15% of the width, the same span as the minimap. Its centre is offset by half
		// that so it touches the corner.
		float size = dimensions.x*0.15f;
		gl.glPushMatrix();
		gl.glTranslatef(dimensions.x-size/2f, size/2f, 0);
		int pickupID = Pickups.Pickup.pickupId(game.ownPlayer.pickup);
		// Here ID 9 shows texture 6, whereas Pickup uses texture 1 for it.
		if(pickupID==9){
			pickupID=6;
		}
		pickupSquare(gl,size,Pickup.tex[pickupID]);
		gl.glPopMatrix();
	}
	
	private static void pickupSquare(GL gl, float size, Texture tex) {
		gl.glPushMatrix();
		// A black square one unit larger on each side forms a border. The colour is then reset to
		// white so the texture is not tinted.
		gl.glColor3f(0f,0f,0f); 
		gl.glBegin(GL.GL_QUADS);{ 
			gl.glVertex2f(-size/2-1, size/2+1);
			gl.glVertex2f(size/2+1, size/2+1);
			gl.glVertex2f(size/2+1, -size/2-1);
			gl.glVertex2f(-size/2-1, -size/2-1);
		}gl.glEnd();
		gl.glColor3f(1f,1f,1f);
		tex.bind();
		tex.enable();
		gl.glBegin(GL.GL_QUADS);{ 
			gl.glTexCoord2f(0,1);
			gl.glVertex2f(-size/2, size/2);
			
			gl.glTexCoord2f(1,1);
			gl.glVertex2f(size/2, size/2);
			
			gl.glTexCoord2f(1,0);
			gl.glVertex2f(size/2, -size/2);
			
			gl.glTexCoord2f(0,0);
			gl.glVertex2f(-size/2, -size/2);
		}gl.glEnd();
		tex.disable();
		gl.glPopMatrix();
	}

	@Override
	public void update(int tick) {
		
	}

}
