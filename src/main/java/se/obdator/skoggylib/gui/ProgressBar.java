/*
 * Draws a 32 by 8 frame over a solid fill whose width is progress times the frame width. The fill
 * is drawn first, so the frame lies on top of it.
 */
package se.obdator.skoggylib.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ProgressBar extends GuiElement {

    float progress;
    FilledRectangle fill;

    public ProgressBar(Texture uiTexture, Texture pixel, Color fillColor) {
        super(uiTexture, null);
        progress = 1f;
        setSource(0, 64, 32, 8);
        fill = new FilledRectangle(pixel, 32, 8);
        fill.setColor(fillColor);
        fill.origin.x = 0;

    }

    public void setFillColor(Color color) {
        fill.setColor(color);
    }

    public void setProgress(float unit) {
        progress = unit;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        // The fill starts half its scaled width left of center: at scale 2 and x 100 it starts at
        // 68, and progress 0.5 scales it to 32 units wide.
        fill.setPosition(position.x - (fill.width / 2.0f) * scale.x, position.y);
        fill.setScale(progress * scale.x, scale.y);
        fill.draw(spriteBatch);
        super.draw(spriteBatch);
    }
}
