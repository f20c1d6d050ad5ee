package ogo23;

/**
 * Three-component vector for movement and camera steps.
 */
public class Vector {

    public float x, y, z;

    public Vector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Adds v to this vector in place.
     */
    public void add(Vector v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    public Vector multiply(float f) {
        return new Vector(x * f, y * f, z * f);
    }

    public float getSize() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * Same direction with length 1; a zero vector stays zero.
     */
    public static Vector normalized(Vector v) {
        float size = v.getSize();
        if (size == 0) {
            return new Vector(0, 0, 0);
        }
        return v.multiply(1 / size);
    }
}
