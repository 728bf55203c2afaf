/*
 * Wraps one TextureRegion and returns that same instance, so flipping it, as SpriteSheet does,
 * changes the cell itself.
 */
package se.obdator.skoggylib.graphics;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpriteSheetCell {
    private TextureRegion textureRegion;

    public SpriteSheetCell(TextureRegion textureRegion) {
        this.textureRegion = textureRegion;
    }

    public TextureRegion getTextureRegion() {
        return textureRegion;
    }
}
