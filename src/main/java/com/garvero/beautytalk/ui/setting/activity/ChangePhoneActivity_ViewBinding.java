/*
 * Connects the change-phone screen to ChangePhoneActivity. It binds the title bar, the currently
 * bound number, a custom password field with its checkbox, and the forget-password and next
 * buttons. The return, forget-password and next views all send clicks to the single
 * onViewClicked(View), so the activity branches on the view it receives. unbind clears the nine
 * fields and the three listeners in turn, then nulls target.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.EditPwd;

/**
 * Binds the change phone form and sends the return, forget-password and next clicks to onViewClicked(View).
 */
public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
  protected T target;

  /**
   * These click views are kept apart from the activity's fields so unbind can detach their
   * listeners after those fields have been nulled.
   */
  private View ivReturnView;
  private View tvForgetPwdView;
  private View tvNextView;

  public ChangePhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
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
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mNowBindPhoneNum = finder.findRequiredViewAsType(source, R.id.now_bind_phone_num, "field 'mNowBindPhoneNum'", TextView.class);
    target.mEdtPwd = finder.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", EditPwd.class);
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    // The forget-password text is bound as a field and also listens for clicks. Both uses share
    // the one lookup and the one view reference.
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onViewClicked'");
    target.mTvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Next follows the same pattern as the return and forget-password views. Its click also
    // arrives at onViewClicked with the view as the argument.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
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

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvTitleRight = null;
    target.mTvRight = null;
    target.mNowBindPhoneNum = null;
    target.mEdtPwd = null;
    target.mCheckboxPwd = null;
    target.mTvForgetPwd = null;
    target.mTvNext = null;

    // Each listener holds the constructor's final target. It has to be removed here, because
    // clearing this.target would not reach that copy.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    this.target = null;
  }
}
