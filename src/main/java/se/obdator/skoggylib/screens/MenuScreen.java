/*
 * Menu screen with a scaled title and a vertical item list that subclasses fill in addMenuItems.
 * On load, tweens slide the list up from below and slide and fade the title in over the transition
 * duration. Reaching running selects the first item, and transitionOut plays the slides and fade
 * in reverse. The items update only while running.
 */
package se.obdator.skoggylib.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListAlign;
import se.obdator.skoggylib.gui.logic.GenericGuiElementSelectList;
import se.obdator.skoggylib.tweening.tweens.TweenFadeAlpha;
import se.obdator.skoggylib.tweening.tweens.TweenPosition;

public abstract class MenuScreen extends BaseScreen {

	protected GenericGuiElementSelectList menu;
	protected Text header;
	
	protected Vector2 headerPosition;
	protected Vector2 menuPosition;
	protected Interpolation interpolation;
	
	public MenuScreen(IScreenTransistor screenTransistor, String name, float width, float height) {
		super(screenTransistor, name, width, height);
		
		// One second each way instead of the base two.
		this.setTransitionDuration(1000);
		
		this.header = new Text(name, TextAlign.center);
		this.header.setScale(2);
		// Fixed coordinates, where x 640 is the center only for a width of 1280.
		this.headerPosition = new Vector2(640, 72);
		this.menuPosition = new Vector2(640, 360);
		this.interpolation = Interpolation.exp5;
	}
	
	@Override
	public void load() {		
		// load must run before the screen reaches running or transitionOut, since stateChanged
		// then uses menu.
		menu = new GenericGuiElementSelectList(new GuiElementFactory(content), tweenManager, new Vector2(), ButtonSelectListAlign.vertical, 2);
		
		addMenuItems();	
		
		tweenManager.addTween(new TweenPosition(menu, interpolation, transitionTimer.getInterval(), new Vector2(640, 1000), menuPosition));
		
		tweenManager.addTween(new TweenFadeAlpha(header, Interpolation.linear, transitionTimer.getInterval(), 0, 1));
		tweenManager.addTween(new TweenPosition(header, interpolation, transitionTimer.getInterval(), new Vector2(640, -100), headerPosition));
	}
	
	@Override
 	protected void stateChanged() {
		super.stateChanged();
		if(this.state == ScreenState.running) {
			menu.selectFirst();
		}else if(this.state == ScreenState.transitionOut) {
			// The start points are copies, so the tween's start does not move along with the
			// element.
			tweenManager.addTween(new TweenPosition(menu, interpolation, transitionTimer.getInterval(), menu.position.cpy(), new Vector2(640, 1000)));
			
			tweenManager.addTween(new TweenFadeAlpha(header, Interpolation.linear, transitionTimer.getInterval(), 1, 0));
			tweenManager.addTween(new TweenPosition(header, interpolation, transitionTimer.getInterval(), header.position.cpy(), new Vector2(640, -100)));
		}
	}

	@Override
	protected void update(float dt) {
		// Items get no update during transitions or once done.
		if(this.isRunning()) {
			menu.update(dt);
		}		
	}

	@Override
	protected void draw(SpriteBatch spriteBatch) {
		spriteBatch.begin();
		header.draw(font, spriteBatch);
		menu.draw(spriteBatch, cam, font);
		spriteBatch.end();
	}
	
	public abstract void addMenuItems();
}
