/*
 * Nuke weapon: a triggered fire spawns fireCount NUKE bullets along aimAngle at force 0.6 with an
 * extra spawn argument of 1200 and returns true, otherwise false. It reuses the granade_launcher
 * sound and has zero recoil.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;

public class NukeLady extends Weapon {

	public NukeLady() {
		super("nukelady", 5000, 1, new SpriteSheetData(256, 256, 32).createPart(0, 2, 2, 1), Bullet.NUKE_DAMAGE);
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
		return 0.5f;
	}
	
	@Override
	public String getExtraDescription() {
		return "detonates a nuke";
	}

	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		if (trig.isTrigged()) {
			// Fixed angle and force mean every bullet of one volley shares a velocity.
			float force = 0.6f;
			for (int i = 0; i < fireCount; i++) {
				bulletService.spawn(x, y, angleToVelocityX(aimAngle, force), angleToVelocityY(aimAngle, force),
						Bullet.NUKE, damagePerBullet, true, ownerGroup, 1200);
			}
			return true;
		}
		return false;
	}

}
