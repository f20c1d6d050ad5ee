/*
 * Stand-in for JOGL 1's GLU: the camera and projection calls that the game makes; draws nothing.
 */
package javax.media.opengl.glu;

public class GLU {

    public void gluLookAt(double eyeX, double eyeY, double eyeZ, double centerX, double centerY,
            double centerZ, double upX, double upY, double upZ) {}

    public void gluPerspective(double fovy, double aspect, double zNear, double zFar) {}
}
