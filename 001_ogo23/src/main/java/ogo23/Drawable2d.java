/*
 * Base for screen overlay elements: draw renders in pixel coordinates after the 3D scene, and
 * update runs once per timer tick.
 */
package ogo23;

import com.sun.opengl.util.GLUT;

import java.awt.Point;

import javax.media.opengl.GL;

public abstract class Drawable2d {

    int x, y;
    protected Point dimensions;

    public Drawable2d(Point dim) {
        this.dimensions = dim;
    }

    public abstract void draw(GL gl, GLUT glut);

    public abstract void update(int tick);
}
