/*
 * Replacement for the easy-android-animations library (not served here): scales its view in from
 * nothing over its duration.
 */
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimation extends Animation {
    private final View view;

    public ScaleInAnimation(View view) {
        this.view = view;
    }

    @Override
    public void animate() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f));
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                notifyEnd();
            }
        });
        view.setVisibility(View.VISIBLE);
        set.start();
    }
}
