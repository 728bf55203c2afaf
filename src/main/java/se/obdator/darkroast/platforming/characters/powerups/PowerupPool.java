/*
 * A pool of pickups whose createObject hook returns a new SpawnablePowerup with default fields and
 * no physics body yet.
 */
package se.obdator.darkroast.platforming.characters.powerups;

import se.obdator.skoggylib.infrastructure.Pool;

public class PowerupPool extends Pool<SpawnablePowerup>{
	public PowerupPool(int capacity) {
		super(capacity);
	}
	
	@Override
	protected SpawnablePowerup createObject() {
		return new SpawnablePowerup();
	}
}
