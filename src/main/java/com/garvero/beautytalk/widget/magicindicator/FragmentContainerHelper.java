/*
 * Turns discrete page selections into an animated slide. handlePageSelected marks the new page on
 * the MagicIndicator at once, then runs a ValueAnimator from the indicator's previous position to
 * the new index, and each update feeds onPageScrolled. Only one animator runs at a time: a new
 * selection cancels the old one and starts from wherever it had left the indicator.
 */
package com.garvero.beautytalk.widget.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Keeps a MagicIndicator in step with a page container: each selected page is marked at once and
 * the indicator slides to it over the set duration.
 */
public class FragmentContainerHelper {

    private final MagicIndicator mMagicIndicator;
    private ValueAnimator mScrollAnimator;
    private int mDuration = 150;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    private final ValueAnimator.AnimatorUpdateListener mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // A value of 1.4 gives position 1 and offset 0.4, i.e. 40% of the way from title 1 to
            // title 2.
            float value = (Float) animation.getAnimatedValue();
            int position = (int) Math.floor(value);
            mMagicIndicator.onPageScrolled(position, value - position, 0);
        }
    };

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        // Read before onPageSelected, which moves the current position to the new index.
        float from = mMagicIndicator.getCurrentPosition();
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
        mMagicIndicator.onPageSelected(selectedIndex);
        // Exact match only; a selection made while the indicator stands mid-slide between pages
        // still animates.
        if (from == selectedIndex) {
            return;
        }
        // start() applies the first value at once, so the indicator slides from where it stood.
        mScrollAnimator = ValueAnimator.ofFloat(from, selectedIndex);
        mScrollAnimator.setDuration(mDuration);
        mScrollAnimator.setInterpolator(mInterpolator);
        mScrollAnimator.addUpdateListener(mUpdateListener);
        mScrollAnimator.start();
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator;
    }
}
