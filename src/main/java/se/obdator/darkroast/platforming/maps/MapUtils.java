/*
 * Declares a utility class that has no members.
 */
package se.obdator.darkroast.platforming.maps;

public class MapUtils {
}
