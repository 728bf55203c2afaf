/*
 * Draws a 16-pixel checkbox with a centered label offset from it, and reports toggles to
 * registered listeners. Only tick notifies listeners; setChecked changes the state silently, so
 * setting it from code fires no callbacks. As with the button, the label scale is applied to the
 * shared font on the first draw after setScale.
 */
package se.obdator.skoggylib.gui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.gui.logic.CheckboxChangeListener;

public class GuiCheckbox extends GuiElement {

    boolean isChecked;
    private List<CheckboxChangeListener> listeners;
    private Text textObj;
    boolean dirty;

    public GuiCheckbox(Texture uiTexture, String text) {
        super(uiTexture, text);
        listeners = new ArrayList<CheckboxChangeListener>();
        textObj = new Text(text, TextAlign.center);
        dirty = true;
    }

    public void addListener(CheckboxChangeListener checkboxChangeListener) {
        listeners.add(checkboxChangeListener);
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void tick() {
        // The state is flipped before the loop, so each listener receives the new value.
        setChecked(!isChecked);
        for (CheckboxChangeListener listener : listeners) {
            listener.valueChanged(isChecked);
        }
    }

    @Override
    public void setScale(float scalar) {
        super.setScale(scalar);
        textObj.setScale(scale.x * 0.25f);
        dirty = true;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, Camera2D cam, BitmapFont font) {
        if (isChecked()) {
            setSource(48, 48, 16, 16);
        }
        else {
            setSource(32, 48, 16, 16);
        }
        draw(spriteBatch);

        if (dirty) {
            textObj.setScale(scale.x * 0.25f);
            font.getData().setScale(textObj.scale.x);
            // This origin change is made on the checkbox itself, only on a dirty draw, and it
            // stays in place afterward.
            origin.y = 0.4f;
            dirty = false;
        }

        // The label is shifted by half the box size plus padding; at scale 2 that is 16 / 2 * 2 +
        // 8 = 24 units.
        float padding = 4 * scale.x;
        textObj.setPosition(position.x, position.y - (source.width / 2f * scale.y + padding));
        textObj.draw(font, spriteBatch);
    }
}
