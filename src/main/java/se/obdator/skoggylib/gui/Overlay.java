/*
 * Fills a fixed rectangle by stretching one texture over it, tinted by the object's color. The
 * color is set on the batch and not restored, so later draws on that batch use it too.
 */
package se.obdator.skoggylib.gui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.skoggylib.entity.GameObject;

public class Overlay extends GameObject {

    private int x;
    private int y;
    private int width;
    private int height;
    private Texture fillTexture;

    public Overlay(int x, int y, int width, int height, Texture fillTexture) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.fillTexture = fillTexture;
    }

    public void draw(SpriteBatch spriteBatch) {
        spriteBatch.setColor(color);
        spriteBatch.draw(fillTexture, x, y, width, height);
    }
}
