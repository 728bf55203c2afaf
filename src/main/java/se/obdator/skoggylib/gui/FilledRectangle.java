/*
 * Draws a solid rectangle from a one-pixel texture region: the 1×1 source is scaled by width and
 * height, and setScale multiplies those base sizes, so setScale(0.5f, 1) with width 32 gives 16.
 */
package se.obdator.skoggylib.gui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.skoggylib.entity.Entity;

public class FilledRectangle extends Entity {

    public int width;
    public int height;

    public FilledRectangle(Texture pixel, int width, int height) {
        super(pixel);
        this.width = width;
        this.height = height;

        setSource(0, 0, 1, 1);
        scale.x = width;
        scale.y = height;
    }

    public void setScale(float x, float y) {
        scale.x = width * x;
        scale.y = height * y;
    }


    @Override
    public void draw(SpriteBatch spriteBatch) {
        super.draw(spriteBatch);
    }
}
