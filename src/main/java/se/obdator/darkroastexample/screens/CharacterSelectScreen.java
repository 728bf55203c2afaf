/*
 * Lets up to four players join a match, each driving one of four selection sequences: press to
 * join, pick weapons, then done. Sequence i is fed the controller at position i in the input list
 * until the sequence holds a controller of its own. Once every joined sequence is done and at
 * least one has joined, a countdown runs. startGame then appends one PlayerInfo per joined slot to
 * the shared GameStartParameters and transitions out to a loading screen for the game. A black
 * overlay drawn over everything fades out on entry and back in on exit.
 */
package se.obdator.darkroastexample.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.platforming.matches.CountDownTickListener;
import se.obdator.darkroast.platforming.matches.CountDownTimer;
import se.obdator.darkroast.platforming.matches.GameStartParameters;
import se.obdator.darkroast.platforming.matches.PlayerInfo;
import se.obdator.darkroast.platforming.matches.WeaponLoadoutInfo;
import se.obdator.darkroastexample.DarkRoastExample;
import se.obdator.darkroastexample.MenuBackground;
import se.obdator.darkroastexample.screens.characterselection.CharacterSelectionDoneStep;
import se.obdator.darkroastexample.screens.characterselection.CharacterSelectionStep;
import se.obdator.darkroastexample.screens.characterselection.CharacterSelectionStepSequence;
import se.obdator.darkroastexample.screens.characterselection.PressToJoinCharacterSelectionStep;
import se.obdator.darkroastexample.screens.characterselection.SelectWeaponsCharacterSelectionStep;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.gui.FilledRectangle;
import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.input.GamepadState;
import se.obdator.skoggylib.input.IInputController;
import se.obdator.skoggylib.input.InputInstance;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.tweening.tweens.TweenFadeAlpha;

public class CharacterSelectScreen extends BaseScreen {

	BaseScreen targetScreen;
	FilledRectangle overlay;
	/**
	 * One sequence per player slot, in slot order; startGame derives player names from these
	 * positions.
	 */
	List<CharacterSelectionStepSequence> steps;
	GuiElementFactory factory;
	MenuBackground menuBackground;
	private GameStartParameters parameters;
	
	CountDownTimer countDown;
	Text countDownText;
	
	public CharacterSelectScreen(IScreenTransistor screenTransistor, GameStartParameters parameters) {
		super(screenTransistor, "Character Select",1280,720);
		this.parameters = parameters;
		
		this.setTransitionDuration(GameConfig.I().screenTransitionDuration);
	}

	@Override
	protected void onDispose() {
		
	}

	@Override
	public void load() {
		
		menuBackground = new MenuBackground(content);
		
		overlay = new FilledRectangle(content.loadTexture("pixel"), 1280, 720);
		overlay.setPosition(1280/2, 720/2);
		overlay.setColor(0f, 0f, 0f, 1f);
		// Takes the full-screen black overlay from opaque to clear over the transition interval,
		// so the screen is revealed as it transitions in.
		tweenManager.addTween(new TweenFadeAlpha(overlay,Interpolation.linear,transitionTimer.getInterval(),1f,0f));
	
		factory = new GuiElementFactory(content);
		
		steps = new ArrayList<CharacterSelectionStepSequence>();
		
		// Created with 5, and each tick plays the countdown sound.
		countDown = new CountDownTimer(5);
		countDown.addListener(new CountDownTickListener() {
			
			@Override
			public void onTick() {
				AudioService.I().playSound("countdown_tick");
			}
		});
		
		countDownText = new Text("", TextAlign.center);
		countDownText.setPosition(1280/2, 720 - 108);
		
		// Without a purchase, each weapon selection step is built in demo mode.
		boolean demoMode = !((DarkRoastExample)screenTransistor).getPurchaseInformationService().hasPurchasedGame();
		
		for(int i = 0; i < 4; i++)
			steps.add(new CharacterSelectionStepSequence(new CharacterSelectionStep[]{
					new PressToJoinCharacterSelectionStep(content,factory,tweenManager),
					new SelectWeaponsCharacterSelectionStep(content,factory,tweenManager,i,demoMode),
					new CharacterSelectionDoneStep(content,factory,tweenManager,i)
			}));
	}

	public void back() {
		// Going back to the settings screen is only possible once the full game has been
		// purchased; otherwise the request does nothing.
		if(((DarkRoastExample)screenTransistor).getPurchaseInformationService().hasPurchasedGame()) {
			transitionOut();
			targetScreen = new GameSettingsScreen(screenTransistor,parameters);
		}
	}
	
	@Override
	protected void stateChanged() {
		super.stateChanged();
		
		if(isDone()) {
			// targetScreen is set by back or startGame at the point the transition out begins.
			screenTransistor.changeScreen(targetScreen);
		}
		
		if(isTransitioningOut()) {
			tweenManager.addTween(new TweenFadeAlpha(overlay,Interpolation.linear,transitionTimer.getInterval(),0f,1f));
		}
	}
	
