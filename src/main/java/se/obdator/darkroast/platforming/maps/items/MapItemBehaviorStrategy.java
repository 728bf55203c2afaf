/*
 * Base for per-type item behavior. One instance serves every item of its type, so any per-item
 * state lives on the `MapItem` passed to each call. The shared `GameContext` gives access to
 * services such as explosions.
 */
package se.obdator.darkroast.platforming.maps.items;

import se.obdator.darkroast.bullets.Bullet;
import se.obdator.darkroast.platforming.contexts.GameContext;

public abstract class MapItemBehaviorStrategy {
	protected GameContext context;

	public MapItemBehaviorStrategy(GameContext context) {
		this.context = context;
	}

	public abstract void init(MapItem item);

	public abstract void update(float dt, MapItem item);

	public abstract void receiveBulletHit(Bullet bullet, int damage, MapItem item);
	
	public abstract void load();
}
