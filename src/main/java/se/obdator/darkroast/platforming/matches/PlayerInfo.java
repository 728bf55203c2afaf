/*
 * One human player's setup: a display name, the playerIndex GameMatch hands to the character
 * factory, and the weapon loadout.
 */
package se.obdator.darkroast.platforming.matches;

public class PlayerInfo {
    public String name;
    public int playerIndex;
    public WeaponLoadoutInfo weapons;

    public PlayerInfo() { }
    public PlayerInfo(String name, int playerIndex, WeaponLoadoutInfo weapons) {

        this.name = name;
        this.playerIndex = playerIndex;
        this.weapons = weapons;
    }
}
