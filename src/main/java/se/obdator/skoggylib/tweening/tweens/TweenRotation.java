/*
 * Tween that eases a GameObject's rotation field from start to end.
 */
package se.obdator.skoggylib.tweening.tweens;

import com.badlogic.gdx.math.Interpolation;

import se.obdator.skoggylib.entity.GameObject;
import se.obdator.skoggylib.tweening.Tween;

public class TweenRotation extends Tween {

	private Interpolation interpolation;
	private float start;
	private float end;
	
	public TweenRotation(GameObject object, Interpolation interpolation, float duration, float start, float end) {
		super(object, duration);
		this.interpolation = interpolation;
		this.start = start;
		this.end = end;
	}

	@Override
	public void update(float dt) {
		// Overwrites rotation each update rather than adding to it; linear from 0 to 90 at
		// progress 0.5 gives 45.
		object.rotation = interpolation.apply(start, end, getProgress());
	}	
}
