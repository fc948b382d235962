/*
 * Binds only the fl_container frame into mFlContainer. There are no click listeners, so unbind()
 * just nulls that field and target, and a second call throws.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds FlashContainerActivity's fragment container.
 */
public class FlashContainerActivity_ViewBinding<T extends FlashContainerActivity> implements Unbinder {
  protected T target;

  public FlashContainerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws at bind time if the layout has no fl_container or if it is not a FrameLayout.
    target.mFlContainer = finder.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlContainer = null;

    this.target = null;
  }
}
