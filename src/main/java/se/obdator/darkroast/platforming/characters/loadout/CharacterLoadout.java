/*
 * Holds a character's main and secondary weapon plus its powerups; only the powerup list is
 * created here, so both weapons start null.
 */
package se.obdator.darkroast.platforming.characters.loadout;

import java.util.ArrayList;
import java.util.List;

import se.obdator.darkroast.platforming.characters.powerups.Powerup;
import se.obdator.darkroast.platforming.characters.weapons.Weapon;

public class CharacterLoadout {
	public Weapon mainWeapon;
	public Weapon secondaryWeapon;
	public List<Powerup> powerups;
	
	public CharacterLoadout(){
		powerups = new ArrayList<Powerup>();
	}
}
