/*
 * A class with no fields or methods.
 */
package se.obdator.darkroast.platforming.maps.collision;

public class PhysicsTile {
}
