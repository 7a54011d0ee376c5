/*
 * Replacement for the easy-android-animations library (not served here): plays the animations
 * added to it together, each over the animator's duration when one is set.
 */
package com.easyandroidanimations.library;

import java.util.ArrayList;
import java.util.List;

public class ParallelAnimator {
    private final List<Animation> animations = new ArrayList<>();
    private long duration = -1;

    public ParallelAnimator add(Animation animation) {
        animations.add(animation);
        return this;
    }

    public ParallelAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void animate() {
        for (Animation animation : animations) {
            if (duration >= 0) {
                animation.setDuration(duration);
            }
            animation.animate();
        }
    }
}
