/*
 * A persistent powerup, built with no duration so it never expires, that draws a jetpack sprite on
 * the character. While jump input is held, it spawns stream particles whenever the 20 trigger
 * fires. load must run first to create the sprite, timer and stream position.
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

public class JetPack extends Powerup{
	Entity jetpack;
	TimerTrig particleSpawnTrig;
	Vector2 jetPackStreamPosition;
	
	public JetPack() {
		super("Jetpack");
	}
	
	@Override
	public String getDescription() {
		return "Gives a character the ability to fly";
	}

	@Override
	public void load(ContentManager content, Character character) {
		jetpack = new Entity(content.loadTexture("powerups"));
		jetpack.setSource(0, 0, 32, 32);
		particleSpawnTrig = new TimerTrig(20);
		jetPackStreamPosition = new Vector2();
	}

	@Override
	public void update(float dt, GameContext context, Character character, CharacterInput input) {
		if(input.jump){
			if(particleSpawnTrig.isTrigged(dt))
				context.getParticleService().spawnJetpackStream(jetPackStreamPosition);
		}
		
		// The stream point comes from the sprite position that draw last set, and it is computed
		// after the spawn above, so particles use the previous frame's point. With flipX true and
		// sprite x at 100, it gives x 108, and y sits 12 above the sprite.
		jetPackStreamPosition.x = jetpack.position.x + (character.flipX ? 8 : -8);
		jetPackStreamPosition.y = jetpack.position.y + 12;
		super.update(dt, context, character, input);
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Character character) {
		jetpack.position.x = character.position.x;
		jetpack.position.y = character.position.y;
		jetpack.flipX = character.flipX;
		jetpack.draw(spriteBatch);
	}
}
