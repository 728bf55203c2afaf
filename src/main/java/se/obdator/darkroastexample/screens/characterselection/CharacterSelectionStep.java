/*
 * Base type for one step of a per-player selection sequence; every hook is empty, and subclasses
 * override the ones they need. The sequence reference is filled in by
 * CharacterSelectionStepSequence's constructor, which lets a step move its own sequence forward or
 * back.
 */
package se.obdator.darkroastexample.screens.characterselection;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.input.IInputController;

public class CharacterSelectionStep
{
	protected CharacterSelectionStepSequence	sequence;
	protected ContentManager 					content;
	
	public CharacterSelectionStep(ContentManager content)
	{
		this.content = content;
	}
	
	public void setSequence(CharacterSelectionStepSequence sequence)
	{
		this.sequence = sequence;
	}
	
	public void onActivated() {}
	
	public void update(float dt, IInputController controller) {}
	public void draw(SpriteBatch spriteBatch, Camera2D cam, BitmapFont font, Vector2 position){}
}
