/*
 * Binds LoginPhoneActivity's title bar, the phone and password widgets, the password check box,
 * and four text actions. The return icon and all four texts send their clicks to onClick(View).
 * Views that are clicked are found once, stored typed on the target, and kept untyped here.
 * unbind() nulls all nine target fields and detaches the five listeners, in that order, and it may
 * run once.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.EditPhoneNum;
import com.garvero.beautytalk.widget.EditPwd;

/**
 * Binds LoginPhoneActivity's phone and password fields and title bar; login, forget password,
 * register, protocol and return go to onClick.
 */
public class LoginPhoneActivity_ViewBinding<T extends LoginPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * One untyped reference for each clickable view. unbind() reads them to clear the listeners
   * after the target's fields are already null.
   */
  private View viewIvReturn;

  private View viewTvRight;

  private View viewTvLoginPhone;

  private View viewTvForgetPwd;

  private View viewTvLoginProtocol;

  public LoginPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The return icon must be an ImageView. castView throws if the view found under iv_return is
    // of another type.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    // Each listener captures the constructor's final target, so its click reaches the activity
    // even before this.target is read.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title has no listener and is looked up and cast in one call.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // EditPhoneNum and EditPwd are the project's own widgets. The ids must resolve to those exact
    // types, or binding stops here.
    target.mLoginEdtNum = finder.findRequiredViewAsType(source, R.id.login_edt_num, "field 'mLoginEdtNum'", EditPhoneNum.class);
    target.mLoginEdtPwd = finder.findRequiredViewAsType(source, R.id.login_edt_pwd, "field 'mLoginEdtPwd'", EditPwd.class);
    // The check box is bound without a click listener. Any toggle handling is left to the
    // activity.
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    // The login text is a typed field and a click source, like the other action texts.
    view = finder.findRequiredView(source, R.id.tv_login_phone, "field 'mTvLoginPhone' and method 'onClick'");
    target.mTvLoginPhone = finder.castView(view, R.id.tv_login_phone, "field 'mTvLoginPhone'", TextView.class);
    viewTvLoginPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onClick'");
    target.mTvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    viewTvForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_protocol, "field 'mTvLoginProtocol' and method 'onClick'");
    target.mTvLoginProtocol = finder.castView(view, R.id.tv_login_protocol, "field 'mTvLoginProtocol'", TextView.class);
    viewTvLoginProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds null and throws before touching the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All nine fields are cleared, including the three that were never clickable.
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLoginEdtNum = null;
    target.mLoginEdtPwd = null;
    target.mCheckboxPwd = null;
    target.mTvLoginPhone = null;
    target.mTvForgetPwd = null;
    target.mTvLoginProtocol = null;

    // Removing the listeners drops the only references the views hold to the activity through this
    // binding.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvLoginPhone.setOnClickListener(null);
    viewTvLoginPhone = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewTvLoginProtocol.setOnClickListener(null);
    viewTvLoginProtocol = null;

    // This is nulled last, so the guard above trips only on later calls.
    this.target = null;
  }
}
