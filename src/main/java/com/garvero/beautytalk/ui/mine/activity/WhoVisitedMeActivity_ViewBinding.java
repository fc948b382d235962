/*
 * Fills the title, refresh layout and list fields of a WhoVisitedMeActivity and sends return
 * clicks to onViewClicked. The return view is stored only here, not on the target, so that unbind
 * can remove its listener. unbind clears the three fields and that listener, and may run once.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds WhoVisitedMeActivity's title, refresh layout and list, and the return button's click.
 */
public class WhoVisitedMeActivity_ViewBinding<T extends WhoVisitedMeActivity> implements Unbinder {
  protected T target;

  private View viewIvReturn;

  public WhoVisitedMeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_msg_log, "field 'mRcvList'", RecyclerView.class);
    // The description names only the method because no field of the target holds this view.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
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
    target.mSwLayout = null;
    target.mRcvList = null;

    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    // Null marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
