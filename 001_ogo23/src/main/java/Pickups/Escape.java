/*
 * Instant human pickup that, when used, sets the game's canMoveThroughWall flag and marks itself
 * done.
 */
package Pickups;

import GameMain.GameMain_2;

public class Escape extends Instant {
	int healthboost;
	GameMain_2 game;

	public Escape(float x, float y, float respawnTotal, float respawnTime, GameMain_2 game) {
		super(x, y, respawnTotal, respawnTime);
		this.activate = true;
		this.game = game;
		this.forZombies = false;
	}
	
	public void doAction(){
		System.out.println("Escape activated");
		game.canMoveThroughWall = true;
		// Because done is now true, Player.usePickup won't call doAction on this item again.
		this.done = true;
	}
}
