/*
 * Loads each map Maps lists through the running game. It checks that the map has a collision layer
 * whose data holds one value per cell, and at least one free cell directly above a solid one.
 */
package se.obdator.darkroast.platforming.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import se.obdator.darkroastexample.GameHarness;

public class MapsTest {
    @BeforeClass
    public static void startGame() throws Exception {
        // Map files are read through Gdx.files.
        GameHarness.start();
    }

    /** Characters and powerups spawn in a free cell with ground below, so each map needs some. */
    @Test
    public void everyMapLoadsWithFreeCellsOnGround() {
        for (String name : Maps.getAll()) {
            MapLayer layer = TmxMapLoader.load(name).getFirstCollisionLayer();
            assertNotNull(name, layer);
            // The data must hold exactly width * height values, one per cell.
            assertEquals(name, layer.width * layer.height, layer.data.length);
            int standable = 0;
            for (int col = 0; col < layer.width; col++) {
                // Stops one row short of the last, so row + 1 stays inside the layer.
                for (int row = 0; row < layer.height - 1; row++) {
                    if (layer.getCell(col, row) == 0 && layer.getCell(col, row + 1) != 0) {
                        standable++;
                    }
                }
            }
            assertTrue(name, standable > 0);
        }
    }
}
