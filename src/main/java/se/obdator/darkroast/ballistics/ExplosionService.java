/*
 * Queues explosions and applies them once per update. create takes an object from the pool and
 * fills it in, but nothing else happens yet. update then handles every queued explosion in index
 * order. For each one it damages characters in range, notifies listeners, starts a refraction
 * effect, spawns particles and plays a sound, and then empties the queue. registerPhysics adds a
 * listener that pushes Box2D bodies away from each blast.
 */
package se.obdator.darkroast.ballistics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import se.obdator.darkroast.GameConfig;
import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.particles.Particle;
import se.obdator.darkroast.particles.ParticlePool;
import se.obdator.darkroast.particles.ParticleService;
import se.obdator.darkroast.platforming.characters.CharacterService;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.service.GameContextServiceImpl;
import se.obdator.skoggylib.audio.AudioService;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.physics.Physics;
import se.obdator.skoggylib.physics.PhysicsContext;

public class ExplosionService extends GameContextServiceImpl {

	
	/**
	 * Created only in load(), so create or update must not run before load.
	 */
	ExplosionPool explosions;
	
	/**
	 * Notified in the order they were added. Nothing stops a listener being added twice, in which
	 * case it runs twice per explosion.
	 */
	private List<ExplosionListener> listeners = new ArrayList<ExplosionListener>();
	
	public ExplosionService(GameContext context) {
		super(context);
	}
	
	@Override
	public void dispose() {
		
	}

	public void addListener(ExplosionListener listener) {
		listeners.add(listener);
	}
	
	@Override
	public void load() {
		explosions = new ExplosionPool(256);
	}

	/**
	 * The multiplier is read once here and captured, so later config changes do not alter these
	 * impulses.
	 */
	public void registerPhysics(PhysicsContext context) {
		final float explosionForceMultiplier = GameConfig.I().explosionForceMultiplier;
		final World world = context.getWorld();
		
		addListener(new ExplosionListener() {
			
			@Override
			public void onExplosion(Explosion explosion) {
				
				// The body list is fetched again for each explosion, so it reflects bodies created
				// or destroyed since the last one.
				Array<Body> bodies = new Array<Body>();
				world.getBodies(bodies);
				for(Body b : bodies) {
					// Bullets are skipped so that blasts do not knock projectiles around.
					if(b.getUserData() instanceof Bullet) {
						continue;
					}
					
					// Body positions are in Box2D units and are converted to game units before
					// measuring distance.
					float x = Physics.fromBox(b.getPosition().x);
					float y = Physics.fromBox(b.getPosition().y);
					
					float distance = explosion.position.dst(x, y);
					if(distance <= explosion.range) {
						float angle = (float)Math.atan2(y - explosion.position.y, x - explosion.position.x);
						// The force falls off linearly to zero at the edge of the range. For
						// example, with range 256, magnitude 0.3 and multiplier 0.4, a body 128
						// away gets 0.5 × 0.3 × 0.4 = 0.06. A body exactly at the centre gets
						// atan2(0,0) = 0, so it is pushed along +x.
						float mag = (1f - (distance / explosion.range)) * explosion.magnitude * explosionForceMultiplier;	
						Vector2 force = new Vector2((float)Math.cos(angle) * mag, (float)Math.sin(angle) * mag);
						float randomness = 0f;
						// The impulse is applied at the explosion point, converted back to Box2D
						// units, and the final true wakes a sleeping body.
						b.applyLinearImpulse(force.x + randomness, force.y + randomness, Physics.toBox(explosion.position.x), Physics.toBox(explosion.position.y), true);
					}
				}
			}
		});
	}
	
	/**
	 * Preset sizes as range and magnitude. Only the mini preset falls below the 0.2 threshold in
	 * update that selects the small particle effect.
	 */
	public void createMini(float x, float y) {
		create(x, y, 64, 0.1f);
	}
	
	public void createSmall(float x, float y) {
		create(x, y, 128, 0.2f);
	}
	
