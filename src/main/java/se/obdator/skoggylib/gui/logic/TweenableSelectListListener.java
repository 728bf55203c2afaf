/*
 * Abstract SelectListListener base holding a tween manager and base scale for subclasses that
 * animate items when selection changes.
 */
package se.obdator.skoggylib.gui.logic;

import se.obdator.skoggylib.tweening.TweenManager;

public abstract class TweenableSelectListListener implements SelectListListener{

	protected TweenManager tweenManager;
	protected float buttonScaleSize;

	public TweenableSelectListListener(TweenManager tweenManager, float buttonScaleSize) {
		this.tweenManager = tweenManager;
		this.buttonScaleSize = buttonScaleSize;
	}
	

}
