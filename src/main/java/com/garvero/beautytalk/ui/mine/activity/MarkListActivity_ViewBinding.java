/*
 * Binds MarkListActivity's return icon, title, RecyclerView and SwipeRefreshLayout into its
 * fields, and hooks the return icon to onViewClicked(). unbind() must run once, and it releases
 * all of them.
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

/**
 * Binds MarkListActivity's title bar, refresh layout and list, and the return button's click.
 */
public class MarkListActivity_ViewBinding<T extends MarkListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind() can remove the return icon's listener.
   */
  private View viewIvReturn;

  public MarkListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup gives both the typed mIvReturn field and the view that receives the listener.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument handler gets no view, which is enough because only the return icon is
        // wired to it.
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBlacklistRecycler = finder.findRequiredViewAsType(source, R.id.blacklist_recycler, "field 'mBlacklistRecycler'", RecyclerView.class);
    // The refresh layout is bound without a listener here. Refresh callbacks are the activity's
    // concern.
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mBlacklistRecycler = null;
    target.mSwLayout = null;

    // This detaches the listener that captured target. Until then, the icon keeps the activity
    // reachable.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
