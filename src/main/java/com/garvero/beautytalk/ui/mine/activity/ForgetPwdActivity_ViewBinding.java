/*
 * Connects the reset-password screen to its layout. The constructor stores eight required views in
 * ForgetPwdActivity's fields. The return, get-code and reset views each get a debounced listener,
 * and all three call onViewClicked(View), which switches on the view's id. unbind() nulls every
 * field, detaches the three listeners and then drops the target. The activity relies on these
 * fields being set before its own setup code touches them.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.EditPhoneNum;
import com.garvero.beautytalk.widget.EditPwd;

/**
 * Binds the reset password form and sends the return, get-code and reset clicks to onViewClicked(View).
 */
public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * These three views carry listeners, so they are kept here for unbind() to detach.
   */
  private View ivReturnView;
  private View forgetTvGetCodeView;
  private View tvResetPwdView;

  public ForgetPwdActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    // The return view is both stored in mIvReturn and clicked, so it is looked up once and then
    // cast.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The phone and password fields must be the app's EditPhoneNum and EditPwd widgets; a plain
    // EditText at these ids fails the type check.
    target.mForgetEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.forget_edt_phone_num, "field 'mForgetEdtPhoneNum'", EditPhoneNum.class);
    target.mForgetEdtCode = finder.findRequiredViewAsType(source, R.id.forget_edt_code, "field 'mForgetEdtCode'", EditText.class);
    // Get-code needs a field as well as a click, because the activity enables, disables and
    // relabels it during the countdown.
    view = finder.findRequiredView(source, R.id.forget_tv_get_code, "field 'mForgetTvGetCode' and method 'onViewClicked'");
    target.mForgetTvGetCode = finder.castView(view, R.id.forget_tv_get_code, "field 'mForgetTvGetCode'", TextView.class);
    forgetTvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mForgetEdtNewPwd = finder.findRequiredViewAsType(source, R.id.forget_edt_new_pwd, "field 'mForgetEdtNewPwd'", EditPwd.class);
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    // The reset view is stored too, so the activity can enable it only when both the phone and
    // password are valid.
    view = finder.findRequiredView(source, R.id.tv_reset_pwd, "field 'mTvResetPwd' and method 'onViewClicked'");
    target.mTvResetPwd = finder.castView(view, R.id.tv_reset_pwd, "field 'mTvResetPwd'", TextView.class);
    tvResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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

    // The countdown checks mForgetTvGetCode for null, so nulling it here stops late timer ticks
    // from touching the view.
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mForgetEdtPhoneNum = null;
    target.mForgetEdtCode = null;
    target.mForgetTvGetCode = null;
    target.mForgetEdtNewPwd = null;
    target.mCheckboxPwd = null;
    target.mTvResetPwd = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    // Clearing each listener removes its captured reference to the activity before the view
    // reference is dropped.
    forgetTvGetCodeView.setOnClickListener(null);
    forgetTvGetCodeView = null;
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;

    this.target = null;
  }
}
