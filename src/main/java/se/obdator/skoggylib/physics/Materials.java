/*
 * Preset materials held in public static fields, which any code may reassign or share.
 */
package se.obdator.skoggylib.physics;

public class Materials {
    public static PhysicsMaterial wood = new PhysicsMaterial(0.3f, 0.3f, 0.6f);
    public static PhysicsMaterial metal = new PhysicsMaterial(0.8f, 0.1f, 0.98f);
}
