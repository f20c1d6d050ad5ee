/*
 * Stand-in for JOGL 1's GLCanvas: an AWT canvas that draws nothing itself, but drives its
 * GLEventListeners on the AWT event thread each time display() is called.
 */
package javax.media.opengl;

import java.awt.Canvas;
import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GLCanvas extends Canvas implements GLAutoDrawable {

    private final GL gl = new GL();
    private final List<GLEventListener> listeners = new CopyOnWriteArrayList<GLEventListener>();
    private final List<GLEventListener> initialised = new ArrayList<GLEventListener>();
    private int width = -1, height = -1;

    public GLCanvas(GLCapabilities capabilities) {
    }

    public void addGLEventListener(GLEventListener listener) {
        listeners.add(listener);
    }

    public GL getGL() {
        return gl;
    }

    /**
     * Runs init once for each listener not seen before, reshape when the size changed (and after
     * init), then display. A canvas that is not displayable (no shown frame) is not drawn.
     */
    public void display() {
        if (!isDisplayable()) {
            return;
        }
        Runnable paint = new Runnable() {
            public void run() {
                boolean resized = getWidth() != width || getHeight() != height;
                width = getWidth();
                height = getHeight();
                for (GLEventListener listener : listeners) {
                    boolean fresh = !initialised.contains(listener);
                    if (fresh) {
                        initialised.add(listener);
                        listener.init(GLCanvas.this);
                    }
                    if (fresh || resized) {
                        listener.reshape(GLCanvas.this, 0, 0, width, height);
                    }
                    listener.display(GLCanvas.this);
                }
            }
        };
        if (EventQueue.isDispatchThread()) {
            paint.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(paint);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new GLException(e.getCause());
        }
    }
}
