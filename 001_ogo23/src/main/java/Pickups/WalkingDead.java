/*
 * Timed human pickup, used on demand, that gives the owner a zombie skin for ten seconds and then
 * removes it.
 */
package Pickups;

public class WalkingDead extends Timed {

	public WalkingDead(float x, float y, float respawnTotal, float respawnTime) {
		super(x, y, respawnTotal, respawnTime);
		this.activate = true;
		this.durationTotal = 10f;
		this.forZombies = false;
	}
	
	public void doAction(){
		this.active = true;
		owner.zombieSkin = true;
	}
	public void resetValues(){
		owner.zombieSkin = false;
	}

}
