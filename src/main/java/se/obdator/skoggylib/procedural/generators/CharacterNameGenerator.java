/*
 * Builds a random two-part name by running separate order-4 Markov chains over the first-name and
 * last-name lists, each with a random length limit, then capitalizing both parts.
 */
package se.obdator.skoggylib.procedural.generators;

import se.obdator.skoggylib.utilities.Rand;

public class CharacterNameGenerator {
	MarkovChainGenerator firstNameGenerator;
	MarkovChainGenerator lastNameGenerator;
	
	public CharacterNameGenerator(String[] firstNameDictionary, String[] lastNameDictionary) {
		firstNameGenerator = new MarkovChainGenerator(firstNameDictionary, 4);
		lastNameGenerator = new MarkovChainGenerator(lastNameDictionary, 4);		
	}
	
	public Name generateName() {
		// The limit is 4 plus a truncated twelfth-scaled random value, e.g. 0.5 gives 6 + 4 = 10.
		String firstName = firstNameGenerator.generate("", (int)(Rand.rand() * 12) + 4);
		String lastName = lastNameGenerator.generate("", (int)(Rand.rand() * 12) + 4);
		return new Name(NameHelper.capitalize(firstName), NameHelper.capitalize(lastName));
	}
}
