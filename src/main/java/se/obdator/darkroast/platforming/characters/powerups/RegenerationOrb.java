/*
 * A 10000-long powerup that heals the character by 2 each time its 100 trigger fires and circles
 * an orb around it. load must run before update, which moves the orb's local offset; draw adds
 * that offset to the character's position.
 */
package se.obdator.darkroast.platforming.characters.powerups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.CharacterInput;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.skoggylib.timing.TimerTrig;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.entity.Entity;

public class RegenerationOrb extends Powerup{
	Vector2 localPosition;
	Entity orb;
	float rotation;
	TimerTrig healTrig;
	
	public RegenerationOrb() {
		super("healing", 10000);
	}
	
	@Override
	public String getDescription() {
		return "healing orb";
	}

	@Override
	public void load(ContentManager content, Character character) {
		orb = new Entity(content.loadTexture("powerups"));		
		orb.setSource(32*1, 0*32, 32, 32);
		localPosition = new Vector2();
		healTrig = new TimerTrig(100);
	}
	
	@Override
	public void update(float dt, GameContext context, Character character, CharacterInput input) {
		rotation += 0.005f * dt;
		// The radius swings between -32 and 32 at half the angle's rate, so the orb passes through
		// the character. At rotation π the radius is 32 and the offset is (-32, 0).
		float distance = 32 * (float)Math.sin(rotation * 0.5f);
		localPosition.x = (float)Math.cos(rotation) * distance;
		localPosition.y = (float)Math.sin(rotation) * distance;
		
		if(healTrig.isTrigged(dt))
			character.heal(2);
		
		super.update(dt, context, character, input);
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Character character) {
		orb.setPosition(character.position.x + localPosition.x, character.position.y + localPosition.y);
		orb.setSource(32*1, 0, 32, 32);
		orb.setScale(0.6f);
		orb.draw(spriteBatch);
	}

}
