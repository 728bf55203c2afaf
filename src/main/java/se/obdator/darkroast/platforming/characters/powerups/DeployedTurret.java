/*
 * A powerup that leaves a stationary turret for 5000 and fires at a nearby character. load builds
 * the stand and gun sprites and the 500 fire timer, so it must run before update or draw. Each
 * update aims the gun at the character the character service finds for the owner's group id. When
 * the timer fires, it spawns a sine bullet tagged with that group and plays a sound.
 */
package se.obdator.darkroast.platforming.characters.powerups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.CharacterInput;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.skoggylib.timing.TimerTrig;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.entity.Entity;

public class DeployedTurret extends Powerup{
	Vector2 position;
	Entity stand;
	Entity gun;
	TimerTrig fireTrig;
	
	public DeployedTurret(float x, float y){
		super("static turret", 5000);
		// The position is fixed at construction and never follows the character; it serves as both
		// the sprite position and the bullet origin.
		position = new Vector2(x, y);
	}
	
	@Override
	public String getDescription() {
		return "static firing turret";
	}

	@Override
	public void load(ContentManager content, Character character) {
		stand = new Entity(content.loadTexture("powerups"));
		gun = new Entity(content.loadTexture("powerups"));
		
		gun.setSource(32*5, 0, 32, 32);
		stand.setSource(32*4, 0, 32, 32);
		
		stand.setPosition(position.x, position.y);
		gun.setPosition(position.x, position.y);
		
		fireTrig = new TimerTrig(500);
	}
	

	@Override
	public void update(float dt, GameContext context, Character character, CharacterInput input) {
		super.update(dt, context, character, input);
		
		Character nearest = context.getCharacterService().findNearestCharacter(character.getGroupId(), position);
		
		if(nearest != null){
			// atan2 of the offset to the target gives the aim angle in radians; an offset of (10,
			// 10) gives about 0.785.
			float angle = (float) Math.atan2(nearest.position.y - position.y, nearest.position.x - position.x);
			gun.rotation = angle;
			
			if(fireTrig.isTrigged(dt)){
				float bulletForce = 0.5f;
				// Velocity is the unit direction scaled by 0.5, so at angle 0 the bullet gets
				// (0.5, 0).
				context.getBulletService().spawn(position.x, position.y, (float)Math.cos(angle)*bulletForce, (float)Math.sin(angle)*bulletForce, Bullet.SINE_BULLET, Bullet.SINE_BULLET_DAMAGE, false, character.getGroupId());
				AudioService.I().playSound("lazer_rifle");
			}
		}
		
		gun.setScale(2);
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Character character) {
		stand.draw(spriteBatch);
		gun.draw(spriteBatch);
	}
}
