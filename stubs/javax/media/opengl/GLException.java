/*
 * Stand-in for JOGL 1's GLException: what a failed GL call throws.
 */
package javax.media.opengl;

public class GLException extends RuntimeException {

    public GLException(Throwable cause) {
        super(cause);
    }
}
