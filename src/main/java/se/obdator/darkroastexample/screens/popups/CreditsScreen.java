/*
 * Credits popup that shows a block of centred text below the inherited header and a single back
 * button. The text is made in load and redrawn each frame at a fixed offset from the header,
 * copying its alpha, so it slides and fades in step with the header's transition tweens instead of
 * having tweens of its own.
 */
package se.obdator.darkroastexample.screens.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.GameConfig;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;
import se.obdator.skoggylib.screens.IScreenTransistor;

public class CreditsScreen extends PopupMenuScreen {

	Text creditsText;

	public CreditsScreen(IScreenTransistor screenTransistor) {
		super(screenTransistor,"credits", 1280, 720);
		setTransitionDuration(GameConfig.I().screenTransitionDuration);

		// Set before load runs, so the base class's slide-in tween ends the menu at this lower
		// height, below the text.
		menuPosition.y = 576;
	}

	@Override
	protected void onDispose() {

	}

	@Override
	public void load() {
		super.load();
		String text = "made by \nAlex Example";
		creditsText = new Text(text, TextAlign.center);
		// A copy is needed because draw writes into this colour's alpha, and changing the shared
		// white constant would tint everything else using it.
		creditsText.setColor(Color.WHITE.cpy());
		creditsText.setPosition(640,360);
		creditsText.setScale(1);
		creditsText.setWrap(512);
	}

	@Override
	public void addMenuItems() {
		menu.addButton("back", "back", null);
		menu.addListener(new ButtonSelectListListener() {
			@Override
			public void buttonSelected(GuiButton button, int pos) {
				if(button.getText().equals("back")) {
					transitionOut();
				}
			}
		});
	}

	@Override
	protected void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
		// Follows the tweened header; with the header at its resting y of 72 the text sits at 284.
		creditsText.position.y = header.position.y+212;
		creditsText.color.a = header.color.a;
		spriteBatch.begin();
		creditsText.draw(font, spriteBatch);
		spriteBatch.end();
	}

}
