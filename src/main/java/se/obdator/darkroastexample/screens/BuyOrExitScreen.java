/*
 * Shows a pitch for the full game under a "thanks for playing!" title, with buy and exit buttons.
 * load builds two texts with alpha zero, and update fades them in by copying the transition
 * timer's progress into their alpha while the screen transitions in. A button choice stores the
 * next screen in targetScreen and transitions out. stateChanged then switches to that screen, or
 * exits the application when it is null.
 */
package se.obdator.darkroastexample.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.GameConfig;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.screens.MenuScreen;

public class BuyOrExitScreen extends MenuScreen {
	
	Text sellingText;
	Text pointText;
	
	BaseScreen targetScreen;
	
	public BuyOrExitScreen(IScreenTransistor screenTransistor) {
		super(screenTransistor, "thanks for playing!", 1280, 720);
		
		this.setTransitionDuration(GameConfig.I().screenTransitionDuration);
		
		// Places the buttons at y 540, three quarters of the 720-pixel height.
		this.menuPosition.y = 540;
	}

	@Override
	public void load() {
		super.load();
		
		sellingText = new Text("buy the full game and get:", TextAlign.center);
		pointText = new Text("- 10 multiplayer maps -\n- 16 intense weapons -\n- up to 4 players locally -\n- customizable matches -\n- endless hours of gameplay- ", TextAlign.left);
		
		sellingText.setColor(Color.GRAY.cpy());
		pointText.setColor(Color.ORANGE.cpy());
		
		// Alpha starts at zero so both texts stay invisible until update fades them in.
		sellingText.color.a = 0f;
		pointText.color.a = 0f;

		sellingText.setPosition(1280 / 2, 720 * 0.3f);
		// The list sits 115.2 pixels (16% of 720) past the heading, at 331.2 against the heading's
		// 216.
		pointText.setPosition(1280 / 2, 720 * 0.3f + 115.2f);
		pointText.setAlign(TextAlign.center);
		pointText.setScale(0.6f);
		pointText.setWrap(512);
		
	}
	
	@Override
	public void addMenuItems() {
		menu.addButton("buy!","buy!", null);
		menu.addButton("exit","exit", null);
		
		menu.addListener(new ButtonSelectListListener() {
			@Override
			public void buttonSelected(GuiButton button, int index) {
				if(button.getText().equals("exit")) {
					// A null target makes stateChanged exit the application instead of changing
					// screen.
					targetScreen = null;
					transitionOut();
				}else if(button.getText().equals("buy!")) {
					// The purchase screen is built now but is only shown once the transition out
					// completes.
					targetScreen = new BuyGameScreen(screenTransistor);
					transitionOut();
				}
			}
		});
	}
	
	@Override
	protected void stateChanged() {
		super.stateChanged();
		
		//after transition out
		if(this.isDone()) {
			
			if(targetScreen != null)
				screenTransistor.changeScreen(targetScreen);
			else
				screenTransistor.exit();
		}
	}
	
	@Override
	protected void onDispose() {
		
	}

	@Override
	protected void update(float dt) {
		super.update(dt);
		
		if(this.isTransitioningIn()) {
			// Both alphas follow the transition progress, so the texts fade in with the screen.
			sellingText.color.a = transitionTimer.progress();
			pointText.color.a = transitionTimer.progress();
		}
	}

	@Override
	protected void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
		
		spriteBatch.begin();
		sellingText.draw(font, spriteBatch);
		pointText.draw(font, spriteBatch);
		spriteBatch.end();
	}

}
