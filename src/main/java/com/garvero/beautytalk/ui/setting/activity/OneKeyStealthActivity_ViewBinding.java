/*
 * Connects OneKeyStealthActivity's title bar, the stealth image and the custom SwitchButton to the
 * activity's fields. Only the return view gets a debouncing listener, and it calls the no-argument
 * onViewClicked. No binding is made here for the switch's own state changes. unbind clears every
 * field, detaches the listener, and then nulls target.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

/**
 * Binds the stealth screen; the return click goes to onViewClicked().
 */
public class OneKeyStealthActivity_ViewBinding<T extends OneKeyStealthActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  public OneKeyStealthActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view argument is not passed on, so this listener fits an onViewClicked that takes no
        // parameters. The same variant is used in AboutActivity and BlacklistActivity.
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvStealth = finder.findRequiredViewAsType(source, R.id.iv_stealth, "field 'mIvStealth'", ImageView.class);
    // SwitchButton is a custom widget, and the cast needs stealth_switch to be that type in the
    // layout.
    target.mStealthSwitch = finder.findRequiredViewAsType(source, R.id.stealth_switch, "field 'mStealthSwitch'", SwitchButton.class);
  }

  /**
   * May run once. A second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvTitleRight = null;
    target.mTvRight = null;
    target.mIvStealth = null;
    target.mStealthSwitch = null;

    // The listener is cleared after the fields so that no view keeps a reference to the activity
    // once unbind returns.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
