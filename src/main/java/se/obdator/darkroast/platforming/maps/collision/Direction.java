/*
 * Axis sign constants; up is negative and down positive.
 */
package se.obdator.darkroast.platforming.maps.collision;

public class Direction {
	public final static float LEFT = -1;
	public final static float RIGHT = 1;
	public final static float UP = -1;
	public final static float DOWN = 1;
	public final static float NONE = 0;
}
