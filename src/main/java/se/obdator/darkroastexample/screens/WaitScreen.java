/*
 * Shows a blank full-screen rectangle for a given time, then switches to a target screen chosen by
 * the caller. A zero transition duration makes the screen's transitions immediate. update advances
 * the wait only while running, and stateChanged changes screen once done.
 */
package se.obdator.darkroastexample.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.skoggylib.gui.FilledRectangle;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.timing.TimerTrig;

public class WaitScreen extends BaseScreen
{
	private FilledRectangle overlay;
	
	private BaseScreen targetScreen;
	private TimerTrig wait;
	
	public WaitScreen(IScreenTransistor screenTransistor, BaseScreen targetScreen, float waitDuration)
	{
		super(screenTransistor, "waiting", 1280, 720);
		
		this.targetScreen = targetScreen;
		this.wait = new TimerTrig(waitDuration);
		
		setTransitionDuration(0);
	}

	@Override
	protected void onDispose() {}

	@Override
	public void load()
	{
		overlay = new FilledRectangle(content.loadTexture("pixel"), 1280, 720);
		overlay.setPosition(640, 360);
	}
	
	@Override
	protected void stateChanged()
	{
		super.stateChanged();
		
		// The target instance passed to the constructor is handed over as is, not rebuilt here.
		if(isDone()) screenTransistor.changeScreen(targetScreen);
	}

	@Override
	protected void update(float dt)
	{
		if(isRunning() && wait.isTrigged(dt)) transitionOut();
	}

	@Override
	protected void draw(SpriteBatch spriteBatch)
	{
		spriteBatch.begin();
		overlay.draw(spriteBatch);
		spriteBatch.end();
	}

}
