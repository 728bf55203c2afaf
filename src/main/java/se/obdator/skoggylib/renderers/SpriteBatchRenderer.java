/*
 * Static helpers that tint a libGDX SpriteBatch and draw a texture region. They turn a fractional
 * origin and radians into the batch's pixel origin and degrees, and invert the vertical flip flag.
 */
package se.obdator.skoggylib.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class SpriteBatchRenderer {

	public static void draw(SpriteBatch spriteBatch, Texture texture, Color color, Vector2 position, Rectangle source, Vector2 origin, float rotation, Vector2 scale, boolean flipHorizontal, boolean flipVertical) {
		spriteBatch.setColor(color.r, color.g, color.b, color.a);
		// Origin is a fraction of the scaled region, e.g. 0.5 on a 32-wide source at scale 2 gives
		// 32, which centers the sprite on the position.
		float originX = origin.x * source.width * scale.x;
		float originY = origin.y * source.height * scale.y;
		// Scale is already folded into the width and height, so the batch scale is 1. Rotation
		// goes from radians to degrees, and passing false for flipVertical draws the region
		// flipped.
		spriteBatch.draw(texture, position.x-originX, position.y-originY,  originX, originY, source.width * scale.x, source.height * scale.y, 1, 1, (float)(180.0f * rotation/Math.PI), (int)source.x, (int)source.y, (int)source.width, (int)source.height, flipHorizontal, !flipVertical);
	}
	
	public static void draw(SpriteBatch spriteBatch, Texture texture, Color color, float x, float y, Rectangle source, Vector2 origin, float rotation, Vector2 scale, boolean flipHorizontal, boolean flipVertical) {
		spriteBatch.setColor(color.r, color.g, color.b, color.a);
		float originX = origin.x * source.width * scale.x;
		float originY = origin.y * source.height * scale.y;
		spriteBatch.draw(texture, x-originX, y-originY,  originX, originY, source.width * scale.x, source.height * scale.y, 1, 1, (float)(180.0f * rotation/Math.PI), (int)source.x, (int)source.y, (int)source.width, (int)source.height, flipHorizontal, !flipVertical);
	}
	
	public static void drawTile(SpriteBatch spriteBatch, Texture texture, Color color, int x, int y, int srcx, int srcy, int srcwidth, int srcheight) {
		spriteBatch.setColor(color);
		// Draws at source size, unscaled, with the vertical flip always on.
		spriteBatch.draw(texture, x, y, srcwidth, srcheight, srcx, srcy, srcwidth, srcheight, false, true);
	}


}
