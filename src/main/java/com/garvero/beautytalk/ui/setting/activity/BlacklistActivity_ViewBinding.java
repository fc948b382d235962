/*
 * Connects BlacklistActivity's return view, title and RecyclerView list to the activity's fields.
 * The return view's debouncing listener calls the no-argument onViewClicked, so the click carries
 * no view. unbind clears the three fields and the listener, then nulls target.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds BlacklistActivity's title bar and list, and the return button's click.
 */
public class BlacklistActivity_ViewBinding<T extends BlacklistActivity> implements Unbinder {
  protected T target;

  private View viewIvReturn;

  public BlacklistActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // This is a required lookup, so a layout without iv_return fails here, before any later field
    // is set.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBlacklistRecycler = finder.findRequiredViewAsType(source, R.id.blacklist_recycler, "field 'mBlacklistRecycler'", RecyclerView.class);
  }

  /**
   * target is the only state that records whether binding is still live. A second unbind finds it
   * null and throws IllegalStateException instead of calling into an already cleared view.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mBlacklistRecycler = null;

    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
