package se.obdator.darkroast.pathfinding;

/**
 * A creature/mover can path find over a tile based map. It's basically just a marker interface.
 *
 */
public interface Mover {
	

}
