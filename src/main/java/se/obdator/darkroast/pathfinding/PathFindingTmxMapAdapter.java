/*
 * Presents a platforming map to the path finder. Width and height come from the map, a tile is
 * blocked when its cell in the first collision layer is non-zero, and every move costs 1.
 */
package se.obdator.darkroast.pathfinding;

import se.obdator.darkroast.platforming.maps.MapLayer;
import se.obdator.darkroast.platforming.maps.PlatformingMap;

/**
 * Adapter for TMX maps to the TileBasedMap pathfinding interface
 *
 */
public class PathFindingTmxMapAdapter implements TileBasedMap {
	private PlatformingMap map;
	private MapLayer collisionLayer; 

	public PathFindingTmxMapAdapter(PlatformingMap map) {
		this.map = map;
		// The collision layer is captured once here, and blocked() reads that same layer for every
		// query.
		collisionLayer = map.getFirstCollisionLayer();
	}

	@Override
	public int getWidthInTiles() {
		return map.width;
	}

	@Override
	public int getHeightInTiles() {
		return map.height;
	}

	@Override
	public void pathFinderVisited(int x, int y) {
		//noop
	}

	@Override
	public boolean blocked(Mover mover, int x, int y) {
		return (collisionLayer.getCell(x,y) != 0);
	}

	@Override
	public float getCost(Mover mover, int sx, int sy, int tx, int ty) {
		return 1.0f;
	}

}
