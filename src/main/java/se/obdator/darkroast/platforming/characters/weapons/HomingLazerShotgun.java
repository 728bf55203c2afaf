/*
 * Homing lazer shotgun: a triggered fire spawns fireCount HOME_LAZER bullets, each with its own
 * random speed and angle offset, and returns true. Otherwise it spawns nothing and returns false.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;
import se.obdator.skoggylib.utilities.Rand;

public class HomingLazerShotgun extends Weapon {

	public HomingLazerShotgun() {
		super("homing lazer shotgun", 500, 8, new SpriteSheetData(256, 256, 32).createPart(6, 2, 1, 1), Bullet.HOME_LAZER_DAMAGE);
	}

	@Override
	public float getRecoilForce() {
		return 0;
	}

	@Override
	public String getFireSoundName() {
		return "snappy_lazer";
	}

	@Override
	public float getOriginMultiplier() {
		return 0.3f;
	}
	
	@Override
	public String getExtraDescription() {
		return "seeks target";
	}
	
	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		if (trig.isTrigged()) {
			for (int i = 0; i < fireCount; i++) {
				float spreadMultiplier = 0.2f;
				// Force runs from 0.3 at a draw of 0 to 0.5 at a draw of 1.
				float force = 0.3f + Rand.rand() * 0.2f;
				// X and Y take separate draws, each offset by (draw - 0.5) * 0.2, so a draw of 0.9
				// adds 0.08 to that component's angle.
				bulletService.spawn(x, y, angleToVelocityX((-0.5f + Rand.rand()) * spreadMultiplier + aimAngle, force), angleToVelocityY((-0.5f + Rand.rand()) * spreadMultiplier + aimAngle, force),
						Bullet.HOME_LAZER, damagePerBullet, false, ownerGroup);
			}
			return true;
		}
		return false;
	}

}
