package ogo23;

import com.sun.opengl.util.GLUT;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Drawable3d that doesn't take updates, used for the big objects like map and skybox
 */
public abstract class StaticDrawable3d extends Drawable3d {

    public StaticDrawable3d(float x, float y, float z) {
        super(x, y, z);
    }

    @Override
    public abstract void draw(GL gl, GLUT glut, GLU glu) ;

    /**
     * Static objects live in sObjects, which the update timer never visits; putting one in objects
     * would throw here.
     */
    @Override
    public void update(int tick) {
        throw new UnsupportedOperationException("Not supported.");
    }
}
