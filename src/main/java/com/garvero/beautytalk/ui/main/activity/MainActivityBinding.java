/*
 * Assigns MainActivity's bottom table and root RelativeLayout from a Finder when constructed, and
 * nulls both in unbind. No listeners are installed, so teardown only clears fields.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.BottomTableView;

/**
 * Binds MainActivity's bottom table and root layout.
 */
public class MainActivityBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // surfaces at construction rather than later.
    target.mBottomTable = finder.findRequiredViewAsType(source, R.id.bottom_table, "field 'mBottomTable'", BottomTableView.class);
    target.mMainLayout = finder.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomTable = null;
    target.mMainLayout = null;

    this.target = null;
  }
}
