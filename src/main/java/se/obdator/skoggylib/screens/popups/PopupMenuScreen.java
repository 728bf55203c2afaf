/*
 * Popup that shows a header, taken from the screen name, above a vertical select list whose items
 * subclasses add in addMenuItems. On load the menu slides from y 1000 to the screen centre, and
 * the header slides from y -100 to y 72 while fading in, all with pow4 easing over the transition
 * interval. Leaving reverses these moves. The menu gets updates only while running, and its first
 * item is selected when that state is reached.
 */
package se.obdator.skoggylib.screens.popups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListAlign;
import se.obdator.skoggylib.gui.logic.GenericGuiElementSelectList;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.screens.ScreenState;
import se.obdator.skoggylib.tweening.tweens.TweenFadeAlpha;
import se.obdator.skoggylib.tweening.tweens.TweenPosition;

public abstract class PopupMenuScreen  extends PopupBaseScreen {

	protected GenericGuiElementSelectList menu;
	protected Text header;
	
	protected Vector2 headerPosition;
	protected Vector2 menuPosition;
	protected Interpolation interpolation;

	public PopupMenuScreen(IScreenTransistor screenTransistor, String name, float width, float height) {
		super(screenTransistor, name, width, height);
		
		setTransitionDuration(500);
		header = new Text(name, TextAlign.center);
		header.setScale(2.0f);
		// 1280 / 2 is integer division and gives x 640; 720 / 2 below gives y 360.
		headerPosition = new Vector2(1280 / 2, 72);
		menuPosition = new Vector2(1280 / 2, 720 / 2);
		interpolation = Interpolation.pow4;
	}
	
	/**
	 * Called from load once menu exists, so implementations fill menu there.
	 */
	public abstract void addMenuItems();
	
	@Override
	public void load() {
		super.load();
		
		menu = new GenericGuiElementSelectList(new GuiElementFactory(content), tweenManager, new Vector2(), ButtonSelectListAlign.vertical, 2.0f);
		
		addMenuItems();
		
		// Both start points lie outside the 720-high area, so the menu and the header enter from
		// opposite edges.
		tweenManager.addTween(new TweenPosition(menu, interpolation, transitionTimer.getInterval(), new Vector2(1280 / 2, 1000), menuPosition));
		tweenManager.addTween(new TweenFadeAlpha(header, interpolation, transitionTimer.getInterval(), 0, 1));
		tweenManager.addTween(new TweenPosition(header, interpolation, transitionTimer.getInterval(), new Vector2(1280 / 2, -100), headerPosition));
	}	

	@Override
	protected void stateChanged() {
		super.stateChanged();

		if (state == ScreenState.running) {
			menu.selectFirst();
		} else if (state == ScreenState.transitionOut) {
			// Copies the current positions so the exit starts wherever the entry left off, even if
			// the entry was cut short.
			tweenManager.addTween(new TweenPosition(menu, interpolation, transitionTimer.getInterval(), menu.position.cpy(), new Vector2(1280 / 2, 1000)));
			tweenManager.addTween(new TweenFadeAlpha(header, interpolation, transitionTimer.getInterval(), 1, 0));
			tweenManager.addTween(new TweenPosition(header, interpolation, transitionTimer.getInterval(), header.position.cpy(), new Vector2(1280 / 2, -100)));
		}
	}
	
	@Override
	protected void update(float dt) {
		super.update(dt);
		
		if (isRunning()) {
			menu.update(dt);
		}
	}
	
	@Override
	protected void draw(SpriteBatch spriteBatch) {
		// The overlay is drawn first, in its own begin/end pair, so it sits under the header and
		// menu; the batch must not already be begun here.
		super.draw(spriteBatch);
		
		spriteBatch.begin();
		header.draw(font, spriteBatch);
		menu.draw(spriteBatch, cam, font);
		spriteBatch.end();
	}
}
