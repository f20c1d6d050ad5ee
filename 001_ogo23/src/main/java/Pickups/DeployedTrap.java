/*
 * Freezes a human who steps on it by saving their speed and setting it to 0, then restores that
 * speed after four seconds.
 */
package Pickups;

public class DeployedTrap extends Timed {
	float lastspeed;
	public DeployedTrap(float x, float y, float respawnTotal, float respawnTime) {
		super(x, y, respawnTotal, respawnTime);
		this.activate = false;
		this.forZombies = false;
		this.durationTotal = 4.0f;
	}
	
	public void doAction(){
		active = true;
		// The check matters because doAction repeats each tick; after the first call, speed is
		// already 0 and must not overwrite lastspeed.
		if (owner.speed !=0){
			lastspeed = owner.speed;
			owner.speed = 0;
		}
	}
	public void resetValues(){
		owner.speed = lastspeed;
	}
}
