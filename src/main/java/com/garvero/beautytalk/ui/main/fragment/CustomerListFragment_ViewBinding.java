/*
 * Sets CustomerListFragment's RecyclerView and SwipeRefreshLayout fields from the layout when
 * constructed, and clears them in unbind. No click listeners are attached, so unbind only nulls
 * the two fields and target.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds CustomerListFragment's recycler and swipe layout when constructed; findRequiredViewAsType
 * throws if a view is missing or has another type.
 */
public class CustomerListFragment_ViewBinding<T extends CustomerListFragment> implements Unbinder {
  protected T target;

  public CustomerListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in order; if this first one throws, mSwLayout is never assigned either.
    target.mSearchListRecycler = finder.findRequiredViewAsType(source, R.id.customer_list_recycler, "field 'mSearchListRecycler'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchListRecycler = null;
    target.mSwLayout = null;

    this.target = null;
  }
}
