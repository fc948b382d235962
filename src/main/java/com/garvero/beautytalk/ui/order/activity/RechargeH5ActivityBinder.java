/*
 * Binds the H5 recharge activity's title text, title and container layout into the target and
 * attaches two debounced listeners. The right title text passes its view to onViewClicked(View),
 * and the return icon calls onViewClicked() with no argument. unbind() reverses this once: it
 * clears the three fields, detaches both listeners and nulls the target.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

public class RechargeH5ActivityBinder<T extends RechargeH5Activity> implements Unbinder {
  protected T target;

  private View tvRightView;

  private View ivReturnView;

  public RechargeH5ActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The lookup fails at once if tv_right is missing or is not a TextView, and the description
    // string names the field and method in that error.
    View view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
    // The return icon has no field on the target and is kept only so unbind() can remove its
    // listener.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRight = null;
    target.mTvTitle = null;
    target.mLlLayout = null;

    // Clearing the listeners ends the captured references to the activity held by the anonymous
    // classes.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
