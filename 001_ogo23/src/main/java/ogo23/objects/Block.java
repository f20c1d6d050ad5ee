/*
 * Draws a small solid cube that hovers at a map position, spinning on two axes and bobbing up and
 * down. update advances the angles and the bob counter by whole degrees each tick, and draw turns
 * them into a transform.
 */
package ogo23.objects;

import com.sun.opengl.util.GLUT;

import java.awt.Color;
import java.util.Random;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

import ogo23.Drawable3d;

public class Block extends Drawable3d{

	int heightDiffCntr;
	private Color col;
	float size = 0.75f;
	
	public Block(float x, float y, float z){
		super(x,y,z);
		pitch = (float)Math.random()*360;
		yaw = (float)Math.random()*360;
		heightDiffCntr = (int)(Math.random()*360);
		int c = 256;
		Random random = new Random();
		// red, green and blue packed into one int, each limited by what is left of c
		col = new Color(
				((random.nextInt(256-(c-(c-=random.nextInt(c)))) << 8)
				+ random.nextInt(256-(c-(c-=random.nextInt(c)))) << 8)
				+ random.nextInt(256-c) 
		);
	}
	
	@Override
	public void draw(GL gl, GLUT glut, GLU glu) {
		// Bob height runs from 1.125 to 1.875 for size 0.75. At counter 90 the sine is 1, giving
		// 0.375 + 1.5.
		float hdiff = (float) (size * Math.sin(2*Math.PI*heightDiffCntr/360) / 2) + 2 * size;
		gl.glPushMatrix();
		gl.glTranslatef(0,hdiff,0);
		// The stored y is used as the ground-plane z coordinate.
		gl.glTranslatef(x,0,y);
		gl.glRotatef(yaw, 1, 0, 0);
		gl.glRotatef(pitch,0,1,0);
		float[] color = {col.getRed()/255f,col.getGreen()/255f,col.getBlue()/255f,1};
		gl.glMaterialfv(GL.GL_FRONT, GL.GL_AMBIENT_AND_DIFFUSE, color ,0);
		glut.glutSolidCube(size);
		gl.glPopMatrix();
	}

	@Override
	public void update(int tick) {
		pitch = ((int)pitch+2)%360;
		yaw = ((int)yaw+1)%360;
		heightDiffCntr = (heightDiffCntr+1)%360;
	}

}
