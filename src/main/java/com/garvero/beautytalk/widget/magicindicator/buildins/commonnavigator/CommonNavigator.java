/*
 * Builds its view tree in init, which runs on attach to a MagicIndicator and again on each
 * setAdapter after that; setAdjustMode takes effect only at the next build. The tree is the
 * adapter's indicator with the title container above it, placed either directly in this view
 * (adjust mode) or in a FrameLayout inside a horizontal scroll view. onPageSelected marks one
 * title and resets the position. onPageScrolled keeps mCurrentPosition, gives each title its
 * nearness fraction, moves the indicator and scrolls the row.
 */
package com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A row of titles from a CommonNavigatorAdapter with the adapter's indicator laid over it. In
 * adjust mode the titles share the width equally; otherwise they keep their own widths and the
 * row scrolls to keep the current title in the middle.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mAttached;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    /**
     * Survives rebuilds, so a new adapter reopens on the same page when it still has one.
     */
    private int mSelectedIndex;
    /**
     * Page index plus fraction, e.g. 2.25 is a quarter of the way from title 2 to title 3.
     */
    private float mCurrentPosition;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (mAttached) {
            init();
        }
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    /**
     * Called by MagicIndicator.setNavigator: builds the titles and the indicator.
     */
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    public float getCurrentPosition() {
        return mCurrentPosition;
    }

    private void init() {
        // Drops the old scroll view and indicator so no stale reference outlives a rebuild.
        removeAllViews();
        mScrollView = null;
        mIndicator = null;
        Context context = getContext();
        ViewGroup content;
        if (mAdjustMode) {
            content = this;
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            content = new FrameLayout(context);
            // Wrap-content width lets the row grow past the screen and scroll; fillViewport
            // stretches it when the titles are narrower.
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Without an adapter only an empty title container is added, so titleCount is 0 and every
        // page callback returns early.
        if (mAdapter == null) {
            content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return;
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator != null) {
            // Added before the title container, so it is drawn beneath the titles.
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View titleView = (View) mAdapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                // Width 0 with weight 1 splits the width equally, e.g. four titles on 400px get
                // 100px each.
                lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView(titleView, lp);
        }
        if (count > 0) {
            // Restores the earlier selection, clamped: a selection of 5 under an adapter with 3
            // titles becomes 2.
            onPageSelected(Math.min(mSelectedIndex, count - 1));
        }
    }

    public void onPageSelected(int position) {
        int count = titleCount();
        if (count == 0) {
            return;
        }
        position = Math.max(0, Math.min(position, count - 1));
        mSelectedIndex = position;
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                titleView.onSelected();
            } else {
                titleView.onDeselected();
            }
        }
        // Sets mCurrentPosition to the selected index with no fraction and updates fractions,
        // indicator and scroll at once.
        onPageScrolled(position, 0f);
    }

    public void onPageScrolled(int position, float positionOffset) {
        int count = titleCount();
        if (count == 0) {
            return;
        }
        mCurrentPosition = position + positionOffset;
        for (int i = 0; i < count; i++) {
            // At mCurrentPosition 1.3, title 1 gets 0.7, title 2 gets 0.3, and titles 0 and 3 get
            // 0.
            float fraction = Math.max(0f, 1f - Math.abs(i - mCurrentPosition));
            ((IPagerTitleView) mTitleContainer.getChildAt(i)).onSelectFraction(fraction);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(mTitleContainer, position, positionOffset);
        }
        scrollToCurrent();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Title widths are known only now.
        scrollToCurrent();
    }

    private int titleCount() {
        return mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
    }

    private void scrollToCurrent() {
        int count = titleCount();
        if (mScrollView == null || count == 0) {
            return;
        }
        // On the last title, next is the same view, so the fraction has no effect there.
        int position = Math.max(0, Math.min((int) Math.floor(mCurrentPosition), count - 1));
        float offset = mCurrentPosition - position;
        View current = mTitleContainer.getChildAt(position);
        View next = mTitleContainer.getChildAt(Math.min(position + 1, count - 1));
        float currentCenter = (current.getLeft() + current.getRight()) / 2f;
        float nextCenter = (next.getLeft() + next.getRight()) / 2f;
        float center = currentCenter + (nextCenter - currentCenter) * offset;
        // E.g. centres 150 and 250 at position 1.3 blend to 180; with a 300px wide scroll view the
        // row scrolls to 30, putting the blended centre in the middle.
        mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
    }
}
