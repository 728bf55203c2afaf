/*
 * Keeps an ordered list of weapons and the index of the selected one, which selectNext and
 * selectPrevious step through cyclically.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import java.util.ArrayList;
import java.util.List;

public class WeaponCollection {
	public List<Weapon> weapons;
	public int currentWeapon;
	
	/**
	 * Copies the array's references into a new list, so later changes to the array do not affect
	 * the list; selection starts at index 0.
	 */
	public WeaponCollection(Weapon[] weapons) {
		this.weapons = new ArrayList<Weapon>();
		for(int i=0; i<weapons.length; i++) {
			this.weapons.add(weapons[i]);
		}
		currentWeapon = 0;
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<Weapon> getWeapons() {
		return weapons;
	}

	/**
	 * False for an empty list or an index set out of range through setCurrent; check this before
	 * getCurrent, which throws on a bad index.
	 */
	public boolean hasCurrent() {
		return (
				currentWeapon > -1 && 
				currentWeapon < weapons.size());
	}

	public Weapon getCurrent() {
		return weapons.get(currentWeapon);
	}
	
	public void setCurrent(int desired) {
		currentWeapon = desired;
	}
	
	public void selectNext() {
		currentWeapon++;
		if(currentWeapon > weapons.size() - 1) {
			currentWeapon = 0;
		}
	}
	
	public void selectPrevious() {
		// On an empty list this wraps to size - 1, which is -1, so hasCurrent then returns false.
		currentWeapon--;
		if(currentWeapon < 0) {
			currentWeapon = weapons.size() - 1;
		}
	}
}