	private boolean controllerExists(int index) {
		// Controllers are reached only by iteration, so the position is counted while walking the
		// collection; with two controllers, index 2 gives false.
		int i = 0;
		for(IInputController controller : InputInstance.I().getControllers()) {
			if(i == index)
				return true;
			i++;
		}
		
		return false;
	}
	
	private IInputController getController(int index) {
		// Same walk as controllerExists, returning null when the collection has fewer than index +
		// 1 controllers.
		int i = 0;
		for(IInputController controller : InputInstance.I().getControllers()) {
			if(i == index)
				return controller;
			i++;
		}
		
		return null;
	}
	
	@Override
	protected void update(float dt) {
		
		if(isRunning()) {
			
			// B on the first controller returns to settings only while slot 0 still waits to join
			// and a controller is connected.
			if(steps.size() > 0 && steps.get(0).isFirstStep() && controllerExists(0)) {
				IInputController controller = getController(0);
				GamepadState pad = controller.getState();
				GamepadState oldPad = controller.getOldState();
				// Acts only on the frame B goes from released to pressed, so holding B does not
				// repeat the action.
				if(pad.buttons.B && !oldPad.buttons.B) {
					back();
				}
			}
			
			int index = 0;
			for(CharacterSelectionStepSequence s : steps) {
				// A joined sequence keeps the controller it was given, while an unjoined slot is
				// offered the controller at the same position, so slot 1 can only be joined by the
				// second controller.
				if(s.hasControllerAssigned()) {
					s.update(dt);
				}else if(controllerExists(index)){
					s.update(dt,getController(index));
				}
				index++;
			}
			
			if(shouldStart()) {
				// The timer is passed 1.4 times the frame time.
				if(countDown.isTrigged(1.4f * dt)) {
					startGame();
				}
			}else {
				// Restarting on every frame the condition fails means the countdown only completes
				// while all joined players stay done.
				countDown.start();
			}
		}
		
		// Updated in every state at full strength, so the background keeps moving during
		// transitions.
		menuBackground.update(dt,1f);
	}
	
	private boolean allAreWaitingToJoin() {
		for(CharacterSelectionStepSequence s : steps) {
			if(!s.isFirstStep())
				return false;
		}
		
		return true;
	}
	
	private boolean allSelectionsAreDoneThatAreNotWaitingToJoin() {
		for(CharacterSelectionStepSequence s : steps) {
			if(!s.isDone() && !s.isFirstStep())
				return false;
		}
		
		return true;
	}
	
	private boolean shouldStart() {
		// Example: slot 0 done and slots 1 to 3 waiting gives true; slot 1 still picking weapons
		// gives false; all four waiting gives false.
		return allSelectionsAreDoneThatAreNotWaitingToJoin() && !allAreWaitingToJoin();
	}
	
	private void startGame() {
		
		for(int i = 0; i < steps.size(); i++) {
			CharacterSelectionStepSequence seq = steps.get(i);
			if(seq.hasControllerAssigned()) {
				// Slot i is named "P " + (i + 1), so slot 2 becomes "P 3"; the weapons come from
				// step 1, the weapon selection step built in load.
				this.parameters.players.add(new PlayerInfo("P " + (i + 1), seq.getController().getPlayerIndex(), new WeaponLoadoutInfo(((SelectWeaponsCharacterSelectionStep)seq.getStep(1)).getPrimaryWeapon(), ((SelectWeaponsCharacterSelectionStep)seq.getStep(1)).getSecondaryWeapon())));
			}
		}
		
		transitionOut();
		// The players were added to the same parameters object the screen was built with, and the
		// game screen receives that object.
		targetScreen = new LoadingScreen(screenTransistor, new GameScreen(screenTransistor,this.parameters));
	}
	

	@Override
	protected void draw(SpriteBatch spriteBatch) {
		menuBackground.draw(spriteBatch);
		
		float offsetXMultiplier = 0.2f;
		for(CharacterSelectionStepSequence c : steps) {
			// Slots are spread at 20%, 40%, 60% and 80% of the width, which is x 256, 512, 768 and
			// 1024.
			c.draw(spriteBatch, cam, font, new Vector2(1280 * offsetXMultiplier, 64));
			offsetXMultiplier += 0.2f;
		}
		
		// Hidden once the count reaches zero and whenever the start condition stops holding.
		if(isRunning() && shouldStart() && countDown.getCurrentSecondsLeft() != 0) {
			spriteBatch.begin();
			countDownText.setText("starting in: " + countDown.getCurrentSecondsLeft());
			countDownText.draw(font, spriteBatch);
			spriteBatch.end();
		}
		
		spriteBatch.begin();
		// Drawn last so its fading black covers the background, the slots and the countdown.
		overlay.draw(spriteBatch);
		spriteBatch.end();
	}

}
