/*
 * Draws a character as two sprites: a body frame cut from a sprite sheet, then a 32x32 head sprite
 * turned toward the character's aim. The constructor picks the head cell once from colorIndex.
 * Each draw call works out the body's source cell from the current animation frame and draws it
 * through SpriteBatchRenderer. It then places the head at the same position and draws it after the
 * body, so the head sits on top.
 */
package se.obdator.darkroast.renderers;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.graphics.SpriteSheetData;

public class DefaultCharacterRenderer implements ICharacterRenderer {
	private Texture texture;
	private SpriteSheetData spriteSheetData;
	private int colorIndex;
	private Entity head;


	public DefaultCharacterRenderer(Texture texture, SpriteSheetData spriteSheetData, Texture headsTexture, int colorIndex) {
		this.texture = texture;
		this.spriteSheetData = spriteSheetData;
		this.colorIndex = colorIndex;

		head = new Entity(headsTexture);
		// The heads texture is read as two columns of 32x32 cells; for example colorIndex 3 gives
		// column 1, row 1, so the source is (32, 32).
		int col = colorIndex % 2;
		int row = colorIndex / 2;
		head.setSource(col * 32, row * 32, 32, 32);
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Character character) {

		int frame = character.getCurrentFrame();
		// Frames are numbered row by row across the sheet; for example frame 7 on a 4-column sheet
		// gives column 3, row 1.
		int col = frame % spriteSheetData.columns;
		int row = frame / spriteSheetData.columns;

		// This writes into the character's own source rectangle, so the character keeps the last
		// drawn cell after this call.
		character.source.x = spriteSheetData.cellSize * col;
		character.source.y = spriteSheetData.cellSize * row;
		character.source.width = spriteSheetData.cellSize;
		character.source.height = spriteSheetData.cellSize;

		SpriteBatchRenderer.draw(spriteBatch, texture,
				character.color, character.position, character.source, character.origin,
				character.rotation, character.scale, character.flipX, character.flipY);


		head.origin.y = 0.55f;
		head.origin.x = character.flipX ? 0.5f : 0.5f;
		head.flipX = character.flipX;
		head.setPosition(character.position.x, character.position.y);
		head.rotation = character.getAim();
		// A mirrored head needs an extra half turn so it still points along the aim angle.
		if(head.flipX) {
			head.rotation += (float)Math.toRadians(180);
		}



		head.draw(spriteBatch);
	}
}
