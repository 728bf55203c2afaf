/*
 * Pool that creates new particle emitters on demand.
 */
package se.obdator.darkroast.particles;

import se.obdator.skoggylib.infrastructure.Pool;

public class ParticleEmitterPool extends Pool<ParticleEmitter> {
    public ParticleEmitterPool(int capacity) {
        super(capacity);
    }

    @Override
    protected ParticleEmitter createObject() {
        return new ParticleEmitter();
    }

    /**
     * True only if the request fits strictly below capacity; with capacity 100, a count of 98 plus
     * 2 gives false.
     */
    public boolean enoughToCreate(int spawnCount) {
        return (count() + spawnCount) < capacity();
    }
}
