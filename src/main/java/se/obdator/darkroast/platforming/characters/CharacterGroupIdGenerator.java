/*
 * Hands out random ids from 0 to 9999. Each id is recorded, and a repeat is retried recursively,
 * so no id is issued twice per generator.
 */
package se.obdator.darkroast.platforming.characters;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CharacterGroupIdGenerator {
	
	Random random;
	List<Integer> used;
	
	public CharacterGroupIdGenerator() {
		random = new Random(System.currentTimeMillis());
		used = new ArrayList<Integer>();
	}
	
	public int generateUnique() {
		int id = random.nextInt(10_000);
		
		if(!used.contains(id)) used.add(id);
		else id = generateUnique();
		
		return id;
	}
}
