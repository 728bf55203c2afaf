package se.obdator.darkroast.platforming.characters.powerups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.CharacterInput;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.skoggylib.content.ContentManager;

/**
 *	A powerup that acts on a character, either temporarily or persistently.
 *  After the duration the powerup should be disposed of.
 */
public abstract class Powerup {
	private String name;
	private float duration;
	private float current;
	
	/**
	 * Creates a power up with the given name.
	 * This will create powerup that never dies. Think upgrade no cooldown.
	 * @param name
	 */
	public Powerup(String name) {
		this.name = name;
		this.duration = 0;
	}
	
	/**
	 * Create a power up with given name and duration.
	 * When the super.update(dt, context, character, input) gets called 
	 * the current will be incremented.
	 * When current reaches duration the powerup should be discarded.
	 * 
	 * @param name
	 * @param duration
	 */
	public Powerup(String name, float duration) {
		this.name = name;
		this.duration = duration;
		this.current = 0;
	}
	
	/**
	 * @return Name of the powerup
	 */
	public String getName(){
		return name;
	}
	
	/**
	 * Persistant powerups will never die.
	 * @return true if this powerup never returns true in <em>shouldBeRemoved()</em>
	 */
	public boolean isPersistant(){
		// A duration of exactly zero marks a persistent powerup; any other value counts as timed.
		return duration == 0;
	}
	
	/**
	 * @return true if the powerup has expired
	 */
	public boolean shouldBeRemoved(){
		// Timed powerups expire once elapsed time reaches the duration, for example 5000 after
		// 5000 units of dt.
		return isPersistant() == false && current >= duration;
	}
	
	/**
	 * @return A value [0, 1] that represents the progress of the powerup.
	 */
	public float getProgress(){
		// For persistent powerups the duration is zero, so this divides by zero and gives NaN or
		// infinity instead of a value in range.
		return current / duration;
	}
	
	public void update(float dt, GameContext context, Character character, CharacterInput input){
		// Subclasses must call super.update or their timer never advances and they never expire.
		if(isPersistant() == false) 
			current += dt;
	}
	
	/**
	 * Gets called when character gets hit.
	 * This could be when a bullet, enemy or enemy bullet hits the character.
	 * 
	 * @param character
	 * @return false if need not process the hit
	 */
	public boolean onHit(Character character, int damage){	
		// Default lets the hit through; overrides return false to cancel it.
		return true;
	}
	
	/**
	 * DRAWS USING THE SPRITEBATCH
	 * @param spriteBatch
	 * @param character
	 */
	public abstract void draw(SpriteBatch spriteBatch, Character character);
	
	/**
	 * Hook for drawing over the character; does nothing by default.
	 */
	public void drawAfter(SpriteBatch spriteBatch, Character character){ }
	
	/**
	 * @return Description of the powerup
	 */
	public abstract String getDescription();
	
	/**
	 * Load the content used to render the power up
	 * @param content
	 * @param character
	 */
	public abstract void load(ContentManager content, Character character);
}
