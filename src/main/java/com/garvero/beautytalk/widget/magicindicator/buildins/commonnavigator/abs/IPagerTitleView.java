/*
 * Receives a CommonNavigator's callbacks: onSelected or onDeselected on each selection, then
 * onSelectFraction on every position change.
 */
package com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * A title in a CommonNavigator. Implementations are Views.
 */
public interface IPagerTitleView {

    void onSelected();

    void onDeselected();

    /**
     * How near the indicator is to this title: 1 when it stands on it, 0 when it is a page or more
     * away.
     */
    void onSelectFraction(float fraction);
}
