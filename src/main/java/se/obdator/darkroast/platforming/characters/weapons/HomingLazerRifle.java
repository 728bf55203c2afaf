/*
 * Homing lazer rifle: each triggered fire spawns fireCount HOME_LAZER bullets at force 0.3, each
 * aimed within a random band around aimAngle, and returns true. An untriggered call spawns nothing
 * and returns false.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;
import se.obdator.skoggylib.utilities.Rand;

public class HomingLazerRifle extends Weapon {

	public HomingLazerRifle() {
		super("homing lazer rifle", 100, 1, new SpriteSheetData(256, 256, 32).createPart(5, 1, 1, 1), Bullet.HOME_LAZER_DAMAGE);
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
		return 0.2f;
	}
	
	@Override
	public String getExtraDescription() {
		return "seeks target";
	}
	
	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		if (trig.isTrigged()) {
			for (int i = 0; i < fireCount; i++) {
				float spreadMultiplier = 0.3f;
				float force = 0.3f;
				// Rand.rand() is drawn separately for the X and Y components, so they use
				// different angles. With multiplier 0.3, a draw of 0.5 adds 0 and a draw of 1 adds
				// 0.15.
				bulletService.spawn(x, y, angleToVelocityX((-0.5f + Rand.rand()) * spreadMultiplier + aimAngle, force), angleToVelocityY((-0.5f + Rand.rand()) * spreadMultiplier + aimAngle, force),
						Bullet.HOME_LAZER, damagePerBullet, false, ownerGroup);
			}
			return true;
		}
		return false;
	}

}
