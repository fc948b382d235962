package com.garvero.beautytalk.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the centred page at full size and shrinks pages towards 85% as they move a page away.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - distance);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
