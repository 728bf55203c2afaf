/*
 * Tween that eases only a GameObject's position.y between two values.
 */
package se.obdator.skoggylib.tweening.tweens;

import com.badlogic.gdx.math.Interpolation;

import se.obdator.skoggylib.entity.GameObject;
import se.obdator.skoggylib.tweening.Tween;

public class TweenPositionY extends Tween {

	private Interpolation interpolation;
	private float start;
	private float end;
	
	public TweenPositionY(GameObject object, Interpolation interpolation, float duration, float start, float end) {
		super(object, duration);
		this.interpolation = interpolation;
		this.start = start;
		this.end = end;
	}

	@Override
	public void update(float dt) {
		// Writes y directly and leaves x untouched; for example linear from 0 to 100 at progress
		// 0.3 gives y 30.
		object.position.y = interpolation.apply(start, end, getProgress());
	}
	
}
