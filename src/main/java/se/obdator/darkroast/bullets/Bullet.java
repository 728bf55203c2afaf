/*
 * Stores one pooled projectile: its type id, damage, remaining lifetime, owner group and state
 * flags, which BulletService sets on spawn and reads each frame. Motion lives in the Box2D body.
 * setPosition and setRotation push entity values into it through Physics.toBox, and update copies
 * the body's angle and position back. body must be assigned before any method here is called.
 */
package se.obdator.darkroast.bullets;

import com.badlogic.gdx.physics.box2d.Body;

import se.obdator.skoggylib.entity.PoolableEntity;
import se.obdator.skoggylib.physics.Physics;

public class Bullet extends PoolableEntity {
	
	/**
	 * Type ids also act as sprite sheet cell indices in BulletService.draw, so changing a value
	 * also changes which sprite is drawn.
	 */
	public static final int LAZER = 0;
	public static final int ROCKET = 1;
	public static final int MM9 = 2;
	public static final int SLUG = 3;
	public static final int HOME_LAZER = 4;
	public static final int SINE_BULLET = 5;
	public static final int PROXIMITY_MINE = 6;
	public static final int NUKE = 7;
	public static final int NAILGUN = 11;
	public static final int ARROW = 12;
	public static final int MICRO_LAUNCHER = 13;
	
	public static final int LAZER_DAMAGE = 50;
	public static final int ROCKET_DAMAGE = 0; // explosion should do x amount of damage
	public static final int MM9_DAMAGE = 5;
	public static final int SLUG_DAMAGE = 0;
	public static final int HOME_LAZER_DAMAGE = 3;
	public static final int SINE_BULLET_DAMAGE = 5;
	public static final int PROXIMITY_MINE_DAMAGE = 0; // explosion should do x amount of damage
	public static final int NUKE_DAMAGE = 0;
	public static final int NAILGUN_DAMAGE = 20;
	public static final int ARROW_DAMAGE = 50;
	public static final int MICRO_LAUNCHER_DAMAGE = 0; // explosion should do x amount of damage
	
	public static final int PISTOL_DAMAGE = 20;
	public static final int PULSE_DAMAGE = 10;
	
	/**
	 * Holds one of the type ids above; BulletService branches on it for collisions, movement and
	 * death effects.
	 */
	public int source;
	public float lifetime;
	public int damage;
	public Body body;
	public boolean acceptGravity;
	public float smokeSpawnWait;
	public boolean alive;
	/**
	 * Set when this bullet's hit leaves a character dead; the kill is credited to ownerGroup when
	 * the bullet is removed.
	 */
	public boolean killedCharacter;
	public int ownerGroup;

	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
		body.setTransform(Physics.toBox(x), Physics.toBox(y), rotation);
	}
	
	public void update(float dt) {		
		rotation = body.getAngle();
		position.x = Physics.fromBox(body.getPosition().x);
		position.y = Physics.fromBox(body.getPosition().y);
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
		
		body.setTransform(Physics.toBox(position.x), Physics.toBox(position.y), rotation);
	}

}
