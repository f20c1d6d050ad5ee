package Players;

import MainPackage.Main;

import Pickups.Pickup;
import Pickups.Timed;

public class Player {
	public static final int killValue = 1;
	public String IP;
	public String name;
	public Location l;
	public int score;
	private boolean scoreset;
	
	public Pickup pickup;
	
	public float speed;
	public boolean isMoving = false;
	public boolean isZombie;
	public static float damage;
	//Damage is dealt once in a while, this time indicates how long we have to wait, before we can deal damage again
	public static float cooldownTotal;
	public static float speedReduction = 0.80f;
	
	/**
	 * cooldownLeft indicates how many seconds we must wait, before we can deal damage again.
	 * If cooldownLeft is smaller than or equal to 0, then we may deal damage again
	 */
	public float cooldownLeft;
	/**
	 * Stealth is a state in which the player can't be seen
	 * The state is off by default
	 */
	public boolean isStealthed;
	public boolean hasMap;
	
	
	public static float zombieSpeed = 0;
	public static int zombieAmount = 0;
	public volatile float attackTime;
	public boolean isAttacking;
	public static final float maxAttackTime = 2f;
	public float hp;
	public static float maxHp = 100;
	public static float degeneration = 2f;
	public static float humanSpeed = 5f;
	//Pickups can alter the skin to look zombie/normal
	public boolean zombieSkin;
	
	public Player(String IP, String name, Location l) {
		this.IP = IP;
		this.name = name;
		this.l = l;
		score = 0;
		pickup = null;
		speed = humanSpeed;
		scoreset = false;
		hp = maxHp;
		isZombie = false;
		zombieSkin = false;
		hasMap = false;
		attackTime = maxAttackTime;
		isAttacking = false;
	}
	/**
	 * Empty constructor
	 */
	public Player() {
	}
	
	public void usePickup(){
		if(pickup==null){return;}
		// Only pickups that wait for use, and are not done yet, run here.
		if (this.pickup.activate && !this.pickup.done){
			pickup.doAction();
		}
	}
	/**
	 * Instantly moves the player with x and y
	 * @param x
	 * @param y
	 */
	public void updateLocation(float x, float y){
			l.x += x;
			l.y += y;
	}
	public void getHit(float damage) {
		// hp has no floor; reaching zero or below turns the player into a zombie.
		hp -= damage;

		if (hp <= 0) {
			convertToZombie();
		}
	}
	public void setScore(int score){
		// The score can be set only once; later calls do nothing.
		if (scoreset) {
			return;
		}
		this.score = score;
		scoreset=true;
	}

	public void convertToZombie() {
		// A running timed effect is undone first, so that it can't later undo the zombie's skin
		// or speed.
		if (pickup instanceof Timed && ((Timed)pickup).active) {
			((Timed)pickup).active = false;
			((Timed)pickup).resetValues();
		}
		zombieSkin = true;
		isZombie = true;
		
		if(!Main.gm.drawScoreBox){
		// Survival time is added to the score when the player turns, unless the score box is
		// shown.
		score += Main.gm.time;
		}
		// A zombie loses any pickup it holds.
		if (pickup != null) {
			pickup.done = true;
			pickup = null;
		}
		
		if (zombieAmount == 0){
			speed = humanSpeed*1.6f; //in case there's just one zombie, we might as well give them good speed
			zombieSpeed = speed;
		}
		else{
			// Each new zombie gets a lower shared speed: the first gets 5 * 1.6 = 8, the second 8
			// * 0.8 / 1 = 6.4, the third 6.4 * 1.8 / 2 = 5.76.
			zombieSpeed = zombieSpeed*(zombieAmount-(1-speedReduction))/(zombieAmount);
			speed = zombieSpeed;
		}
		zombieAmount++;
	}

}
