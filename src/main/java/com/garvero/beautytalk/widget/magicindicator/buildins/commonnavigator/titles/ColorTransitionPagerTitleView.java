/*
 * Blends the text colour from normal to selected by the fraction, e.g. 0.5 gives the midpoint.
 * CommonNavigator calls onSelectFraction after onSelected, so this blended colour replaces the one
 * onSelected sets.
 */
package com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * A title whose color fades between the normal and the selected color as the indicator nears.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelectFraction(float fraction) {
        setTextColor((Integer) ARGB_EVALUATOR.evaluate(fraction, mNormalColor, mSelectedColor));
    }
}
