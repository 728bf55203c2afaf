/*
 * Named registry of frame animations, so one object can carry several clips and look them up by
 * name.
 */
package se.obdator.darkroast.animations;

import java.util.HashMap;

public class AnimationCollection {

	HashMap<String, FrameStepAnimation> animations = new HashMap<String, FrameStepAnimation>();
	
	/**
	 * Returns this so that adds can be chained. Reusing a name replaces the earlier animation.
	 */
	public AnimationCollection addAnimation(String name, FrameStepAnimation animation) {
		animations.put(name, animation);
		return this;
	}
	
	/**
	 * Gives null for a name that was never added.
	 */
	public FrameStepAnimation getAnimation(String name) {
		return animations.get(name);
	}
}
