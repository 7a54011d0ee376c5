/*
 * Shows or hides a group of views instantly by setting their alpha and enabled state, and hides
 * shown views again five seconds after each fadeIn unless keepViewAfterFadeIn is true when the
 * timer fires. The static flags carry the shared visibility state, and reset restores their
 * defaults. getInstance lazily caches one instance, which holds the pending hide timer.
 */
package com.downloader.utils;

import android.animation.ObjectAnimator;
import android.view.View;

import com.downloader.facebookvideo.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class AnimationUtils {
    private static AnimationUtils INSTANCE;
    /**
     * The shown code only ever clears this flag, in fadeout and reset.
     */
    public static boolean forceFadeout = false;
    /**
     * The hide task reads this flag on the timer thread, so a fadeout before the timer fires makes
     * the task skip its own fadeout.
     */
    public static volatile boolean isShow = true;
    public static volatile boolean keepViewAfterFadeIn = false;


    private Timer timerHideView;

    public static int timeSleep;

    /**
     *
     * @param v the view to apply animation
     *
     */
    public void fadeIn(final View... v) {
        for (View view : v) {
            ObjectAnimator fadein = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            fadein.setDuration(0);
            fadein.start();
            view.setEnabled(true);
        }
        isShow = true;

        // Cancelling the earlier timer makes repeated fadeIn calls restart the five-second
        // countdown instead of stacking hides.
        if (timerHideView != null) {
            timerHideView.cancel();
        }

        timerHideView = new Timer();
        // The task cancels this captured timer, not whatever timerHideView points to later.
        final Timer timer = timerHideView;
        timerHideView.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isShow && !keepViewAfterFadeIn) {
                    ((BaseActivity) v[0].getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fadeout(v);
                        }
                    });
                }
                // The task runs once, so its timer's thread is ended.
                timer.cancel();
            }
        }, 5000);

    }

    public void fadeout(final View... v) {
        for (View view : v) {
            ObjectAnimator fadeout = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            fadeout.setDuration(0);
            fadeout.start();
            // Hidden views are disabled so they no longer take clicks while invisible.
            view.setEnabled(false);
        }
        isShow = false;
        forceFadeout = false;
    }

    public static void reset() {
        forceFadeout = false;
        isShow = true;
        keepViewAfterFadeIn = false;
    }

    public static AnimationUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AnimationUtils();
        }
        return INSTANCE;
    }
}
