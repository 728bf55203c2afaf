/*
 * Steps through a list of frame numbers at a fixed time interval, either looping or stopping on
 * the last frame. Call update with elapsed time, then read the current frame with getFrame.
 */
package se.obdator.darkroast.animations;

public class FrameStepAnimation {
	
	protected float current;
	protected int currentFrame;
	protected float interval;
	protected int[] frames;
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
		current = 0;
		currentFrame = 0;
		done = false;
	}
	
	/**
	 * When the interval is passed, the leftover time is dropped. For example, with interval 0.1
	 * and dt 0.06, the second update reaches 0.12, moves to frame 1 and restarts from 0. A
	 * non-looping animation is stepped back onto its last frame and stays there.
	 */
	public void update(float dt) {
		if(!done) {
			current += dt;
			if(current > interval) {
				current = 0;
				currentFrame++;
				if(currentFrame > frames.length - 1) {
					if(loop) {
						reset();
					} else {
						done = true;
						currentFrame--;
					}
				}
			}
		}
	}
	
	/**
	 * Returns the stored frame number, not the position in the list.
	 */
	public int getFrame() {
		return frames[currentFrame];
	}
}
