package Pickups;

public abstract class Instant extends Pickup {

	public Instant(float x, float y, float respawnTotal, float respawnTime) {
		super(x, y, respawnTotal, respawnTime);
	}

	/**
	 * Does nothing by default; subclasses perform their effect here
	 */
	public void doAction(){
	}
	
	/**
	 * Instant pickups have no duration, so activating just runs the effect once.
	 */
	@Override
	public void activate(float globalTime){
		doAction();
	}

	
	
}
