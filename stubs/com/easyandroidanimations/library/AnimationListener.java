/*
 * Replacement for the easy-android-animations library (not served here): told when an animation
 * has run.
 */
package com.easyandroidanimations.library;

public interface AnimationListener {
    void onAnimationEnd(Animation animation);
}
