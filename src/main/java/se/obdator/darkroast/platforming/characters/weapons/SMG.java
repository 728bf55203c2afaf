/*
 * Submachine gun: a triggered fire spawns fireCount MM9 bullets at force 0.6 with a small random
 * angle jitter and returns true, or spawns nothing and returns false. Recoil is 0.01.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.bullets.BulletService;
import se.obdator.skoggylib.graphics.SpriteSheetData;
import se.obdator.skoggylib.utilities.Rand;

public class SMG extends Weapon {

	public SMG() {
		super("smg", 80, 1, new SpriteSheetData(256, 256, 32).createPart(1, 0, 1, 1), Bullet.MM9_DAMAGE);
	}

	@Override
	public float getRecoilForce() {
		return 0.01f;
	}

	@Override
	public String getFireSoundName() {
		return "smg";
	}

	@Override
	public float getOriginMultiplier() {
		return 0.3f;
	}

	@Override
	public boolean fire(int ownerGroup, BulletService bulletService, float x, float y, boolean faceLeft, float aimAngle) {
		if (trig.isTrigged()) {
			for (int i = 0; i < fireCount; i++) {
				float force = 0.6f; 
				// X and Y take separate draws, each offset by (draw - 0.5) * 0.1, so a draw of 0
				// shifts that component's angle by -0.05.
				bulletService.spawn(x, y, angleToVelocityX((-0.5f + Rand.rand()) * 0.1f + aimAngle, force), angleToVelocityY((-0.5f + Rand.rand()) * 0.1f + aimAngle, force),
						Bullet.MM9, damagePerBullet, true, ownerGroup);
			}
			return true;
		}
		return false;
	}

}
