/*
 * Builds small maps from text rows for this test and others, then checks line of sight along a
 * row. Sight must be cut by a solid cell between the two points, and the result must be the same
 * in both directions.
 */
package se.obdator.darkroast.platforming.maps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

public class MapLayerTest {
    /** A map of 32 px tiles whose one collision layer has a solid cell at each '#'. */
    public static PlatformingMap map(String... rows) {
        PlatformingMap map = new PlatformingMap();
        MapLayer layer = new MapLayer();
        layer.type = "tilelayer";
        layer.properties.put("collision", "true");
        layer.map = map;
        // Every row is taken to be as wide as the first; a shorter later row makes charAt throw.
        map.width = layer.width = rows[0].length();
        map.height = layer.height = rows.length;
        map.tilewidth = map.tileheight = 32;
        layer.data = new int[layer.width * layer.height];
        for (int row = 0; row < rows.length; row++) {
            for (int col = 0; col < layer.width; col++) {
                // Cells are stored row by row at row * width + col, so in the sight test's map the
                // '#' at col 3 of row 1 is data[8 + 3] = 11.
                layer.data[row * layer.width + col] = rows[row].charAt(col) == '#' ? 1 : 0;
            }
        }
        map.layers.add(layer);
        return map;
    }

    /**
     * Pixel centre of a 32 px cell: cell (2, 1) is (80, 48).
     */
    private static Vector2 centre(int col, int row) {
        return new Vector2(col * 32 + 16, row * 32 + 16);
    }

    @Test
    public void lineOfSightStopsAtTheFirstSolidCell() {
        MapLayer layer = map(
                "........",
                "...#....").getFirstCollisionLayer();
        // Cols 0 to 2 of row 1 are free; the wall is at col 3.
        assertTrue(layer.isInLineOfSight(centre(0, 1), centre(2, 1)));
        assertFalse(layer.isInLineOfSight(centre(0, 1), centre(7, 1)));
        // The same blocked line reversed, so the check must not depend on direction.
        assertFalse(layer.isInLineOfSight(centre(7, 1), centre(0, 1)));
        // Row 0 holds no solid cell, so its full width is visible.
        assertTrue(layer.isInLineOfSight(centre(0, 0), centre(7, 0)));
    }
}
