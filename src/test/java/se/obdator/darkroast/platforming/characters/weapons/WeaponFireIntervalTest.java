/*
 * Checks every weapon the factory makes under a held trigger, after it has lain loaded for one and
 * a half intervals. For each weapon the first shot must come on the first frame. Each later shot
 * must come at least one interval less a frame after the one before. The reload must be near empty
 * right after every shot, and three shots must spawn three times the weapon's fireCount bullets.
 */
package se.obdator.darkroast.platforming.characters.weapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.obdator.darkroast.bullets.BulletService;

/**
 * Fire interval and reload of every weapon, stepped as Character.update steps them: update, then
 * fire while the trigger is held.
 */
public class WeaponFireIntervalTest {
    /**
     * One frame step, in the same unit as the weapon's trigger interval.
     */
    static final float dt = 16f;

    @Test
    public void eachShotEmptiesTheReloadAndTheNextWaitsOneInterval() {
        for (Weapon w : new WeaponFactory().createAll()) {
            final int[] bullets = {0};
            // Counts spawn calls in a one-element array, which the anonymous class can change
            // because only the array reference is final.
            BulletService bulletService = new BulletService(null, 0, null, null) {
                @Override
                public void spawn(float x, float y, float velX, float velY, int source, int damage, boolean acceptGravity, int ownerGroup, float lifeTime) {
                    bullets[0]++;
                }
            };
            float interval = w.trig.getInterval();
            // the trigger is held after the weapon has lain loaded for a while
            for (float t = 0; t < 1.5f * interval; t += dt) {
                w.update(dt);
            }
            // -1 marks no shot yet; it is only read once shots is above zero.
            float lastShot = -1;
            int shots = 0;
            for (float t = 0; shots < 3; t += dt) {
                w.update(dt);
                if (w.fire(1, bulletService, 0, 0, false, 0)) {
                    String at = w.getName() + " shot " + shots + " at " + t;
                    // The warm-up already filled the interval, so the first shot must land at t ==
                    // 0.
                    assertTrue(at, shots > 0 || t == 0);
                    // Time only moves in steps of dt, so one frame of slack is allowed: with an
                    // interval of 100 the gap must be at least 84.
                    assertTrue(at + " after " + lastShot, shots == 0 || t - lastShot >= interval - dt);
                    // Just after a shot the reload, as a 0..1 unit, may hold at most one frame's
                    // worth, e.g. 0.16 for an interval of 100.
                    assertTrue(at + " reload " + w.getCurrentReloadAsUnit(), w.getCurrentReloadAsUnit() <= dt / interval);
                    lastShot = t;
                    shots++;
                }
            }
            // Each fire call that returned true must have spawned fireCount bullets.
            assertEquals(w.getName(), 3 * w.fireCount, bullets[0]);
        }
    }
}
