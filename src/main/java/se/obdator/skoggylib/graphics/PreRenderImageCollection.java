/*
 * Cuts a texture into a grid of equal cells and draws them back as tiles at their grid positions.
 * set must run before draw, because it fixes the cell size and grid and fills the region array.
 * canDraw reports whether set has run.
 */
package se.obdator.skoggylib.graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class PreRenderImageCollection {
    List<PreRenderedImage> images;
    TextureRegion[] regions;

    private int rows, columns;
    private int width, height;

    public PreRenderImageCollection() {
        this.images = new ArrayList<PreRenderedImage>();
    }

    public void set(Texture texture, int cellWidth, int cellHeight) {
        this.width = cellWidth;
        this.height = cellHeight;

        final int textureWidth = texture.getWidth();
        final int textureHeight = texture.getHeight();

        // Integer division drops partial cells: a 100 by 64 texture with 32-pixel cells gives 3
        // columns and 2 rows, and the 4-pixel strip on the right is not covered.
        this.columns = textureWidth / cellWidth;
        this.rows = textureHeight / cellHeight;

        final int length = rows * columns;

        this.regions = new TextureRegion[length];

        int index = 0;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                int finalCellWidth = cellWidth;
                int finalCellHeight = cellHeight;

                if (col * cellWidth + cellWidth > textureWidth) {
                    finalCellWidth = Math.abs(col * cellWidth + cellWidth
                            - textureWidth);
                }
                if (row * cellHeight + cellHeight > textureHeight) {
                    finalCellHeight = Math.abs(row * cellHeight + cellHeight
                            - textureHeight);
                }

                TextureRegion region = new TextureRegion(texture, col
                        * cellWidth, row * cellHeight, finalCellWidth,
                        finalCellHeight);

                region.flip(false, true);

                this.regions[index++] = region;
            }
        }
    }

    public boolean canDraw() {
        return this.regions != null;
    }

    public void draw(SpriteBatch spriteBatch) {
        for (int col = 0; col < this.columns; col++) {
            for (int row = 0; row < this.rows; row++) {
                // Regions are stored row by row, so the cell at row 1, column 2 of a 4-column grid
                // is index 6; the loops run in a different order, but the index matches the order
                // set filled the array.
                TextureRegion region = this.regions[(this.columns * row + col)];
                spriteBatch.draw(region, this.width * col, this.height * row);
            }
        }
    }
}
