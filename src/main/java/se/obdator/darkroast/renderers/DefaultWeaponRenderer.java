/*
 * Draws a character's weapon and an aim line. The weapon sits at the character's position, pushed
 * back along the aim angle by the recoil offset. The aim line starts at the weapon's position and
 * runs toward the first hit on the map's first collision layer. It stops 32 units short of that
 * hit and is tinted with the character's color theme at 0.6 alpha. The weapon is drawn after the
 * line, so it covers the line's start.
 */
package se.obdator.darkroast.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.collision.Ray;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.weapons.Weapon;
import se.obdator.darkroast.platforming.characters.weapons.WeaponRecoil;
import se.obdator.darkroast.platforming.maps.PlatformingMap;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.graphics.RenderableLine;

public class DefaultWeaponRenderer implements IWeaponRenderer {

	private Entity sight;
	private PlatformingMap map;
	private Entity weaponOverlay;
	private RenderableLine line;

	public DefaultWeaponRenderer(Texture texture, Texture pixel, PlatformingMap map) {
		this.map = map;
		weaponOverlay = new Entity(texture);
		line = new RenderableLine(pixel, new Vector2(), new Vector2(), Color.WHITE.cpy());
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Camera2D cam, Character character, Weapon weapon, WeaponRecoil recoil, float rotation) {

		// Recoil moves the weapon against the aim direction, opposite to cos/sin of rotation. The
		// vertical position is raised by 5.
		weaponOverlay.position.x = character.position.x - (float)Math.cos(rotation) * recoil.getOffset();
		weaponOverlay.position.y = character.position.y + 5 - (float)Math.sin(rotation) * recoil.getOffset();
		weaponOverlay.flipX = false;
		// When the character faces the other way, the weapon is flipped vertically instead, so it
		// is not upside down after rotation.
		weaponOverlay.flipY = character.flipX;
		weaponOverlay.origin.x = weapon.getOriginMultiplier();
		weaponOverlay.origin.y = 0.5f;
		weaponOverlay.setScale(0.8f);
		weaponOverlay.source.x = weapon.getSheet().sourceX();
		weaponOverlay.source.y = weapon.getSheet().sourceY();
		weaponOverlay.source.width = weapon.getSheet().sourceWidth();
		weaponOverlay.source.height = weapon.getSheet().sourceHeight();
		weaponOverlay.rotation = rotation;

		line.start.x = weaponOverlay.position.x;
		line.start.y = weaponOverlay.position.y;

		// The ray uses the same start point and angle as the drawn line, so the line follows the
		// real line of fire.
		Vector2 rayCollisionPoint = map.getFirstCollisionLayer().getPositionFromRayCollision(new Ray(line.start.x, line.start.y, rotation));
		float distance = line.start.dst(rayCollisionPoint);

		// The line is shortened by 32 units. For example, a hit 100 units away gives a 68-unit
		// line. A hit within 32 units draws no line at all.
		if(distance > 32) {
			line.end.x = line.start.x + (float)Math.cos(rotation) * (distance - 32);
			line.end.y = line.start.y + (float)Math.sin(rotation) * (distance - 32);
			// getColorTheme hands out a copy, so the alpha set here tints only this line.
			line.color = character.getColorTheme();
			line.color.a = 0.6f;

			line.draw(spriteBatch);
		}

		weaponOverlay.draw(spriteBatch);
	}
}
