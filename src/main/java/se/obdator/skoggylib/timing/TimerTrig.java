package se.obdator.skoggylib.timing;

/**
 * Interval timer; times are in milliseconds. Each time it fires it starts again from zero.
 */
public class TimerTrig {
    private float interval;
    /**
     * Milliseconds gathered since the last fire, reset or set; not capped at the interval.
     */
    private float current;

    public TimerTrig(float interval) {
        this.interval = interval;
        this.current = 0;
    }

    /**
     * Advances the timer by dt and reports whether the interval has passed.
     */
    public boolean isTrigged(float dt) {
        update(dt);
        return isTrigged();
    }

    /**
     * Reports whether the interval has passed without advancing, for timers advanced through
     * update; when it has, the timer starts again from zero.
     */
    public boolean isTrigged() {
        if (willTrigNextTime()) {
            // Resets to zero rather than subtracting the interval, so overshoot is dropped: with
            // interval 100 and current 116 the next wait starts from 0.
            current = 0;
            return true;
        }
        return false;
    }

    /**
     * Advances the timer without firing it.
     */
    public void update(float dt) {
        current += dt;
    }

    /**
     * Elapsed part of the interval, 0..1; a zero interval counts as done.
     */
    public float progress() {
        if (interval <= 0) {
            return 1f;
        }
        // Capped because current may overshoot the interval.
        return Math.min(current / interval, 1f);
    }

    public void reset() {
        current = 0;
    }

    /**
     * Sets a new interval and restarts the timer from zero.
     */
    public void set(float interval) {
        this.interval = interval;
        this.current = 0;
    }

    public float getInterval() {
        return interval;
    }

    /**
     * Fills the timer, so progress is 1 and the next check fires.
     */
    public void setToTrigNextTime() {
        current = interval;
    }

    public boolean willTrigNextTime() {
        // A zero or negative interval fires on every check.
        return current >= interval;
    }
}
