/*
 * Pause popup that pauses the currently playing song when loaded and offers continue, options and
 * quit. Continue resumes that song and closes; quit closes after setting a flag, so the owner must
 * check isQuitRequested once the popup is done to tell quitting from resuming. Options stacks an
 * OptionsScreen on top of this popup.
 */
package se.obdator.darkroastexample.screens.popups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.audio.JukeBox;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;

public class PausePopupScreen extends PopupMenuScreen {

	private boolean quitRequested;

	public PausePopupScreen() {
		super(null, "paused", 1280, 720);
		setTransitionDuration(GameConfig.I().screenTransitionDuration);
	}

	@Override
	protected void onDispose() {

	}

	@Override
	public void load() {
		// Only a song reported as playing is paused, so nothing happens when no music is on.
		super.load();
		String song = AudioService.I().getCurrentPlayingSong();
		if(song != null) {
			AudioService.I().pauseSong(song);
		}
	}

	@Override
	public void addMenuItems() {
		this.menu.addButton("continue", "", null);
		this.menu.addButton("options", "", null);
		this.menu.addButton("quit", "", null);
		this.menu.addListener(new ButtonSelectListListener() {
			@Override
			public void buttonSelected(GuiButton button, int pos) {
				if(button.getText().equals("continue")) {
					transitionOut();
					String song = AudioService.I().getCurrentPlayingSong();
					if(song != null) {
						AudioService.I().resumeSong(song);
					}
				} else if(button.getText().equals("skip song")) {
					JukeBox.I().next();
				} else if(button.getText().equals("quit")) {
					quitRequested = true;
					transitionOut();
				} else if(button.getText().equals("options")) {
					// Pushed on top rather than replacing this popup, so backing out of options
					// returns here.
					pushPopup(new OptionsScreen(screenTransistor));
				}
			}
		});
	}

	/**
	 * Stays false for the continue path; read it after the popup finishes to decide whether to
	 * leave the game screen.
	 */
	public boolean isQuitRequested() {
		return quitRequested;
	}

	@Override
	protected void stateChanged() {
		super.stateChanged();
		if(isDone()) {
		}
	}

	@Override
	public void update(float dt) {
		super.update(dt);
	}

	@Override
	protected void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
	}

}
