/*
 * Pooled particle state: a sprite sheet cell index, lifetime counters, a start delay, a gravity
 * flag and an optional parent position.
 */
package se.obdator.darkroast.particles;

import com.badlogic.gdx.math.Vector2;

import se.obdator.skoggylib.entity.PoolableEntity;

public class Particle extends PoolableEntity {
    public int source;
    public float duration;
    public float current;
    public float startDelay;
    public boolean acceptGravity;
    public Vector2 parent;
}
