/*
 * Computes the smallest single-axis shift that pushes one axis-aligned rectangle out of another,
 * or a zero vector when they do not overlap.
 */
package se.obdator.darkroast.platforming.maps.collision;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.platforming.maps.MapLayer;

public class MtdCorrector {
	public static void correctPosition(MapLayer layer, Rectangle targetArea, Vector2 position) {

	}

	/**
	 * Returns the offset to add to `source`; edges that only touch count as overlap with a zero
	 * shift.
	 */
	public static Vector2 getMinimumTranslationDistance(Rectangle source, Rectangle target) {
		Vector2 amin = new Vector2(source.getX(), source.getY());
		Vector2 amax = new Vector2(source.getX() + source.getWidth(), source.getY() + source.getHeight());

		Vector2 bmin = new Vector2(target.getX(), target.getY());
		Vector2 bmax = new Vector2(target.getX() + target.getWidth(), target.getY() + target.getHeight());

		Vector2 mtd = new Vector2();
		
		// `left` is zero or negative when overlapping and moves source out through target's left
		// side; `right` moves it out through the right. Source x 0..10 against target 8..20 gives
		// left -2 and right 20, so x picks -2.
		float left = (bmin.x - amax.x);
		float right = (bmax.x - amin.x);
		float top = (bmin.y - amax.y);
		float bottom = (bmax.y - amin.y);

		// check that there was a collision
		if (left > 0 || right < 0) {
			mtd = new Vector2(); // no collision
		} else if (top > 0 || bottom < 0) {
			mtd = new Vector2(); // no collision
		} else {
			// find out which axis is axis of least penetration
			if (Math.abs(left) < right)
				mtd.x = left;
			else
				mtd.x = right;

			if (Math.abs(top) < bottom)
				mtd.y = top;
			else
				mtd.y = bottom;

			// Only the axis with the smaller shift is kept; on a tie x is zeroed and y kept. With
			// x -2 and y 5 the result is (-2, 0).
			if (Math.abs(mtd.x) < Math.abs(mtd.y)) {
				mtd.y = 0;
			} else {
				mtd.x = 0;
			}
		}
		return mtd;
	}
}
