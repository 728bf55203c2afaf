package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;

/**
 * Lobs one projectile at force 0.6 along the aim; the SLUG_DAMAGE (0) passed to the parent sits in the slot the
 * other weapons use for damage.
 */
public class GranadeLauncher extends Weapon {

	public GranadeLauncher() {
		super("granade launcher", 800, 1, new SpriteSheetData(256, 256, 32).createPart(0, 1, 2, 1), Bullet.SLUG_DAMAGE);
	}

	@Override
	public float getRecoilForce() {
		return 0.1f;
	}

	@Override
	public String getFireSoundName() {
		return "granade_launcher";
	}

	@Override
	public float getOriginMultiplier() {
		return 0.5f;
	}
	
	@Override
	public String getExtraDescription() {
		return "explodes on impact";
	}

	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		if (trig.isTrigged()) {
			float force = 0.6f;
			for (int i = 0; i < fireCount; i++) {
				bulletService.spawn(x, y, angleToVelocityX(aimAngle, force), angleToVelocityY(aimAngle, force),
						Bullet.SLUG, damagePerBullet, true, ownerGroup);
			}
			return true;
		}
		return false;
	}

}
