/*
 * Pulse shotgun: a triggered fire spawns fireCount SINE_BULLET bullets, each with a small random
 * angle offset and a random speed, and returns true. When untriggered it spawns nothing and
 * returns false.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;
import se.obdator.skoggylib.utilities.Rand;

public class PulseShotgun extends Weapon {

	public PulseShotgun() {
		super("pulse shotgun", 500, 3, new SpriteSheetData(256, 256, 32).createPart(5, 2, 1, 1), Bullet.SINE_BULLET_DAMAGE);
	}

	@Override
	public float getRecoilForce() {
		return 0;
	}

	@Override
	public String getFireSoundName() {
		return "lazer_rifle";
	}

	@Override
	public float getOriginMultiplier() {
		return 0.3f;
	}

	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		if (trig.isTrigged()) {
			for (int i = 0; i < fireCount; i++) {
				// (draw - 0.5) * 0.1 gives 0 at a draw of 0.5 and 0.05 at a draw of 1, and one
				// offset serves both components.
				float angleDiff = (-0.5f + Rand.rand()) * 0.1f;
				// Force goes from 0.4 at a draw of 0 to 0.6 at a draw of 1.
				float force = 0.4f + Rand.rand() * 0.2f;
				bulletService.spawn(x, y, angleToVelocityX(aimAngle + angleDiff, force),
						angleToVelocityY(aimAngle + angleDiff, force), Bullet.SINE_BULLET, damagePerBullet, false, ownerGroup);
			}
			return true;
		}
		return false;
	}

}
