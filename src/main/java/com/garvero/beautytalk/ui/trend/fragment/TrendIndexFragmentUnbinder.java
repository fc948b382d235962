/*
 * Binds a TrendIndexFragment's list, refresh layout and two image buttons by id, routing clicks on
 * the return-to-top and release buttons to onViewClicked and onReleaseClicked through debounced
 * listeners. Every lookup is required, so a layout missing one of these ids fails in the
 * constructor. unbind clears the four fields and both listeners and may be called only once.
 */
package com.garvero.beautytalk.ui.trend.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

public class TrendIndexFragmentUnbinder<T extends TrendIndexFragment> implements Unbinder {
  protected T target;

  /**
   * The click-bound views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View returnTopView;

  private View releaseView;

  public TrendIndexFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerTrend = finder.findRequiredViewAsType(source, R.id.recycler_trend, "field 'mRecyclerTrend'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return_top, "field 'mIvReturnTop' and method 'onViewClicked'");
    target.mIvReturnTop = finder.castView(view, R.id.iv_return_top, "field 'mIvReturnTop'", ImageView.class);
    returnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_release, "field 'mIvRelease' and method 'onReleaseClicked'");
    target.mIvRelease = finder.castView(view, R.id.iv_release, "field 'mIvRelease'", ImageView.class);
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReleaseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran and the saved views are null, so a second call throws
    // instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerTrend = null;
    target.mSwLayout = null;
    target.mIvReturnTop = null;
    target.mIvRelease = null;

    returnTopView.setOnClickListener(null);
    returnTopView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;

    this.target = null;
  }
}
