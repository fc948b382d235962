/*
 * Supplies a CommonNavigator at each build with a title count, one title view per index, and an
 * indicator; null means no indicator is added.
 */
package com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies a CommonNavigator with its titles, one per page, and its indicator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
