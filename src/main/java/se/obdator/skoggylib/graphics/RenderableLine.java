/*
 * Draws a line segment by stretching a strip of the pixel texture from start towards end and
 * rotating it about start.
 */
package se.obdator.skoggylib.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import se.obdator.skoggylib.renderers.SpriteBatchRenderer;

public class RenderableLine {
    public Texture pixel;
    public Vector2 start, end;
    public Color color;
    int width;

    public RenderableLine(Texture pixel, Vector2 start, Vector2 end,
                          Color color) {
        this.pixel = pixel;
        this.start = start;
        this.end = end;
        this.color = color;

        this.width = pixel.getWidth();
    }

    public void draw(SpriteBatch spriteBatch) {
        // Angle of end relative to start in radians. With start (0,0) and end (3,4) the distance
        // is 5, so a 1-pixel-wide texture gets an x scale of 5.
        float angle = (float) Math.atan2(end.y - start.y, end.x - start.x);
        float distance = start.dst(end);

        SpriteBatchRenderer.draw(spriteBatch, pixel, color, start,
                new Rectangle(0, 0, width, 1), new Vector2(0, 0), angle,
                new Vector2(distance / width, 1), false, false);
    }
}
