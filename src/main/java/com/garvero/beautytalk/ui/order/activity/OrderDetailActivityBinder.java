/*
 * Connects the order-detail activity to its layout by looking up, once in the constructor, the
 * return icon, the title bar texts and icon, the tab indicator and the lazy view pager, and
 * storing them in the target's fields. Only the return icon is clickable, and its debounced
 * listener calls the target's no-argument onViewClicked(). unbind() may run at most once: it nulls
 * every field it set, detaches the listener and clears the target reference.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.LazyViewPager;
import com.garvero.beautytalk.widget.magicindicator.MagicIndicator;

public class OrderDetailActivityBinder<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  public OrderDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    // The debouncing listener ignores clicks that arrive before the library re-enables clicking
    // after the previous one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mCommentTab = finder.findRequiredViewAsType(source, R.id.comment_tab, "field 'mCommentTab'", MagicIndicator.class);
    target.mOrderViewpager = finder.findRequiredViewAsType(source, R.id.order_viewpager, "field 'mOrderViewpager'", LazyViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mCommentTab = null;
    target.mOrderViewpager = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
