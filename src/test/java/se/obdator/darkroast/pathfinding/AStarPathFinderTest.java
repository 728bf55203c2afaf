package se.obdator.darkroast.pathfinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.obdator.darkroast.platforming.maps.MapLayerTest;
import se.obdator.darkroast.platforming.maps.PlatformingMap;

/**
 * The path finder over the map adapter, built as the bots (no diagonals) and the A* test screen
 * (diagonals) build it.
 */
public class AStarPathFinderTest {
    // From (0, 0) to (5, 3) the shortest way round the walls runs along the top row and down
    // through (3, 1): 8 steps, or 5 with diagonals (1, 0), (2, 0), (3, 1), (4, 2), (5, 3).
    private static final PlatformingMap WALL = MapLayerTest.map(
            "....#.",
            "#.#.##",
            "#.#...",
            "#..#..");

    /**
     * Always searches from (0, 0) with a NullMover.
     */
    private static Path find(PlatformingMap map, int maxSearchDistance, boolean diagonal, int tx, int ty) {
        return new AStarPathFinder(new PathFindingTmxMapAdapter(map), maxSearchDistance, diagonal)
                .findPath(new NullMover(), 0, 0, tx, ty);
    }

    /** Checks the path runs from (0, 0) to (5, 3) in single free steps and returns its step count. */
    private static int steps(boolean diagonal, int maxSearchDistance) {
        Path path = find(WALL, maxSearchDistance, diagonal, 5, 3);
        assertNotNull(path);
        Path.Step first = path.getStep(0), last = path.getStep(path.getLength() - 1);
        assertTrue(first.getX() == 0 && first.getY() == 0 && last.getX() == 5 && last.getY() == 3);
        for (int i = 1; i < path.getLength(); i++) {
            Path.Step a = path.getStep(i - 1), b = path.getStep(i);
            int dx = Math.abs(a.getX() - b.getX()), dy = Math.abs(a.getY() - b.getY());
            assertTrue(diagonal ? Math.max(dx, dy) == 1 : dx + dy == 1);
            // Cell 0 is free in maps built by MapLayerTest.map, so no step lands on a wall.
            assertEquals(0, WALL.getFirstCollisionLayer().getCell(b.getX(), b.getY()));
        }
        // Steps between tiles, which is the length minus the start.
        return path.getLength() - 1;
    }

    @Test
    public void findsTheShortestPathAroundAWall() {
        // Bounds of 50 and 100 are far above these paths, so only the walls shape them.
        assertEquals(8, steps(false, 50));
        assertEquals(5, steps(true, 100));
    }

    @Test
    public void noPathToAWalledInTargetOrBeyondTheSearchBound() {
        PlatformingMap closed = MapLayerTest.map(
                "...#.",
                "...##",
                ".....");
        // (4, 0) is enclosed by walls at (3, 0), (3, 1) and (4, 1), so diagonals do not reach it
        // either.
        assertNull(find(closed, 50, false, 4, 0));
        assertNull(find(closed, 100, true, 4, 0));
        // The 8-step path needs a bound of at least 8; at 7 the search stops one step short.
        assertNull(find(WALL, 7, false, 5, 3));
        assertNotNull(find(WALL, 8, false, 5, 3));
    }
}
