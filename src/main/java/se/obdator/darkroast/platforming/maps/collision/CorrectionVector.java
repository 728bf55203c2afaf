/*
 * Four public floats grouping a direction pair and a position pair.
 */
package se.obdator.darkroast.platforming.maps.collision;

public class CorrectionVector {
	public float directionX;
	public float directionY;
	public float x;
	public float y;
}
