/*
 * Pool of HitPoint labels sized by the given capacity. createObject builds the instances it hands
 * out.
 */
package se.obdator.darkroast.platforming.characters.hitpoints;

import se.obdator.skoggylib.infrastructure.Pool;

public class HitPointPool extends Pool<HitPoint> {

    public HitPointPool(int capacity) {
        super(capacity);
    }

    @Override
    protected HitPoint createObject() {
        return new HitPoint();
    }
}
