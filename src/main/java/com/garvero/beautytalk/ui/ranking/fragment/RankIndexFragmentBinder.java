/*
 * Binds RankIndexFragment's views and undoes the binding. The constructor looks up twenty-five
 * views in source and stores each typed view in the fragment's field. Only the three period radio
 * buttons get click listeners, each forwarding the clicked button to onViewClicked(View). unbind
 * sets every field back to null, detaches those three listeners and clears target, so it may run
 * once, and the fragment must not touch these fields afterwards.
 */
package com.garvero.beautytalk.ui.ranking.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds RankIndexFragment's top three, list, own rank row and period tabs; the tabs go to
 * onViewClicked.
 */
public class RankIndexFragmentBinder<T extends RankIndexFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this button's listener; the week and month fields work the same
   * way.
   */
  private View viewRankRbDay;

  private View viewRankRbWeek;

  private View viewRankRbMonth;

  public RankIndexFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; a missing id or wrong type throws with
    // the quoted field name, pointing at the layout or field to change.
    target.mFlTop1 = finder.findRequiredViewAsType(source, R.id.fl_top1, "field 'mFlTop1'", FrameLayout.class);
    target.mIvTop1 = finder.findRequiredViewAsType(source, R.id.iv_top1, "field 'mIvTop1'", ImageView.class);
    // The first-place background is cast to GifImageView while the second and third use ImageView,
    // so changing this view's type in the layout means changing the class here too.
    target.mIvTop1Bg = finder.findRequiredViewAsType(source, R.id.iv_top1_bg, "field 'mIvTop1Bg'", GifImageView.class);
    target.mTvTop1Name = finder.findRequiredViewAsType(source, R.id.tv_top1_name, "field 'mTvTop1Name'", TextView.class);
    target.mFlTop2 = finder.findRequiredViewAsType(source, R.id.fl_top2, "field 'mFlTop2'", FrameLayout.class);
    target.mIvTop2 = finder.findRequiredViewAsType(source, R.id.iv_top2, "field 'mIvTop2'", ImageView.class);
    target.mIvTop2Bg = finder.findRequiredViewAsType(source, R.id.iv_top2_bg, "field 'mIvTop2Bg'", ImageView.class);
    target.mTvTop2Name = finder.findRequiredViewAsType(source, R.id.tv_top2_name, "field 'mTvTop2Name'", TextView.class);
    target.mFlTop3 = finder.findRequiredViewAsType(source, R.id.fl_top3, "field 'mFlTop3'", FrameLayout.class);
    target.mIvTop3 = finder.findRequiredViewAsType(source, R.id.iv_top3, "field 'mIvTop3'", ImageView.class);
    target.mIvTop3Bg = finder.findRequiredViewAsType(source, R.id.iv_top3_bg, "field 'mIvTop3Bg'", ImageView.class);
    target.mTvTop3Name = finder.findRequiredViewAsType(source, R.id.tv_top3_name, "field 'mTvTop3Name'", TextView.class);
    target.mLayoutTop2 = finder.findRequiredViewAsType(source, R.id.layout_top2, "field 'mLayoutTop2'", LinearLayout.class);
    target.mLayoutTop3 = finder.findRequiredViewAsType(source, R.id.layout_top3, "field 'mLayoutTop3'", LinearLayout.class);
    // Field and id names differ here, as they do for mRankMyCoin, mRankMyType and mRankOverload; a
    // rename must follow the layout id, not the field.
    target.mRecyclerRank = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRecyclerRank'", RecyclerView.class);
    target.mRankMyRank = finder.findRequiredViewAsType(source, R.id.rank_my_rank, "field 'mRankMyRank'", TextView.class);
    target.mRankMyCoin = finder.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'mRankMyCoin'", TextView.class);
    target.mRankMyType = finder.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'mRankMyType'", TextView.class);
    target.mRankOverload = finder.findRequiredViewAsType(source, R.id.tv_overload, "field 'mRankOverload'", TextView.class);
    // Each period button gets its own listener instance that passes the clicked button, so the
    // fragment chooses the period by view id.
    view = finder.findRequiredView(source, R.id.rank_rb_day, "field 'mRankRbDay' and method 'onViewClicked'");
    target.mRankRbDay = finder.castView(view, R.id.rank_rb_day, "field 'mRankRbDay'", RadioButton.class);
    viewRankRbDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_week, "field 'mRankRbWeek' and method 'onViewClicked'");
    target.mRankRbWeek = finder.castView(view, R.id.rank_rb_week, "field 'mRankRbWeek'", RadioButton.class);
    viewRankRbWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_month, "field 'mRankRbMonth' and method 'onViewClicked'");
    target.mRankRbMonth = finder.castView(view, R.id.rank_rb_month, "field 'mRankRbMonth'", RadioButton.class);
    viewRankRbMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group itself has no listener; period changes reach the fragment only through the button
    // clicks above.
    target.mRankRg = finder.findRequiredViewAsType(source, R.id.rank_rg, "field 'mRankRg'", RadioGroup.class);
    target.mSwView = finder.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwView'", SwipeRefreshLayout.class);
    target.mAppbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running again over cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field lets the old views be collected when the fragment's view is destroyed
    // while the fragment itself lives on.
    target.mFlTop1 = null;
    target.mIvTop1 = null;
    target.mIvTop1Bg = null;
    target.mTvTop1Name = null;
    target.mFlTop2 = null;
    target.mIvTop2 = null;
    target.mIvTop2Bg = null;
    target.mTvTop2Name = null;
    target.mFlTop3 = null;
    target.mIvTop3 = null;
    target.mIvTop3Bg = null;
    target.mTvTop3Name = null;
    target.mLayoutTop2 = null;
    target.mLayoutTop3 = null;
    target.mRecyclerRank = null;
    target.mRankMyRank = null;
    target.mRankMyCoin = null;
    target.mRankMyType = null;
    target.mRankOverload = null;
    target.mRankRbDay = null;
    target.mRankRbWeek = null;
    target.mRankRbMonth = null;
    target.mRankRg = null;
    target.mSwView = null;
    target.mAppbar = null;

    // The listeners capture target; removing them keeps the views from holding on to the fragment.
    viewRankRbDay.setOnClickListener(null);
    viewRankRbDay = null;
    viewRankRbWeek.setOnClickListener(null);
    viewRankRbWeek = null;
    viewRankRbMonth.setOnClickListener(null);
    viewRankRbMonth = null;

    // Clearing target last marks the binder as spent for the check above.
    this.target = null;
  }
}
