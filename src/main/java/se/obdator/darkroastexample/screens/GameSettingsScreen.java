/*
 * Lets the player edit match settings before character selection. The checkbox and sliders write
 * straight into the shared parameters.settings on every change, so the values carry to the next
 * screen. Continue and back each pick a target screen and start the transition out; stateChanged
 * switches to that screen once the transition is done. The menu background's fade follows the
 * transition progress.
 */
package se.obdator.darkroastexample.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.platforming.matches.GameStartParameters;
import se.obdator.darkroastexample.MenuBackground;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.GuiCheckbox;
import se.obdator.skoggylib.gui.GuiSlider;
import se.obdator.skoggylib.gui.SliderSettings;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;
import se.obdator.skoggylib.gui.logic.CheckboxChangeListener;
import se.obdator.skoggylib.gui.logic.SliderChangeListener;
import se.obdator.skoggylib.screens.BaseScreen;
import se.obdator.skoggylib.screens.IScreenTransistor;
import se.obdator.skoggylib.screens.MenuScreen;

public class GameSettingsScreen extends MenuScreen {

	MenuBackground menuBackground;

	private BaseScreen targetScreen;
	private GameStartParameters parameters;

	public GameSettingsScreen(IScreenTransistor screenTransistor, GameStartParameters parameters) {
		super(screenTransistor, "match settings", 1280, 720);

		setTransitionDuration(GameConfig.I().screenTransitionDuration);

		this.parameters = parameters;
	}

	@Override
	protected void onDispose() {

	}

	@Override
	public void load() {
		super.load();

		menuBackground = new MenuBackground(content);
	}

	@Override
	public void addMenuItems() {

		// Each control starts from the current settings, so coming back shows the earlier choices.
		GuiCheckbox bots = menu.addCheckbox("bots", "bots", null, parameters.settings.useBots);
		GuiSlider lives = menu.addSlider("lives",
				new SliderSettings(1, 10, 1, parameters.settings.lives, true));
		// The time range is 30 to 300 in steps of 30; GameScreen multiplies this value by 1000 for
		// its clock.
		GuiSlider time = menu.addSlider("time",
				new SliderSettings(30, 300, 30, parameters.settings.matchDuration, true));
		// The 0 to 10 powerup value is passed to the powerup service's setFrequency when the game
		// loads.
		GuiSlider powerups = menu.addSlider("powerups",
				new SliderSettings(0, 10, 1, parameters.settings.powerupFrequency));
		menu.addButton("continue", "continue", null);
		menu.addButton("back", "back", null);

		bots.addListener(new CheckboxChangeListener() {

			@Override
			public void valueChanged(boolean checked) {
				parameters.settings.useBots = checked;
			}
		});

		lives.addListener(new SliderChangeListener() {

			@Override
			public void valueChanged(float unitValue, int value) {
				parameters.settings.lives = value;
			}
		});

		time.addListener(new SliderChangeListener() {

			@Override
			public void valueChanged(float unitValue, int value) {
				parameters.settings.matchDuration = value;
			}
		});

		powerups.addListener(new SliderChangeListener() {

			@Override
			public void valueChanged(float unitValue, int value) {
				parameters.settings.powerupFrequency = value;
			}
		});

		menu.addListener(new ButtonSelectListListener() {

			@Override
			public void buttonSelected(GuiButton button, int index) {
				// Buttons are matched by their text, so these strings must stay equal to the
				// labels added above.
				if (button.getText().equals("back")) {
					back();
				} else if (button.getText().equals("continue")) {
					startGame();
				}
			}
		});

	}

	@Override
	protected void stateChanged() {
		super.stateChanged();

		if (isRunning()) {
			// Index 4 is the fifth item added, the continue button (bots 0, lives 1, time 2,
			// powerups 3, continue 4, back 5). Reordering the items changes which one is
			// preselected.
			menu.selectItem(4);
		}
		if (isDone()) {
			// back or startGame sets targetScreen before the transition ends, so it has been
			// chosen by the time the screen is done.
			screenTransistor.changeScreen(targetScreen);
		}
	}

	/**
	 * Setting the target after transitionOut still works, because it is only read when
	 * stateChanged sees the screen done.
	 */
	public void back() {
		transitionOut();
		targetScreen = new MapSelectScreen(screenTransistor, parameters);
	}

	public void startGame() {
		transitionOut();
		targetScreen = new CharacterSelectScreen(screenTransistor, parameters);
	}

	@Override
	protected void update(float dt) {
		super.update(dt);

		// Background strength follows the transition: progress rises from 0 to 1 while coming in,
		// and 1 minus progress falls from 1 to 0 while going out.
		if (isTransitioningIn()) {
			menuBackground.update(dt, transitionTimer.progress());
		} else {
			menuBackground.update(dt, 1 - transitionTimer.progress());
		}
	}

	@Override
	protected void draw(SpriteBatch spriteBatch) {

		menuBackground.draw(spriteBatch);

		super.draw(spriteBatch);
	}
}
