/*
 * Pooled emitter state: a type, spawn interval, lifetime counters and a gravity flag. Fire is type
 * 0.
 */
package se.obdator.darkroast.particles;

import se.obdator.skoggylib.entity.PoolableEntity;

public class ParticleEmitter extends PoolableEntity {
    public int type;
    public float spawnInterval;
    public float duration;
    public float current;
    public float spawnCurrent;
    public boolean acceptGravity;

    public static final int TYPE_FIRE = 0;
}
