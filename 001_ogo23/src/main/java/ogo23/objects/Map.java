/*
 * Renders the maze as textured geometry: a cell of -1 becomes a floor tile, and any other value
 * becomes a set of wall sides chosen by its bits. Cells are laid out one unit apart under a
 * threefold scale, with the first index along x and the second along z. Textures are loaded on the
 * first draw call, while a GL context is current.
 */
package ogo23.objects;

import GameMain.Maze;

import MainPackage.Main;

import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.texture.Texture;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

import ogo23.StaticDrawable3d;

public class Map extends StaticDrawable3d{

	public int[][] walls;
	Texture floorTex = null;
	Texture wallTex = null;
	
	public Map(Maze maze){
		super(0,0,0);
		walls = maze.walls;
	}
	
	@Override
	public void draw(GL gl, GLUT glut, GLU glu) {
		if(floorTex == null){
			floorTex = textureInit("Textures/"+Main.texturePack+"/map/floor.jpg");
		}
		if(wallTex == null){
			wallTex = textureInit("Textures/"+Main.texturePack+"/map/wall.jpg");
		}
		gl.glPushMatrix();
		
		{
			wallTex.enable();
			gl.glScalef(3.0f,3.0f,3.0f);
			for(int i=0;i<walls.length;i++){
				for(int j=0;j<walls[i].length;j++){
					// A value of 0 lands in the default branch and draws no square at all.
					switch(walls[i][j]){
					case -1:
						floorTex.bind();
						gl.glMaterialfv(GL.GL_FRONT,GL.GL_AMBIENT_AND_DIFFUSE,white,0);
						drawSquare(gl);
						break;
					default:
						wallTex.bind();
						gl.glPushMatrix();{
							gl.glTranslatef(0,0.5f,0);
							gl.glMaterialfv(GL.GL_FRONT,GL.GL_AMBIENT_AND_DIFFUSE,white,0);
							drawBox(gl,walls[i][j]);
						}gl.glPopMatrix();
						break;
					}
					gl.glTranslatef(0,0,1);
				}
				// Rewinds z by the first row's length, so every row is expected to have that
				// length.
				gl.glTranslatef(0,0,-walls[0].length);
				gl.glTranslatef(1,0,0);
			}
		}
		gl.glPopMatrix();
		
		floorTex.disable();
		
	}
	
	// walls is a bit mask; each set bit draws one side of the cell
	private void drawBox(GL gl, int walls){
		gl.glPushMatrix();{
			gl.glRotatef(90,0,1,0);
			
			gl.glRotatef(-90,1,0,0);
			gl.glTranslatef(0,0.5f,0);
			
			gl.glRotatef(90,0,1,0);
			// Between sides the frame moves back to the cell centre and turns 90 degrees about z,
			// so bits 0x01, 0x04, 0x02 and 0x08 select successive sides in that order.
			if( (walls & 0x01) > 0){
				drawSquare(gl);			
			}
				
			gl.glRotatef(-90,0,1,0);
			gl.glTranslatef(0,-0.5f,0);
			
			
			gl.glRotatef(90,0,0,1);
			gl.glTranslatef(0,0.5f,0);
			
			gl.glRotatef(90,0,1,0);
			if( (walls & 0x04) > 0){
				drawSquare(gl);
			}
			
			gl.glRotatef(-90,0,1,0);
			gl.glTranslatef(0,-0.5f,0);
			
			
			gl.glRotatef(90,0,0,1);
			gl.glTranslatef(0,0.5f,0);
			
			gl.glRotatef(90,0,1,0);
			if( (walls & 0x02) > 0){
				drawSquare(gl);
			}
			
			gl.glRotatef(-90,0,1,0);
			gl.glTranslatef(0,-0.5f,0);
			
			gl.glRotatef(90,0,0,1);
			gl.glTranslatef(0,0.5f,0);
			
			gl.glRotatef(90,0,1,0);
			if( (walls & 0x08) > 0){
				drawSquare(gl);
			}
		}gl.glPopMatrix();
		
	}
}
