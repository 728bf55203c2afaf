/*
 * Per-character kill and death counters for one match; each record keeps its character, and
 * GameMatch compares kills to pick a winner when several remain.
 */
package se.obdator.darkroast.platforming.matches;

import se.obdator.darkroast.platforming.characters.Character;

public class CharacterStatistics {
    private Character character;
    public int deaths;
    public int kills;

    public CharacterStatistics(Character character) {
        this.character = character;
    }

    public Character getCharacter() {
        return character;
    }

    public void registerKill() {
        kills++;
    }

    public void registerDeath() {
        deaths++;
    }
}
