/*
 * Runs the in-app purchase of the full game. Once the screen has transitioned in, stateChanged
 * starts a purchase through the purchase information service, and the buy button starts it again.
 * The listener registered in addMenuItems shows a red error line on failure and sets
 * purchaseSuccessful on confirmation. While running, update sees that flag and transitions out to
 * the main menu. When the transition out completes, the screen changes to targetScreen, or the
 * application exits if no target was set, which is where the exit button leads.
 */
package se.obdator.darkroastexample.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroastexample.DarkRoastExample;
import se.obdator.darkroastexample.iap.IPurchaseListener;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.screens.MenuScreen;

public class BuyGameScreen extends MenuScreen {
	
	BaseScreen targetScreen;
	Text errorMessage;
	/**
	 * Written by the purchase listener and read only in update; it is never reset.
	 */
	boolean purchaseSuccessful = false;
	
	public BuyGameScreen(IScreenTransistor screenTransistor) {
		super(screenTransistor, "", 1280, 720);
		
		this.setTransitionDuration(GameConfig.I().screenTransitionDuration);
	}

	@Override
	public void load() {	
		errorMessage = new Text("", TextAlign.center);
		// Centered at x 640 and placed at y 216, which is 30% of the 720-pixel height.
		errorMessage.setPosition(1280 / 2, 720 * 0.3f);
		errorMessage.color = Color.RED.cpy();
		
		super.load();
	}
	
	@Override
	public void addMenuItems() {
		menu.addButton("buy","buy", null);
		menu.addButton("exit","exit", null);
		
		((DarkRoastExample)screenTransistor).getPurchaseInformationService().addListener(new IPurchaseListener() {

			@Override
			public void onPurchaseFailed(String productId, String errorMessage) {				
				BuyGameScreen.this.errorMessage.setText("something went wrong :( please try again");
			}

			@Override
			public void onPurchaseConfirmed(String productId, String orderID) {
				purchaseSuccessful = true;
			}
			
		});
		
		menu.addListener(new ButtonSelectListListener() {
			@Override
			public void buttonSelected(GuiButton button, int index) {
				// Buttons are told apart by their label text, so these strings must match the ones
				// passed to addButton.
				if(button.getText().equals("buy")) {
					BuyGameScreen.this.errorMessage.setText("");
					((DarkRoastExample)screenTransistor).getPurchaseInformationService().purchaseGame();
				}else if(button.getText().equals("exit")) {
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
		
		//after transition in
		if(this.isRunning()) {
			((DarkRoastExample)screenTransistor).getPurchaseInformationService().purchaseGame();
		}
	}
	
	@Override
	protected void onDispose() {
		((DarkRoastExample)screenTransistor).getPurchaseInformationService().clearListeners();
	}

	@Override
	protected void update(float dt) {
		super.update(dt);
		
		// The isRunning check keeps the flag from acting in any other screen state.
		if(isRunning() && purchaseSuccessful) {
			targetScreen = new MainMenuScreen(screenTransistor);
			transitionOut();
		}
	}

	@Override
	protected void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
		
		spriteBatch.begin();
		errorMessage.draw(font,spriteBatch);
		spriteBatch.end();
	}

}
