package se.obdator.darkroast.pathfinding;

import java.util.Arrays;
import java.util.PriorityQueue;

/**
 * A path finder that uses the A* search over a TileBasedMap. Tiles outside the map and tiles the
 * map reports as blocked are never entered. The cost of entering a tile is the map's getCost for
 * that tile, and the default heuristic is the least number of steps to the target, diagonal steps
 * included, so it never overestimates a path of unit steps and the path found is the shortest.
 *
 */
public class AStarPathFinder implements PathFinder {
	/**
	 * Chebyshev distance, the step count when diagonals are allowed: from (0, 0) to (5, 3) it is
	 * max(5, 3) = 5.
	 */
	private static final AStarHeuristic DISTANCE_HEURISTIC = (map, mover, x, y, tx, ty) -> 
		Math.max(Math.abs(tx - x), Math.abs(ty - y));
	
	private TileBasedMap map;
	private int maxSearchDistance;
	private boolean allowDiagMovement;
	private AStarHeuristic heuristic = DISTANCE_HEURISTIC;
	
	/**
	 * @param map The map to be searched
	 * @param maxSearchDistance The most steps a path may have from the start before the search gives up on it
	 * @param allowDiagMovement True if the search may step diagonally
	 */
	public AStarPathFinder(TileBasedMap map, int maxSearchDistance, boolean allowDiagMovement) {
		this.map = map;
		this.maxSearchDistance = maxSearchDistance;
		this.allowDiagMovement = allowDiagMovement;
	}
	
	/**
	 * Returns null when the start or target is outside the map, the target is blocked, or no path
	 * within the maximum search distance reaches the target.
	 */
	@Override
	public Path findPath(Mover mover, int sx, int sy, int tx, int ty) {
		int width = map.getWidthInTiles();
		int height = map.getHeightInTiles();
		// Only the target is tested for blocking; the start is searched from as given.
		if(!isInside(sx, sy) || !isInside(tx, ty) || map.blocked(mover, tx, ty)) {
			return null;
		}
		
		// Per tile, indexed y * width + x: cheapest known cost from the start, steps from the
		// start, the tile it was reached from and whether it has been searched.
		float[] cost = new float[width * height];
		int[] depth = new int[width * height];
		int[] parent = new int[width * height];
		boolean[] closed = new boolean[width * height];
		// Unreached tiles hold MAX_VALUE, so the first real cost found for a tile always compares
		// lower.
		Arrays.fill(cost, Float.MAX_VALUE);
		
		// Each entry is {estimated total cost, tile index}; a tile may be queued more than once
		// and only its cheapest entry is searched.
		PriorityQueue<float[]> open = new PriorityQueue<float[]>((a, b) -> Float.compare(a[0], b[0]));
		int start = sy * width + sx;
		int target = ty * width + tx;
		cost[start] = 0;
		// -1 ends the walk back through parent when the path is built.
		parent[start] = -1;
		open.add(new float[] { heuristic.getCost(map, mover, sx, sy, tx, ty), start });
		
		while(!open.isEmpty()) {
			int current = (int) open.poll()[1];
			// A tile's cheapest entry polls first, so any later entry for it is stale.
			if(closed[current]) {
				continue;
			}
			closed[current] = true;
			
			// Tested when polled, not when queued, so a cheaper route found later still wins.
			if(current == target) {
				Path path = new Path();
				// Walks the parents back to the start; prepending puts the start at step 0.
				for(int i = target; i != -1; i = parent[i]) {
					path.prependStep(i % width, i / width);
				}
				return path;
			}
			
			int x = current % width;
			int y = current / width;
			map.pathFinderVisited(x, y);
			
			// A tile at the bound is closed but not expanded, so a path of exactly
			// maxSearchDistance steps is still found: in the wall test a bound of 8 finds the
			// 8-step path and 7 does not.
			if(depth[current] >= maxSearchDistance) {
				continue;
			}
			
			for(int dx = -1; dx <= 1; dx++) {
				for(int dy = -1; dy <= 1; dy++) {
					// Skips the tile itself and, without diagonal movement, the four corner
					// neighbours.
					if((dx == 0 && dy == 0) || (!allowDiagMovement && dx != 0 && dy != 0)) {
						continue;
					}
					int nx = x + dx;
					int ny = y + dy;
					if(!isInside(nx, ny)) {
						continue;
					}
					int next = ny * width + nx;
					if(closed[next] || map.blocked(mover, nx, ny)) {
						continue;
					}
					// The cost is charged for the tile being entered, not the one left.
					float nextCost = cost[current] + map.getCost(mover, nx, ny, tx, ty);
					// Strictly lower only, so an equal-cost route keeps the first parent and is
					// not queued again.
					if(nextCost < cost[next]) {
						cost[next] = nextCost;
						depth[next] = depth[current] + 1;
						parent[next] = current;
						open.add(new float[] { nextCost + heuristic.getCost(map, mover, nx, ny, tx, ty), next });
					}
				}
			}
		}
		
		// Open list exhausted: the target is walled off or beyond the depth bound.
		return null;
	}
	
	private boolean isInside(int x, int y) {
		return x >= 0 && y >= 0 && x < map.getWidthInTiles() && y < map.getHeightInTiles();
	}
}
