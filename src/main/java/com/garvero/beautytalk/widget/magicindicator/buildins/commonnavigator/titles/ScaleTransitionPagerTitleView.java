/*
 * Adds a scale on top of the colour blend: fraction 0 gives 0.75, 0.5 gives 0.875 and 1 gives full
 * size, applied equally on both axes.
 */
package com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A color-fading title that also grows from 75% to full size as the indicator nears.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private static final float MIN_SCALE = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelectFraction(float fraction) {
        super.onSelectFraction(fraction);
        float scale = MIN_SCALE + (1f - MIN_SCALE) * fraction;
        setScaleX(scale);
        setScaleY(scale);
    }
}
