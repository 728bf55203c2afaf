/*
 * An Entity backed by one Box2D body with a single box fixture, sized from the sprite's source
 * rectangle and scale. The fluent setters only store values, and createPhysicsBodyAndAddToWorld
 * copies them into the body, so they must be set before it runs. After that, update pulls position
 * and angle from the simulated body, and setPosition pushes a new position into it.
 */
package se.obdator.skoggylib.physics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import se.obdator.skoggylib.entity.Entity;

public class PhysicsEntity extends Entity {

    protected float density, friction, restitution, linearDamping;
    protected boolean fixedRotation;
    protected Body body;
    protected Fixture fixture;
    /**
     * Dynamic unless setBodyType is called before the body is created.
     */
    protected BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;

    public PhysicsEntity(Texture texture){
        super(texture);
    }

    public void setBodyType(BodyDef.BodyType bodyType){
        this.bodyType = bodyType;
    }

    @Override
    public void setPosition(float x, float y){
        super.setPosition(x, y);

        // Before the body exists only the entity moves, and the body later starts from this
        // position.
        if (body != null) {
            // Moves the body directly, keeping the angle from rotation.
            body.setTransform(Physics.toBox(x), Physics.toBox(y), rotation);
        }
    }

    public Body getBody(){
        return body;
    }

    public PhysicsEntity setFriction(float friction){
        this.friction = friction;
        return this;
    }

    public PhysicsEntity setDensity(float density){
        this.density = density;
        return this;
    }

    public PhysicsEntity setRestitution(float restitution){
        this.restitution = restitution;
        return this;
    }

    public PhysicsEntity setFixedRotation(boolean fixedRotation){
        this.fixedRotation = fixedRotation;
        return this;
    }

    public PhysicsEntity setLinearDamping(float linearDamping){
        this.linearDamping = linearDamping;
        return this;
    }

    public float getHalfWidth(){
        // Half of the drawn width: a 64 pixel source at scale 2 gives 64.
        return source.width / 2f * scale.x;
    }

    public float getHalfHeight(){
        return source.height / 2f * scale.y;
    }

    public void createPhysicsBodyAndAddToWorld(World world){
        /* Create physics body */
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.fixedRotation = fixedRotation;

        bodyDef.position.set(Physics.toBox(position.x),
                Physics.toBox(position.y));

        // rotation is handed to Box2D unconverted, and update copies the body's angle back into it
        // unconverted.
        bodyDef.angle = rotation;

        bodyDef.linearDamping = linearDamping;

        body = world.createBody(bodyDef);

        PolygonShape shape = new PolygonShape();

        // For example, half sizes of 32 by 16 become half extents of 0.32 by 0.16.
        shape.setAsBox(Physics.toBox(getHalfWidth()),
                       Physics.toBox(getHalfHeight()));

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;

        fixture = body.createFixture(fixtureDef);

        shape.dispose();
    }

    public void destroyPhysicsBody(World world){
        world.destroyBody(body);
    }

    @Override
    public void update(float dt){
        super.update(dt);

        // body must exist here, so createPhysicsBodyAndAddToWorld has to run before the first
        // update. After super.update, the simulated pose replaces any position or rotation it set.
        rotation = body.getAngle();

        position.x = Physics.fromBox(body.getPosition().x);
        position.y = Physics.fromBox(body.getPosition().y);
    }
}
