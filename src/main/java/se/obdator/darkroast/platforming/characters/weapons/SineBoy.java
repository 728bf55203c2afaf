/*
 * Sine boy: a triggered fire spawns fireCount SINE_BULLET bullets along aimAngle at force 0.6 and
 * returns true, otherwise it spawns nothing and returns false. It reuses the lazer_rifle sound,
 * has no recoil and describes itself as exploding on impact.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;

public class SineBoy extends Weapon {

	public SineBoy() {
		super("sine boy", 200, 1, new SpriteSheetData(256, 256, 32).createPart(6, 1, 1, 1), Bullet.SINE_BULLET_DAMAGE);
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
	public String getExtraDescription() {
		return "explodes on impact";
	}

	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		if (trig.isTrigged()) {
			for (int i = 0; i < fireCount; i++) {
				// The force is declared inside the loop but stays constant, so each bullet gets
				// the same velocity.
				float force = 0.6f;
				bulletService.spawn(x, y, angleToVelocityX(aimAngle, force), angleToVelocityY(aimAngle, force),
						Bullet.SINE_BULLET, damagePerBullet, false, ownerGroup);
			}
			return true;
		}
		return false;
	}

}
