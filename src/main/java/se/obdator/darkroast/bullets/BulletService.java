/*
 * Owns the pool of projectiles and drives each one's life. spawn takes a free bullet, resets its
 * fields and launches its physics body. update moves and steers each live bullet every frame, and
 * removes it once its lifetime runs out or a contact handler has cleared alive, playing the
 * explosion, particles and sound for its type. The contact listeners registered in
 * createPhysicsBodies decide what a bullet does on touching other bullets, map items, characters
 * and tiles. Calls must go load, then createPhysicsBodies, then spawn, because bodies are attached
 * to the pooled bullets only once.
 */
package se.obdator.darkroast.bullets;

import static se.obdator.darkroast.bullets.Bullet.ARROW;
import static se.obdator.darkroast.bullets.Bullet.HOME_LAZER;
import static se.obdator.darkroast.bullets.Bullet.LAZER;
import static se.obdator.darkroast.bullets.Bullet.MICRO_LAUNCHER;
import static se.obdator.darkroast.bullets.Bullet.MM9;
import static se.obdator.darkroast.bullets.Bullet.NAILGUN;
import static se.obdator.darkroast.bullets.Bullet.NUKE;
import static se.obdator.darkroast.bullets.Bullet.PROXIMITY_MINE;
import static se.obdator.darkroast.bullets.Bullet.ROCKET;
import static se.obdator.darkroast.bullets.Bullet.SINE_BULLET;
import static se.obdator.darkroast.bullets.Bullet.SLUG;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.ballistics.ExplosionService;
import se.obdator.darkroast.particles.ParticleService;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.characters.CharacterService;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.platforming.maps.MapLayer;
import se.obdator.darkroast.platforming.maps.collision.PhysicsTile;
import se.obdator.darkroast.platforming.maps.items.MapItem;
import se.obdator.darkroast.renderers.SpriteBatchRenderer;
import se.obdator.darkroast.service.GameContextServiceImpl;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.graphics.SpriteSheetData;
import se.obdator.skoggylib.physics.Materials;
import se.obdator.skoggylib.physics.PhysicsBodyCreator;
import se.obdator.skoggylib.physics.PhysicsContext;
import se.obdator.skoggylib.physics.TypedContactListener;
import se.obdator.skoggylib.utilities.Rand;

public class BulletService extends GameContextServiceImpl {

	/**
	 * Created in load, not the constructor, so it is null until load runs.
	 */
	BulletPool bullets;
	float total;
	private Texture texture;
	private SpriteSheetData sheetData;
	private int capacity;
	/**
	 * A single reused rectangle for the sprite sheet cell of each drawn bullet, so no rectangle is
	 * allocated per bullet.
	 */
	private Rectangle source;

	public BulletService(GameContext context, int capacity, Texture texture, SpriteSheetData sheetData) {
		super(context);
		this.capacity = capacity;
		this.texture = texture;
		this.sheetData = sheetData;
		this.source = new Rectangle();
	}
		
	@Override
	public void dispose() {
		
	}

	@Override
	public void load() {
		bullets = new BulletPool(capacity);
	}
	
