/*
 * Zombie pickup that, when used, drops a DeployedTrap at the owner's location into the game's
 * pickups.
 */
package Pickups;

import GameMain.GameMain_2;

public class Trap extends Instant {

	private GameMain_2 game;
	public Trap(float x, float y, float respawnTotal, float respawnTime, GameMain_2 game) {
		super(x, y, respawnTotal, respawnTime);
		this.game=game;
		this.activate = true;
		this.forZombies = true;
	}
	
	public void doAction(){
		System.out.println("deploying trap");
		// The negative respawnTotal makes respawnPickup return false, so the trap never respawns.
		DeployedTrap d = new DeployedTrap(owner.l.x,owner.l.y,-1,-1);
		game.pickups.add(d);
		this.done = true;
	}


}