	public void createMedium(float x, float y) {
		create(x, y, 256, 0.3f);
	}

	public void createLarge(float x, float y) {
		create(x, y, 512, 1f);
	}
	
	/**
	 * Only queues the explosion, and no effects happen until the next update.
	 */
	public void create(float x, float y, float range, float magnitude) {
		Explosion e = explosions.pop();
		e.position.x = x;
		e.position.y = y;
		e.range = range;
		e.magnitude = magnitude;
	}

	@Override
	public void update(float dt) {
		ParticleService particleService = context.getParticleService();
		
		for(int i = 0; i < explosions.count(); i++) {
			Explosion e = explosions.get(i);

			handleExplosion(e);
			
			// Magnitudes below 0.2 get the small fixed-size particle burst, while anything from
			// 0.2 up uses the full explosion scaled by range and magnitude.
			if(e.magnitude < 0.2f) {
				particleService.spawnMiniExplosion(e.position.x, e.position.y, 32);	
			} else {
				particleService.explode(e.position.x, e.position.y, e.range, e.magnitude);
			}
			AudioService.I().playSound("explosion");
		}
		// Emptying the pool after the loop means each queued explosion is processed in only one
		// update.
		explosions.clear();
	}

	/**
	 * Damage applies only within half the range, because distanceUnit must exceed 0.5, and it
	 * ranges from 25 to 50. For example, range 128 at distance 32 gives 0.75 and (int)37.5 = 37
	 * damage. Exactly half the range gives no damage.
	 */
	private void handleExplosion(Explosion e) {
		float explosionForceMultiplier = GameConfig.I().explosionForceMultiplier;
		CharacterService characterService = context.getCharacterService();
		for(se.obdator.darkroast.platforming.characters.Character c : characterService.getCharacters()) {
			
			float distance = e.position.dst(c.position);
			if(distance <= e.range) {
				float angle = (float)Math.atan2(c.position.y - e.position.y, c.position.x - e.position.x);
				float mag = (1f - (distance / e.range)) * e.magnitude * explosionForceMultiplier;	
				Vector2 force = new Vector2((float)Math.cos(angle) * mag, (float)Math.sin(angle) * mag);
				float distanceUnit = (1f - (distance / e.range));
				
				if(distanceUnit > 0.5f) {
					c.hit((int)(50f * distanceUnit));
				}
			}
		}

		// Listeners run after damage, and the refraction effect is created last.
		for(ExplosionListener listener : listeners) {
			listener.onExplosion(e);
		}
		
		context.getRefractiveParticleService().createRefractionExplosion(e);
		
	}
	
	/*
	 * Pushes nearby particles away from the explosion. Currently unused.
	 */
	private void pushSurroundingParticles(Explosion e) {
		ParticleService particleService = context.getParticleService();
		ParticlePool particles = particleService.getParticles();
		particleService.getEmitters();
		
		for(int i = 0; i < particles.count(); i++) {
			Particle p = particles.get(i);
			float distance = e.position.dst(p.position);
			if(distance <= e.range) {
				float angle = (float)Math.atan2(p.position.y - e.position.y, p.position.x - e.position.x);
				// Uses a fixed factor of 2 instead of the config multiplier, and adds straight to
				// particle velocity.
				float mag = (1f - (distance / e.range)) * e.magnitude * 2f;	
				Vector2 force = new Vector2((float)Math.cos(angle) * mag, (float)Math.sin(angle) * mag);
				p.velocity.x += force.x;
				p.velocity.y += force.y;
			}
		}	
	}
	
	/**
	 * Explosions draw nothing themselves. Their visuals come from the particle and refraction
	 * calls made in update.
	 */
	@Override
	public void draw(SpriteBatch spriteBatch, Camera2D cam) {
	}

	/**
	 * Discards queued explosions without applying any of their effects.
	 */
	@Override
	public void clear() {
		explosions.clear();
	}

}
