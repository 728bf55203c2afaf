/*
 * Tween that sets a GameObject's color alpha, moving it from start to end as progress grows.
 */
package se.obdator.skoggylib.tweening.tweens;

import com.badlogic.gdx.math.Interpolation;

import se.obdator.skoggylib.entity.GameObject;
import se.obdator.skoggylib.tweening.Tween;

public class TweenFadeAlpha extends Tween {

	private Interpolation interpolation;
	private float start;
	private float end;
	
	public TweenFadeAlpha(GameObject object, Interpolation interpolation, float duration, float start, float end) {
		super(object, duration);
		this.interpolation = interpolation;
		this.start = start;
		this.end = end;
	}

	@Override
	public void update(float dt) {
		// With linear, start 0 and end 0.8, progress 0.5 gives alpha 0.4; TweenManager calls
		// update before advancing time, so the last update applies progress 1.
		object.color.a = interpolation.apply(start, end, getProgress());
	}
}
