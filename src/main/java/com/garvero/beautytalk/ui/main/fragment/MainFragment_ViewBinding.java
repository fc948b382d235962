/*
 * Wires MainFragment's rank carousel, tab indicator, ViewPager, root container and top bar to its
 * fields, and attaches four debounced click listeners. The rank carousel calls the no-argument
 * onViewClicked(). Stick-to-top, filter and search call onViewClicked(View), so that overload must
 * branch on the view's id. Each clickable view is also kept in a private field, because unbind
 * removes the listeners through those copies after nulling the target's fields. unbind works once
 * and throws after that.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.AutoPollRecyclerView;
import com.garvero.beautytalk.widget.magicindicator.MagicIndicator;

/**
 * Binds MainFragment's rank banner, tab indicator, pager and top bar; the banner goes to
 * onViewClicked(), stick-to-top, filter and search to onViewClicked(View).
 */
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  /**
   * The search icon is reachable only through viewMainIvSearch, since the target has no field for
   * it.
   */
  private View viewRecyclerRank;

  private View viewRlToTop;

  private View viewMainIvFilter;

  private View viewMainIvSearch;

  public MainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Found as a plain View and then cast, so one instance is stored in mRecyclerRank, kept for
    // unbind and given the listener.
    view = finder.findRequiredView(source, R.id.recycler_rank, "field 'mRecyclerRank' and method 'onViewClicked'");
    target.mRecyclerRank = finder.castView(view, R.id.recycler_rank, "field 'mRecyclerRank'", AutoPollRecyclerView.class);
    viewRecyclerRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This overload takes no view, so a carousel tap is distinguished from the other taps only
        // by which method runs.
        target.onViewClicked();
      }
    });
    target.mMainIndicator = finder.findRequiredViewAsType(source, R.id.main_indicator, "field 'mMainIndicator'", MagicIndicator.class);
    target.mViewPagerContainer = finder.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPagerContainer'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.rl_to_top, "field 'mRelTop' and method 'onViewClicked'");
    target.mRelTop = finder.castView(view, R.id.rl_to_top, "field 'mRelTop'", RelativeLayout.class);
    viewRlToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFrameLayout = finder.findRequiredViewAsType(source, R.id.fl_root_container, "field 'mFrameLayout'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.main_iv_filter, "field 'mIvFilter' and method 'onViewClicked'");
    target.mIvFilter = finder.castView(view, R.id.main_iv_filter, "field 'mIvFilter'", ImageView.class);
    viewMainIvFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Search binds only a listener; no target field is assigned.
    view = finder.findRequiredView(source, R.id.main_iv_search, "method 'onViewClicked'");
    viewMainIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerRank = null;
    target.mMainIndicator = null;
    target.mViewPagerContainer = null;
    target.mRelTop = null;
    target.mFrameLayout = null;
    target.mIvFilter = null;

    // Each listener captures target, so removing it means the view no longer holds the fragment
    // through this binding.
    viewRecyclerRank.setOnClickListener(null);
    viewRecyclerRank = null;
    viewRlToTop.setOnClickListener(null);
    viewRlToTop = null;
    viewMainIvFilter.setOnClickListener(null);
    viewMainIvFilter = null;
    viewMainIvSearch.setOnClickListener(null);
    viewMainIvSearch = null;

    // Set last; this is the state that makes a second unbind throw.
    this.target = null;
  }
}
