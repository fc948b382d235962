/*
 * Animates a page's root view in and out with the view's property animator. Enter starts the view
 * transparent and a quarter of the screen height lower, then eases it up to full opacity in place
 * over 300 ms. Exit runs the reverse and calls back when it ends, so a caller can close the page
 * only after the animation has played.
 */
package com.garvero.beautytalk.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The page's enter / exit animation: the content slides up and fades in, and the reverse on exit.
 */
public class TransitionUtils {
    private static final long DURATION = 300;

    public interface TransitionEndListener {
        void onTransitionEnd();
    }

    public static void enterTransition(View view) {
        view.setAlpha(0f);
        view.setTranslationY(view.getResources().getDisplayMetrics().heightPixels / 4f);
        // setListener(null) clears any listener left on the view's animator by an earlier
        // exitTransition, so ending this enter animation does not fire that old exit callback.
        view.animate().alpha(1f).translationY(0f).setDuration(DURATION)
                .setInterpolator(new DecelerateInterpolator()).setListener(null).start();
    }

    /**
     * The offset matches enterTransition: a quarter of the display height in pixels.
     */
    public static void exitTransition(View view, final TransitionEndListener listener) {
        view.animate().alpha(0f).translationY(view.getResources().getDisplayMetrics().heightPixels / 4f)
                .setDuration(DURATION).setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animation.removeAllListeners();
                        // With a null listener, the exit simply plays and nothing is notified.
                        if (listener != null) {
                            listener.onTransitionEnd();
                        }
                    }
                }).start();
    }
}
