/*
 * Tween that eases only a GameObject's scale.y between two values.
 */
package se.obdator.skoggylib.tweening.tweens;

import com.badlogic.gdx.math.Interpolation;

import se.obdator.skoggylib.entity.GameObject;
import se.obdator.skoggylib.tweening.Tween;

public class TweenScaleY extends Tween {

	private Interpolation interpolation;
	private float startScale;
	private float endScale;
	
	public TweenScaleY(GameObject object, Interpolation interpolation, float duration, float startScale, float endScale) {
		super(object, duration);
		this.interpolation = interpolation;
		this.startScale = startScale;
		this.endScale = endScale;
	}

	@Override
	public void update(float dt) {
		// Writes scale.y directly and leaves the other scale component as it is; linear from 1 to
		// 0 at progress 0.75 gives 0.25.
		object.scale.y = interpolation.apply(startScale, endScale, getProgress());
	}
	
}
