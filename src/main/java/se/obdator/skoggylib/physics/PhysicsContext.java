/*
 * Owns a Box2D World, a debug renderer and the TypedContactListenerCollection installed as the
 * world's contact listener. Listeners added through getContactListeners therefore see every
 * contact. update advances the world, and drawDebug draws it through a Camera2D.
 */
package se.obdator.skoggylib.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;

import se.obdator.skoggylib.cameras.Camera2D;

public class PhysicsContext implements Disposable {
    static final float step = 0.0222222222f;
    World world;
    TypedContactListenerCollection contactListeners;
    Box2DDebugRenderer debugRenderer;

    public PhysicsContext(Vector2 gravity){
        debugRenderer = new Box2DDebugRenderer();
        // The true argument lets resting bodies sleep.
        world = new World(gravity, true);
        contactListeners = new TypedContactListenerCollection();

        world.setContactListener(contactListeners);
    }

    public void dispose(){
        world.dispose();
        contactListeners = null;
        debugRenderer.dispose();
    }

    public World getWorld(){
        return world;
    }

    public TypedContactListenerCollection getContactListeners(){
        return contactListeners;
    }

    public void update(float dt){
        // The world always advances by a fixed step of 1/45 second, with 8 velocity and 2 position
        // iterations; dt is not used.
        world.step(step, 8, 2);
    }

    public void drawDebug(Camera2D cam){
        // Zoom is multiplied by 0.01 before rendering and by 100 afterwards, so it ends as it
        // began, up to float rounding.
        cam.setZoom(cam.zoom * Physics.WORLD_TO_BOX);
        cam.update();

        debugRenderer.render(world, cam.getParallax(Physics.WORLD_TO_BOX));

        cam.setZoom(cam.zoom * Physics.BOX_TO_WORLD);
    }
}
