/*
 * Holds the density, friction and restitution given to the constructor in public fields that
 * callers may change later.
 */
package se.obdator.skoggylib.physics;

/**
 * The values put on a Box2D fixture.
 */
public class PhysicsMaterial {
    public float density;
    public float friction;
    public float restitution;

    public PhysicsMaterial(float density, float friction, float restitution) {
        this.density = density;
        this.friction = friction;
        this.restitution = restitution;
    }
}
