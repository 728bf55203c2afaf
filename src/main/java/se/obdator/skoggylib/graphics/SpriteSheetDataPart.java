/*
 * Converts a block of cells, given by its starting column and row and its size in cells, into a
 * pixel rectangle. Starting at column 2, row 1, a 3 by 2 block of 16-pixel cells gives x 32, y 16,
 * width 48 and height 32.
 */
package se.obdator.skoggylib.graphics;

public class SpriteSheetDataPart {
    private int startColumn, startRow;
    public int columns, rows, cellSize;

    public SpriteSheetDataPart(int startColumn, int startRow, int columns, int rows,
                               int cellSize) {
        this.startColumn = startColumn;
        this.startRow = startRow;

        this.columns = columns;
        this.rows = rows;
        this.cellSize = cellSize;
    }

    public int sourceX() {
        return startColumn * cellSize;
    }

    public int sourceY() {
        return startRow * cellSize;
    }

    public int sourceWidth() {
        return columns * cellSize;
    }

    public int sourceHeight() {
        return rows * cellSize;
    }
}
