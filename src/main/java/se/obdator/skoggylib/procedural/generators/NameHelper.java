/*
 * Uppercases the first character of a non-empty string and keeps the rest.
 */
package se.obdator.skoggylib.procedural.generators;

public class NameHelper {
	public static String capitalize(String text) {
		return text.substring(0, 1).toUpperCase() + text.substring(1, text.length()); 
	}
}
