/*
 * Timed zombie pickup, used on demand, that gives the owner the map for ten seconds and takes it
 * away afterwards.
 */
package Pickups;

public class MiniMap extends Timed {

	public MiniMap(float x, float y, float respawnTotal, float respawnTime) {
		super(x, y, respawnTotal, respawnTime);
		this.activate = true;
		this.durationTotal = 10f;
		this.forZombies = true;
	}
	
	public void doAction(){
		this.active = true;
		owner.hasMap = true;
	}
	public void resetValues(){
		owner.hasMap = false;
	}

}
