/*
 * Maps string names to frame animations for registration and lookup.
 */
package se.obdator.skoggylib.animations;

import java.util.HashMap;

public class AnimationCollection {

    HashMap<String, FrameStepAnimation> animations;

    public AnimationCollection() {
        animations = new HashMap<>();
    }

    /**
     * Returns this for chaining, and a repeated name replaces the earlier entry.
     */
    public AnimationCollection addAnimation(String name, FrameStepAnimation animation) {
        this.animations.put(name, animation);
        return this;
    }

    /**
     * Null for an unknown name.
     */
    public FrameStepAnimation getAnimation(String name) {
        return animations.get(name);
    }

}
