/*
 * First step of a player's selection: a single "join" button. Selecting it only raises a flag. On
 * each update, while the flag is set, the step stores the controller that drove it on the sequence
 * and advances. onActivated clears the flag, so returning to this step needs a new selection
 * before it advances again.
 */
package se.obdator.darkroastexample.screens.characterselection;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.gui.GroupArea;
import se.obdator.skoggylib.gui.GuiButton;
import se.obdator.skoggylib.gui.GuiElementFactory;
import se.obdator.skoggylib.gui.logic.ButtonSelectList;
import se.obdator.skoggylib.gui.logic.ButtonSelectListAlign;
import se.obdator.skoggylib.gui.logic.ButtonSelectListListener;
import se.obdator.skoggylib.input.IInputController;
import se.obdator.skoggylib.tweening.TweenManager;

public class PressToJoinCharacterSelectionStep extends CharacterSelectionStep
{
	boolean nextSeq = false;
	
	GroupArea 			area;
	ButtonSelectList 	selectList;
	
	public PressToJoinCharacterSelectionStep(ContentManager content, GuiElementFactory factory, TweenManager tweenManager)
	{
		super(content);

		area = factory.createArea(0, 0, 12, 12);
		selectList = new ButtonSelectList(factory, tweenManager, new Vector2(0, 0), ButtonSelectListAlign.vertical, 2.0f);
		selectList.addButton("join", "", null);
		selectList.addListener(new ButtonSelectListListener()
		{
			@Override
			public void buttonSelected(GuiButton button, int index)
			{
				// The listener only sets a flag; the sequence is advanced in update, where the
				// controller is at hand.
				gotoNextSequence();
			}
		});
		selectList.selectFirst();
	}
	
	private void gotoNextSequence()
	{
		nextSeq = true;
	}
	
	public boolean joined()
	{
		return nextSeq;
	}
	
	@Override
	public void onActivated()
	{
		super.onActivated();

		// Without this reset, coming back here through previousStep would leave the flag set and
		// advance again on the next update.
		nextSeq = false;
		selectList.selectFirst();
	}

	@Override
	public void update(float dt, IInputController controller)
	{
		super.update(dt, controller);
		
		selectList.update(dt, controller);
		
		if(nextSeq)
		{
			// The joining controller becomes the sequence's own, which the sequence's
			// parameterless update requires.
			sequence.setController(controller);
			sequence.nextStep();
		}
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Camera2D cam, BitmapFont font, Vector2 position)
	{
		super.draw(spriteBatch, cam, font, position);
		
		area.width = 5;
		area.height = 1;
		// Same centring as the done step: a width of 5 places x at position.x minus 80.
		area.x = (int)position.x - area.width*32/2;
		area.y = (int)position.y;
		
		selectList.setPosition(area.getCenterX(), area.getCenterY());
		
		spriteBatch.begin();
		area.draw(spriteBatch);
		selectList.draw(spriteBatch, cam, font);
		spriteBatch.end();
	}

}
