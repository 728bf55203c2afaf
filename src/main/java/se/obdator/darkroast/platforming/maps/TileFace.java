/*
 * Five labels: four tile sides and `none`.
 */
package se.obdator.darkroast.platforming.maps;

public enum TileFace {
	left, right, top, bottom, none
}
