/*
 * Pairs a texture region with integer x and y coordinates; all three are public and set once by
 * the constructor.
 */
package se.obdator.skoggylib.graphics;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PreRenderedImage {
    public int x, y;
    public TextureRegion region;

    public PreRenderedImage(int x, int y, TextureRegion region) {
        this.x = x;
        this.y = y;
        this.region = region;
    }
}
