/*
 * Carries one mustCityQueryStatus value, the same field name that TrendListData holds.
 */
package com.garvero.beautytalk.ui.trend.module;

public class TrendCityEvent {

    public int mustCityQueryStatus;

    public TrendCityEvent(int mustCityQueryStatus) {
        this.mustCityQueryStatus = mustCityQueryStatus;
    }
}
