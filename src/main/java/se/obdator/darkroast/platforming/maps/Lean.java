/*
 * Chooses which pair of faces getNearestFace falls back to when a point is not clearly nearer the
 * top or bottom face.
 */
package se.obdator.darkroast.platforming.maps;

public enum Lean {
	vertical,
	horizontal
}
