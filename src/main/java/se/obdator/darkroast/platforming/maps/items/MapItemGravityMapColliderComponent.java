/*
 * Applies constant downward acceleration to an entity and stops it on solid cells of the map's
 * first collision layer. It treats `position` as the entity's center.
 */
package se.obdator.darkroast.platforming.maps.items;

import se.obdator.darkroast.platforming.maps.MapLayer;
import se.obdator.darkroast.platforming.maps.PlatformingMap;
import se.obdator.skoggylib.entity.Entity;
import se.obdator.skoggylib.entity.EntityComponent;

public class MapItemGravityMapColliderComponent extends EntityComponent {
	private PlatformingMap map;

	public MapItemGravityMapColliderComponent(PlatformingMap map) {
		this.map = map;
	}

	@Override
	public void update(float dt, Entity e) {

		// Looked up on every update; the map must contain a collision layer.
		MapLayer collisionLayer = map.getFirstCollisionLayer();
		// Speed grows by 0.0005 times dt each step before position moves by velocity times dt.
		e.velocity.y += 0.0005f * dt;
		e.position.y += e.velocity.y * dt;

		// Samples the cell under the bottom edge, which is the center plus half the source height;
		// any nonzero cell counts as solid.
		if (collisionLayer.getCell(collisionLayer.getCol(e.position.x), collisionLayer.getRow(e.position.y + e.source.height / 2f)) != 0) {
			// Moves the center up so the bottom edge rests on the lower boundary of the center's
			// row, then cancels the fall.
			e.position.y = ((collisionLayer.getRow(e.position.y) + 1) * collisionLayer.map.tileheight) - e.source.height / 2f;
			e.velocity.y = 0;
		}
	}
}
