/*
 * Connects the phone-binding form to BindPhoneNumActivity. It binds the title bar, a custom
 * phone-number field, a code field, the get-code button, a custom password field with a
 * show-password checkbox, and the bind button. Three views, the return, get-code and bind buttons,
 * get debouncing listeners that all call the same onViewClicked(View). The activity must therefore
 * tell them apart by the view passed in. unbind nulls every field, detaches all three listeners,
 * and then nulls target so that a second call throws.
 */
package com.garvero.beautytalk.ui.setting.activity;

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
 * Binds the phone binding form and sends the return, get-code and bind clicks to onViewClicked(View).
 */
public class BindPhoneNumActivity_ViewBinding<T extends BindPhoneNumActivity> implements Unbinder {
  protected T target;

  /**
   * The three click views are kept here, separate from the activity's fields, so unbind can still
   * reach them after it has nulled those fields.
   */
  private View ivReturnView;
  private View bindTvGetCodeView;
  private View tvBingPhoneView;

  public BindPhoneNumActivity_ViewBinding(final T target, Finder finder, Object source) {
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
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    // The cast goes to the custom widget classes EditPhoneNum and, below, EditPwd. The layout must
    // declare these exact types or the bind fails.
    target.mBindEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.bind_edt_phone_num, "field 'mBindEdtPhoneNum'", EditPhoneNum.class);
    target.mBindEdtCode = finder.findRequiredViewAsType(source, R.id.bind_edt_code, "field 'mBindEdtCode'", EditText.class);
    // The get-code button is both a field, so the activity can enable it or change its text, and a
    // click source routed to onViewClicked.
    view = finder.findRequiredView(source, R.id.bind_tv_get_code, "field 'mBindTvGetCode' and method 'onViewClicked'");
    target.mBindTvGetCode = finder.castView(view, R.id.bind_tv_get_code, "field 'mBindTvGetCode'", TextView.class);
    bindTvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBindEdtSetPwd = finder.findRequiredViewAsType(source, R.id.bind_edt_set_pwd, "field 'mBindEdtSetPwd'", EditPwd.class);
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    // The id is tv_bing_phone, spelled as the layout declares it. It has to match R.id exactly for
    // the lookup to succeed.
    view = finder.findRequiredView(source, R.id.tv_bing_phone, "field 'mTvBingPhone' and method 'onViewClicked'");
    target.mTvBingPhone = finder.castView(view, R.id.tv_bing_phone, "field 'mTvBingPhone'", TextView.class);
    tvBingPhoneView = view;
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
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mBindEdtPhoneNum = null;
    target.mBindEdtCode = null;
    target.mBindTvGetCode = null;
    target.mBindEdtSetPwd = null;
    target.mCheckboxPwd = null;
    target.mTvBingPhone = null;

    // The listeners are detached in the order they were attached. Each reference is nulled after
    // its listener is cleared, so the binding drops its hold on the views.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    bindTvGetCodeView.setOnClickListener(null);
    bindTvGetCodeView = null;
    tvBingPhoneView.setOnClickListener(null);
    tvBingPhoneView = null;

    this.target = null;
  }
}
