/*
 * Replacement for the easy-android-animations library (not served here): an animation of a view
 * that reports onAnimationEnd to its listener when it has run.
 */
package com.easyandroidanimations.library;

public abstract class Animation {
    protected long duration = 500;
    protected AnimationListener listener;

    public abstract void animate();

    public Animation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Animation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    protected void notifyEnd() {
        if (listener != null) {
            listener.onAnimationEnd(this);
        }
    }
}
