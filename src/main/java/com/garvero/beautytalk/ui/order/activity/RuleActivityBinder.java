/*
 * Fills the rule activity's recycler, return icon and title fields from the layout, and routes
 * return-icon clicks through a debounced listener to the target's onViewClicked(). unbind() nulls
 * the three fields, detaches that listener and clears the target, and it throws if called again.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

public class RuleActivityBinder<T extends RuleActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  public RuleActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRulesRecycler = finder.findRequiredViewAsType(source, R.id.rules_recycler, "field 'mRulesRecycler'", RecyclerView.class);
    // The found view is both cast into mIvReturn and kept as ivReturnView, so unbind() can remove
    // the listener after the field is nulled.
    View view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks bindings already cleared, which makes unbind() single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRulesRecycler = null;
    target.mIvReturn = null;
    target.mTvTitle = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
