/*
 * Hands out copies of colors from a fixed palette in round-robin order, starting from a random
 * slot after reset. Callers get a copy each time, so changing a returned color leaves the palette
 * unchanged.
 */
package se.obdator.darkroast;

import com.badlogic.gdx.graphics.Color;

import se.obdator.skoggylib.utilities.Rand;

public class ColorFactory {

	int currentColor;
	Color[] colors;
	
	public ColorFactory() {
		// Default palette of four opaque colors, given as 0–255 channel values scaled to libGDX's
		// 0–1 floats.
		colors = new Color[]
				{
					new Color(255 / 255f, 53 / 255f, 53 / 255f, 1f),
					new Color(255 / 255f, 184 / 255f, 53 / 255f, 1f),
					new Color(53  / 255f, 214 / 255f, 255 / 255f, 1f),
					new Color(218 / 255f, 53  / 255f, 255 / 255f, 1f)
				};
		reset();
	}
	
	/**
	 * Leaves currentColor at 0, so a supplied palette starts from its first entry unless reset is
	 * called.
	 */
	public ColorFactory(Color[] colors) {
		this.colors = colors;
	}
	
	public void reset() {
		currentColor = (int)(colors.length * Rand.rand());
	}
	
	public Color nextColor() {
		// Wraps to the first slot once the index has run past the end.
		if(currentColor > colors.length - 1)
			currentColor = 0;
		return colors[currentColor++].cpy();
	}
}
