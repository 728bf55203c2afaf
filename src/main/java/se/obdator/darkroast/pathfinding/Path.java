package se.obdator.darkroast.pathfinding;

import java.util.ArrayList;

/**
 * A path found by a PathFinder: the tiles from the start location (step 0) to the target location
 * (the last step).
 *
 */
public class Path {
	/**
	 * Kept start first; prependStep builds it while walking back from the target.
	 */
	private ArrayList<Step> steps = new ArrayList<Step>();
	
	/**
	 * Get the number of steps in the path, the start location included
	 * 
	 * @return The number of steps in the path
	 */
	public int getLength() {
		return steps.size();
	}
	
	/**
	 * Get the step at the given index in the path
	 * 
	 * @param index The index of the step to retrieve, 0 is the start location
	 * @return The step at the given index
	 */
	public Step getStep(int index) {
		return steps.get(index);
	}
	
	/**
	 * Get the index of the step nearest to the given tile. On a tie the earlier step wins.
	 * 
	 * @param x The x coordinate of the tile
	 * @param y The y coordinate of the tile
	 * @return The index of the nearest step, or -1 if the path has no steps
	 */
	public int getClosestStep(int x, int y) {
		// -1 is kept when there are no steps.
		int closest = -1;
		int closestDistance = Integer.MAX_VALUE;
		for(int i = 0; i < steps.size(); i++) {
			int dx = steps.get(i).x - x;
			int dy = steps.get(i).y - y;
			// Squared distance is enough to compare: a step 3 right and 4 down scores 25.
			int distance = dx * dx + dy * dy;
			if(distance < closestDistance) {
				closest = i;
				closestDistance = distance;
			}
		}
		return closest;
	}
	
	/**
	 * Put a step first in the path
	 * 
	 * @param x The x coordinate of the new step
	 * @param y The y coordinate of the new step
	 */
	public void prependStep(int x, int y) {
		// Inserts at index 0, moving every step already held one place on.
		steps.add(0, new Step(x, y));
	}
	
	/**
	 * A single tile on the path
	 *
	 */
	public static class Step {
		private int x;
		private int y;
		
		public Step(int x, int y) {
			this.x = x;
			this.y = y;
		}
		
		public int getX() {
			return x;
		}
		
		public int getY() {
			return y;
		}
	}
}
