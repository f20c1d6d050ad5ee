/*
 * Timed zombie pickup, used on demand, that shows the owner with a human skin for ten seconds and
 * then restores the zombie skin.
 */
package Pickups;

public class Disguise extends Timed {

	public Disguise(float x, float y, float respawnTotal, float respawnTime) {
		super(x, y, respawnTotal, respawnTime);
		this.activate = true;
		this.durationTotal = 10f;
		this.forZombies = true;
	}
	
	public void doAction(){
		this.active = true;
		owner.zombieSkin = false;
	}
	public void resetValues(){
		owner.zombieSkin = true;
	}

}
