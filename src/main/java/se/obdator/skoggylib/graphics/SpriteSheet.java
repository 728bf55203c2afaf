/*
 * Slices a texture into square cells using the grid size from SpriteSheetData and returns each
 * cell by a row-major index. Every region is flipped vertically once, at construction.
 */
package se.obdator.skoggylib.graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteSheet {
    SpriteSheetData data;
    Texture texture;
    SpriteSheetCell[] cells;

    public SpriteSheet(SpriteSheetData data, Texture texture) {
        this.data = data;
        this.texture = texture;

        this.cells = new SpriteSheetCell[data.columns * data.rows];

        for (int col = 0; col < data.columns; col++) {
            for (int row = 0; row < data.rows; row++) {
                // The index is col + columns * row: with 8 columns and 16-pixel cells, index 10 is
                // row 1, column 2, taken from pixels (32, 16).
                cells[col + data.columns * row] = new SpriteSheetCell(
                        new TextureRegion(texture, col * data.cellSize, row
                                * data.cellSize, data.cellSize, data.cellSize));
                cells[data.columns * row + col].getTextureRegion().flip(false, true);
            }
        }
    }

    public SpriteSheetData getData() {
        return data;
    }

    public Texture getTexture() {
        return texture;
    }

    public SpriteSheetCell getCell(int index) {
        return cells[index];
    }
}
