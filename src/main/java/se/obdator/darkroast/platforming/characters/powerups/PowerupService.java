/*
 * Spawns collectible pickups at random ground positions on a timer, ages them, and turns a touched
 * pickup into a Powerup on that character. load must run before update or draw: it builds a
 * 12-slot pool, gives every slot an inactive physics body, and registers the contact listeners.
 * update spawns when the timer fires, then returns dead pickups to the pool. draw renders each
 * active pickup as a backing symbol plus a type icon.
 */
package se.obdator.darkroast.platforming.characters.powerups;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.platforming.characters.Character;
import se.obdator.darkroast.platforming.contexts.GameContext;
import se.obdator.darkroast.platforming.maps.MapLayer;
import se.obdator.darkroast.service.GameContextServiceImpl;
import se.obdator.skoggylib.timing.TimerTrig;
import se.obdator.skoggylib.cameras.Camera2D;
import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.physics.Materials;
import se.obdator.skoggylib.physics.PhysicsBodyCreator;
import se.obdator.skoggylib.physics.TypedContactListener;
import se.obdator.skoggylib.utilities.Rand;

public class PowerupService extends GameContextServiceImpl{
	private Entity symbol;
	public PowerupPool powerups;
	private TimerTrig spawnTimer;
	/**
	 * Zero turns off timed spawning in update.
	 */
	private int powerupFrequency;
	
	public PowerupService(GameContext context) {
		super(context);
	}
	
	@Override
	public void dispose() { }

	@Override
	public void clear() {
		powerups.clear();
	}
	
	/**
	 * Set the spawn frequency of spawning powerups
	 * A lower number means slower spawn and a high number means faster spawns
	 * @param powerupFrequency
	 */
	public void setFrequency(int powerupFrequency) {
		// The value is read when an interval is computed, at load and at each spawn; the interval
		// already running is kept.
		this.powerupFrequency = powerupFrequency;
	}
	
	@Override
	public void load() {
		powerups = new PowerupPool(12);
		createPhysicsBodies();		
		symbol = new Entity(context.getContent().loadTexture("powerup_symbols"));
		spawnTimer = new TimerTrig(getNextSpawnInterval());
		
		context.getPhysics().getContactListeners().addListener(new TypedContactListener<Character, SpawnablePowerup>(Character.class, SpawnablePowerup.class){
			@Override
			public boolean onCollision(Character character, SpawnablePowerup spawnable) {
				// A pickup already taken this step grants nothing more.
				if(!spawnable.alive)
					return false;
				// Marking the pickup dead here lets update release it on its next pass.
				spawnable.alive = false;
				
				// An unknown type yields null; the character then gains nothing, but the pickup is
				// still consumed.
				Powerup powerup = createPowerupFromSpawnable(spawnable);
				if(powerup != null)
					character.addPowerup(powerup);
				return false;
			}
		});
		
		context.getPhysics().getContactListeners().addListener(new TypedContactListener<Bullet, SpawnablePowerup>(Bullet.class, SpawnablePowerup.class){
			@Override
			public boolean onCollision(Bullet bullet, SpawnablePowerup spawnable) {
				return false;
			}
		});
	}

	private void createPhysicsBodies() {
		for(int i=0;i<powerups.capacity();i++){
			SpawnablePowerup p = powerups.get(i);
			p.body = PhysicsBodyCreator.createProjectile(context.getPhysics().getWorld(), new Rectangle(0, 0, 32, 32), Materials.metal);
			p.body.setActive(false);
			// User data points back at the pickup so a contact on this body can be matched to it.
			p.body.setUserData(p);
		}		
	}
	
	private float getNextSpawnInterval(){
		// With a random value of 0.5 and a frequency of 5: (1000 + 5000) * (1 - 5/11) ≈ 3273. A
		// frequency of 11 gives 0. The 11f keeps the division in floating point.
		float interval = (1000 + Rand.rand() * 10000) * (1.0f - powerupFrequency/11f);
		return interval;
	}
	
	private void spawn(){
		// The timer is rescheduled before the capacity check, so a full pool still waits a fresh
		// interval before the next try.
		spawnTimer.set(getNextSpawnInterval());
		spawnTimer.reset();
		
		if(powerups.count() < powerups.capacity()){
			SpawnablePowerup p = powerups.pop();
			p.alive = true;
			MapLayer collisionLayer = context.getPlatformingService().getMap().getFirstCollisionLayer();
			Vector2 position = collisionLayer.getRandomPositionInNonCollidableCellThatHasGround();
			p.type = SpawnablePowerup.getRandomType();
			
			p.body.setActive(true);
			p.setPosition(position.x, position.y);
			p.setRotation(0);
			// Pooled bodies keep their last motion, so velocities are zeroed; resetting current
			// restarts the grow-in.
			p.body.setLinearVelocity(0, 0);
			p.body.setAngularVelocity(0);
			p.current = 0;
			
			context.getParticleService().spawnPowerupSparks(position.x, position.y);
		}
	}
	
	public Powerup createPowerupFromSpawnable(SpawnablePowerup p){
		return p.type == SpawnablePowerup.TYPE_REGENERATION_ORB ? new RegenerationOrb() : 
			   p.type == SpawnablePowerup.TYPE_SHIELD ? new Shield() : 
			   p.type == SpawnablePowerup.TYPE_TURRET_HELMET ? new TurretHelmet() :
			   p.type == SpawnablePowerup.TYPE_STATIC_TURRET ? new DeployedTurret(p.position.x, p.position.y) : 
			   p.type == SpawnablePowerup.TYPE_FASTER_RELOAD ? new FasterReload() : 
			   null;
	}
	
	
	@Override
	public void update(float dt){
		if(powerupFrequency != 0){
			if(spawnTimer.isTrigged(dt)){
				spawn();
			}
		}
		
		for(int i=0;i<powerups.count();i++){
			SpawnablePowerup p = powerups.get(i);
			
			// dead
			if(p.alive == false){
				p.body.setActive(false);
				context.getParticleService().spawnPowerupSparks(p.position.x, p.position.y);
				// The i-- makes the loop re-check the same index after the push.
				powerups.push(i--);
			}
			else{
				p.current += dt;
				
				if(p.current < 500){
					// The pickup grows from 0 to 1.1 over its first 500; at 250 the scale is 0.55.
					// After that, the last value set is kept.
					p.scale.x = 0 + 1.1f * p.current / 500;
				}
				
				
				p.update(dt);
				
				// A pickup still uncollected after 20000 is released on the next update.
				if(p.current > 20000){
					p.alive = false;
				}
			}
		}
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch, Camera2D cam){
		spriteBatch.begin();
		for(int i=0;i<powerups.count();i++){
			SpawnablePowerup p = powerups.get(i);
			
			symbol.setPosition(p.position.x, p.position.y);
			symbol.rotation = p.rotation;
			symbol.setSource(32*3, 32*3, 32, 32);
			symbol.setScale(p.scale.x);
			symbol.draw(spriteBatch);
			
			// type selects a cell in a four-wide grid of 32-pixel icons: type 4 gives (0, 32) and
			// type 2 gives (64, 0).
			int srcX = (p.type % 4) * 32;
			int srcY = (p.type / 4) * 32;
			symbol.setSource(srcX, srcY, 32, 32);
			symbol.setPosition(p.position.x, p.position.y);
			symbol.setScale(0.8f);
			symbol.rotation = 0;
			symbol.draw(spriteBatch);
		}
		spriteBatch.end();
	}
}
