/*
 * Callback that ExplosionService runs for each explosion it processes, after character damage is
 * applied.
 */
package se.obdator.darkroast.ballistics;

public interface ExplosionListener {
	void onExplosion(Explosion explosion);
}
