/*
 * Stand-in for JOGL 1's GLCapabilities: the stand-in canvas has no real buffers to configure.
 */
package javax.media.opengl;

public class GLCapabilities {

    public void setDoubleBuffered(boolean doubleBuffered) {}
}
