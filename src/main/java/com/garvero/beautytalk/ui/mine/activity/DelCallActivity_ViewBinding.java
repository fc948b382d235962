/*
 * Puts DelCallActivity's title, list, swipe-refresh, right icon, right text and loading layout
 * into its fields. It attaches debounced listeners so that tv_right calls deleteMsg() and
 * iv_return calls onViewClicked(), neither receiving the clicked view. The two clicked views are
 * also kept privately so unbind can remove their listeners. unbind clears the six activity fields
 * first, then the listeners, then target.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

/**
 * Binds the call-log list screen: title bar, list, refresh and loading layouts; the return icon and the right-hand text are clickable.
 */
public class DelCallActivity_ViewBinding<T extends DelCallActivity> implements Unbinder {
  protected T target;

  /**
   * Held for unbind, since target.mTvRight is already null by the time this listener is removed.
   */
  private View tvRightView;
  /**
   * This binding sets no activity field for iv_return, so this is its only kept reference after
   * construction.
   */
  private View ivReturnView;

  public DelCallActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mReceiveGiftRecycler = finder.findRequiredViewAsType(source, R.id.rcv_msg_log, "field 'mReceiveGiftRecycler'", RecyclerView.class);
    target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    // The message names deleteMsg so a missing tv_right reports both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'deleteMsg'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // deleteMsg takes no view, so it relies on tv_right being its only caller here.
        target.deleteMsg();
      }
    });
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // iv_return is the only view wired to onViewClicked, so the method needs no argument to
        // know the source.
        target.onViewClicked();
      }
    });
  }

  /**
   * May run once. A second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mReceiveGiftRecycler = null;
    target.mSwipeLayout = null;
    target.mIvTitleRight = null;
    target.mTvRight = null;
    target.mLoadingStatusLayout = null;

    // The listeners hold target; removing them lets the activity be released even if the views
    // outlive this binding.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
