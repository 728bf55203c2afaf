/*
 * Builds and draws the in-match overlay: each character from the character service gets a name
 * label that follows it and a health display at a fixed screen spot. load creates the font and
 * both lists, so it must run before update, clear or draw. update advances both lists each frame.
 * The three-argument draw renders the labels with the world batch and the health displays with a
 * separate UI batch.
 */
package se.obdator.darkroast.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import se.obdator.darkroast.gui.CharacterHealthDisplay;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.service.GameContextServiceImpl;
import se.obdator.skoggylib.cameras.Camera2D;

public class GameMatchUI extends GameContextServiceImpl {

    BitmapFont font;
    /**
     * One entry per character, in the order the character service returns them.
     */
    List<PlayerOverheadHoverArea> overheadAreas;
    List<CharacterHealthDisplay> healthDisplays;

    public GameMatchUI(GameContext context) {
        super(context);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void clear() {
        // Only the overhead labels are emptied; healthDisplays keeps its entries.
        overheadAreas.clear();
    }

    @Override
    public void load() {
        this.font = context.getContent().loadFont("cute_bit");

        this.overheadAreas = new ArrayList<>();
        this.healthDisplays = new ArrayList<>();

        int characterIndex = 0;
        for (Character character : context.getCharacterService().getCharacters()) {
            this.overheadAreas.add(new PlayerOverheadHoverArea(character));
            this.healthDisplays.add(new CharacterHealthDisplay(context.getContent().loadTexture("gui"), context.getContent().loadTexture("pixel"), character));
            // Both lists grow by one per loop, so the index matches the list index. Characters 0
            // to 3 get x 192, 320, 896 and 1024 at y 72; a fifth or later character gets no
            // setPosition call.
            if (characterIndex == 0) {
                this.healthDisplays.get(0).setPosition(192, 72);
            }
            else if (characterIndex == 1) {
                this.healthDisplays.get(1).setPosition(320, 72);
            }
            else if (characterIndex == 2) {
                this.healthDisplays.get(2).setPosition(896, 72);
            }
            else if (characterIndex == 3) {
                this.healthDisplays.get(3).setPosition(1024, 72);
            }
            characterIndex++;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<CharacterHealthDisplay> getHealthDisplays() {
        return this.healthDisplays;
    }

    @Override
    public void update(float dt) {
        for (PlayerOverheadHoverArea area : this.overheadAreas) {
            area.update(dt);
        }
        for (CharacterHealthDisplay c : this.healthDisplays) {
            c.update(dt);
        }
    }

    /**
     * Draws nothing; the overload that takes a UI batch does the rendering.
     */
    @Override
    public void draw(SpriteBatch spriteBatch, Camera2D cam) {

    }

    public void draw(SpriteBatch spriteBatch, Camera2D cam, SpriteBatch uiSpriteBatch) {
        // playeroverhead areas
        spriteBatch.begin();
        // Each batch is begun and ended here, so neither may already be between begin and end when
        // this is called.
        for (PlayerOverheadHoverArea area : this.overheadAreas) {
            area.draw(spriteBatch, font);
        }
        spriteBatch.end();

        uiSpriteBatch.begin();
        for (CharacterHealthDisplay c : this.healthDisplays) {
            c.draw(uiSpriteBatch, font);
        }
        uiSpriteBatch.end();
    }
	
}
