/*
 * Proximity mine rifle: a triggered fire spawns fireCount PROXIMITY_MINE bullets along aimAngle at
 * force 0.3 with an extra spawn argument of 20000 and returns true. An untriggered call returns
 * false. Its description reads fires floating mines.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;

public class ProximityMineRifle extends Weapon {

	public ProximityMineRifle() {
		super("proximity mine rifle", 1000, 1, new SpriteSheetData(256, 256, 32).createPart(7, 1, 1, 1), Bullet.PROXIMITY_MINE_DAMAGE);
	}

	@Override
	public float getRecoilForce() {
		return 0;
	}

	@Override
	public String getFireSoundName() {
		return "granade_launcher";
	}

	@Override
	public float getOriginMultiplier() {
		return 0.3f;
	}
	
	@Override
	public String getExtraDescription() {
		return "fires floating mines";
	}

	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		if (trig.isTrigged()) {
			// Neither angle nor force is randomized, so mines in one volley share one velocity.
			float force = 0.3f;
			for (int i = 0; i < fireCount; i++) {
				bulletService.spawn(x, y, angleToVelocityX(aimAngle, force), angleToVelocityY(aimAngle, force),
						Bullet.PROXIMITY_MINE, damagePerBullet, false, ownerGroup, 20000);
			}
			return true;
		}
		return false;
	}

}
