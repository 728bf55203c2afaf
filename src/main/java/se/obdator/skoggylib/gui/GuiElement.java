package se.obdator.skoggylib.gui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.entity.Entity;

/**
 * Base of the GUI elements: a sprite cut from the GUI texture with an optional label text.
 */
public class GuiElement extends Entity {

    /**
     * Read by subclasses when they draw their labels.
     */
    protected String text;

    /**
     * Sets no scale, since subclasses override setScale with code that needs their own fields.
     */
    public GuiElement(Texture uiTexture, String text) {
        super(uiTexture);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Draws the element's sprite; subclasses add their labels.
     */
    public void draw(SpriteBatch spriteBatch, Camera2D cam, BitmapFont font) {
        // Draws only the Entity sprite; the camera and font go unused here and are there for
        // subclasses.
        draw(spriteBatch);
    }
}