	/**
	 * Gives every slot up to capacity, not just live ones, an inactive projectile body at the
	 * origin. The body's user data is the bullet, so contact listeners can map bodies back to
	 * Bullet objects. spawn later activates the body and moves it into place.
	 */
	public void createPhysicsBodies(PhysicsContext context) {
		for (int i = 0; i < bullets.capacity(); i++) {
			Bullet b = bullets.get(i);
			b.body = PhysicsBodyCreator.createProjectile(context.getWorld(), 0f, 0f, 4f, Materials.metal);
			b.body.setActive(false);
			b.body.setUserData(b);
		}
		
		// A contact between two bullets changes no state.
		context.getContactListeners().addListener(new TypedContactListener<Bullet, Bullet>(Bullet.class, Bullet.class) {
			@Override
			public boolean onCollision(Bullet object1, Bullet object2) {
				return false;
			}
		});

		// Hitting a map item always ends the bullet and passes its damage to the item.
		context.getContactListeners().addListener(new TypedContactListener<Bullet, MapItem>(Bullet.class, MapItem.class) {
			@Override
			public boolean onCollision(Bullet object1, MapItem object2) {
				object1.alive = false;
				object2.receiveBulletHit(object1, object1.damage);
				return true;
			}
		});
		
		context.getContactListeners().addListener(new TypedContactListener<Bullet, Character>(Bullet.class, Character.class) {
			@Override
			public boolean onCollision(Bullet object1, Character object2) {

				// Nukes return before the damage code, so they pass through characters without
				// dealing damage or dying.
				if(object1.source == NUKE) {
					return true;
				}
				
				// Targets in the same group are ignored, so a bullet never harms its owner's group
				// and keeps flying.
				if(object1.ownerGroup == object2.getGroupId()) {
					return false;
				}
				
				// Hitting any other character ends the bullet. killedCharacter is set only when
				// the hit registered and left the target dead, and update credits the kill when it
				// removes the bullet.
				object1.alive = false;
				boolean hitLanded = object2.hit(object1.damage);
				if(hitLanded && !object2.isAlive()) {
					object1.killedCharacter = true;
				}
				
				// Pitch is 1 plus Rand.rand(), so repeated hits vary in pitch.
				AudioService.I().playSoundWithPitch("hit", 1 + 1*Rand.rand());
				return false;
			}
		});

		context.getContactListeners().addListener(new TypedContactListener<Bullet, PhysicsTile>(Bullet.class, PhysicsTile.class) {
			@Override
			public boolean onCollision(Bullet object1, PhysicsTile object2) {
				
				// these stay alive when touching tiles
				if(object1.source == SLUG) {
					return true;
				}
				
				if(object1.source == NUKE) {
					return true;
				}

				if(object1.source == NAILGUN) {
					return true;
				}
				
				if(object1.source == PROXIMITY_MINE) {
					return true;
				}
				
				// Arrows have their spin and velocity zeroed before being ended; every other type
				// is simply ended.
				if(object1.source == ARROW) {
					object1.alive = false;
					object1.body.setAngularVelocity(0f);
					object1.body.setLinearVelocity(0, 0);
				} else {				
					object1.alive = false;
				}
				
				return true;
			}
		});
	}

	
	public BulletPool getBullets() {
		return bullets;
	}

	/**
	 * Uses a default lifetime of 5000, in the same units as the dt that update subtracts.
	 */
	public void spawn(float x, float y, float velX, float velY, int source, int damage, boolean acceptGravity, int ownerGroup) {
		spawn(x, y, velX, velY, source, damage, acceptGravity, ownerGroup, 5000f);
	}
	
	public void spawn(float x, float y, float velX, float velY, int source, int damage, boolean acceptGravity, int ownerGroup, float lifeTime) {
		
		// Every per-shot field is reset below because the popped bullet may still hold values from
		// its previous use.
		Bullet b = bullets.pop();
		b.setPosition(x, y);
		b.source = source;
		b.lifetime = lifeTime;
		// Faces the bullet along its launch direction; atan2(velY, velX) gives 0 for a shot
		// straight along +x.
		b.setRotation((float)Math.atan2(velY, velX));
		b.scale.x = 1f;
		b.scale.y = 1f;
		b.damage = damage;
		b.rotationSpeed = 0f;
		b.acceptGravity = acceptGravity;
		b.alive = true;
		b.killedCharacter = false;
		b.ownerGroup = ownerGroup;
		
		b.body.setActive(true);
		// Clears any leftover motion from the previous use before the type-specific launch below.
		b.body.setLinearVelocity(0f, 0f);
		b.body.setAngularVelocity(0f);
		
		if(acceptGravity) {
			b.body.setGravityScale(1f);
		} else {
			b.body.setGravityScale(0f);
		}
		
		b.body.setLinearDamping(0f);
		b.body.setAngularDamping(1f);
		
		// Rockets start at rest and accelerate. The scaled velocity is stored and applied as a
		// force each frame in update. For example, velX 200 gives velocity.x 0.2 and a force of
		// 0.2*dt.
		if(source == ROCKET) {
			float mult = 0.001f;
			b.velocity.x = mult*velX;
			b.velocity.y = mult*velY;
		} else if(source == PROXIMITY_MINE) {
			b.body.setLinearDamping(1f);
			b.body.setAngularDamping(1f);
			b.velocity.x = 0;
			b.velocity.y = 0;
			b.body.setLinearVelocity(10*velX, 10*velY);
		} else {
			b.velocity.x = 0;
			b.velocity.y = 0;
			b.body.setLinearVelocity(10*velX, 10*velY);
		}
	}

