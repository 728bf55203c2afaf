/*
 * Per-frame intent flags and target aim that a controller fills and Character consumes. clear
 * resets every flag after use but keeps aim as the last target.
 */
package se.obdator.darkroast.platforming.characters;

public class CharacterInput {

	public boolean left;
	public boolean right;
	public boolean down;
	public boolean up;
	public boolean jump;
	public boolean fire;
	public float aim;
	public boolean item;
	public boolean swapWeaponUp;
	public boolean swapWeaponDown;
	
	public void clear() {
		left = false;
		right = false;
		up = false;
		down = false;
		jump = false;
		fire = false;
		item = false;
		swapWeaponUp = false;
		swapWeaponDown = false;
	}
	
}
