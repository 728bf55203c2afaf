/*
 * Builds button glyph entities that share one texture sheet, loaded through the given
 * ContentManager with linear filtering. Each factory method selects a 131 by 160 pixel cell from
 * the top row of that sheet.
 */
package se.obdator.skoggylib.ouya;

import com.badlogic.gdx.graphics.Texture;

import se.obdator.skoggylib.content.ContentManager;
import se.obdator.skoggylib.entity.Entity;

public class OuyaGlyphIconFactory {
    private static final String assetName = "ouya_glyph_icons";

    private ContentManager content;

    public OuyaGlyphIconFactory(ContentManager content){
        this.content = content;
    }

    /**
     * Cells are 131 pixels wide and run left to right as O at 0, A at 131, U at 262 and Y at 393,
     * so a cell's x is its column index times 131.
     */
    public Entity createO(){
        Entity button = new Entity(content.loadTexture(assetName, Texture.TextureFilter.Linear));
        button.setSource(0, 0, 131, 160);
        return button;
    }

    public Entity createU(){
        Entity button = new Entity(content.loadTexture(assetName, Texture.TextureFilter.Linear));
        button.setSource(262, 0, 131, 160);
        return button;
    }

    public Entity createY(){
        Entity button = new Entity(content.loadTexture(assetName, Texture.TextureFilter.Linear));
        button.setSource(393, 0, 131, 160);
        return button;
    }

    public Entity createA(){
        Entity button = new Entity(content.loadTexture(assetName, Texture.TextureFilter.Linear));
        button.setSource(131, 0, 131, 160);
        return button;
    }
}
