/*
 * Crossbow weapon: when the inherited trigger reports a shot, fire launches fireCount ARROW
 * bullets straight along aimAngle at force 0.6 with no spread and returns true. Otherwise it
 * spawns nothing and returns false. It reports zero recoil.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;

public class CrossBow extends Weapon {

	public CrossBow() {
		super("crossbow", 400, 1, new SpriteSheetData(256, 256, 32).createPart(3, 2, 1, 1), Bullet.ARROW_DAMAGE);
	}

	@Override
	public float getRecoilForce() {
		return 0;
	}

	@Override
	public String getFireSoundName() {
		return "crossbow";
	}

	@Override
	public float getOriginMultiplier() {
		return 0.3f;
	}

	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		if (trig.isTrigged()) {
			// Fixed force and angle give every arrow in one volley the same velocity.
			float force = 0.6f;
			for (int i = 0; i < fireCount; i++) {
				bulletService.spawn(x, y, angleToVelocityX(aimAngle, force), angleToVelocityY(aimAngle, force),
						Bullet.ARROW, damagePerBullet, true, ownerGroup);
			}
			return true;
		}
		return false;
	}

}
