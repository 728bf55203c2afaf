/*
 * Decides which weapons demo mode withholds, and names the map demo mode uses. Each weapon is
 * checked against a fixed list of weapon instances that stand for whole classes.
 */
package se.obdator.darkroast;

import se.obdator.darkroast.platforming.characters.weapons.CrossBow;
import se.obdator.darkroast.platforming.characters.weapons.HomingLazerShotgun;
import se.obdator.darkroast.platforming.characters.weapons.LazerRifle;
import se.obdator.darkroast.platforming.characters.weapons.NukeLady;
import se.obdator.darkroast.platforming.characters.weapons.PulseRifle;
import se.obdator.darkroast.platforming.characters.weapons.RocketLauncher;
import se.obdator.darkroast.platforming.characters.weapons.SineBoy;
import se.obdator.darkroast.platforming.characters.weapons.Weapon;

public class DemoMode {

    public static String demoMap = "complex";

	/**
	 * These instances are only compared by class and are never used as weapons here.
	 */
	public static Weapon[] weaponsUnavailableInDemoMode = new Weapon[] {
		new RocketLauncher(),
		new LazerRifle(),
		new PulseRifle(),
		new SineBoy(),
		new HomingLazerShotgun(),
		new CrossBow(),
		new NukeLady()
	};
	
	/**
	 * Returns false only when the weapon's runtime class exactly matches a listed class. A
	 * subclass of a listed weapon therefore counts as available.
	 */
	public static boolean weaponAvailableInDemo(Weapon weapon) {
		for(Weapon w : weaponsUnavailableInDemoMode) {
			if(w.getClass().equals(weapon.getClass())) {
				return false;
			}
		}
		
		return true;
	}
	
	
}
