/*
 * A pooled pickup entity whose position and angle follow a Box2D body. It carries a type code from
 * 0 to 4 plus an alive flag and an age that the service manages.
 */
package se.obdator.darkroast.platforming.characters.powerups;

import com.badlogic.gdx.physics.box2d.Body;

import se.obdator.skoggylib.entity.PoolableEntity;
import se.obdator.skoggylib.physics.Physics;
import se.obdator.skoggylib.utilities.Rand;

public class SpawnablePowerup extends PoolableEntity{
	public static final int TYPE_SHIELD = 0;
	public static final int TYPE_REGENERATION_ORB = 1;
	public static final int TYPE_TURRET_HELMET = 2;
	public static final int TYPE_STATIC_TURRET = 3;
	public static final int TYPE_FASTER_RELOAD = 4;
	
	public boolean alive;
	public Body body;
	public int type;
	public float current;

	public static int getRandomType() {
		// Scales the random value by 5 and truncates it; 0.73 gives 3, a static turret.
		return (int)(Rand.rand() * 5);
	}

	public void update(float dt) {
		// Body coordinates are converted out of physics units so the sprite follows the
		// simulation.
		this.position.x = Physics.fromBox(body.getPosition().x);
		this.position.y = Physics.fromBox(body.getPosition().y);
		rotation = body.getAngle();
	}

	public void setPosition(float x, float y) {
		this.position.x = x;
		this.position.y = y;
		// Both the entity and the body are written, so the next update cannot pull back an old
		// body position.
		body.setTransform(Physics.toBox(x), Physics.toBox(y), rotation);
	}
	
	public void setRotation(float rotation){
		this.rotation = rotation;
		body.setTransform(Physics.toBox(position.x), Physics.toBox(position.y), rotation);
	}
}
