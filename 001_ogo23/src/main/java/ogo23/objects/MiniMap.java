/*
 * Draws a top-right minimap of the maze with one square per cell and a triangular pointer per
 * player, coloured by zombie state. The own player is then drawn in blue on top.
 */
package ogo23.objects;

import GameMain.GameMain_2;

import Players.Player;

import com.sun.opengl.util.GLUT;

import java.awt.Point;

import javax.media.opengl.GL;

public class MiniMap {

	public static void draw(GL gl, GLUT glut, Point dimensions, GameMain_2 game) {
		// Cell size fits all rows into 15% of the width: 800 pixels wide with 20 rows gives 6
		// pixels per cell, starting at x 680.
		float size = dimensions.x*0.15f/game.maze.walls.length;
		float xloc = dimensions.x - game.maze.walls.length * size;
		float yloc = 0;
		gl.glPushMatrix(); 
		float x = xloc;
		for(int i=0; i < game.maze.walls.length; i++){
			float y = yloc;
			for(int j=0; j < game.maze.walls[i].length; j++){
				// y is advanced before each dot, so the first dot sits one cell below yloc. The
				// pointers add the same extra size to line up with it.
				if(game.maze.walls[i][j] >= 0)
					miniMapDot(gl, false, x, y+=size, size);
				else
					miniMapDot(gl, true, x, y+=size, size);
			}
			x += size;
		}
		for(Player p : game.players){
			if(p.isZombie) 
				gl.glColor3f(0, 1, 0);
			else
				gl.glColor3f(1, 0, 0);
			// Dividing by 3 turns world coordinates into cell units, matching Map's threefold
			// scale.
			miniMapPointer(gl, xloc+p.l.x/3f*size+1, yloc+(p.l.y/3f +1)*size+1, 
					size, p.l.pitch);
		}
		gl.glColor3f(0,0,1);
		miniMapPointer(gl, xloc+game.ownPlayer.l.x/3f*size+1, 
				yloc+(game.ownPlayer.l.y/3f)*size + size +1, 
				size, game.ownPlayer.l.pitch);
		gl.glPopMatrix();
	}

	private static void miniMapDot(GL gl, boolean col, float x, float y, float size){
		if(col){
			gl.glColor3f(1f,1f,1f); 
		}else{
			gl.glColor3f(0f,0f,0f);
		}
		
		gl.glPushMatrix();{
			gl.glTranslatef(x,y,0);
			gl.glBegin(GL.GL_QUADS);{ 
				gl.glVertex2f(-size/2, size/2);
				gl.glVertex2f(size/2, size/2);
				gl.glVertex2f(size/2, -size/2);
				gl.glVertex2f(-size/2, -size/2);
			}gl.glEnd();
		}gl.glPopMatrix();
	}
	
	private static void miniMapPointer(GL gl, float x, float y, float size, float angle){
		
		gl.glPushMatrix();{
			gl.glTranslatef(x,y,0);
			gl.glRotatef(angle-90, 0, 0, 1);
			gl.glBegin(GL.GL_TRIANGLES);{ 
				gl.glVertex2f(-size/1.5f, -size);
				gl.glVertex2f(0f, size);
				gl.glVertex2f(size/1.5f, -size);
			}gl.glEnd();
		}gl.glPopMatrix();
	}
	
	
}
