/*
 * Rocket launcher: a triggered fire spawns fireCount ROCKET bullets along aimAngle at force 2 and
 * returns true, otherwise false. That force is the highest fixed force among these weapons, and
 * 0.2 is the largest recoil among them.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;

public class RocketLauncher extends Weapon {

	public RocketLauncher() {
		super("rocket launcher", 1500, 1, new SpriteSheetData(256, 256, 32).createPart(3, 1, 2, 1), Bullet.ROCKET_DAMAGE);
	}

	@Override
	public float getRecoilForce() {
		return 0.2f;
	}

	@Override
	public String getFireSoundName() {
		return "rocket_launcher";
	}

	@Override
	public float getOriginMultiplier() {
		return 0.5f;
	}
	
	@Override
	public String getExtraDescription() {
		return "explodes on impact";
	}

	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		if (trig.isTrigged()) {
			// Every rocket in a volley shares this speed and the unmodified aim angle.
			float force = 2f;
			for (int i = 0; i < fireCount; i++) {
				bulletService.spawn(x, y, angleToVelocityX(aimAngle, force), angleToVelocityY(aimAngle, force),
						Bullet.ROCKET, damagePerBullet, false, ownerGroup);
			}
			return true;
		}
		return false;
	}

}
