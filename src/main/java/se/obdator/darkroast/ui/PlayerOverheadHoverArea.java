/*
 * Draws a character's name at half scale, tinted with its color theme, 32 units below its y
 * position, but only while the character is alive. The text and color are fixed at construction;
 * only the position follows the character on each draw.
 */
package se.obdator.darkroast.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.skoggylib.gui.Text;
import se.obdator.skoggylib.gui.TextAlign;

public class PlayerOverheadHoverArea {

    private Character character;
    private Text name;

    public PlayerOverheadHoverArea(Character character) {
        this.character = character;
        this.name = new Text(character.getName(), TextAlign.center);
        this.name.setColor(character.getColorTheme());
    }

    public void update(float dt) {

    }

    public void draw(SpriteBatch spriteBatch, BitmapFont font) {
        if (this.character.isAlive()) {
            this.name.setScale(0.5f);
            this.name.setPosition(character.position.x, character.position.y - 32);
            this.name.draw(font, spriteBatch);
        }
    }
	
}
