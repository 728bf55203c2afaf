/*
 * Wraps an off-screen RGBA framebuffer. Drawing between begin and end goes into the buffer,
 * getTexture exposes its colour texture, and draw puts that texture on screen with a batch the
 * class owns. dispose releases both the buffer and the batch.
 */
package se.obdator.darkroast.effects;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;

public class RenderTarget implements Disposable {

    FrameBuffer buffer;
    SpriteBatch spriteBatch;

    public RenderTarget(int width, int height) {
        buffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
        spriteBatch = new SpriteBatch();
    }

    public Texture getTexture() {
        return buffer.getColorBufferTexture();
    }

    public void begin() {
        buffer.begin();
    }

    public void end() {
        buffer.end();
    }

    public void draw(int width, int height) {
        spriteBatch.begin();
        // Framebuffer textures come out upside down, so drawing from y height with a negative
        // height turns the image upright.
        spriteBatch.draw(buffer.getColorBufferTexture(), 0, height, width, -height);
        spriteBatch.end();
    }

    @Override
    public void dispose() {
        buffer.dispose();
        spriteBatch.dispose();
    }

}
