/*
 * Counts down a fixed number of seconds with two TimerTrig instances, one spanning the whole
 * countdown and one spanning a single second whose progress drives per-second animation. Callers
 * start it, then call isTrigged every frame; that call advances both timers and notifies listeners
 * whenever the whole-second number changes.
 */
package se.obdator.darkroast.platforming.matches;

import java.util.ArrayList;
import java.util.List;

import se.obdator.skoggylib.timing.TimerTrig;

public class CountDownTimer {
    private final int seconds;
    TimerTrig trig;
    TimerTrig secondsTrig;
    private int oldSecondsLeft;
    private List<CountDownTickListener> listeners;

    public CountDownTimer(int seconds) {
        this.seconds = seconds;
        listeners = new ArrayList<>();
        trig = new TimerTrig(seconds * 1000);
        secondsTrig = new TimerTrig(1000);
    }

    public void start() {
        trig.reset();
        secondsTrig.reset();
    }

    public void addListener(CountDownTickListener listener) {
        listeners.add(listener);
    }

    private void onTick() {
        for(CountDownTickListener l : listeners) {
            l.onTick();
        }
    }

    public float getProgressThisTick() {
        return secondsTrig.progress();
    }

    /**
     * Returns only the whole-countdown result; the one-second timer is advanced just so its
     * progress stays current.
     */
    public boolean isTrigged(float dt) {
        boolean isTrigged = trig.isTrigged(dt);
        secondsTrig.isTrigged(dt);

        if(isTicked()) onTick();

        return isTrigged;
    }

    private boolean isTicked() {
        boolean changed = oldSecondsLeft != getCurrentSecondsLeft();
        oldSecondsLeft = getCurrentSecondsLeft();
        return changed;
    }

    public int getCurrentSecondsLeft() {
        // With 5 seconds and progress 0.5 this is (int)(5 - 2.5 + 1) = (int)3.5 = 3.
        return (int)(seconds - trig.progress() * seconds+1);
    }

    public String getCurrentMessage() {
        return "" + getCurrentSecondsLeft();
    }


}
