/*
 * Walks one player through a fixed array of steps, passing update and draw to the current step;
 * steps call nextStep and previousStep to move. done is set on arriving at the last step, or when
 * nextStep is called there, and is cleared on going back. The controller is stored by a step at
 * runtime, and update(dt) requires one.
 */
package se.obdator.darkroastexample.screens.characterselection;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.input.IInputController;

public class CharacterSelectionStepSequence
{
	protected IInputController 		controller = null;
	
	CharacterSelectionStep[]		steps;
	int								currentStep;
	boolean							done;
	
	public CharacterSelectionStepSequence(CharacterSelectionStep[] steps)
	{
		this.steps = steps;
		
		// Each step is linked back to this sequence; an empty array would make getCurrentStep fail
		// with an index error.
		for(int i=0; i<steps.length; i++)
			steps[i].setSequence(this);
		
		currentStep = 0;
		done = false;
	}
	
	public CharacterSelectionStep getStep(int index)
	{
		return steps[index];
	}
	
	public CharacterSelectionStep getCurrentStep()
	{
		return steps[currentStep];
	}
	
	public boolean hasNextStep()
	{
		return currentStep < steps.length - 1;
	}
	
	public boolean hasPreviousStep()
	{
		return currentStep > 0;
	}
	
	public boolean isFirstStep()
	{
		return currentStep == 0;
	}
	
	public void nextStep()
	{
		if(hasNextStep())
		{
			currentStep++;
			getCurrentStep().onActivated();
			// Arriving at the last step already counts as done: with three steps, moving from
			// index 1 to 2 sets done at once.
			if(!hasNextStep()) done = true;
		}
		else
		{
			done = true;
		}
	}
	
	public void previousStep()
	{
		if(hasPreviousStep())
		{
			currentStep--;
			getCurrentStep().onActivated();
			// Going back always leaves a step after the current one, so done is cleared.
			done = false;
		}
	}
	
	public boolean isDone()
	{
		return done;
	}
	
	public boolean hasControllerAssigned()
	{
		return controller != null;
	}
	
	public void setController(IInputController controller)
	{
		this.controller = controller;
	}
	
	public IInputController getController()
	{
		return controller;
	}
	
	public void update(float dt)
	{
		// This overload needs an assigned controller, while the one below takes it as an argument.
		if(!hasControllerAssigned())
			throw new RuntimeException("No controller is assigned");
		
		getCurrentStep().update(dt, controller);
	}
	
	public void update(float dt, IInputController controller)
	{
		getCurrentStep().update(dt, controller);
	}
	
	public void draw(SpriteBatch spriteBatch, Camera2D cam, BitmapFont font, Vector2 position)
	{
		getCurrentStep().draw(spriteBatch, cam, font, position);
	}
}
