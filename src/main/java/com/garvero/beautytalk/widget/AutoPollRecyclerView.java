/*
 * A RecyclerView that advances its position every three seconds through a Runnable that re-posts
 * itself on the view's message queue. It jumps back to the start after the last item. start and
 * stop set mRunning and add or remove the pending post. Detaching stops it, and setAdapter resets
 * the position. The list takes all touch events itself, so its children never see them.
 */
package com.garvero.beautytalk.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的列表：每隔 POLL_INTERVAL 毫秒滚到下一项，到最后一项后回到第一项。
 * 列表本身不接收滑动；点击交给它自己的点击监听，没有监听时交给外层。
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long POLL_INTERVAL = 3000;

    private int mCurrentPosition;
    private boolean mRunning;

    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            if (!mRunning || adapter == null) {
                return;
            }
            int count = adapter.getItemCount();
            if (count > 1) {
                // Wraps with modulo: with 4 items the positions go 1, 2, 3, 0, 1, and so on. The
                // wrap to 0 is an instant jump rather than a smooth scroll back over every item.
                mCurrentPosition = (mCurrentPosition + 1) % count;
                if (mCurrentPosition == 0) {
                    scrollToPosition(0);
                } else {
                    smoothScrollToPosition(mCurrentPosition);
                }
            }
            // Re-posted even with 0 or 1 items, so polling carries on by itself once the adapter
            // grows.
            postDelayed(this, POLL_INTERVAL);
        }
    };

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mCurrentPosition = 0;
        super.setAdapter(adapter);
    }

    /**
     * 当前显示的那一项的位置
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void start() {
        // Removing the old post first keeps repeated start calls from stacking several loops,
        // which would advance faster than once per POLL_INTERVAL.
        stop();
        mRunning = true;
        postDelayed(mPollTask, POLL_INTERVAL);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mPollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepting every event means child views never receive touches, so items get no clicks
        // of their own.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isClickable()) {
            // Returning false when not clickable lets the parent handle the gesture.
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
