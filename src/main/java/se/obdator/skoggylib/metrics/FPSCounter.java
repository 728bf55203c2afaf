/*
 * Renders the frame rate as text, using a font loaded at construction and a SpriteBatch of its
 * own.
 */
package se.obdator.skoggylib.metrics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.skoggylib.content.ContentManager;

public class FPSCounter {
    SpriteBatch spriteBatch;
    BitmapFont font;

    public FPSCounter(String fontName){
        ContentManager content = new ContentManager("content");
        font = content.loadFont(fontName);

        spriteBatch = new SpriteBatch();

    }

    public void draw() {
        spriteBatch.begin();
            // The y value is the screen height minus 16. The batch's default y axis points up, so
            // this places the text 16 pixels below the top and 16 in from the left.
            font.draw(spriteBatch, "fps: " + Gdx.graphics.getFramesPerSecond(), 16, Gdx.graphics.getHeight() - 16);
        spriteBatch.end();
    }
}
