/*
 * Base for the popup menus: it builds a header from the screen name and a vertical select list.
 * Subclasses fill the list through addMenuItems. On load the menu slides up from below the screen
 * and the header drops in from above while fading in, all timed to the transition interval. When
 * the state becomes transitionOut the same tweens run in reverse from wherever the elements
 * currently are. The menu takes input only while the screen is running.
 */
package se.obdator.darkroastexample.screens.popups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.GameConfig;
import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListAlign;
import se.obdator.skoggylib.gui.logic.GenericGuiElementSelectList;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.screens.ScreenState;
import se.obdator.skoggylib.screens.popups.PopupBaseScreen;
import se.obdator.skoggylib.tweening.tweens.TweenFadeAlpha;
import se.obdator.skoggylib.tweening.tweens.TweenPosition;

public abstract class PopupMenuScreen extends PopupBaseScreen {

	Text header;
	protected GenericGuiElementSelectList menu;


	/**
	 * Resting positions that the slide-in tweens end at; subclasses may change them in their
	 * constructor, before load.
	 */
	protected Vector2 headerPosition, menuPosition;
	protected Interpolation interpolation;
	
	public PopupMenuScreen(IScreenTransistor screenTransistor, String name, float width, float height) {
		super(screenTransistor ,name, width, height);
		setTransitionDuration(GameConfig.I().screenTransitionDuration);

		header = new Text(name, TextAlign.center);
		header.setScale(2);
		headerPosition = new Vector2(640,72);
		menuPosition = new Vector2(640,360);
		interpolation = Interpolation.pow4;
	}
	
	@Override
	public void load() {
		super.load();
		// Created here rather than in the constructor because it needs the content manager and
		// tween manager prepared by the base load.
		this.menu = new GenericGuiElementSelectList(new GuiElementFactory(content), tweenManager, new Vector2(), ButtonSelectListAlign.vertical, 2);
		// Must follow creation of the menu, as subclasses add items to it.
		addMenuItems();
		tweenManager.addTween(new TweenPosition(menu, interpolation, transitionTimer.getInterval(), new Vector2(640, 1000), menuPosition));
		tweenManager.addTween(new TweenFadeAlpha(header, Interpolation.linear, transitionTimer.getInterval(), 0, 1));
		tweenManager.addTween(new TweenPosition(header, interpolation, transitionTimer.getInterval(), new Vector2(640, -100), headerPosition));
	}

	public abstract void addMenuItems();

	@Override
	protected void stateChanged() {
		super.stateChanged();
		// Selection is given to the first item only once the slide-in has finished, so nothing is
		// highlighted mid-transition.
		if(state == ScreenState.running) {
			menu.selectFirst();
		} else if(state == ScreenState.transitionOut) {
			// Starting points are copies of the current positions so the tween does not alias the
			// element's own position vector while moving it.
			tweenManager.addTween(new TweenPosition(menu, interpolation, transitionTimer.getInterval(), menu.position.cpy(), new Vector2(640, 1000)));
			tweenManager.addTween(new TweenFadeAlpha(header, Interpolation.linear, transitionTimer.getInterval(), 1, 0));
			tweenManager.addTween(new TweenPosition(header, interpolation, transitionTimer.getInterval(), header.position.cpy(), new Vector2(640, -100)));
		}
	}
	
	@Override
	protected void update(float dt) {
		super.update(dt);
		// Skipping menu updates during transitions keeps buttons from being chosen while they are
		// still moving.
		if(isRunning()) {
			menu.update(dt);
		}
	}

	@Override
	protected void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
		spriteBatch.begin();
		header.draw(font, spriteBatch);
		menu.draw(spriteBatch, cam, font);
		spriteBatch.end();
	}
	
}
