/*
 * Final step of one player's character selection: a "P<n> ready" label in the player's colour sits
 * above a one-button list reading "waiting...". Pressing B moves the sequence back one step. draw
 * recomputes the panel layout from the given position on every call, so one step instance can be
 * drawn anywhere.
 */
package se.obdator.darkroastexample.screens.characterselection;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.platforming.characters.CharacterFactory;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.gui.GroupArea;
import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectList;
import se.obdator.skoggylib.gui.logic.ButtonSelectListAlign;
import se.obdator.skoggylib.input.IInputController;
import se.obdator.skoggylib.tweening.TweenManager;

public class CharacterSelectionDoneStep extends CharacterSelectionStep
{
	GroupArea 			area;
	ButtonSelectList 	selectList;
	
	Text				readyText;

	
	public CharacterSelectionDoneStep(ContentManager content, GuiElementFactory factory, TweenManager tweenManager, int playerIndex)
	{
		super(content);

		area = factory.createArea(0, 0, 12, 12);
		selectList = new ButtonSelectList(factory, tweenManager, new Vector2(0, 0), ButtonSelectListAlign.vertical, 2.0f);
		selectList.addButton("waiting...", "", null);
		selectList.selectFirst();
		
		// playerIndex is zero-based, so index 0 is shown as "P1 ready"; the colour comes from the
		// same index.
		readyText = new Text("P" + (playerIndex+1) + " ready", TextAlign.center);
		readyText.setColor(CharacterFactory.getColor(playerIndex));
	}
	
	@Override
	public void onActivated()
	{
		super.onActivated();
		
		// Reselects the only button each time the sequence comes back to this step.
		selectList.selectFirst();
	}

	@Override
	public void update(float dt, IInputController controller)
	{
		super.update(dt, controller);
		
		selectList.update(dt, controller);
		
		
		// check for prev step input
		if((controller.getState().buttons.B && !controller.getOldState().buttons.B))
			sequence.previousStep();
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Camera2D cam, BitmapFont font, Vector2 position)
	{
		super.draw(spriteBatch, cam, font, position);
		
		area.width = 5;
		area.height = 3;
		// Width is in units of 32, so a width of 5 spans 5*32/2 = 80 on each side; with position.x
		// 640 the area's x is 560, centring it on the position.
		area.x = (int)position.x - area.width*32/2;
		area.y = (int)position.y;
		
		readyText.setPosition(area.getCenterX(), area.getTop());
		readyText.setScale(0.8f);
		
		// The button list is anchored 32 units past the area's bottom edge, while the label sits
		// on the top edge.
		selectList.setPosition(area.getCenterX(), area.getBottom()-32);
		
		spriteBatch.begin();
		area.draw(spriteBatch);
		selectList.draw(spriteBatch, cam, font);
		readyText.draw(font, spriteBatch);
		spriteBatch.end();
	}
}
