/*
 * Callback that CountDownTimer runs each time its displayed whole-second count changes.
 */
package se.obdator.darkroast.platforming.matches;

public interface CountDownTickListener {
    void onTick();
}
