/*
 * Shows a "loading..." screen while another screen is prepared, then waits for the player before
 * moving on. On its first running update it calls load() on the target screen directly, on this
 * thread. It then fades the header out and lets the single "continue" button be used. Each frame
 * it draws a controller image with labelled lines, then a full-screen black overlay that fades in
 * from black on load and back to black on exit. When the exit transition completes, it hands the
 * already-loaded screen to changeToPreloadedScreen.
 */
package se.obdator.darkroastexample.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.gui.FilledRectangle;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.screens.MenuScreen;
import se.obdator.skoggylib.tweening.tweens.TweenFadeAlpha;

public class LoadingScreen extends MenuScreen
{	
	private BaseScreen screenToLoad;
	/**
	 * Set once screenToLoad.load() has run. It gates menu updates and menu drawing, so "continue"
	 * cannot be picked before loading finishes.
	 */
	boolean doneLoading = false;
	/**
	 * Full-screen black rectangle drawn after everything else; tweening its alpha produces the
	 * fade from and to black.
	 */
	FilledRectangle overlay;
			
	Entity controller;
	Text description;
	ShapeRenderer renderer;
	
	public LoadingScreen(IScreenTransistor screenTransistor, BaseScreen screenToLoad)
	{
		super(screenTransistor, "loading...", 1280, 720);
		this.screenToLoad = screenToLoad;
		setTransitionDuration(500);		
		// 720 - 108 puts the menu at y = 612.
		menuPosition.y = 720f - 108f;	
	}
	
	@Override
	protected void onDispose() 
	{		
		// The renderer is created in load(), so this relies on load() having run first.
		renderer.dispose();
	}
	
	@Override
	public void load() 
	{
		super.load();

		controller = new Entity(content.loadTexture("ouya_controller"));
		
		description = new Text("", TextAlign.left);
		
		overlay = new FilledRectangle(content.loadTexture("pixel"), 1280, 720);
		overlay.setColor(Color.BLACK.cpy());
		overlay.setPosition(640, 360);
      // Alpha goes from 1 to 0 over one transition interval, revealing the screen from black.
      tweenManager.addTween(new TweenFadeAlpha(overlay, Interpolation.linear, transitionTimer.getInterval(), 1f, 0));

		renderer = new ShapeRenderer();
	}

	public void addMenuItems()
	{		
		// The listener below ignores which button was chosen, so any selection ends the screen.
		menu.addButton("continue", "continue", null); 
		menu.addListener(new ButtonSelectListListener()
        {
			public void buttonSelected(GuiButton button, int index)
			{
				transitionOut();
			}
        });		
	}	
	
	@Override
	protected void stateChanged()
	{
		super.stateChanged();

		if (isTransitioningOut())
		{		
			// This reverses the load-time fade, going from alpha 0 to 1. Clearing the header stops
			// "loading..." from showing during the fade.
			tweenManager.addTween(new TweenFadeAlpha(overlay, Interpolation.linear, transitionTimer.getInterval(), 0f, 1f));
			header.setText("");
		}
		
		if (isDone())
		{
			// screenToLoad.load() already ran in update, so the preloaded variant is used rather
			// than changeScreen.
			screenTransistor.changeToPreloadedScreen(screenToLoad);
		}
	}

	protected void update(float dt)
	{
		super.update(dt);
		if (isRunning())
		{
			// The load runs only once and only while the screen is running, so the fade-in
			// finishes before the direct load call holds up this update.
			if (!doneLoading)
			{
				screenToLoad.load();
				doneLoading = true;
				menu.selectFirst();
				// The "loading..." header fades from alpha 1 to 0 once loading is done.
				tweenManager.addTween(new TweenFadeAlpha(header, Interpolation.linear, transitionTimer.getInterval(), 1f, 0f));
			}				
			
			if (doneLoading)
				menu.update(dt);		
		}
	}
	
	protected void draw(SpriteBatch spriteBatch)
	{			
		controller.setPosition(640, 360);
		controller.setScale(3);
		
		spriteBatch.begin();	
		controller.draw(spriteBatch);	
		
		// One Text object is reused for all four labels, so each label sets its text and position
		// right before its own draw.
		description.setScale(0.6f);
		description.setText("LS: move");
		description.setPosition(210, 300);
		description.draw(font, spriteBatch);	
		
		description.setText("R2: shoot");
		description.setPosition(600, 140);
		description.draw(font, spriteBatch);	
		
		description.setText("RS: aim");
		description.setPosition(900, 400);
		description.draw(font, spriteBatch);	
		
		description.setText("Y: switch weapon");
		description.setPosition(900, 200);
		description.draw(font, spriteBatch);	
		// Set after the labels are drawn, so the colour applies from the next frame onward.
		description.setColor(Color.WHITE.cpy());
		
		spriteBatch.end();
		spriteBatch.begin();
		
		header.draw(font, spriteBatch);
					
		if (doneLoading)
			menu.draw(spriteBatch, cam, font);	
				
		spriteBatch.end();
		
		// Sharing the batch's projection puts the lines in the same coordinates as the labels;
		// each line runs from a label toward the controller image.
		renderer.setProjectionMatrix(spriteBatch.getProjectionMatrix());	
		renderer.begin(ShapeRenderer.ShapeType.Line);
		renderer.setColor(Color.WHITE.cpy());
		
		renderer.line(new Vector2(350, 300), new Vector2(505, 276));
		renderer.line(new Vector2(890, 400), new Vector2(706, 346));
		renderer.line(new Vector2(700, 160), new Vector2(764, 195));
		renderer.line(new Vector2(890, 200), new Vector2(766, 244));
		renderer.end();
		
		// Drawn in its own batch after the lines, so the fade covers the shape lines too.
		spriteBatch.begin();
		overlay.draw(spriteBatch);	
		spriteBatch.end();					

	}
}
