package se.obdator.skoggylib.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The timing rules screens, weapons and powerups rest on (times in milliseconds).
 */
public class TimerTrigTest {
    @Test
    public void firesOncePerIntervalAndStartsAgainFromZero() {
        TimerTrig trig = new TimerTrig(100);
        int fired = 0;
        for (int frame = 1; frame <= 70; frame++) {
            if (trig.isTrigged(16)) {
                fired++;
                // Time past the interval is dropped. If frame 7's 12 extra ms carried over, the
                // second firing would come on frame 13, not frame 14.
                assertEquals(0f, trig.progress(), 0f);
            }
            // 16 ms frames reach 100 ms on every seventh frame.
            assertEquals(frame / 7, fired);
        }

        trig.reset();
        trig.update(50);
        assertEquals(0.5f, trig.progress(), 1e-6f);
        // With no time given, this only checks; 50 of 100 ms is not enough.
        assertFalse(trig.isTrigged());
        assertTrue(trig.isTrigged(50));
    }

    @Test
    public void longIdleFiresOnceAndProgressStopsAtOne() {
        // As a weapon's timer: advanced every frame through update, checked when the player fires.
        TimerTrig trig = new TimerTrig(100);
        trig.update(1000);
        // Progress stops at 1 however long the timer idles.
        assertEquals(1f, trig.progress(), 0f);
        assertTrue(trig.isTrigged());
        // Ten intervals of idle time give one firing only.
        assertFalse(trig.isTrigged());
        assertEquals(0f, trig.progress(), 0f);
    }
}
