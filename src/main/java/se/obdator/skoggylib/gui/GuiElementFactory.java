/*
 * Builds GUI widgets that share the texture named gui, which is loaded through the ContentManager
 * on every create call; sliders also receive the pixel texture for their fill. Slider and checkbox
 * scale is applied after construction, while the button takes its scale in its constructor, which
 * calls setScale itself.
 */
package se.obdator.skoggylib.gui;

import se.obdator.skoggylib.content.ContentManager;

public class GuiElementFactory {

    private String guiTextureName;
    private ContentManager content;

    public GuiElementFactory(ContentManager content) {
        guiTextureName = "gui";
        this.content = content;
    }

    public GuiButton createButton(String text, float scale) {
        return new GuiButton(content.loadTexture(guiTextureName), text, scale);
    }

    public GroupArea createArea(int x, int y, int width, int height) {
        return new GroupArea(x, y, width, height, content.loadTexture(guiTextureName));
    }

    public GuiSlider createSlider(String text, SliderSettings settings, float buttonScaleSize) {
        GuiSlider slider = new GuiSlider(content.loadTexture(guiTextureName),
                content.loadTexture("pixel"),
                settings,
                text);
        // Scaling after construction lets the slider resize its bar, arrows and text together.
        slider.setScale(buttonScaleSize);
        return slider;
    }

    public GuiCheckbox createCheckbox(String text, float scale) {
        GuiCheckbox checkbox = new GuiCheckbox(content.loadTexture(guiTextureName),
                text);
        checkbox.setScale(scale);
        return checkbox;
    }
}
