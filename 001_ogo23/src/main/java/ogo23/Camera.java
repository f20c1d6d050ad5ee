package ogo23;

import Players.Location;

import javax.media.opengl.glu.GLU;

/**
 * Camera that follows the location of the own player.
 */
public class Camera {

    public static float EYE_DISTANCE = 0.3f;
    public float z = 2f;
    /*
     * where the camera looks
     */
    float lookX = 0;
    float lookY = 0;
    float lookZ = 0;
    Location location;

    public Camera(Location location) {
        this.location = location;
    }

    /**
     * Game coordinates keep z as height while GL keeps y up, so x, y, z go to GL as x, z, y. Pitch
     * is the horizontal heading and yaw the angle from vertical; yaw 90, pitch 0 looks 20 units
     * along +x at eye height.
     */
    void setLookAt(GLU glu) {
        lookX = (float) ((location.x + 20 * Math.sin(2 * Math.PI * (location.yaw / 360.0)) * Math.cos(2 * Math.PI * (location.pitch / 360.0))));
        lookY = (float) ((location.y + 20 * Math.sin(2 * Math.PI * (location.yaw / 360.0)) * Math.sin(2 * Math.PI * (location.pitch / 360.0))));
        lookZ = (float) (z + 20 * Math.cos(2 * Math.PI * (location.yaw / 360.0)));

        // Must follow the look-point update: forwardStep reads lookX and lookY, not its angle
        // arguments.
        Vector eyeLoc = forwardStep(location.pitch, location.yaw, EYE_DISTANCE);
        glu.gluLookAt(eyeLoc.x + location.x, z, eyeLoc.y + location.y, lookX, lookZ, lookY, 0, 1, 0);
    }

    Vector forwardStep(float pitch, float yaw, float stepSize) {
        //the step will always be in the horizontal plane of looking
        //we're ignoring the yaw here, since that's just adjusting the jump, though not for sideways movement
        float xi = lookX - location.x;
        float yi = lookY - location.y;
        float zi = 0;
        return Vector.normalized(new Vector(xi, yi, zi)).multiply(stepSize);
    }
}
