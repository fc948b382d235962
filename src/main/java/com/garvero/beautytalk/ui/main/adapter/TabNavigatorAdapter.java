/*
 * Builds the tab strip for a magic-indicator CommonNavigator over a ViewPager. It creates one
 * color-transition title for each string in titles, and tapping a title switches the pager to that
 * title's index. It also supplies a single rounded line indicator in the main_blue color.
 */
package com.garvero.beautytalk.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.magicindicator.buildins.UIUtil;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

public class TabNavigatorAdapter extends CommonNavigatorAdapter{

    private final List<String> titles;
    private final ViewPager viewPager;

    public TabNavigatorAdapter(List<String> data, ViewPager viewPager) {
        this.titles = data;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null titles list reports zero tabs, but getTitleView itself has no null check and
        // reads titles directly.
        return (titles == null) ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Unselected titles are gray, and the selected one is main_blue and bold, with both colors
        // set on this view.
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setText(titles.get(index));
        simplePagerTitleView.setTextSize(18);
        simplePagerTitleView.setPadding(3);
        simplePagerTitleView.setNormalColor(Color.GRAY);
        simplePagerTitleView.setSelectTypeBold(true);
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.main_blue));
        // index is final, so the anonymous listener captures the tab's own position, and tapping
        // tab 2 calls setCurrentItem(2).
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        indicator.setLineWidth(UIUtil.dip2px(context, 20));
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        // The start interpolator accelerates, and the end interpolator decelerates with factor
        // 2.0, which is a stronger ease-out than DecelerateInterpolator's default of 1.0.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // Uses the same main_blue as the selected title, so the line and the text match.
        indicator.setColors(context.getResources().getColor(R.color.main_blue));
        return indicator;
    }
}
