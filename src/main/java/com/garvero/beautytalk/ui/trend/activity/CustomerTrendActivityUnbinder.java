/*
 * Connects CustomerTrendActivity's title bar, new-message button, refresh layout and list to its
 * fields. Each of the three clickable views gets its own handler, and none of them is passed the
 * view: return calls onViewClicked, release calls onRelseseClick and the new-message button calls
 * onBtnNewClicked. The three views are also stored privately so unbind can detach their listeners,
 * which capture the activity. unbind may run once; after it the target and the kept views are
 * null.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds CustomerTrendActivity's title bar, new-message button and list, with the return, release
 * and new-message clicks.
 */
public class CustomerTrendActivityUnbinder<T extends CustomerTrendActivity> implements Unbinder {
  protected T target;

  /**
   * These kept views are unbind's only references for removing listeners, because the activity
   * fields are cleared first.
   */
  private View viewIvReturn;

  private View viewTvRelease;

  private View viewBtnNewMsg;

  public CustomerTrendActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    // The clicked view is discarded; this onViewClicked takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The description text appears only in the error raised when tv_release is absent.
    view = finder.findRequiredView(source, R.id.tv_release, "field 'mTvRelease' and method 'onRelseseClick'");
    target.mTvRelease = finder.castView(view, R.id.tv_release, "field 'mTvRelease'", TextView.class);
    viewTvRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelseseClick();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_new_msg, "field 'mBtnNewMsg' and method 'onBtnNewClicked'");
    target.mBtnNewMsg = finder.castView(view, R.id.btn_new_msg, "field 'mBtnNewMsg'", Button.class);
    viewBtnNewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNewClicked();
      }
    });
    // Plain field assignments; this binder attaches no listener to the list or to the refresh
    // layout.
    target.mCustomTrendRecycler = finder.findRequiredViewAsType(source, R.id.custom_trend_recycler, "field 'mCustomTrendRecycler'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvRelease = null;
    target.mTvTitle = null;
    target.mBtnNewMsg = null;
    target.mCustomTrendRecycler = null;
    target.mSwLayout = null;

    // Each kept view was set in the constructor, so none is null here on the first call.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRelease.setOnClickListener(null);
    viewTvRelease = null;
    viewBtnNewMsg.setOnClickListener(null);
    viewBtnNewMsg = null;

    this.target = null;
  }
}
