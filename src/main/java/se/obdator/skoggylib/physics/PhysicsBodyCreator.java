/*
 * Creates Box2D bodies from areas given in world units: static and dynamic boxes from a Rectangle,
 * and a dynamic circle from a center and radius. Each body gets a single fixture. Every method
 * converts with Physics.toBox, copies density, friction and restitution from the PhysicsMaterial
 * into the fixture, and returns the body already added to the World.
 */
package se.obdator.skoggylib.physics;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class PhysicsBodyCreator {
    public static Body createStaticRectangle(World world, Rectangle area, PhysicsMaterial material){
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;

        // A Rectangle's x and y are its lower-left corner, while a Box2D body sits at its center,
        // so half the size is added first. For example, area (100, 200, 50, 20) gives a center of
        // (125, 210) and a body position of (1.25, 2.1).
        bodyDef.position.set(Physics.toBox(area.x + area.width / 2f),
                             Physics.toBox(area.y + area.height / 2f));

        Body body = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();

        // setAsBox takes half extents, so that same area becomes a box of 0.25 by 0.1.
        shape.setAsBox(Physics.toBox(area.width / 2),
                        Physics.toBox(area.height / 2));

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = material.density;
        fixtureDef.friction = material.friction;
        fixtureDef.restitution = material.restitution;

        body.createFixture(fixtureDef);

        // The fixture keeps its own copy of the shape, so the native shape can be freed once
        // createFixture returns.
        shape.dispose();

        return body;
    }

    /**
     * Builds the same box as createStaticRectangle, but the body is dynamic.
     */
    public static Body createProjectile(World world, Rectangle area, PhysicsMaterial material){
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        bodyDef.position.set(Physics.toBox(area.x + area.width / 2f),
                Physics.toBox(area.y + area.height / 2f));

        Body body = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();

        shape.setAsBox(Physics.toBox(area.width / 2),
                       Physics.toBox(area.height / 2));

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = material.density;
        fixtureDef.friction = material.friction;
        fixtureDef.restitution = material.restitution;

        body.createFixture(fixtureDef);

        shape.dispose();

        return body;
    }

    public static Body createProjectile(World world, float x, float y, float radius, PhysicsMaterial material){
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        // Here x and y are already the circle's center, so no half-size offset is added.
        bodyDef.position.set(Physics.toBox(x),
                Physics.toBox(y));

        Body body = world.createBody(bodyDef);
        CircleShape shape = new CircleShape();

        shape.setRadius(Physics.toBox(radius));

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = material.density;
        fixtureDef.friction = material.friction;
        fixtureDef.restitution = material.restitution;

        body.createFixture(fixtureDef);

        shape.dispose();

        return body;
    }
}
