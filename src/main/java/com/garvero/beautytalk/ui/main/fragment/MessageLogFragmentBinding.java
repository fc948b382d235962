/*
 * Assigns a MessageLogFragment's recycler, swipe-refresh and loading-status fields from required
 * views in the source, and sets them back to null on unbind. The Finder calls fail at construction
 * if a view is missing or has the wrong type.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

public class MessageLogFragmentBinding<T extends MessageLogFragment> implements Unbinder {
  protected T target;

  public MessageLogFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mReceiveGiftRecycler = finder.findRequiredViewAsType(source, R.id.rcv_msg_log, "field 'mReceiveGiftRecycler'", RecyclerView.class);
    target.mSwpView = finder.findRequiredViewAsType(source, R.id.swp_view, "field 'mSwpView'", SwipeRefreshLayout.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReceiveGiftRecycler = null;
    target.mSwpView = null;
    target.mLoadingStatusLayout = null;

    this.target = null;
  }
}
