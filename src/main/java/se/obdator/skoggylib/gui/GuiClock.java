/*
 * Counts elapsed time up toward a target and draws the remaining whole seconds as centered text.
 * setTime resets the count, update adds each frame's dt and clamps at the target, and isDone turns
 * true once the target is reached; position, scale and color are forwarded to the text.
 */
package se.obdator.skoggylib.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.skoggylib.entity.GameObject;

public class GuiClock extends GameObject {

    float current;
    float totalTime;
    Text text;

    public GuiClock() {
        text = new Text("", TextAlign.center);
    }

    public void setTime(float milliseconds) {
        this.totalTime = milliseconds;
        this.current = 0;
    }

    public boolean isDone() {
        return current >= totalTime;
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        text.setPosition(x, y);
    }

    @Override
    public void setScale(float scalar) {
        super.setScale(scalar);
        text.setScale(scalar);
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        text.setColor(color);
    }

    public void update(float dt) {
        current += dt;

        if (current > totalTime) {
            current = totalTime;
        }
    }

    public void draw(SpriteBatch spriteBatch, BitmapFont font) {
        // Dividing by 1000 and truncating gives whole seconds: 5000 total with 1200 elapsed shows
        // 3.
        int secondsLeft = (int)((totalTime - current) / 1000f);
        text.setText(secondsLeft + "");
        text.draw(font, spriteBatch);
    }
}
