/*
 * Pooled record of one blast's strength and reach. Its position comes from PoolableEntity.
 */
package se.obdator.darkroast.ballistics;

import se.obdator.skoggylib.entity.PoolableEntity;

public class Explosion extends PoolableEntity {

	public float magnitude;
	public float range;
}
