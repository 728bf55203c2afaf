/*
 * Steps through frame values at a fixed interval as update adds elapsed time, then loops back to
 * the first entry or stops on the last.
 */
package se.obdator.skoggylib.animations;

public class FrameStepAnimation {

    protected float current, interval;
    protected int[] frames;
    protected int currentFrame;
    private boolean loop;
    private boolean done;

    public FrameStepAnimation(float interval, int[] frames) {
        this(interval, frames, true);
    }

    public FrameStepAnimation(float interval, int[] frames, boolean loop) {
        this.interval = interval;
        this.frames = frames;
        this.loop = loop;
        this.done = false;
    }

    public void reset() {
        this.current = 0;
        this.currentFrame = 0;
        this.done = false;
    }

    public void update(float dt) {
        if (!done) {
            current += dt;
            // Excess time is dropped on each step: with interval 0.1 and dt 0.016, the seventh
            // update reaches 0.112, and the counter resets to 0.
            if (current > interval) {
                this.current = 0;
                currentFrame++;
                if (this.currentFrame > frames.length - 1) {
                    if (loop)
                        reset();
                    else {
                        this.done = true;
                        // A non-looping animation steps back so getFrame keeps returning the last
                        // entry.
                        this.currentFrame--;
                    }
                }
            }
        }
    }

    public int getFrame() {
        return frames[currentFrame];
    }

}
