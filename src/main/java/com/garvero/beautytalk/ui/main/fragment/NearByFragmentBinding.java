/*
 * Assigns a NearByFragment's meet-list recycler, swipe-refresh layout and loading layout from
 * required views in the source. unbind sets them back to null so the fragment drops its view
 * references.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

public class NearByFragmentBinding<T extends NearByFragment> implements Unbinder {
  protected T target;

  public NearByFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRcvMeetList = finder.findRequiredViewAsType(source, R.id.rcv_meet_list, "field 'mRcvMeetList'", RecyclerView.class);
    target.mSwpView = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwpView'", SwipeRefreshLayout.class);
    target.mLoadingLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingStatusLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcvMeetList = null;
    target.mSwpView = null;
    target.mLoadingLayout = null;

    this.target = null;
  }
}
