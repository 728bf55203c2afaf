/*
 * Nail gun: a triggered fire spawns fireCount NAILGUN bullets, each with a random speed and angle
 * offset, passing an extra trailing spawn argument of 30000, and returns true. Untriggered calls
 * spawn nothing and return false.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;
import se.obdator.skoggylib.utilities.Rand;

public class NailGun extends Weapon {

	public NailGun() {
		super("nail gun", 800, 3, new SpriteSheetData(256, 256, 32).createPart(2, 2, 1, 1), Bullet.NAILGUN_DAMAGE);
	}

	@Override
	public float getRecoilForce() {
		return 0;
	}

	@Override
	public String getFireSoundName() {
		return "pistol";
	}

	@Override
	public float getOriginMultiplier() {
		return 0.3f;
	}

	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		if (trig.isTrigged()) {
			for (int i = 0; i < fireCount; i++) {
				// Force is 0.23 at a draw of 0, 0.28 at 0.5 and 0.33 at 1.
				float force = 0.2f + (0.3f + Rand.rand()) * 0.1f; 
				// The offset is (draw - 0.5) * 0.3, at most 0.15 either way for draws from 0 to 1,
				// and the same offset serves both X and Y.
				float angleDiff = (-0.5f + Rand.rand()) * 0.3f;
				bulletService.spawn(x, y, angleToVelocityX(aimAngle + angleDiff, force), angleToVelocityY(aimAngle + angleDiff, force),
						Bullet.NAILGUN, damagePerBullet, true, ownerGroup, 30000);
			}
			return true;
		}
		return false;
	}

}
