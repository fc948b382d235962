/*
 * Fills FemaleMeetFragment's list, swipe-refresh and loading-status fields from the layout in the
 * constructor, and clears them in unbind. Nothing here listens for clicks, so teardown is only
 * nulling the three fields and target.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

/**
 * Binds FemaleMeetFragment's list, swipe layout and loading layout when constructed;
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
public class FemaleMeetFragment_ViewBinding<T extends FemaleMeetFragment> implements Unbinder {
  protected T target;

  public FemaleMeetFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run top to bottom. If one throws, the fields bound before it stay set and the later
    // ones stay null.
    target.mRcvMeetList = finder.findRequiredViewAsType(source, R.id.rcv_meet_list, "field 'mRcvMeetList'", RecyclerView.class);
    target.mSwpView = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwpView'", SwipeRefreshLayout.class);
    target.mLoadingLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingStatusLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcvMeetList = null;
    target.mSwpView = null;
    target.mLoadingLayout = null;

    // Clearing target last is what makes a repeated unbind hit the IllegalStateException above.
    this.target = null;
  }
}
