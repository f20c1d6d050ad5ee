/*
 * Timed zombie pickup, used on demand, that multiplies speed by 1.4 for ten seconds; for example,
 * 8 becomes 11.2.
 */
package Pickups;

public class SprintZombie extends Timed {
	private float lastspeed = -1;
	private static final float speedIncrease = 1.4f;
	public SprintZombie(float x, float y, float respawnTotal, float respawnTime) {
		super(x, y, respawnTotal, respawnTime);
		this.activate = true;
		this.durationTotal = 10f;
		this.forZombies = true;
	}
	
	public void doAction(){
		this.active = true;
		// A value of -1 means no speed is stored yet, so the per-tick calls don't stack the boost.
		if(lastspeed == -1){
			lastspeed = owner.speed;
			owner.speed *= speedIncrease;
		}
	}
	public void resetValues(){
		owner.speed = lastspeed;
		lastspeed = -1;
	}

}
