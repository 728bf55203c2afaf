/*
 * A 10000-long powerup that, on each update, gives the character's current weapon an extra update
 * with dt scaled by 1.5; it loads and draws nothing.
 */
package se.obdator.darkroast.platforming.characters.powerups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.CharacterInput;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.skoggylib.content.ContentManager;

public class FasterReload extends Powerup{
	static final float reloadMultiplier = 1.5f;
	
	public FasterReload(){
		super("faster reload", 10000);
	}
	
	@Override
	public String getDescription() {
		return "reloads faster";
	}

	@Override
	public void load(ContentManager content, Character character) { }

	@Override
	public void update(float dt, GameContext context, Character character, CharacterInput input) {
		super.update(dt, context, character, input);
		// The weapon is looked up every frame, so switching weapons moves the bonus to the new
		// one; with a dt of 16 this call passes 24.
		character.getCurrentWeapon().update(dt * reloadMultiplier);
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Character character) { }

}
