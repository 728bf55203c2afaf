/*
 * Micro launcher: on a triggered fire it spawns fireCount MICRO_LAUNCHER bullets along aimAngle at
 * force 0.3 and returns true, else it spawns nothing and returns false. Its extra description says
 * they explode on impact, and it reports zero recoil.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;

public class MicroLauncher extends Weapon {

	public MicroLauncher() {
		super("micro launcher", 500, 1, new SpriteSheetData(256, 256, 32).createPart(4, 2, 1, 1), Bullet.MICRO_LAUNCHER_DAMAGE);
	}

	@Override
	public float getRecoilForce() {
		return 0;
	}

	@Override
	public String getFireSoundName() {
		return "rocket_launcher";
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
			// Force and angle are fixed, so every bullet in the volley shares one velocity.
			float force = 0.3f;
			for (int i = 0; i < fireCount; i++) {
				bulletService.spawn(x, y, angleToVelocityX(aimAngle, force), angleToVelocityY(aimAngle, force),
						Bullet.MICRO_LAUNCHER, damagePerBullet, false, ownerGroup);
			}
			return true;
		}
		return false;
	}

}