	@Override
	public void update(float dt) {
		total += dt;
		
		ParticleService particleService = context.getParticleService();
		ExplosionService explosionService = context.getExplosionService();
		CharacterService characterService = context.getCharacterService();
		MapLayer collisionLayer = context.getPlatformingService().getMap().getFirstCollisionLayer();
		
		// count() is read again on each pass because bullets are removed inside the loop.
		for (int i = 0; i < bullets.count(); i++) {
			Bullet bullet = bullets.get(i);
			
			// Syncs entity position and rotation from the body before lifetime and movement are
			// handled.
			bullet.update(dt);
			
			bullet.lifetime -= dt;
			// A bullet ends either by timing out or by a contact handler clearing alive; both
			// paths play the same death effects.
			if(bullet.lifetime < 0 || !bullet.alive) {
				bullet.body.setActive(false);
				
				// Only the types listed get an explosion; a nuke instead scatters slug fragments
				// through detonateNuke.
				if(bullet.source == ROCKET) {
					explosionService.createMedium(bullet.position.x, bullet.position.y);
				} else if(bullet.source == MICRO_LAUNCHER) {
					explosionService.createSmall(bullet.position.x, bullet.position.y);
				} else if(bullet.source == SLUG) {
					explosionService.createSmall(bullet.position.x, bullet.position.y);
				} else if(bullet.source == SINE_BULLET) {
					explosionService.createMini(bullet.position.x, bullet.position.y);
				} else if(bullet.source == PROXIMITY_MINE) {
					explosionService.createSmall(bullet.position.x, bullet.position.y);
				} else if(bullet.source == NUKE) {
					detonateNuke(bullet);
				}				
				
				particleService.spawnBulletRicochet(bullet.position.x, bullet.position.y, 4);
				
				float soundRand = Rand.rand();
				if(soundRand < 0.33f) {
					AudioService.I().playSound("ricochet1");
				} else if(soundRand < 0.67f) {
					AudioService.I().playSound("ricochet2");
				} else {
					AudioService.I().playSound("ricochet3");
				}
				
				// The kill goes to the character looked up by the bullet's owner group, if one is
				// found.
				if(bullet.killedCharacter) {
					Character c = context.getCharacterService().getCharacterFromGroupId(bullet.ownerGroup);
					if(c != null) {
						c.registerKill();
					}
				}
				
				// After push(i), the decrement makes the loop examine index i again on its next
				// pass instead of skipping it.
				bullets.push(i--);
				continue;
			}

			bullet.smokeSpawnWait -= dt;
			
			// Applies the stored velocity as a force scaled by dt. This is nonzero only for
			// rockets, because spawn and the homing steering zero it for every other type.
			bullet.body.applyForceToCenter(new Vector2(dt * bullet.velocity.x,  dt * bullet.velocity.y), true);
			
			// Types with empty branches keep whatever motion the physics world gives them.
			if(bullet.source == LAZER || bullet.source == MM9 || bullet.source == SINE_BULLET || bullet.source == NAILGUN) {
			} else if(bullet.source == ROCKET || bullet.source == MICRO_LAUNCHER) {
				// Rockets and micro launchers face their travel direction rather than the body
				// angle that bullet.update copied in.
				bullet.rotation = (float)Math.atan2(bullet.body.getLinearVelocity().y, bullet.body.getLinearVelocity().x); 
				
				// A smoke puff is placed 24 units behind the bullet along its rotation, then the
				// timer resets to TIME_BETWEEN_SMOKE_SPAWNS. At rotation 0 the puff appears at x -
				// 24.
				if(bullet.smokeSpawnWait <= 0) {
					particleService.spawnSmoke(bullet.position.x - 24*(float)Math.cos(bullet.rotation), bullet.position.y - 24*(float)Math.sin(bullet.rotation), Color.WHITE, 0.4f);
					bullet.smokeSpawnWait = TIME_BETWEEN_SMOKE_SPAWNS;	
				}
			} else if(bullet.source == SLUG) {
			} else if(bullet.source == HOME_LAZER) {
				// With the default lifetime of 5000, homing begins only after 200 time units have
				// passed. It also needs a nearest character in line of sight.
				if(bullet.lifetime < 4800) {				
					Character nearest = characterService.findNearestCharacter(bullet.ownerGroup, bullet.position.x, bullet.position.y);
					if(nearest != null) {
						if(collisionLayer.isInLineOfSight(bullet.position, nearest.position)) {
							setVelocityTowardsTarget(bullet, nearest);
						}
					}
				}
			} else if(bullet.source == PROXIMITY_MINE) {				
			} else if(bullet.source == ARROW){
				bullet.rotation = (float)Math.atan2(bullet.body.getLinearVelocity().y, bullet.body.getLinearVelocity().x); 	
			}
		}
	}

