/*
 * Pulse rifle: a triggered fire spawns fireCount LAZER bullets along aimAngle at force 0.8 and
 * returns true, or spawns nothing and returns false. It reuses the lazer_rifle sound with recoil
 * 0.05.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;

public class PulseRifle extends Weapon {

	public PulseRifle() {
		super("pulse rifle", 100, 1, new SpriteSheetData(256, 256, 32).createPart(4, 0, 1, 1), Bullet.PULSE_DAMAGE);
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
		return 0.2f;
	}

	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		if (trig.isTrigged()) {
			for (int i = 0; i < fireCount; i++) {
				// The force 0.8 is written twice inline, so change both to keep X and Y
				// consistent.
				bulletService.spawn(x, y, angleToVelocityX(aimAngle, 0.8f), angleToVelocityY(aimAngle, 0.8f),
						Bullet.LAZER, damagePerBullet, false, ownerGroup);
			}
			return true;
		}
		return false;
	}

}
