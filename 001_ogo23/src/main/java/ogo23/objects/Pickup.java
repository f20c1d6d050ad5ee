/*
 * Draws a pickup as a spinning, bobbing textured box at the pickup's own coordinates. It is shown
 * only while the pickup has respawned, is not carried, and belongs to the same side as the local
 * player. Its nine textures live in a static array shared with PickupNotifier: the first
 * constructor allocates it and the first draw fills every slot.
 */
package ogo23.objects;

import GameMain.GameMain_2;

import MainPackage.Main;

import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.texture.Texture;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

import ogo23.Drawable3d;

public class Pickup extends Drawable3d{
	
	volatile int heightDiffCntr;
	float size = 0.5f;
	
	/**
	 * Entries are set only inside draw, so they stay null until some Pickup has been drawn.
	 */
	public static Texture[] tex = null;

	int pickupType;
	public Pickups.Pickup pickup;
	GameMain_2 game;

	public Pickup(Pickups.Pickup p, GameMain_2 game) {
		super(0,0,0);
		pitch = (float)Math.random()*360;
		yaw = (float)Math.random()*360;
		heightDiffCntr = (int)(Math.random()*360);
		pickup = p;
		if(tex == null){
			tex = new Texture[9];
		}
		this.game = game;
	}
	
	@Override
	public void draw(GL gl, GLUT glut, GLU glu) {
		if(pickup.respawnTime > game.time){
			return;
		}
		if(pickup.owner != null){
			return;
		}
		// Zombie-only pickups are shown only to a zombie player, and the rest only to a human one.
		if(pickup.forZombies != game.ownPlayer.isZombie){
			return;
		}
		gl.glMaterialfv(GL.GL_FRONT, GL.GL_AMBIENT_AND_DIFFUSE, white ,0);
		if(tex[0] == null){
			tex[0] = textureInit("Textures/"+Main.texturePack+"/pickups/escape.png");
		}
		if(tex[1] == null){
			tex[1] = textureInit("Textures/"+Main.texturePack+"/pickups/health.png");
		}
		if(tex[2] == null){
			tex[2] = textureInit("Textures/"+Main.texturePack+"/pickups/human-zombie.png");
		}
		if(tex[3] == null){
			tex[3] = textureInit("Textures/"+Main.texturePack+"/pickups/zombie-human.png");
		}
		if(tex[4] == null){
			tex[4] = textureInit("Textures/"+Main.texturePack+"/pickups/speed.png");
		}
		if(tex[5] == null){
			tex[5] = textureInit("Textures/"+Main.texturePack+"/pickups/stealth.png");
		}
		if(tex[6] == null){
			tex[6] = textureInit("Textures/"+Main.texturePack+"/pickups/trap.png");
		}
		if(tex[7] == null){
			tex[7] = textureInit("Textures/"+Main.texturePack+"/pickups/Map.png");
		}
		if(tex[8] == null){
			tex[8] = textureInit("Textures/"+Main.texturePack+"/pickups/speedZombie.png");
		}
		// With size 0.5 the box bobs between 1.25 and 1.75.
		float hdiff = (float) (size * Math.sin(2*Math.PI*heightDiffCntr/360) / 2) + 3 * size;
		gl.glPushMatrix();
		gl.glTranslatef(0,hdiff,0);
		gl.glTranslatef(pickup.x,0,pickup.y); 
		gl.glRotatef(yaw, 1, 0, 0);
		gl.glRotatef(pitch,0,1,0);
		gl.glScalef(size, size, size);
		int pickupID = Pickups.Pickup.pickupId(pickup);
		// ID 9 has no slot of its own and borrows texture 1.
		if(pickupID==9){
			pickupID=1;
		}
		drawBox(gl,tex[pickupID]);
		gl.glPopMatrix();
	}

	@Override
	public void update(int tick) {
		pitch = ((int)pitch+2)%360;
		yaw = ((int)yaw+1)%360;
		heightDiffCntr = (heightDiffCntr+1)%360;	
	}

}
