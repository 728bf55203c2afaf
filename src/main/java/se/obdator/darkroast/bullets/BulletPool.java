/*
 * Gives the generic Pool a factory that produces blank Bullet instances.
 */
package se.obdator.darkroast.bullets;

import se.obdator.skoggylib.infrastructure.Pool;

public class BulletPool extends Pool<Bullet> {

	public BulletPool(int capacity) {
		super(capacity);
	}

	@Override
	protected Bullet createObject() {
		return new Bullet();
	}
}
