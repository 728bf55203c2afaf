/*
 * Base for popup screens that dim what lies beneath with a black full-screen overlay. load fades
 * the overlay's alpha from 0 to 0.8 over the transition interval, a transition out fades it back
 * to 0, and draw renders it in its own begin/end pair.
 */
package se.obdator.skoggylib.screens.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

import se.obdator.skoggylib.gui.Overlay;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.tweening.tweens.TweenFadeAlpha;

public abstract class PopupBaseScreen extends BaseScreen {

	Overlay overlay;
	
	public PopupBaseScreen(IScreenTransistor screenTransistor, String name, float width, float height) {
		super(screenTransistor, name, width, height);
	}
	
	@Override
	public void load() {
		overlay = new Overlay(0, 0, 1280, 720, content.loadTexture("white_fullscreen"));
		// Copied because alpha is written here and by tweens; changing Color.BLACK itself would
		// alter the shared constant.
		overlay.setColor(Color.BLACK.cpy());
		overlay.color.a = 0;
		
		tweenManager.addTween(new TweenFadeAlpha(overlay, Interpolation.linear, transitionTimer.getInterval(), 0, 0.8f));
	}
	
	@Override
	protected boolean isPopup() {
		return true;
	}
	
	@Override
	protected void stateChanged() {
		super.stateChanged();
		
		if (this.isTransitioningOut()) {
			// Starts from the current alpha rather than 0.8, so leaving in the middle of the
			// fade-in does not make the overlay jump.
			tweenManager.addTween(new TweenFadeAlpha(overlay, Interpolation.linear, transitionTimer.getInterval(), overlay.color.a, 0));
		}
	}
	
	@Override
	protected void update(float dt) {
		
	}
	
	@Override
	protected void draw(SpriteBatch spriteBatch) {
		spriteBatch.begin();
		overlay.draw(spriteBatch);
		spriteBatch.end();
	}
}
