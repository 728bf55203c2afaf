/*
 * Tests CharacterNameGenerator over two five-word dictionaries and draws 200 names from it. Each
 * first and last name goes through one shared check against its own dictionary. A second test
 * gives MarkovChainGenerator a single word, so the test can fix its output.
 */
package se.obdator.skoggylib.procedural.generators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CharacterNameGeneratorTest {
    @Test
    public void namesAreNewCapitalisedWordsOfFourToFifteenLettersBuiltFromTheDictionary() {
        List<String> first = Arrays.asList("Annabella", "Isabella", "Arabella", "Bellamira", "Marabelle");
        List<String> last = Arrays.asList("Underhill", "Overhills", "Hillbrook", "Brookhaven", "Havenhill");
        CharacterNameGenerator generator = new CharacterNameGenerator(
                first.toArray(new String[0]), last.toArray(new String[0]));
        for (int i = 0; i < 200; i++) {
            Name name = generator.generateName();
            check(name.firstName, first);
            check(name.lastName, last);
        }
    }

    @Test
    public void aDictionaryThatCanOnlyRebuildItsOwnWordGivesThatWordBack() {
        MarkovChainGenerator generator = new MarkovChainGenerator(new String[] {"Abcde"}, 4);
        // With only one word, the test expects the word back lower-cased, whether the chain starts
        // from an empty seed or from the prefix abcd.
        assertEquals("abcde", generator.generate("", 20));
        assertEquals("abcde", generator.generate("abcd", 20));
    }

    private static void check(String name, List<String> dictionary) {
        assertTrue(name, name.length() >= 4 && name.length() <= 15);
        // Expects the first letter upper case and the rest lower: Hillbella passes, HillBella
        // fails.
        assertEquals(name, name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase(), name);
        // Lower-cased once so that the substring checks below compare letters without regard to
        // case.
        String word = name.toLowerCase();
        for (String known : dictionary) {
            assertFalse(name, known.equalsIgnoreCase(word));
        }
        // Order 4: every five letters in a row come from one dictionary word.
        for (int i = 0; i + 5 <= word.length(); i++) {
            String part = word.substring(i, i + 5);
            assertTrue(name, dictionary.stream().anyMatch(w -> w.toLowerCase().contains(part)));
        }
    }
}
