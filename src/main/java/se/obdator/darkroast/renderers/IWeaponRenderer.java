/*
 * Contract for drawing a character's weapon with its recoil at an angle. The default
 * implementation treats the angle as radians and does not use the camera.
 */
package se.obdator.darkroast.renderers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.weapons.Weapon;
import se.obdator.darkroast.platforming.characters.weapons.WeaponRecoil;
import se.obdator.skoggylib.cameras.Camera2D;

public interface IWeaponRenderer {
	void draw(SpriteBatch spriteBatch, Camera2D cam, Character entity, Weapon weapon, WeaponRecoil weaponRecoil, float weaponAngle);
}
