package Pickups;

public class SprintHuman extends Timed {
	float lastspeed;
	private static final float speedIncrease = 2.4f;
	/**
	 * The caller sets the duration; makePickup passes 10.
	 */
	public SprintHuman(float x, float y, float respawnTotal, float respawnTime, float durationTotal) {
		super(x, y, respawnTotal, respawnTime);
		this.forZombies = false;
		this.durationTotal = durationTotal;
		lastspeed = -1;
		activate=true;
	}
	
	public void doAction(){
		active = true;
		// We take only the speed if from the original speed, to stop someone from getting a free speed boost by getting 
		// the sprint multiple times
		if(lastspeed == -1){
			lastspeed = owner.speed;
			owner.speed *= speedIncrease;
		}
			
	}
	public void resetValues(){
		System.out.println("Resetting");
		owner.speed = lastspeed;
		// Setting back to -1 so the next doAction stores the speed again
		lastspeed = -1;
	}

}
