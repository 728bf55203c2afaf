/*
 * Builds weapon instances: one of each kind, a pair chosen by template class, or a random pair.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import se.obdator.skoggylib.utilities.Rand;

public class WeaponFactory {
	public WeaponFactory() {
	}
	
	public Weapon[] createAll() {
		return new Weapon[] {
			new Pistol(),
			new SMG(),
			new Shotgun(),
			new RocketLauncher(),
			new MicroLauncher(),
			new ProximityMineRifle(),
			new LazerRifle(),
			new PulseRifle(),
			new PulseShotgun(),
			new SineBoy(),
			new HomingLazerRifle(),
			new HomingLazerShotgun(),
			new GranadeLauncher(),
			new NailGun(),
			new CrossBow(),
			new NukeLady(),
		};
	}
	
	/**
	 * Each slot gets a fresh instance whose class exactly equals the template's class, so the
	 * templates themselves are never returned. A slot with no matching class stays null.
	 */
	public Weapon[] createPrimaryAndSecondary(Weapon primaryTemplate, Weapon secondaryTemplate) {
		Weapon[] weapons = createAll();
		Weapon[] primaryAndSecondary = new Weapon[2];

		for(Weapon w : weapons) {
			if(w.getClass().equals(primaryTemplate.getClass()) == true) {
				primaryAndSecondary[0] = w;
			}
		}

		// A second createAll gives the secondary its own instance, so choosing the same class
		// twice still yields two separate objects with separate timers.
		weapons = createAll();

		for(Weapon w : weapons) {
			if(w.getClass().equals(secondaryTemplate.getClass()) == true) {
				primaryAndSecondary[1] = w;
			}
		}
		
		return primaryAndSecondary;
	}

	/**
	 * Both picks are independent, so primary and secondary may be the same kind; the chosen
	 * weapons serve only as class templates for fresh copies.
	 */
	public Weapon[] createRandomPrimaryAndSecondary() {
		Weapon[] weapons = createAll();
		Weapon primary = weapons[(int) (Rand.rand() * weapons.length)];
		Weapon secondary = weapons[(int) (Rand.rand() * weapons.length)];
		Weapon[] primaryAndSecondary = createPrimaryAndSecondary(primary, secondary);
		return primaryAndSecondary;
	}
	
}
