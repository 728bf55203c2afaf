/*
 * Holds one CharacterStatistics per character in a list; get scans it by reference identity and
 * returns null when the character has no entry.
 */
package se.obdator.darkroast.platforming.matches;

import java.util.ArrayList;
import java.util.List;

import se.obdator.darkroast.platforming.characters.Character;

public class GameStatistics {
    public List<CharacterStatistics> statistics;

    public GameStatistics() {
        statistics = new ArrayList<>();
    }

    /**
     * Adding the same character twice leaves a duplicate that get never reaches.
     */
    public void createForCharacters(List<Character> characters) {
        for(Character c : characters)
            statistics.add(new CharacterStatistics(c));
    }

    public CharacterStatistics get(Character c) {
        for(CharacterStatistics s : statistics)
            if(s.getCharacter() == c)
                return s;
        return null;
    }
}
