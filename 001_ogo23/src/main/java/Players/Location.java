/*
 * Holds a player's position and view angles; the two-argument constructor uses pitch 0 and yaw 90.
 */
package Players;

public class Location {
	public float x;
	public float y;
	public float pitch;
	public float yaw;
	public Location(float x, float y, float pitch, float yaw) {
		super();
		this.x = x;
		this.y = y;
		this.pitch = pitch;
		this.yaw = yaw;
	}
	public Location(float x, float y){
	this(x, y, 0, 90);
	}

}
