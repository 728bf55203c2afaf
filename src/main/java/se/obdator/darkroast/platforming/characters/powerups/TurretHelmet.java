/*
 * A 10000-long powerup that floats a turret near the character and fires its own pistol at the
 * nearest character in line of sight on the map's first collision layer. load must run first to
 * create the weapon and the sprite. The pistol is updated every frame, whether or not there is a
 * target. A sound plays only when fire reports a shot.
 */
package se.obdator.darkroast.platforming.characters.powerups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.CharacterInput;
import se.obdator.darkroast.platforming.characters.weapons.Pistol;
import se.obdator.darkroast.platforming.characters.weapons.Weapon;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.platforming.maps.MapLayer;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.entity.Entity;

public class TurretHelmet extends Powerup{
	Weapon weapon;
	Entity turret;
	
	float total = 0;
	
	public TurretHelmet(){
		super("Turret helmet", 10000);
	}
	
	@Override
	public String getDescription() {
		return "A helmet with a turret on it";
	}

	@Override
	public void load(ContentManager content, Character character) {
		weapon = new Pistol();
		turret = new Entity(content.loadTexture("powerups"));
		turret.setSource(32*3, 0, 32, 32);
	}
	
	@Override
	public void update(float dt, GameContext context, Character character, CharacterInput input) {
		super.update(dt, context, character, input);
	
		total += dt;
		turret.position.x = character.position.x;
		// The vertical offset bobs between -64 and -51.2, since 32 * (1 + sin) * 0.2 ranges from 0
		// to 12.8.
		turret.position.y = character.position.y - 64 + 32 * (1 + (float)Math.sin(total * 0.005f)) * 0.2f;
	
		weapon.update(dt);
		
		MapLayer collisionLayer = context.getPlatformingService().getMap().getFirstCollisionLayer();
		Character target = context.getCharacterService().findNearestCharacter(character.getGroupId(), turret.position);
		if(target != null && collisionLayer.isInLineOfSight(turret.position, target.position)){
			float aimAngle = (float) Math.atan2(target.position.y - turret.position.y, target.position.x - turret.position.x);
			// Rotation changes only while a target is visible, so otherwise the turret keeps its
			// last angle.
			turret.rotation = aimAngle;
			if(weapon.fire(character.getGroupId(), context.getBulletService(), turret.position.x, turret.position.y, character.flipX, aimAngle)){
				AudioService.I().playSound(weapon.getFireSoundName());
			}
		}
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Character character) {
		turret.draw(spriteBatch);
	}
}
