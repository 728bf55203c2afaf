/*
 * Draws a framed panel as a grid of 32-unit tiles from the UI texture, picking a corner, edge or
 * interior region for each tile, and reports its bounds in the same units. x and y are the
 * top-left corner in pixels while width and height count cells, so the bounds getters multiply by
 * cellSize; getTop returns y and getBottom returns the larger value.
 */
package se.obdator.skoggylib.gui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.entity.GameObject;

public class GroupArea extends GameObject {

    private final int cellSize;
    public int x;
    public int y;
    public int width;
    public int height;
    private Entity template;

    public GroupArea(int x, int y, int width, int height, Texture uiTexture) {
        cellSize = 32;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        template = new Entity(uiTexture);
        template.setScale(2);
    }

    public float getCenterX() {
        return x + width * cellSize / 2.0f;
    }

    public float getCenterY() {
        return y + height * cellSize / 2.0f;
    }

    public float getTop() {
        return y;
    }

    public float getBottom() {
        return y + height * cellSize;
    }

    public float getLeft() {
        return x;
    }

    public float getRight() {
        return x + width * cellSize;
    }

    public float getWidth() {
        return width * cellSize;
    }

    public float getHeight() {
        return height * cellSize;
    }

    @Override
    public void setScale(float scalar) {
        // Only the template tile is rescaled; the 32-unit step between tiles and every bounds
        // getter stay fixed.
        template.setScale(scalar);
    }

    public void draw(SpriteBatch spriteBatch) {
        // The tint is handed to the template on each draw, so a color change shows on the next
        // frame.
        template.setColor(color);

        // The loops run to width and height inclusive, so width 3 and height 2 draw 4 by 3 tiles,
        // with the last column starting at getRight().
        for (int i = 0; i < width + 1; i++) {
            for (int j = 0; j < height + 1; j++) {
                template.setPosition(x + i * cellSize, y + j * cellSize);

                // Corners are tested before edges, so a tile that is on both an edge row and an
                // edge column gets a corner region.
                if (i == 0 && j == 0) {
                    template.setSource(64, 0, 32, 32);
                }
                else if (i == width && j == 0) {
                    template.setSource(96, 0, 32, 32);
                }
                else if (i == 0 && j == height) {
                    template.setSource(64, 32, 32, 32);
                }
                else if (i == width && j == height) {
                    template.setSource(96, 32, 32, 32);
                }
                else if (i == 0) {
                    template.setSource(64, 4, 32, 32);
                }
                else if (i == width) {
                    template.setSource(96, 5, 32, 32);
                }
                else if (j == 0) {
                    template.setSource(68, 0, 32, 32);
                }
                else if (j == height) {
                    template.setSource(68, 32, 32, 32);
                }
                else {
                    template.setSource(68, 4, 32, 32);
                }
                template.draw(spriteBatch);
            }
        }
    }
}
