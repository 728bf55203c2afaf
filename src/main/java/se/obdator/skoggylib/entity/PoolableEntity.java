/*
 * Plain data holder for a reusable drawable: position, velocity, rotation and rotation speed,
 * current, start and end scale, current, start and end colour, and an additive flag that defaults
 * to false. Each vector and colour is allocated once here with unit-scale and opaque-white
 * defaults, so values can be overwritten in place.
 */
package se.obdator.skoggylib.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class PoolableEntity {
    public Vector2 position;
    public Vector2 velocity;
    public Vector2 origin;
    public Vector2 scale;
    public Vector2 startScale;
    public Vector2 endScale;
    public float rotation;
    public float rotationSpeed;
    public Color color;
    public Color startColor;
    public Color endColor;
    public boolean additive;

    public PoolableEntity() {
        this.position = new Vector2();
        this.velocity = new Vector2();
        this.origin = new Vector2(0.5f, 0.5f);
        this.scale = new Vector2(1f, 1f);
        this.startScale = new Vector2(1f, 1f);
        this.endScale = new Vector2(1f, 1f);
        this.rotation = 0f;
        this.color = new Color(1, 1, 1, 1);
        this.startColor = new Color(1, 1, 1, 1);
        this.endColor = new Color(1, 1, 1, 1);
    }
}
