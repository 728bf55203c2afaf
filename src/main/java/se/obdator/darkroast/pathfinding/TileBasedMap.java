package se.obdator.darkroast.pathfinding;

/**
 * A map which can be searched for a path to be found 
 *
 */
public interface TileBasedMap {
	
	/**
	 * Get the width of the map in tiles
	 * 
	 * @return The width of the map in tiles
	 */
	public int getWidthInTiles();
	
	/**
	 * Get the height of the map in tiles
	 * 
	 * @return The height of the map in tiles
	 */
	public int getHeightInTiles();
	
	/**
	 * Notification that the path finder visited a given tile. This is 
	 * used for debugging new algorithms.
	 * 
	 * @param x The x coordinate of the tile that was being visited
	 * @param y The y coordinate of the tile that was being visited
	 */
	public void pathFinderVisited(int x, int y);
	
	/**
	 * True if the given location is blocked according to the map. Note that this 
	 * method uses the map coordinates and not pixel coordinates.
	 * 
	 * Note: if can be helpful to simply return true if the tile is outside of your
	 *  bounds to avoid checking first 
	 * 
	 * @param mover The entity that will be moving across the tile
	 * @param x The x coordinate of the tile we're interested in
	 * @param y The y coordinate of the tile we're interested in
	 * @return True if the location is blocked
	 */
	public boolean blocked(Mover mover, int x, int y);
	
	/**
	 * Get the cost of moving through the given tile. This can be used to 
	 * make certain areas more desirable. A simple and valid implementation
	 * of this method would be to return 1 in all cases.
	 * 
	 * @param mover The entity that is trying to move across the tile
	 * @param sx The x coordinate of the tile whose cost is being queried
	 * @param sy The y coordinate of the tile whose cost is being queried 
	 * @param tx The x coordinate of the target location 
	 * @param ty The y coordinate of the target location
	 * @return The relative cost of moving across the given tile
	 */
	public float getCost(Mover mover, int sx, int sy, int tx, int ty);
	
}
