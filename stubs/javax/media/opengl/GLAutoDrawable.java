/*
 * Stand-in for JOGL 1's GLAutoDrawable: a surface that hands out its GL and can be redrawn.
 */
package javax.media.opengl;

public interface GLAutoDrawable {

    GL getGL();

    void display();
}
