/*
 * Pool of reusable Explosion objects, which ExplosionService uses to queue blasts.
 */
package se.obdator.darkroast.ballistics;

import se.obdator.skoggylib.infrastructure.Pool;

public class ExplosionPool extends Pool<Explosion> {

	public ExplosionPool(int capacity) {
		super(capacity);
	}

	/**
	 * Supplies the Explosion instances the base pool hands out.
	 */
	@Override
	protected Explosion createObject() {
		return new Explosion();
	}
	
}
