/*
 * Lazer rifle: a triggered fire spawns fireCount bullets straight along aimAngle at force 1 and
 * returns true, or spawns nothing and returns false. It reports recoil 0.05 and an origin
 * multiplier of 0.45.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;

public class LazerRifle extends Weapon {

	public LazerRifle() {
		super("lazer rifle", 500, 1, new SpriteSheetData(256, 256, 32).createPart(2, 0, 2, 1), Bullet.LAZER_DAMAGE);
	}

	@Override
	public float getRecoilForce() {
		return 0.05f;
	}

	@Override
	public String getFireSoundName() {
		return "lazer_rifle";
	}

	@Override
	public float getOriginMultiplier() {
		return 0.45f;
	}

	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		// There is no spread or randomness, so every bullet in a volley gets an identical
		// velocity. The returned flag tells the caller whether anything was spawned.
		if (trig.isTrigged()) {
			float force = 1;
			for (int i = 0; i < fireCount; i++) {
				bulletService.spawn(x, y, angleToVelocityX(aimAngle, force), angleToVelocityY(aimAngle, force),
						8, damagePerBullet, false, ownerGroup);
			}
			return true;
		}
		return false;
	}

}
