/*
 * Contract for drawing one character with a given sprite batch.
 */
package se.obdator.darkroast.renderers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.platforming.characters.Character;

public interface ICharacterRenderer {
	void draw(SpriteBatch spriteBatch, Character character);
}
