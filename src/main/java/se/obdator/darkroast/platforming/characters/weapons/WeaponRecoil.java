/*
 * Tracks a recoil offset that trig sets to 5 and update pulls back toward 0 at 0.05 per unit of
 * dt.
 */
package se.obdator.darkroast.platforming.characters.weapons;

public class WeaponRecoil {
	float rollbackSpeed = 0.05f;
	float offset = 0f;

	public WeaponRecoil() {		
	}
	
	public void trig() {
		offset = 5f;
	}

	public void update(float dt) {
		// With dt 16 each call removes 0.8, so a full kick returns to 0 after seven updates; the
		// clamp keeps it from going negative.
		offset -= rollbackSpeed * dt;
		if(offset < 0f) {
			offset = 0f;
		}
	}
	
	public float getOffset() {
		return offset;
	}
}
