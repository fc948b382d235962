/*
 * Copies four views of GroupIMRecordActivity into the activity's fields and hooks one click
 * listener on the return icon, all in the constructor. unbind() reverses both steps, after which
 * this binding cannot be used again.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.LoadingStatusLayout;

/**
 * Binds the group-message record list and its title bar; the return icon goes to onViewClicked(View).
 */
public class GroupIMRecordActivity_ViewBinding<T extends GroupIMRecordActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last by unbind(). A null value is how unbind() recognises a
   * repeated call.
   */
  protected T target;

  /**
   * The return icon has no field on the target. This reference is kept here so that unbind() can
   * detach its listener.
   */
  private View ivReturnView;

  public GroupIMRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    target.mRcvGroupIm = finder.findRequiredViewAsType(source, R.id.rcv_group_im, "field 'mRcvGroupIm'", RecyclerView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the target's handler receives the return icon itself.
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May run once. A second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcvGroupIm = null;
    target.mLoadingStatusLayout = null;
    target.mTvRight = null;
    target.mTvTitle = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
