/*
 * Shotgun: a triggered fire spawns fireCount MM9 pellets, each with its own random speed and angle
 * offset, and returns true. An untriggered call spawns nothing and returns false.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;
import se.obdator.skoggylib.utilities.Rand;

public class Shotgun extends Weapon {

	public Shotgun() {
		super("shotgun", 800, 12, new SpriteSheetData(256, 256, 32).createPart(2, 1, 1, 1), Bullet.MM9_DAMAGE);
	}

	@Override
	public float getRecoilForce() {
		return 0.01f;
	}

	@Override
	public String getFireSoundName() {
		return "shotgun";
	}

	@Override
	public float getOriginMultiplier() {
		return 0.3f;
	}

	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		if (trig.isTrigged()) {
			for (int i = 0; i < fireCount; i++) {
				// Force spans from 0.45 at a draw of 0 to 0.9 at a draw of 1.
				float force = (1 + Rand.rand()) * 0.45f;
				// The offset is (draw - 0.5) * 0.3, up to 0.15 each way for draws from 0 to 1, and
				// it is shared by X and Y.
				float offsetAngle = (-0.5f + Rand.rand()) * 0.3f;
				bulletService.spawn(x, y, angleToVelocityX(aimAngle + offsetAngle, force), angleToVelocityY(aimAngle + offsetAngle, force),
						Bullet.MM9, damagePerBullet, true, ownerGroup);
			}
			return true;
		}
		return false;
	}

}
