/*
 * Behavior for a plain barrel with 100 health that makes a small explosion at its position when
 * destroyed.
 */
package se.obdator.darkroast.platforming.maps.items;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.platforming.contexts.GameContext;

public class Barrel extends MapItemBehaviorStrategy {

	public Barrel(GameContext context) {
		super(context);		
	}

	@Override
	public void load() {		
	}

	@Override
	public void receiveBulletHit(Bullet bullet, int damage, MapItem item) {
		item.health -= damage;
		// A zero-damage hit destroys the barrel outright. Any hit consumes the bullet.
		if(damage == 0) {
			item.health = 0;
		}
		
		bullet.alive = false;
	}

	@Override
	public void init(MapItem item) {
		item.health = 100;
	}

	@Override
	public void update(float dt, MapItem item) {
		// Death is checked here rather than in the hit handler, so the explosion and the `alive`
		// flag change happen on the next update.
		if(item.health <= 0) {
			context.getExplosionService().createSmall(item.position.x, item.position.y);
			
			item.alive = false;
		}
	}
}
