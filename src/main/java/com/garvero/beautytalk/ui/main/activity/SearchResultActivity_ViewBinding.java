/*
 * Binds SearchResultActivity's title, right-hand text and icon, result RecyclerView and return
 * icon to its fields. The return icon is the only click source, and its debounced listener calls
 * onViewClicked() without passing the view. Construction throws on a missing id or a wrong type.
 * unbind clears every field, detaches the listener and then clears target, so it can run only
 * once.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds SearchResultActivity's title bar and result list; return goes to onViewClicked.
 */
public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  private View viewIvReturn;

  public SearchResultActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mSearchListRecycler = finder.findRequiredViewAsType(source, R.id.search_list_recycler, "field 'mSearchListRecycler'", RecyclerView.class);
    // The return icon is fetched once as a plain View, so the same object becomes mIvReturn, is
    // kept for unbind and gets the listener.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mSearchListRecycler = null;
    target.mIvReturn = null;

    // Uses viewIvReturn, not target.mIvReturn, which is already null at this point.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
