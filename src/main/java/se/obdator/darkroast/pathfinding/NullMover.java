package se.obdator.darkroast.pathfinding;

/**
 * A mover that is associated with nothing, utility really
 *
 */
public class NullMover implements Mover {

}
