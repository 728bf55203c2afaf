/*
 * Options popup whose controls write straight into the GameConfig singleton and, for volumes, into
 * AudioService. Two volume sliders are always shown. Three extra checkboxes appear only when the
 * config is not in production mode. Each change applies immediately, but the config file is
 * written only once the screen has finished leaving, in stateChanged.
 */
package se.obdator.darkroastexample.screens.popups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.GameConfig;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.GuiCheckbox;
import se.obdator.skoggylib.gui.GuiSlider;
import se.obdator.skoggylib.gui.SliderSettings;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;
import se.obdator.skoggylib.gui.logic.CheckboxChangeListener;
import se.obdator.skoggylib.gui.logic.SliderChangeListener;
import se.obdator.skoggylib.screens.IScreenTransistor;

public class OptionsScreen extends PopupMenuScreen {

	public OptionsScreen(IScreenTransistor screenTransistor) {
		super(screenTransistor, "options", 1280, 720);
		setTransitionDuration(GameConfig.I().screenTransitionDuration);
	}

	@Override
	protected void onDispose() {

	}

	@Override
	public void addMenuItems() {
		// Starts from the stored volume so reopening the screen shows the current level; the
		// listener stores the slider's unit progress, not its integer value.
		GuiSlider sfxSlider = menu.addSlider("sfx volume", new SliderSettings(0, 10, 1, 0));
		sfxSlider.setProgress(GameConfig.I().soundFxVolume);
		sfxSlider.addListener(new SliderChangeListener() {
			@Override
			public void valueChanged(float unitProgress, int value) {
				GameConfig.I().soundFxVolume = unitProgress;
				AudioService.I().setSfxVolume(unitProgress);
				// Plays a sample sound at the new level so the player hears the change while
				// dragging.
				AudioService.I().playSound("select_next");
			}
		});

		GuiSlider musicVolumeSlider = menu.addSlider("music volume", new SliderSettings(0, 10, 1, 0));
		musicVolumeSlider.setProgress(GameConfig.I().musicVolume);
		musicVolumeSlider.addListener(new SliderChangeListener() {
			@Override
			public void valueChanged(float unitProgress, int value) {
				GameConfig.I().musicVolume = unitProgress;
				AudioService.I().setMusicVolume(unitProgress);
			}
		});

		// Checkboxes below are only added outside production builds, so they may be missing from
		// the menu entirely.
		if(!GameConfig.I().production) {
			GuiCheckbox checkBoxPostProcessing = menu.addCheckbox("effects", "effects", null, GameConfig.I().postprocessing);
			checkBoxPostProcessing.addListener(new CheckboxChangeListener() {
				@Override
				public void valueChanged(boolean newValue) {
					GameConfig.I().postprocessing = newValue;
				}
			});

			// Shown ticked when AI is not ignored; toggling keeps ignoreAI and allowAIToFire
			// opposite to each other.
			GuiCheckbox checkBoxAI = menu.addCheckbox("AI", "AI", null, !GameConfig.I().ignoreAI);
			checkBoxAI.addListener(new CheckboxChangeListener() {
				@Override
				public void valueChanged(boolean newValue) {
					GameConfig.I().ignoreAI = !newValue;
					GameConfig.I().allowAIToFire = newValue;
				}
			});

			GuiCheckbox checkBoxRenderMaps = menu.addCheckbox("render maps", "render maps", null, GameConfig.I().renderMaps);
			checkBoxRenderMaps.addListener(new CheckboxChangeListener() {
				@Override
				public void valueChanged(boolean newValue) {
					GameConfig.I().renderMaps = newValue;
				}
			});
		}

		menu.addButton("back", "back", null);
		menu.addListener(new ButtonSelectListListener() {
			@Override
			public void buttonSelected(GuiButton button, int pos) {
				// Leaving only starts the transition; saving happens later in stateChanged when
				// the screen reports done.
				if(button.getText().equals("back")) {
					transitionOut();
				}
			}
		});
	}

	@Override
	public void load() {
		super.load();
	}

	@Override
	protected void stateChanged() {
		super.stateChanged();
		// Writing here rather than in each listener means one save per visit, covering all slider
		// and checkbox changes made while open.
		if(isDone()) {
			GameConfig.save("config.json");
		}
	}

	@Override
	protected void update(float dt) {
		super.update(dt);
	}

	@Override
	protected void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
	}

}
