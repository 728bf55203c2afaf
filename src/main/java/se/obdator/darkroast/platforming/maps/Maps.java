/*
 * Lists the selectable map names and picks one at random.
 */
package se.obdator.darkroast.platforming.maps;

import se.obdator.skoggylib.utilities.Rand;

public class Maps {
	public static String[] getAll() {
		// A fresh array is built on each call, so callers can change it without affecting later
		// calls.
		String[] maps = new String[] {
				"tower",
				"floating_island",
				"canvas",
				"complex",
				"downfall",
				"feetville",
				"ground_control",
				"maize",
				"overhill",
				"pit"
		};
		return maps;
	}

	public static String getRandom() {
		String[] maps = getAll();
		// The random index comes from Rand.rand with the array length as its argument.
		return maps[Rand.rand(maps.length)];
	}
}
