/*
 * Hosts one CommonNavigator: setNavigator swaps the child view and tells the new navigator to
 * build itself. Page callbacks are forwarded to the navigator and do nothing while none is set.
 */
package com.garvero.beautytalk.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Host view of a tab navigator. Page changes reported here are passed on to the navigator, which
 * moves its titles and indicator.
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        // Passing the current navigator again neither re-adds nor rebuilds it; passing null
        // removes the old one and leaves the host empty.
        if (mNavigator == navigator) {
            return;
        }
        removeAllViews();
        mNavigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Marks the navigator as attached, which builds it now and makes a later setAdapter
            // rebuild it at once.
            navigator.onAttachToMagicIndicator();
        }
    }

    /**
     * Marks the title at position selected and moves the indicator there at once.
     */
    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    /**
     * Places the indicator between position and position + 1.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pixel offset is not passed on; the navigator works from position and fraction only.
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset);
        }
    }

    /**
     * Where the indicator stands now, as a page index plus the fraction towards the next page.
     */
    float getCurrentPosition() {
        // 0 while no navigator is set; FragmentContainerHelper reads this as the start of its
        // slide.
        return mNavigator == null ? 0 : mNavigator.getCurrentPosition();
    }
}
