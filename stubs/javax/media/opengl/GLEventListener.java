/*
 * Stand-in for JOGL 1's GLEventListener: the calls a GLCanvas makes on the code that draws on it.
 */
package javax.media.opengl;

public interface GLEventListener {

    void init(GLAutoDrawable drawable);

    void reshape(GLAutoDrawable drawable, int x, int y, int width, int height);

    void display(GLAutoDrawable drawable);
}
