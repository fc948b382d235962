/*
 * Binds a SettingEnsureTeenSecretActivity: five required views go into its fields, and two of them
 * get debounced listeners. Unlike RegisterActivity's binding, these handlers take no view
 * argument. Return calls onIvReturnClicked and next calls onBtnNextClicked directly. unbind clears
 * the fields and both listeners and may run once.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.PwdEditText;

/**
 * Binds SettingEnsureTeenSecretActivity's password input, tips and buttons; return and next have
 * their own handlers.
 */
public class SettingEnsureTeenSecretActivity_ViewBinding<T extends SettingEnsureTeenSecretActivity> implements Unbinder {
  protected T target;

  private View viewIvReturn;

  private View viewBtnNext;

  public SettingEnsureTeenSecretActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Return is bound first; the description names onIvReturnClicked, so a missing iv_return also
    // reports the method.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onIvReturnClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvReturnClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The id verificationCodeInput is matched as written, and the view must be the app's
    // PwdEditText.
    target.mVerificationCodeInput = finder.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'mVerificationCodeInput'", PwdEditText.class);
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onBtnNextClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on; each button has its own method.
        target.onBtnNextClicked();
      }
    });
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mVerificationCodeInput = null;
    target.mBtnNext = null;
    target.mTvTips = null;

    // Listeners go before the references, so no view keeps a listener that captures target.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;

    this.target = null;
  }
}
