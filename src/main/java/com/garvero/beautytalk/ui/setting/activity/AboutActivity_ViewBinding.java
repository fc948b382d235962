/*
 * Connects AboutActivity's views when constructed and disconnects them in unbind. The constructor
 * stores the title and version text views in the target's fields. It gives the return view a
 * debouncing listener that calls the no-argument onViewClicked. unbind clears those fields and the
 * listener, then nulls target, which marks the binding as finished.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds AboutActivity's title and version; return goes to onViewClicked.
 */
public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * The return view has no field on the activity, so this reference is the only way unbind can
   * reach the view to detach its listener.
   */
  private View viewIvReturn;

  public AboutActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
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
    target.mTvVersion = null;

    // The listener captured the constructor's final target, not this.target, so nulling target
    // alone would leave the view still calling into the activity.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
