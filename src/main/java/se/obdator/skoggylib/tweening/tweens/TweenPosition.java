/*
 * Tween that moves a GameObject between two stored Vector2 points by calling setPosition.
 */
package se.obdator.skoggylib.tweening.tweens;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import se.obdator.skoggylib.entity.GameObject;
import se.obdator.skoggylib.tweening.Tween;

public class TweenPosition extends Tween {

	private Interpolation interpolation;
	private Vector2 start;
	private Vector2 end;
	
	public TweenPosition(GameObject object, Interpolation interpolation, float duration, Vector2 start, Vector2 end) {
		super(object, duration);
		this.interpolation = interpolation;
		this.start = start;
		this.end = end;
	}

	@Override
	public void update(float dt) {
		// Both axes use the same progress; with linear from (640, 1000) to (640, 360), progress
		// 0.25 gives y 1000 - 640 * 0.25 = 840. The start and end vectors are held by reference,
		// not copied.
		object.setPosition(interpolation.apply(start.x, end.x, getProgress()), interpolation.apply(start.y, end.y, getProgress()));
	}
	
}
