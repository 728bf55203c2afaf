/*
 * Behavior for a barrel with 30 health that makes a medium explosion at its position when
 * destroyed.
 */
package se.obdator.darkroast.platforming.maps.items;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.platforming.contexts.GameContext;

public class ExplodingBarrel extends MapItemBehaviorStrategy {

	public ExplodingBarrel(GameContext context) {
		super(context);		
	}

	@Override
	public void load() {		
	}

	@Override
	public void receiveBulletHit(Bullet bullet, int damage, MapItem item) {
		item.health -= damage;
		// A zero-damage hit sets health to zero; either way the bullet is consumed.
		if(damage == 0) {
			item.health = 0;
		}
		
		bullet.alive = false;
	}

	@Override
	public void init(MapItem item) {
		item.health = 30;
	}

	@Override
	public void update(float dt, MapItem item) {
		// Health at or below zero triggers the explosion once, then the item is marked dead for
		// `MapItemService` to recycle.
		if(item.health <= 0) {
			context.getExplosionService().createMedium(item.position.x, item.position.y);
			
			item.alive = false;
		}
	}
}
