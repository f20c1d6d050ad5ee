/*
 * Draws a textured dome over the maze, sized from its wall grid. The first draw loads the texture
 * and records the dome into a display list; later draws replay that list.
 */
package ogo23.objects;

import GameMain.GameMain_2;

import MainPackage.Main;

import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.texture.Texture;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

import ogo23.StaticDrawable3d;

public class SkyBox extends StaticDrawable3d {

    int quality = 15, sizex, sizey;
    Texture tex;
    int displayList = -1;
    int hscale;

    public SkyBox(GameMain_2 g) {
        // Centres the dome over the middle of the wall grid, counting three units per cell.
        super(3 * g.maze.walls.length / 2, 3 * g.maze.walls[0].length / 2, 50f);
        sizex = g.maze.walls.length * 3 * 3;
        sizey = g.maze.walls[0].length * 3 * 3;
        System.out.println("sizex+sizey=" + (sizex + sizey));
        hscale = sizex;
        // Apex height: a maze 20 cells wide gives sizex and hscale 180 and an apex at 48.
        z = 3 + hscale / 4;
    }

    @Override
    public void draw(GL gl, GLUT glut, GLU glu) {
        if (tex == null) {
            tex = textureInit("Textures/" + Main.texturePack + "/map/roof.jpg");
        }
        tex.bind();
        tex.enable();
        // Lighting off and colour white so the texture shows at its own brightness; lighting is
        // switched back on at the end for later objects.
        gl.glDisable(GL.GL_LIGHTING);
        gl.glColor3f(1f, 1f, 1f);
        if (displayList == -1) {
            displayList = gl.glGenLists(1);
            // GL_COMPILE records without drawing, so the dome appears from the second call on;
            // position and size are fixed into the list, so later changes to them have no effect.
            gl.glNewList(displayList, GL.GL_COMPILE);
            {
                gl.glPushMatrix();
                gl.glTranslatef(x, z, y);
                gl.glScalef(sizex, hscale, sizey); /*Make a half sphere which is not too high*/

                // After this turn the mesh's third coordinate points up; height = -(x1*x1 + y1*y1)
                // over a unit square peaks at 0 in the middle and falls to -0.5 at the corners, so
                // with hscale 180 and apex 48 the corners reach -42 and edge midpoints about 3.
                gl.glRotatef(-90, 1, 0, 0);
                for (int j = 0; j < quality; j++) {
                    gl.glBegin(GL.GL_TRIANGLE_STRIP);
                    float y1 = (float) (j - quality / 2.0) / (quality);
                    float y2 = (float) (j + 1 - quality / 2.0) / (quality);
                    for (int i = 0; i <= quality; i++) {
                        float x1 = (float) (i - quality / 2.0) / (quality);
                        float height = -x1 * x1 - y1 * y1;
                        float height2 = -x1 * x1 - y2 * y2;
                        gl.glTexCoord2f((float) i / quality, (float) j / quality);
                        gl.glVertex3f(x1, y1, height);
                        gl.glTexCoord2f((float) i / quality, (float) (j + 1) / quality);

                        gl.glVertex3f(x1, y2, height2);
                    }
                    gl.glEnd();
                }
                gl.glPopMatrix();
            }
            gl.glEndList();
        } else {

            gl.glCallList(displayList);
        }
        tex.disable();
        gl.glEnable(GL.GL_LIGHTING);
    }
}
