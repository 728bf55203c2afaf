/*
 * Pool that creates new particles on demand.
 */
package se.obdator.darkroast.particles;

import se.obdator.skoggylib.infrastructure.Pool;

public class ParticlePool extends Pool<Particle> {

    public ParticlePool(int capacity) {
        super(capacity);
    }

    @Override
    protected Particle createObject() {
        return new Particle();
    }

    /**
     * The comparison is strict: with capacity 50, a count of 49 plus 1 gives false.
     */
    public boolean enoughToCreate(int spawnCount) {
        return (count() + spawnCount) < capacity();
    }
}
