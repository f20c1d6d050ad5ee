/*
 * Stand-in for JOGL 1's GL, which cannot be loaded here: it holds the constants and the calls that
 * the game makes, and draws nothing.
 */
package javax.media.opengl;

/**
 * Only the names of these constants match OpenGL's; their values are small arbitrary numbers, and
 * every drawing call here does nothing.
 */
public class GL {

    public static final int GL_AMBIENT = 1, GL_AMBIENT_AND_DIFFUSE = 2, GL_COLOR_BUFFER_BIT = 4,
            GL_COMPILE = 5, GL_COMPILE_AND_EXECUTE = 7, GL_CULL_FACE = 6, GL_DEPTH_BUFFER_BIT = 8, GL_DEPTH_TEST = 9,
            GL_DIFFUSE = 10, GL_EXP2 = 11, GL_FOG = 12, GL_FOG_COLOR = 13, GL_FOG_DENSITY = 14,
            GL_FOG_HINT = 15, GL_FOG_MODE = 16, GL_FRONT = 17, GL_LIGHT0 = 18, GL_LIGHTING = 19,
            GL_LIGHT_MODEL_AMBIENT = 20, GL_LINEAR = 21, GL_LINEAR_MIPMAP_LINEAR = 22, GL_LINES = 23,
            GL_LINE_STRIP = 24, GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT = 25, GL_MODELVIEW = 26,
            GL_NICEST = 27, GL_NORMALIZE = 28, GL_PERSPECTIVE_CORRECTION_HINT = 29,
            GL_POSITION = 30, GL_PROJECTION = 31, GL_QUADS = 32, GL_RENDERER = 33, GL_SMOOTH = 34,
            GL_SPECULAR = 35, GL_TEXTURE_2D = 36, GL_TEXTURE_MAG_FILTER = 37,
            GL_TEXTURE_MAX_ANISOTROPY_EXT = 38, GL_TEXTURE_MIN_FILTER = 39, GL_TRIANGLES = 40,
            GL_TRIANGLE_STRIP = 41, GL_VENDOR = 42, GL_VERSION = 43;

    private int lists = 0;

    /** Hands out a new block of display list ids on each call. */
    public synchronized int glGenLists(int range) {
        // For range 0 this returns lists + 1 and the next call hands out that id again, where
        // OpenGL returns 0.
        int first = lists + 1;
        lists += range;
        return first;
    }

    /**
     * A fixed string, where JOGL reports the driver's vendor, renderer or version.
     */
    public String glGetString(int name) {
        return "OpenGL stand-in (draws nothing)";
    }

    /**
     * Always false, unlike JOGL, which asks the driver.
     */
    public boolean isExtensionAvailable(String name) {
        return false;
    }

    public void setSwapInterval(int interval) {}
    public void glBegin(int mode) {}
    public void glEnd() {}
    public void glNewList(int list, int mode) {}
    public void glEndList() {}
    public void glCallList(int list) {}
    public void glClear(int mask) {}
    public void glClearColor(float r, float g, float b, float a) {}
    public void glColor3f(float r, float g, float b) {}
    public void glEnable(int cap) {}
    public void glDisable(int cap) {}
    public void glFlush() {}
    public void glFogf(int name, float param) {}
    public void glFogi(int name, int param) {}
    public void glFogfv(int name, float[] params, int offset) {}
    public void glGetFloatv(int name, float[] params, int offset) {}
    public void glHint(int target, int mode) {}
    public void glLightfv(int light, int name, float[] params, int offset) {}
    public void glLightModelfv(int name, float[] params, int offset) {}
    public void glMaterialfv(int face, int name, float[] params, int offset) {}
    public void glLoadIdentity() {}
    public void glMatrixMode(int mode) {}
    public void glPushMatrix() {}
    public void glPopMatrix() {}
    public void glPushAttrib(int mask) {}
    public void glPopAttrib() {}
    public void glOrtho(double l, double r, double b, double t, double n, double f) {}
    public void glViewport(int x, int y, int width, int height) {}
    public void glRotatef(float angle, float x, float y, float z) {}
    public void glScalef(float x, float y, float z) {}
    public void glTranslatef(float x, float y, float z) {}
    public void glShadeModel(int mode) {}
    public void glTexParameterf(int target, int name, float param) {}
    public void glNormal3f(float x, float y, float z) {}
    public void glTexCoord2f(float s, float t) {}
    public void glRasterPos2i(int x, int y) {}
    public void glVertex2f(float x, float y) {}
    public void glVertex2i(int x, int y) {}
    public void glVertex3f(float x, float y, float z) {}
}
