/*
 * Shared transform and appearance state for drawable objects: position, origin, scale, rotation,
 * colour and a source rectangle, with white colour and unit scale as defaults.
 */
package se.obdator.skoggylib.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class GameObject {
    public Vector2 position;
    public Vector2 origin;
    public Vector2 scale;
    public float rotation;
    public Color color;
    public Rectangle source;

    public GameObject() {
        this.position = new Vector2();
        this.origin = new Vector2(0.5f, 0.5f);
        this.scale = new Vector2(1f, 1f);
        this.rotation = 0f;
        this.color = new Color(1, 1, 1, 1);
        // Zero-sized until setSource is called or a subclass fills it, as Entity does from its
        // texture.
        this.source = new Rectangle(0, 0, 0, 0);
    }

    public void setSource(int x, int y, int width, int height) {
        source.x = x;
        source.y = y;
        source.width = width;
        source.height = height;
    }

    public void setColor(Color color) {
        // Keeps the caller's Color object, so a later four-float setColor writes into that same
        // object.
        this.color = color;
    }

    public void setColor(float r, float g, float b, float a) {
        this.color.r = r;
        this.color.g = g;
        this.color.b = b;
        this.color.a = a;
    }

    public void setScale(float scalar) {
        this.scale.x = scalar;
        this.scale.y = scalar;
    }

    public void setPosition(float x, float y) {
        this.position.x = x;
        this.position.y = y;
    }
}
