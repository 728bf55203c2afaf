/*
 * Lets a user step an integer value between minSteps and maxSteps with left and right arrows,
 * showing it as a filled bar with a label. Every change goes through updateProgress, which turns
 * the step into a 0 to 1 fraction for the bar, notifies listeners with both values and marks the
 * slider dirty. draw rebuilds the fill color and value text only when dirty, and lays out the
 * arrows, bar and label around position on every frame.
 */
package se.obdator.skoggylib.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.gui.logic.SliderChangeListener;

public class GuiSlider extends GuiElement {

    SliderSettings settings;
    Text text;
    Text progressText;
    List<SliderChangeListener> listeners;
    boolean dirty;
    Entity leftArrow;
    Entity rightArrow;
    ProgressBar progressBar;

    private int progress;
    public GuiSlider(Texture uiTexture, Texture pixel, SliderSettings settings, String text) {
        super(uiTexture, text);
        this.settings = settings;
        this.text = new Text(text, TextAlign.center);
        this.progressText = new Text("0", TextAlign.center);
        listeners = new ArrayList<SliderChangeListener>();
        dirty = true;
        leftArrow = new Entity(uiTexture);
        rightArrow = new Entity(uiTexture);
        progressBar = new ProgressBar(uiTexture, pixel, Color.RED.cpy());
        // The step starts at startStep; the updateProgress call at the end of the constructor sets
        // the bar from it, and the listener list is still empty then, so nothing is notified.
        progress = settings.startStep;
        progressBar.setProgress(1);
        leftArrow.setScale(2f);
        rightArrow.setScale(2f);
        progressBar.setScale(2f);
        rightArrow.setSource(0, 48, 16, 16);
        leftArrow.setSource(16, 48, 16, 16);
        // The slider's own region is empty; draw shows only the arrows, the bar and the texts.
        setSource(0, 0, 0, 0);
        updateProgress();
    }

    public void addListener(SliderChangeListener listener) {
        listeners.add(listener);
    }

    public void increaseStep() {
        // Stepping clamps rather than wraps: with max 10 and 3 per change, step 9 becomes 12 and
        // then 10.
        progress += settings.stepsPerChange;
        if (progress > settings.maxSteps) {
            progress = settings.maxSteps;
        }
        updateProgress();
    }

    public void decreaseStep() {
        progress -= settings.stepsPerChange;
        if (progress < settings.minSteps) {
            progress = settings.minSteps;
        }
        updateProgress();
    }

    public void setProgress(float progress) {
        // The fraction is taken over the range from minSteps to maxSteps; with min 0 and max 10,
        // 0.55 becomes step 5.
        this.progress = settings.minSteps + (int) ((settings.maxSteps - settings.minSteps) * progress);
        progressBar.setProgress(progress);
        updateProgress();
    }

    public void setProgress(int progress) {
        this.progress = progress;

        progressBar.setProgress(progress);
        updateProgress();
    }

    @Override
    public void setScale(float scalar) {
        super.setScale(scalar);
        dirty = true;
        progressBar.setScale(2f * scalar);
        leftArrow.setScale(scalar);
        rightArrow.setScale(scalar);
        text.setScale(scalar * 0.25f);
        progressText.setScale(scalar * 0.25f);
    }

    private void updateProgress() {
        // Both operands are floats, so the fraction is not truncated: step 5 with min 0 and max 10
        // gives 0.5.
        float stepsAboveMin = progress - settings.minSteps;
        float stepRange = settings.maxSteps - settings.minSteps;

        progressBar.setProgress(stepsAboveMin / stepRange);

        for (SliderChangeListener listener : listeners) {
            // Listeners get the bar fraction and the integer step, after the bar has been updated.
            listener.valueChanged(progressBar.getProgress(), progress);
        }

        dirty = true;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
    }

    public void draw(SpriteBatch spriteBatch, BitmapFont font) {
        if (dirty) {
            float progress = progressBar.getProgress();
            // The fill color moves linearly from the darker to the lighter fixed color as progress
            // goes from 0 to 1.
            progressBar.setFillColor(new Color(59f/255f, 11f/255f, 76f/255f, 1f)
                    .lerp(new Color(186f/255f, 128f/255f, 206f/255f, 1f), progress)
                    .cpy());
            progressText.setText(this.progress + "");
            dirty = false;
        }

        // The arrows sit 42 units per scale step on either side of center, which is 84 units each
        // at scale 2.
        leftArrow.setPosition(position.x - scale.x * 42f, position.y);
        rightArrow.setPosition(position.x + scale.x * 42f, position.y);

        progressBar.setPosition(position.x, position.y);
        text.setPosition(position.x, position.y - 12f * scale.y);

        leftArrow.draw(spriteBatch);
        rightArrow.draw(spriteBatch);
        progressBar.draw(spriteBatch);
        text.draw(font, spriteBatch);

        if (settings.showValueInSlider) {
            progressText.setPosition(position.x, position.y);
            progressText.draw(font, spriteBatch);
        }
    }
}
