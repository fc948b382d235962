/*
 * Connects a GroupIMAddActivity to its input form. The constructor stores the text box, the
 * input-limit label and the title in the activity's fields. It gives the return and submit views
 * debounced listeners that both call onViewClicked(View). unbind() reverses all of this and throws
 * if the bindings are already gone.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds the group-message form and sends the return and submit clicks to onViewClicked(View).
 */
public class GroupIMAddActivity_ViewBinding<T extends GroupIMAddActivity> implements Unbinder {
  protected T target;

  /**
   * Neither clicked view has a field on the activity, so these are the only references unbind()
   * can use to detach them.
   */
  private View ivReturnView;
  private View btnSubmitView;

  public GroupIMAddActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    target.mEdtInput = finder.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
    target.mTvInputLimit = finder.findRequiredViewAsType(source, R.id.tv_input_limit, "field 'mTvInputLimit'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The string names only the method, since this view fills no field and is needed only for its
    // click.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Submit and return share one handler, which receives the clicked view to tell them apart.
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

    target.mEdtInput = null;
    target.mTvInputLimit = null;
    target.mTvTitle = null;

    // Clearing each listener drops its captured reference to the activity, then the view reference
    // itself is released.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
