/*
 * Timed zombie pickup, used on demand, that makes the owner stealthed for ten seconds and clears
 * it when the effect ends.
 */
package Pickups;

public class Stealth extends Timed {

	public Stealth(float x, float y, float respawnTotal, float respawnTime) {
		super(x, y, respawnTotal, respawnTime);
		this.activate = true;
		this.durationTotal = 10f;
		this.forZombies = true;
	}
	
	public void doAction(){
		this.active = true;
		owner.isStealthed = true;
	}
	public void resetValues(){
		owner.isStealthed = false;
	}

}
