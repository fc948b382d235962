package com.garvero.beautytalk.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvero.beautytalk.widget.convenientbanner.holder.CBViewHolderCreator;
import com.garvero.beautytalk.widget.convenientbanner.holder.Holder;
import com.garvero.beautytalk.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A looping banner: a ViewPager over the data list whose page views come from the creator's
 * holders, with optional page dots and auto-turning. A touch pauses the turning until it ends.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    /** The pages repeat this many times, so the banner can keep turning one way. */
    private static final int LOOP_MULTIPLE = 300;

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private final List<ImageView> mPointViews = new ArrayList<>();
    private CBViewHolderCreator mHolderCreator;
    private List<T> mDatas = new ArrayList<>();
    private int[] mPageIndicatorId;
    private OnItemClickListener mOnItemClickListener;
    private long mAutoTurningTime;
    private boolean mTurning;
    private boolean mCanTurn;

    private final Runnable mAdSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (mTurning && mViewPager.getAdapter() != null) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                postDelayed(this, mAutoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);
        int margin = dp2px(10);
        lp.setMargins(margin, margin, margin, margin);
        addView(mIndicatorLayout, lp);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mViewPager.setAdapter(new BannerPagerAdapter());
        if (mDatas.size() > 1) {
            mViewPager.setCurrentItem(mDatas.size() * (LOOP_MULTIPLE / 2), false);
        }
        if (mPageIndicatorId != null) {
            setPageIndicator(mPageIndicatorId);
        }
        return this;
    }

    /**
     * One dot per page: the first drawable for the other pages, the second for the current one.
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        mPageIndicatorId = pageIndicatorId;
        mIndicatorLayout.removeAllViews();
        mPointViews.clear();
        int padding = dp2px(5);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(padding, 0, padding, 0);
            mPointViews.add(pointView);
            mIndicatorLayout.addView(pointView);
        }
        updateIndicator();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicatorLayout.getLayoutParams();
        lp.addRule(ALIGN_PARENT_RIGHT, 0);
        lp.addRule(CENTER_HORIZONTAL);
        mIndicatorLayout.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        mViewPager.setPageTransformer(true, transformer);
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime ms.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        if (mTurning) {
            stopTurning();
        }
        mCanTurn = true;
        mAutoTurningTime = autoTurningTime;
        mTurning = true;
        postDelayed(mAdSwitchTask, autoTurningTime);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    private void stopTurning() {
        mTurning = false;
        removeCallbacks(mAdSwitchTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            if (mCanTurn) {
                startTurning(mAutoTurningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (mCanTurn) {
                stopTurning();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            removeCallbacks(mAdSwitchTask);
            postDelayed(mAdSwitchTask, mAutoTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAdSwitchTask);
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        if (mPageIndicatorId == null || mPointViews.isEmpty()) {
            return;
        }
        int current = mViewPager.getCurrentItem() % mPointViews.size();
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(i == current ? mPageIndicatorId[1] : mPageIndicatorId[0]);
        }
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = mDatas.size();
            return size <= 1 ? size : size * LOOP_MULTIPLE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = position % mDatas.size();
            Holder holder = (Holder) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), realPosition, mDatas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
