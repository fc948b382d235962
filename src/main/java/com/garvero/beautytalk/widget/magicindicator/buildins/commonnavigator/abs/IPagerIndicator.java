package com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

/**
 * The indicator of a CommonNavigator. Implementations are Views laid over the title container.
 */
public interface IPagerIndicator {

    /**
     * The indicator stands between the titles at position and position + 1 of titleContainer.
     */
    void onPageScrolled(LinearLayout titleContainer, int position, float positionOffset);
}
