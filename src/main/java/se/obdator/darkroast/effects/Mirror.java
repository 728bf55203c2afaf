/*
 * Draws a texture flipped vertically over a 1280 by 720 area with its own batch, then draws a
 * 100-pixel-high strip of the same texture at the bottom of that area.
 */
package se.obdator.darkroast.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Disposable;

public class Mirror implements Disposable {

    private Rectangle area;
    SpriteBatch spriteBatch;

    public Mirror(Rectangle area) {
        this.area = area;
        spriteBatch = new SpriteBatch();
    }

    public void draw(Texture mainTexture){
        spriteBatch.begin();
        // The negative height flips the image, and starting at y 720 keeps the flipped image
        // within 0 to 720.
        spriteBatch.draw(mainTexture, 0, 720, 1280, -720);

        // top part
        area.x = 0;
        // These values replace whatever the rectangle held before each draw.
        area.y = 100;
        area.width = 1280;
        area.height = 100;

        // Destination y is area.y minus its height, so the strip is drawn from y 0 to 100.
        spriteBatch.draw(mainTexture, area.x, area.y - area.height, area.width, area.height, (int)area.x, (int)area.y, (int)area.width, (int)area.height, false, false);
        spriteBatch.end();
    }

    @Override
    public void dispose() {
        spriteBatch.dispose();
    }

}
