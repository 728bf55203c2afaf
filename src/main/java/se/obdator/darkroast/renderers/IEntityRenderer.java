/*
 * Contract for drawing a single entity, without taking a sprite batch.
 */
package se.obdator.darkroast.renderers;

import se.obdator.skoggylib.entity.Entity;

public interface IEntityRenderer {
	void draw(Entity entity);
}
