/*
 * Base for scene objects, plus static drawing helpers. Subclasses implement draw, called every
 * frame, and update, called on each timer tick. textureInit loads a mipmapped texture, drawSquare
 * draws a textured unit quad cached in one display list, and drawBox builds a box from six of
 * those quads.
 */
package ogo23;

import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureIO;

import java.io.File;
import java.io.IOException;

import javax.media.opengl.GL;
import javax.media.opengl.GLException;
import javax.media.opengl.glu.GLU;

public abstract class Drawable3d {

    /**
     * Subclasses may change these in update on the timer thread while draw reads them on the
     * drawing thread; volatile makes each write visible across threads, though several fields are
     * not changed as one step.
     */
    public volatile float x, y, z, pitch, yaw;
    public float[] white = {1f, 1f, 1f, 1f};
    /**
     * Static, so one display list serves every instance; -1 means not yet compiled.
     */
    private static int displayList = -1;

    public Drawable3d(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public abstract void draw(GL gl, GLUT glut, GLU glu);

    public abstract void update(int tick);

    /**
     * Returns null when the file cannot be read or the texture cannot be created; the error is
     * printed and the message below still appears.
     */
    public static Texture textureInit(String filename) {
        Texture tex = null;
        try {
            tex = TextureIO.newTexture(new File(filename), true);
            tex.setTexParameteri(GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR_MIPMAP_LINEAR); //trilinear filtering
            tex.setTexParameteri(GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (GLException ex) {
            ex.printStackTrace();
        }
        System.out.println("texture created");
        return tex;
    }

    public static void drawSquare(GL gl) {
        if (displayList == -1) { //compiled once into a display list, drawn, and replayed afterwards
            displayList = gl.glGenLists(1);
            gl.glNewList(displayList, GL.GL_COMPILE_AND_EXECUTE);
            gl.glBegin(GL.GL_QUADS);

            // A 1 by 1 square in the y = 0 plane, centred on the origin, facing +y, with texture
            // coordinates running from 0 to 1 across it.
            gl.glNormal3f(0, 1, 0);
            gl.glTexCoord2f(0, 0);
            gl.glVertex3f(-0.5f, 0, 0.5f);
            gl.glTexCoord2f(0, 1);
            gl.glVertex3f(0.5f, 0, 0.5f);
            gl.glTexCoord2f(1, 1);
            gl.glVertex3f(0.5f, 0, -0.5f);
            gl.glTexCoord2f(1, 0);
            gl.glVertex3f(-0.5f, 0, -0.5f);
            gl.glEnd();
            gl.glEndList();
        } else {
            gl.glCallList(displayList);
        }
    }

    public static void drawBox(GL gl, Texture tex) {
        drawBox(gl, new Texture[]{tex, tex, tex, tex, tex, tex});
    }

    /**
     * Needs at least six textures. Each square is placed by transforms stacked on the previous
     * square's, so changing one step moves every later face; push and pop restore the caller's
     * modelview.
     */
    public static void drawBox(GL gl, Texture[] tex) {
        gl.glPushMatrix();
        gl.glRotatef(-90, 0, 1, 0);

        gl.glTranslatef(0, 0.5f, 0);
        tex[0].bind();
        tex[0].enable();
        drawSquare(gl);

        gl.glTranslatef(0, -1, 0);
        gl.glRotatef(-180, 1, 0, 0);
        // Rebinds only when the texture differs from the previous face's, so the single-texture
        // overload binds once.
        if (tex[0] != tex[1]) {
            tex[1].bind();
        }
        drawSquare(gl);

        gl.glTranslatef(0, -0.5f, 0);
        gl.glRotatef(90, 1, 0, 0);
        gl.glTranslatef(0, 0.5f, 0);
        gl.glRotatef(90, 0, 1, 0);
        if (tex[1] != tex[2]) {
            tex[2].bind();
        }
        drawSquare(gl);

        gl.glRotatef(-90, 0, 1, 0);
        gl.glTranslatef(0, -0.5f, 0);
        gl.glRotatef(90, 0, 0, 1);
        gl.glTranslatef(0, 0.5f, 0);
        gl.glRotatef(90, 0, 1, 0);
        if (tex[2] != tex[3]) {
            tex[3].bind();
        }
        drawSquare(gl);

        gl.glRotatef(-90, 0, 1, 0);
        gl.glTranslatef(0, -0.5f, 0);
        gl.glRotatef(90, 0, 0, 1);
        gl.glTranslatef(0, 0.5f, 0);
        gl.glRotatef(90, 0, 1, 0);
        if (tex[3] != tex[4]) {
            tex[4].bind();
        }
        drawSquare(gl);

        gl.glRotatef(-90, 0, 1, 0);
        gl.glTranslatef(0, -0.5f, 0);
        gl.glRotatef(90, 0, 0, 1);
        gl.glTranslatef(0, 0.5f, 0);
        gl.glRotatef(90, 0, 1, 0);
        if (tex[4] != tex[5]) {
            tex[5].bind();
        }
        drawSquare(gl);
        // Texturing was enabled once through tex[0] and is switched off through tex[5].
        tex[5].disable();
        gl.glPopMatrix();
    }
}
