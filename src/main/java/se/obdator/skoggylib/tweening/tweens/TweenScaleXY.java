/*
 * Tween that eases a GameObject's scale by passing one value to setScale.
 */
package se.obdator.skoggylib.tweening.tweens;

import com.badlogic.gdx.math.Interpolation;

import se.obdator.skoggylib.entity.GameObject;
import se.obdator.skoggylib.tweening.Tween;

public class TweenScaleXY extends Tween {

	private Interpolation interpolation;
	private float startScale;
	private float endScale;
	
	public TweenScaleXY(GameObject object, Interpolation interpolation, float duration, float startScale, float endScale) {
		super(object, duration);
		this.interpolation = interpolation;
		this.startScale = startScale;
		this.endScale = endScale;
	}

	@Override
	public void update(float dt) {
		// pow4 from 1 to 2 at progress 0.5 gives 1.5, because pow4 maps 0.5 to (0.5 * 2)^4 / 2 =
		// 0.5 and 1 + (2 - 1) * 0.5 = 1.5.
		object.setScale(interpolation.apply(startScale, endScale, getProgress()));
	}
	
}
