package Pickups;

import Players.Player;

public abstract class Timed extends Pickup {
	public float durationTotal;
	public float endTime;
	public boolean active;
	
	/**
	 * Constructor used by the timed subclasses
	 * @param x
	 * @param y
	 * @param respawnTotal
	 * @param respawnTime
	 */
	public Timed(float x, float y, float respawnTotal,
			float respawnTime) {
		super(x, y, respawnTotal, respawnTime);
	}
	
	/**
	 * Marks the pickup as active.
	 */
	public void doAction(){
		this.active = true;
	}
	
	@Override
	public void activate(float globalTime){
		System.out.println("Activate!");
		// Activating again while active does not extend endTime.
		if (!this.active){
			endTime = globalTime + durationTotal;
			doAction();
		}
	}
	
	public void pickup(float globalTime, Player owner){
		super.pickup(globalTime, owner);
		// Runs only if this owner actually got the pickup; pickups that work on pickup start their
		// timer here.
		if (this.owner == owner){
			if(!activate && !active){
				System.out.println("activated!");
				doAction();
				endTime = globalTime + durationTotal;
			}
		}
	}
	/**
	 * This method should reset all the values
	 */
	public void resetValues(){
		
	}
	
	public void updateActiveTime(float globalTime){
		if (active){
			// Ends when time runs out or the owner now holds a different pickup.
			if (endTime < globalTime || owner.pickup != this){
				System.out.println("done");
				resetValues();
				this.active = false;
				this.done = true;
			} else {

				// Re-applies the effect on each update while time remains.
				doAction();
			}

		}
		
	}

}
