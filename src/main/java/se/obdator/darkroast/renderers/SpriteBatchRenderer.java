/*
 * Static helpers around SpriteBatch.draw. They set the batch tint and turn a fractional origin
 * into pixels. They also convert rotation from radians to degrees and flip vertically unless the
 * caller asks otherwise.
 */
package se.obdator.darkroast.renderers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class SpriteBatchRenderer {
	public static void draw(SpriteBatch spriteBatch, Texture texture, Color color, Vector2 position, Rectangle source, Vector2 origin, float rotation, Vector2 scale, boolean flipX, boolean flipY) {
		spriteBatch.setColor(color);
		// The origin is a fraction of the scaled size. For example, origin 0.5 on a 32-wide source
		// at scale 2 gives originX 32. Subtracting it from the position puts that point exactly on
		// the position.
		float originX = origin.x * source.width * scale.x;
		float originY = origin.y * source.height * scale.y;
		// Rotation is given in radians; π/2 becomes 90 degrees. flipY is inverted before it is
		// passed on, so by default the region is drawn flipped vertically.
		spriteBatch.draw(texture, position.x - originX, position.y - originY, originX, originY, source.width * scale.x, source.height * scale.y, 1f, 1f, (float)(180f * rotation / Math.PI), (int)source.x, (int)source.y, (int)source.width, (int)source.height, flipX, !flipY);
	}

	/**
	 * Same as the Vector2 overload, but takes the position as separate x and y.
	 */
	public static void draw(SpriteBatch spriteBatch, Texture texture, Color color, float x, float y, Rectangle source, Vector2 origin, float rotation, Vector2 scale, boolean flipX, boolean flipY) {
		spriteBatch.setColor(color);
		float originX = origin.x * source.width * scale.x;
		float originY = origin.y * source.height * scale.y;
		spriteBatch.draw(texture, x - originX, y - originY, originX, originY, source.width * scale.x, source.height * scale.y, 1f, 1f, (float)(180f * rotation / Math.PI), (int)source.x, (int)source.y, (int)source.width, (int)source.height, flipX, !flipY);
	}

	public static void drawTile(SpriteBatch spriteBatch, Texture texture, Color color, int x, int y, int srcx, int srcy, int srcwidth, int srcheight) {
		spriteBatch.setColor(color);
		// Tiles are drawn at source size with no origin, scale or rotation. They are always
		// flipped vertically.
		spriteBatch.draw(texture, x, y, srcwidth, srcheight, srcx, srcy, srcwidth, srcheight, false, true);
	}
}
