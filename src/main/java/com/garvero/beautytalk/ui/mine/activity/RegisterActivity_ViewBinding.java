/*
 * Binds ten required views of a RegisterActivity into its fields. Clicks on four of them (get
 * code, register, protocol link and return) all go to the single onClick(View), which must tell
 * them apart by the view passed in. Each clickable view is also kept in a field here, so unbind
 * can take its listener off. A missing or wrongly typed view stops binding at that id, with the
 * description string naming the field. unbind may run once and clears the fields, then the
 * listeners, then the target.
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
 * Binds RegisterActivity's phone, code and password fields; get code, register, protocol and
 * return go to onClick.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; null afterwards, which the check in unbind relies
   * on.
   */
  protected T target;

  /**
   * The four view fields mirror the four listeners set in the constructor; each is non-null
   * between construction and unbind.
   */
  private View viewRegisterTvGetCode;

  private View viewRegisterTvRegister;

  private View viewTvLoginProtocol;

  private View viewIvReturn;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // findRequiredViewAsType checks the cast, so the layout must use the app's EditPhoneNum at
    // this id.
    target.mRegisterEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.register_edt_phone_num, "field 'mRegisterEdtPhoneNum'", EditPhoneNum.class);
    // The description names both the field and the method, so a failure message also points at the
    // click binding.
    view = finder.findRequiredView(source, R.id.register_tv_get_code, "field 'mRegisterTvGetCode' and method 'onClick'");
    target.mRegisterTvGetCode = finder.castView(view, R.id.register_tv_get_code, "field 'mRegisterTvGetCode'", TextView.class);
    viewRegisterTvGetCode = view;
    // The clicked view is passed on, and the same onClick serves all four views, so the handler
    // must switch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRegisterEdtCode = finder.findRequiredViewAsType(source, R.id.register_edt_code, "field 'mRegisterEdtCode'", EditText.class);
    target.mRegisterEdtSetPwd = finder.findRequiredViewAsType(source, R.id.register_edt_set_pwd, "field 'mRegisterEdtSetPwd'", EditPwd.class);
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.register_tv_register, "field 'mRegisterTvRegister' and method 'onClick'");
    target.mRegisterTvRegister = finder.castView(view, R.id.register_tv_register, "field 'mRegisterTvRegister'", TextView.class);
    viewRegisterTvRegister = view;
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
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Return is bound like the others and reaches the same onClick, not a separate handler.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRight = null;
    target.mRegisterEdtPhoneNum = null;
    target.mRegisterTvGetCode = null;
    target.mRegisterEdtCode = null;
    target.mRegisterEdtSetPwd = null;
    target.mCheckboxPwd = null;
    target.mRegisterTvRegister = null;
    target.mTvLoginProtocol = null;
    target.mTvTitle = null;
    target.mIvReturn = null;

    // Each listener is removed before its reference is dropped; a view left with one would keep a
    // listener that captures target.
    viewRegisterTvGetCode.setOnClickListener(null);
    viewRegisterTvGetCode = null;
    viewRegisterTvRegister.setOnClickListener(null);
    viewRegisterTvRegister = null;
    viewTvLoginProtocol.setOnClickListener(null);
    viewTvLoginProtocol = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    // Cleared last, so a second unbind call fails the null check above.
    this.target = null;
  }
}
