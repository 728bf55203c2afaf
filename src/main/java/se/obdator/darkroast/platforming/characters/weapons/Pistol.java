/*
 * Pistol: a triggered fire spawns fireCount MM9 bullets straight along aimAngle at force 1 and
 * returns true, otherwise it spawns nothing and returns false. It reports recoil 0.02 and uses the
 * pistol sound name.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;

public class Pistol extends Weapon {

	public Pistol() {
		super("pistol", 300, 1, new SpriteSheetData(256, 256, 32).createPart(0, 0, 1, 1), Bullet.PISTOL_DAMAGE);
	}

	@Override
	public float getRecoilForce() {
		return 0.02f;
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
				// There is no spread, so every bullet gets the same velocity from aimAngle and
				// force 1.
				bulletService.spawn(x, y, angleToVelocityX(aimAngle, 1), angleToVelocityY(aimAngle, 1),
						Bullet.MM9, damagePerBullet, false, ownerGroup);
			}
			return true;
		}
		return false;
	}

}
