/*
 * Looks up four required views into AuthPhoneActivity's fields. It gives the return, get-code and
 * next views debounced listeners that all call onViewClicked(View), which switches on the id. The
 * three clickable views have no target field, so they are held only in the private fields here.
 * unbind uses those fields to detach the listeners before clearing target.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.EditPhoneNum;

/**
 * Binds AuthPhoneActivity's prompt, phone and code fields; return, get code and next go to
 * onViewClicked.
 */
public class AuthPhoneActivity_ViewBinding<T extends AuthPhoneActivity> implements Unbinder {
  protected T target;

  private View viewIvReturn;

  private View viewVerifyTvGetCode;

  private View viewTvNext;

  public AuthPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mEdtPhone = finder.findRequiredViewAsType(source, R.id.verify_edt_phone_num, "field 'mEdtPhone'", EditPhoneNum.class);
    target.mEdtCode = finder.findRequiredViewAsType(source, R.id.verify_edt_code, "field 'mEdtCode'", EditText.class);
    // Looked up with findRequiredView and never cast, because only a listener is attached; the
    // message names the method so a missing id reports it.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed on because onViewClicked tells the three buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_tv_get_code, "method 'onViewClicked'");
    viewVerifyTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvTips = null;
    target.mEdtPhone = null;
    target.mEdtCode = null;

    // Detaching matters because each listener holds the final target from the constructor.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewVerifyTvGetCode.setOnClickListener(null);
    viewVerifyTvGetCode = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;

    this.target = null;
  }
}
