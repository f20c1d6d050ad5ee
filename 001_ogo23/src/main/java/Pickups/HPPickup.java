/*
 * Heals a human by healthboost hp as soon as it is picked up, capped at Player.maxHp; with
 * healthboost 10, 95 hp becomes 100.
 */
package Pickups;

import Players.Player;

public class HPPickup extends Instant {
	
	private static int healthboost = 10;

	public HPPickup(float x, float y, float respawnTotal, float respawnTime) {
		super(x, y, respawnTotal, respawnTime);
		this.activate = false;
		this.forZombies = false;
	}
	
	public void doAction(){
		System.out.println("giving hp");
		owner.hp = Math.min(Player.maxHp,owner.hp+healthboost);
		this.done = true;
	}

}
