/*
 * Draws a button whose texture region and label style follow a three-way state set by hoverOver,
 * stopHoverOver and select. Callers drive the state, and draw reads it each frame to choose the
 * region, text color and shadow. The label scale is fitted lazily: setScale marks the button
 * dirty, and the next draw shrinks the label until it fits.
 */
package se.obdator.skoggylib.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.gui.logic.GuiButtonState;

public class GuiButton extends GuiElement {

    private GuiButtonState state;
    private Text textObj;
    boolean dirty;

    public GuiButton(Texture uiTexture, String text, float scale) {
        super(uiTexture, text);
        this.text = text;
        state = GuiButtonState.none;
        textObj = new Text(text, TextAlign.center);
        setScale(scale);
        dirty = true;
    }

    @Override
    public void setScale(float scalar) {
        super.setScale(scalar);
        textObj.setScale(this.scale.x * 0.2f);
        dirty = true;
    }

    @Override
    public String getText() {
        return text;
    }

    public void hoverOver() {
        state = GuiButtonState.hover;
    }

    public void stopHoverOver() {
        state = GuiButtonState.none;
    }

    public void select() {
        state = GuiButtonState.selected;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, Camera2D cam, BitmapFont font) {
        if (state == GuiButtonState.hover) {
            setSource(0, 32, 64, 16);
            textObj.setColor(Color.DARK_GRAY.cpy());
            textObj.setDrawShadow(false);
        }
        else if (state == GuiButtonState.none) {
            setSource(0, 16, 64, 16);
            textObj.setDrawShadow(true);
            textObj.setColor(Color.WHITE.cpy());
        }
        else if (state == GuiButtonState.selected) {
            setSource(0, 0, 64, 16);
            textObj.setDrawShadow(true);
            textObj.setColor(Color.WHITE.cpy());
        }

        // The button body is drawn before its label, so the text lands on top.
        draw(spriteBatch);

        // Fitting also writes the scale into the shared font's data and leaves it there, so after
        // draw the font carries this button's label scale.
        if (dirty) {
            textObj.setScale(scale.x * 0.2f);
            font.getData().setScale(textObj.scale.x);

            // Each pass cuts the label scale by 10% until its laid-out width is at most 80% of the
            // button width; at scale 2 the 64-wide region gives a 102.4 limit, starting from label
            // scale 0.4.
            while (new GlyphLayout(font, textObj.getText()).width > source.width * scale.x * 0.8f) {
                textObj.setScale(textObj.scale.x * 0.9f);
                font.getData().setScale(textObj.scale.x);
            }
            dirty = false;
        }

        textObj.setPosition(position.x, position.y);
        textObj.draw(font, spriteBatch);
    }
}