	/**
	 * Time between smoke puffs for rockets and micro launchers, in the same units as dt.
	 */
	private static final float TIME_BETWEEN_SMOKE_SPAWNS = 44f;

	/**
	 * Spawns eight gravity-affected SLUG fragments of damage 5 at the nuke's position, each
	 * heading Rand.rand()*10 radians. Each gets spawn speed 0.2, which becomes body speed 2 after
	 * the 10x in spawn, and a lifetime of 1000 plus Rand.rand()*400. They inherit the nuke's owner
	 * group. As slugs, they survive tile contact and make a small explosion when they end.
	 */
	private void detonateNuke(Bullet nuke) {
		int radialCount = 8;
		
		for(int i = 0; i < radialCount; i++) {
			float vel = 0.2f;
			
			float angle = Rand.rand()*10f;
			
			spawn(nuke.position.x, nuke.position.y, vel*(float)Math.cos(angle), vel*(float)Math.sin(angle), SLUG, 5, true, nuke.ownerGroup, Rand.rand() * 400f + 1000f);
		}
	}

	/**
	 * Nudges rather than sets the velocity. A force of 0.04 toward the target is added on each
	 * frame the homing conditions hold, so turns build over several frames. Zeroing the stored
	 * velocity keeps the force applied in update at zero, and rotation is pointed at the target
	 * for drawing.
	 */
	private void setVelocityTowardsTarget(Bullet bullet, Character nearest) {
		float angleToNearest = (float)Math.atan2(nearest.position.y - bullet.position.y, nearest.position.x - bullet.position.x); 
		float steerSpeed = 0.04f;

		bullet.rotation = angleToNearest;
		bullet.velocity.x = 0;
		bullet.velocity.y = 0;
		bullet.body.applyForceToCenter(steerSpeed*(float)Math.cos(bullet.rotation), steerSpeed * (float)Math.sin(bullet.rotation), true);
	}

	/**
	 * Returns the signed angle step from a to b, wrapped to lie between -pi and pi. For example, a
	 * = 0.1 and b = 6.2 gives 6.1 - 2pi, about -0.18.
	 */
	private float shortestArc(float a, float b) {
		if(Math.abs(b - a) < MathUtils.PI) {
			return b - a;
		} else {
			if(b > a) {
				return b - a - MathUtils.PI2;
			} else {
				return b - a + MathUtils.PI2;
			}
		}
	}

	@Override
	public void draw(SpriteBatch spriteBatch, Camera2D cam) {
	
		spriteBatch.begin();
		
		for(int i = 0; i < bullets.count(); i++) {
			// For example, with a 4-column sheet, ARROW (12) maps to column 0, row 3.
			Bullet b = bullets.get(i);
			
			// Picks the sheet cell from the type id, read row by row across the columns.
			source.x = (b.source % sheetData.columns) * sheetData.cellSize;
			source.y = (b.source / sheetData.columns) * sheetData.cellSize;
			source.width = sheetData.cellSize;
			source.height = sheetData.cellSize;
			
			// Id 8 has no named constant in Bullet. It is drawn as a strip three cells wide,
			// starting at the left of the second row, instead of a single cell.
			if(b.source == 8) {
				source.x = 0;
				source.y = sheetData.cellSize;
				source.width = sheetData.cellSize*3;
			}
			
			SpriteBatchRenderer.draw(spriteBatch, 
					texture, b.color, b.position,
					source, b.origin, b.rotation, b.scale,
					false, false);
		}
		
		spriteBatch.end();		
	}
	
	
	
	@Override
	public void clear() {
		bullets.clear();
	}

}
