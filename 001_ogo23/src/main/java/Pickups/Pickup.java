/*
 * Base of every pickup, holding its position, respawn timing and owner. pickup() hands the item to
 * a player on the matching side, resetting any earlier item. Items with activate false fire
 * doAction at once, while others wait for Player.usePickup. respawnPickup() detaches the owner and
 * schedules the next appearance, and pickupId and makePickup map types to ids and back.
 */
package Pickups;

import GameMain.GameMain_2;
import GameMain.Sound;

import MainPackage.Main;

import Players.Player;

public abstract class Pickup{

	public static String name;
	public float x = 0;
	public float y = 0;
	public boolean activate = false;
	public Player owner;
	public float respawnTotal;
	public float respawnTime;
	public static float respawnTotalIncrease = 0;
	public boolean forZombies = false;
	public boolean done;
	public boolean respawnState;
	Sound s;
	public Pickup(float x, float y, float respawnTotal, float respawnTime){
		this.x = x;
		this.y = y;
		this.respawnTotal=respawnTotal;
		this.respawnTime=respawnTime;
		owner = null;
		respawnState = false;
		s= new Sound();
	}
	/**
	 * Performs the action of the pickup.
	 */
	public void doAction(){
		throw new UnsupportedOperationException("Not implemented");
	}
	
	/**
	 * Activates the pickup. Does nothing by default; subclasses such as timed pickups override it.
	 */
	public void activate(float globalTime){
	}
	
	/**
	 * Gives the pickup to a person if conditions are met.
	 * @param globalTime is the time since the start of the game
	 * @param owner is the player that picks the item up
	 */
	public void pickup(float globalTime, Player owner){
		// The item can be taken only when it has no owner, its respawn time has passed, and the
		// player's zombie state matches forZombies.
		if (this.owner == null && respawnTime<=globalTime&& owner.isZombie==this.forZombies){
			System.out.println("Picking up");
			// HPPickup and DeployedTrap are taken even when the player already holds an item, and
			// they replace it.
			if (owner.pickup == null || this instanceof HPPickup||this instanceof DeployedTrap){

				s.play("grow");
				System.out.println("Picking up");
				// While no score box is drawn, taking an item adds 30 points, or 50 when the
				// game's own player is a zombie.
				if(!Main.gm.drawScoreBox){
				owner.score+=30;
				
				if(Main.gm.ownPlayer.isZombie){
					owner.score+=20;}
				}
				if (owner.pickup != null){
					System.out.println("Removing old pickup");
					Pickup ownersPickup = owner.pickup;
					// A running timed effect is undone first, so its changes don't outlast the
					// item.
					if (owner.pickup instanceof Timed) {
						System.out.println("Previous pickup was Timed");
						Timed oPick = (Timed)owner.pickup;
						if (oPick.active){
							oPick.active=false;
							oPick.resetValues();
							System.out.println("reset value of old pickup");
						}
					}
					ownersPickup.done=true;
					
				}
				this.owner = owner;
				owner.pickup = this;
				if (!this.activate){
					System.out.println("activated (automatically)!");
					doAction();
					
				}
			}
		}
	}

	
	/**
	 * Returns false and changes nothing when respawnTotal is negative. Otherwise the item moves to
	 * (a, b); for example, respawnTotal 1 with increase 0 at time 20 gives respawnTime 21.
	 */
	public boolean respawnPickup(float globalTime, float a, float b){
		System.out.println("Respawning");
		if (respawnTotal>=0){
			respawnTotal+=respawnTotalIncrease;
			respawnTime = globalTime + respawnTotal;
			if (owner!=null) {
				owner.pickup = null;
			}
			owner = null;
			x = a;
			y = b;
			done = false;
			respawnState = true;
			System.out.println("respawnstate set to true");
			return true;
		}
		else{
			return false;
		}
	}
	/**
	 * These ids must stay in step with the cases in makePickup; an unknown type gives -1.
	 */
	public static int pickupId(Pickup p){
		if (p instanceof Escape){	return 0;}
		if (p instanceof HPPickup){	return 1;}
		if (p instanceof Disguise){	return 3;}
		if (p instanceof WalkingDead){	return 2;}
		if (p instanceof SprintHuman){	return 4;}
		if (p instanceof SprintZombie){	return 8;}
		if (p instanceof Stealth){	return 5;}
		if (p instanceof MiniMap){	return 7;}
		if (p instanceof Trap){	return 6;}
		if (p instanceof DeployedTrap){	return 9;}
		return -1;
	}
	/**
	 * Rebuilds a pickup from its id with respawnTotal 1 and respawnTime 0, so it can be taken at
	 * once; other ids give null.
	 */
	public static Pickup makePickup(int i, float x, float y, GameMain_2 gm){
		switch (i){
		case 0:
			return new Escape(x, y, 1, 0, gm);
		case 1:
			return new HPPickup(x, y, 1, 0);
		case 2:
			return new WalkingDead(x, y, 1, 0);
		case 3:
			return new Disguise(x, y, 1, 0);
		case 4:
			return new SprintHuman(x, y, 1, 0, 10);
		case 5:
			return new Stealth(x, y, 1, 0);
		case 6:
			return new Trap(x, y, 1, 0, gm);
		case 7:
			return new MiniMap(x, y, 1, 0);
		case 8:
			return new SprintZombie(x, y, 1, 0);
		case 9:
			return new DeployedTrap(x, y, 1, 0);
		default:
			return null;
		
		}
	}

}
