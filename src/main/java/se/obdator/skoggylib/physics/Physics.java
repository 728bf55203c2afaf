/*
 * Converts between world units and Box2D units at 100 to 1, so toBox(250) gives 2.5.
 */
package se.obdator.skoggylib.physics;

public class Physics {
    static final float BOX_TO_WORLD = 1f/0.01f;
    static final float WORLD_TO_BOX = 0.01f;

    public static float toBox(float world){
        return world * WORLD_TO_BOX;
    }

    public static float fromBox(float box){
        return box * BOX_TO_WORLD;
    }
}
