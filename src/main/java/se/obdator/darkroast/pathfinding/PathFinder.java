package se.obdator.darkroast.pathfinding;

/**
 * An algorithm component used to search a tile based map. Implemenations will 
 * normally be of a path finding algorithm.
 *
 */
public interface PathFinder {
	
	/**
	 * Find a path from the starting location provided (sx, sy) to the target
	 * location (tx, ty) avoiding blockages and attempting to honour costs
	 * provided by the tile map.
	 *
	 *
	 * @param mover The entity for which the path should be found
	 * @param sx The x coordinate of the start location
	 * @param sy The y coordinate of the start location
	 * @param tx The x coordinate of the target location
	 * @param ty The y coordinate of the target location
	 * @return The path found from start to end, or null if no path can be found
	 */
	public Path findPath(Mover mover, int sx, int sy, int tx, int ty);
	
}
