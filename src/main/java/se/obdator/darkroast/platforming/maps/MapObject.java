/*
 * Holds one map object: a rectangle in integer coordinates, a type, string properties and a
 * visibility flag.
 */
package se.obdator.darkroast.platforming.maps;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

import se.obdator.skoggylib.utilities.Rand;

public class MapObject {
	public String name;
	public int x;
	public int y;
	public int width;
	public int height;
	public String type;
	public HashMap<String, String> properties;
	public boolean visible;
	
	/**
	 * Zero-sized at the origin with type ""; name stays null and visible stays false.
	 */
	public MapObject() {
		this(0, 0, 0, 0, "");
	}

	public MapObject(int x, int y, int width, int height, String type) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.type = type;
		properties = new HashMap<String, String>();		
	}
	
	/**
	 * Returns this so calls can be chained.
	 */
	public MapObject putProperty(String key, String value) {
		properties.put(key, value);
		return this;
	}
	
	public Vector2 getRandomPositionInside() {
		// Each axis is offset by its own Rand.rand() draw, scaled by width or height.
		return new Vector2(x + (width * Rand.rand()), y + (height * Rand.rand()));
	}
}
