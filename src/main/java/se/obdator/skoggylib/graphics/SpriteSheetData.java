/*
 * Computes a sheet's grid from texture size and square cell size. Integer division drops partial
 * cells, so 100 by 64 with 32-pixel cells gives 3 by 2.
 */
package se.obdator.skoggylib.graphics;

public class SpriteSheetData {
    public final int columns, rows, cellSize;

    public SpriteSheetData(int textureWidth, int textureHeight, int cellSize) {
        this.columns = textureWidth / cellSize;
        this.rows = textureHeight / cellSize;
        this.cellSize = cellSize;
    }

    public SpriteSheetDataPart createPart(int col, int row, int columns, int rows) {
        return new SpriteSheetDataPart(col, row, columns, rows, cellSize);
    }
}
