/*
 * A player's primary and secondary weapons; GameMatch passes both to the character factory when
 * creating that player.
 */
package se.obdator.darkroast.platforming.matches;

import se.obdator.darkroast.platforming.characters.weapons.Weapon;

public class WeaponLoadoutInfo {
    public Weapon primary, secondary;

    public WeaponLoadoutInfo() { }

    public WeaponLoadoutInfo(Weapon primary, Weapon secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
