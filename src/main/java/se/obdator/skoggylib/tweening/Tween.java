/*
 * Base for tweens: each holds a target GameObject, a duration and the elapsed time, and
 * getProgress returns current / duration, so duration must be nonzero.
 */
package se.obdator.skoggylib.tweening;

import se.obdator.skoggylib.entity.GameObject;

public abstract class Tween {

	protected GameObject object;
	
	public float duration;
	public float current;
	
	public Tween(GameObject object, float duration) {
		this.object = object;
		this.duration = duration;
		current = 0;
	}
	
	public GameObject getObject() {
		return object;
	}
	
	public float getProgress() {
		return current / duration;
	}
	
	public abstract void update(float dt);
}
