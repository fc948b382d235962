/*
 * Wires a VerificationPhoneActivity's view fields from a layout source and later removes them. The
 * constructor finds each view through the Finder and stores it in the activity's fields. For the
 * three clickable views it also keeps its own reference and installs a debouncing listener. unbind
 * nulls the activity fields, detaches those listeners and drops the target, so a binding lives
 * from construction until a single unbind call.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.EditPhoneNum;

/**
 * Binds the old phone check form and sends the return, get-code and next clicks to onViewClicked(View).
 */
public class VerificationPhoneActivity_ViewBinding<T extends VerificationPhoneActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how unbind detects a second call.
   */
  protected T target;

  /**
   * The clickable views are kept here so that unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View ivReturnView;
  private View verifyTvGetCodeView;
  private View tvNextView;

  public VerificationPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    // The description text is used in the error raised when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    // A DebouncingOnClickListener drops further debounced clicks until the main thread has handled
    // the current one, so a double tap reaches onViewClicked once. All three views share that
    // handler, which must tell them apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mVerifyEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.verify_edt_phone_num, "field 'mVerifyEdtPhoneNum'", EditPhoneNum.class);
    target.mVerifyEdtCode = finder.findRequiredViewAsType(source, R.id.verify_edt_code, "field 'mVerifyEdtCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.verify_tv_get_code, "field 'mVerifyTvGetCode' and method 'onViewClicked'");
    target.mVerifyTvGetCode = finder.castView(view, R.id.verify_tv_get_code, "field 'mVerifyTvGetCode'", TextView.class);
    verifyTvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.mVerifyEdtPhoneNum = null;
    target.mVerifyEdtCode = null;
    target.mVerifyTvGetCode = null;
    target.mTvNext = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    verifyTvGetCodeView.setOnClickListener(null);
    verifyTvGetCodeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    // Cleared last, so a later unbind call fails the null check and throws.
    this.target = null;
  }
}
