package com.garvero.beautytalk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager with its own page-change listener type, used by SwitchTopView.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener == null ? null : new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
