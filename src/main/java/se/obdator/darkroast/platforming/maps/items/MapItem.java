/*
 * A pooled entity whose movement comes from a Box2D body and whose health rules come from a shared
 * behavior strategy. `update` runs the behavior first and then copies the body's position and
 * angle back into the entity. The setters go the other way and teleport the body. `body` and
 * `behavior` must be set before any of these calls; `registerPhysics` and `addItem` set them.
 */
package se.obdator.darkroast.platforming.maps.items;

import com.badlogic.gdx.physics.box2d.Body;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.skoggylib.entity.PoolableEntity;
import se.obdator.skoggylib.physics.Physics;

public class MapItem extends PoolableEntity {
	public boolean alive = false;
	public Body body;
	public MapItemBehaviorStrategy behavior;
	public int health;

	/**
	 * Item type: it selects both the behavior slot and the sprite-sheet cell.
	 */
	public int source;

	public void receiveBulletHit(Bullet bullet, int damage) {
		this.behavior.receiveBulletHit(bullet, damage, this);
	}

	public void update(float dt) {
		this.behavior.update(dt, this);

		// Physics units are converted back to pixels, so after each update the entity mirrors the
		// simulated body.
		this.position.x = Physics.fromBox(body.getPosition().x);
		this.position.y = Physics.fromBox(body.getPosition().y);
		this.rotation = body.getAngle();
	}

	public void setPosition(float x, float y) {
		this.position.x = x;
		this.position.y = y;
		// Keeps the current rotation while moving the body to the converted position.
		this.body.setTransform(Physics.toBox(x), Physics.toBox(y), this.rotation);
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
		this.body.setTransform(Physics.toBox(this.position.x), Physics.toBox(this.position.y), rotation);
	}
}
