package GameMain;

import Pickups.Pickup;
import Pickups.Timed;

import Players.Player;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import ogo23.Vector;

public class GameUpdater implements ActionListener {

	public static final int TIME_LIMIT = 300;

	private GameMain_2 game;
	private ArrayList<Integer> keysDown;
	private long lastTime; //measured in milliseconds

	public GameUpdater(GameMain_2 gm, ArrayList<Integer> keysDown){
		this.game = gm;
		this.keysDown = keysDown;
		this.lastTime = System.currentTimeMillis();
	}

	
	/**
	 * Performs all the base updates that the game needs:
	 * 	- Updates the time measurement
	 *  - Checks whether the game has ended
	 *  - Lets the players degenerate 
	 *  - Moves the player depending on pressed keys
	 *  - Lets the pickups do their updates 
	 */
	public void actionPerformed(ActionEvent e) {
		long newTime = System.currentTimeMillis();
		// This uses elapsed wall-clock seconds, so late timer ticks do not slow the game.
		float timeDif = (newTime - lastTime) / 1000f;
		game.time += timeDif;
		lastTime = newTime;

		// The limit is 300 seconds of game time. updateGame can also push game.time forward from
		// the network clock.
		if (game.time > TIME_LIMIT) {
			System.out.println("endgame");
			game.endGame();
			return;
		}
		boolean allZombie = true;
		// Non-zombies lose degeneration hp per second. When no non-zombie is left, even with an
		// empty players array, the game ends.
		for(Player p : game.players) {
			if(!p.isZombie) {
				p.getHit(Player.degeneration * timeDif);
				allZombie = false;
			}
		}
		if(allZombie) {
			System.out.println("all zombie, endgame");
			game.endGame();
			return;
		}
		// This is capped at maxAttackTime, the threshold that attack() waits for.
		game.ownPlayer.attackTime = Math.min(game.ownPlayer.attackTime + timeDif, Player.maxAttackTime);
				
		Vector moveVect = new Vector(0, 0, 0);

		for (int k : keysDown) {
			switch (k) {
			case KeyEvent.VK_W:
				moveVect.add(moveForward());
				break;
			case KeyEvent.VK_S:
				moveVect.add(moveBackward());
				break;
			case KeyEvent.VK_A:
				moveVect.add(strafeLeft());
				break;
			case KeyEvent.VK_D:
				moveVect.add(strafeRight());
				break;
			}
		}
		
		// Normalising first keeps diagonal and single-key speeds equal, and each tick moves speed
		// times timeDif.
		moveVect = Vector.normalized(moveVect).multiply(timeDif * game.ownPlayer.speed);
		
		
		if(moveVect.getSize() > 0.01) {
			game.ownPlayer.isMoving = true;
		}
		else {
			game.ownPlayer.isMoving = false;
		}
		
		game.moveOwnPlayer(moveVect);

		//Pickups		
		for(int i=0; i<game.pickups.size(); i++){
			Pickup p = game.pickups.get(i);
			if(p instanceof Timed && p.owner != null){				
				((Timed)p).updateActiveTime(game.time);				
			}
			if(p.done){//The pickup is done with it's life: make a new pickup
				System.out.println("respawning");
				Point l = game.pickupNextLoc();
				p.respawnPickup(game.time, l.x, l.y);
			}
		}
		
		Pickup pick = game.pickupAtLocation(game.ownPlayer.l.x, game.ownPlayer.l.y);
		if(pick != null) {
			game.itemBuffer.add(pick);
		}
		
		for(int i=0; i < game.pickups.size(); ++i) {
			Pickup p = game.pickups.get(i);
			if(p.done) { // Weghalen van een items
				System.out.println("respawning");
				Point nextLoc = game.pickupNextLoc();
				if(!p.respawnPickup(game.time, nextLoc.x, nextLoc.y)) {
					game.pickups.remove(i); // Timed died
					// Step back so the element shifted into slot i is not skipped.
					--i;
				}
			}
			// during the game the timed lose their life time
			else if(p.owner != null && p instanceof Timed) ((Timed)p).updateActiveTime(game.time);
		}
			
		Pickup p = game.ownPlayer.pickup;
		if(p != null) {
			if(p.done) {// weghalen van een Timed
				System.out.println("respawning");
				Point nextLoc = game.pickupNextLoc();
				p.respawnPickup(game.time, nextLoc.x, nextLoc.y);
			}
			else if(p.owner != null && p instanceof Timed) ((Timed)p).updateActiveTime(game.time);
		}
		
	}
	
	Vector moveForward() {
		return forwardStep();
	}

	Vector moveBackward() {
		Vector v = forwardStep();
		return new Vector(-v.x, -v.y, 0);

	}

	Vector strafeLeft() {
		Vector v = forwardStep();
		// This rotates the forward vector a quarter turn: (x, y) becomes (y, -x).
		return new Vector(v.y, -v.x, 0);
	}

	Vector strafeRight() {
		Vector v = forwardStep();
		return new Vector(-v.y, v.x, 0);
	}

	Vector forwardStep() {
		float x = game.ownPlayer.speed * (float) Math.cos(Math.toRadians(game.ownPlayer.l.pitch));
		float y = game.ownPlayer.speed * (float) Math.sin(Math.toRadians(game.ownPlayer.l.pitch));
		return new Vector(x,y,0);
	}


}
