/*
 * Shows two logos on a white background that fade in, holds them for a fixed time, then fades them
 * out under a black overlay and switches to the main menu. load builds the entities and fade-in
 * tweens. update counts the hold only while the screen is running and then starts the
 * out-transition. stateChanged adds the fade-out tweens when that transition begins and hands over
 * to a new MainMenuScreen once the screen is done.
 */
package se.obdator.darkroastexample.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.gui.FilledRectangle;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.timing.TimerTrig;
import se.obdator.skoggylib.tweening.tweens.TweenFadeAlpha;

public class SplashScreen extends BaseScreen
{
	FilledRectangle 	overlay;
	Entity 				obdatorLogo;
	Entity 				gdxLogo;
	
	TimerTrig	durationTrig;
	
	public SplashScreen(IScreenTransistor screenTransistor)
	{
		super(screenTransistor, "intro", 1280, 720);
		
		setTransitionDuration(1000);
	}

	@Override
	protected void onDispose()
	{
		
	}
	
	@Override
	public void load()
	{
		clearColor = Color.WHITE.cpy();
		
		obdatorLogo = new Entity(content.loadTexture("logos/obdator_logo"));
		obdatorLogo.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		obdatorLogo.setPosition(640, 360);
		obdatorLogo.setScale(0.6f);
		
		gdxLogo = new Entity(content.loadTexture("logos/gdx_logo"));
		gdxLogo.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		gdxLogo.setPosition(1024, 576);
		gdxLogo.setScale(0.6f);
		
		overlay = new FilledRectangle(content.loadTexture("pixel"), 1280, 720);
		overlay.setPosition(640, 360);
		overlay.color = Color.BLACK.cpy();
		// The overlay starts fully transparent so the logos show through; it only becomes visible
		// through the fade-out tween added in stateChanged.
		overlay.color.a = 0;
		
		// The gdx logo fades in 1000 ms later than the obdator logo, so the two appear one after
		// the other.
		tweenManager.addTween(new TweenFadeAlpha(obdatorLogo, Interpolation.pow4, transitionTimer.getInterval(), 0, 1));
		tweenManager.addTween(new TweenFadeAlpha(gdxLogo, Interpolation.pow4, transitionTimer.getInterval()+1000, 0, 1));
		
		// Hold time that update counts down; it starts counting only once the screen is running,
		// so it does not overlap the fade-in transition.
		durationTrig = new TimerTrig(2000);
	}
	
	@Override
	protected void stateChanged()
	{
		super.stateChanged();
		
		if(isTransitioningOut())
		{
			// create transition tweens
			tweenManager.addTween(new TweenFadeAlpha(obdatorLogo, Interpolation.pow4, transitionTimer.getInterval(), 1, 0));
			tweenManager.addTween(new TweenFadeAlpha(gdxLogo, Interpolation.pow4, transitionTimer.getInterval(), 1, 0));
			// The overlay fades linearly to opaque over the same interval as the logo fade-outs,
			// so the screen ends fully black before the change.
			tweenManager.addTween(new TweenFadeAlpha(overlay, Interpolation.linear, transitionTimer.getInterval(), 0, 1));
		}
		
		if(isDone())
		{
			// A new main menu instance is built every time this screen reaches done.
			screenTransistor.changeScreen(new MainMenuScreen(screenTransistor));
		}
	}

	@Override
	protected void update(float dt)
	{
		// Because of the short-circuit, the timer is advanced only while running, so the
		// transitions do not eat into the hold time.
		if(isRunning() && durationTrig.isTrigged(dt))
		{
			transitionOut();
		}
	}
	
	@Override
	protected void draw(SpriteBatch spriteBatch)
	{
		spriteBatch.begin();
		obdatorLogo.draw(spriteBatch);
		gdxLogo.draw(spriteBatch);
		// The overlay is drawn last so that, as its alpha rises, it covers both logos.
		overlay.draw(spriteBatch);
		spriteBatch.end();
	}
}
